// Stand-in for the app-store billing (Google Play / App Store) behind gdx-pay's PurchaseManager: gdx-pay ships no desktop store.
package com.galrovel.hairdash.stubs;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;

import java.util.Date;

/**
 * A store that knows no prices (the game shows its own) and where nothing is paid: every purchase is cancelled,
 * unless a test calls {@link #approveNextPurchase()} first.
 */
public class StandInPurchaseManager implements PurchaseManager {

    private PurchaseObserver observer;
    private boolean approveNextPurchase;

    @Override
    public String storeName() {
        return "DesktopStandIn";
    }

    @Override
    public void install(PurchaseObserver observer, PurchaseManagerConfig config, boolean autoFetchInformation) {
        this.observer = observer;
        observer.handleInstall();
    }

    @Override
    public boolean installed() {
        return observer != null;
    }

    @Override
    public void dispose() {
        observer = null;
    }

    /** The game falls back on its own prices when the store gives no information. */
    @Override
    public Information getInformation(String identifier) {
        return null;
    }

    @Override
    public void purchase(String identifier) {
        if (!approveNextPurchase) {
            observer.handlePurchaseCanceled();
            return;
        }
        approveNextPurchase = false;
        Transaction transaction = new Transaction();
        transaction.setIdentifier(identifier);
        transaction.setStoreName(storeName());
        transaction.setOrderId("standin-" + System.currentTimeMillis());
        transaction.setPurchaseTime(new Date());
        observer.handlePurchase(transaction);
    }

    @Override
    public void purchaseRestore() {
        observer.handleRestore(new Transaction[0]);
    }

    /** For tests only: the next purchase succeeds. */
    public void approveNextPurchase() {
        approveNextPurchase = true;
    }
}
