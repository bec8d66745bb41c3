/*
 * Builds the hard-mode arcade game-over overlay: a stamped title and subtitle, the local score
 * ladder on the left, the score and an online veteran leaderboard on the right, and retry and
 * main-menu choices at the bottom. Every piece starts fully transparent and is revealed by chained
 * actions that wait on completion barriers. show() releases showBarrier. The end of the header
 * stamp releases headerAppeared, which starts the subtitle, score, ladder and leaderboard.
 * leaderboardAppeared then fades the buttons in. Retry and main menu can be triggered by touch or
 * by input commands, and one shared lock decides which choice gets through.
 */
package com.galrovel.hairdash.game.main.entities.horde.arcade;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController;
import com.galrovel.hairdash.game.main.entities.horde.HordeLadder;
import com.galrovel.hairdash.game.main.entities.horde.HordeRankingManager;
import com.galrovel.hairdash.game.main.entities.horde.LeaderboardView;
import com.galrovel.hairdash.game.main.inputs.InputsController;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.touchable;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.slide;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.stamp;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;
import static com.galrovel.hairdash.utilities.scene2d.UIS.darkBkg;

public class ArcadeGameOverHard extends NonOpaqueResizable {
    /**
     * Stays shut until show() hits it, so no reveal animation and no best-score confetti starts
     * while the overlay is built but not yet displayed.
     */
    private final CompletionBarrierAction showBarrier = new CompletionBarrierAction(1);

    public ArcadeGameOverHard(final int score, boolean isBest, final HordeRankingManager hordeRankingManager,
                              final Runnable home, final Runnable retry) {
        setTouchable(Touchable.enabled);
        // Commands left by the previous screen are dropped first; createFinalButtons then
        // registers RETRY and CANCEL for this overlay.
        ServiceProvider.get(InputsController.class).clearCommands();

        Mutables.MutableRunnable focusNewEntry = new Mutables.MutableRunnable();
        Mutables.MutableRunnable registerSecondListener = new Mutables.MutableRunnable();

        // With a count of 1, the single hit at the end of the header stamp releases every action
        // locked on it.
        CompletionBarrierAction headerAppeared = new CompletionBarrierAction(1);
        // Reached at the end of the ladder's reveal sequence and also handed to HordeLadder and
        // LeaderboardView; the final buttons wait on it before fading in.
        CompletionBarrierAction leaderboardAppeared = new CompletionBarrierAction(1);
        // Shared by the touch listeners and the input commands of both choices, so a single lock
        // arbitrates between retry and main menu.
        Lock lock = new Lock();

        ArcadeLeaderboardManager arcadeManager = ServiceProvider.get(ArcadeLeaderboardManager.class);
        final HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        TextureRegionDrawable blackLayer = new TextureRegionDrawable(hdSkin.getRegion("Hd/UI/Common/common_background"));

        TextureActor header = Layouts.actor(hdSkin, "Hd/UI/StylizedText/game_over");
        Actor subHeader = createSubHeader();
        VerticalGroup title = Layouts.verticalGroup(15, header);

        // The shake runnable shakes this whole overlay rather than the ladder, and the confetti
        // runnable reuses spawnConfettis; the returned section also receives a second reveal
        // sequence further down.
        Actor ladder = createLadderSection(score, isBest, hordeRankingManager, headerAppeared, leaderboardAppeared,
                () -> {
                    addAction(ActionBuilders.hdShake());
                }, this::spawnConfettis, new Mutables.MutableConsumer<>());
        Actor leaderboard = createLeaderboardSection(headerAppeared, leaderboardAppeared);
        // Going home also clears the last registered arcade name in the shared manager, while
        // retry is passed unwrapped and keeps it.
        Actor finalButtons = createFinalButtons(Utility.wrap(home, () -> arcadeManager.setLastNameRegistered(null)), retry,
                registerSecondListener, lock, hdSkin);
        Actor rewardSection = createRewardSection(score, isBest, headerAppeared);

        Table rightTable = new Table();
        // Negative top padding pulls the score block up toward the title rows.
        rightTable.add(rewardSection).padTop(-50).row();
        rightTable.add(UIS.semiBoldText40("Online leaderboard", UIS.GREYED_OUT_LABEL_COLOR)).padBottom(10).row();
        rightTable.add(leaderboard).grow().row();

        Table layout = new Table();
        layout.add(title).padTop(50).padBottom(10).colspan(2).row();
        layout.add(subHeader).padBottom(50).colspan(2).row();
        layout.add(ladder).left().width(850).growY().padLeft(50).padBottom(25);
        layout.add(rightTable).right().width(850).growY().padLeft(50).padBottom(25).row();
        layout.stack(Layouts.container(finalButtons)).padBottom(25).colspan(2);

        Table root = new Table(hdSkin);
        root.setFillParent(true);
        root.background(blackLayer);
        root.add(layout).grow();

        addActor(root);
        AudioControllers.getINSTANCE().get(CombatMusicAudioController.class).onEvent("ROUND_ENDED");

        // The overlay and each piece that fades or slides in start at alpha 0; the header is
        // instead prepared for its stamp effect with 1.5f.
        getColor().a = 0;
        ActionBuilders.prepareStamp(header, 1.5f);
        subHeader.getColor().a = 0;
        finalButtons.getColor().a = 0;
        ladder.getColor().a = 0;
        rewardSection.getColor().a = 0;

        // Reveal order after show(): the overlay fades in over 0.1s; the header stamps after a
        // 0.1s delay and hits headerAppeared when done; the subtitle slides, and the score, ladder
        // and leaderboard start after a further 0.2s; the buttons fade in 0.1s after
        // leaderboardAppeared is released.
        addAction(sequence(showBarrier.lock(), fadeIn(0.1f)));
        header.addAction(sequence(showBarrier.lock(), delay(0.1f), stamp(() -> headerAppeared.hit())));
        subHeader.addAction(sequence(headerAppeared.lock(), slide(subHeader, 0, 50)));
        rewardSection.addAction(sequence(headerAppeared.lock(), delay(0.2f), fadeIn(0.1f)));
        ladder.addAction(sequence(headerAppeared.lock(), delay(0.2f), run(focusNewEntry), leaderboardAppeared));
        leaderboard.addAction(sequence(headerAppeared.lock(), delay(0.2f)));
        finalButtons.addAction(sequence(leaderboardAppeared.lock(), delay(0.1f), fadeIn(0.1f)));
    }

    /**
     * headerAppeared does not drive this section; the constructor gates the score's fade-in. For a
     * best score, confetti is queued behind showBarrier, so it bursts when the overlay is shown
     * rather than at construction.
     */
    private Actor createRewardSection(int score, boolean isBest, CompletionBarrierAction headerAppeared) {
        CustomLabel scoreLabel = UIS.boldText70("SCORE", UIS.ORANGE_LABEL_COLOR);
        CustomLabel scoreValue = UIS.boldText70(String.valueOf(score), UIS.BEIGE_LABEL_COLOR);

        VerticalGroup vGroup = new VerticalGroup();
        vGroup.addActor(scoreLabel);
        vGroup.addActor(scoreValue);

        if (isBest) {
            addAction(sequence(showBarrier.lock(), run(this::spawnConfettis)));
        }

        return vGroup;
    }

    /**
     * Wraps a HordeLadder over a dark background. The section waits for startBarrier, pauses 0.3s,
     * becomes touchable and slides with offset (-50, 0). The end of that slide reaches
     * ladderAppeared, which the HordeLadder also receives, and finishedAppearingBarrier is handed
     * on to the ladder.
     */
    private static Actor createLadderSection(int score, boolean newBest, HordeRankingManager hordeRankingManager,
                                             CompletionBarrierAction startBarrier,
                                             CompletionBarrierAction finishedAppearingBarrier,
                                             Runnable shakeRunnable, Runnable spawnConfettisRunnable,
                                             Mutables.MutableConsumer<String> onTitleChanged) {
        CompletionBarrierAction ladderAppeared = new CompletionBarrierAction(1);
        Actor darkBkg = darkBkg();

        HordeLadder hordeLadder = new HordeLadder(hordeRankingManager, newBest, score, shakeRunnable, spawnConfettisRunnable,
                ladderAppeared, finishedAppearingBarrier, onTitleChanged);

        Stack stack = new Stack();
        stack.add(darkBkg);
        stack.add(container(hordeLadder).fill().padBottom(10));

        Table table = new Table();
        table.add(stack).grow().row();
        table.getColor().a = 0;
        table.addAction(sequence(startBarrier.lock(), delay(0.3f),
                touchable(Touchable.enabled), slide(table, -50, 0),
                ladderAppeared));

        return table;
    }

    /**
     * Uses the same stacked background and delayed slide-in pattern as the ladder section, for the
     * online VETERAN leaderboard. The view itself gets both the start barrier and the finished
     * barrier.
     */
    private static Actor createLeaderboardSection(CompletionBarrierAction startBarrier, CompletionBarrierAction finishedAppearingBarrier) {
        CompletionBarrierAction ladderAppeared = new CompletionBarrierAction(1);
        Actor darkBkg = darkBkg();

        LeaderboardView leaderboardView = new LeaderboardView(RogueModeController.LeaderboardMode.VETERAN, startBarrier,
                finishedAppearingBarrier);

        Stack stack = new Stack();
        stack.add(darkBkg);
        stack.add(container(leaderboardView).fill().padBottom(10));

        Table table = new Table();
        table.add(stack).grow().row();
        table.getColor().a = 0;
        table.addAction(sequence(startBarrier.lock(), delay(0.3f),
                touchable(Touchable.enabled), slide(table, -50, 0),
                ladderAppeared));

        return table;
    }


    private static Actor createSubHeader() {
        CustomLabel stageLabel = UIS.semiBoldText60("World 2", UIS.GREYED_OUT_LABEL_COLOR).setLineHeight(50);
        return Layouts.verticalGroup(0, stageLabel);
    }


    /**
     * Builds main menu (CANCEL icon) and retry (RETRY icon) rows. Touch listeners and input
     * commands both go through the same lock. The commands call take() first and return without
     * running when it is false, so once one choice holds the lock, later presses do nothing.
     */
    private static Actor createFinalButtons(Runnable home, Runnable retry,
                                            Mutables.MutableRunnable registerSecondListener,
                                            Lock lock, Skin hdSkin) {
        InputsController inputsController = ServiceProvider.get(InputsController.class);
        Actor retryIcon = inputsController.getIcon(InputsController.InputAction.RETRY);
        CustomLabel retryLabel = UIS.boldText70("RETRY", UIS.BEIGE_LABEL_COLOR);

        Actor cancelIcon = inputsController.getIcon(InputsController.InputAction.CANCEL);
        CustomLabel mainMenuLabel = UIS.boldText70("MAIN MENU", UIS.BEIGE_LABEL_COLOR);

        HorizontalGroup retrySection = Layouts.horizontalGroup(20, retryIcon, retryLabel);
        Layouts.addStrictLockTouchdownListener(retrySection, lock, retry);
        HorizontalGroup mainMenuSection = Layouts.horizontalGroup(20, cancelIcon, mainMenuLabel);
        Layouts.addStrictLockTouchdownListener(mainMenuSection, lock, home);
        HorizontalGroup buttons = Layouts.horizontalGroup(50, mainMenuSection, retrySection);

        inputsController.setCommand(InputsController.InputAction.RETRY, () -> {
            if (!lock.take()) {
                return;
            }

            retry.run();
        });
        inputsController.setCommand(InputsController.InputAction.CANCEL, () -> {
            if (!lock.take()) {
                return;
            }

            home.run();
        });

        return buttons;
    }

    /**
     * Each call adds a new darker and a new regular confetti emitter to this overlay. The darker
     * one is added first, so it draws beneath the regular one, and Layouts positions both relative
     * to this actor.
     */
    private void spawnConfettis() {
        ParticleActor confettisParticles = ParticleManager.getInstance().createParticle("data/Particles/confettis_hd.p");
        ParticleActor confettisParticlesDarker = ParticleManager.getInstance().createParticle("data/Particles/confettis_hd_darker.p");
        addActor(confettisParticlesDarker);
        addActor(confettisParticles);

        Layouts.setupConfettisParticle(this, confettisParticles, confettisParticlesDarker);
    }

    /**
     * Hitting showBarrier here starts every reveal action queued in the constructor; until then
     * the overlay stays transparent.
     */
    @Override
    public void show() {
        super.show();
        showBarrier.hit();
    }

}
