/*
 * Lists four states: selected, unselected, disabled and empty.
 */
package com.galrovel.hairdash.game.main.entities.barracks;

public enum State{SELECTED, UNSELECTED, DISABLED, EMPTY}
