/*
 * Builds a right-aligned horizontal row of three flat buttons: up arrow, down arrow, then left
 * arrow. Each button gets its own new Lock and runs the matching callback passed in.
 */
package com.galrovel.hairdash.pattern_editor.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.security.Lock;

class LevelPatternSortedCrud extends HorizontalGroup {


    public LevelPatternSortedCrud(Runnable onMoveRight,
                                  Runnable onMoveUp,
                                  Runnable onMoveDown,
                                  Skin skin) {

        Group moveUpButton    = Layouts.createFlatButton("UI/Editor/up_arrow", Color.ROYAL, 0, new Lock(), onMoveUp, skin);
        Group moveDownButton  = Layouts.createFlatButton("UI/Editor/down_arrow", Color.ROYAL, 0, new Lock(), onMoveDown, skin);
        // The left-arrow icon is wired to the onMoveRight callback.
        Group extractButton = Layouts.createFlatButton("UI/Editor/left_arrow", Color.ROYAL, 0, new Lock(), onMoveRight, skin);

        addActor(moveUpButton);
        addActor(moveDownButton);
        addActor(extractButton);

        // Packing first sizes the group to its buttons before the content is aligned right.
        pack();
        align(Align.right);


    }
}
