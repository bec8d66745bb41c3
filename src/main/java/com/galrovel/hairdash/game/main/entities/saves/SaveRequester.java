package com.galrovel.hairdash.game.main.entities.saves;

/**
 * Lets callers ask for a save without knowing how it is performed.
 */
public interface SaveRequester {

	/**
	 * Asks for the save data to be written.
	 */
	public void requestSave();

}
