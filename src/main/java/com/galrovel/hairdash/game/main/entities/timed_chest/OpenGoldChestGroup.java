/*
 * Plays the gold chest reward inside a full-size group. show() drops a chest animation, then a TAP
 * prompt and an invisible full-size catcher wait for one touch. That touch squashes the chest and
 * swaps it for an opened chest with a pulsing godray, flashes a white overlay and counts the gold
 * up. When the reward was doubled, the count stops at half and a stamped x2 label restarts it up
 * to the full amount. A second TAP catcher ends the screen through the inherited onCompletion
 * callback. The tap labels and catchers read the group's size when built, so setSize must already
 * have run.
 */
package com.galrovel.hairdash.game.main.entities.timed_chest;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpRewardGroup;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.IncrementalCounter;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;

public class OpenGoldChestGroup extends LevelUpRewardGroup {

    private final Container<Actor> exitButton;
    private final Actor whiteOverlay;

    private final Skin skin;

    private final int goldEarned;
    /**
     * True when goldEarned already includes the doubling; then the first count stops at half and
     * the x2 stamp counts on to the full value.
     */
    private boolean isDoubled;

    /**
     * Only the hidden overlay becomes a child here; chest sprites are created later by show() and
     * chestOpening().
     */
    OpenGoldChestGroup(int goldEarned, boolean isDoubled, Skin skin) {
        this.goldEarned = goldEarned;
        this.isDoubled = isDoubled;
        setTouchable(Touchable.enabled);
        whiteOverlay = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");
        exitButton = Layouts.container(
                Layouts.scaleSize(
                        Layouts.actor(skin, "UI/GameOver/Resizables/cross"),
                        4));
        exitButton.setSize(60, 60);
        exitButton.padLeft(30).padBottom(30);
        exitButton.setTouchable(Touchable.enabled);
        exitButton.setVisible(false);

        // The lambda reads the inherited onCompletion when touched, not now, so a callback set
        // after construction is the one that runs.
        Layouts.addTouchdownListener(exitButton, () -> onCompletion.run());

        this.skin = skin;

        // The overlay is a child from the start so later sprites can be inserted before it with
        // addActorBefore, keeping the flash drawn on top of them.
        whiteOverlay.setVisible(false);
        addActor(whiteOverlay);
    }

    /**
     * Centres the label using its current width, puts its base at y 150 and starts it at scale 0
     * about its bottom edge, so the two added actions grow it up from its base and keep it moving.
     */
    private static void layoutTapLabelAndBlink(ScalableLabel tapLabel, float parentWidth) {
        tapLabel.setColor(ColorConstants.FONT_YELLOW_1);
        tapLabel.setX((parentWidth - tapLabel.getWidth()) / 2);
        tapLabel.setY(150);
        // Transform is enabled so the scale and rotation set by the actions show when drawn.
        tapLabel.setTransform(true);
        tapLabel.setScale(0);
        tapLabel.setOrigin(Align.bottom);

        tapLabel.addAction(ActionBuilders.bouncyGrowAndPeriodicSqueeze(2.6f, 2.0f));
        tapLabel.addAction(ActionBuilders.rotateLeftAndRight());
    }

    @Override
    public void show() {

        CustomDurationAnimationActor chestFalling = new CustomDurationAnimationActor(new CustomDurationAnimation(0.07f, TextureUtils.getAnimationsRegionsArray("UI/Rogue/GameOver/Chest/", "chest_falling", skin)),
                false, false, false, 0f, false);

        // Inserted below whiteOverlay so the later flash covers it.
        addActorBefore(whiteOverlay, chestFalling);

        Layouts.centerXInParent(chestFalling, this);
        chestFalling.setY(24);
        chestFalling.setOrigin(Align.bottom);
        chestFalling.startAnimation();
        // The prompt and tap catcher appear 0.3 s after the fall animation starts.
        chestFalling.addAction(
                Actions.delay(.3f,
                        Actions.run(() -> triggerTapToOpenAction(chestFalling))
                ));
    }

    /**
     * tapGroup spans the whole group and is touchable, so any touch reaches its listener, which
     * acts once because it removes tapGroup at the end.
     */
    private void triggerTapToOpenAction(CustomDurationAnimationActor chestFalling) {
        ScalableLabel tapLabel = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt"), 30).setText("TAP!");
        addActor(tapLabel);
        layoutTapLabelAndBlink(tapLabel, getWidth());

        BaseGroup tapGroup = new BaseGroup(0, 0, getWidth(), getHeight(), Touchable.enabled, false);
        addActor(tapGroup);
        tapGroup.addListener(new InputListener() {
            int counter = 0;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Earlier tweens on the chest are cleared so none competes with the squash below.
                chestFalling.clearActions();
                chestFalling.setScale(0.9f, 0.9f);
                // Three parallel 0.2 s tracks: scale 0.9 to 1.05 and back to 1, a hop from y 24 to
                // 32 and back to 24, and a tilt to 3 or -3 degrees, chosen by counter parity, that
                // returns to 0.
                chestFalling.addAction(Actions.parallel(
                        Actions.sequence(
                                Actions.scaleTo(1.05f, 1.05f, 0.1f, Interpolation.pow2Out),
                                Actions.scaleTo(1f, 1f, 0.1f, Interpolation.pow2In)),
                        Actions.sequence(
                                Actions.moveTo(chestFalling.getX(), 32, 0.1f, Interpolation.pow2Out),
                                Actions.moveTo(chestFalling.getX(), 24, 0.1f, Interpolation.pow2In)),
                        Actions.sequence(
                                Actions.rotateTo(counter % 2 == 0 ? 3 : -3, 0.05f, Interpolation.pow2Out),
                                Actions.delay(0.1f),
                                Actions.rotateTo(0, 0.05f, Interpolation.pow2In))
                ));
                // The swap runs on tapLabel's actions because the chest is removed inside the
                // callback; after 0.1 s, midway through the squash, chestOpening() replaces it,
                // then the label fades for 0.1 s and removes itself.
                tapLabel.addAction(Actions.sequence(
                        Actions.delay(0.1f,
                                Actions.run(() -> {
                                    chestFalling.remove();
                                    chestOpening();
                                })
                        ),
                        Actions.fadeOut(0.1f),
                        Actions.removeActor()
                ));
                // Removing the catcher keeps the handler to a single tap; returning true consumes
                // the touch.
                tapGroup.remove();
                return true;
            }
        });
    }

    /**
     * Arms the final tap: any touch on the new full-size catcher runs the inherited onCompletion.
     */
    private void triggerTapToClose() {
        ScalableLabel tapLabel = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt"), 30).setText("TAP!");
        addActor(tapLabel);
        layoutTapLabelAndBlink(tapLabel, getWidth());
        // The close prompt sits 80 higher than the first one, at y 230.
        tapLabel.moveBy(0, 80);

        BaseGroup tapGroup = new BaseGroup(0, 0, getWidth(), getHeight(), Touchable.enabled, false);
        addActor(tapGroup);
        tapGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                onCompletion.run();
                return true;
            }
        });
    }

    /**
     * Reached from the first tap's delayed callback.
     */
    private void chestOpening() {
        hideLevelHeader.run();
        // The overlay jumps to half alpha, holds 0.05 s, then fades to zero over 0.8 s with
        // circleOut; it stays visible at zero alpha afterwards.
        whiteOverlay.getColor().a = 0.5f;
        whiteOverlay.setVisible(true);
        whiteOverlay.addAction(Actions.delay(.05f, Actions.fadeOut(.8f, Interpolation.circleOut)));

        TextureActor chestOpened = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/chest_opened");
        TextureActor chestGodray = TextureActor.of(skin, "UI/Rogue/GameOver/Chest/chest_godray");

        // Inserted below the overlay in this order, so the godray draws over the opened chest.
        addActorBefore(whiteOverlay, chestOpened);
        addActorBefore(whiteOverlay, chestGodray);

        // The close catcher is added before the gold counter and x2 label, so those draw above it.
        triggerTapToClose();

        Layouts.centerXInParent(chestOpened, this);
        Layouts.centerXInParent(chestGodray, this);
        chestOpened.setY(24);
        chestGodray.setY(76);

        chestOpened.moveBy(15, 0);
        chestGodray.moveBy(9, 0);

        // The first run counts to the undoubled amount: goldEarned 300 with isDoubled counts 0 to
        // 150 over 0.4 s, without doubling 0 to 300. Integer division drops a remainder, so 301
        // would give 150.
        IncrementalCounter goldGroup = new IncrementalCounter(FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 50, "+",
                skin.getRegion("UI/GameUI/GlobalLayer/icon_gem"), true, goldEarned / (this.isDoubled ? 2 : 1), (float) 2, -7);
        goldGroup.setStartValue(0).setEndValue(goldEarned / (this.isDoubled ? 2 : 1)).setDuration(0.4f);

        addActor(goldGroup);
        // Starts transparent at y 130; the action below fades it in over 0.1 s while moving it up
        // 30 to y 160 and starting the count.
        goldGroup.getColor().a = 0;
        Layouts.centerXInParent(goldGroup, this);
        goldGroup.setY(130);

        goldGroup.addAction(
                Actions.sequence(
                        Actions.parallel(Actions.run(goldGroup::start), Actions.moveBy(0, 30, 0.1f), Actions.fadeIn(0.1f))
                ));

        if (isDoubled) {
            ScalableLabel doubledLabel = Layouts.text("x2", "data/fonts/awesome_16_style1_complete.fnt", 60, Color.GOLD);
            addActor(doubledLabel);
            // Placed from goldGroup's bounds as they are now, 10 left of its right edge and 10
            // below its base, before the counter's 30 px rise.
            doubledLabel.setPosition(goldGroup.getRight() - 10, goldGroup.getY() - 10);
            doubledLabel.setTransform(true);
            ActionBuilders.prepareStamp(doubledLabel, 1.5f);
            // The 0.4 s delay matches the first count's duration, so the stamp lands as the half
            // count ends; its callback shakes this whole group and recounts from half to the full
            // amount, e.g. 150 to 300.
            doubledLabel.addAction(
                    Actions.sequence(
                            Actions.delay(0.4f),
                            ActionBuilders.stamp(() -> {
                                addAction(ActionBuilders.shake());
                                goldGroup.setStartValue(goldEarned / 2);
                                goldGroup.setEndValue(goldEarned);
                                goldGroup.start();
                            })
                    )
            );
        }

        // The godray pulses forever between alpha 0.3 and 0.1, taking 2 s each way.
        chestGodray.getColor().a = 0.3f;
        chestGodray.addAction(Actions.forever(
                Actions.sequence(
                        Actions.alpha(0.1f, 2, Interpolation.pow2),
                        Actions.alpha(0.3f, 2, Interpolation.pow2)
                )
        ));

    }

    /**
     * setBounds puts the group at the origin and sets its size without calling setSize again. The
     * overlay is 100 larger on each axis, and the exit button is pinned to the top-right corner by
     * its own 60 by 60 size.
     */
    @Override
    public void setSize(float width, float height) {
        setBounds(0, 0, width, height);
        whiteOverlay.setSize(width + 100, height + 100);
        exitButton.setPosition(width - exitButton.getWidth(), height - exitButton.getHeight());
    }
}
