/*
 * Combines the five tutorial-related observer interfaces into one object by giving each family of
 * events its own base observer and forwarding every callback to the matching one. All five
 * delegates are built from the same array of FTUE sequences, so a game event reaches those
 * sequences through whichever delegate handles its kind. The game-life-cycle delegate also asks to
 * be removed during a restart once that array is empty. Besides forwarding, the controller holds
 * the FTUE layer actor and two display flags that classes in this package can switch off.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.PlayerRangeObserver;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.enemies.BaseEnemyCombatObserver;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatObserver;
import com.galrovel.hairdash.game.main.entities.game_modes.NewPowerUp;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpObserver;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.BaseSpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.game_life_cycle.BaseGameLifeCycleObserver;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserver;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

// responsible for combining all the sequence types into one single observer
public class FTUEController implements FTUEObserver {
    /**
     * Receives the combat callbacks; unlike the other delegates it is package-visible and not
     * final.
     */
    EnemyCombatObserver combatVisitor;
    private final SpawnerObserver spawnerObserver;
    private final PlayerRangeObserver playerRangeObserver;
    private final GameLifeCycleObserver gameLifeCycleObserver;
    /**
     * Only stored and returned by getFtueLayer; none of the event handling here touches it.
     */
    private final Actor ftueLayer;
    private final PowerUpObserver.BasePowerUpObserver powerUpObserver;

    /**
     * Both flags start true and change only through the package-private setters below; this class
     * only stores them and returns them through the getters.
     */
    private boolean showPlayerInputHUD = true,
            showPreEventCeremony = true;

    /**
     * The same sequences array is passed to every delegate, so all of them work on one set of
     * sequences.
     */
    FTUEController(Array<BaseFTUESequence> sequences, Actor ftueLayer) {
        this.combatVisitor = new BaseEnemyCombatObserver(sequences);
        this.spawnerObserver = new BaseSpawnerObserver(sequences);
        this.playerRangeObserver = new PlayerRangeObserver.BasePlayerRangeObserver(sequences);
        this.powerUpObserver = new PowerUpObserver.BasePowerUpObserver(sequences);
        // Anonymous subclass that adds an early exit to removeDuringRestart.
        this.gameLifeCycleObserver = new BaseGameLifeCycleObserver(sequences) {

            @Override
            public boolean removeDuringRestart() {
                // remove this observer if we don't have more sequences to parse
                if (sequences.size == 0)
                    return true;

                return super.removeDuringRestart();
            }
        };
        this.ftueLayer = ftueLayer;
    }

    public Actor getFtueLayer() {
        return ftueLayer;
    }

    public boolean isShowPlayerInputHUD() {
        return showPlayerInputHUD;
    }

    void setShowPlayerInputHUD(boolean showPlayerInputHUD) {
        this.showPlayerInputHUD = showPlayerInputHUD;
    }

    public boolean isShowPreEventCeremony() {
        return showPreEventCeremony;
    }

    void setShowPreEventCeremony(boolean showPreEventCeremony) {
        this.showPreEventCeremony = showPreEventCeremony;
    }

    /**
     * Combat events, from here to onEnemyHit, go unchanged to combatVisitor, including both boss
     * kills.
     */
    @Override
    public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {
        combatVisitor.onKnifeLastChance(knife);
    }

    @Override
    public void onEnemyAttackMissed() {
        combatVisitor.onEnemyAttackMissed();
    }

    @Override
    public void onStandardEnemyKilled() {
        combatVisitor.onStandardEnemyKilled();
    }

    @Override
    public void onTankEnemyKilled() {
        combatVisitor.onTankEnemyKilled();
    }

    @Override
    public void onMageEnemyKilled() {
        combatVisitor.onMageEnemyKilled();
    }

    @Override
    public void onHardMageEnemyKilled() {
        combatVisitor.onHardMageEnemyKilled();
    }

    @Override
    public void onBombEnemyKilled() {
        combatVisitor.onBombEnemyKilled();
    }

    @Override
    public void onShieldEnemyKilled() {
        combatVisitor.onShieldEnemyKilled();
    }

    @Override
    public void onArcherEnemyKilled() {
        combatVisitor.onArcherEnemyKilled();
    }

    @Override
    public void onDwarfGunnerEnemyKilled() {
        combatVisitor.onDwarfGunnerEnemyKilled();
    }

    @Override
    public void onTripleArcherEnemyKilled() {
        combatVisitor.onTripleArcherEnemyKilled();
    }

    @Override
    public void onSwiftEnemyKilled() {
        combatVisitor.onSwiftEnemyKilled();
    }

    @Override
    public void onBarrelBossKilled() {
        combatVisitor.onBarrelBossKilled();
    }

    @Override
    public void onSwiftBossKilled() {
        combatVisitor.onSwiftBossKilled();
    }

    @Override
    public void onHardSwiftEnemyKilled() {
        combatVisitor.onHardSwiftEnemyKilled();
    }

    @Override
    public void onProjectileEnemyKilled(float lifeDuration) {
        combatVisitor.onProjectileEnemyKilled(lifeDuration);
    }

    @Override
    public void onArrowLanded(float worldDistance) {
        combatVisitor.onArrowLanded(worldDistance);
    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
        combatVisitor.onEnemyKilled(enemy, sqrDistance);
    }

    @Override
    public void onEnemyBlocked(Quest.EnemyMessage enemy) {
        combatVisitor.onEnemyBlocked(enemy);
    }

    @Override
    public void onEnemyHit(Enemy enemy, boolean killedTheEnemy) {
        combatVisitor.onEnemyHit(enemy, killedTheEnemy);
    }

    /**
     * Spawner events go to spawnerObserver with their arguments unchanged.
     */
    @Override
    public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition,
                                     BiConsumer<RoadObjectManager, Actor> spawnCanonBalls, boolean isDay, int number, Difficulty difficulty) {
        spawnerObserver.notifyPatternStarted(patternName, victoryCondition, spawnCanonBalls, isDay, number, difficulty);
    }

    @Override
    public void notifyPatternEnded() {
        spawnerObserver.notifyPatternEnded();
    }

    @Override
    public boolean removeFromObservedSpawner() {
        // Returns the spawner delegate's answer as is.
        return spawnerObserver.removeFromObservedSpawner();
    }

    @Override
    public void notifySpawnerScenarioEnded() {
        spawnerObserver.notifySpawnerScenarioEnded();
    }

    @Override
    public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {

        // Range events go to the player-range delegate.
        playerRangeObserver.onEnemyInRange(enemy, enemyMessage, distance);
    }

    @Override
    public void onPostFirstHomeShown(Layer homeLayer) {
        // Life-cycle hooks, down to onCycleEnded, go to the life-cycle delegate, including those
        // that carry a release callback, so whether and when that callback runs is decided there.
        gameLifeCycleObserver.onPostFirstHomeShown(homeLayer);
    }

    @Override
    public void onPreRoundStarted(Layer preRoundStarted, Runnable releaseCode) {
        gameLifeCycleObserver.onPreRoundStarted( preRoundStarted,  releaseCode);
    }

    @Override
    public void onPostRoundStarted() {
        gameLifeCycleObserver.onPostRoundStarted();
    }

    @Override
    public void onPreHomeStarted() {
        gameLifeCycleObserver.onPreHomeStarted();
    }

    @Override
    public void onPostHomeShown(Layer homeLayer) {
        gameLifeCycleObserver.onPostHomeShown( homeLayer);
    }

    @Override
    public void onPostTransitionLayerStarted() {
        gameLifeCycleObserver.onPostTransitionLayerStarted();
    }

    @Override
    public void onPreGameOver(Layer gameOverLayer, boolean victory, Runnable releaseCode) {
        gameLifeCycleObserver.onPreGameOver( gameOverLayer,  victory,  releaseCode);
    }

    @Override
    public void onPostOpenGameOverLayer() {
        gameLifeCycleObserver.onPostOpenGameOverLayer();
    }

    @Override
    public void onPostOpenHomeLayer() {
        gameLifeCycleObserver.onPostOpenHomeLayer();
    }

    @Override
    public void onPostGameOverShown() {
        gameLifeCycleObserver.onPostGameOverShown();
    }

    @Override
    public void onPreRevive(Layer preReviveLayer, Runnable releaseCode) {
        gameLifeCycleObserver.onPreRevive( preReviveLayer,  releaseCode);
    }

    @Override
    public void onInGamePause() {
        gameLifeCycleObserver.onInGamePause();
    }

    @Override
    public void onInGameResume() {
        gameLifeCycleObserver.onInGameResume();
    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode gameMode) {
        gameLifeCycleObserver.onPreRoundLoaded( gameMode);
    }

    @Override
    public boolean removeDuringRestart() {
        // Goes through the anonymous override set up in the constructor, so an empty sequences
        // array makes this true.
        return gameLifeCycleObserver.removeDuringRestart();
    }

    @Override
    public void onCycleEnded() {
        gameLifeCycleObserver.onCycleEnded();
    }

    @Override
    public void onPowerUpBought(NewPowerUp data) {
        // Shop and power-up events go to powerUpObserver.
        powerUpObserver.onPowerUpBought(data);
    }

    @Override
    public void onPreShopScreen(Actor actor) {
        powerUpObserver.onPreShopScreen(actor);
    }

    @Override
    public void onShopScreen() {
        powerUpObserver.onShopScreen();
    }
}
