/*
 * Save record for the timed chest: the serialized timer and the index of the last chest started,
 * with a fresh save set to version 1 and index -1.
 */
package com.galrovel.hairdash.game.main.entities.timed_chest;

import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ChestData extends SerializableSaveData {

    public static final int CURRENT_VERSION = 1;

    private TimerSerializableData timerData;
    private int lastChestID;

    @Override
    public void initializeDefaultValues() {
        version = CURRENT_VERSION;
        // -1 means no chest has been started, which ChestsManager reads as the chest process not
        // having started.
        lastChestID = -1;
    }
}
