/*
 * Groups the pattern entries of a single level mode and keeps every view built from it in sync
 * when entries are appended. asView creates a LevelModeView, and the view both lists the current
 * entries and is registered to receive later addPattern calls. The highlight and rename lookups
 * search the entries by pattern identity, as LevelData does. The list passed to the constructor is
 * stored as given, not copied here.
 */
package com.galrovel.hairdash.pattern_editor.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.pattern_editor.EditorPattern;
import com.galrovel.hairdash.utilities.Consumer;

class LevelModeData {

    private final Array<LevelPatternData> patterns;
    private final LevelsConfiguration.LevelMode mode;
    /**
     * Filled by asView; each call adds another view and nothing here removes one.
     */
    private final Array<LevelModeDataObserver> observers = new Array<LevelModeDataObserver>();

    void addPattern(LevelPatternData pattern) {
        // The entry is stored first, so observers see it already in the list.
        patterns.add(pattern);
        for (LevelModeDataObserver observer : observers) {
            observer.onPatternAdded(pattern);
        }
    }

    LevelModeView asView(Consumer<LevelPatternData> onPatternSelected, Skin skin) {
        LevelModeView levelModeView = new LevelModeView(mode, patterns, onPatternSelected, skin);
        observers.add(levelModeView);
        return levelModeView;
    }

    void removePattern(LevelPatternData pattern) {
        // Identity removal; views get no callback from this method.
        patterns.removeValue(pattern, true);
    }

    boolean highlightPattern(EditorPattern pattern) {
        for (LevelPatternData levelPatternData : patterns) {
           // Reference comparison; stops at the first matching entry and returns true.
           if(levelPatternData.getPattern() == pattern){
               levelPatternData.highlight(true);
               return true;
           }
        }
        return false;
    }

    void unHighlightPatterns() {
        for (LevelPatternData pattern : patterns) {
            pattern.highlight(false);
        }
    }

    boolean onPatternRenamed(EditorPattern pattern) {
        for (LevelPatternData levelPatternData : patterns) {
            if(levelPatternData.getPattern() == pattern){
                levelPatternData.onPatternNameChanged();
                return true;
            }
        }
        return false;
    }


    public LevelModeData(Array<LevelPatternData> patterns, LevelsConfiguration.LevelMode mode) {

        this.patterns = patterns;
        this.mode = mode;
    }
}
