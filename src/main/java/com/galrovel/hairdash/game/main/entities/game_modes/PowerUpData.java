/*
 * Plain data holder for a power-up's shop and runtime properties. Lombok generates accessors,
 * equals/hashCode, toString and a constructor taking all fourteen fields in declaration order.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.utilities.Supplier;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
class PowerUpData {
    PowerUpComponent.PowerUpID id;
    int level;
    int price;
    int xpValue;
    String name;
    Direction queue;
    Actor shopIcon;
    String brokenIconPath;
    float recoverDelay;
    float duration;
    boolean dashToo;
    Actor icon;
    Runnable activate;
    Runnable end;

    /**
     * A named Supplier type whose get() yields a NewPowerUp.
     */
    interface PowerUpDataFactory extends Supplier<NewPowerUp> {
    }
}
