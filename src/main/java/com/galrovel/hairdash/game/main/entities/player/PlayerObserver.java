/*
 * Callbacks for combat and revive events driven by the player: enemy hits and kills, hit combo
 * changes, ground impacts while dying or reviving, and the death frame.
 */
package com.galrovel.hairdash.game.main.entities.player;

public interface PlayerObserver {
    void onEnemyHitByPlayer(boolean hairAttack);
    void onEnemyKilledByPlayer();
    void onPlayerHittingGroundWhenDying();
    void onPlayerDeadFrameShown();
    void onPlayerHittingGroundWhenReviving();
    void onPlayerRevived();

    void onHitComboUpdated(int combo);

    void onPlayerHittingGroundWithZoomWhenReviving();

    void onReviveSecondJump();
}
