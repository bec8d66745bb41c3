/*
 * Base step of a boss routine: it holds the boss controller and a display name, and the controller
 * calls its hooks as the boss starts, runs, idles, attacks, leaves a stagger or lands. The boolean
 * hooks return false here, meaning not accepted, and subclasses override only the ones they
 * handle.
 */
package com.galrovel.hairdash.game.main.entities.boss_components.boss_swift;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.BossEnemy;
import com.galrovel.hairdash.game.main.entities.Enemy;

public abstract class BossBehavior {
    private final BossEnemy.BossController controller;
    private final String name;

    BossBehavior(BossEnemy.BossController controller, String name) {
        this.controller = controller;
        this.name = name;
    }

    public void start() {
        controller.startRunning();
    }

    void nextBehavior() {
        controller.nextBehavior();
    }

    public void update(Enemy.EnemyState state, float delta, float notSlowMotionDelta) {

    }

    /**
     * By default a landed jump restarts the step through start(), which resumes running; jump
     * steps override this to advance instead.
     */
    public void onJumpEnded() {
        start();
    }

    @Override
    public String toString() {
        return name;
    }

    /*
     * A return value of true means that it was accepted.
     */
    public boolean updateRunning(float delta) {
        return false;
    }

    public boolean updateAttacking(float delta) {
        return false;
    }

    public boolean onEndOfStagger() {
        return false;
    }

    public boolean updateIdle(float delta) {
        return false;
    }

    public boolean startingState(Enemy.EnemyState state) {
        return false;
    }

    public boolean startRunning() {
        return false;
    }

    /**
     * Returns a configured step; here the arguments are ignored and the same instance comes back.
     */
    public BossBehavior with(Array<Float> arguments) {
        return this;
    }

    public BossBehavior with(String arguments) {
        return this;
    }

    public boolean canBeDamaged() {
        return true;
    }
}
