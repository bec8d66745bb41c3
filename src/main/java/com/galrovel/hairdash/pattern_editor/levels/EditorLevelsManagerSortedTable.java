/*
 * Shows the stage's ordered levels in a scrolling vertical list with a row of control buttons
 * beneath, and keeps a single selection that is either a level or a pattern. The levels array
 * comes from the caller and is edited in place: new levels are appended to it, and moving a level
 * swaps it in the array, in the view array and in the scroll content together. Clicks on level and
 * pattern views go through the two select overloads, which clear the previous selection first.
 * Highlighting and renaming walk the levels in order and stop at the first level that reports a
 * match.
 */
package com.galrovel.hairdash.pattern_editor.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.pattern_editor.EditorPattern;
import com.galrovel.hairdash.pattern_editor.explorer.EditorPatternExplorerView;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.security.Lock;

class EditorLevelsManagerSortedTable extends Table {

    private final Array<LevelData> levels;
    /**
     * Kept in the same order as levels, so index i holds the view of levels.get(i); swapLevel
     * relies on this when it swaps both arrays at the same indexes.
     */
    private final Array<LevelView> levelViews = new Array<>();
    private final VerticalGroup content;
    private final Consumer<EditorPattern> onPatternSelectedCallback;
    private final Skin skin;

    /**
     * After any click at most one of these two fields is non-null, because both select overloads
     * call unselectAll before setting their own field.
     */
    private LevelData selectedLevel = null;
    private LevelPatternData selectedPattern = null;

    EditorLevelsManagerSortedTable(Array<LevelData> levels, Mutables.MutableConsumer<LevelPatternData> extract, Consumer<EditorPattern> onPatternSelectedCallback,
                                   Consumer<Layer.Resizable> addResizable, Skin skin) {
        super(skin);
        this.levels = levels;
        this.onPatternSelectedCallback = onPatternSelectedCallback;
        this.skin = skin;
        // The table itself ignores touches while its scroll content and buttons still receive
        // them.
        setTouchable(Touchable.childrenOnly);

        top();
        pad(5.f);

        content = new VerticalGroup();
        content.grow();
        content.space(5.f);

        ScrollPane scrollpane = new ScrollPane(content);
        scrollpane.setFlingTime(.5f);
        scrollpane.setupOverscroll(20, 30, 200);

        background(Layouts.tableBackground(EditorPatternExplorerView.W_BLACK_2, skin));

        // Views for the existing levels are added in array order, so the list starts out matching
        // the level order.
        for (LevelData level : this.levels) {
            addLevel(level);
        }

        add(scrollpane).grow();
        row();
        Runnable addLevel = () -> {
            // The new level's number is the array size before adding. For example, with levels
            // numbered 0, 1 and 2, the new level gets 3, which keeps each number equal to its
            // index.
            LevelData newLevel = new LevelData(levels.size, new Array<>());
            levels.add(newLevel);
            addLevel(newLevel);
        };
        // The buttons read the selection through suppliers when they are clicked, since the
        // selection changes after construction.
        add(new EditorLevelsManagerSortedTableControlButtons(() -> selectedPattern, () -> selectedLevel, extract,
                () -> onSwap(-1),
                () -> onSwap(1),
                addResizable, addLevel, getSkin()));
    }

    /**
     * A selected level takes precedence over a selected pattern. An offset of -1 moves up the list
     * and 1 moves down.
     */
    private void onSwap(int swapOffset) {
        if (selectedLevel != null) {
            swapLevel(swapOffset);
        } else if (selectedPattern != null) {
            swapPattern(swapOffset);
        }
    }

    private void swapPattern(int swapOffset) {
        for (LevelData level : levels) {
            // Only the level that holds the selected pattern swaps it; the loop stops at the first
            // level that reports it did.
            if (level.swapPatternIfContains(selectedPattern, swapOffset)) break;
        }
    }

    /**
     * Moves the selected level by one place. Example: with levels 0 to 3 and level 2 selected,
     * offset -1 targets index 1; level 2 is renumbered 1, level 1 is renumbered 2, and positions 2
     * and 1 are swapped in both arrays and in the content.
     */
    private void swapLevel(int swapOffset) {
        int selectedLevelIndex = levels.indexOf(selectedLevel, true);

        // Moving past either end is ignored, such as offset -1 on index 0 or offset 1 on the last
        // index.
        if (selectedLevelIndex + swapOffset < 0 || selectedLevelIndex + swapOffset >= levels.size) return;

        // The view's position among the content children is looked up by identity, and the view is
        // then swapped with the child at the same offset from it.
        int levelViewIndex = content.getChildren().indexOf(levelViews.get(selectedLevelIndex), true);

        // Numbers are set before the swap, while both indexes still point at the old positions.
        levels.get(selectedLevelIndex).setNumber(selectedLevelIndex + swapOffset);
        levels.get(selectedLevelIndex + swapOffset).setNumber(selectedLevelIndex);

        levels.swap(selectedLevelIndex, selectedLevelIndex + swapOffset);
        content.swapActor(levelViewIndex, levelViewIndex + swapOffset);
        levelViews.swap(selectedLevelIndex, selectedLevelIndex + swapOffset);
        // Marks the group for layout so the new child order is drawn.
        content.invalidate();
    }

    /**
     * Each view gets a level-click action bound to this level and a pattern-click action routed to
     * select(LevelPatternData).
     */
    private void addLevel(LevelData level) {
        Runnable onLevelClicked = () -> select(level);
        Consumer<LevelPatternData> onPatternClicked = this::select;
        LevelView levelView = level.asView(onLevelClicked, onPatternClicked, skin);
        content.addActor(levelView);
        levelViews.add(levelView);
    }

    private void select(LevelData level) {
        unselectAll();

        selectedLevel = level;
        selectedLevel.select();
    }

    private void select(LevelPatternData pattern) {
        unselectAll();

        selectedPattern = pattern;
        // The outside callback receives the underlying pattern before the pattern data is marked
        // as selected.
        onPatternSelectedCallback.accept(pattern.getPattern());
        selectedPattern.select();
    }

    private void unselectAll() {
        if (selectedLevel != null) {
            selectedLevel.unselect();
            selectedLevel = null;
        }

        if (selectedPattern != null) {
            selectedPattern.unselect();
            selectedPattern = null;
        }
    }

    void addPatternToSelectedLevel(LevelPatternData pattern) {
        // Needs a selected level; the owning view checks isALevelSelected before it calls this.
        selectedLevel.addPattern(pattern);
    }

    boolean isALevelSelected() {
        return selectedLevel != null;
    }

    void unselectPattern() {
        // Clears only the reference, so later swaps no longer act on that pattern; the owning view
        // calls this after a pattern is extracted.
        selectedPattern = null;
    }

    void highlightPattern(EditorPattern pattern) {
        for (LevelData level : levels) {
            // Stops at the first level whose highlightPattern returns true.
            if (level.highlightPattern(pattern)) return;
        }
    }

    void unHighlightAll() {
        for (LevelData level : levels) {
            // Clears highlights in every level, unlike highlightPattern, which stops at the first
            // match.
            level.unHightlightPatterns();
        }
    }

    void onPatternRenamed(EditorPattern pattern) {
        for (LevelData level : levels) {
            if (level.onPatternRenamed(pattern)) return;
        }
    }

    LevelData getSelectedLevel() {
        return selectedLevel;
    }

    /**
     * Button row under the list, in this order: extract, move up, move down, edit, then add level
     * with 20 units of left padding.
     */
    private static class EditorLevelsManagerSortedTableControlButtons extends HorizontalGroup {

        private EditorLevelsManagerSortedTableControlButtons(Supplier<LevelPatternData> selectedPatternSupplier,
                                                             Supplier<LevelData> selectedLevelSupplier,
                                                             Consumer<LevelPatternData> extract,
                                                             Runnable moveUp,
                                                             Runnable moveDown,
                                                             Consumer<Layer.Resizable> addResizable,
                                                             Runnable addLevel,
                                                             Skin skin) {
            setTouchable(Touchable.childrenOnly);

            Group extractFromLevelButton = Layouts.createFlatButton("UI/Editor/left_arrow", Color.TEAL, 0, new Lock(), () -> {
                LevelPatternData selectedPattern = selectedPatternSupplier.get();
                // Extract does nothing when no pattern is selected.
                if (selectedPattern == null) return;
                extract.accept(selectedPattern);
            }, skin);

            Group moveUpButton = Layouts.createFlatButton("UI/Editor/up_arrow", Color.TAN, 0, new Lock(), moveUp, skin);
            Group moveDownButton = Layouts.createFlatButton("UI/Editor/down_arrow", Color.TAN, 0, new Lock(), moveDown, skin);

            Group editButton = Layouts.createFlatButton("UI/Editor/edit_button", Color.PINK, 0, new Lock(), () -> {
                LevelData selectedLevel = selectedLevelSupplier.get();
                // Edit does nothing unless a level is selected.
                if (selectedLevel == null) return;

                Mutables.MutableRunnable onClose = new Mutables.MutableRunnable();

                // The panel is given the level's own setters, so changes to the added enemy and
                // the star goals are written straight into the level data.
                addResizable.accept(new LevelPatternView.PatternInformation(selectedLevel::setEnemyAdded, selectedLevel.getStarsGoals(), selectedLevel::setStarGoal, onClose, skin));
            }, skin);

            Group addLevelButton = Layouts.createFlatButton("UI/Editor/plus_button", Color.LIME, 0, new Lock(), addLevel, skin);

            addActor(extractFromLevelButton);
            addActor(moveUpButton);
            addActor(moveDownButton);
            addActor(editButton);
            addActor(Layouts.container(addLevelButton).padLeft(20));
        }
    }
}
