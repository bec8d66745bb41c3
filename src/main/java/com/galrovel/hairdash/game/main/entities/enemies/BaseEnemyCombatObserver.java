/*
 * Fans combat events out to an array of observers, called in array order. The knife last-chance
 * event is looped over the observers right here. Every EnemyCombatVisitor event is instead handed
 * to a BaseEnemyCombatVisitor built over the same array, which does its own loop. Because both
 * paths share one array reference, observers added to that array after construction still get
 * events from both paths.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.quests.Quest;

public class BaseEnemyCombatObserver implements EnemyCombatObserver {

    /**
     * Built over the same delegates array and carries every visitor event.
     */
    private final EnemyCombatVisitor delegate;
    /**
     * Kept here only for onKnifeLastChance, because that callback is not part of
     * EnemyCombatVisitor and so the visitor cannot forward it.
     */
    private final Array<? extends EnemyCombatObserver> delegates;

    public BaseEnemyCombatObserver() {
        // The array is created inline and the field holding it is private with no getter, so an
        // observer built this way forwards every event to no one.
        this(new Array<>());
    }

    public BaseEnemyCombatObserver(Array<? extends EnemyCombatObserver> delegates) {
        this.delegates = delegates;
        // An array of observers is accepted as an array of visitors because EnemyCombatObserver
        // extends EnemyCombatVisitor.
        delegate = new BaseEnemyCombatVisitor(delegates);
    }

    @Override
    public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {
        // This loop runs directly over the delegates instead of going through the visitor, which
        // has no knife callback.
        for (EnemyCombatObserver obs : delegates) {
            obs.onKnifeLastChance(knife);
        }
    }

    @Override
    public void onEnemyAttackMissed() {
        delegate.onEnemyAttackMissed();
    }

    @Override
    public void onStandardEnemyKilled() {
        delegate.onStandardEnemyKilled();
    }

    @Override
    public void onTankEnemyKilled() {
        delegate.onTankEnemyKilled();
    }

    @Override
    public void onMageEnemyKilled() {
        delegate.onMageEnemyKilled();
    }

    @Override
    public void onHardMageEnemyKilled() {
        delegate.onHardMageEnemyKilled();
    }

    @Override
    public void onBombEnemyKilled() {
        delegate.onBombEnemyKilled();
    }

    @Override
    public void onShieldEnemyKilled() {
        delegate.onShieldEnemyKilled();
    }

    @Override
    public void onArcherEnemyKilled() {
        delegate.onArcherEnemyKilled();
    }

    @Override
    public void onDwarfGunnerEnemyKilled() {
        delegate.onDwarfGunnerEnemyKilled();
    }

    @Override
    public void onTripleArcherEnemyKilled() {
        delegate.onTripleArcherEnemyKilled();
    }

    @Override
    public void onSwiftEnemyKilled() {
        delegate.onSwiftEnemyKilled();
    }

    @Override
    public void onBarrelBossKilled() {
        delegate.onBarrelBossKilled();
    }

    @Override
    public void onSwiftBossKilled() {
        delegate.onSwiftBossKilled();
    }

    @Override
    public void onHardSwiftEnemyKilled() {
        delegate.onHardSwiftEnemyKilled();
    }

    @Override
    public void onProjectileEnemyKilled(float duration) {
        delegate.onProjectileEnemyKilled(duration);
    }

    @Override
    public void onArrowLanded(float distanceFaked) {
        delegate.onArrowLanded(distanceFaked);
    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemyType, float trajCost) {
        delegate.onEnemyKilled(enemyType, trajCost);
    }

    @Override
    public void onEnemyBlocked(Quest.EnemyMessage enemyType) {
        delegate.onEnemyBlocked(enemyType);
    }

    @Override
    public void onEnemyHit(Enemy enemy, boolean growledBeforeHit) {
        delegate.onEnemyHit(enemy, growledBeforeHit);
    }
}
