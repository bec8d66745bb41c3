/*
 * Holder pairing a hint text with a list of upgrade hints. All three constructors end in the list
 * form, either defaulting to an empty list or wrapping the varargs.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.utilities.Supplier;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Hint {

    /**
     * This supplier builds a new Hint on every call instead of sharing one instance.
     */
    public static final Supplier<Hint> EMPTY_HINT = () -> new Hint("");

    private final String hintText;
    private final List<UpgradeHint> upgradeHints;

    public Hint(String hintText) {
        this(hintText, Collections.emptyList());
    }

    public Hint(String hintText, UpgradeHint... upgradeHints) {
        // Arrays.asList returns a fixed-size list backed by the varargs array, so adding to or
        // removing from it fails.
        this(hintText, Arrays.asList(upgradeHints));
    }

    public Hint(String hintText, List<UpgradeHint> upgradeHints) {
        this.hintText = hintText;
        this.upgradeHints = upgradeHints;
    }

    public String getHintText() {
        return hintText;
    }

    public List<UpgradeHint> getUpgradeHints() {
        return upgradeHints;
    }
}
