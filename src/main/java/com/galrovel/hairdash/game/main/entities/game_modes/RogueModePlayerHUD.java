/*
 * In-game HUD for the rogue and level game modes, built as a scene2d group. The constructor binds
 * the shared InputsController to player attacks and pause, and takes keyboard focus. It stacks
 * speed particles, the player-input overlay, a pause dim and the tutorial overlay as children. It
 * also creates a progression HUD (infinite or level) and places it on the separate HDUIStage,
 * where score, gold and blitz updates reach it. The controller calls the on* methods to stamp
 * animated banners onto this group. Those banners share timerAppearBarrier, which
 * onInfiniteStarted or onSurviveStarted must hit so the progression timer can appear.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.rafaskoberg.gdx.typinglabel.TypingLabel;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.audio_controllers.TrialAudioController;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerInputsAndScoreObserverFactory;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.inputs.InputsController;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.TypingLabelBuilder;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.badlogic.gdx.math.Interpolation.circleIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;
import static com.galrovel.hairdash.utilities.constants.ColorConstants.FONT_YELLOW_1;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.bouncyGrowAndPeriodicSqueeze;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.infiniteShake;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.prepareStamp;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.rotateLeftAndRight;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.shake;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.stamp;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.copyPosition;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.horizontalGroup;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.verticalGroup;

public class RogueModePlayerHUD extends BaseGroup {

    /**
     * Adds two confetti emitters and two spark emitters to parent and starts them. The lighter
     * confetti goes last in parent's child order, so it draws above everything. The darker
     * confetti is inserted just behind actorFront, and the sparks just behind panel. onNewRecord
     * and onBossPatternWon pass the same group as both actorFront and panel.
     */
    public static void spawnConfettis(Group parent, Actor actorFront, Group panel, int sparksYOffset) {
        ParticleActor confettisParticles = ParticleManager.getInstance().createParticle("data/Particles/confettis.p");
        ParticleActor confettisParticlesDarker = ParticleManager.getInstance().createParticle("data/Particles/confettis_darker.p");

        parent.addActor(confettisParticles);
        parent.addActorBefore(actorFront, confettisParticlesDarker);

        // Both confetti emitters sit at a fixed y of 340 in parent coordinates, whatever the
        // parent's height.
        confettisParticles.setY(340F);
        confettisParticlesDarker.setY(340F);
        Layouts.centerXInParent(confettisParticles, parent);
        Layouts.centerXInParent(confettisParticlesDarker, parent);

        // After centring on the parent, each emitter is moved left by half its own width.
        confettisParticles.moveBy(-confettisParticles.getWidth() / 2, 0);
        confettisParticlesDarker.moveBy(-confettisParticlesDarker.getWidth() / 2, 0);

        confettisParticles.startEmitting();
        confettisParticlesDarker.startEmitting();

        ParticleActor explosionParticlesRight = ParticleManager.getInstance().createParticle("data/Particles/bonus_impact_lighter.p");
        ParticleActor explosionParticlesLeft = ParticleManager.getInstance().createParticle("data/Particles/bonus_impact_lighter_inverted.p");

        parent.addActorBefore(panel, explosionParticlesRight);
        parent.addActorBefore(panel, explosionParticlesLeft);

        // Sparks start at panel's position and are offset to either side of its horizontal centre.
        // For a panel 200 wide, the right emitter moves by 130 and the left by 70, both raised by
        // sparksYOffset.
        copyPosition(explosionParticlesRight, panel);
        copyPosition(explosionParticlesLeft, panel);
        explosionParticlesRight.moveBy(panel.getWidth() / 2 + 30, sparksYOffset);
        explosionParticlesLeft.moveBy(panel.getWidth() / 2 - 30, sparksYOffset);

        explosionParticlesRight.startEmitting();
        explosionParticlesLeft.startEmitting();
    }

    /**
     * Centres the label horizontally in a parent of the given width, at y 150, and starts it at
     * scale 0. It only becomes visible through the grow animation, which runs in parallel with a
     * left-right rotation.
     */
    public static void layoutTapLabelAndBlink(ScalableLabel tapLabel, float parentWidth) {
        tapLabel.setColor(FONT_YELLOW_1);
        tapLabel.setX((parentWidth - tapLabel.getWidth()) / 2f);
        tapLabel.setY(150);
        // Transform must be on for the scale and rotation actions to affect how the label is
        // drawn. With the bottom origin, growth and squeeze stay anchored at the label's base.
        tapLabel.setTransform(true);
        tapLabel.setScale(0);
        tapLabel.setOrigin(Align.bottom);

        tapLabel.addAction(bouncyGrowAndPeriodicSqueeze(2.6F, 2F));
        tapLabel.addAction(rotateLeftAndRight());
    }

    /**
     * Design height of the HUD. It is passed to the superclass bounds and also used by resize to
     * place the life label, even after the actual height changes.
     */
    private static final int HEIGHT = 320;
    private final TextureActor pauseBackground;
    private final Player player;
    private final PatternPoolsSequencer.PatternPoolConfiguration.GameMode gameMode;
    private final TutorialHUD tutorialHUD;
    private final PlayerInputsHUD playerInputs;
    private final Consumer<Actor> keyboardFocus;
    private final ScalableLabel life;
    private final BaseRogueModeProgressionHUD scoreCompletionHUD;
    private final ParticleActor speedEffect;
    private final ParticleActor speedEffect2;
    /**
     * Barrier created with a count of 1 and shared with the progression HUD. It is hit by the
     * start ceremony (onInfiniteStarted, or onSurviveStarted directly or through LevelStartHUD).
     */
    private final CompletionBarrierAction timerAppearBarrier;

    RogueModePlayerHUD(RogueModeController.RogueData rogueData,
                       Player player,
                       int scoreMultiplier,
                       int level,
                       PatternPoolsSequencer.PatternPoolConfiguration.GameMode gameMode,
                       PatternPoolsSequencer.PatternPoolConfiguration configuration,
                       int bestScore,
                       Supplier<Float> timerSupplier,
                       Runnable showPause,
                       Runnable releasePause,
                       Skin skin,
                       MainStage stage) {
        super(0, 0, 480, HEIGHT, Touchable.enabled, false);
        this.player = Utility.requireNonNull(player);
        this.gameMode = gameMode;
        // The observer is registered before scoreCompletionHUD is assigned. It reads that field
        // only when a score event arrives, not at registration.
        configurePlayerObservers(player, bestScore, gameMode);

        final TextureRegion zoneRegion = skin.getRegion("UI/black_pixel");
        pauseBackground = new TextureActor(getWidth(), getHeight(), 0, 0, zoneRegion);
        pauseBackground.setVisible(false);

        TextureRegion whitePixelRegion = skin.getRegion("UI/Transitions/white_background");
        TextureActor leftTall = new TextureActor(whitePixelRegion);
        TextureActor leftShort = new TextureActor(whitePixelRegion);
        TextureActor rightTall = new TextureActor(whitePixelRegion);
        TextureActor rightShort = new TextureActor(whitePixelRegion);

        float shortWidth = 68 * 2;
        float shortHeight = 55 * 2;
        leftShort.setBounds(0, 0, shortWidth, shortHeight);
        rightShort.setBounds(shortWidth - shortWidth, 0, shortWidth, shortHeight);

        float tallWidth = 5 * 2;
        float tallHeight = getHeight() - shortHeight;
        leftTall.setBounds(0, shortHeight, tallWidth, tallHeight);
        rightTall.setBounds(shortWidth - tallWidth, shortHeight, tallWidth, tallHeight);

        // The tutorial overlay is created first because PlayerInputsHUD receives it.
        tutorialHUD = new TutorialHUD(configuration, skin);
        playerInputs = new PlayerInputsHUD(player, tutorialHUD, skin);

        InputsController inputsController = ServiceProvider.get(InputsController.class);
        // Commands are cleared before binding, so bindings left from a previous screen do not also
        // fire. CANCEL opens the pause through the supplied callback.
        inputsController.clearCommands();
        inputsController.setCommand(InputsController.InputAction.ATTACK_LEFT,
                () -> this.player.attack(Direction.LEFT));
        inputsController.setCommand(InputsController.InputAction.ATTACK_RIGHT, this::attackRight);
        inputsController.setCommand(InputsController.InputAction.CANCEL, showPause);
        // Focus changes go through this consumer so setTouchable can grant or withdraw focus
        // later. This first call gives the HUD keyboard focus immediately.
        keyboardFocus = stage::setKeyboardFocus;
        keyboardFocus.accept(this);

        // Health label whose text the constructor sets to "<life> HP". From its first act onward,
        // it is redrawn every frame from the player's life.
        life = new ScalableLabel(player.getLife() + " HP", FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt"), 22) {
            @Override
            public void act(float delta) {
                super.act(delta);

                // Life 2 shows "O O", life 1 shows "O", and any other value, including 0 or more
                // than 2, shows an empty string. The colour is reapplied to red on every frame.
                final String text = player.getLife() == 2 ? "O O" : player.getLife() == 1 ? "O" : "";
                setText(text);
                setColor(Color.RED);
            }
        };

        timerAppearBarrier = new CompletionBarrierAction(1);
        // ROGUE mode gets the open-ended progression HUD driven by a score multiplier. Every other
        // mode gets the level HUD, which reads the remaining time from timerSupplier. Both receive
        // the same appear barrier.
        scoreCompletionHUD = gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE
                ? new RogueModeInfiniteProgressionHUD(scoreMultiplier, timerAppearBarrier, skin)
                : new RogueModeLevelProgressionHUD(level, timerSupplier, timerAppearBarrier, skin);
        // Gold changes from the run data go straight to the progression HUD.
        rogueData.addGoldObserver(scoreCompletionHUD);

        // Both speed emitters start emitting now but stay hidden (alpha 0, invisible) until
        // onBlitzLevelIncreased reveals them. They are mirrored 100 units in from each side.
        speedEffect = ParticleManager.getInstance().createOldParticleV2("data/Particles/speed_effect.p");
        speedEffect.setPosition(100, 50);
        speedEffect.startEmitting();
        speedEffect2 = ParticleManager.getInstance().createOldParticleV2("data/Particles/speed_effect_reversed.p");
        speedEffect2.setPosition(getWidth() - 100, 50);
        speedEffect2.startEmitting();
        speedEffect.getColor().a = 0;
        speedEffect2.getColor().a = 0;
        speedEffect.setVisible(false);
        speedEffect2.setVisible(false);
        // Child order sets draw order: speed effects at the back, then the input overlay. The
        // pause dim covers both, and the tutorial overlay stays above the dim.
        addActor(speedEffect);
        addActor(speedEffect2);
        addActor(playerInputs);
        addActor(pauseBackground);
        addActor(tutorialHUD);
        // The progression HUD lives on the high-resolution UI stage, not in this group. That is
        // why its visibility and fades are controlled explicitly from the methods below.
        ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(scoreCompletionHUD);
    }

    private void configurePlayerObservers(Player player, int bestScore, PatternPoolsSequencer.PatternPoolConfiguration.GameMode gameMode) {
        player.addInputsAndScoreObserver(new PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver() {
            @Override
            public void onScoreIncreased(int amount, int totalScore) {
                // Every score increase updates the progression HUD with the running total.
                scoreCompletionHUD.updateScore(totalScore);
                // The record banner shows only in ROGUE mode, when the total equals bestScore. For
                // example, with bestScore 40, it shows on the hit that takes the total from 39 to
                // 40.
                if (totalScore == bestScore && gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE) {
                    onNewRecord(bestScore);
                }
            }

            @Override
            public void onLeftAttackMissed() {

            }

            @Override
            public void onRightAttackMissed() {

            }

            // Landed attacks go to the tutorial, as a touch on that side, and to the input
            // overlay. Missed attacks are ignored.
            @Override
            public void onLeftAttackLanded() {
                tutorialHUD.leftTouchDown();
                playerInputs.onLeftAttackLanded();
            }

            @Override
            public void onRightAttackLanded() {
                tutorialHUD.rightTouchDown();
                playerInputs.onRightAttackLanded();
            }
        });
    }

    public void show() {
    }

    /**
     * Detaches the tutorial overlay from this group. Pattern notifications still go to it through
     * registerSpawnerObserver.
     */
    void hideTutorialHUD() {
        tutorialHUD.remove();
    }

    /**
     * Resizes the group and full-screen children to the new size. The life label is placed from
     * the fixed HEIGHT, not the new height: with a label 20 high, y is 320 - 57 - 20 = 243.
     */
    public void resize(float width, float height) {
        setBounds(0, 0, width, height);
        playerInputs.resize(width, height);
        pauseBackground.setBounds(0, 0, width, height);
        tutorialHUD.resize(width, height);
        life.setPosition(4, HEIGHT - 57 - life.getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Checked every frame, so the input overlay is hidden again for as long as the player is
        // dying or dead.
        if (player.isDying() || player.isDead()) {
            playerInputs.hide();
        }
    }

    private void attackRight() {
        player.attack(Direction.RIGHT);
    }

    /**
     * Pausing disables touch, which through setTouchable also drops keyboard focus. It then fades
     * the dim in from alpha 0 over 0.3s. Unpausing fades it out over 0.1s and then hides it.
     * clearActions on each branch stops a fade still running from the opposite branch from
     * overriding the new state.
     */
    void setPaused(boolean pause) {
        if (pause) {
            setTouchable(Touchable.disabled);
            pauseBackground.getColor().a = 0;
            pauseBackground.setVisible(true);
            pauseBackground.clearActions();
            pauseBackground.addAction(Actions.fadeIn(0.3F));
        } else {
            setTouchable(Touchable.enabled);
            pauseBackground.clearActions();
            pauseBackground.addAction(Actions.sequence(
                    Actions.fadeOut(0.1F),
                    Actions.visible(false)
            ));
        }
    }

    /**
     * Builds a spawner observer that stays attached (removeFromObservedSpawner returns false). It
     * forwards pattern start and end to the tutorial overlay and ignores scenario end.
     */
    SpawnerObserver registerSpawnerObserver() {
        return new SpawnerObserver() {
            @Override
            public boolean removeFromObservedSpawner() {
                return false;
            }

            @Override
            public void notifySpawnerScenarioEnded() {

            }

            @Override
            public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> spawnCanonBalls, boolean isDay, int stageNumber, Difficulty difficulty) {
                tutorialHUD.notifyPatternStarted(patternName, victoryCondition, spawnCanonBalls, isDay, stageNumber, difficulty);
            }

            @Override
            public void notifyPatternEnded() {
                tutorialHUD.notifyPatternEnded();
            }
        };
    }

    /**
     * Keeps keyboard focus in step with touchability. Enabled gives focus to this HUD, and any
     * other value clears the stage's keyboard focus. keyboardFocus is null for any call that
     * arrives before the constructor assigns it, and such calls only change touchability.
     */
    @Override
    public void setTouchable(Touchable touchable) {
        super.setTouchable(touchable);
        if (keyboardFocus == null) return;
        keyboardFocus.accept(touchable == Touchable.enabled ? this : null);
    }

    /**
     * Same spark pair as in spawnConfettis. Here both are inserted just behind actorFront and
     * positioned from its width, so with sparksYOffset 30 they burst 30 units above the banner's
     * origin.
     */
    private static void spawnSparks(Group parent, Actor actorFront, int sparksYOffset) {
        ParticleActor explosionParticlesRight = ParticleManager.getInstance().createParticle("data/Particles/bonus_impact_lighter.p");
        ParticleActor explosionParticlesLeft = ParticleManager.getInstance().createParticle("data/Particles/bonus_impact_lighter_inverted.p");

        parent.addActorBefore(actorFront, explosionParticlesRight);
        parent.addActorBefore(actorFront, explosionParticlesLeft);

        copyPosition(explosionParticlesRight, actorFront);
        copyPosition(explosionParticlesLeft, actorFront);
        explosionParticlesRight.moveBy(actorFront.getWidth() / 2 + 30, sparksYOffset);
        explosionParticlesLeft.moveBy(actorFront.getWidth() / 2 - 30, sparksYOffset);

        explosionParticlesRight.startEmitting();
        explosionParticlesLeft.startEmitting();
    }

    /**
     * Stamps a "SURVIVE!" banner with a divider and a typed best-score line. At impact it shakes
     * the HUD, bursts sparks, fades the divider in and starts typing. After 0.7s it hits
     * timerAppearBarrier and fades the banner out and removes it. If that stamp sequence never
     * completes, the barrier is not hit from here.
     */
    void onInfiniteStarted(Skin skin, int bestScore) {
        HorizontalGroup header = horizontalGroup(0, Layouts.text("SURVIVE!", "data/fonts/awesome_16_style1_complete.fnt", 40, FONT_YELLOW_1));

        TypingLabel subtext = TypingLabelBuilder.of()
                .font("data/fonts/awesome_16_style1_complete.fnt").size(30)
                .speed(2.5F)
                .color(FONT_YELLOW_1)
                .text("Best score: ")
                .color(Color.GOLD).text(String.valueOf(bestScore))
                .build();

        TextureActor divider = Layouts.whiteSquare(skin, 150, 1, FONT_YELLOW_1);
        VerticalGroup group = verticalGroup(0, header,
                container(divider).padTop(10).padBottom(-18),
                subtext);

        // Typing is paused and the label hidden until the stamp lands, where restart() types it
        // from the beginning.
        subtext.pause();
        subtext.setVisible(false);

        prepareStamp(header, 2f);
        divider.setAlpha(0);
        header.addAction(sequence(
                stamp(() -> {
                    addAction(shake());
                    spawnSparks(this, group, 30);

                    divider.addAction(alpha(1f, 0.1f));
                    header.addAction(sequence(
                            run(() -> {
                                subtext.setVisible(true);
                                subtext.restart();
                            }),
                            delay(0.7F, run(() -> {
                                timerAppearBarrier.hit();
                                group.addAction(sequence(fadeOut(0.1f, circleIn), Actions.removeActor()));
                            }))));
                })));

        addActor(group);
        Layouts.centerXInParent(group, this);
        // Places the banner so its top extends 10 units above the HUD's height.
        group.setY(getHeight() - group.getHeight() + 10);

        // With no best score yet, only the header remains. The later divider fade runs on a
        // detached actor and has no visible effect.
        if (bestScore == 0) {
            divider.remove();
            subtext.remove();
        }
        scoreCompletionHUD.onGamemodeStarted();

    }

    /**
     * Without a ceremony, both barriers are hit at once so neither the timer nor the first pattern
     * waits. Otherwise LevelStartHUD, on the HD stage, owns both barriers and calls back to shake
     * this HUD.
     */
    void onSurviveStarted(boolean showCeremony, int level, float completionTimeRequired, CompletionBarrierAction startPatternBarrier) {
        if (!showCeremony) {
            timerAppearBarrier.hit();
            startPatternBarrier.hit();
            return;
        }

        HDUIStage highResolutionStage = ServiceProvider.get(HDUIStage.class);
        LevelStartHUD levelStartHUD = new LevelStartHUD(level, completionTimeRequired,
                timerAppearBarrier,
                startPatternBarrier, () -> addAction(shake()));
        highResolutionStage.addTopUIResizableAndShow(levelStartHUD);
        levelStartHUD.show();
    }

    /**
     * Stamps a "BOSS / WARNING" banner, with an optional "Level n" line, and plays the START trial
     * sound at impact. The group shakes continuously until, 1.5s later, it fades for 0.3s and is
     * removed.
     */
    void onBossPattern(int stage, boolean showLevel) {
        ScalableLabel header = Layouts.text("BOSS", "data/fonts/awesome_16_style1_complete.fnt", 87, Color.SCARLET);
        ScalableLabel header2 = Layouts.text("WARNING", "data/fonts/awesome_16_style1_complete.fnt", 40, Color.SCARLET);
        ScalableLabel subtitle = Layouts.text("Level " + stage, "data/fonts/awesome_16_style1_complete.fnt", 40, Color.WHITE);
        VerticalGroup group = verticalGroup(0,
                header,
                container(header2).padRight(10),
                container(subtitle).padTop(-2)
        );

        Layouts.centerXInParent(group, this);
        // When showLevel is false, the subtitle is hidden, but it stays in the vertical group's
        // layout.
        subtitle.setVisible(showLevel);
        group.setTransform(true);

        prepareStamp(group, 2f);

        // The subtitle starts transparent and is moved 50 up at impact. After 0.3s it slides back
        // down over 0.1s while fading in.
        subtitle.getColor().a = 0;
        // Laying out now gives the group its final height before it is positioned vertically
        // below.
        group.layout();
        group.addAction(sequence(
                stamp(() -> {
                    AudioControllers.getINSTANCE().get(TrialAudioController.class).onEvent("START");
                    addAction(shake());
                    group.addAction(parallel(
                            infiniteShake(),
                            run(() -> {
                                subtitle.moveBy(0, 50);
                                subtitle.addAction(delay(0.3F, parallel(Actions.moveBy(0, -50, 0.1F, Interpolation.pow2Out), fadeIn(0.1f))));
                            }),
                            delay(1.5F, sequence(fadeOut(0.3f), Actions.removeActor()))));
                })));

        addActor(group);
        group.setY(getHeight() - group.getHeight() - 5);
    }

    /**
     * Hides the progression HUD while the collect-phase overlay runs. The HUD is shown again
     * before onCompletion runs, so the caller sees it restored.
     */
    void onCollectPattern(Runnable onCompletion) {
        scoreCompletionHUD.setVisible(false);
        HDUIStage hduiStage = ServiceProvider.get(HDUIStage.class);
        CollectPhaseHUD hud = new CollectPhaseHUD(() -> {
            scoreCompletionHUD.setVisible(true);
            onCompletion.run();
        });
        hduiStage.addTopUIResizableAndShow(hud);
        hud.show();
    }

    /**
     * Stamps an "ARMY LV. n" banner with a typed "Reach <score> pts" goal. The goal appears 0.1s
     * after impact. Half a second later the group starts a 1.5s fade and is then removed.
     */
    void onSpawnArmyStepPreEventMessage(float duration, int level, int armyBestScoreToBeat, Skin skin) {
        HorizontalGroup header = horizontalGroup(0, Layouts.text("ARMY LV.", "data/fonts/awesome_16_style1_complete.fnt", 50, FONT_YELLOW_1),
                Layouts.text(String.valueOf(level), "data/fonts/awesome_16_style1_complete.fnt", 50, Color.GOLD));

        TypingLabel subtext = TypingLabelBuilder.of()
                .speed(2)
                .font("data/fonts/awesome_16_style1_complete.fnt").text("Reach ")
                .jumpWave().color(Color.GOLD).text(String.valueOf(armyBestScoreToBeat)).colorClear().jumpClear()
                .text(" pts")
                .build();

        TextureActor divider = Layouts.whiteSquare(skin, 150, 1, FONT_YELLOW_1);
        VerticalGroup group = verticalGroup(0,
                header,
                container(divider).padTop(10).padBottom(-15),
                subtext);

        subtext.pause();

        prepareStamp(header, 2f);
        divider.setAlpha(0);

        header.addAction(sequence(
                stamp(() -> {
                    addAction(shake());

                    divider.addAction(alpha(1f, 0.1F));
                    subtext.addAction(delay(0.1F, sequence(
                            run(() -> {
                                subtext.setVisible(true);
                                subtext.restart();
                            }),
                            delay(0.5F, run(() -> group.addAction(sequence(fadeOut(1.5F, circleIn), Actions.removeActor())))))));

                })));

        addActor(group);
        Layouts.centerXInParent(group, this);
        group.setY(getHeight() - group.getHeight() - 5);
        // Hidden after layout so the typed line still counts in the group's height used for
        // positioning. It is shown again in the stamp callback.
        subtext.setVisible(false);
    }

    /**
     * Fades the progression HUD out during the stage intro. When StageStartHUD finishes, the HUD
     * is told the new stage and fades back in. completion runs 0.5s later, as an action on that
     * HUD, so it needs the HUD to keep acting on its stage.
     */
    void onStageStarted(int stageNumber, boolean firstStage, Runnable completion) {
        scoreCompletionHUD.addAction(fadeOut(0.1F));
        HDUIStage highResolutionStage = ServiceProvider.get(HDUIStage.class);
        StageStartHUD stageStart = new StageStartHUD(stageNumber, firstStage,
                () -> {
                    scoreCompletionHUD.onNewStage(stageNumber);
                    scoreCompletionHUD.addAction(fadeIn(0.1F));
                    scoreCompletionHUD.addAction(delay(0.5F, run(completion)));
                });
        highResolutionStage.addTopUIResizableAndShow(stageStart);
        stageStart.show();
    }

    /**
     * Announces a blitz level with the level's colour and its ordinal as the number, then updates
     * the progression HUD. Levels with a positive scale also reveal the speed emitters for a
     * while.
     */
    void onBlitzLevelIncreased(RogueModeController.BlitzLevel from, Skin skin) {
        HorizontalGroup header = horizontalGroup(0, Layouts.text("WARNING", "data/fonts/awesome_16_style1_complete.fnt", 50, from.getColor()));

        TypingLabel subtext = TypingLabelBuilder.of()
                .font("data/fonts/awesome_16_style1_complete.fnt").size(30)
                .speed(1.5F)
                .text("BLITZ ")
                .color(from.getColor()).text(String.valueOf(from.ordinal()))
                .build();

        TextureActor divider = Layouts.whiteSquare(skin, 150, 1, FONT_YELLOW_1);
        VerticalGroup group = verticalGroup(0,
                header,
                container(divider).padTop(10).padBottom(-18),
                subtext);

        subtext.setVisible(false);

        prepareStamp(header, 2f);
        divider.setAlpha(0);

        header.addAction(sequence(
                stamp(() -> {
                    addAction(shake());
                    spawnSparks(this, group, 30);

                    divider.addAction(alpha(1f, 0.1F));
                    subtext.addAction(sequence(
                            run(() -> {
                                subtext.setVisible(true);
                                // The subtext is made visible at alpha 0 and faded in over 0.1s,
                                // not typed. It was never paused, so it types from the moment it
                                // is added.
                                subtext.getColor().a = 0;
                                subtext.addAction(fadeIn(0.1F));
                            }),
                            delay(0.5F, run(() -> {
                                group.addAction(sequence(fadeOut(1.5f, circleIn), Actions.removeActor()));
                            })))
                    );
                })));

        addActor(group);
        Layouts.centerXInParent(group, this);
        group.setY(getHeight() - group.getHeight() - 40);
        scoreCompletionHUD.updateBlitzLevel(from);
        // The emitters are pulled inward as scale grows: xOffset = 60 + scale * 40. Scale 2 gives
        // 140, so the left emitter is at x 140 and the right at width - 140. Each fades to 0.8
        // alpha over 0.1s, holds 6s, then hides, leaving its alpha at 0.8.
        if (from.getScale() > 0) {
            speedEffect.setVisible(true);
            speedEffect2.setVisible(true);
            float xOffset = 60 + from.getScale() * 40;
            speedEffect.setX(xOffset);
            speedEffect2.setX(getWidth() - xOffset);

            speedEffect.addAction(sequence(alpha(0.8f, 0.1F), delay(6), Actions.visible(false)));
            speedEffect2.addAction(sequence(alpha(0.8f, 0.1F), delay(6), Actions.visible(false)));
        }
    }

    /**
     * Stamps a "LEVEL n" banner with a typed "BLITZ!" line and a "perfect: <time>s" hint built
     * from the float. For example, 12.5 gives "perfect: 12.5s". The sequence fades out 0.5s after
     * impact.
     */
    void onBlitzStarted(Skin skin, int level, float completionTimeRequired) {
        HorizontalGroup header = horizontalGroup(0,
                Layouts.text("LEVEL ", "data/fonts/awesome_16_style1_complete.fnt", 60, FONT_YELLOW_1),
                Layouts.text(String.valueOf(level), "data/fonts/awesome_16_style1_complete.fnt", 60, Color.GOLD)
        );

        TypingLabel subtext = TypingLabelBuilder.of()
                .font("data/fonts/awesome_16_style1_complete.fnt").size(30)
                .speed(1.5F)
                .color(Color.SCARLET)
                .text("BLITZ! ")
                .build();

        // The hint's text colour is white at 0.7 alpha. The fade-in below acts on its container,
        // not on this colour.
        Container<ScalableLabel> perfectLabel = Layouts.textPad("perfect: " + completionTimeRequired + "s", "data/fonts/awesome_16_style1_complete.fnt", 20, new Color(1, 1, 1, 0.7f));

        TextureActor divider = Layouts.whiteSquare(skin, 150, 1, FONT_YELLOW_1);
        VerticalGroup group = verticalGroup(0, header,
                container(divider).padTop(10).padBottom(-18),
                subtext,
                perfectLabel.padTop(-20));

        subtext.pause();
        subtext.setVisible(false);

        prepareStamp(header, 2f);
        divider.setAlpha(0);

        header.addAction(sequence(
                stamp(() -> {
                    addAction(shake());
                    spawnSparks(this, group, 30);

                    divider.addAction(alpha(1f, 0.1F));
                    subtext.addAction(sequence(
                            run(() -> {
                                subtext.setVisible(true);
                                subtext.restart();
                                perfectLabel.addAction(fadeIn(0.1F));
                            }),
                            delay(0.5F, run(() -> {
                                group.addAction(sequence(fadeOut(1.5f, circleIn), Actions.removeActor()));
                            })))
                    );
                })));

        addActor(group);
        Layouts.centerXInParent(group, this);
        group.setY(getHeight() - group.getHeight() - 5);
    }

    /**
     * Stamps a "NEW RECORD!" banner with the score, plays the END trial sound and bursts confetti
     * behind it. At impact the header flashes to white three times, the score slides in from 50
     * above, and after 1.5s the group fades over 1s and is removed.
     */
    void onNewRecord(int bestScore) {
        ScalableLabel header = Layouts.text("NEW RECORD!", "data/fonts/awesome_16_style1_complete.fnt", 40, Color.CHARTREUSE);
        ScalableLabel subTitle = Layouts.text(bestScore + "pts", "data/fonts/awesome_16_style1_complete.fnt", 30, Color.WHITE);
        VerticalGroup group = verticalGroup(0, container(header), container(subTitle));
        Layouts.centerXInParent(group, this);
        group.setTransform(true);

        prepareStamp(group, 2f);
        subTitle.getColor().a = 0;


        group.addAction(sequence(
                stamp(() -> {
                    AudioControllers.getINSTANCE().get(TrialAudioController.class).onEvent("END");
                    addAction(shake());
                    // The banner group is both the confetti front and the spark panel, with no
                    // vertical spark offset.
                    RogueModePlayerHUD.spawnConfettis(this, group, group, 0);

                    header.addAction(
                            Actions.sequence(
                                    Actions.delay(0.1f),
                                    Actions.color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                                    Actions.color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In),
                                    Actions.delay(0.05f),
                                    Actions.color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                                    Actions.color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In),
                                    Actions.delay(0.05f),
                                    Actions.color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                                    Actions.color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In)
                            ));
                    subTitle.moveBy(0, 50);
                    subTitle.addAction(parallel(Actions.moveBy(0, -50, 0.1F, Interpolation.pow2Out), fadeIn(0.1f)));
                    group.addAction(delay(1.5F, sequence(fadeOut(1f, circleIn), Actions.removeActor())));


                })));

        addActor(group);
        group.setY(getHeight() - group.getHeight() - 55);

    }

    /**
     * Stamps a "BOSS COMPLETE" banner with sound, confetti and three white flashes on both lines.
     * onAnimationDone runs after the 1s delay and 1s fade, just before the group is removed. It
     * never runs if the group is removed or cleared before then.
     */
    void onBossPatternWon(Runnable onAnimationDone) {
        ScalableLabel header = Layouts.text("BOSS", "data/fonts/awesome_16_style1_complete.fnt", 87, Color.CHARTREUSE);
        ScalableLabel header2 = Layouts.text("COMPLETE", "data/fonts/awesome_16_style1_complete.fnt", 40, Color.CHARTREUSE);
        VerticalGroup group = verticalGroup(0,
                header,
                container(header2).padRight(10)
        );

        Layouts.centerXInParent(group, this);
        group.setTransform(true);

        prepareStamp(group, 2f);

        group.addAction(sequence(
                stamp(() -> {
                    AudioControllers.getINSTANCE().get(TrialAudioController.class).onEvent("END");
                    addAction(shake());
                    RogueModePlayerHUD.spawnConfettis(this, group, group, 0);

                    header.addAction(
                            Actions.sequence(
                                    Actions.delay(0.1f),
                                    Actions.color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                                    Actions.color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In),
                                    Actions.delay(0.05f),
                                    Actions.color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                                    Actions.color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In),
                                    Actions.delay(0.05f),
                                    Actions.color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                                    Actions.color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In)
                            ));
                    header2.addAction(
                            Actions.sequence(
                                    Actions.delay(0.1f),
                                    Actions.color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                                    Actions.color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In),
                                    Actions.delay(0.05f),
                                    Actions.color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                                    Actions.color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In),
                                    Actions.delay(0.05f),
                                    Actions.color(Color.WHITE, 0.05f, Interpolation.exp5Out),
                                    Actions.color(Color.CHARTREUSE, 0.1f, Interpolation.exp5In)
                            ));
                    group.addAction(delay(1, sequence(fadeOut(1f, circleIn), run(onAnimationDone), Actions.removeActor())));

                })));

        addActor(group);
        group.setY(getHeight() - group.getHeight() - 5);

    }

    /**
     * Shows "Stage Completed" with its top 10 units above the HUD's height and removes it after
     * duration seconds. The label is centred before its text sets a width.
     */
    public void onVictoryMessage(float duration) {
        ScalableLabel victory = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 74);
        victory.setText("Stage Completed");
        victory.setColor(Color.GREEN);
        Layouts.centerXInParent(victory, this);
        victory.setY(getHeight() - victory.getHeight() + 10);
        victory.addAction(sequence(delay(duration), Actions.removeActor(victory)));
        addActor(victory);
        victory.setVisible(true);
    }

    /**
     * Shows the pattern name for showDelay + hideDelay = 2.0s. It then blinks twice, each blink
     * 0.15s hidden and 0.15s shown, and is removed at about 2.6s. It stays visible during both
     * delays.
     */
    public void onFirstPattern(String patternName) {
        ScalableLabel name = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"), 40);
        name.setText(patternName);
        name.setColor(Color.TAN);
        Layouts.centerXInParent(name, this);
        name.setY(getHeight() - name.getHeight() + 10);
        float showDelay = 0.4f;
        float hideDelay = 1.6f;
        int blinkNB = 2;
        float blinkDuration = 0.3f;
        float blinkHalfDuration = blinkDuration / 2;
        name.addAction(sequence(
                delay(showDelay),
                delay(hideDelay),
                repeat(blinkNB, sequence(visible(false), delay(blinkHalfDuration), visible(true), delay(blinkHalfDuration))),
                Actions.removeActor(name)));
        addActor(name);
        name.setVisible(true);
    }

    /**
     * The progression HUD is hidden while the revive prompt is on screen and shown again once it
     * completes.
     */
    void onReviveDisplayed() {
        scoreCompletionHUD.setVisible(false);
    }

    void onReviveCompleted() {
        scoreCompletionHUD.setVisible(true);
    }
}
