/*
 * Common contract for hints that produce a translated upgrade description.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

public interface UpgradeHint {
    public String createDescription();
}
