/*
 * Callback told, after an online version check, whether the game is up to date.
 */
package com.galrovel.hairdash.game.main.pop_ups;

public interface VersionObserver {

    void onOnlineVersionReceived(boolean isUpToDate);
}
