/*
 * The single callback LevelModeData uses to tell its views that an entry was appended.
 */
package com.galrovel.hairdash.pattern_editor.levels;

interface LevelModeDataObserver {

    void onPatternAdded(LevelPatternData pattern);
}
