/*
 * Declares a type with no methods; implementing it adds no behavior.
 */
package com.galrovel.hairdash.game.main.entities.game_over.menu.messages.pop_ups;

public interface ChestOpeningObserver {
}
