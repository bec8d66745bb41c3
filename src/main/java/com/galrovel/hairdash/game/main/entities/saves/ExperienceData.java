/*
 * Save block holding the player's experience points, 0 by default; Lombok adds accessors, toString
 * and an equality that includes the superclass fields.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
@Getter
@Setter
public class ExperienceData extends SerializableSaveData {

    public static final int CURRENT_VERSION = 1;

    private int xp = 0;

    @Override
    public void initializeDefaultValues() {
        this.version = CURRENT_VERSION;
    }

}
