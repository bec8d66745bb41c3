/*
 * Provides a base TutorialSequencer in which every event callback does nothing and every gated
 * hook runs its release callback at once. Subclasses override only the events they need. It also
 * carries the skippedAfterOneClickOnScenario flag, set once through a constructor, along with
 * empty show and hide hooks. Both removal queries return false, and getScenario returns a fixed
 * league scenario.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public class ScenarioChapter implements TutorialSequencer{

    /**
     * The flag is set only through the constructors and read through
     * isSkippedAfterOneClickOnScenario. It is protected, so subclasses can also write it directly.
     */
    protected boolean skippedAfterOneClickOnScenario;

    /**
     * The no-argument constructor leaves the flag on.
     */
    protected ScenarioChapter(){
        this(true);
    }

    protected ScenarioChapter(boolean skippedAfterOneClickOnScenario){
        this.skippedAfterOneClickOnScenario = skippedAfterOneClickOnScenario;
    }

    public boolean isSkippedAfterOneClickOnScenario() {
        return skippedAfterOneClickOnScenario;
    }

    /**
     * show and hide are empty public hooks for subclasses to fill in.
     */
    public void show() {
    }
    public void hide() {
    }

    @Override
    public void onPreHomeStarted() {

    }

    @Override
    public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> spawnCanonBalls, boolean isDay, int number, Difficulty difficulty) {

    }

    @Override
    public void notifyPatternEnded() {

    }

    @Override
    public boolean removeFromObservedSpawner() {
        return false;
    }

    @Override
    public void notifySpawnerScenarioEnded() {

    }

    @Override
    public void onPostFirstHomeShown(Layer homeLayer) {

    }

    /**
     * Runs releaseCode synchronously. An override that delays the call keeps the pre-round step
     * waiting until it runs.
     */
    @Override
    public void onPreRoundStarted(Layer preRoundStarted, Runnable releaseCode) {
        releaseCode.run();
    }

    @Override
    public void onPostRoundStarted() {

    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode gameMode) {

    }

    /**
     * Returning false means the chapter is not asked to be removed on restart.
     */
    @Override
    public boolean removeDuringRestart() {
        return false;
    }

    @Override
    public void onCycleEnded() {

    }

    @Override
    public void onPostHomeShown(Layer homeLayer) {

    }

    @Override
    public void onPostTransitionLayerStarted() {

    }

    /**
     * The game-over release runs at once for both victory and defeat.
     */
    @Override
    public void onPreGameOver(Layer gameOverLayer, boolean victory, Runnable releaseCode) {
        releaseCode.run();
    }

    @Override
    public void onPostOpenGameOverLayer() {

    }

    @Override
    public void onPostOpenHomeLayer() {

    }

    @Override
    public void onPostGameOverShown() {

    }

    /**
     * Releases the revive step immediately unless a subclass holds it.
     */
    @Override
    public void onPreRevive(Layer preReviveLayer, Runnable releaseCode) {
        releaseCode.run();
    }

    @Override
    public void onInGamePause() {

    }

    @Override
    public void onInGameResume() {

    }

    @Override
    public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {

    }

    @Override
    public SpawnerScenarii.LeagueScenario getScenario() {
        // The value is fixed and does not depend on any state of the chapter.
        return SpawnerScenarii.LeagueScenario.LEAGUE_RANDOM_1;
    }

    @Override
    public void onEnemyAttackMissed() {

    }

    @Override
    public void onStandardEnemyKilled() {

    }

    @Override
    public void onTankEnemyKilled() {

    }

    @Override
    public void onMageEnemyKilled() {

    }

    @Override
    public void onHardMageEnemyKilled() {

    }

    @Override
    public void onBombEnemyKilled() {

    }

    @Override
    public void onShieldEnemyKilled() {

    }

    @Override
    public void onArcherEnemyKilled() {

    }

    @Override
    public void onDwarfGunnerEnemyKilled() {

    }

    @Override
    public void onTripleArcherEnemyKilled() {

    }

    @Override
    public void onSwiftEnemyKilled() {

    }

    @Override
    public void onBarrelBossKilled() {

    }

    @Override
    public void onSwiftBossKilled() {

    }

    @Override
    public void onHardSwiftEnemyKilled() {

    }

    @Override
    public void onProjectileEnemyKilled(float lifeDuration) {

    }

    @Override
    public void onArrowLanded(float worldDistance) {

    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {

    }

    @Override
    public void onEnemyBlocked(Quest.EnemyMessage enemy) {

    }

    @Override
    public void onEnemyHit(Enemy enemy, boolean enemyKilled) {

    }
}
