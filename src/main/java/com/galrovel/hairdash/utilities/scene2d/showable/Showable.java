/*
 * Declares a single show() action for elements revealed on demand.
 */
package com.galrovel.hairdash.utilities.scene2d.showable;

public interface Showable {
    void show();
}
