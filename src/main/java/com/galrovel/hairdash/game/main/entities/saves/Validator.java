package com.galrovel.hairdash.game.main.entities.saves;

import com.galrovel.hairdash.utilities.manager.AnalyticsManager;

/**
 * Allows to add cheat validation on the save data objects.
 *
 */
public interface Validator {

	/**
	 * Tries to validate the data.
	 * 
	 * @param analyticsManager an instance of the {@link AnalyticsManager}
	 * that can be used to report analytics.
	 */
	public void validateData(AnalyticsManager analyticsManager);

}
