/*
 * Keeps the player's gold total and pushes every change to two listener lists. GoldObserver
 * listeners get the new total and the signed change. CurrencyObserver views are driven mostly by
 * increments, so their counters follow the same deltas. addToGold and substractToGold change the
 * total through updateGoldAmount before stepping the views, while loadData and syncView rewrite
 * the views from the stored total.
 */
package com.galrovel.hairdash.utilities.manager;

import com.galrovel.hairdash.utilities.Utility;

import java.util.ArrayList;

public class GoldManager {

    private int goldAmount;
    private final ArrayList<GoldObserver> observers;
    /**
     * Display listeners, kept apart from GoldObserver so they can be reset, incremented or set
     * outright.
     */
    private final ArrayList<CurrencyObserver> views;

    public GoldManager() {
        this.observers = new ArrayList<>(1);
        this.views = new ArrayList<>();
    }

    /**
     * Replaces the total without telling GoldObserver listeners; each view is reset and then
     * incremented by the full amount, so loading 250 gives a reset followed by +250.
     */
    public void loadData(int goldAmount) {
        this.goldAmount = goldAmount;
        for(CurrencyObserver view : views) {
            view.resetAmount();
            view.incrementAmount(goldAmount);
        }
    }

    public void syncView(){
        for (CurrencyObserver view :views) {
            view.setAmount(goldAmount);
        }
    }

    /**
     * True when amount is at most the total, so an amount equal to it, zero or a negative amount
     * all pass.
     */
    public boolean hasEnoughGold (int amount) {
        if (amount <= goldAmount) {
            return true;
        } else {
            return false;
        }
    }

    public void addObserver(GoldObserver observer) {
        this.observers.add(Utility.requireNonNull(observer));
    }

    public void removeObserver(GoldObserver observer) {
        this.observers.remove(observer);
    }

    /**
     * The view is set to the current total at once so it starts in step with the others.
     */
    public void addViewObserver(CurrencyObserver observer) {
        views.add(Utility.requireNonNull(observer));
        observer.setAmount(goldAmount);
    }

    public void removeViewObserver(CurrencyObserver observer) {
        views.remove(Utility.requireNonNull(observer));
    }

    public void addToGold(int goldAmount) {
        updateGoldAmount(goldAmount);
        for(CurrencyObserver view : views) {
            view.incrementAmount(goldAmount);
        }
    }

    /**
     * No lower bound is applied here, so the total can drop below zero.
     */
    public void substractToGold(int goldAmount) {
        updateGoldAmount(-goldAmount);
        for(CurrencyObserver view : views) {
            view.incrementAmount(-goldAmount);
        }
    }

    /**
     * Each listener, in registration order, gets the new total before the signed variation.
     */
    private void updateGoldAmount(int variation) {
        this.goldAmount += variation;
        for(GoldObserver observer : observers) {
            observer.onGoldAmountReached(goldAmount);
            observer.onGoldAmountEarned(variation);
        }
    }

    public int getGold (){
        return this.goldAmount;
    }

    /**
     * Only the stored total is cleared; listeners and views keep their old value until syncView or
     * a later change.
     */
    public void reset() {
        this.goldAmount = 0;
    }

    public interface GoldObserver {
        void onGoldAmountReached(int newAmount);
        void onGoldAmountEarned(int amount);
    }

    public interface CurrencyObserver {
        void resetAmount();
        void incrementAmount(int amount);
        void setAmount(int newAmount);
    }

}
