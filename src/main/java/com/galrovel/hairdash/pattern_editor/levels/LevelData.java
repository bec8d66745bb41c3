/*
 * Holds the editable state of one level and pushes every change to registered observers. The state
 * is its number, mode, unlocked enemy, star goals and an ordered list of pattern entries. asView
 * builds a LevelView and passes this object to the view's observe hook. The mode follows the first
 * pattern entry, both at construction and when the first pattern is added to an empty level. The
 * number is stored zero-based, but it reaches views one-based.
 */
package com.galrovel.hairdash.pattern_editor.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.pattern_editor.EditorPattern;
import com.galrovel.hairdash.utilities.Consumer;

class LevelData implements Selectable {

    /**
     * Listeners called in insertion order by every notifying method; add and remove compare by
     * identity, so the same view registered twice is called twice.
     */
    private final Array<LevelDataObserver> observers;

    private    int                      number;
    private    LevelsConfiguration.LevelMode  mode         = LevelsConfiguration.LevelMode.NONE;
    private    Spawner.EnemySpawnerEnum enemyUnlocked = Spawner.EnemySpawnerEnum.NONE;
    private    float[]                  starsGoals;
    private final Array<LevelPatternData>  patternsData;

    LevelData(int number, Array<LevelPatternData> patternsData) {
        observers = new Array<LevelDataObserver>();

        // Default goals for three stars, each 1, until setStarGoal or setStarsGoals replaces them.
        starsGoals = new float[]{1, 1, 1};

        this.number = number;
        this.patternsData = patternsData;
        // An empty list leaves the mode at NONE until the first addPattern sets it.
        if (!patternsData.isEmpty()) {
            this.mode = patternsData.get(0).getMode();
        }
    }

    void addPattern(LevelPatternData patternData) {
        // When the level is empty, the mode is set first, so observers get onModeChanged before
        // onPatternAdded for the same entry.
        if (patternsData.isEmpty()){
            setMode(patternData.getMode());
        }
        patternsData.add(patternData);
        for (LevelDataObserver observer : observers) {
            observer.onPatternAdded(patternData);
        }
    }

    boolean removePattern(LevelPatternData patternData) {
        // Removal is by identity and returns false if the entry is not here; this method sends no
        // observer callback.
        return patternsData.removeValue(patternData, true);
    }

    void setEnemyAdded(Spawner.EnemySpawnerEnum newEnemyAdded) {
        this.enemyUnlocked = newEnemyAdded;
        for (LevelDataObserver observer : observers) {
            observer.onEnemyAddedChanged(newEnemyAdded);
        }
    }

    void setStarGoal(int starIndex, float goal){
        // starIndex must lie inside the current array, which holds indices 0 to 2 with the default
        // goals; any other index throws ArrayIndexOutOfBoundsException.
        starsGoals[starIndex] = goal;
    }

    void setNumber(int newNumber) {
        this.number = newNumber;
        for (LevelDataObserver observer : observers) {
            // Observers get the display number, so a stored number of 0 is shown as level 1.
            observer.onNumberChanged(newNumber + 1);
        }
    }

    void setMode(LevelsConfiguration.LevelMode newMode) {

        this.mode = newMode;
        for (LevelDataObserver observer : observers) {
            observer.onModeChanged(newMode);
        }

    }

    @Override
    public void unselect() {
        for (LevelDataObserver observer : observers) {
            observer.unselect();
        }
    }

    @Override
    public void select() {
        for (LevelDataObserver observer : observers) {
            observer.select();
        }
    }

    void addObserver(LevelDataObserver obs) {
        observers.add(obs);
    }

    void removeObserver(LevelDataObserver obs) {
        observers.removeValue(obs, true);
    }

    LevelView asView(Runnable onHeaderSelected,
                     Consumer<LevelPatternData> onPatternSelected,
                     Skin skin) {
        // The wrapper selects the clicked level view before running the header callback.
        Consumer<LevelView> onLevelSelected = (LevelView view) -> {
            view.select();
            onHeaderSelected.run();
        };
        // The view is given the one-based number and the current field values, and it then learns
        // of later changes through this object's observers.
        LevelView levelView = new LevelView(number + 1, patternsData, enemyUnlocked, mode, onLevelSelected, onPatternSelected, skin);
        levelView.observe(this);
        return levelView;
    }

    void onMovedUp() {
    }

    boolean swapPatternIfContains(LevelPatternData selectedPattern,
                                  int swapOffset) {
        int patternIndex = patternsData.indexOf(selectedPattern, true);
        if (patternIndex == -1) {
            return false;
        } else {
            // An out-of-range move still returns true, because the entry was found here; e.g. with
            // 3 entries, index 2 and offset +1 give 3 > 2, so nothing moves.
            if (patternIndex + swapOffset < 0 || patternIndex + swapOffset > patternsData.size - 1) {
                return true;
            }
            // Observers receive the old index and the offset, e.g. index 1 with offset -1 swaps
            // entries 1 and 0.
            patternsData.swap(patternIndex, patternIndex + swapOffset);
            for (LevelDataObserver observer : observers) {
                observer.onPatternSwapped(patternIndex, swapOffset);
            }
            return true;
        }
    }

    boolean highlightPattern(EditorPattern pattern) {
        for (LevelPatternData patternData : patternsData) {
            // Only the first entry holding the same pattern instance is highlighted; true tells
            // the caller the search can stop.
            if (patternData.getPattern() == pattern) {
                patternData.highlight(true);
                return true;
            }
        }
        return false;
    }

    void unHightlightPatterns() {
        for (LevelPatternData patternData : patternsData) {
            patternData.highlight(false);
        }
    }

    boolean onPatternRenamed(EditorPattern pattern) {
        for (LevelPatternData patternData : patternsData) {
            // Identity match as in highlightPattern; only the first matching entry refreshes its
            // views.
            if (patternData.getPattern() == pattern) {
                patternData.onPatternNameChanged();
                return true;
            }
        }
        return false;
    }


    Array<LevelPatternData> getPatternsData() {
        // Returns the live list, so callers' edits bypass the observer callbacks.
        return patternsData;
    }

    LevelsConfiguration.LevelMode getMode() {
        return mode;
    }

    Spawner.EnemySpawnerEnum getEnemyUnlocked() {
        return enemyUnlocked;
    }

    float[] getStarsGoals() {
        // Returns the live array; writes through it change this level's goals without
        // notification.
        return starsGoals;
    }

    void setStarsGoals(float[] starsGoals) {
        this.starsGoals = starsGoals;
    }
}
