/*
 * Starts one analytics backend, then logs named events, each with an optional named numeric value.
 */
package com.galrovel.hairdash.utilities.manager;

public interface FlurryAnalyticsManager {
    void setupAndStart();

    void logEvent(String name);

    void logEvent(String name, String name2, float value);

    void logEvent(String name, String name2, int value);
}
