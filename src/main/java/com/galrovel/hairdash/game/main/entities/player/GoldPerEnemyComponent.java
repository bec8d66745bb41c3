/*
 * Per-enemy-type gold amounts, each defaulting to 1, with Lombok-generated accessors.
 */
package com.galrovel.hairdash.game.main.entities.player;

import lombok.Data;

@Data
public class GoldPerEnemyComponent {
    private int goldPerSlap = 1;
    private int goldPerDodge = 1;
    private int goldPerBomb = 1;
    private int goldPerParrot = 1;
    private int goldPerArrow = 1;
}
