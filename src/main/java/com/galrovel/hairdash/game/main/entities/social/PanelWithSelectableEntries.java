package com.galrovel.hairdash.game.main.entities.social;

/**
 * Package-private, so only types in this package can implement it.
 */
interface PanelWithSelectableEntries {

    /**
     * This method should be called wherever a de-selection of a player should occur, e.g. after the player has sent
     * the challenge or when the panel is hidden
     */
    void deselectEntry();

}
