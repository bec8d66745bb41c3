/*
 * Tracks the victory condition of the pattern currently running in level mode, together with its
 * on-screen view, by listening to spawner events. When a pattern starts, the incoming condition
 * replaces the stored one. Its view is rebuilt from the skin, both are wired to one shared
 * GameFlowController, and the condition is pushed to the message queue. A reported win or loss
 * runs the matching callback and then reset, which puts back the no-condition placeholder and the
 * empty view. The stored condition also supplies the hint shown on the lost screen.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.BaseSpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.GameFlowController;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.Hint;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryConditions;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.views.ScoreVictoryConditionView;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public class VictoryConditionController extends BaseSpawnerObserver {

    private final Runnable levelWon;

    private final Runnable levelLost;

    private final Consumer<Layer.Resizable> addResizable;

    private final Skin skin;

    private final Player player;

    private final Consumer<VictoryCondition> messageQueue;

    /**
     * Only reset and notifyPatternStarted write this field. They swap it between the no-condition
     * placeholder and the condition of the pattern that just started.
     */
    private VictoryCondition lastVictoryCondition = VictoryConditions.noCondition();
    /**
     * One placeholder view is kept for the whole lifetime, so remove can be called on
     * lastVictoryConditionView at any time without a null check.
     */
    private final VictoryCondition.VictoryConditionView nullView = new ScoreVictoryConditionView();
    private VictoryCondition.VictoryConditionView lastVictoryConditionView = nullView;

    private GameFlowController gameFlowController;


    public VictoryConditionController(Player player, Consumer<VictoryCondition> messageQueue, Runnable levelLost, Runnable levelWon, BiConsumer<Float, Float> slowInGame,
                                     Runnable killAllEnemies, Runnable killProjectiles, Consumer<Layer.Resizable> addResizable, Skin skin) {
        this.player = player;
        this.messageQueue = messageQueue;
        this.levelLost = levelLost;
        this.levelWon = levelWon;
        this.addResizable = addResizable;
        this.skin = skin;


        // This single instance is handed to every condition and view wired in
        // notifyPatternStarted. All of them therefore share the same enemy-kill, projectile-kill
        // and slow callbacks.
        gameFlowController = new GameFlowController(killAllEnemies, killProjectiles, slowInGame);

        // Running reset here means the queue receives the placeholder condition, already attached
        // to this controller, before any pattern starts.
        reset();
    }

    void startLevel(Runnable spawnEnemiesCode) {
        spawnEnemiesCode.run();
    }

    /**
     * The callback runs before reset. While levelLost executes, the stored condition is still the
     * failed one, so getLastConditionHintsForLostScreen still returns its hint.
     */
    public void onLevelLost() {
        levelLost.run();
        reset();
    }

    public void onLevelWon() {
        // a win reported while the player is dead or dying counts as a loss
        if (player.isDead() || player.isDying())  {
            onLevelLost();
        } else {
            levelWon.run();
            reset();
        }
    }

    @Override
    public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> myBombRunner, boolean useSecondaryRegions, int indexPatternInDifficulty, Difficulty difficulty) {
        // A pattern whose condition equals the placeholder is treated as a configuration error.
        // The pattern name is put in the message so the bad pattern can be found.
        if (victoryCondition.equals(VictoryConditions.noCondition())) {
            throw new IllegalStateException("Can not start a pattern that has no victory condition in the level mode. Name: " + patternName);
        }
        System.out.println("notify: Starting victory condition: " + victoryCondition);

        lastVictoryCondition = victoryCondition;

        // The previous view is removed before being replaced. Right after reset, that previous
        // view is the placeholder.
        lastVictoryConditionView.remove();
        lastVictoryConditionView = victoryCondition.computeView(skin);

        // The condition and its view both get the shared flow controller, and the condition also
        // receives a back-reference to this controller.
        lastVictoryCondition.setGameFlowController(gameFlowController);
        lastVictoryCondition.setVictoryConditionController(this);
        lastVictoryConditionView.setGameFlowController(gameFlowController);

        // The condition is pushed last, after all wiring, so the queue consumer always receives a
        // fully configured condition.
        messageQueue.accept(lastVictoryCondition);
    }

    @Override
    public void notifyPatternEnded() {
        // nothing we just wait for success or failure
    }

    @Override
    public void notifySpawnerScenarioEnded() {
        // nothing we just wait for success or failure
    }

    public void reset() {
        lastVictoryCondition = VictoryConditions.noCondition();
        lastVictoryCondition.setVictoryConditionController(this);
        lastVictoryConditionView.remove();
        lastVictoryConditionView = nullView;
        messageQueue.accept(lastVictoryCondition);
    }

    /**
     * Returns the hint of whatever condition is stored. After reset that is the placeholder's
     * hint, so this must be called before reset runs.
     */
    public Hint getLastConditionHintsForLostScreen() {
        return lastVictoryCondition.createHint();
    }

}
