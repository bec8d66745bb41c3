/*
 * Renders one level in the editor as a vertical column: a header row (the word LEVEL, the level
 * number, the mode in parentheses and the unlocked enemy) drawn over a tinted background, followed
 * by one row per pattern. After the view is registered on a LevelData through observe, its
 * callbacks keep the header labels and the pattern rows in step with that data. A header click
 * hands this view to the caller, and a pattern click hands back that pattern's data. The header
 * stack is always child 0, so pattern rows sit at child index pattern index plus one.
 */
package com.galrovel.hairdash.pattern_editor.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.pattern_editor.explorer.EditorPatternExplorerView;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

class LevelView extends VerticalGroup implements LevelDataObserver {
    private final Consumer<LevelPatternData> onPatternClick;
    private final Skin skin;
    private final ScalableLabel modeLabel;
    private final ScalableLabel numberLabel;
    private final HorizontalGroup levelGroup;
    /**
     * Holds the pattern rows in the same order as the level's patterns, separate from
     * getChildren(), so movePattern can find a row by pattern index even though the header
     * occupies child 0.
     */
    private final Array<LevelPatternView> patternViews = new Array<>();

    private final TextureActor headerBackground;
    private final ScalableLabel enemyAddedLabel;
    /**
     * Stays null until observe is called; remove checks it before detaching.
     */
    private LevelData observed = null;

    LevelView(int number, Array<LevelPatternData> patterns, Spawner.EnemySpawnerEnum enemyUnlocked, LevelsConfiguration.LevelMode mode, Consumer<LevelView> onHeaderClick, Consumer<LevelPatternData> onPatternClick, Skin skin) {
        this.onPatternClick = onPatternClick;
        this.skin = skin;
        grow();
        space(2);
        // The column itself ignores touches and only its children (the header row and pattern
        // rows) receive them.
        setTouchable(Touchable.childrenOnly);

        modeLabel = Layouts.text("(" + mode.name() + ")", 12, EditorPatternExplorerView.W_BLACK_4);
        numberLabel = Layouts.text(String.valueOf(number), 12, EditorPatternExplorerView.W_BLACK_4);
        enemyAddedLabel = Layouts.text(enemyUnlocked.name(), 10, Color.TAN);
        enemyAddedLabel.setVisible(enemyUnlocked != Spawner.EnemySpawnerEnum.NONE);

        levelGroup = Layouts.horizontalGroup(0,
                Layouts.textPad("LEVEL ", 12, EditorPatternExplorerView.W_BLACK_4),
                Layouts.container(numberLabel).padBottom(2),
                Layouts.container(modeLabel).padBottom(2),
                Layouts.container(enemyAddedLabel).padBottom(2));

        headerBackground = Layouts.whiteSquare(skin);
        // Clear means unselected; select switches it to teal and unselect switches it back.
        headerBackground.setColor(Color.CLEAR);
        // The Stack sizes the background to the header row and draws it behind the labels.
        Stack levelStack = new Stack(headerBackground, levelGroup);

        addActor(levelStack);

        // Initial patterns go through the same path as patterns added later, so each row is
        // appended below the header and recorded in patternViews.
        for (LevelPatternData pattern : patterns) {
            onPatternAdded(pattern);
        }

        // The listener sits on the header row only, so clicking a pattern row never triggers the
        // level's header callback.
        Layouts.addLockTouchdownListener(levelGroup, new Lock(), () -> onHeaderClick.accept(this));
    }

    @Override
    public void unselect() {
        headerBackground.setColor(Color.CLEAR);
        invalidate();
    }

    @Override
    public void select() {
        headerBackground.setColor(Color.TEAL);
        invalidate();
    }

    @Override
    public void onEnemyAddedChanged(Spawner.EnemySpawnerEnum newEnemyAdded) {
        enemyAddedLabel.setText(newEnemyAdded.name());
        enemyAddedLabel.setVisible(newEnemyAdded != Spawner.EnemySpawnerEnum.NONE);
        // invalidateHierarchy followed by layout makes the header row recompute its widths for the
        // new text right away instead of on the next frame.
        levelGroup.invalidateHierarchy();
        levelGroup.layout();
    }

    @Override
    public void onPatternAdded(LevelPatternData pattern) {
        // The lambda captures this pattern, so a click on its row forwards exactly that data
        // object.
        final LevelPatternView patternView = pattern.asView(() -> onPatternClick.accept(pattern), skin);
        addActor(patternView);
        patternViews.add(patternView);
    }

    @Override
    public void onNumberChanged(int newNumber) {
        numberLabel.setText(String.valueOf(newNumber));
        levelGroup.invalidateHierarchy();
        levelGroup.layout();
        // The column is invalidated as well, because a wider or narrower number can change the
        // width of the whole column.
        invalidate();
    }

    @Override
    public void onModeChanged(LevelsConfiguration.LevelMode newMode) {
        modeLabel.setText("(" + newMode.name() + ")");
        levelGroup.invalidateHierarchy();
        levelGroup.layout();
        invalidate();
    }

    @Override
    public void observe(LevelData observed) {
        this.observed = observed;
        // Keeping the reference lets remove unregister this view later.
        this.observed.addObserver(this);
    }

    @Override
    public void onPatternSwapped(int patternIndex, int swapOffset) {
        movePattern(patternIndex, swapOffset);
    }

    private void movePattern(int patternIndex, int swapOffset) {
        // Example: patterns [A, B, C] give children [header, A, B, C]; for patternIndex 1 and
        // swapOffset -1, B is found at child 2 and swapped with child 1, then patternViews swaps 1
        // and 0. Both indexes plus the offset must stay in range.
        int viewIndex = getChildren().indexOf(patternViews.get(patternIndex), true);
        swapActor(viewIndex, viewIndex + swapOffset);
        patternViews.swap(patternIndex, patternIndex + swapOffset);
        invalidate();
    }

    @Override
    public boolean remove() {
        // observe may never have been called, so there may be nothing to detach from.
        if (observed != null) {
            observed.removeObserver(this);
        }
        return super.remove();
    }
}
