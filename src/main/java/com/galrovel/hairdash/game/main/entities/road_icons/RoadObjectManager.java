/*
 * Holds the road objects in play and handles the player picking them up. update advances the
 * current sequencer and runs any actions attached to spawnManager. The observer from
 * getSpawnerComponent passes each started pattern on to the sequencer. pickUp applies each touched
 * idle object and then drops the objects marked used.
 */
package com.galrovel.hairdash.game.main.entities.road_icons;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadManagerSequencers.RoadSequencer;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjects.RoadObject;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjects.State;
import com.galrovel.hairdash.game.main.entities.spawners.BaseSpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.BoundsUtils.Bounds;

import java.util.ArrayList;
import java.util.Iterator;

import static com.galrovel.hairdash.utilities.Utility.nullRunnable;

public class RoadObjectManager {
    private final Bounds tracked;
    private final ArrayList<RoadObject> roadObjects;
    private final Consumer<RoadObject> addRoadToLayerEntities;
    private final EntitiesSpeedManager speedManager;
    private final Player player;
    private final Skin skin;
    private final RoadObjectRangePicker rangePicker;
    /**
     * An Actor used only to host actions: act(delta) in update advances whatever is attached to
     * it.
     */
    private final Actor spawnManager = new Actor();
    private RoadSequencer sequencer;

    public RoadObjectManager(Bounds tracked, Consumer<RoadObject> addRoadToLayerEntities, EntitiesSpeedManager speedManager, Player player, Skin skin) {
        this.tracked = Utility.requireNonNull(tracked);
        this.addRoadToLayerEntities = Utility.requireNonNull(addRoadToLayerEntities);
        this.speedManager = speedManager;
        this.player = player;
        this.skin = skin;
        this.roadObjects = new ArrayList<RoadObject>();
        // Starts with the no-op sequencer, which forbids spawning until setSequencer supplies
        // another one.
        this.sequencer = RoadManagerSequencers.nullImpl();
        this.rangePicker = new RoadObjectRangePicker();
    }

    public void setSequencer(RoadSequencer sequencer) {
        this.sequencer = sequencer;
    }

    public void update(float delta) {
        this.sequencer.update(delta);
        spawnManager.act(delta);
    }

    public SpawnerObserver getSpawnerComponent() {
        // Each call builds a new observer. It reads the sequencer field when notified, so a later
        // setSequencer still receives the counts. All pattern arguments are ignored.
        return new BaseSpawnerObserver() {
            @Override
            public void notifyPatternStarted(String name, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> action,
                                             boolean addToEnemiesLayer, int numberElements, Difficulty difficulty) {
                sequencer.notifyPatternStarted();
            }
        };
    }

    public void pickUp(Player player, Runnable slowMotionInterceptionCode, Runnable shakeScreen, Runnable particleHitTheirTargets,
                       Runnable slowMotionEndOfPlayerInterceptionCode, Runnable slowMotionEndOfEnemiesInterceptionCode) {
        for (RoadObject roadObject : roadObjects) {
            // Objects still SPAWNING are skipped, so only IDLE ones can be picked.
            if (roadObject.state != State.IDLE) {
                continue;
            }

            if (!player.intersect(roadObject.getX(), roadObject.getY(), roadObject.getWidth(), roadObject.getHeight()) || !roadObject.canBePicked()) {
                continue;
            }

            // After the first pickup in this call, each effect callback is replaced by a no-op, so
            // the effects run once per call. If two objects overlap the player, the first gets the
            // real callbacks and the second gets only no-ops.
            slowMotionInterceptionCode.run();
            slowMotionInterceptionCode = nullRunnable();
            roadObject.perform(player, shakeScreen, particleHitTheirTargets, slowMotionEndOfPlayerInterceptionCode, slowMotionEndOfEnemiesInterceptionCode);
            shakeScreen = nullRunnable();
            slowMotionEndOfPlayerInterceptionCode = nullRunnable();
            particleHitTheirTargets = nullRunnable();
            slowMotionEndOfEnemiesInterceptionCode = nullRunnable();
        }

        // Removal is done in a second pass through an iterator, so the list is not changed inside
        // the for-each loop above. Each used object leaves the list and then has its own remove()
        // called.
        Iterator<RoadObject> iterator = roadObjects.iterator();
        while (iterator.hasNext()) {
            RoadObject next = iterator.next();
            if (next.isUsed()) {
                iterator.remove();
                next.remove();
            }
        }
    }
}
