/*
 * The class has no members besides one nested interface, which declares no methods.
 */
package com.galrovel.hairdash.utilities.manager.iap;

public class PurchaseCompletionObserverBuilder {
    public interface PurchaseCompletionObserver {

    }
}
