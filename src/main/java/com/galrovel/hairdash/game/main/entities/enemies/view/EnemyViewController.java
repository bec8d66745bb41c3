/*
 * This is the surface an enemy view exposes: position, facing, attack, target and bonus state,
 * hit-color and frame timing, shadow and draw order. BaseEnemyViewController answers it with
 * defaults, and EnemyViewControllers adapts an Enemy to it.
 */
package com.galrovel.hairdash.game.main.entities.enemies.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.player.Player;

public interface EnemyViewController {

    float getFrameDeltaScale();

    boolean hasBonus();

    float getHitColorDuration();

    void toBack();

    void toFrontDying();

    Actor getShadow();

    float getX();

    float getY();

    Direction getDir();

    Actor getThis();

    boolean isAttacking();

    Player getTarget();

    boolean isSwitchingSide();

    int getBonusValue();

    Enemy.EnemyState getState();

    void startIdle();

    int getAttackFrame();

    boolean doesFlashDuringAttack();
}
