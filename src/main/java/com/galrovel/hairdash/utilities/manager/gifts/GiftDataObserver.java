/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package com.galrovel.hairdash.utilities.manager.gifts;

public interface GiftDataObserver {
}
