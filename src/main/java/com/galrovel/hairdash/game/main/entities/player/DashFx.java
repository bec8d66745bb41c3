/*
 * Adds one dash animation per dash. update is polled every frame, and the dashed flag latches on
 * the first dashing frame so the effect is spawned once; the flag clears as soon as the player
 * stops dashing.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;

class DashFx {
    private final EntitiesLayer layer;
    private final Player player;
    private boolean dashed;

    DashFx(EntitiesLayer layer, Player player) {
        this.layer = layer;
        this.player = player;
    }

    void update(float delta) {
        final boolean isDashing = player.isDashing();
        if (isDashing) {
            if (!dashed) {
                // The effect starts 20 units behind the player along its facing direction and
                // points the opposite way.
                final AnimationActor dashFX = FXFactory.createDashFX(player.getX() - player.getDir().v * 20, player.getY() + 7, player.getDir().opposite(), player.skin);
                layer.addFX(dashFX);
                dashed = true;
            }
        } else {
            dashed = false;
        }

    }
}
