/*
 * Builds the narrow strip of accessory category buttons for the charming character: a tinted
 * background the size of the pane, and a column of rows holding two buttons each. A category gets
 * a button only if it has at least one part. Each button shows an optional category icon and a
 * bobbing "new!" label while some part in that category is still unseen. A click first unpresses
 * every button in the shared list, then passes the button's category to the caller's callback and
 * drops the label.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.CharmingParts;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.ArrayList;
import java.util.List;

class AccessoryCategoryPane extends BaseGroup {
    /**
     * Pane width in pixels; the pane's height is fixed at 320.
     */
    private static final int CATEGORY_COLLAPSED_WIDTH = 84;
    /**
     * Holds every button in creation order; the click handler walks it to unpress them all.
     */
    private final List<Button> buttons;

    AccessoryCategoryPane(Consumer<CharmingParts> onCategorySelected, SkinsManager skinsManager, Skin skin) {
        super(0, 0, CATEGORY_COLLAPSED_WIDTH, 320, Touchable.enabled, false);

        TextureActor categoriesBackground = new TextureActor(skin.getRegion("UI/Armory/white_pixel"));
        categoriesBackground.setColor(ColorUtils.genColor("d4bd86"));
        // The background stretches to the pane's full 84 x 320 size.
        Layouts.copySize(categoriesBackground, this);

        TextureActor gemsCounter = new TextureActor(skin.getRegion("UI/Armory/resources"));
        // Capacity is the category count, the most buttons that can be made; the list must exist
        // before createCategoriesGroup fills it.
        buttons = new ArrayList<>(CharmingParts.values().length);
        VerticalGroup categoriesGroup = createCategoriesGroup(onCategorySelected, skinsManager, skin);
        // Packing sizes the group to its rows, so the centering below uses its real width.
        categoriesGroup.pack();

        // Added before the categories so it is drawn behind them.
        addActor(categoriesBackground);
        addActor(categoriesGroup);

        Layouts.centerXInParent(gemsCounter, this);
        gemsCounter.setY(this.getHeight() - 10 - gemsCounter.getHeight());

        Layouts.centerXInParent(categoriesGroup, this);

        categoriesGroup.setY(5);
    }

    private VerticalGroup createCategoriesGroup(Consumer<CharmingParts> onCategorySelected, SkinsManager skinsManager, Skin skin) {
        VerticalGroup categoriesGroup = new VerticalGroup();
        Group tempHorizontalGroup = null;
        // Consecutive rows overlap by 15 px, and an empty 15 px group pads each end of the column.
        categoriesGroup.space(-15);
        categoriesGroup.addActor(new BaseGroup(0, 0, 0, 15, Touchable.disabled, false));

        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style11_complete.fnt");

        // i counts buttons actually added, not categories, so a skipped category leaves no gap:
        // with A present, B empty and C present, A lands at x 0 and C at x 39 in the same row.
        int i = 0;
        for (CharmingParts part : CharmingParts.values()) {
            // Buttons are laid out two per row
            if (i % 2 == 0) {
                // A row is pushed only when the next one starts; the last row is pushed after the
                // loop.
                if (tempHorizontalGroup != null) {
                    categoriesGroup.addActor(tempHorizontalGroup);
                }
                tempHorizontalGroup = new BaseGroup();
                // The row itself ignores touches while its buttons still receive them.
                tempHorizontalGroup.setTouchable(Touchable.childrenOnly);
                tempHorizontalGroup.setSize(76, 60);
            }

            // Categories with no parts for the charming character get no button.
            if (skinsManager.getParts(CharacterCustomizationData.PlayerCharacter.CHARMING, part).isEmpty()) {
                continue;
            }

            Button button = createBUtton(onCategorySelected, skinsManager, skin, font, part);
            button.setTransform(true);
            // A Group's scale only affects drawing when transform is on; 0.6 shrinks each button
            // so two fit in a 76 px row.
            button.setScale(0.6f);

            buttons.add(button);
            tempHorizontalGroup.addActor(button);
            // Even i puts the button at x 0 and odd i at x 39.
            button.setX((i % 2) * 39);

            i++;
        }
        // This check keeps an empty trailing row out of the column.
        if (tempHorizontalGroup != null && tempHorizontalGroup.hasChildren()) {
            categoriesGroup.addActor(tempHorizontalGroup);
        }
        categoriesGroup.addActor(new BaseGroup(0, 0, 0, 15, Touchable.disabled, false));
        return categoriesGroup;
    }

    private Button createBUtton(Consumer<CharmingParts> onCategorySelected, SkinsManager skinsManager,
                                Skin skin, BitmapFontWrap font, CharmingParts part) {
        TextureRegion categoryButtonUp = skin.getRegion("UI/Armory/categorie_buttonUp");
        TextureRegion categoryButtonDown = skin.getRegion("UI/Armory/categorie_buttonDown");
        // The icon is looked up by the part's JSON key; a missing icon is passed to Button as
        // null.
        boolean iconExists = skin.has("UI/Armory/Icons/icon_" + part.getJsonKey(), TextureRegion.class);
        TextureRegion categoryIcon = iconExists ? skin.getRegion("UI/Armory/Icons/icon_" + part.getJsonKey()) : null;
        // Categories with nothing new get a blank Actor, so the code below positions and removes
        // both cases the same way.
        final Actor exclamationMark = skinsManager.isOneOfPartsNotSeen(part) ?
                new ScalableLabel("new!", font, 18) : new Actor();
        // The label bobs 3 px up and back down once per second, forever.
        exclamationMark.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, 3, 0.5f, Interpolation.exp5Out),
                Actions.moveBy(0, -3, 0.5f, Interpolation.exp5In))));

        Button button = new Button(categoryButtonUp, categoryButtonDown, categoryIcon, () -> {
            // Every button is reset before the callback runs, and the label goes away on the first
            // click.
            unpressAllButtons();
            onCategorySelected.accept(part);
            exclamationMark.remove();
        });
        button.addActor(exclamationMark);
        // The label sits 2 px below the button's top edge and is then nudged 5 px right.
        exclamationMark.setY(button.getHeight() - exclamationMark.getHeight() - 2);
        exclamationMark.moveBy(5f, 0f);

        return button;
    }

    private void unpressAllButtons() {
        for (Button button : buttons) {
            button.unPress();
        }
    }
}
