/*
 * Holds only the nested observer interface for score increases with their multiplier, and for left
 * or right attacks landing or missing.
 */
package com.galrovel.hairdash.game.main.entities.player;

public class PlayerInputsAndScoreObserverFactory {
    public interface PlayerInputsAndScoreObserver {
        void onScoreIncreased(int newScore, int multiplier);

        void onLeftAttackMissed();

        void onRightAttackMissed();

        void onLeftAttackLanded();

        void onRightAttackLanded();
    }
}
