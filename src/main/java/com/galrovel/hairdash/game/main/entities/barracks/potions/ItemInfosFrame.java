package com.galrovel.hairdash.game.main.entities.barracks.potions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Frame;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

/**
 * Full-screen information overlay for an item: a 70% black backdrop with a framed, centered name
 * and description. It starts hidden; show makes it visible and fades it in over 0.1 s. Any touch
 * on the layer fades it out and removes it from its parent, so showing it again requires adding it
 * back. resize stretches the backdrop and recenters the frame.
 */
public class ItemInfosFrame extends Layer.Resizable {

    private final Frame frame;
    private final TextureActor background;

    public ItemInfosFrame(Skin skin, String potionName, String potionDescription, int width, int height) {

        setTouchable(Touchable.enabled);

        BitmapFontWrap font = FontManager.getInstance()
                .get("data/fonts/awesome_16_style1_complete.fnt");

        background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        background.setColor(new Color(0, 0, 0, 0.7f));
        frame = new Frame("UI/GameUI/tutorial/frame", skin);
        ScalableLabel name = new ScalableLabel(font, 20)
                .setText(potionName);
        // Wrapping at width minus 20 leaves about 10 units free on each side inside the frame.
        name.setWrap(width-20);
        name.setAlignment(Align.center);
        ScalableLabel description = new ScalableLabel(font, 20)
                .setText(potionDescription);
        description.setWrap(width-20);
        description.setAlignment(Align.center);

        frame.addActor(name);
        frame.addActor(description);

        addActor(background);
        addActor(frame);

        // The frame is sized before the labels are placed, because the centering and the name's y
        // both read the frame's size.
        frame.setSize(width, height);
        Layouts.center(description, frame);
        Layouts.centerXInParent(name, frame);
        // Puts the name 30 units below the frame top; a frame 200 high puts it at y 170.
        name.setY(frame.getHeight()-30);


        // The listener is on the whole layer, so touching the frame or the backdrop both close it.
        addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                hideAction();
                return true;
            }
        });

        setVisible(false);
    }



    @Override
    public void resize(float width, float height) {
        setSize(width, height);

        Layouts.center(frame, this);
        background.setSize(width, height);

    }

    @Override
    public void show(){
        setVisible(true);
        // Alpha is reset to 0 so the fade always starts from transparent, even after an earlier
        // fade-out.
        getColor().a = 0;
        addAction(Actions.fadeIn(0.1f));
    }

    private void hideAction(){
        // Removal waits for the 0.1 s fade-out to finish.
        addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor()));
    }
}
