/*
 * Loot hands itself a visitor to take effect.
 */
package com.galrovel.hairdash.game.main.entities.loots;

public interface Loot {
  void apply(ChestVisitor visitor);
}
