/*
 * Callbacks a pattern row receives from LevelPatternData, plus Selectable and the observe binding
 * hook.
 */
package com.galrovel.hairdash.pattern_editor.levels;

interface LevelPatternDataObserver extends Selectable{
    void onPatternNameChanged(String name);
    void onViewInvalid();

    void onHighlight();

    void onUnHighlight();

    void observe(LevelPatternData patternData);
}
