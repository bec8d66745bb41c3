/*
 * Defines the sequencer contract and a factory for it. createRoadSequencer currently returns the
 * no-op implementation, whose canSpawn is false, so a manager holding it never gets permission to
 * spawn.
 */
package com.galrovel.hairdash.game.main.entities.road_icons;

public class RoadManagerSequencers {
    public static RoadSequencer createRoadSequencer() {
        return nullImpl();
    }

    public static RoadSequencer nullImpl() {
        return new RoadSequencer() {
            @Override
            public void update(float delta) {
            }

            @Override
            public void notifyPatternStarted() {

            }

            @Override
            public boolean canSpawn() {
                // Because this is false, no spawn is allowed until a real sequencer is installed.
                return false;
            }

            @Override
            public void configureNewSpawn() {

            }
        };
    }

    public interface RoadSequencer {
        void update(float delta);

        void notifyPatternStarted();

        boolean canSpawn();

        void configureNewSpawn();
    }
}
