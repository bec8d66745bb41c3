/*
 * Receives game lifecycle, round, menu and combat notifications through the TutorialSequencer
 * interface while sitting in the scene as a Layer. It forwards most of them unchanged to one
 * BaseScenario held in scenario, so all tutorial-specific behaviour lives in that delegate. This
 * class only adds fixed answers for removal on restart and spawner observation, and it drops three
 * notifications. Callbacks named releaseCode are passed through as received, so the scenario alone
 * decides when to run them.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public class TutorialSequencers extends Layer implements TutorialSequencer {

    /**
     * Single delegate shared by every forwarding method, so any state it keeps carries over
     * between all the rounds, pauses and game overs reported through this layer.
     */
    private BaseScenario scenario;

    /**
     * Returns a fresh NullTutorialSequencer on each call; neither the pause callback nor the
     * parameters are handed to it here.
     */
    public static TutorialSequencers createRogueTutorialSequencer(Consumer<Boolean> pauseEntities, TutorialSequencerParameters parameters) {
        return new NullTutorialSequencer();
    }

    /**
     * Fixed true: any code that asks whether this layer should go during a restart is always told
     * yes.
     */
    @Override
    public boolean removeDuringRestart() {
        return true;
    }

    /**
     * Package-private, so code outside this package gets instances only through
     * createRogueTutorialSequencer. NullTutorialSequencer must extend this class for that method
     * to compile.
     */
    TutorialSequencers(Touchable touchable) {
        super(touchable);
    }

    @Override
    public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> spawnCanonBalls, boolean isDay, int roundNumber, Difficulty difficulty) {
        scenario.notifyPatternStarted(patternName, victoryCondition, spawnCanonBalls, isDay, roundNumber, difficulty);
    }

    @Override
    public void notifyPatternEnded() {
        scenario.notifyPatternEnded();
    }

    /**
     * Not forwarded, so the scenario never learns through this layer that a spawner scenario
     * ended; contrast notifyPatternEnded just above.
     */
    @Override
    public void notifySpawnerScenarioEnded() {
    }

    @Override
    public void onPostFirstHomeShown(Layer homeLayer) {
        scenario.onPostFirstHomeShown(homeLayer);
    }

    @Override
    public void onPreRoundStarted(Layer preRoundStarted, Runnable releaseCode) {
        scenario.onPreRoundStarted(preRoundStarted, releaseCode);
    }

    @Override
    public void onPostRoundStarted() {
        scenario.onPostRoundStarted();
    }

    @Override
    public void onPreHomeStarted() {
        scenario.onPreHomeStarted();
    }

    @Override
    public void onPostHomeShown(Layer homeLayer) {
        scenario.onPostHomeShown(homeLayer);
    }

    @Override
    public void onPostTransitionLayerStarted() {
        scenario.onPostTransitionLayerStarted();
    }

    @Override
    public void onPreGameOver(Layer gameOverLayer, boolean victory, Runnable releaseCode) {
        scenario.onPreGameOver(gameOverLayer, victory, releaseCode);
    }

    @Override
    public void onPostOpenGameOverLayer() {
        scenario.onPostOpenGameOverLayer();
    }

    @Override
    public void onPostOpenHomeLayer() {
        scenario.onPostOpenHomeLayer();
    }

    @Override
    public void onPostGameOverShown() {
        scenario.onPostGameOverShown();
    }

    @Override
    public void onPreRevive(Layer preReviveLayer, Runnable releaseCode) {
        scenario.onPreRevive(preReviveLayer, releaseCode);
    }

    @Override
    public void onCycleEnded() {
        scenario.onCycleEnded();
    }

    @Override
    public void onInGamePause() {
        scenario.onInGamePause();
    }

    @Override
    public void onInGameResume() {
        scenario.onInGameResume();
    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode preRoundLoaded) {
        scenario.onPreRoundLoaded(preRoundLoaded);
    }

    @Override
    public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage message, int distance) {
        scenario.onEnemyInRange(enemy, message, distance);
    }

    @Override
    public SpawnerScenarii.LeagueScenario getScenario() {
        return scenario.getScenario();
    }

    @Override
    public void onEnemyAttackMissed() {
        scenario.onEnemyAttackMissed();
    }

    @Override
    public void onStandardEnemyKilled() {
        scenario.onStandardEnemyKilled();
    }

    @Override
    public void onTankEnemyKilled() {
        scenario.onTankEnemyKilled();
    }

    @Override
    public void onMageEnemyKilled() {
        scenario.onMageEnemyKilled();
    }

    @Override
    public void onHardMageEnemyKilled() {
        scenario.onHardMageEnemyKilled();
    }

    @Override
    public void onBombEnemyKilled() {
        scenario.onBombEnemyKilled();
    }

    @Override
    public void onShieldEnemyKilled() {
        scenario.onShieldEnemyKilled();
    }

    @Override
    public void onArcherEnemyKilled() {
        scenario.onArcherEnemyKilled();
    }

    @Override
    public void onDwarfGunnerEnemyKilled() {
        scenario.onDwarfGunnerEnemyKilled();
    }

    @Override
    public void onTripleArcherEnemyKilled() {
        scenario.onTripleArcherEnemyKilled();
    }

    @Override
    public void onSwiftEnemyKilled() {
        scenario.onSwiftEnemyKilled();
    }

    /**
     * Boss kills end here and never reach the scenario, unlike each regular enemy kill callback
     * around them.
     */
    @Override
    public void onBarrelBossKilled() {
        // do nothing
    }

    /**
     * Same as onBarrelBossKilled: the swift boss kill is not forwarded, while
     * onHardSwiftEnemyKilled below is.
     */
    @Override
    public void onSwiftBossKilled() {
        // do nothing
    }

    @Override
    public void onHardSwiftEnemyKilled() {
        scenario.onHardSwiftEnemyKilled();
    }

    /**
     * lifeDuration is forwarded as received, with no unit conversion or range check here.
     */
    @Override
    public void onProjectileEnemyKilled(float lifeDuration) {
        scenario.onProjectileEnemyKilled(lifeDuration);
    }

    @Override
    public void onArrowLanded(float distance) {
        scenario.onArrowLanded(distance);
    }

    /**
     * sqrDistance is passed on without taking a root, so the scenario receives the value in
     * whatever form the caller computed it.
     */
    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
        scenario.onEnemyKilled(enemy, sqrDistance);
    }

    @Override
    public void onEnemyBlocked(Quest.EnemyMessage enemy) {
        scenario.onEnemyBlocked(enemy);
    }

    @Override
    public void onEnemyHit(Enemy enemy, boolean enemyKilled) {
        scenario.onEnemyHit(enemy, enemyKilled);
    }

    /**
     * Fixed false, in contrast to removeDuringRestart returning true.
     */
    @Override
    public boolean removeFromObservedSpawner() {
        return false;
    }

    /**
     * Inputs bundled for the factory method: the player metadata and the skin, each read through a
     * getter.
     */
    public interface TutorialSequencerParameters {
        PlayerMetadata getPlayerMetadata();
        Skin getSkin();
    }
}
