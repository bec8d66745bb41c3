/*
 * Adapts an Enemy to EnemyViewController through a local class in which each of the eighteen
 * methods forwards to the Enemy method of the same name and returns its result.
 */
package com.galrovel.hairdash.game.main.entities.enemies.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.player.Player;

public class EnemyViewControllers {

    /**
     * Each call returns a new wrapper, so two wrappers of one enemy are distinct objects and
     * differ by identity; the wrapper keeps no state of its own.
     */
    public static EnemyViewController viewController(Enemy e) {
        class EnemyViewControllerImpl implements EnemyViewController  {

            /**
             * Captured from the parameter at creation and never replaced; callers see only the
             * interface type, since the class is local.
             */
            public final Enemy inner = e;

            @Override
            public float getFrameDeltaScale() {
                return inner.getFrameDeltaScale();
            }

            @Override
            public boolean hasBonus() {
                return inner.hasBonus();
            }

            @Override
            public float getHitColorDuration() {
                return inner.getHitColorDuration();
            }

            @Override
            public void toBack() {
                inner.toBack();
            }

            @Override
            public void toFrontDying() {
                // Draw order changes act on the enemy, since the wrapper is not an actor.
                inner.toFrontDying();
            }

            @Override
            public Actor getShadow() {
                return inner.getShadow();
            }

            @Override
            public float getX() {
                // Position is read from the enemy on each call, not cached.
                return inner.getX();
            }

            @Override
            public float getY() {
                return inner.getY();
            }

            @Override
            public Direction getDir() {
                return inner.getDir();
            }

            @Override
            public Actor getThis() {
                // Returns the enemy's answer, not the wrapper, so code that needs the actor
                // reaches the enemy itself.
                return inner.getThis();
            }

            @Override
            public boolean isAttacking() {
                return inner.isAttacking();
            }

            @Override
            public Player getTarget() {
                return inner.getTarget();
            }

            @Override
            public boolean isSwitchingSide() {
                return inner.isSwitchingSide();
            }

            @Override
            public int getBonusValue() {
                return inner.getBonusValue();
            }

            @Override
            public Enemy.EnemyState getState() {
                return inner.getState();
            }

            @Override
            public void startIdle() {
                inner.startIdle();
            }

            @Override
            public int getAttackFrame() {
                return inner.getAttackFrame();
            }

            @Override
            public boolean doesFlashDuringAttack() {
                return inner.doesFlashDuringAttack();
            }
        }

        return new EnemyViewControllerImpl();
    }
}
