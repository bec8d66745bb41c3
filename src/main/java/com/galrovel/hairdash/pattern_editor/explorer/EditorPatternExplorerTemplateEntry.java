/*
 * Tree leaf row that shows the value of one template map entry. It checks every frame: each act
 * compares the held entry's current value with the last one shown and replaces the label text when
 * they differ, so a changed value appears without rebuilding the tree.
 */
package com.galrovel.hairdash.pattern_editor.explorer;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

import java.util.Map;

public class EditorPatternExplorerTemplateEntry extends Table {

    private final Map.Entry<String, String> templateEntry;
    private String lastNameSeen;
    private final ScalableLabel nameLabel;

    EditorPatternExplorerTemplateEntry(Map.Entry<String, String> templateEntry) {
        this.templateEntry = templateEntry;
        // The label is the entry's value. The key is the template path, which the tree node stores
        // as its own value.
        lastNameSeen = templateEntry.getValue();
        left();
        defaults().left();
        nameLabel = Layouts.text(lastNameSeen, 12, EditorPatternExplorerView.W_BLACK_5);
        add(nameLabel);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!lastNameSeen.equals(templateEntry.getValue())) {
            lastNameSeen = templateEntry.getValue();
            nameLabel.setText(lastNameSeen);
        }
    }
}
