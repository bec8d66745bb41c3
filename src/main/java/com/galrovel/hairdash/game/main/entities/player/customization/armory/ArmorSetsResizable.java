/*
 * Builds the armor sets screen: a brown full-size background, then a top row with a customize
 * button, a sets-completion gauge and a chest button, and below it a horizontally scrolling row
 * with one ArmorSetShowcase per CHARMING set. The constructor creates a hidden Armory child and a
 * NewCustomizationScreen, and wires the button listeners to one shared Lock; the Armory's close
 * callback and each chest outcome call unlock on it. Equipping a set updates the Armory preview.
 * Closing hands the Armory's current composite and attack FX to the caller's consumers, then fades
 * the screen out. resize keeps the background, close button and Armory matched to the new size.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpScreen;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterSet;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.NewCustomizationScreen;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Gauge;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class ArmorSetsResizable extends NonOpaqueResizable {

    private final Actor background;
    private final Group closeButton;
    private final NewCustomizationScreen customizationScreen;
    /**
     * Hidden preview child. Set equips and chest rewards refresh it, and the close button reads
     * its final composite and attack FX from it.
     */
    private final Armory armory;
    private final Group armoryButton;

    public ArmorSetsResizable(SkinComposite playerSkin, BaseCustomizationElement attackFXSpawner,
                              Runnable onClose, Skin uiSkin, ProfileManager profileManager, SkinsManager skinsManager,
                              PlayerStats playerStats, Consumer<Array<BaseCustomizationElement>> onEquip,
                              Consumer<SkinComposite> finalSetParts,
                              Consumer<BaseCustomizationElement> finalAttackFX,
                              Consumer<Layer.Resizable> addAndShowResizable) {

        // Only child actors receive touches; the group itself is never hit.
        setTouchable(Touchable.childrenOnly);
        // The customize, set, close and chest listeners all share this one lock; the Armory close
        // callback and the chest outcomes release it.
        Lock lock = new Lock();

        background = Layouts.whiteSquare(uiSkin, ColorUtils.genColor("4b3633"));
        Table table = new Table();
        table.setFillParent(true);

        TextureActor cross = Layouts.actor(uiSkin, "UI/Armory/exit");
        // The cross is drawn at 40% opacity and scaled 4x inside a 40 by 40 touch area, then
        // centered in it.
        cross.getColor().a = 0.4f;
        closeButton = new BaseGroup(0, 0, 40, 40, Touchable.enabled, false);
        closeButton.addActor(cross);
        cross.setScale(4f);
        Layouts.centerInParent(cross, closeButton);


        BitmapFontWrap awesomeFont = FontManager.getInstance().get("data/fonts/awesome_16_style11_complete.fnt");
        // customize button
        TextureActor customizeBackground = Layouts.actor(uiSkin, "UI/Armory/wooden_button");
        Container<ScalableLabel> customizeLabel = Layouts.textPad("CUSTOMIZE", 28, new Color(1f, 1f, 1f, 0.4f));
        // When every part has been seen, an empty zero-size Actor takes the badge's place, so the
        // bobbing action and the positioning below still apply without showing anything.
        Actor exclamationMark = skinsManager.isAnyPartNotSeen() ? new ScalableLabel("new!", awesomeFont, 18)
                : new Actor();
        // Endless bob: the badge moves up 3 units easing out over 0.5 s, then down 3 over 0.5 s,
        // so each cycle ends where it started.
        exclamationMark.addAction(Actions.forever(Actions.sequence(
                Actions.moveBy(0, 3, 0.5f, Interpolation.exp5Out),
                Actions.moveBy(0, -3, 0.5f, Interpolation.exp5In))));
        armoryButton = new BaseGroup(0f, 0f, customizeBackground.getWidth(), customizeBackground.getHeight(), Touchable.enabled, false);

        armoryButton.addActor(customizeBackground);
        armoryButton.addActor(customizeLabel);
        armoryButton.addActor(exclamationMark);

        Layouts.centerInParent(customizeLabel, armoryButton);
        customizeLabel.moveBy(0f, 3f);
        // Pins the badge to the button's top-right corner, 2 units below the top edge, then nudges
        // it 5 units past the right edge.
        exclamationMark.setPosition(
                armoryButton.getWidth() - exclamationMark.getWidth(),
                armoryButton.getHeight() - exclamationMark.getHeight() - 2f);
        exclamationMark.moveBy(5f, 0f);


        customizationScreen =
                new NewCustomizationScreen(playerSkin, attackFXSpawner,
                        Utility.nullConsumer(), profileManager);
        // When the armory closes, the badge hides once no part is left unseen, and the shared lock
        // is released.
        armory = new Armory(playerSkin, attackFXSpawner, () -> {
            if (!skinsManager.isAnyPartNotSeen())
                exclamationMark.setVisible(false);
            lock.unlock();
        }, skinsManager, uiSkin);

        // The customize button opens the customization screen on the high-resolution stage rather
        // than showing the armory child.
        Layouts.addStrictLockTouchdownListener(armoryButton, lock, () -> {
            final HighResolutionStage highResolutionStage = ServiceProvider.get(HighResolutionStage.class);
            highResolutionStage.addResizable(customizationScreen);
        });

        final Array<CharacterSet> sets = skinsManager.getSets(CharacterCustomizationData.PlayerCharacter.CHARMING);

        Array<ArmorSetShowcase> characterPreviews = new Array<>(sets.size);
        for (CharacterSet set : sets) {
            // Equipping a set forwards its parts to the caller, refreshes the armory preview with
            // them and flashes a confirmation on this screen.
            characterPreviews.add(new ArmorSetShowcase(uiSkin, skinsManager, playerStats, set, parts -> {
                onEquip.accept(parts);
                armory.updateCharacterView(parts);
                Layouts.flashInformation(this, "EQUIPPED!");
            }, addAndShowResizable, lock));
        }
        Color color = new Color(1, 1, 1, 0.7f);
        // The top row holds the customize button, the completion block and the chest button; the
        // scroll pane below spans all three columns.
        table.add(armoryButton).top().left().padLeft(-1).padTop(5).padRight(10);

        final Container<ScalableLabel> header = Layouts.textPad("SETS", 30, color);
        final Stack stack = new Stack();
        final Gauge gauge = new Gauge(100, 15, () -> new TextureActor(uiSkin.getRegion("UI/Transitions/white_background")), true, ColorConstants.FONT_YELLOW_1, uiSkin, new Color(0.15f, 0.15f, 0.15f, 1));
        stack.add(new Container<>(Layouts.whiteSquare(uiSkin, color)).fill());
        stack.add(new Container<>(gauge).pad(1));
        final int nbSetsCompleted = skinsManager.getNbSetsCompleted(CharacterCustomizationData.PlayerCharacter.CHARMING);
        final int nbSets = sets.size;
        // The percentage is truncated: 3 of 8 sets gives 37.5, shown as 37%. With no sets, 0/0f is
        // NaN, which the int cast turns into 0%.
        stack.add(new Container<>(new Container(Layouts.text((int) ((nbSetsCompleted / (float) nbSets) * 100f) + "%", "data/fonts/awesome_16_style1_complete.fnt", 20)).height(8)));
        // The gauge gets the raw ratio in 0..1, e.g. 0.375 for 3 of 8.
        gauge.update(nbSetsCompleted / (float) nbSets);
        VerticalGroup setsCompletion = Layouts.verticalGroup(10, header, stack);
        header.setX(-1f);
        setsCompletion.left();

        table.add(setsCompletion).top().left().expand();

        final TextureActor greenBackground = Layouts.actor(uiSkin, "UI/GameOver_new/green_button_flatter");
        final TextureActor chestIcon = Layouts.actor(uiSkin, "UI/Rogue/GameOver/Chest/chest_closed");
        final TextureActor icon = Layouts.actor(uiSkin, "UI/Rogue/InGame/in_game_gold");
        Layouts.scaleSize(chestIcon, 0.36f);
        // Padding places the gold icon and price label left of the chest, over the green
        // background; the 20 shown matches the price charged in triggerRandomCosmeticCode.
        Stack chestButton = new Stack(greenBackground,
                Layouts.container(Layouts.verticalGroup(0,
                        Layouts.container(Layouts.scaleSize(icon, 1.2f)),
                        Layouts.textPad(String.valueOf(20), 25, Color.WHITE)
                )).padBottom(3).padRight(65),
                Layouts.container(chestIcon).padBottom(5).padLeft(55));
        // Transform is enabled so the 0.9 scale applies to the stack's children.
        chestButton.setTransform(true);
        chestButton.setScale(0.9f);
        table.add(chestButton).top().left().expand().padTop(2);
        table.row();

        final HorizontalGroup setsGroup = new HorizontalGroup();
        setsGroup.space(10);
        for (ArmorSetShowcase characterPreview : characterPreviews) {
            setsGroup.addActor(characterPreview);
        }
        Layouts.groupSize(setsGroup);
        ScrollPane scrollPane = new ScrollPane(setsGroup);
        table.add(scrollPane).expand().fill().colspan(3);
        scrollPane.setFlingTime(0.5f);
        scrollPane.setupOverscroll(20, 30, 200f);
        scrollPane.layout();
        scrollPane.pack();


        // Closing pushes the armory's current look and attack FX to the caller before the fade, so
        // the values include any set equips or chest rewards made on this screen.
        Layouts.addStrictLockTouchdownListener(closeButton, lock, () -> {
            finalSetParts.accept(armory.getSkinComposite());
            finalAttackFX.accept(armory.getFxSpawner());
            removeAction(onClose);
        });

        // A chest tap runs the purchase flow. Each outcome releases the shared lock, and the
        // caller's finalAttackFX consumer serves as the equipped callback.
        Layouts.addStrictLockTouchdownListener(chestButton, lock, () ->

                triggerRandomCosmeticCode(profileManager, () -> {
                    // Not enough gold: the background flashes red back to white in 0.1 s, and the
                    // button shakes +2, -4, +2 units over 0.15 s, ending where it started.
                    greenBackground.clearActions();
                    greenBackground.addAction(Actions.sequence(Actions.color(Color.RED), Actions.color(Color.WHITE, 0.1f)));
                    chestButton.addAction(Actions.sequence(
                            Actions.moveBy(2, 0, 0.05f),
                            Actions.moveBy(-4, 0, 0.05f),
                            Actions.moveBy(2, 0, 0.05f)));
                    lock.unlock();
                }, () -> {
                    // A won item refreshes the preview from the manager's equipped accessories.
                    armory.updateCharacterView(skinsManager.getEquippedAccessories());
                    lock.unlock();
                }, lock::unlock, finalAttackFX)
        );

        // The armory is added last, so it draws above the table and the close button when visible.
        addActor(background);
        addActor(table);
        addActor(closeButton);
        addActor(armory);

        // The table is laid out first, so the fixed size and position set below replace what the
        // table gave the chest button. With a customize background 40 high, y is 320 - 53 - 40 -
        // 20 = 207.
        table.validate();
        chestButton.setSize(134f, 53f);
        chestButton.setPosition(-4, 320 - chestButton.getHeight() - customizeBackground.getHeight() - 20);
    }

    /**
     * Charges 20 gold for a random cosmetic. With less than 20, the shop opens with onGoldBought
     * as its callback, onNotEnoughGold runs and nothing is charged; e.g. 15 gold takes this path,
     * while exactly 20 passes and leaves 0. Otherwise the gold is deducted first, then a
     * LevelUpScreen with the unlock and equip callbacks and a count of 1 is added to the
     * low-resolution stage, and the opened-chests counter grows.
     */
    public static void triggerRandomCosmeticCode(ProfileManager profileManager, Runnable onNotEnoughGold, Runnable onEquipmentUnlocked, Runnable onGoldBought, Consumer<BaseCustomizationElement> onEquipmentEquipped) {
        final PlayerStats playerStats = profileManager.getPlayerStats();

        AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
        final int price = 20;
        if (playerStats.getGolds() < price) {
            analyticsManager.onShopOpenedBecauseNoMoney();

            ServiceProvider.get(HighResolutionStage.class)
                    .addResizable(ShopBuilder.createShop(profileManager.getPlayerStats(), onGoldBought, 0));
            onNotEnoughGold.run();
            return;
        }

        analyticsManager.onRandomCosmeticBought(price);

        playerStats.setGolds(playerStats.getGolds() - price);

        LevelUpScreen levelUpScreen = new LevelUpScreen(onEquipmentUnlocked, onEquipmentEquipped, 1, profileManager);

        ServiceProvider.get(LowResolutionStage.class).addResizable(levelUpScreen);
        profileManager.getPlayerMetadata().increaseNbChestsOpened();
    }

    @Override
    public void resize(float newWidth, float newHeight) {
        super.resize(newWidth, newHeight);
        Layouts.copySize(background, this);

        // The close button sits 5 units in from the top-right corner, and the armory is stretched
        // over the whole area.
        closeButton.setPosition(newWidth - closeButton.getWidth() - 5f, newHeight - closeButton.getHeight() - 5f);
        armory.resize(newWidth, newHeight);
    }

    /**
     * Touch is disabled at once, so no further taps land during the 0.1 s fade. The completion
     * code runs after the fade and before the actor is removed from its parent.
     */
    private void removeAction(Runnable completionCode) {
        showLastResizableShown();
        setTouchable(Touchable.disabled);
        addAction(Actions.sequence(
                Actions.fadeOut(0.1f),
                Actions.run(completionCode),
                Actions.run(() -> {
                }),
                Actions.removeActor()));
    }

}
