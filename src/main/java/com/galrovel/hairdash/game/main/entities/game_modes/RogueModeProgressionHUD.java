/*
 * Contract for rogue-mode progress HUDs: they receive the new score and blitz level as these
 * change.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

interface RogueModeProgressionHUD {
	void updateScore(int score);
	void updateBlitzLevel(RogueModeController.BlitzLevel blitzLevel);
}
