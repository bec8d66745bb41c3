/*
 * Plays the chest-opening reward sequence. A chest drops and waits for a tap, then opens with a
 * white flash and spins a seven-slot roulette that lands on the unlocked part. After the spin it
 * shows the new part beside the currently equipped look, with SELECT and LATER buttons. The
 * constructor builds the persistent actors and the roulette contents, show() starts the chain, and
 * each later stage is started from an action or callback of the stage before it, so the stages run
 * in that order. For a part that is not a duplicate, a part-unlocked popup is shown first, and a
 * barrier gates the final reveal until it closes.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Ornament;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeHUDFactories;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModePlayerHUD;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.player.customization.armory.AccessoriesPane;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.PartUnlockedScreenBuilder;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.scene2d.TypingLabelBuilder;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.Collections;

public class OpenChestGroup extends LevelUpRewardGroup {
    private final SkinsManager skinsManager;
    private final ProfileManager profileManager;
    private final BaseCustomizationElement unlockedPart;
    /**
     * When true, the part-unlocked popup is skipped and the reveal barrier is hit at once.
     */
    private final boolean wasADuplicate;
    /**
     * Preview of the unlocked part, passed in and only scaled, labelled and positioned here after
     * the spin.
     */
    private final PlayerViewActor unlockedViewActor;
    private final Runnable equipUnlockedItem;
    private final Container<Actor> exitButton;
    private UnlockRoulette roulette;
    /**
     * Layer that draws above the roulette and ornament; it also receives the effect actors of the
     * current-look preview.
     */
    private final Group unlockedFXs;
    private Runnable appearActions;
    private Ornament ornament;
    /**
     * One flash sprite serves both flashes; its alpha is reset to 0.5 before each fade-out.
     */
    private final Actor whiteOverlay;
    private final Skin skin;
    private final TextureActor rouletteTip;

    public OpenChestGroup(ProfileManager profileManager, BaseCustomizationElement unlockedPart, boolean wasADuplicate, PlayerViewActor unlockedViewActor, Group unlockedFXs, Runnable equipUnlockedItem, Runnable appearActions, Skin skin) {
        this.profileManager = profileManager;
        this.skinsManager = profileManager.getSkinsManager();
        this.unlockedPart = unlockedPart;
        this.wasADuplicate = wasADuplicate;
        this.unlockedViewActor = unlockedViewActor;
        this.equipUnlockedItem = equipUnlockedItem;
        this.appearActions = appearActions;
        setTouchable(Touchable.enabled);

        this.whiteOverlay = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");

        // The cross stays hidden until the spin ends. A touch on it runs onCompletion.
        exitButton = Layouts.container(Layouts.scaleSize(Layouts.actor(skin, "UI/GameOver/Resizables/cross"), 4f));
        exitButton.setSize(60f, 60f);
        exitButton.padLeft(30f).padBottom(30f);
        exitButton.setTouchable(Touchable.enabled);
        exitButton.setVisible(false);
        Layouts.addTouchdownListener(exitButton, () -> {
            System.out.println("CLICKED");
            onCompletion.run();
        });

        this.skin = skin;
        this.unlockedFXs = unlockedFXs;
        this.rouletteTip = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/arrow_down");
        rouletteTip.setColor(ColorConstants.FONT_YELLOW_1);
        whiteOverlay.setVisible(false);
        rouletteTip.setVisible(false);
        // Child order sets draw order: tip first, then the FX layer, then the overlay on top. The
        // roulette and ornament are later inserted before the FX layer, so they draw beneath it.
        addActor(rouletteTip);
        addActor(unlockedFXs);
        addActor(whiteOverlay);
        this.ornament = new Ornament(unlockedPart.getFullDisplayName(), unlockedPart.getRarity(), skin);
        ornament.setVisible(false);

        // The roulette holds six random decoys plus the unlocked part, with previews and parts
        // kept in matching lists.
        ArrayList<BaseCustomizationElement> partsInTheRoulette = new ArrayList<>(7);
        ArrayList<PlayerViewActor> playerViewActorsInTheRoulette = new ArrayList<>(7);
        ArrayList<BaseCustomizationElement> raritiesInTheRoulette = new ArrayList<>(7);
        Array<BaseCustomizationElement> normalParts = skinsManager.getAllPartsWithRarity(CharacterCustomizationData.SetRarity.NORMAL);
        Array<BaseCustomizationElement> rareParts = skinsManager.getAllPartsWithRarity(CharacterCustomizationData.SetRarity.RARE);
        Array<BaseCustomizationElement> epicParts = skinsManager.getAllPartsWithRarity(CharacterCustomizationData.SetRarity.EPIC);
        Array<BaseCustomizationElement> legendaryParts = skinsManager.getAllPartsWithRarity(CharacterCustomizationData.SetRarity.LEGENDARY);

        // Each rarity list must hold at least one part. MathUtils.random(0, size - 1) picks an
        // inclusive index, so the same part can be drawn twice, giving two normal, two rare, one
        // epic and one legendary decoy.
        partsInTheRoulette.add(normalParts.get(MathUtils.random(0, normalParts.size - 1)));
        partsInTheRoulette.add(normalParts.get(MathUtils.random(0, normalParts.size - 1)));
        partsInTheRoulette.add(rareParts.get(MathUtils.random(0, rareParts.size - 1)));
        partsInTheRoulette.add(rareParts.get(MathUtils.random(0, rareParts.size - 1)));
        partsInTheRoulette.add(epicParts.get(MathUtils.random(0, epicParts.size - 1)));
        partsInTheRoulette.add(legendaryParts.get(MathUtils.random(0, legendaryParts.size - 1)));
        // Only the six decoys are shuffled, so their rarities land in a random order.
        Collections.shuffle(partsInTheRoulette);
        for (BaseCustomizationElement setPart : partsInTheRoulette) {
            PlayerViewActor shadowActorWithAccessory = AccessoriesPane.createPreviewWithAccessoryOnly(skin, setPart, Utility.nullConsumer());
            playerViewActorsInTheRoulette.add(shadowActorWithAccessory);
            raritiesInTheRoulette.add(setPart);
        }
        PlayerViewActor unlockedActor = AccessoriesPane.createPreviewWithAccessoryOnly(skin, unlockedPart, Utility.nullConsumer());
        // The unlocked part is inserted after the shuffle at index 3, so among the seven entries
        // it is always the middle slot. Both lists get the same insert, so preview i still matches
        // part i.
        playerViewActorsInTheRoulette.add(3, unlockedActor);
        raritiesInTheRoulette.add(3, unlockedPart);
        roulette = new UnlockRoulette(playerViewActorsInTheRoulette, raritiesInTheRoulette, skin, skinsManager);
        ornament.setVisible(false);
        roulette.setVisible(false);
        // Inserted before the FX layer so effects draw over the spinning previews and the
        // ornament.
        addActorBefore(unlockedFXs, roulette);
        addActorBefore(unlockedFXs, ornament);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return true; //Handle this event like there's nothing behind
            }
        });
    }

    @Override
    public void show() {
        // Frames advance every 0.07s. The chest rests at y 24, the same height the tap bounce
        // returns to. Its origin is at the bottom, so scaling and tilting pivot on its base.
        CustomDurationAnimationActor chestFalling = new CustomDurationAnimationActor(new CustomDurationAnimation(0.07f, TextureUtils.getAnimationsRegionsArray("UI/Rogue/GameOver/Chest/", "chest_falling", skin)), false, false, false, 0f, false);
        addActorBefore(roulette, chestFalling);
        Layouts.centerXInParent(chestFalling, this);
        chestFalling.setY(24f);
        chestFalling.setOrigin(Align.bottom);
        chestFalling.startAnimation();
        // The tap prompt appears 0.3s after the drop starts.
        chestFalling.addAction(Actions.delay(0.3f, Actions.run(() -> triggerTapToOpenAction(chestFalling))));
    }

    private void triggerTapToOpenAction(CustomDurationAnimationActor chestFalling) {
        ScalableLabel tapLabel = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt"), 30).setText("TAP!");
        addActor(tapLabel);
        RogueModePlayerHUD.layoutTapLabelAndBlink(tapLabel, getWidth());
        // Full-size touch catcher, so a tap anywhere on the group opens the chest.
        BaseGroup tapGroup = new BaseGroup(0, 0, getWidth(), getHeight(), Touchable.enabled, false);
        addActor(tapGroup);

        tapGroup.addListener(new InputListener() {
            int counter = 0;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The chest squashes to 0.9, overshoots to 1.05 and settles to 1. At the same time
                // it hops from y 24 to 32 and back and tilts briefly, all within 0.2s.
                chestFalling.clearActions();
                chestFalling.setScale(0.9f, 0.9f);
                chestFalling.addAction(Actions.parallel(
                        Actions.sequence(
                                Actions.scaleTo(1.05f, 1.05f, 0.1f, Interpolation.pow2Out),
                                Actions.scaleTo(1f, 1f, 0.1f, Interpolation.pow2In)
                        ),
                        Actions.sequence(
                                Actions.moveTo(chestFalling.getX(), 32f, 0.1f, Interpolation.pow2Out),
                                Actions.moveTo(chestFalling.getX(), 24f, 0.1f, Interpolation.pow2In)
                        ),
                        Actions.sequence(
                                Actions.rotateTo(counter % 2 == 0 ? 3f : -3f, 0.05f, Interpolation.pow2Out),
                                Actions.delay(0.1f),
                                Actions.rotateTo(0f, 0.05f, Interpolation.pow2In)
                        )
                ));
                // 0.1s in, halfway through the bounce, the chest is removed and the opening
                // starts. This is driven by the label's action sequence, which then fades the
                // label and removes it.
                tapLabel.addAction(Actions.sequence(
                        Actions.delay(0.1f, Actions.run(() -> {
                            chestFalling.remove();
                            chestOpening();
                        })),
                        Actions.fadeOut(0.1f),
                        Actions.removeActor()
                ));
                // Removing the catcher at once makes only the first tap count.
                tapGroup.remove();
                return true;
            }
        });
    }

    private void chestOpening() {
        hideLevelHeader.run();
        // The flash jumps to alpha 0.5, holds for 0.05s, then fades out over 0.8s.
        whiteOverlay.getColor().a = 0.5f;
        whiteOverlay.setVisible(true);
        whiteOverlay.addAction(Actions.delay(0.05f, Actions.fadeOut(0.8f, Interpolation.circleOut)));
        TextureActor chestOpened = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/chest_opened");
        TextureActor chestGodray = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/chest_godray");
        // Inserted before the roulette, so the open chest and its godray draw behind the previews.
        addActorBefore(roulette, chestOpened);
        addActorBefore(roulette, chestGodray);
        Layouts.centerXInParent(chestOpened, this);
        Layouts.centerXInParent(chestGodray, this);

        chestOpened.setY(24f);
        chestGodray.setY(76f);
        // After centring, the sprites are shifted 15 and 9 pixels right. The godray sits at y 76,
        // above the chest base at 24.
        chestOpened.moveBy(15f, 0f);
        chestGodray.moveBy(9f, 0f);
        unlockedFXs.setVisible(true);
        rouletteTip.setVisible(true);
        roulette.setVisible(true);

        Container<ScalableLabel> equipmentLabel = Layouts.textPad("EQUIPMENT", 35, new Color(1f, 1f, 1f, 0.5f));
        addActor(equipmentLabel);
        Layouts.centerXInParent(equipmentLabel, this);
        // Placed 20 pixels below the top edge, so the group's height must already be set by
        // setSize.
        equipmentLabel.setY(this.getHeight() - equipmentLabel.getHeight() - 20f);

        // The callback runs when the roulette finishes. It hides the chest and roulette, flashes
        // again, and builds the old-versus-new comparison.
        roulette.spin(() -> {
            equipmentLabel.remove();
            whiteOverlay.getColor().a = 0.5f;
            chestOpened.setVisible(false);
            chestGodray.setVisible(false);
            whiteOverlay.addAction(Actions.delay(0.05f, Actions.fadeOut(0.8f, Interpolation.circleOut)));
            roulette.setVisible(false);
            rouletteTip.setVisible(false);

            // Both previews are drawn at double scale. Effect actors of the current look are added
            // to unlockedFXs.
            unlockedViewActor.setScale(2f);
            PlayerViewActor currentViewActor = AccessoriesPane.createCurrentPreview(skin, skinsManager, unlockedFXs::addActor);
            currentViewActor.setScale(2f);

            Container<ScalableLabel> oldLabel = Layouts.textPad("old", 10, Color.LIGHT_GRAY);
            currentViewActor.addActor(oldLabel);
            Layouts.centerXInParent(oldLabel, currentViewActor);
            oldLabel.setY(currentViewActor.getHeight());

            TypingLabel newLabel = TypingLabelBuilder.of().font("data/fonts/awesome_16_style11_complete.fnt")
                    .size(10).jumpWave().text("new!").build();
            unlockedViewActor.addActor(newLabel);
            newLabel.setY(unlockedViewActor.getHeight());
            // The "new!" label copies the "old" label's position before that label is nudged, so
            // their final offsets differ: -17,+10 for old and -19,-5 for new.
            Layouts.copyPosition(newLabel, oldLabel);
            oldLabel.moveBy(-17f, 10f);
            newLabel.moveBy(-19f, -5f);
            addActorBefore(roulette, unlockedViewActor);
            addActorBefore(roulette, currentViewActor);
            Layouts.centerXInParent(unlockedViewActor, this);
            Layouts.centerXInParent(currentViewActor, this);

            // Both previews share y 150. Relative to centre, the unlocked one sits 180 right and
            // the current one 60 left.
            unlockedViewActor.setY(150.0f);
            currentViewActor.setY(150.0f);

            unlockedViewActor.moveBy(180.0f, 0.0f);

            currentViewActor.moveBy(-60f, 0f);

            // Both previews and the exit cross start fully transparent and are faded in during the
            // reveal.
            currentViewActor.getColor().a = 0f;
            unlockedViewActor.getColor().a = 0f;
            exitButton.setVisible(true);
            exitButton.getColor().a = 0f;
            appearActions.run();

            // Barrier with a count of one. For a duplicate it is hit immediately; otherwise it is
            // hit by the popup's close callback.
            CompletionBarrierAction setsShownBarrier = new CompletionBarrierAction(1);
            if (this.wasADuplicate) {
                setsShownBarrier.hit();
            } else {
                // After 0.4s, the part-unlocked popup and a currency top bar are added to the
                // high-resolution stage.
                this.addAction(Actions.delay(0.4f, Actions.run(() -> {
                    CurrencyTopBarResizable smallTopBar = RogueModeController.configureCurrenciesTopBar(profileManager);
                    // Closing the popup hits the barrier and removes the top bar. If the whole set
                    // was equipped, every part of the set is reported, then onCompletion runs.
                    PopupResizable brokenPartsScreen = PartUnlockedScreenBuilder.createScreen(profileManager, unlockedPart, setEquippd -> {
                        setsShownBarrier.hit();
                        smallTopBar.removeAndUnsubscribeCurrencies();
                        if (setEquippd) {
                            for (BaseCustomizationElement partFromSet : unlockedPart.getSetData().getParts().values()) {
                                this.onEquipmentEquipped.accept(partFromSet);
                            }
                            this.onCompletion.run();
                        }
                    }, true, true);
                    HighResolutionStage highResolutionStage = ServiceProvider.get(HighResolutionStage.class);
                    highResolutionStage.addResizable(brokenPartsScreen);
                    highResolutionStage.addResizable(smallTopBar);
                })));
            }
            // After 0.1s the sequence passes the barrier lock, which gates the reveal. The
            // ornament, previews and buttons follow once the popup closes, or straight away for a
            // duplicate.
            this.addAction(Actions.sequence(Actions.delay(0.1f), setsShownBarrier.lock(), Actions.run(() -> {
                HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
                Actor nextArrow = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Icons/btnIconNext"), 0.5f);
                ScalableLabel equipText = Layouts.text("EQUIP", 40, Color.WHITE);
                equipText.getColor().a = 0.8f;
                VerticalGroup vGroup = Layouts.verticalGroup(0, equipText, nextArrow);
                vGroup.getColor().a = 0f;
                addActor(vGroup);
                // The EQUIP label and arrow start at the current preview's position, fully
                // transparent.
                Layouts.copyPosition(vGroup, currentViewActor);
                vGroup.moveBy(60.0f, 0f);
                ornament.setVisible(true);
                ornament.appear();
                currentViewActor.addAction(Actions.sequence(
                        Actions.parallel(
                                Actions.fadeIn(0.05f)
                        )
                ));
                // The +60 and -60 cancel out, leaving the group on the current preview. After
                // 0.15s it slides 60 right from there while fading to alpha 0.5.
                vGroup.moveBy(-60.0f, 0f);
                vGroup.addAction(Actions.sequence(
                        Actions.delay(0.15f),
                        Actions.parallel(
                                Actions.moveBy(60.0f, 0f, 0.2f, Interpolation.exp5Out),
                                Actions.alpha(0.5f, 0.15f)
                        )
                ));
                // Pushed 60 right, then after 0.3s slid back over 0.2s while fading in, so it ends
                // 180 right of centre.
                unlockedViewActor.moveBy(60.0f, 0f);
                unlockedViewActor.addAction(Actions.sequence(
                        Actions.delay(0.3f),
                        Actions.parallel(
                                Actions.moveBy(-60.0f, 0f, 0.2f, Interpolation.exp5Out),
                                Actions.fadeIn(0.15f)
                        )
                ));

                // The buttons appear 0.4s after the reveal starts, once the slides have mostly
                // played.
                this.addAction(Actions.sequence(Actions.delay(0.4f), Actions.run(() -> {
                    // SELECT runs the equip callback, reports the unlocked part, then finishes.
                    // LATER only runs onCompletion.
                    Actor equipButton = RogueModeHUDFactories.createButton("SELECT", () -> {
                        equipUnlockedItem.run();
                        onEquipmentEquipped.accept(unlockedPart);
                        onCompletion.run();
                    }, ColorConstants.FOREGROUND_PANEL, this.skin, new Lock(), true, ColorConstants.FONT_YELLOW_1, 150, 50);
                    Actor claimButton = RogueModeHUDFactories.createButton("LATER", onCompletion, new Color(0.2f, 0.2f, 0.2f, 1f), this.skin, new Lock(), true, new Color(0.5f, 0.5f, 0.5f, 1f), 150, 50);
                    HorizontalGroup buttonsRow = new HorizontalGroup();
                    buttonsRow.addActor(claimButton);
                    // A 100-wide empty group spaces the buttons. The row size is set by hand to
                    // both widths plus the spacer, so centring uses the full row.
                    buttonsRow.addActor(new BaseGroup(0, 0, 100f, 0f, Touchable.disabled, false));
                    buttonsRow.addActor(equipButton);
                    buttonsRow.setSize(equipButton.getWidth() + 100f + claimButton.getWidth(), equipButton.getHeight());
                    buttonsRow.layout();
                    addActor(buttonsRow);
                    Layouts.centerXInParent(buttonsRow, this);
                    buttonsRow.setY(50f);
                    buttonsRow.getColor().a = 0f;
                    buttonsRow.addAction(Actions.fadeIn(0.1f));
                    // The exit cross fades to alpha 0.8 along with the buttons.
                    exitButton.addAction(Actions.alpha(0.8f, 0.1f));
                })));
            })));
        });

        // The godray pulses between alpha 0.3 and 0.1, two seconds each way, with no end.
        chestGodray.getColor().a = 0.3f;
        chestGodray.addAction(Actions.forever(
                Actions.sequence(
                        Actions.alpha(0.1f, 2.0f, Interpolation.pow2),
                        Actions.alpha(0.3f, 2.0f, Interpolation.pow2)
                )
        ));
    }

    @Override
    public void setSize(float width, float height) {
        // All layout is recomputed from the new size. The group sits at the origin and the overlay
        // extends 100 pixels past it each way. The roulette spans the full width at y 140, with
        // the tip arrow on its top edge. The exit cross is at the top-right corner, and the
        // ornament is centred 10 pixels below the top.
        setBounds(0, 0, width, height);
        whiteOverlay.setSize(width + 100.0f, height + 100.0f);
        roulette.setWidth(width);
        roulette.setY(140);
        Layouts.centerXInParent(rouletteTip, this);
        rouletteTip.setY(roulette.getTop());
        exitButton.setPosition(width - exitButton.getWidth(), height - exitButton.getHeight());
        Layouts.centerXInParent(ornament, this);
        ornament.setY(getHeight() - ornament.getHeight() - 10f);
    }
}
