/*
 * Save record holding the gift timer state and the index of the last gift. Lombok generates
 * accessors, and equals and hashCode include the superclass fields.
 */
package com.galrovel.hairdash.game.main.entities.gifts;

import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.timers.TimerSerializableData;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GiftData extends SerializableSaveData {

    public static final int CURRENT_VERSION = 1;

    private TimerSerializableData timerData;

    private int lastGiftID;

    @Override
    public void initializeDefaultValues() {
        version = CURRENT_VERSION;
        // -1 marks a gift sequence that has not started. timerData keeps its field default until a
        // timer is saved.
        lastGiftID = -1;
    }
}
