/*
 * Marks this class as a CurrencyManager and nests an empty observer interface inside it.
 */
package com.galrovel.hairdash.utilities.manager;

public class BlastManager implements CurrencyManager {
    public interface BlastsObserver {

    }
}
