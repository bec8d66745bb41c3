/*
 * Holds the player's gem count and pushes each change to two listener lists. GemsObserver
 * instances are told the new total and the signed change. CurrencyObserver views mirror the count
 * on screen. addToGems and substractToGems change the total through updateGemsAmount and then pass
 * the same signed delta to each view. loadData and syncView instead bring views to the absolute
 * total. reset only zeroes the count and notifies no one.
 */
package com.galrovel.hairdash.utilities.manager;

import com.galrovel.hairdash.utilities.Utility;

import java.util.ArrayList;

public class GemsManager {

    private int gemsAmount;

    public boolean hasEnoughGems(int gemsAmount) {
        // The comparison includes an exact match, so with 10 gems held, asking for 10 is enough
        // and asking for 11 is not.
        return gemsAmount <= this.gemsAmount;
    }

    public interface GemsObserver {
        void onGemsAmountReached(int newGemsAmount);

        void onGemsAmountEarned(int earnedGemsAmount);
    }

    private final ArrayList<GemsObserver> observers = new ArrayList<>(1);
    private final ArrayList<GoldManager.CurrencyObserver> views = new ArrayList<>();

    public void loadData(int gemsAmount) {
        this.gemsAmount = gemsAmount;
        // Each view is reset to zero and then incremented by the loaded total, so it ends up
        // showing that total. GemsObserver instances are not told about the load.
        for (GoldManager.CurrencyObserver view : views) {
            view.resetAmount();
            view.incrementAmount(gemsAmount);
        }
    }

    public void syncView() {
        for (GoldManager.CurrencyObserver view : views) {
            view.setAmount(gemsAmount);
        }
    }

    public void addObserver(GemsObserver observer) {
        observers.add(Utility.requireNonNull(observer));
    }

    public void removeObserver(GemsObserver observer) {
        observers.remove(observer);
    }

    public void addViewObserver(GoldManager.CurrencyObserver view) {
        views.add(Utility.requireNonNull(view));
        // A newly added view is set to the current total right away.
        view.setAmount(gemsAmount);
    }

    public void removeViewObserver(GoldManager.CurrencyObserver view) {
        views.remove(Utility.requireNonNull(view));
    }

    public void addToGems(int value) {
        updateGemsAmount(value);
        for (GoldManager.CurrencyObserver view : views) {
            view.incrementAmount(value);
        }
    }

    public void substractToGems(int value) {
        // The value is negated, so passing 5 lowers the total by 5, and observers and views
        // receive -5. The total is not checked here against hasEnoughGems.
        updateGemsAmount(-value);
        for (GoldManager.CurrencyObserver view : views) {
            view.incrementAmount(-value);
        }
    }

    private void updateGemsAmount(int value) {
        gemsAmount += value;
        for (GemsObserver observer : observers) {
            observer.onGemsAmountReached(gemsAmount);
            // Gets the signed change, so spending is reported as a negative earned amount.
            observer.onGemsAmountEarned(value);
        }
    }

    public int getGems() {
        return gemsAmount;
    }

    public void reset() {
        // Neither observers nor views are notified, so views keep showing the old amount until
        // syncView or loadData runs.
        gemsAmount = 0;
    }

}
