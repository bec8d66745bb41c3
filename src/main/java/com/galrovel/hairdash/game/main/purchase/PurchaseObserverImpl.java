/*
 * Purchase observer whose every callback only prints a tagged line to standard output. Subclasses
 * override just the callbacks they need and keep the logging for the rest. The shared
 * NULL_OBSERVER instance serves as a log-only default.
 */
package com.galrovel.hairdash.game.main.purchase;

import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.Arrays;

public class PurchaseObserverImpl implements PurchaseObserver {
    /**
     * Package-private shared instance that PurchaseSystemService uses as its resting observer
     * between purchases.
     */
    static final PurchaseObserver NULL_OBSERVER = new PurchaseObserverImpl();

    @Override
    public void handleInstall() {
        System.out.println("PURCHASEOBS : handleInstall");
    }

    @Override
    public void handleInstallError(Throwable e) {
        System.out.println("PURCHASEOBS : handleInstallError " + e.getMessage());
    }

    @Override
    public void handleRestore(Transaction[] transactions) {
        // Arrays.toString prints "null" for a null array rather than throwing.
        System.out.println("PURCHASEOBS : handleRestore " + Arrays.toString(transactions));
    }

    @Override
    public void handleRestoreError(Throwable e) {
        System.out.println("PURCHASEOBS : handleRestoreError " + e.getMessage());
    }

    @Override
    public void handlePurchase(Transaction transaction) {
        System.out.println("PURCHASEOBS : handlePurchase " + transaction.toString());
    }

    @Override
    public void handlePurchaseError(Throwable e) {
        System.out.println("PURCHASEOBS : handlePurchaseError " + e.getMessage());
    }

    @Override
    public void handlePurchaseCanceled() {
        System.out.println("PURCHASEOBS : handlePurchaseCanceled");
    }
}
