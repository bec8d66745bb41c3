/*
 * Builds and animates the game-over overlay for a failed level: the stage and level title, a
 * heart, an energy display and home/retry buttons. Every part starts transparent and the buttons
 * start untouchable. show fades the overlay in, stamps the header, shakes the layout and slides
 * the subheader in. Only after that barrier completes does the heart sequence run: it breaks the
 * heart when energy was lost, or skips straight ahead otherwise. It then reveals the buttons and
 * the energy display, and the old-to-new energy count roll comes last.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.level_mode;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class LevelFailedResizable extends NonOpaqueResizable {

    private final TextureActor header;
    private final Stack layout;
    private final Runnable heartBreakRunnable;
    private final Actor subHeader;
    /**
     * This starts as a no-op, and only createNbHeartsLabel replaces it. When no energy was lost,
     * the post-break step runs the no-op.
     */
    private Runnable nbEnergyAnimation = Utility.nullRunnable();


    public LevelFailedResizable(Runnable home, Runnable retry, boolean lostEnergy, int nbEnergy, int oldEnergy, int stage, int level) {
        setTouchable(Touchable.enabled);

        // One lock is shared by the home and retry buttons, passed to both through UIS.brown.
        Lock lock = new Lock();

        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        TextureRegionDrawable blackLayer = new TextureRegionDrawable(hdSkin.getRegion("Hd/UI/Common/common_background"));

        header = Layouts.actor(hdSkin, "Hd/UI/StylizedText/game_over");
        subHeader = createSubHeader(stage, level);

        VerticalGroup title = Layouts.verticalGroup(15, header, subHeader);

        Actor heart = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Energy/HeartBreaking/heart"), 4F);
        // When energy was lost, the old and new counts are shown. Otherwise a gold heart with a
        // rotating godray is shown.
        Actor nbHeartsLabel = lostEnergy ? createNbHeartsLabel(nbEnergy, oldEnergy, hdSkin) : createInfiniteHeart(hdSkin);

        // Retry is offered only when nbEnergy is not zero. With zero energy, only the home button
        // is added.
        Actor buttons = createButtons(home, retry, nbEnergy != 0, lock, hdSkin);

        Runnable postHeartBreakRunnable = createPostHeartBreakRunnable(buttons, nbHeartsLabel);

        Table contents = new Table();

        heartBreakRunnable = createHeartBreakRunnable(contents, heart, postHeartBreakRunnable, lostEnergy);

        contents.add(heart);

        layout = new Stack();
        layout.add(contents);
        layout.add(Layouts.container(nbHeartsLabel));
        layout.add(Layouts.container(title).top().padTop(50));
        // The buttons get a fixed 800 x 150 box, filled by the buttons table and anchored 100 px
        // above the bottom.
        layout.add(Layouts.container(Layouts.container(buttons).height(150).width(800).fill()).bottom().padBottom(100));

        Table root = new Table(hdSkin);
        root.setFillParent(true);
        root.background(blackLayer);
        root.add(layout).grow();

        addActor(root);

        // Everything starts transparent so show and the heart sequence can reveal the parts in
        // order.
        getColor().a = 0;
        header.setAlpha(0);
        subHeader.getColor().a = 0;
        heart.getColor().a = 0;
        buttons.getColor().a = 0;
        nbHeartsLabel.getColor().a = 0;

        // The buttons stay untouchable until the post-heart-break step enables them, so they
        // cannot be pressed while invisible.
        buttons.setTouchable(Touchable.disabled);

        CombatMusicAudioController bgmAudioController = AudioControllers.getINSTANCE().get(CombatMusicAudioController.class);
        bgmAudioController.onEvent("ROUND_ENDED");
    }

    private static Actor createSubHeader(int stage, int level) {
        CustomLabel stageLabel = UIS.semiBoldText60("Stage " + stage, UIS.GREYED_OUT_LABEL_COLOR).setLineHeight(50);

        CustomLabel levelLabel = UIS.boldText70(" Level " + level, UIS.GREYED_OUT_LABEL_COLOR).setLineHeight(50);

        return Layouts.verticalGroup(0, stageLabel, Layouts.container(levelLabel).padRight(20));
    }

    private static Actor createButtons(Runnable home, Runnable retry, boolean canRetry, Lock lock, Skin hdSkin) {
        TextureActor retryIcon = Layouts.actor(hdSkin, "Hd/UI/GameOver/bottom_icon_restart");
        TextureActor homeIcon = Layouts.actor(hdSkin, "Hd/UI/Icons/bottom_icon_home");

        CustomButton retryButton = UIS.brown(retryIcon, lock, retry);
        CustomButton homeButton = UIS.brown(homeIcon, lock, home);

        retryIcon.setColor(UIS.BROWN_BUTTON_LABEL_COLOR);
        homeIcon.setColor(UIS.BROWN_BUTTON_LABEL_COLOR);

        Layouts.scaleSize(homeIcon, 1.5f);
        Layouts.scaleSize(retryIcon, 1.5f);

        Table buttons = new Table();
        buttons.setFillParent(true);

        // Each button grows to share the row, with 100 px spacing on both sides. When canRetry is
        // false, the home button alone fills the row.
        buttons.defaults().grow().spaceLeft(100).spaceRight(100);
        buttons.add(homeButton).left();
        if (canRetry) {
            buttons.add(retryButton).right();
        }

        return buttons;
    }

    private static Runnable createHeartBreakRunnable(Table contents, Actor heart, Runnable onHeartBroken, boolean lostEnergy) {
        return () -> {
            // With no energy lost there is no break animation, so the follow-up runs immediately.
            if (!lostEnergy) {
                onHeartBroken.run();
                return;
            }

            // The heart starts 10 px low and rises back over 0.1 s while fading in. UIS.breakHeart
            // then adds its pieces to contents, and a 0.3 s delay follows before the callback.
            heart.moveBy(0, -10);
            heart.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.moveBy(0, 10, 0.1f, Interpolation.exp5Out),
                            Actions.fadeIn(0.1f)),
                    Actions.run(() -> UIS.breakHeart(contents::addActor, heart, Utility.nullRunnable(), 4, 0.1f)),
                    Actions.delay(0.3f, Actions.run(onHeartBroken))
            ));
        };
    }

    private Actor createNbHeartsLabel(int nbEnergy, int oldEnergy, Skin hdSkin) {
        CustomLabel nbEnergyLabel = UIS.boldText140(String.valueOf(nbEnergy), UIS.BROWN_BUTTON_LABEL_COLOR);
        CustomLabel oldNbEnergyLabel = UIS.boldText140(String.valueOf(oldEnergy), UIS.BROWN_BUTTON_LABEL_COLOR);

        Actor heart = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Energy/HeartBreaking/heart"), 2F);

        nbEnergyLabel.getColor().a = 0;

        nbEnergyAnimation = () -> {
            // The new count starts 30 px higher and drops into place while the old count drops 30
            // px and fades out. Over 0.1 s the digits appear to roll downward.
            nbEnergyLabel.moveBy(0, 30);

            oldNbEnergyLabel.addAction(Actions.parallel(
                    Actions.moveBy(0, -30, 0.1f),
                    Actions.fadeOut(0.1f)
            ));

            nbEnergyLabel.addAction(Actions.parallel(
                    Actions.moveBy(0, -30, 0.1f),
                    Actions.fadeIn(0.1f)
            ));
        };

        // Both counts share one Stack so they overlap in the same spot during the roll.
        return Layouts.horizontalGroup(20, heart, new Stack(Layouts.container(nbEnergyLabel), Layouts.container(oldNbEnergyLabel)));
    }

    private static Stack createInfiniteHeart(Skin hdSkin) {
        Actor heart = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Energy/HeartBreaking/heart_gold"), 2F);

        Actor godray = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Chest/godray").setAlpha(0.5f), 0.5f);
        Actor whiteGlow = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Chest/white_glow").setAlpha(0.5f), 0.5f);

        // The centre origin makes the godray spin about its middle, turning 180 degrees every 10
        // seconds without end.
        godray.setOrigin(Align.center);

        Group group = new Group();
        group.addActor(Layouts.container(whiteGlow));
        group.addActor(Layouts.container(godray));
        Stack stack = new Stack(Layouts.container(group), heart);

        godray.addAction(Actions.forever(Actions.rotateBy(180, 10)));

        return stack;
    }

    private Runnable createPostHeartBreakRunnable(Actor buttons, Actor nbHeartsLabel) {
        return () -> {
            // Touch is enabled before the fade-in starts, so the buttons can be pressed during the
            // 0.1 s reveal.
            buttons.setTouchable(Touchable.enabled);

            buttons.moveBy(0, -50);
            buttons.addAction(Actions.parallel(
                    Actions.fadeIn(0.1f),
                    Actions.moveBy(0, 50, 0.1f, Interpolation.exp5Out)
            ));

            nbHeartsLabel.moveBy(0, -50);
            // The energy count roll runs only after the label has finished sliding in.
            nbHeartsLabel.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.fadeIn(0.1f),
                            Actions.moveBy(0, 50, 0.1f, Interpolation.exp5Out)
                    ),
                    Actions.run(nbEnergyAnimation)
            ));
        };
    }

    @Override
    public void show() {
        super.show();

        // A barrier with a count of 1. It is completed at the end of the subheader sequence, which
        // releases the second action sequence.
        CompletionBarrierAction screenAppeared = new CompletionBarrierAction(1);

        // The timing is a 1 s wait, a 0.1 s fade of the whole overlay and a 0.1 s pause, then the
        // header stamp. The shake and the subheader slide start when the stamp completes.
        addAction(Actions.sequence(
                Actions.delay(1),
                Actions.fadeIn(0.1f),
                Actions.delay(0.1f),
                Actions.run(() -> {
                    ActionBuilders.prepareStamp(header, 1.5f);
                    header.addAction(ActionBuilders.stamp(() -> {
                        layout.addAction(ActionBuilders.hdShake());

                        subHeader.moveBy(0, 50);
                        subHeader.addAction(Actions.sequence(
                                Actions.delay(0.1f,
                                        Actions.parallel(
                                        Actions.fadeIn(0.1f),
                                        Actions.moveBy(0, -50, 0.1f, Interpolation.exp5Out))),
                                screenAppeared
                        ));
                    }));
                })));

        // This sequence runs alongside the one above but waits on the barrier's lock. The heart
        // sequence therefore starts only after the subheader animation completes.
        addAction(Actions.sequence(
                screenAppeared.lock(),
                Actions.run(heartBreakRunnable::run)));
    }
}
