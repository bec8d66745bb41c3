/*
 * Declares a single start hook, which CoreAnalyticsManager calls once from its constructor.
 */
package com.galrovel.hairdash.utilities.manager;

public interface AppsFlyerAnalyticsManager {
    void setupAndStart();
}
