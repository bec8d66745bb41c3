/*
 * Wraps a gdx-pay PurchaseManager. It registers six offers and installs the manager with a
 * listener that forwards purchase outcomes to a swappable observer field. Between purchases that
 * field holds NULL_OBSERVER. purchase() swaps in a one-shot observer that runs the caller's
 * callbacks, reports successes to analytics and then resets the field. Because only one observer
 * is held, a second purchase() call before the first resolves replaces the first one's callbacks.
 */
package com.galrovel.hairdash.game.main.purchase;

import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseObserver;
import com.badlogic.gdx.pay.Transaction;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;

public class PurchaseSystemService {
    /**
     * Identifier strings are the product ids registered by prepareConfiguration and matched
     * against incoming transactions.
     */
    public enum InAppPurchase {
        NO_ADS("no_ads"),
        GEMS_X2("gems_x2"),
        GEMS_PACK_1("gems_pack_1"),
        GEMS_PACK_2("gems_pack_2"),
        GEMS_PACK_3("gems_pack_3"),
        GEMS_PACK_4("gems_pack_4");

        private final String identifier;

        InAppPurchase(String identifier) {
            this.identifier = identifier;
        }

        public String getIdentifier() {
            return identifier;
        }
    }

    private final PurchaseManager purchaseManager;
    private final AnalyticsManager analyticsManager;
    private PurchaseObserver observer = PurchaseObserverImpl.NULL_OBSERVER;

    public PurchaseSystemService(PurchaseManager purchaseManager, PurchaseManagerConfig purchaseManagerConfig, AnalyticsManager analyticsManager) {
        this.purchaseManager = purchaseManager;
        this.analyticsManager = analyticsManager;
        prepareConfiguration(purchaseManagerConfig);

        // Only purchase, error and cancel are forwarded; install and restore events keep the base
        // class logging.
        purchaseManager.install(new PurchaseObserverImpl() {
            @Override
            public void handlePurchase(Transaction transaction) {
                // Reads the field at call time, so the event reaches whichever observer purchase()
                // most recently set.
                observer.handlePurchase(transaction);
            }

            @Override
            public void handlePurchaseError(Throwable e) {
                observer.handlePurchaseError(e);
            }

            @Override
            public void handlePurchaseCanceled() {
                observer.handlePurchaseCanceled();
            }
        }, purchaseManagerConfig, true);


    }

    /**
     * NO_ADS and GEMS_X2 are registered as entitlements, and the four gem packs as consumables.
     */
    private static void prepareConfiguration(PurchaseManagerConfig purchaseManagerConfig) {
        purchaseManagerConfig.addOffer(new Offer()
                .setType(OfferType.ENTITLEMENT)
                .setIdentifier(InAppPurchase.NO_ADS.getIdentifier()));
        purchaseManagerConfig.addOffer(new Offer()
                .setType(OfferType.ENTITLEMENT)
                .setIdentifier(InAppPurchase.GEMS_X2.getIdentifier()));
        purchaseManagerConfig.addOffer(new Offer()
                .setType(OfferType.CONSUMABLE)
                .setIdentifier(InAppPurchase.GEMS_PACK_1.getIdentifier()));
        purchaseManagerConfig.addOffer(new Offer()
                .setType(OfferType.CONSUMABLE)
                .setIdentifier(InAppPurchase.GEMS_PACK_2.getIdentifier()));
        purchaseManagerConfig.addOffer(new Offer()
                .setType(OfferType.CONSUMABLE)
                .setIdentifier(InAppPurchase.GEMS_PACK_3.getIdentifier()));
        purchaseManagerConfig.addOffer(new Offer()
                .setType(OfferType.CONSUMABLE)
                .setIdentifier(InAppPurchase.GEMS_PACK_4.getIdentifier()));
    }

    public void purchase(final String identifier, final Runnable onPurchaseCompleted, final Runnable onPurchaseFailed) {
        // The observer is replaced before purchaseManager.purchase is called, so a result
        // delivered during that call still reaches these callbacks.
        observer = new PurchaseObserverImpl()  {
            @Override
            public void handlePurchase(Transaction transaction) {
                onPurchaseCompleted.run();

                // Shadows the parameter: the analytics type is taken from the transaction's own
                // identifier. For example, "gems_pack_3" maps to "GoldPack" and an unlisted id
                // maps to "unknown".
                final String identifier = transaction.getIdentifier();
                String type;
                if (identifier.equals(InAppPurchase.GEMS_PACK_1.identifier) || identifier.equals(InAppPurchase.GEMS_PACK_2.identifier) || identifier.equals(InAppPurchase.GEMS_PACK_3.identifier) || identifier.equals(InAppPurchase.GEMS_PACK_4.identifier)) {
                    type = "GoldPack";
                } else if (identifier.equals(InAppPurchase.NO_ADS.identifier)) {
                    type = "NoAds";
                } else if (identifier.equals(InAppPurchase.GEMS_X2.identifier)) {
                    type = "GoldX2";
                } else {
                    type = "unknown";
                }

                analyticsManager.onIapBought(transaction.getPurchaseCostCurrency(), transaction.getPurchaseCost(), transaction.getIdentifier(), type, transaction.getTransactionDataSignature());

                // Resetting means later events with no pending purchase are only logged.
                observer = NULL_OBSERVER;
            }

            @Override
            public void handlePurchaseCanceled() {
                // Cancellation and error both lead to the same failure callback.
                onPurchaseFailed.run();

                observer = NULL_OBSERVER;
            }

            @Override
            public void handlePurchaseError(Throwable e) {
                onPurchaseFailed.run();

                observer = NULL_OBSERVER;
            }
        };

        purchaseManager.purchase(identifier);
    }

    public String getPriceFor(String identifier, String defaultValue) {
        final Information information = purchaseManager.getInformation(identifier);
        // A missing Information or an empty local price string both fall back to defaultValue.
        if (information == null || information.getLocalPricing().equals("")) {
            return defaultValue;
        }
        return information.getLocalPricing();
    }
}
