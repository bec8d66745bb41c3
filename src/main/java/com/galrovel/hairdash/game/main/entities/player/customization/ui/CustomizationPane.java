/*
 * Builds the equipment-category browser: a stack in which one TypePane per part type is shown at a
 * time, plus a scrollable column of icon tabs that picks which pane is visible. All types except
 * ATTACK_FX get a tab and a pane, and the tab for the fourth declared type is focused first. Every
 * tab listener shares one Lock, so tab switches go through the same gate. update and
 * updateSelection forward to the stored panes, so callers can refresh contents or the highlighted
 * part after equipment changes.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.CharmingParts;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

class CustomizationPane extends Stack {

    /**
     * Holds one pane per part type that has a tab, so ATTACK_FX is never a key here.
     */
    private final EnumMap<CharmingParts, TypePane> allPanes = new EnumMap<>(CharmingParts.class);

    CustomizationPane(ProfileManager profileManager,
                      Map<CharmingParts, BaseCustomizationElement> playerEquippedParts,
                      BiConsumer<BaseCustomizationElement, Boolean> onPartSelected,
                      Consumer<BaseCustomizationElement> showSet,
                      RandomCosmeticButton cosmeticButton,
                      HDSkin hdSkin, Skin skin) {
        // Shared by every tab's touch listener, so taps on different tabs all go through the same
        // gate.
        Lock lock = new Lock();
        TypeTabs tabs = new TypeTabs();

        // used to focus the first tab once all tabs are added
        TabButton[] tabsArray = new TabButton[CharmingParts.values().length];

        // All panes are layered in one Stack; focusTab keeps exactly one of them visible.
        Stack stack = new Stack();
        int i = 0;
        // values() returns a fresh array on each call, so the swap below reorders tabs without
        // affecting the enum. It needs at least four constants.
        CharmingParts[] values = CharmingParts.values();
        // swap the first and fourth part types so the fourth one gets the first tab
        CharmingParts value = values[3];
        values[3] = values[0];
        values[0] = value;

        for (CharmingParts type : values) {
            // Skipped types take no slot in tabsArray and do not advance i, so the added tabs fill
            // the array from index 0 and any slots left at the end stay null.
            if (type == CharmingParts.ATTACK_FX) {
                continue;
            }
            // Types without an icon region in the skin fall back to a plain white background image
            // as their tab icon.
            boolean iconExists =
                    skin.has("UI/Armory/Icons/icon_" + type.getJsonKey(), TextureRegion.class);
            String categoryIcon = iconExists ?
                    "UI/Armory/Icons/icon_" + type.getJsonKey() :
                    "UI/Transitions/white_background";
            TabButton tab = new TabButton(categoryIcon, skin);
            TypePane tabContents = new TypePane(type, playerEquippedParts, onPartSelected,
                    profileManager.getSkinsManager(), showSet, hdSkin, skin);
            allPanes.put(type, tabContents);
            tabs.addTab(tab, tabContents, lock);
            stack.add(tabContents);

            tabsArray[i] = tab;
            i++;
        }

        TextureActor upArrow = Layouts.actor(hdSkin, "Hd/UI/Icons/btnIconUp");
        TextureActor downArrow = Layouts.actor(hdSkin, "Hd/UI/Icons/btnIconDown");
        upArrow.setColor(UIS.BEIGE_LABEL_COLOR);
        upArrow.getColor().a = 0.8f;
        downArrow.setColor(UIS.BEIGE_LABEL_COLOR);
        downArrow.getColor().a = 0.8f;

        // Focuses the first tab that was added, which is the swapped-in fourth type unless that
        // type is ATTACK_FX.
        tabs.focusTab(tabsArray[0]);

        Stack tabsStack = new Stack(UIS.darkBkg(), tabs);
        ScrollPane sp = UIS.scrollPane(tabsStack);
        sp.setOverscroll(false, true);
        // The negative padding moves each arrow 100 units past the top or bottom edge of the
        // scroll area.
        int arrowsOffset = -100;
        Stack spStack = new Stack(sp,
                Layouts.container(upArrow).top().padTop(arrowsOffset),
                Layouts.container(downArrow).bottom().padBottom(arrowsOffset));

        VerticalGroup cosmeticButtonGroup = new VerticalGroup();
        // The negative spacing pulls the caption 10 units up, so it overlaps the button slightly.
        cosmeticButtonGroup.space(-10f);
        cosmeticButtonGroup.addActor(cosmeticButton);
        cosmeticButtonGroup.addActor(UIS.semiBoldText40("Unlock a random equipment!",
                UIS.GREYED_OUT_LABEL_COLOR));

        Table contents = new Table();
        contents.top();
        // The left column holds the pane stack on top and the random-equipment button with its
        // caption below it; the tab column is placed at the right edge above it.
        contents.add(stack).top().padTop(50f).padRight(100).padBottom(50f).row();
        contents.add(cosmeticButtonGroup).bottom().padBottom(50).row();

        this.add(contents);
        add(Layouts.container(spStack).right().padRight(10).padTop(50).padBottom(50));


        // Each tap on an arrow scrolls the tab list by 200 units. ScrollPane.setScrollY clamps the
        // value to the valid range, so taps at either end do nothing.
        Layouts.addTouchdownListener(upArrow, () -> sp.setScrollY(sp.getScrollY() - 200));
        Layouts.addTouchdownListener(downArrow, () -> sp.setScrollY(sp.getScrollY() + 200));

    }

    /**
     * Refreshes every category pane, not just the visible one.
     */
    public void update() {
        for (TypePane pane : allPanes.values()) {
            pane.update();
        }
    }

    void updateSelection(CharacterCustomizationData.CharmingParts type,
                         BaseCustomizationElement equippedPart) {
        // attack FX have no tab (see the constructor)
        if (type == CharmingParts.ATTACK_FX) return;
        // Every type other than ATTACK_FX has a pane from the constructor, so get does not return
        // null here.
        allPanes.get(type).updateSelection(equippedPart);
    }

    /**
     * Column of tab buttons, mapping each button to the pane it reveals.
     */
    private static class TypeTabs extends VerticalGroup {

        private static final int MAX_PER_ROW = 7;

        final ObjectMap<TabButton, TypePane> tabs = new ObjectMap<>(13);
        private int currentNbInRow = 0;

        private HorizontalGroup currentGroup = new HorizontalGroup().space(10);

        TypeTabs() {


        }


        /**
         * Registers the button and its pane, then wires a touch-down listener that focuses this
         * pair through the shared lock.
         */
        void addTab(TabButton tabButton, TypePane tab, Lock lock) {
            tabs.put(tabButton, tab);
            Layouts.addStrictLockTouchdownListener(tabButton, lock, () -> {
                    focusTab(tabButton, tab);
                    // The handler releases the lock itself after focusing, so later tab taps that
                    // share the lock are not held back.
                    lock.unlock();
            });

            addActor(tabButton);

            if (++currentNbInRow >= MAX_PER_ROW) {
                currentGroup = new HorizontalGroup().space(10);
                currentNbInRow = 0;
            }

            // Repacking after each addition keeps the group's size matched to all the buttons
            // added so far.
            pack();

        }

        /**
         * The button must already have been registered through addTab; otherwise the map returns
         * null and showing the pane fails.
         */
        void focusTab(TabButton tabToFocus) {
            focusTab(tabToFocus, tabs.get(tabToFocus));
        }


        /**
         * Resets every pair first, including the target, then selects the target. Because the
         * target is handled last, exactly one pane is visible and one button is highlighted.
         */
        void focusTab(TabButton focusedButton, TypePane focusedTab) {
            for (ObjectMap.Entry<TabButton, TypePane> entry : tabs.entries()) {
                TabButton button = entry.key;
                TypePane tab = entry.value;
                button.unselect();
                tab.setVisible(false);
            }

            focusedButton.select();
            focusedTab.setVisible(true);
            focusedTab.focus();
        }
    }

    /**
     * Icon tab that shows an orange backdrop and a white tint when selected, and grey with no
     * backdrop when not.
     */
    private static class TabButton extends Container<Actor> {

        private static final Color SELECTED_COLOR = Color.WHITE;
        private static final Color UNSELECTED_COLOR = ColorUtils.genColor("818181");


        private final Actor icon;
        private final Actor orangeBg = UIS.orangeBkg();


        /**
         * The icon is drawn at twice its region size above the orange backdrop, and every button
         * starts unselected.
         */
        private TabButton(String icon, Skin skin) {
            this.icon = new Stack(orangeBg,
                    Layouts.container(Layouts.scaleSize(Layouts.actor(skin, icon), 2.0f)));

            setActor(this.icon);
            unselect();
        }

        private void unselect() {
            orangeBg.setVisible(false);
            icon.setColor(UNSELECTED_COLOR);
        }

        private void select() {
            orangeBg.setVisible(true);
            icon.setColor(SELECTED_COLOR);

        }

    }

}
