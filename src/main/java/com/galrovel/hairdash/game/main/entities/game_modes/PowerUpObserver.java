/*
 * Callbacks for power-up purchase and shop-screen events.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public interface PowerUpObserver {
    void onPowerUpBought(NewPowerUp powerUpData);

    void onPreShopScreen(Actor powerUpButton);

    void onShopScreen();

    /**
     * BasePowerUpObserver fans each callback out to every delegate in array order. It stores the
     * given array itself, so delegates added to that array later also receive events.
     */
    class BasePowerUpObserver implements PowerUpObserver {
        private final Array<? extends PowerUpObserver> delegates;

        public BasePowerUpObserver(Array<? extends PowerUpObserver> delegates) {
            this.delegates = delegates;
        }

        /**
         * With the empty array, every callback loops over nothing and has no effect.
         */
        public BasePowerUpObserver() {
            this(new Array<>());
        }

        @Override
        public void onPowerUpBought(NewPowerUp data) {
            for (PowerUpObserver observer : delegates) {
                observer.onPowerUpBought(data);
            }
        }

        @Override
        public void onPreShopScreen(Actor actor) {
            for (PowerUpObserver observer : delegates) {
                observer.onPreShopScreen(actor);
            }
        }

        @Override
        public void onShopScreen() {
            for (PowerUpObserver observer : delegates) {
                observer.onShopScreen();
            }
        }
    }
}
