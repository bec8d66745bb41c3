/*
 * Base type and lifecycle states for objects placed on the road and picked up by the manager.
 */
package com.galrovel.hairdash.game.main.entities.road_icons;

import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;

public class RoadObjects {

    enum State {
        /**
         * New objects start as SPAWNING. The manager only lets IDLE ones be picked up.
         */
        IDLE, SPAWNING
    }

    public static abstract class RoadObject extends BaseGroup {
        private final Consumer<RoadObject> remover;
        /**
         * Once set, the manager removes the object from its list at the end of the next pickUp
         * pass.
         */
        boolean used;
        State state = State.SPAWNING;

        RoadObject(Consumer<RoadObject> remover) {
            this.remover = remover;
        }

        abstract void spawn();

        /**
         * The callbacks passed in may already be no-ops if another object was picked earlier in
         * the same pass.
         */
        abstract void perform(Player player, Runnable shakeScreen, Runnable particleHitTheirTargets, Runnable slowMotionEndOfPlayerInterceptionCode, Runnable slowMotionEndOfEnemiesInterceptionCode);

        boolean isUsed() {
            return used;
        }

        public boolean canBePicked() {
            // Subclasses can override this to refuse a pickup even while touched and IDLE.
            return true;
        }

        void directRemove() {
            // Hands this object to the consumer given at construction.
            remover.accept(this);
        }
    }
}
