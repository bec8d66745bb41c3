/*
 * Declares an empty marker type that BlastManager implements.
 */
package com.galrovel.hairdash.utilities.manager;

public interface CurrencyManager {
}
