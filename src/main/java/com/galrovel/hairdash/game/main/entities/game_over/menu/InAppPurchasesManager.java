/*
 * Holds two purchase flags in memory: ad interstitials disabled and gold multiplier. It copies
 * them to and from the nested save record when the save system calls onSave and onLoad. The onLoad
 * method overwrites whatever the setters stored earlier. The data passed to either callback must
 * be an InAppPurchasesData, or the cast throws ClassCastException.
 */
package com.galrovel.hairdash.game.main.entities.game_over.menu;

import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;

public class InAppPurchasesManager implements SaveDataIOObserver {

    private boolean interstitialsDisabled;

    private boolean goldMultiplier;

    @Override
    public void onSave(SerializableSaveData data) {
        // The outer class writes the record's private fields directly, which Java permits because
        // the record is nested inside this class.
        InAppPurchasesData save = (InAppPurchasesData) data;
        save.interstitialsDisabled = interstitialsDisabled;
        save.goldMultiplier = goldMultiplier;
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        InAppPurchasesData load = (InAppPurchasesData) data;
        interstitialsDisabled = load.interstitialsDisabled;
        goldMultiplier = load.goldMultiplier;
    }

    public boolean isInterstitialsDisabled() {
        return interstitialsDisabled;
    }

    public void setInterstitialsDisabled(boolean interstitialsDisabled) {
        this.interstitialsDisabled = interstitialsDisabled;
    }

    public boolean isGoldMultiplier() {
        return goldMultiplier;
    }

    public void setGoldMultiplier(boolean goldMultiplier) {
        this.goldMultiplier = goldMultiplier;
    }

    public static class InAppPurchasesData extends SerializableSaveData {

        /**
         * Written into the inherited version field when defaults are initialized, so stored data
         * carries the layout it was written with.
         */
        public static final int CURRENT_VERSION = 1;

        private boolean interstitialsDisabled;

        private boolean goldMultiplier;

        @Override
        public void initializeDefaultValues() {
            version = CURRENT_VERSION;
            interstitialsDisabled = false;
            goldMultiplier = false;
        }

        public boolean isInterstitialsDisabled() {
            return interstitialsDisabled;
        }

        public void setInterstitialsDisabled(boolean interstitialsDisabled) {
            this.interstitialsDisabled = interstitialsDisabled;
        }

        public boolean isGoldMultiplier() {
            return goldMultiplier;
        }

        public void setGoldMultiplier(boolean goldMultiplier) {
            this.goldMultiplier = goldMultiplier;
        }
    }
}
