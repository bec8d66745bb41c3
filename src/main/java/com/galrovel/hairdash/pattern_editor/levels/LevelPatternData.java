/*
 * Pairs an EditorPattern with a level mode and relays events about it to every row view bound to
 * it. The events are selection, highlight, rename and invalidation. asView creates a
 * LevelPatternView whose observe call adds the view to this object's observers. The view's remove
 * call takes it out again. The pattern and mode are fixed for the object's life.
 */
package com.galrovel.hairdash.pattern_editor.levels;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.pattern_editor.EditorPattern;
import com.galrovel.hairdash.utilities.Consumer;

class LevelPatternData implements Selectable {

    private final EditorPattern                 pattern;
    private final LevelsConfiguration.LevelMode mode;
    /**
     * Row views bound through observe; each event below is sent to all of them in insertion order.
     */
    private final Array<LevelPatternDataObserver> observers = new Array<LevelPatternDataObserver>();

    void addObserver(LevelPatternDataObserver observer) {
        observers.add(observer);
    }

    void removeObserver(LevelPatternDataObserver observer) {
        observers.removeValue(observer, true);
    }

    @Override
    public void unselect() {
        for (LevelPatternDataObserver observer : observers) {
            observer.unselect();
        }
    }

    @Override
    public void select() {
        for (LevelPatternDataObserver observer : observers) {
            observer.select();
        }
    }

    void onPatternNameChanged() {
        for (LevelPatternDataObserver observer : observers) {
            // The name is read from the pattern at call time, so views show its current name.
            observer.onPatternNameChanged(this.pattern.getName());
        }
    }

    /**
     * true sends onHighlight to each view and false sends onUnHighlight.
     */
    void highlight(boolean enable) {
        for (LevelPatternDataObserver observer : observers) {
            if (enable) {
                observer.onHighlight();
            } else {
                observer.onUnHighlight();
            }
        }
    }

    /**
     * Row views react by removing themselves from their parent actor.
     */
    void onViewsInvalid() {
        for (LevelPatternDataObserver observer : observers) {
            observer.onViewInvalid();
        }
    }

    LevelPatternView asView(Runnable onSelected, Skin skin) {
        // The wrapper marks the clicked row as selected before running the caller's callback.
        Consumer<LevelPatternView> onSelect = (LevelPatternView view) -> {
            view.select();
            onSelected.run();
        };
        LevelPatternView patternView = new LevelPatternView(pattern.getName(), mode, onSelect, skin);
        patternView.observe(this);
        return patternView;
    }

    public LevelPatternData(EditorPattern pattern, LevelsConfiguration.LevelMode mode) {
        this.pattern = pattern;
        this.mode = mode;
    }

    EditorPattern getPattern() {
        return pattern;
    }

    LevelsConfiguration.LevelMode getMode() {
        return mode;
    }
}
