/*
 * Tracks flying projectiles added to this layer and removes them either one after another or all
 * at once. Pausing skips act, which freezes both the projectiles' own actions and the delayed
 * clean actions this layer queues. cleanProjectiles schedules each clean after a growing delay. It
 * passes every clean a RunnableBarrier sized to the projectile count, which leads to completed.
 */
package com.galrovel.hairdash.game.main.entities.in_game_layers;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.enemies.FlyingProjectile;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.security.RunnableBarrier;

import lombok.NonNull;

public class InGameEntitiesProjectilesHUD extends BaseGroup {

    private final Array<FlyingProjectile> projectiles;

    private boolean pause;

    public InGameEntitiesProjectilesHUD() {
        super(0, 0, 0, 0, Touchable.disabled, false);
        this.projectiles = new Array<>();
    }

    @Override
    public void act(float delta) {
        if (pause) return;

        super.act(delta);
    }

    public void pause() {
        pause = true;
    }

    public void onResumeAfterPause() {
        pause = false;
    }

    public void addProjectile(@NonNull FlyingProjectile projectile) {
        addActor(projectile.asActor());
        projectiles.add(projectile);
    }

    public void cleanProjectiles(Consumer<FlyingProjectile> collectProjectileGold, Runnable completed) {
        // With no projectiles, completed runs at once and no barrier is created.
        if (projectiles.size == 0) {
            completed.run();
            return;
        }

        int i = 0;
        RunnableBarrier barrier = new RunnableBarrier(projectiles.size, completed);

        for (FlyingProjectile projectile : projectiles) {
            projectile.beforeClean();
            // The i-th delay is 0.5 s plus i times a fresh random factor from 0.2 to 0.35. For
            // example, the third projectile (i = 2) waits between 0.9 and 1.2 s.
            addAction(Actions.delay(0.5f + (i++) * MathUtils.random(0.2f, 0.35f),
                    Actions.run(() -> projectile.clean(collectProjectileGold, barrier::completed))));
        }

        // The list is emptied right away while the queued actions still hold each projectile, so
        // staggerClouds and cleanInstantProjectiles no longer reach them.
        projectiles.clear();
    }

    public void staggerClouds() {
        for (FlyingProjectile projectile : projectiles) {
            projectile.stagger();
        }
    }

    public void cleanInstantProjectiles() {
        if (projectiles.size == 0) return;

        for (FlyingProjectile projectile : projectiles) {
            // Instant cleaning passes no-op callbacks, so no gold is collected and nothing is
            // notified.
            projectile.clean(Utility.nullConsumer(), Utility.nullRunnable());
        }

        projectiles.clear();
    }
}
