/*
 * Lists the patterns that are not yet placed in any level, grouped by level mode, in a scrolling
 * column with control buttons underneath. The mode map comes from the owning view, so addPattern
 * here and removals made there change the same data that the mode views display. Selecting a
 * pattern in any mode group replaces the one selected pattern and reports it through the outside
 * callback. The insert button then passes that selection to the insertIntoLevel consumer supplied
 * by the caller.
 */
package com.galrovel.hairdash.pattern_editor.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.pattern_editor.EditorPattern;
import com.galrovel.hairdash.pattern_editor.explorer.EditorPatternExplorerView;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.security.Lock;

import java.util.EnumMap;
import java.util.Map;

class EditorLevelsManagerUnsortedTable extends Table {

    /**
     * An EnumMap iterates in enum declaration order, so the mode groups appear in that order.
     */
    private final EnumMap<LevelsConfiguration.LevelMode, LevelModeData> unsortedPatterns;

    private LevelPatternData selectedPattern = null;

    EditorLevelsManagerUnsortedTable(EnumMap<LevelsConfiguration.LevelMode, LevelModeData> unsortedPatterns, Consumer<LevelPatternData> insertIntoLevel, Consumer<EditorPattern> onPatternSelectedCallback,
                                     Consumer<Layer.Resizable> addResizable,
                                     Skin skin) {
        super(skin);
        this.unsortedPatterns = unsortedPatterns;
        setTouchable(Touchable.childrenOnly);

        top();
        pad(5.f);

        background(Layouts.tableBackground(EditorPatternExplorerView.W_BLACK_2, skin));

        clearChildren();

        Table patternsTable = new Table();
        patternsTable.top();

        for (Map.Entry<LevelsConfiguration.LevelMode, LevelModeData> entry : this.unsortedPatterns.entrySet()) {
            // A handler is built for each mode, but all of them write the same selectedPattern
            // field. Selecting in one group therefore unselects the previous pattern, whichever
            // group it was in.
            Consumer<LevelPatternData> onPatternSelected = pattern -> {
                if (selectedPattern != null) {
                    selectedPattern.unselect();
                }
                selectedPattern = pattern;
                onPatternSelectedCallback.accept(pattern.getPattern());
                selectedPattern.select();
            };
            LevelModeView levelModeView = entry.getValue().asView(onPatternSelected, skin);


            // Each mode group fills the width and is followed by a new row, so the groups stack
            // vertically 5 units apart.
            patternsTable.add(levelModeView).growX().padBottom(5f);
            patternsTable.row();
        }

        ScrollPane scrollpane = new ScrollPane(patternsTable);
        scrollpane.setFlingTime(.5f);
        scrollpane.setupOverscroll(20, 30, 200);

        add(scrollpane).grow();
        row();
        add(new EditorLevelsManagerUnsortedTableControlButtons(() -> selectedPattern, insertIntoLevel, addResizable, getSkin()));
    }

    void unselect() {
        // Drops only the reference; the owning view calls this after moving the selected pattern
        // into a level.
        selectedPattern = null;
    }

    void addPattern(LevelPatternData pattern) {
        // The pattern goes into the group for its own mode. The owning view creates a group for
        // every mode, so get finds one there.
        unsortedPatterns.get(pattern.getMode()).addPattern(pattern);
    }

    boolean highlightPattern(EditorPattern pattern) {
        for (LevelModeData modeData : unsortedPatterns.values()) {
            // Returns true as soon as one mode reports the pattern, so the caller can skip
            // searching the levels.
            if (modeData.highlightPattern(pattern)) {
                return true;
            }
        }
        return false;
    }

    void unHighlightAll() {
        for (LevelModeData mode : unsortedPatterns.values()) {
            mode.unHighlightPatterns();
        }
    }

    /**
     * Reports whether any mode group handled the rename, stopping at the first that did.
     */
    boolean onPatternRenamed(EditorPattern pattern) {
        for (LevelModeData mode : unsortedPatterns.values()) {
            if (mode.onPatternRenamed(pattern)) return true;
        }
        return false;
    }

    private static class EditorLevelsManagerUnsortedTableControlButtons extends HorizontalGroup {

        private EditorLevelsManagerUnsortedTableControlButtons(Supplier<LevelPatternData> selectedPatternSupplier, Consumer<LevelPatternData> insertIntoLevel,
                                                               Consumer<Layer.Resizable> addResizable,
                                                               Skin skin) {
            setTouchable(Touchable.childrenOnly);

            Group insertIntoLevelButton = Layouts.createFlatButton("UI/Editor/right_arrow", Color.TEAL, 0, new Lock(), () -> {
                LevelPatternData selectedPattern = selectedPatternSupplier.get();
                // Insert does nothing without a selection; otherwise the insertIntoLevel consumer
                // decides whether a level can take the pattern.
                if (selectedPattern == null) return;
                insertIntoLevel.accept(selectedPattern);
            }, skin);

            Group editButton = Layouts.createFlatButton("UI/Editor/edit_button", Color.PINK, 0, new Lock(), () -> {
                LevelPatternData selectedPattern = selectedPatternSupplier.get();
                if (selectedPattern == null) return;
            }, skin);

            // Edit is added first, so it sits to the left of the insert arrow.
            addActor(editButton);
            addActor(insertIntoLevelButton);
        }
    }
}
