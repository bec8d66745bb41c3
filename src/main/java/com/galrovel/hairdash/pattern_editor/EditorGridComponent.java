/*
 * Snaps x coordinates to a grid anchored at a fixed origin, using a step chosen from 1, 10, 20 and
 * 50 that callers move through with clamped increment and decrement.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.utils.Array;

class EditorGridComponent {

    private final float origin;
    private final Array<Integer> paddings;
    private int currentPaddingIndex;

    /**
     * defaultIndex must lie in 0..3; it is not checked, and an index outside that range makes the
     * first lookup throw.
     */
    EditorGridComponent(float origin, int defaultIndex) {
        this.origin = origin;

        paddings = new Array<>();
        paddings.addAll(1, 10, 20, 50);
        currentPaddingIndex = defaultIndex;
    }

    float xToGrid(float x) {
        Integer currentPadding = paddings.get(currentPaddingIndex);
        float xTranslatedToOrigin = x - origin;
        // Rounds to the nearest step measured from origin, e.g. origin 5, step 10, x 27: (27 - 5)
        // / 10 = 2.2 rounds to 2, giving 2 * 10 + 5 = 25.
        return Math.round(xTranslatedToOrigin / currentPadding) * currentPadding + origin;
    }

    void incrementPadding() {
        // Clamps at the last index, so repeated calls stay on a step of 50.
        currentPaddingIndex = Math.min(paddings.size - 1, currentPaddingIndex + 1);
    }

    void decrementPadding() {
        currentPaddingIndex = Math.max(0, currentPaddingIndex - 1);
    }

    int currentPadding() {
        return paddings.get(currentPaddingIndex);
    }

    int getCurrentPaddingIndex() {
        return currentPaddingIndex;
    }
}
