/*
 * A scene2d Table that starts hidden and becomes visible only when show() is called.
 */
package com.galrovel.hairdash.utilities.scene2d.showable;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class ShowableTable extends Table implements Showable {
    public ShowableTable() {
        super();
        setVisible(false);
    }

    public ShowableTable(Skin skin) {
        super(skin);
        setVisible(false);
    }

    @Override
    public void show() {
        setVisible(true);
    }

    public void hideAndRemove() {
        // Detaches the table from its parent; visibility is left unchanged.
        remove();
    }
}
