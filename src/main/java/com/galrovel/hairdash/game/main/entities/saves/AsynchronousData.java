/*
 * Pairs a saved value with the in-app value. sync copies the saved value over the in-app one.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import lombok.Data;

@Data
public class AsynchronousData<T> {
    private T savedValue;
    private T applicationValue;

    public boolean outOfSync() {
        // Needs a non-null savedValue, because equals is called on it.
        return !savedValue.equals(applicationValue);
    }

    public void sync() {
        applicationValue = savedValue;
    }
}
