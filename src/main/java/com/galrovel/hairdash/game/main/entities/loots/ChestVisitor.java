/*
 * Marker type passed to loot when it is applied.
 */
package com.galrovel.hairdash.game.main.entities.loots;

public interface ChestVisitor {
}
