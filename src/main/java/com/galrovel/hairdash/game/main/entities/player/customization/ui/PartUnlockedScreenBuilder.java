/*
 * Builds the popup shown for a set part: a grid of the set's part frames, a count and gauge of
 * owned parts, a preview of the character wearing the whole set, and buttons to buy the rest of
 * the set, equip it or continue. Three one-hit CompletionBarrierAction objects order the unlock
 * animation. The show callback hits popupAppearedBarrier, which starts the unlocked part's frame
 * animation. That animation's callbacks hit lockPopped and then lockAnimOver, and lockAnimOver
 * releases the counter, gauge and buttons. Without the unlock animation, the show callback hits
 * all three barriers at once. The shared unlockAllFrames runnable gathers the frame, gauge and
 * counter reactions that play together after the rest of the set is bought.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.GameStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterSet;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.player.customization.armory.AccessoriesPane;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class PartUnlockedScreenBuilder {
    /**
     * onComplete receives true when the player equips the set and false when they press continue;
     * either way the popup then removes itself.
     */
    public static PopupResizable createScreen(ProfileManager profileManager, BaseCustomizationElement unlockedPart, Consumer<Boolean> onComplete, boolean playUnlockAnimation, boolean displayGodrayOnUnlockedEquipment) {
        SkinsManager skinsManager = profileManager.getSkinsManager();
        Skin skin = ServiceProvider.get(Skin.class);
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        PopupResizable popupResizable = new PopupResizable();

        // One Lock is handed to every button and to any shop opened for lack of funds, and the
        // shop's close callback releases it.
        Lock lock = new Lock();

        CompletionBarrierAction popupAppearedBarrier = new CompletionBarrierAction(1);
        CompletionBarrierAction lockPopped = new CompletionBarrierAction(1);
        CompletionBarrierAction lockAnimOver = new CompletionBarrierAction(1);

        CharacterSet set = skinsManager.getSet(unlockedPart.getSetData().getCharacter(), unlockedPart.getSetData().getName());
        // Starts empty; createPartsFrames, createNbUnlockedParts and createSetCompletionGauge each
        // add to it, and only a successful purchase in createButtons runs it.
        Mutables.MutableRunnable unlockAllFrames = new Mutables.MutableRunnable();
        Actor partsFrames = createPartsFrames(skinsManager, unlockedPart, set, popupAppearedBarrier, lockPopped, lockAnimOver, unlockAllFrames, skin, hdSkin, playUnlockAnimation, displayGodrayOnUnlockedEquipment);
        PlayerViewActor setPreview = AccessoriesPane.createCharmingActorWithAccessories(skin, skinsManager, set.getParts().values().toArray(new BaseCustomizationElement[0]));

        CustomLabel header = UIS.semiBoldText70("Complete the set!", UIS.GREYED_OUT_LABEL_COLOR);
        // Checked on every act until all parts are owned. The label then swaps its text,
        // invalidates layout because the wider text changes sizes, and replaces this callback with
        // a no-op so the check stops.
        header.setOnAct(l -> {
            if (set.nbParts() == set.nbOwned()) {
                header.setText("Congratulations! Set complete!");
                header.invalidateHierarchy();

                header.setOnAct(Utility.nullConsumer());
            }
        });

        CustomLabel setName = UIS.semiBoldText60(set.getFormattedName() + " set", set.getRarity().getColor());
        CustomLabel rarityName = UIS.semiBoldText40(set.getRarity().getJsonKey(), set.getRarity().getColor());

        Actor gauge;

        // With the animation on, the counter and gauge start one below nbOwned, because the new
        // part is already counted as owned. They catch up once lockAnimOver is hit. For a six-part
        // set with three owned, they show 2 and then 3.
        CustomLabel nbUnlocked = createNbUnlockedParts(set, unlockAllFrames, playUnlockAnimation, lockAnimOver);
        gauge = createSetCompletionGauge(set, unlockAllFrames, lockAnimOver, playUnlockAnimation);

        CustomLabel totalNb = UIS.semiBoldText40(" / " + set.nbParts(), UIS.GREYED_OUT_LABEL_COLOR);

        // Shared by the equip button (true) and the continue button (false).
        Consumer<Boolean> onClose = (equippedASet) -> {
            onComplete.accept(equippedASet);
            popupResizable.remove();
        };
        Actor buttons = createButtons(
            set, lockAnimOver, lock, playUnlockAnimation,
            onClose,
            unlockAllFrames,
            hdSkin,
            profileManager
        );


        setPreview.setScale(6f, 6f);
        gauge.setHeight(30f);
        rarityName.getColor().a = .85f;

        Stack completionStack = new Stack();
        completionStack.add(UIS.darkBkg());
        completionStack.add(
            Layouts.container(
                Layouts.horizontalGroup(
                    0,
                    nbUnlocked,
                    totalNb
                )
            ).pad(5f, 25f, 8f, 25f)
        );

        VerticalGroup previewGroup = new VerticalGroup();
        previewGroup.space(0f).grow();
        previewGroup.addActor(Layouts.container(setPreview).padLeft(350f));
        previewGroup.addActor(Layouts.container(setName).padTop(150f));
        previewGroup.addActor(Layouts.container(rarityName));

        Table contents = new Table();
        contents.top().padTop(110f).padBottom(80f);
        contents.add(header).colspan(2).padBottom(40f).row();
        contents.add(completionStack).colspan(2).padBottom(5f).row();
        // The gauge grows across the row but keeps 500 units of padding on each side, which leaves
        // it much narrower than the 1600-wide layout.
        contents.add(gauge).growX().padLeft(500f).padRight(500f).colspan(2).padBottom(40f).row();
        // The preview and the frame grid sit side by side; every other row spans both columns.
        contents.add(previewGroup).padLeft(90f).padTop(30f);
        contents.add(partsFrames).expand().padRight(60f).padBottom(40f).row();

        // The button row takes 40% of the contents table's width and fills its 140-unit-high cell.
        contents.add(buttons).colspan(2).width(Value.percentWidth(0.4f, contents)).height(140f).fill();

        // The fancy header reads "EQUIPMENT UNLOCKED" during the unlock animation and shows the
        // set's name otherwise.
        popupResizable.addFancyHeader(playUnlockAnimation ? "EQUIPMENT UNLOCKED" : set.getFormattedName());
        popupResizable.add(contents);
        popupResizable.layoutWidth(1600f);
        popupResizable.addShowAnimation(() -> {
            popupAppearedBarrier.hit();

            // With no animation to wait for, the later barriers are released here. The gauge and
            // counter then settle on nbOwned at once.
            if (!playUnlockAnimation) {
                lockPopped.hit();
                lockAnimOver.hit();
            }
        });

        popupResizable.getLayout().getColor().a = 0f;

        return popupResizable;
    }

    /**
     * Places the unlock and equip buttons stacked in one cell, with only one of them visible at a
     * time, beside a continue button of the same width.
     */
    private static Actor createButtons(CharacterSet set, CompletionBarrierAction lockAnimOver, Lock lock, boolean playUnlockAnimation, Consumer<Boolean> onClose, Mutables.MutableRunnable unlockAllFrames, HDSkin hdSkin, ProfileManager profileManager) {
        SkinsManager skinsManager = profileManager.getSkinsManager();

        CustomButton okButton = UIS.brown(UIS.boldText70("CONTINUE", UIS.BROWN_HEADER_LABEL_COLOR), lock, () -> onClose.accept(false));

        TextureActor unlockIcon = Layouts.actor(hdSkin, "Hd/UI/Icons/btnIconUnlock");
        // The price depends only on the set's rarity; the same value is shown on the button,
        // compared with the player's balance and deducted.
        Integer setPrice = GameStats.SET_PRICES_SUPPLIER.apply(set.getRarity());
        CustomLabel setPriceLabel = UIS.boldText70(setPrice.toString(), ColorConstants.FONT_YELLOW_1);
        Actor goldIcon = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Common/icon_gem"), .65f);
        CustomLabel equipLabel = UIS.boldText70("EQUIP SET", ColorConstants.FONT_YELLOW_1);
        unlockIcon.setColor(ColorConstants.FONT_YELLOW_1);
        HorizontalGroup unlockButtonIcon = Layouts.horizontalGroup(0, Layouts.container(unlockIcon).padRight(40f), setPriceLabel, goldIcon);
        // Created empty because its body needs unlockButton and equipButton, which are declared
        // after the button that calls it; it is filled further down.
        Mutables.MutableRunnable onUnlockClicked = new Mutables.MutableRunnable();
        CustomButton unlockButton = UIS.purple(unlockButtonIcon, lock, onUnlockClicked);

        // For each part of the set, removes every equipped accessory of the same part type and
        // then adds the set's part. Each type covered by the set ends up holding exactly that
        // part, while other types keep their accessory.
        CustomButton equipButton = UIS.green(equipLabel, lock, () -> {
            Array<BaseCustomizationElement> equippedAccessories = skinsManager.getEquippedAccessories();
            for (Map.Entry<CharacterCustomizationData.CharacterPartType, BaseCustomizationElement> partEntry : set.getParts().entrySet()) {
                Iterator<BaseCustomizationElement> it = equippedAccessories.iterator();
                while (it.hasNext()) {
                    BaseCustomizationElement accessory = it.next();
                    if (accessory.getPartType() == partEntry.getKey()) {
                        it.remove();
                    }
                }

                equippedAccessories.add(partEntry.getValue());
            }

            skinsManager.setCurrentAccessories(equippedAccessories);
            onClose.accept(true);
        });

        // If the balance is short, the shop opens and the lock stays held until the shop calls
        // lock::unlock. Otherwise the price is deducted, the set is unlocked, the equip button
        // replaces the unlock button, every frame, the gauge and the counter play their unlock,
        // and the lock is released.
        onUnlockClicked.add(() -> {
            AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
            PlayerStats playerStats = profileManager.getPlayerStats();
            if (playerStats.getGolds() < setPrice.intValue()) {
                analyticsManager.onShopOpenedBecauseNoMoney();
                ServiceProvider.get(HighResolutionStage.class).addResizable(
                    ShopBuilder.createShop(playerStats, lock::unlock, 0)
                );
            } else {
                analyticsManager.onSetBought(setPrice, set.getCharacter() + "." + set.getName(), (float) set.nbParts() / set.nbOwned());
                playerStats.setGolds(playerStats.getGolds() - setPrice.intValue());
                skinsManager.unlockSet(set);

                unlockButton.setVisible(false);
                equipButton.setVisible(true);
                unlockAllFrames.run();
                lock.unlock();
            }
        });

        Table buttons = new Table();
        // uniformX on both cells below gives the stacked unlock/equip pair and the continue button
        // equal widths.
        buttons.defaults().grow().spaceLeft(50f).spaceRight(50f);

        buttons.stack(unlockButton, equipButton).uniformX();
        buttons.add(okButton).uniformX();

        // Under the animation the buttons stay invisible until lockAnimOver is hit, then fade in
        // after half a second.
        buttons.getColor().a = playUnlockAnimation ? 0f : 1f;

        if (playUnlockAnimation) {
            buttons.addAction(Actions.sequence(
                lockAnimOver.lock(),
                Actions.delay(.5f),
                Actions.fadeIn(.1f)
            ));
        }

        // The starting visibility follows ownership: a fully owned set offers equip, any other set
        // offers unlock.
        if (set.nbOwned() == set.nbParts()) {
            equipButton.setVisible(true);
            unlockButton.setVisible(false);
        } else {
            equipButton.setVisible(false);
            unlockButton.setVisible(true);
        }
        return buttons;
    }

    /**
     * A thin bar from 0 to nbParts that eases changes over 0.5 seconds. It moves to nbOwned once
     * lockAnimOver is hit, which changes nothing when no animation played. After a purchase it
     * fills to nbParts after a 0.5-second delay.
     */
    private static Actor createSetCompletionGauge(CharacterSet set, Mutables.MutableRunnable unlockAllFrames, CompletionBarrierAction lockAnimOver, boolean playUnlockAnimation) {
        ProgressBar gauge = UIS.orangeThinBar(0, set.nbParts(), 0f, Interpolation.exp5Out);
        gauge.setValue(set.nbOwned() - (playUnlockAnimation ? 1 : 0));
        gauge.setAnimateDuration(0.5f);

        gauge.addAction(Actions.sequence(
            lockAnimOver.lock(),
            Actions.run(() -> gauge.setValue(set.nbOwned()))
        ));

        unlockAllFrames.add(() -> {
            gauge.addAction(Actions.delay(0.5f, Actions.run(() -> gauge.setValue(set.nbParts()))));
        });
        return gauge;
    }

    private static CustomLabel createNbUnlockedParts(CharacterSet set, Mutables.MutableRunnable unlockAllFrames, boolean playUnlockAnimation, CompletionBarrierAction lockAnimOver) {
        // The constant is copied first, so lightening it changes only this label's colour.
        Color color = new Color(UIS.ORANGE_BRIGHT_LABEL_COLOR);
        ColorUtils.lighter(color, 0.2f);
        CustomLabel label = UIS.semiBoldText40(String.valueOf(set.nbOwned() - (playUnlockAnimation ? 1 : 0)), color);
        label.setColorSupplier(() -> label.getStyle().fontColor);

        if (playUnlockAnimation) {
            label.addAction(Actions.sequence(
                lockAnimOver.lock(),
                Actions.run(() -> {
                    label.setText(set.nbOwned());
                    label.addAction(ActionBuilders.blinkAndJump(color));
                })
            ));
        }

        // After a purchase, the label jumps to nbParts 0.8 seconds later, which is after the
        // gauge's 0.5-second delay, and then blinks.
        unlockAllFrames.add(() -> {
            label.addAction(Actions.delay(0.8f, Actions.run(() -> {
                label.setText(set.nbParts());
                label.addAction(ActionBuilders.blinkAndJump(color));
            })));
        });
        return label;
    }

    /**
     * Sorts the parts by part-type index, so the grid order does not depend on the map's iteration
     * order.
     */
    private static Actor createPartsFrames(SkinsManager skinsManager, BaseCustomizationElement unlockedPart, CharacterSet set, CompletionBarrierAction unlockPartBarrier, CompletionBarrierAction lockPopped, CompletionBarrierAction lockAnimOver, Mutables.MutableRunnable unlockAllFrames, Skin skin, HDSkin hdSkin, boolean playUnlockAnimation, boolean displayGodrayOnUnlockedEquipment) {
        Table table = new Table();
        table.defaults().pad(10f);

        // Counts only frames actually added, so the skipped charming parts do not leave gaps;
        // after every fourth frame a new row starts. Six frames give a row of four and a row of
        // two.
        int i = 0;

        ArrayList<BaseCustomizationElement> values = new ArrayList<>(set.getParts().values());
        Collections.sort(values, (p1, p2) -> p1.getPartType().getIndex() - p2.getPartType().getIndex());

        for (BaseCustomizationElement part : values) {
            // The charming set's hat and FX parts get no frame
            if (set.getName().equals("charming") &&
                (part.getPartType() == CharacterCustomizationData.CharmingParts.HAT || part.getPartType() == CharacterCustomizationData.CharmingParts.FX)
                ) {
                continue;
            }

            // Only the part just unlocked, and only with the animation on, gets the staged unlock
            // below.
            boolean willBeUnlocked = playUnlockAnimation && part == unlockedPart;
            SetPartFrame frame = new SetPartFrame(part, skinsManager, willBeUnlocked, skin, hdSkin, false);
            Stack frameStack = new Stack();

            Actor godray = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Chest/godray"), .5f);
            Group godrayGroup = new Group();
            godrayGroup.addActor(godray);
            Layouts.centerInParent(godray, godrayGroup);
            // The godray starts transparent with its origin centred, so the later rotation spins
            // it in place.
            godray.getColor().a = 0f;
            godray.setOrigin(Align.center);

            if (willBeUnlocked) {
                // Waits for the popup's show callback, then plays the frame's unlock. The first
                // callback hits lockPopped, raises this stack above its neighbours so the godray
                // draws over them, and fades in and spins the godray. The second callback hits
                // lockAnimOver.
                frame.addAction(Actions.sequence(
                    unlockPartBarrier.lock(),
                    Actions.run(() -> {
                        frame.unlock(
                            () -> {
                                lockPopped.hit();
                                frameStack.toFront();
                                godray.addAction(Actions.fadeIn(0.1f));
                                godray.addAction(Actions.forever(Actions.rotateBy(180f, 10f)));
                            },
                            lockAnimOver::hit
                        );
                    })
                ));
            }

            // Every frame registers an unlock with no-op callbacks, so one purchase animates all
            // of them, including frames that are already unlocked.
            unlockAllFrames.add(() -> {
                frame.unlock(Utility.nullRunnable(), Utility.nullRunnable());
            });

            // The godray is attached only for the unlocked part, and only when the caller asks for
            // it; otherwise it is never added to the stage.
            if (part == unlockedPart && displayGodrayOnUnlockedEquipment) {
                frameStack.add(Layouts.container(godrayGroup));
            }
            frameStack.add(frame);

            table.add(frameStack);
            i++;
            if (i % 4 == 0) {
                table.row();
            }
        }
        // Validated here so the table has its final size before it is placed in the contents
        // layout.
        table.validate();
        return table;
    }

    private PartUnlockedScreenBuilder() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
