/*
 * Holds named UI components in a string-keyed map and keeps a queue of action names that are
 * registered and later popped.
 */
package com.galrovel.hairdash.ui;

import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Objects;

/**
 * UI Components to build a UI
 */
public class UIComponents {

    private final HashMap<String, Object> delegate;
    private final Array<String> actions;

    public UIComponents() {
        delegate = new HashMap<>();
        actions = new Array<>(true, 4);
    }


    // Actions

    public void registerAction(String functionName) {
        Objects.requireNonNull(functionName);
        // Inserting at the front while popAction takes from the end makes actions come out first
        // in, first out: registering "a" and then "b" pops "a" first.
        actions.insert(0, functionName);
    }

    public String popAction() {
        if (actions.size == 0) {
            throw new IllegalStateException("No actions to pop");
        }
        return actions.pop();
    }

    // Components

    public void put(String key, Object value) {
        delegate.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        Object object = delegate.get(key);
        if (object == null) {
            throw new IllegalStateException("Component not found: " + key);
        }
        // Unchecked cast: a wrong T shows up as a ClassCastException at the caller's assignment,
        // and a key stored with a null value is reported as not found.
        return (T) object;
    }

}
