/*
 * Holds the campaign's five ship waves in an ordered libGDX Array whose head is the current wave.
 * createShipWaveSequencer fills it once with waves 10 to 14, each built from four ship files.
 * Afterwards the queue only shrinks: launchNextWave drops one wave at a time and loadWave skips
 * forward, and removed waves are never restored. Callers should check nextWaveExists before
 * launchNextWave or nextWaveID, since both read a second entry that exists only while at least two
 * waves remain.
 */
package com.galrovel.hairdash.game.main.entities.ship;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Queue of the ship waves.
 * <p>The game always launches the wave at the head of the queue.</p>
 * <p>When defeated, the program calls {@link #launchNextWave()} which is
 * popping the first wave of the queue and disclose the next as the actual one.
 */
class ShipWaveSequencer {

    /**
     * Id given to the first wave built; the following waves take consecutive ids, so the five
     * waves are 10 to 14.
     */
    static final int FIRST_WAVE_ID = 10;
    private final Array<ShipWave> waves;

    static ShipWaveSequencer createShipWaveSequencer() {
        // Ordered array with room for seven waves; ordering matters because removeIndex on an
        // unordered libGDX Array moves the last element into the hole, which would break the
        // head-is-current rule.
        final Array<ShipWave> waves = new Array<>(true,7);
        int waveID = FIRST_WAVE_ID;
        // Ship ids run on across waves as strings: wave 10 gets "10" to "13", wave 11 gets "14" to
        // "17", and so on up to "29", because shipID++ yields the old value before the
        // concatenation.
        int shipID = 10;
        // The first folder is written out and matches FIRST_WAVE_ID; every later folder is rebuilt
        // from waveID, which already holds the next id after the previous add (for instance
        // "Wave11/").
        String waveFolder = "Wave10/";
       // Every wave lists four ships: the first placed at (42, 217), the other three at (277,
       // 207).
       waves.add(new ShipWave(waveID++, true,
               new Array<>(new Ship[]{
                       ShipWave.createShip(waveFolder+"Rolling_mist_p.json", "data/files/ships/", 10, shipID++ + "", false, new Vector2(42, 217)),
                       ShipWave.createShip(waveFolder+"Stormcallers_p.json", "data/files/ships/", 20, shipID++ + "", false, new Vector2(277, 207)),
                       ShipWave.createShip(waveFolder+"Zapped_p.json", "data/files/ships/", 30, shipID++ + "", false, new Vector2(277, 207)),
                       ShipWave.createShip(waveFolder+"Black_hat_p.json", "data/files/ships/", 40, shipID++ + "", false, new Vector2(277, 207)),
               }))
       );
       waveFolder = "Wave"+waveID+"/";
        waves.add(new ShipWave(waveID++, true,
                new Array<>(new Ship[]{
                        ShipWave.createShip(waveFolder + "Dust_and_sparks_p.json", "data/files/ships/", 10, shipID++ + "", false, new Vector2(42, 217)),
                        ShipWave.createShip(waveFolder + "Gotta_go_fast_p.json", "data/files/ships/", 20, shipID++ + "", false, new Vector2(277, 207)),
                        ShipWave.createShip(waveFolder+"The_ambush_p.json", "data/files/ships/", 30, shipID++ + "", false, new Vector2(277, 207)),
                        ShipWave.createShip(waveFolder+"Tango_p.json", "data/files/ships/", 40, shipID++ + "", false, new Vector2(277, 207)),
                }))
        );
        waveFolder = "Wave"+waveID+"/";
        waves.add(new ShipWave(waveID++, true,
                new Array<>(new Ship[]{
                        ShipWave.createShip(waveFolder+"Fog_and_clouds_p.json", "data/files/ships/", 10, shipID++ + "", false, new Vector2(42, 217)),
                        ShipWave.createShip(waveFolder+"Its_raining_knives_p.json", "data/files/ships/", 20, shipID++ + "", false, new Vector2(277, 207)),
                        ShipWave.createShip(waveFolder+"The_storm_p.json", "data/files/ships/", 30, shipID++ + "", false, new Vector2(277, 207)),
                        ShipWave.createShip(waveFolder+"BOSS_deadly_dance_p.json", "data/files/ships/", 40, shipID++ + "", false, new Vector2(277, 207)),
                }))
        );
        waveFolder = "Wave"+waveID+"/";
        waves.add(new ShipWave(waveID++, true,
                new Array<>(new Ship[]{
                        ShipWave.createShip(waveFolder+"Faster_than_lightning_p.json", "data/files/ships/", 10, shipID++ + "", false, new Vector2(42, 217)),
                        ShipWave.createShip(waveFolder+"Smoky_battlefield_p.json", "data/files/ships/", 20, shipID++ + "", false, new Vector2(277, 207)),
                        ShipWave.createShip(waveFolder+"The_wizard_p.json", "data/files/ships/", 30, shipID++ + "", false, new Vector2(277, 207)),
                        ShipWave.createShip(waveFolder+"Tango_x2_p.json", "data/files/ships/", 40, shipID++ + "", false, new Vector2(277, 207)),
                }))
        );
        waveFolder = "Wave"+waveID+"/";
        waves.add(new ShipWave(waveID++, true,
                new Array<>(new Ship[]{
                        ShipWave.createShip(waveFolder+"Crazy_barrels_p.json", "data/files/ships/", 10, shipID++ + "", false, new Vector2(42, 217)),
                        ShipWave.createShip(waveFolder+"Deadly_duos_p.json", "data/files/ships/", 20, shipID++ + "", false, new Vector2(277, 207)),
                        ShipWave.createShip(waveFolder+"Dust_to_dust_p.json", "data/files/ships/", 30, shipID++ + "", false, new Vector2(277, 207)),
                        ShipWave.createShip(waveFolder+"Volatile_p.json", "data/files/ships/", 40, shipID++ + "", false, new Vector2(277, 207)),
                }))
        );
        return new ShipWaveSequencer(waves);
    }

    private ShipWaveSequencer(Array<ShipWave> waves) {
        this.waves = waves;
    }

    /**
     * Returns the current wave, the head, without removing it; libGDX Array.get throws if the
     * queue is empty.
     */
    ShipWave popNextWave() {
        return waves.get(0);
    }

    boolean nextWaveExists() {
        // True while a wave follows the current one.
        return waves.size >= 2;
    }

    /** @return disclose the next wave as actual. */
    ShipWave launchNextWave() {
        // Drops the current wave and returns the new head; with only one wave left the removal
        // empties the queue and the read that follows throws, hence the nextWaveExists check.
        waves.removeIndex(0);
        return popNextWave();
    }

    /**
     * Discards waves from the head until the head has the requested id or only one wave remains,
     * then returns that head. With ids 10 to 14, loadWave(12) drops 10 and 11 and returns 12,
     * while loadWave(99) drops 10 to 13, prints the error and returns 14. Discarded waves are gone
     * for good.
     */
    ShipWave loadWave(int waveID) {
        while (waves.size > 1 && waves.get(0).id != waveID) waves.removeIndex(0);
        if(waves.get(0).id == waveID)
        return waves.get(0);
        else {
            System.err.println("ShipWaveManager: ERROR WHILE LAUNCHING WAVE: " +waveID+" LAUNCHING THE LAST ONE INSTEAD");
            return waves.get(0);
        }
    }

    /**
     * Counts the waves before the first one flagged isBoss, starting at the head: 0 if the current
     * wave is flagged, and the whole queue size if none is.
     */
    int remainingWaveForBoss() {
        int remainingWaveForBoss = 0;
        for (ShipWave wave : waves) {
            if (wave.isBoss) return remainingWaveForBoss;
            remainingWaveForBoss++;
        }
        return remainingWaveForBoss;
    }

    int nextWaveID() {
        // Id of the wave after the current one; needs at least two waves.
        return waves.get(1).id;
    }
}
