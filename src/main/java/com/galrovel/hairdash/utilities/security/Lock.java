package com.galrovel.hairdash.utilities.security;

/**
 * Input guard shared by buttons: taken on touch down, freed on touch up, not taken while another holds it.
 */
public class Lock {

    private boolean locked;

    public boolean take() {
        if (locked) {
            return false;
        }
        locked = true;
        return true;
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    public boolean isLocked() {
        return locked;
    }
}
