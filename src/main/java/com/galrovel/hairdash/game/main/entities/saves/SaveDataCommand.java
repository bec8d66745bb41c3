/*
 * Runs a consumer on save data only when the data's version matches the command's version.
 * Otherwise it does nothing. Lombok generates the builder.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import com.galrovel.hairdash.utilities.Consumer;

import lombok.Builder;

@Builder
class SaveDataCommand {
    private final int version;
    private final Consumer<SerializableSaveData> command;

    void applyCommand(SerializableSaveData applyTo) {
        if (version != applyTo.version) return;
        command.accept(applyTo);
    }
}
