/*
 * Tree leaf row that shows a pattern as "name | file name". It checks every frame and relabels
 * itself when either part changes, so a rename saved from the patterns pane shows up without
 * rebuilding the tree.
 */
package com.galrovel.hairdash.pattern_editor.explorer;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.pattern_editor.EditorPattern;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

class EditorPatternExplorerPatternEntry extends Table {

    private final EditorPattern pattern;
    private String patternName;
    private final ScalableLabel nameLabel;

    EditorPatternExplorerPatternEntry(EditorPattern pattern) {
        this.pattern = pattern;
        left();
        defaults().left();
        patternName = pattern.getName() + " | " + pattern.getFileName();
        nameLabel = Layouts.text(patternName, 12, EditorPatternExplorerView.W_BLACK_5);
        add(nameLabel);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The string is rebuilt and compared on each act. invalidateHierarchy makes the container
        // and tree lay out again for the new label width.
        if (!(pattern.getName() + " | " + pattern.getFileName()).equals(patternName)) {
            patternName = pattern.getName() + " | " + pattern.getFileName();
            nameLabel.setText(patternName);
            invalidateHierarchy();
        }
    }
}
