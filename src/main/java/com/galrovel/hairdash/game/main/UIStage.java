/*
 * Interface stage that MainScreen draws just above the game stage. It holds one swappable content
 * layer, a best-score label with its icon, the shared toast layer and an optional tutorial
 * sequencer layer. The overridden addActor keeps the score, toast and tutorial actors in front of
 * anything added later. The label tracks the score manager through an observer, and a lifecycle
 * observer is handed out through the addition callback; dispose removes both. Acting time is
 * scaled by the speed manager's UI factor.
 */
package com.galrovel.hairdash.game.main;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.entities.toasts.ToastLayer;
import com.galrovel.hairdash.game.main.entities.toasts.ToastsManager;
import com.galrovel.hairdash.game.main.game_life_cycle.BaseGameLifeCycleObserver;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserver;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.graphics.Viewports;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;

public class UIStage extends AbstractStage {

    /**
     * Initial value of currentLayer, so that addLayer, resize, pause and resume can call it before
     * any real layer has been set.
     */
    private static final Layer NULL_LAYER = Layer.nullLayer();
    private final ScoreManager.BestScoreObserver scoreObserver;
    private final ProfileManager profileManager;
    private final EntitiesSpeedManager speedManager;
    private final Consumer<GameLifeCycleObserver> lifeCycleRemover;
    private final BaseGameLifeCycleObserver gameLifeCycleObserver;
    private final SpawnerObserver spawnerObserver;
    /**
     * Starts as a null layer so that resize and toFrontActors can use it before
     * setTutorialSequencerLayer is called.
     */
    private Layer tutorialSequencerLayer = Layer.nullLayer();
    private Layer currentLayer;
    private final ToastLayer toastLayer;
    private final Label bestScore;
    private final TextureActor bestScoreIcon;

    UIStage(ProfileManager profileManager,
            EntitiesSpeedManager speedManager,
            ToastsManager toastsManager,
            Consumer<GameLifeCycleObserver> lifeCycleAddition,
            Consumer<GameLifeCycleObserver> lifeCycleRemover, Skin skin, Batch batch) {
        super(Viewports.createExtendedViewport(), Utility.requireNonNull(batch));

        this.profileManager = profileManager;
        this.speedManager = speedManager;
        this.lifeCycleRemover = lifeCycleRemover;

        currentLayer = NULL_LAYER;
        toastLayer = toastsManager.getLayer();

        bestScore = createBestScoreLabel(profileManager.getScoreManager());
        bestScoreIcon = new TextureActor(skin.getRegion("UI/MainMenuUI/highScore_icon"));

        // On each new best score, updates the label text and repositions the icon next to the
        // label.
        scoreObserver = (score) -> {
            bestScore.setText(Integer.toString(score));
            layoutBestScore();
        };
        profileManager.getScoreManager().addNewBestScoreObserver(scoreObserver);
        addActor(bestScore);
        addActor(bestScoreIcon);
        addActor(toastLayer);
        // The label and icon both start hidden.
        bestScoreIcon.setVisible(false);
        bestScore.setVisible(false);

        // Once notifyPatternEnded sets remove, removeFromObservedSpawner reports true, and any
        // later pattern start returns at once.
        spawnerObserver = new SpawnerObserver() {
            private boolean remove;

            @Override
            public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition,

                                             BiConsumer<RoadObjectManager, Actor> spawnCanonBalls, boolean isDay,
                                             int number, Difficulty difficulty) {
                if (remove) {
                    return;
                }


            }

            @Override
            public void notifyPatternEnded() {
                remove = true;
            }

            @Override
            public boolean removeFromObservedSpawner() {
                return remove;
            }

            @Override
            public void notifySpawnerScenarioEnded() {}
        };

        gameLifeCycleObserver = new BaseGameLifeCycleObserver() {
            private boolean alreadyHidden;

            @Override
            public void onPreRoundLoaded(MainStage.GameMode gameMode) {
                if (gameMode == MainStage.GameMode.TRAINING) {
                }
            }

            @Override
            public void onInGamePause() {
            }

            @Override
            public void onInGameResume() {
                if (alreadyHidden) return;

            }

            @Override
            public void onPreGameOver(Layer alterableGameOverLayer, boolean victory, Runnable continueGameOver) {
                // The game-over continuation runs immediately, and the alterable layer is left
                // unchanged.
                continueGameOver.run();
            }

            @Override
            public void onPostOpenHomeLayer() {

            }

            // Flips to false on the first onPostHomeShown, so only that first call takes the early
            // return.
            private boolean firstTimeHomeShown = true;
            @Override
            public void onPostHomeShown(Layer homeLayer) {
                if (firstTimeHomeShown) {
                    firstTimeHomeShown = false;
                    return;
                }
            }
        };

        // Registers the observer with the composite through the caller's callback; dispose later
        // removes it through lifeCycleRemover.
        lifeCycleAddition.accept(gameLifeCycleObserver);
    }

    SpawnerObserver spawnerObserver() {
        return spawnerObserver;
    }


    private static Label createBestScoreLabel(ScoreManager scoreManager) {
        // The label is created empty, then filled with the current best score before it is
        // returned.
        Label label = UIS.text("", Color.WHITE, "data/fonts/awesome_16_style1_complete.fnt");
        label.setText(Integer.toString(scoreManager.getBestScore()));
        return label;
    }

    void setTutorialSequencerLayer(Layer tutorialSequencerLayer) {
        // Null is rejected. The layer is sized to the current stage before it is added, and
        // addActor then brings it to the front.
        this.tutorialSequencerLayer = Utility.requireNonNull(tutorialSequencerLayer);
        tutorialSequencerLayer.resize(getWidth(), getHeight());
        addActor(tutorialSequencerLayer);
    }


    @Override
    public void act(float delta) {
        // The frame time is scaled before acting; for example, a UI scale of 0.5 turns a delta of
        // 0.016 into 0.008.
        delta = speedManager.getUIStageSpeedScale() * delta;
        super.act(delta);
    }


    @Override
    public void addActor(Actor actor) {
        // After every add, the fixed actors are brought to the front again in a set order, which
        // leaves the tutorial sequencer layer on top.
        super.addActor(actor);
        toFrontActors();
    }

    @Override
    public void dispose() {
        // Both observers are unregistered before the stage itself is disposed.
        profileManager.getScoreManager().removeNewBestScoreObserver(scoreObserver);
        lifeCycleRemover.accept(gameLifeCycleObserver);
        super.dispose();
    }

    @Override
    public void resize(int screenWidth, int screenHeight) {
        // The viewport is updated first, so getWidth and getHeight return the new world size used
        // to resize the layers.
        super.resize(screenWidth, screenHeight);
        float stageWidth = getWidth();
        float stageHeight = getHeight();
        currentLayer.resize(stageWidth, stageHeight);
        tutorialSequencerLayer.resize(stageWidth, stageHeight);
        layoutBestScore();
        toastLayer.resize(stageWidth, stageHeight);
    }

    private void toFrontActors() {
        bestScore.toFront();
        bestScoreIcon.toFront();
        toastLayer.toFront();
        tutorialSequencerLayer.toFront();
    }

    private void layoutBestScore() {
        // Puts the icon to the left of the label with a 2-unit gap, raised by 5. For a label at
        // (100, 50) and an icon 20 wide, the icon lands at (78, 55).
        bestScoreIcon.setPosition(bestScore.getX() - bestScoreIcon.getWidth() - 2, bestScore.getY() + 5);
    }

    /**
     * The previous layer is hidden and detached before it is replaced; on the first call this is
     * NULL_LAYER. The new layer is not resized here, and addActor keeps the fixed actors above it.
     */
    void addLayer(Layer layer) {
        currentLayer.setVisible(false);
        currentLayer.remove();
        currentLayer = layer;
        addActor(currentLayer);
    }

    void resume() {
        // Only the current content layer is resumed, and pause below likewise touches only that
        // layer.
        currentLayer.resume();
    }

    void pause() {
        currentLayer.pause();
    }

}
