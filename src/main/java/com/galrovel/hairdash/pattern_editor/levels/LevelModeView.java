/*
 * Displays one mode's pattern entries as a vertical list: a mode header, then one row per entry
 * built by LevelPatternData.asView. Rows are made once for the entries present at construction and
 * again for each one appended through onPatternAdded. A click on any row passes that row's entry
 * to the shared onPatternClick consumer.
 */
package com.galrovel.hairdash.pattern_editor.levels;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.pattern_editor.explorer.EditorPatternExplorerView;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

class LevelModeView extends VerticalGroup implements LevelModeDataObserver {

    private final Consumer<LevelPatternData> onPatternClick;
    private final Skin skin;

    LevelModeView(LevelsConfiguration.LevelMode mode, Array<LevelPatternData> patterns, Consumer<LevelPatternData> onPatternClick, Skin skin) {
        this.onPatternClick = onPatternClick;
        this.skin = skin;

        // grow() lets the group fill the space its parent offers, and space(2) puts a 2-unit gap
        // between rows.
        grow();
        space(2);

        // The group itself ignores touches while its rows still receive them.
        setTouchable(Touchable.childrenOnly);

        Container<ScalableLabel> modeLabel = Layouts.textPad(mode.name(), 15, EditorPatternExplorerView.W_BLACK_4);
        addActor(modeLabel);

        for (LevelPatternData pattern : patterns) {
            // Each lambda captures its own loop entry, so a click reports the entry of the row
            // that was clicked.
            addActor(pattern.asView(() -> {
                this.onPatternClick.accept(pattern);
            }, skin));
        }
    }

    @Override
    public void onPatternAdded(LevelPatternData pattern) {
        // The new row goes to the bottom, after the header and the existing rows.
        addActor(pattern.asView(() -> {
            this.onPatternClick.accept(pattern);
        }, skin));
    }
}
