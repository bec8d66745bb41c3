/*
 * Panel contract reporting whether it was discarded and receiving login outcomes.
 */
package com.galrovel.hairdash.game.main.entities.social;

public interface LeaderboardsPanel {

    boolean hasBeenDiscarded();

    void onLoginSucceeded();

    void onLoginCancelled();

    void onLoginError();


}
