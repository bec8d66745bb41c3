/*
 * Listener with a single callback, onConnectionRestored, and nothing else.
 */
package com.galrovel.hairdash.game.main.entities.social;

public interface NetworkChangeObserver {

    void onConnectionRestored();

}
