/*
 * Declares the pair of calls that toggle a view between its selected and unselected state.
 */
package com.galrovel.hairdash.pattern_editor.levels;

interface Selectable {

    void unselect();

    void select();
}
