/*
 * A scene2d group that satisfies EnemyViewController with fixed answers: an idle, left-facing
 * enemy with no target, bonus or attack. It forwards animation changes to an EnemyViewActor
 * attached through setView.
 */
package com.galrovel.hairdash.game.main.entities.enemies.view;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EnemyViewActor;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.graphics.AnimationCouple;

public class BaseEnemyViewController extends BaseGroup implements EnemyViewController {

    @Override
    public float getFrameDeltaScale() {
        return 1f;
    }

    @Override
    public boolean hasBonus() {
        return false;
    }

    @Override
    public float getHitColorDuration() {
        return 0;
    }

    @Override
    public void toBack() {

    }

    @Override
    public void toFrontDying() {
        // The stage is read before remove(), which detaches the group and clears its stage.
        // Re-adding puts the group last among the root's children so it draws on top, so the group
        // must already be on a stage.
        Stage stage = getStage();
        remove();
        stage.addActor(this);
    }

    private Actor shadow;
    @Override
    public Actor getShadow() {
        // Each call makes a new empty actor, replacing the one stored before.
        shadow = new Actor();
        return shadow;
    }

    @Override
    public Direction getDir() {
        return Direction.LEFT;
    }

    private Actor _this;
    @Override
    public Actor getThis() {
        _this = this;
        return _this;
    }

    @Override
    public boolean isAttacking() {
        return false;
    }

    @Override
    public Player getTarget() {
        return null;
    }

    @Override
    public boolean isSwitchingSide() {
        return false;
    }

    @Override
    public int getBonusValue() {
        return 0;
    }

    @Override
    public Enemy.EnemyState getState() {
        return Enemy.EnemyState.IDLE;
    }

    @Override
    public void startIdle() {

    }

    @Override
    public int getAttackFrame() {
        return 0;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return true;
    }

    private EnemyViewActor enemyViewActor;
    /**
     * setView must be called first; unlike changeAnimation, this method has no null guard.
     */
    public void setCurrentAnimationAndBlankAnimation(AnimationCouple currentAnimation) {
        enemyViewActor.setCurrentAnimationAndBlankAnimation(currentAnimation);
    }

    public void changeAnimation(Enemy.EnemyState state) {
        // Before setView this does nothing; LANDING goes to startLanding and every other state to
        // changeAnimation.
        if (enemyViewActor == null) return;
        if (state == Enemy.EnemyState.LANDING) {
            enemyViewActor.startLanding();
        } else {
            enemyViewActor.changeAnimation(state);
        }
    }

    public void setView(EnemyViewActor enemyViewActor) {
        this.enemyViewActor = enemyViewActor;
        // The actor also becomes a child, so it moves and draws with this group.
        addActor(enemyViewActor);
    }
}
