/*
 * An empty class implementing CurrencyManager that declares no members of its own.
 */
package com.galrovel.hairdash.utilities.manager;

public class PremiumBlastManager implements CurrencyManager {
}
