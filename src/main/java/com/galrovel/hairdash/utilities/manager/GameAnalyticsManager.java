/*
 * Backend interface that CoreAnalyticsManager starts once with a build id and resource lists.
 * After that it receives design, resource sink and source, progression, error, warning and
 * purchase events.
 */
package com.galrovel.hairdash.utilities.manager;

import com.badlogic.gdx.utils.Array;

public interface GameAnalyticsManager {
    void setupAndStart(String buildId, Array<String> resourceCurrencies, Array<String> resourceItemTypes);

    void design(String eventId, double value);

    void design(String eventId);

    /**
     * sink records currency that was spent and source records currency that was gained. name is
     * the currency and name2 is the reason, such as "revive".
     */
    void sink(String name, float amount, String type, String name2);

    void source(String name, float amount, String type, String name2);

    void progressionStart(String world, String stage, String level);

    void progressionStart(String world);

    /**
     * Callers pass seconds multiplied by 1000 for timeInMs.
     */
    void progressionComplete(String world, String stage, String level, double timeInMs);

    void progressionFail(String world, double timeInMs);

    void progressionFail(String world, String stage, String level);

    void error(String exception);

    void warning(String tag);

    void business(String currency, int amount, String itemType, String itemId, String signature, String cartType);

    void toggleManualSessionHandling(boolean enable);
}
