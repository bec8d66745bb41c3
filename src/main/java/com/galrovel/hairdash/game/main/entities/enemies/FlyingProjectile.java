/*
 * Contract for an airborne projectile: its gold value, a scene2d actor view, a stagger action, and
 * the removal hooks beforeClean and clean, where clean is given callbacks that remove the
 * projectile and an arrow.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.utilities.Consumer;

public interface FlyingProjectile {

    void beforeClean();

    void clean(Consumer<FlyingProjectile> projectileRemover, Runnable arrowRemover);

    int getGoldValue();

    Actor asActor();

    void stagger();
}
