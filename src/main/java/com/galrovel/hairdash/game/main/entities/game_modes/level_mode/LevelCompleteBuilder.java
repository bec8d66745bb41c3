/*
 * Builds the level-complete popup and plays its reveal animation. createCompleteScreen assembles
 * the header, time, stars, XP gauge, button row and chest, and hides most of them. It registers
 * onShow, which waits briefly and hands off to onAppeared. That method animates the time section,
 * then the stars, then an optional perfect effect, then either updateGauge or the reward step
 * directly. Waits between separate actors use CompletionBarrierAction gates, one Lock is shared by
 * every clickable control, and runTokensAnimation produces the flying gem and XP tokens and
 * reports each arrival through a callback.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.level_mode;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.customization.ui.RandomCosmeticButton;
import com.galrovel.hairdash.game.main.entities.timed_chest.ChestButton;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.FloatActionUtilities;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.text.NumberFormat;

/**
 * Static-only builder; the private constructor throws, so even a reflective instantiation fails.
 */
public final class LevelCompleteBuilder {

    /**
     * Returns the popup with its content transparent; nothing animates until the popup's show
     * animation calls onShow. The configuration's private fields are read directly, which the
     * enclosing class is allowed to do. Example: 2 stars with the reward not yet earned makes
     * blinkRetry true, so the retry icon pulses.
     */
    public static PopupResizable createCompleteScreen(LevelGameOverConfiguration configuration) {
        // One lock is handed to the retry, home and cosmetic buttons and to the chest listener.
        Lock lock = new Lock();
        PopupResizable popupResizable = new PopupResizable();

        // Both barriers are created with a count of one: buttonsAppearBarrier is hit in onAppeared
        // and releases the button row in createButtons; the other gates the cosmetic button's
        // switch to the real gold supplier.
        CompletionBarrierAction buttonsAppearBarrier = new CompletionBarrierAction(1);
        CompletionBarrierAction switchToPlayerStatsGoldValueBarrier = new CompletionBarrierAction(1);

        // if level has reward, we assign start visual gold value
        if (configuration.goldEvolution != PlayerStats.GoldEvolution.NONE) {
            // The displayed gold starts at the start value so the gem tokens later count it up to
            // the end value; with NONE the displayed gold is left untouched.
            configuration.updateGoldValue.accept(configuration.goldEvolution.getStartValue());
        }

        // includes stage and level
        Actor subHeader = createSubHeader(configuration.stage, configuration.level);
        StarsView stars = new StarsView(configuration.nbStars, configuration.twoStars, configuration.threeStars);

        // includes "Time" and value for final time
        Actor timeSection = createTimeSection(configuration.time);

        // the gauge
        ProgressBar gauge = createGauge();

        // The gauge is wrapped with the XP amount; updateGauge later increments it once per earned
        // star.
        LevelCompleteGoldGauge goldSection = new LevelCompleteGoldGauge(gauge, configuration.xpEvolution.getXpValue());

        // retry + (cosmetics icon) + home
        Actor buttons = createButtons(configuration.profileManager, configuration.retryGame, configuration.home,
                configuration.onClose, buttonsAppearBarrier, configuration.nbStars < 3 && !configuration.wasLevelRewardAlreadyEarned,
                configuration.visualGoldValueSupplier, configuration.updateGoldValue,
                switchToPlayerStatsGoldValueBarrier, lock);
        // The click handler receives the chest's outer container, so the chest-button logic can
        // remove it through finalGroup::remove. The chest is not added to contents; onAppeared
        // later adds it to the top bar.
        Container chest = createChest(lock, finalGroup -> {
            ChestButton.createChestButtonOnClick(lock, Utility.nullRunnable(), configuration.profileManager.getChestsManager(),
                                                 configuration.profileManager.getPlayerStats())
                       .accept(finalGroup::remove);
        }, configuration.profileManager.getChestsManager().isChestAvailable());
        // assemble everything together
        Table contents = new Table();
        contents.top().padTop(130);

        contents.add(subHeader).padBottom(70).row();
        contents.add(timeSection).row();
        contents.add(stars)
                            .padBottom(50)
                            .row();
        // growX lets the gold gauge span the full content width.
        contents.add(goldSection).padBottom(10).growX()
                                 .row();

        popupResizable.addVictoryHeader("Congratulation!");
        popupResizable.add(contents);
        popupResizable.add(buttons);
        popupResizable.layoutSize(1200, 1050);
        // The show animation captures the actors built above, so onShow animates the same
        // instances that were laid out here.
        popupResizable.addShowAnimation(() -> onShow(popupResizable, stars, goldSection, subHeader, buttons, chest,
                timeSection, configuration.nbStars, configuration.wasLevelRewardAlreadyEarned, configuration.levelWasAlreadyCompleted,
                configuration.goldCurrencyPosition, configuration.updateGoldValue, configuration.goldEvolution,
                configuration.xpIconPosition, configuration.xpEvolution, configuration.updateGauge,
                configuration.addToTopBar, buttonsAppearBarrier, switchToPlayerStatsGoldValueBarrier));

        // Everything starts transparent and the buttons untouchable; onAppeared and createButtons
        // fade them in one after another, so an actor left opaque here would appear before its
        // turn.
        popupResizable.getLayout().getColor().a = 0;
        goldSection.getColor().a = 0;
        buttons.getColor().a = 0;
        buttons.setTouchable(Touchable.disabled);
        chest.getColor().a = 0;
        // The chest is made invisible as well as transparent until onAppeared adds it to the top
        // bar and positions it.
        chest.setVisible(false);
        timeSection.getColor().a = 0;
        stars.getColor().a = 0;

        // Sends the round-ended event to the combat music controller every time the screen is
        // built.
        AudioControllers.getINSTANCE().get(CombatMusicAudioController.class).onEvent("ROUND_ENDED");
        return popupResizable;
    }

    /**
     * Builds the chest badge: a glow and a rotating godray behind the chest, an alert mark when a
     * chest is available, and a video-ad badge otherwise. onChestClick receives the outer
     * container, the actor that ends up in the top bar, rather than the touched stack.
     */
    public static Container createChest(Lock lock, Consumer<Actor> onChestClick, boolean chestAvailable) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        Actor chest = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Chest/luckybox_diamond"), 0.7f);
        Actor exclamationMark = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Icons/notification_alert"), 1f);
        Actor godray = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Chest/godray"), 0.4f);
        Actor glow = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Chest/white_glow"), 0.6f);
        Actor background = UIS.darkBkg();
        Actor videoIcon = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Chest/icon_video_ad"), 1f);
        Stack videoStack = new Stack(background, videoIcon);

        // Negative top and right padding pushes the alert mark past the chest's corner.
        Stack chestStack = new Stack(chest, Layouts.container(exclamationMark).top().right().padTop(-40).padRight(-20),
                Layouts.container(videoStack));

        Stack group = new Stack();
        group.add(Layouts.container(glow));
        group.add(Layouts.container(godray));
        // padBottom lifts the chest above the centre of the glow and godray.
        group.add(Layouts.container(chestStack).padBottom(35));

        glow.getColor().a = 0.5f;
        godray.getColor().a = 0.7f;
        videoIcon.setColor(ColorConstants.FONT_YELLOW_1);
        videoStack.getColor().a = 0.8f;

        godray.setOrigin(Align.center);
        // 180 degrees every 10 seconds, repeated forever: one full turn every 20 seconds.
        godray.addAction(Actions.forever(Actions.rotateBy(180, 10)));
        // Each cycle rises 10 over 0.2s, drops 10 over 0.2s, then rests 1s, so it repeats every
        // 1.4s with no net drift.
        RepeatAction bounceAnimation = Actions.forever(
                Actions.sequence(Actions.moveBy(0, 10, 0.2f, Interpolation.exp5Out),
                        Actions.moveBy(0, -10, 0.2f, Interpolation.exp5In), Actions.delay(1f)));
        // The single bounce action goes to exactly one actor: with a chest available only the
        // chest sprite bounces; otherwise the whole stack, video badge included, bounces.
        if (chestAvailable) {
            videoStack.setVisible(false);
            chest.addAction(bounceAnimation);
        } else {
            exclamationMark.setVisible(false);
            chestStack.addAction(bounceAnimation);
        }
        Container<Stack> finalGroup = Layouts.container(group).top().right();
        // The listener sits on chestStack, so touches on the glow or godray don't trigger it, and
        // it goes through the shared lock.
        Layouts.addStrictLockTouchdownListener(chestStack, lock, () -> onChestClick.accept(finalGroup));

        return finalGroup;
    }

    private static Actor createSubHeader(int stage, int level) {
        CustomLabel stageLabel = UIS.semiBoldText30("Stage " + stage, UIS.GREYED_OUT_LABEL_COLOR).setLineHeight(30);
        CustomLabel levelLabel = UIS.boldText50(" Level " + level, UIS.GREYED_OUT_LABEL_COLOR).setLineHeight(30);
        return Layouts.verticalGroup(-10, stageLabel, levelLabel);
    }

    /**
     * Formats the time with the default-locale NumberFormat, which keeps at most three fraction
     * digits: 12.3456 becomes "12.346s" in an English locale and uses a comma separator in locales
     * that do.
     */
    private static Actor createTimeSection(float time) {
        CustomLabel timeHeaderStack = UIS.boldText50("TIME", UIS.GREYED_OUT_LABEL_COLOR);
        // The beige constant is copied before its alpha is set to 0.7, so the shared color is not
        // changed.
        Color textColor = new Color(UIS.BEIGE_LABEL_COLOR);
        textColor.a = 0.7f;
        CustomLabel timeValueText = UIS.boldText70(NumberFormat.getInstance().format(time) + "s", textColor);

        return Layouts.horizontalGroup(30, timeHeaderStack, timeValueText);
    }

    /**
     * Only defers: 0.2s on the popup layout, then onAppeared. The delay is an action on the
     * layout, so it advances only while the layout is on the stage.
     */
    private static void onShow(PopupResizable popupResizable, StarsView stars, LevelCompleteGoldGauge goldSection,
            Actor subHeader, Actor buttons, Actor chest, Actor timeSection, int nbStars,
            boolean wasLevelRewardAlreadyEarned, boolean levelWasAlreadyCompleted,
            Supplier<Vector2> goldCurrencyPosition, Consumer<Integer> updateGoldValue,
            PlayerStats.GoldEvolution goldEvolution, Supplier<Vector2> xpIconPosition,
            PlayerStats.PlayerStatXPEvolution xpEvolution, BiConsumer<Float, Integer> updateGauge,
            Consumer<Actor> addToTopBar,
            CompletionBarrierAction buttonsAppearBarrier, CompletionBarrierAction switchToPlayerStatsGoldValueBarrier) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        Stack layout = popupResizable.getLayout();

        Runnable onAppeared = () -> onAppeared(popupResizable, stars, goldSection, subHeader, buttons, chest, timeSection, nbStars, wasLevelRewardAlreadyEarned, levelWasAlreadyCompleted, goldCurrencyPosition, updateGoldValue, goldEvolution, xpEvolution, xpIconPosition, updateGauge, layout, addToTopBar, buttonsAppearBarrier,
                switchToPlayerStatsGoldValueBarrier);

        layout.addAction(Actions.sequence(Actions.delay(0.2f), Actions.run(onAppeared)));
    }

    /**
     * Runs the reveal as one action sequence on the layout: time section, stars, optional perfect
     * effect, then the gauge or reward step. Steps on other actors are awaited through barriers,
     * so each step starts only after the previous actor's animation reaches its barrier.
     */
    private static void onAppeared(PopupResizable popupResizable, StarsView stars, LevelCompleteGoldGauge goldSection,
            Actor subHeader, Actor buttons, Actor chest, Actor timeSection, int nbStars,
            boolean wasLevelRewardAlreadyEarned, boolean levelWasAlreadyCompleted, Supplier<Vector2> goldCurrencyPosition,
            Consumer<Integer> updateGoldValue, PlayerStats.GoldEvolution goldEvolution,
            PlayerStats.PlayerStatXPEvolution xpEvolution, Supplier<Vector2> xpIconPosition, BiConsumer<Float, Integer> updateGauge, Stack layout,
            Consumer<Actor> addToTopBar, CompletionBarrierAction buttonsAppearBarrier,
            CompletionBarrierAction switchToPlayerStatsGoldValueBarrier) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        int yOffsetForGauge = 80;
        CompletionBarrierAction gemsSectionDoneAppearing = new CompletionBarrierAction(1);

        CompletionBarrierAction timeSectionDoneAppearing = new CompletionBarrierAction(1);
        // The sequence waits at timeSectionDoneAppearing.lock() until the time section's own
        // sequence reaches that barrier after its fade, so the stars start 0.15s after the time
        // section has finished.
        layout.addAction(Actions.sequence(Actions.run(() -> {
        }), Actions.delay(0.1f), Actions.run(() -> {
            // timeSection
            timeSection.moveBy(0, 70);
            // Shifted up 70 and then moved up 10 more while fading in over 0.1s, 80 in total.
            timeSection.addAction(Actions.sequence(
                    Actions.parallel(Actions.fadeIn(0.1f), Actions.moveBy(0, 10, 0.1f)),
                    timeSectionDoneAppearing));
        }), timeSectionDoneAppearing.lock(), Actions.delay(0.15f), Actions.run(() -> stars.addAction(Actions.fadeIn(0.1f))),
                Actions.delay(0.2f)
                , Actions.run(() -> stars.triggerStarsAppearance(done -> {
            // The shake runs on every call of the callback whether or not done is true; the reward
            // flow continues only when done is true.
            popupResizable.getLayout().addAction(ActionBuilders.hdShake());
            if (done) {
                // This barrier lets both star outcomes share the follow-up: with three stars it is
                // hit only from the perfect effect's callback, otherwise at once.
                CompletionBarrierAction barrier = new CompletionBarrierAction(1);
                if (nbStars == 3) {
                    stars.triggerPerfect(() -> {
                        popupResizable.getLayout().addAction(ActionBuilders.hdShake());
                        popupResizable.spawnConfettis();
                        barrier.hit();
                    });
                } else {
                    barrier.hit();
                }

                // The follow-up waits for the barrier and then 0.2s before building the gauge-done
                // step and choosing whether to animate the gauge.
                layout.addAction(Actions.sequence(barrier.lock(), Actions.delay(0.2f), Actions.run(() -> {
                    // Runs after the XP gauge animation, or at once when the level reward was
                    // already earned. It spawns the gem reward unless the level was completed
                    // before, and in both cases reveals the buttons and the chest.
                    Runnable onGaugeAnimationDone = () -> {
                        if (levelWasAlreadyCompleted) {
                            gemsSectionDoneAppearing.hit();
                        } else {

                            // The gem burst is centred on the time section, converted to popup
                            // coordinates, and lifted 100 units above it.
                            Vector2 headerPosition = timeSection.localToAscendantCoordinates(popupResizable,
                                    new Vector2());
                            float originalSpawnX = headerPosition.x + timeSection.getWidth() / 2f;
                            float originalSpawnY = headerPosition.y + timeSection.getHeight() / 2f + 100;

                            TextureActor glow = Layouts.actor(hdSkin, "Hd/UI/Chest/white_glow");

                            // gem section appearing
                            HorizontalGroup
                                    text = Layouts.horizontalGroup(5,
                                    Layouts.container(UIS.boldOutlineText70("+" +
                                            (goldEvolution.getEndValue() - goldEvolution.getStartValue()), Color.WHITE)).padBottom(15),
                                    Layouts.actor(hdSkin, "Hd/UI/Common/icon_gem"));

                            // The gained amount is end minus start: with start 120 and end 150 the
                            // label reads "+30" and 30 gem tokens are launched below.
                            addToTopBar.accept(glow);
                            addToTopBar.accept(text);

                            // Subtracting half of each size centres the glow and the label on the
                            // spawn point.
                            glow.setPosition(originalSpawnX - glow.getWidth() / 2, originalSpawnY - glow.getHeight() / 2);

                            text.setPosition(originalSpawnX - text.getWidth() / 2, originalSpawnY - text.getHeight() / 2);

                            CompletionBarrierAction textAppearedBarrier = new CompletionBarrierAction(1);

                            // Both start invisible and appear together after 0.3s, the same moment
                            // the token launch on the glow fires.
                            glow.setAlpha(0);
                            text.getColor().a = 0;
                            // Text timeline: 0.3s wait, 0.1s fade-in, 0.2s hold, 0.8s fade-out, so
                            // the barrier is reached and the label removed about 1.4s after this
                            // step starts.
                            text.addAction(Actions.sequence(Actions.delay(0.3f), Actions.fadeIn(0.1f), textAppearedBarrier,
                                    Actions.delay(0.2f, Actions.fadeOut(0.8f)), gemsSectionDoneAppearing, Actions.removeActor()));

                            glow.addAction(Actions.sequence(Actions.delay(0.3f), Actions.alpha(0.8f, 0.1f),
                                    Actions.delay(0.2f, Actions.fadeOut(0.8f)), Actions.removeActor()));

                            // A second action on the glow fires at 0.3s, before the first glow
                            // sequence removes the glow at about 1.4s, so the removal can't cancel
                            // the launch. Tokens fly toward a point 50 right of and 900 below the
                            // spawn point, in stage coordinates, and each arrival adds one to the
                            // displayed gold.
                            glow.addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(() -> {
                                runTokensAnimation(goldEvolution.getEndValue() - goldEvolution.getStartValue(),
                                        "Hd/UI/Common/icon_gem", originalSpawnX - 30, originalSpawnY,
                                        () -> popupResizable.localToStageCoordinates(new Vector2(originalSpawnX + 50, originalSpawnY - 900)),
                                        popupResizable, updateGoldValue,
                                        goldEvolution.getStartValue(), addToTopBar);
                            })));
                        }

                        // Runs in both branches: the button barrier is hit immediately and the
                        // chest appears one second later.
                        popupResizable.addAction(Actions.sequence(Actions.run(buttonsAppearBarrier::hit), Actions.delay(1f),
                                Actions.run(() -> {
                                    chest.setVisible(true);
                                    addToTopBar.accept(chest);
                                    // Relies on addToTopBar having given the chest a parent. The
                                    // chest's right edge overhangs the parent's right edge by 15,
                                    // and its bottom sits 100 below the parent's top.
                                    chest.setPosition(chest.getParent().getWidth() - chest.getWidth() + 15, chest.getParent().getHeight() - 100);

                                    // The fade waits a further 0.6s, so the chest becomes visible
                                    // about 1.6s after this step starts.
                                    chest.addAction(Actions.delay(0.6f, Actions.fadeIn(0.1f)));

                                })));
                    };

                    // When the reward was already earned, updateGauge is skipped and the gold
                    // gauge stays transparent.
                    if (wasLevelRewardAlreadyEarned) {
                        onGaugeAnimationDone.run();
                    } else {
                        updateGauge(popupResizable, stars, goldSection, nbStars, onGaugeAnimationDone, xpEvolution,
                                xpIconPosition, updateGauge, addToTopBar);
                    }
                })));
            }
        }))));
    }

    /**
     * Fades in the gauge, flashes each earned star while incrementing the gauge, then launches XP
     * tokens and schedules onGaugeAnimationDone one second later.
     */
    private static void updateGauge(PopupResizable popupResizable, StarsView stars, LevelCompleteGoldGauge goldSection,
            int nbStars, Runnable onGaugeAnimationDone, PlayerStats.PlayerStatXPEvolution xpEvolution,
            Supplier<Vector2> xpIconPosition, BiConsumer<Float, Integer> updateGauge, Consumer<Actor> addToTopBar) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        goldSection.addAction(Actions.delay(0.1f, Actions.fadeIn(0.1f)));
        popupResizable.addAction(Actions.delay(0.3f, Actions.run(() -> {

            float delayBetweenGaugeIncrements = 0.3f;
            // Star i flashes i*0.3s after the 0.3s start delay: for 2 stars at 0 and 0.3s; with 0
            // stars nothing flashes.
            for (int i = 0; i < nbStars; i++) {
                int finalI = i;
                popupResizable.addAction(Actions.delay(i * delayBetweenGaugeIncrements, Actions.run(() -> { // flashes star
                                                                                                           // and increment
                                                                                                           // gold section
                                                                                                           // gauge
                            stars.flash(finalI);
                            goldSection.incrementGauge();
                        }
                )));
            }

            // The follow-up comes one extra interval after the last increment, at 0.3*(nbStars+1):
            // 0.9s for two stars, 0.3s for none.
            popupResizable.addAction(
                    Actions.delay(delayBetweenGaugeIncrements * (nbStars + 1), Actions.run(() -> {
                        // The hint shows only for fewer than three stars.
                        if (nbStars < 3) {
                            goldSection.displayHint();
                        }

                        // The buttons and gem reward wait one second after the XP tokens are
                        // launched, not after they land.
                        popupResizable.addAction(Actions.delay(1f, Actions.run(onGaugeAnimationDone)));


                        Vector2 gaugePosition = goldSection.localToAscendantCoordinates(popupResizable, new Vector2());
                        // XP tokens burst from the gauge centre shifted 80 left and 55 down.
                        float originalSpawnX = gaugePosition.x + goldSection.getWidth() / 2f - 80;
                        float originalSpawnY = gaugePosition.y + goldSection.getHeight() / 2f - 55;

                        // Each arrival reports the final percent and level rather than a running
                        // value; the count passed in is ignored, so the start value 0 has no
                        // effect.
                        runTokensAnimation(xpEvolution.getXpValue(), "Hd/UI/Common/xp_token", originalSpawnX,
                                originalSpawnY, xpIconPosition, popupResizable,
                                ignored -> updateGauge.accept(xpEvolution.getFinalGaugePercent(), xpEvolution.getFinalLevel()),
                                0,
                                addToTopBar);
                    })));
        })));
    }

    /**
     * Launches amount tokens, each handed to FloatActionUtilities.floatAction with a random ring
     * point and the target. As tokens land it calls updateGoldValue with start+1, start+2 and so
     * on. A zero or negative amount launches nothing and never calls back.
     */
    private static void runTokensAnimation(int amount, String tokenRegion, float originalSpawnX, float originalSpawnY,
            Supplier<Vector2> targetPosition, PopupResizable popupResizable, Consumer<Integer> updateGoldValue,
            int startValue, Consumer<Actor> addToTopBar) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        // A one-element array lets the completion lambdas share and change one counter. It counts
        // landings, not token indices, so reported values rise by one in whatever order tokens
        // land: start 120 with 30 tokens ends at 150.
        int[] currentValue = {startValue};
        for (int i = 0; i < amount; i++) {
            FloatActionUtilities.FloatActor actor = new FloatActionUtilities.FloatActor(
                    Layouts.scaleSize(Layouts.actor(hdSkin, tokenRegion), 0.75f));
            addToTopBar.accept(actor);

            Runnable goldHit = () -> {
                updateGoldValue.accept(++currentValue[0]);
            };


            // initial floating random position
            int ray = MathUtils.random(30, 130);
            // Radius is an integer from 30 to 130 inclusive and the angle a whole degree from 0 to
            // 360, so tokens scatter on a ring: 90° at radius 100 puts the ring point 100 above
            // the spawn point.
            float angle = MathUtils.random(360) * MathUtils.degreesToRadians;
            float spawnX = originalSpawnX + ray * MathUtils.cos(angle);
            float spawnY = originalSpawnY + ray * MathUtils.sin(angle);

            // The token starts hidden at the centre; the ring point goes to floatAction
            // separately.
            actor.setPosition(originalSpawnX, originalSpawnY);
            actor.setVisible(false);

            // Removal and the value update happen together, so the displayed amount grows only as
            // tokens disappear.
            Runnable floatCompletion = () -> {
                actor.remove();
                goldHit.run();

            };
            // The target is read once per token when it is launched and converted from stage to
            // popup coordinates; later movement of the target is not followed.
            Vector2 goldPos = popupResizable.stageToLocalCoordinates(targetPosition.get());

            FloatActionUtilities.floatAction(i, actor, floatCompletion, spawnX, spawnY, goldPos.x, goldPos.y, 0.4f, 0.01f);
        }
    }

    /**
     * Builds the bottom row: retry, a cosmetic button with a gold-dependent godray behind it, and
     * home. The row stays hidden and untouchable until buttonsAppearBarrier is hit.
     */
    private static Actor createButtons(ProfileManager profileManager, Runnable retryGame, Runnable home,
            Runnable onClose, CompletionBarrierAction buttonsAppearBarrier, boolean blinkRetry,
            Supplier<Integer> visualGoldValueSupplier, Consumer<Integer> updateGoldValue,
            CompletionBarrierAction switchToPlayerStatsGoldValueBarrier, Lock lock) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        PlayerStats playerStats = profileManager.getPlayerStats();

        TextureActor retryIcon = Layouts.actor(hdSkin, "Hd/UI/GameOver/bottom_icon_restart");
        TextureActor homeIcon = Layouts.actor(hdSkin, "Hd/UI/Icons/bottom_icon_resume");

        Actor godray = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Chest/godray"), 0.5f);

        Actor glow = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Chest/white_glow"), 1f);

        Group godrayGroup = new Group();
        godrayGroup.addActor(glow);
        godrayGroup.addActor(godray);
        glow.getColor().a = 0.4f;
        godray.getColor().a = 1f;
        godray.setOrigin(Align.center);
        godray.addAction(Actions.forever(Actions.rotateBy(180, 10)));

        Layouts.centerInParent(glow, godrayGroup);
        Layouts.centerInParent(godray, godrayGroup);

        // Retry and home each run their action and then onClose, through the shared lock.
        CustomButton retryButton = UIS.brown(retryIcon, lock, () -> {
            retryGame.run();
            onClose.run();
        });
        final CustomButton homeButton = UIS.blue(homeIcon, lock, () -> {
            home.run();
            onClose.run();
        });

        // onGoldChanged is run once immediately, every 0.5s on the cosmetic button, and after a
        // random assignment.
        Mutables.MutableRunnable onGoldChanged = new Mutables.MutableRunnable();
        // goldBeforeClick records the real gold at the start of a cosmetic action, so the last
        // callback can set the displayed gold back to it.
        int[] goldBeforeClick = new int[1];
        RandomCosmeticButton cosmeticButton = new RandomCosmeticButton(profileManager, lock, hdSkin,
                () -> { // if buy new cosmetic button
                    // After a purchase the displayed gold snaps to the player's real gold. The
                    // lock is released 0.2s later through an action on retryButton, which advances
                    // only while that button is on the stage.
                    updateGoldValue.accept(playerStats.getGolds());
                    retryButton.addAction(
                            Actions.delay(0.2f, Actions.run(lock::unlock))); // static time lock when buying new cosmetic
                }, () ->
        { // if randomly assign new cosmetic button
            onGoldChanged.run();
            lock.unlock();
        }, part -> {
            // Each equipped part is reported to analytics by ID, type name and name.
            ServiceProvider.get(AnalyticsManager.class).onEquipmentEquipped(part.getID(),
                    part.getPartType().getTypeAsName(), part.getName());
        }, visualGoldValueSupplier,
                () -> {
                    goldBeforeClick[0] = playerStats.getGolds();
                }, () -> updateGoldValue.accept(goldBeforeClick[0]));

        retryIcon.setColor(UIS.BROWN_BUTTON_LABEL_COLOR);
        homeIcon.setColor(UIS.BROWN_BUTTON_LABEL_COLOR);

        Layouts.scaleSize(homeIcon, 1.5f);
        Layouts.scaleSize(retryIcon, 1.5f);

        // Checked every frame: the godray group is hidden while the displayed gold is below 20 and
        // shown from 20 up, so 19 hides it and 20 shows it.
        godrayGroup.addAction(Actions.forever(Actions.run(() -> {
            if (visualGoldValueSupplier.get() < 20) {
                godrayGroup.getColor().a = 0;
            } else {
                godrayGroup.getColor().a = 1;
            }
        })));
        cosmeticButton.addAction(
                Actions.forever(Actions.sequence(Actions.delay(0.5f), Actions.run(onGoldChanged))));// updates visual gold
        // Until switchToPlayerStatsGoldValueBarrier is hit, the cosmetic button uses the supplier
        // passed in; after that it reads the player's real gold.
        cosmeticButton.addAction(Actions.sequence(switchToPlayerStatsGoldValueBarrier.lock(),
                Actions.run(() -> cosmeticButton.setVisualGoldSupplier(() -> profileManager.getPlayerStats().getGolds()))));

        onGoldChanged.run();

        Table buttons = new Table();
        // Retry and home share a uniform width while the middle stack takes half the table width,
        // with 20 spacing on each side of every cell.
        buttons.defaults().growY().spaceLeft(20f).spaceRight(20f);
        buttons.add(retryButton).growX().uniformX();
        buttons.add(new Stack(Layouts.container(godrayGroup), cosmeticButton)).growX().width(Value.percentWidth(0.5f, buttons));
        buttons.add(homeButton).growX().uniformX();

        // The row sits 75 above the bottom, inset 100 on both sides, and is 175 high.
        final Container<Table> buttonsFinal =
                Layouts.container(buttons).bottom().padBottom(75).fillX().padLeft(100).padRight(100).height(175);

        // When the barrier opens, the row becomes touchable and fades in over 0.1s. Retry and home
        // are first reset to transparent and fade in 0.3s later, so the cosmetic button appears
        // first.
        buttonsFinal.addAction(Actions.sequence(buttonsAppearBarrier.lock(), Actions.run(() -> {
            buttonsFinal.setVisible(true);

            retryButton.getColor().a = 0;
            homeButton.getColor().a = 0;

            buttonsFinal.setTouchable(Touchable.enabled);
            buttonsFinal.addAction(Actions.fadeIn(0.1f));
            retryButton.addAction(Actions.delay(0.3f, Actions.fadeIn(0.1f)));
            homeButton.addAction(Actions.delay(0.3f, Actions.fadeIn(0.1f)));
        })));

        // Retry pulses when fewer than three stars were earned and the reward was not yet earned:
        // alpha eases to 0.5 over 0.5s, snaps back to 1 with zero duration, and repeats.
        if (blinkRetry) {
            retryIcon.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.5f, 0.5f, Interpolation.pow2In),
                    Actions.alpha(1f, 0f, Interpolation.pow2Out))));
        }


        return buttonsFinal;
    }

    /**
     * Builds a 1000 by 100 gold progress bar ranging from 0 to 3 and marks it disabled.
     */
    private static ProgressBar createGauge() {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        ProgressBar gauge = UIS.goldBar(0, 3, 0.2f, false, Interpolation.exp5Out);
        gauge.setHeight(100);
        gauge.setWidth(1000);
        gauge.setDisabled(true);
        return gauge;
    }

    private LevelCompleteBuilder() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Immutable bundle of everything the screen needs; the enclosing builder reads its private
     * fields directly, so it has no getters.
     */
    public static class LevelGameOverConfiguration {
        private final ProfileManager profileManager;
        private final int nbStars;
        private final float time;
        private final float twoStars;
        private final float threeStars;
        private final boolean levelWasAlreadyCompleted;
        private final boolean wasLevelRewardAlreadyEarned;
        private final boolean goldMultiplied;
        private final int level;
        private final int stage;
        private final Supplier<Integer> visualGoldValueSupplier;
        private final Supplier<Vector2> goldCurrencyPosition;
        private final Consumer<Integer> updateGoldValue;
        private final Supplier<Vector2> xpIconPosition;
        private final BiConsumer<Float, Integer> updateGauge;
        private final Runnable home;
        private final Runnable retryGame;
        private final Runnable onClose;
        private final Consumer<Actor> addToTopBar;
        private final PlayerStats.PlayerStatXPEvolution xpEvolution;
        private final PlayerStats.GoldEvolution goldEvolution;

        public LevelGameOverConfiguration(ProfileManager profileManager, int nbStars, float time, float twoStars,
                float threeStars,
                boolean levelWasAlreadyCompleted, boolean wasLevelRewardAlreadyEarned, boolean goldMultiplied,
                int level, int stage, Supplier<Integer> visualGoldValueSupplier,
                Supplier<Vector2> goldCurrencyPosition, Consumer<Integer> updateGoldValue,
                Supplier<Vector2> xpIconPosition, BiConsumer<Float, Integer> updateGauge, Runnable home,
                Runnable retryGame,
                Runnable onClose, Consumer<Actor> addToTopBar, PlayerStats.PlayerStatXPEvolution xpEvolution,
                PlayerStats.GoldEvolution goldEvolution) {
            this.profileManager = profileManager;
            this.nbStars = nbStars;
            this.time = time;
            this.twoStars = twoStars;
            this.threeStars = threeStars;
            this.levelWasAlreadyCompleted = levelWasAlreadyCompleted;
            this.wasLevelRewardAlreadyEarned = wasLevelRewardAlreadyEarned;
            this.goldMultiplied = goldMultiplied;
            this.level = level;
            this.stage = stage;
            this.visualGoldValueSupplier = visualGoldValueSupplier;
            this.goldCurrencyPosition = goldCurrencyPosition;
            this.updateGoldValue = updateGoldValue;
            this.xpIconPosition = xpIconPosition;
            this.updateGauge = updateGauge;
            this.home = home;
            this.retryGame = retryGame;
            this.onClose = onClose;
            this.addToTopBar = addToTopBar;
            this.xpEvolution = xpEvolution;
            this.goldEvolution = goldEvolution;
        }
    }
}
