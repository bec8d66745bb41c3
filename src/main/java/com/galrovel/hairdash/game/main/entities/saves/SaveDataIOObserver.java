/*
 * Callbacks that receive save data on load and on save.
 */
package com.galrovel.hairdash.game.main.entities.saves;

public interface SaveDataIOObserver {
    void onLoad(SerializableSaveData saveData);

    void onSave(SerializableSaveData saveData);
}
