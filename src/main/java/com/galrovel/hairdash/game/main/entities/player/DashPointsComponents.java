/*
 * Turns dash distance into point events. The factory returns a component whose methods have empty
 * bodies. DashPointsComponentImpl adds up the distance given to dash and calls pointSpawner once
 * per 20 units with a rising point count. It clears both values whenever update sees a state other
 * than DASHING.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.galrovel.hairdash.utilities.BiConsumer;

class DashPointsComponents {
    // distance to dash for each point earned
    private final static float DASH_DIST_PER_POINT = 20f;

    interface DashPointsComponent {
        void update(Player.State state);

        void dash(float x, float distDashed);
    }

    static DashPointsComponent createDashPointsComponent(BiConsumer<Integer, Float> pointSpawner) {
        return new DashPointsComponent() {

            @Override
            public void update(Player.State state) {
            }

            @Override
            public void dash(float x, float distDashed) {
            }
        };
    }

    static class DashPointsComponentImpl implements DashPointsComponent {

        private final BiConsumer<Integer, Float> pointSpawner;
        private float distDashed;
        private int pt;

        DashPointsComponentImpl(BiConsumer<Integer, Float> pointSpawner) {
            this.pointSpawner = pointSpawner;
        }

        @Override
        public void update(Player.State state) {
            // Any non-dashing update resets the data, so the carried distance and the count
            // survive only across dash calls made while the state stays DASHING.
            if (state == Player.State.DASHING) return;
            resetDashData();
        }

        @Override
        public void dash(float x, float distDashed) {
            // Example: with 15 carried and 30 dashed, the total is 45. That makes two calls, with
            // pt 1 and then 2, both at the same x, and carries 5 over.
            this.distDashed += distDashed;
            while (this.distDashed >= DASH_DIST_PER_POINT) {
                pt++;
                this.distDashed -= DASH_DIST_PER_POINT;
                pointSpawner.accept(pt, x);
            }

        }

        private void resetDashData() {
            distDashed = 0;
            pt = 0;
        }
    }
}
