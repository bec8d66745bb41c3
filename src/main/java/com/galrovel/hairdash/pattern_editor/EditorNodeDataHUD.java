/*
 * Non-touchable block of labels for an editor node. It builds four labels in the editor font but
 * stacks only the x and hp labels in a centered vertical group, tinted 70 percent black, and lays
 * them out at once so the group's size is known.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import lombok.Getter;

@Getter
class EditorNodeDataHUD extends BaseGroup {

    private final Label id, xLabel, queue, hp;
    private final VerticalGroup data;

    EditorNodeDataHUD() {
        // With touch disabled, clicks pass through the labels to whatever lies below.
        super(Touchable.disabled);

        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        id = new Label("id: ", new Label.LabelStyle(font.getFont(), Color.WHITE));
        xLabel = new Label("x: ", new Label.LabelStyle(font.getFont(), Color.WHITE));
        queue = new Label("queue: ", new Label.LabelStyle(font.getFont(), Color.WHITE));
        hp = new Label("hp: 1", new Label.LabelStyle(font.getFont(), Color.WHITE));

        // Works on a copy so that setting alpha leaves the shared Color.BLACK constant unchanged.
        Color black = Color.BLACK.cpy();
        black.a = 0.7f;
        id.setColor(black);
        xLabel.setColor(black);
        queue.setColor(black);
        hp.setColor(black);

        data = new VerticalGroup();
        data.columnAlign(Align.center);
        data.pad(0f);
        data.space(-4);
        data.addActor(xLabel);
        data.addActor(hp);

        addActor(data);
        Layouts.copySize(this, data);
        // Replaces the copied width with a fixed 60.
        setWidth(60);

        // Makes the group lay out its labels now instead of on the first draw.
        data.invalidate();
        data.validate();
    }

}
