/*
 * Callbacks for league and all-time score submission; the league callback also reports whether a
 * score was added.
 */
package com.galrovel.hairdash.game.main.entities.game_over.social;

public interface ScoreSubmittingObserver {

    void onLeagueScoreSubmitted(boolean newScoreAdded);

    void onAllTimeScoreSubmitted();

}
