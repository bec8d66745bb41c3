/*
 * Composite EnemyCombatVisitor. Each callback loops over the delegate array in order and makes the
 * same call, with the same arguments, on every delegate, and does nothing else. The array is
 * stored by reference, not copied, so adding or removing entries after construction changes who is
 * notified. An empty array turns every call into a no-op, which is what the no-argument
 * constructor gives.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.quests.Quest;

public class BaseEnemyCombatVisitor implements EnemyCombatVisitor {

    /**
     * The wildcard lets an array of any visitor subtype, such as EnemyCombatObserver, be passed
     * in; elements are only ever read as EnemyCombatVisitor.
     */
    private final Array<? extends EnemyCombatVisitor> delegates;

    public BaseEnemyCombatVisitor(Array<? extends EnemyCombatVisitor> delegates) {
        // Nothing reads the array here, so a null array fails at the first event rather than at
        // construction.
        this.delegates = delegates;
    }

    public BaseEnemyCombatVisitor() {
        this.delegates = new Array<>();
    }

    @Override
    public void onEnemyAttackMissed() {
        // If a delegate throws, the delegates after it in the array miss that event.
        for (EnemyCombatVisitor obs : delegates) {
            obs.onEnemyAttackMissed();
        }
    }

    @Override
    public void onStandardEnemyKilled() {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onStandardEnemyKilled();
        }
    }

    @Override
    public void onTankEnemyKilled() {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onTankEnemyKilled();
        }
    }

    @Override
    public void onMageEnemyKilled() {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onMageEnemyKilled();
        }
    }

    @Override
    public void onHardMageEnemyKilled() {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onHardMageEnemyKilled();
        }
    }

    @Override
    public void onBombEnemyKilled() {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onBombEnemyKilled();
        }
    }

    @Override
    public void onShieldEnemyKilled() {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onShieldEnemyKilled();
        }
    }

    @Override
    public void onArcherEnemyKilled() {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onArcherEnemyKilled();
        }
    }

    @Override
    public void onDwarfGunnerEnemyKilled() {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onDwarfGunnerEnemyKilled();
        }
    }

    @Override
    public void onTripleArcherEnemyKilled() {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onTripleArcherEnemyKilled();
        }
    }

    @Override
    public void onSwiftEnemyKilled() {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onSwiftEnemyKilled();
        }
    }

    @Override
    public void onBarrelBossKilled() {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onBarrelBossKilled();
        }
    }

    @Override
    public void onSwiftBossKilled() {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onSwiftBossKilled();
        }
    }

    @Override
    public void onHardSwiftEnemyKilled() {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onHardSwiftEnemyKilled();
        }
    }

    /**
     * The duration is passed through unchanged; this class gives it no meaning.
     */
    @Override
    public void onProjectileEnemyKilled(float duration) {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onProjectileEnemyKilled(duration);
        }
    }

    @Override
    public void onArrowLanded(float distanceFaked) {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onArrowLanded(distanceFaked);
        }
    }

    /**
     * This generic kill event is independent of the type-specific kill callbacks above, and this
     * class makes no link between the two.
     */
    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemyType, float trajCost) {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onEnemyKilled(enemyType, trajCost);
        }
    }

    @Override
    public void onEnemyBlocked(Quest.EnemyMessage enemyType) {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onEnemyBlocked(enemyType);
        }
    }

    /**
     * Every delegate gets the same Enemy reference and the same flag, in array order.
     */
    @Override
    public void onEnemyHit(Enemy enemy, boolean enemyIsDead) {
        for (EnemyCombatVisitor obs : delegates) {
            obs.onEnemyHit(enemy, enemyIsDead);
        }
    }
}
