/*
 * Callback pair that receives whether a website share finished as shared or not shared.
 */
package com.galrovel.hairdash.utilities.manager;

public interface FacebookShareObserver {
    void onWebsiteShared();

    void onWebsiteNotShared();
}
