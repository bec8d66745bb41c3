/*
 * Builds a modal dialog from texture actors and labels: a colored body, a title tab straddling its
 * top edge, a centered wrapped message, a green validate button and a red close square.
 * createPopUp lays everything out in the background's coordinates, wraps it in a PopUp and places
 * that inside a new PopUpLayer, which is what the caller receives and adds to a stage. The
 * validate callback gets the PopUp so it can call close; the close square removes the layer
 * itself.
 */
package com.galrovel.hairdash.game.main.entities.barracks.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class PopUp extends BaseGroup {


    /**
     * Fixed body sizes for the background, in stage units.
     */
    public enum PopUpSize {
        SMALL(140, 120),
        MEDIUM(280, 200),
        LARGE(420, 260);

        private final float width;
        private final float height;

        PopUpSize(float width, float height) {
            this.width = width;
            this.height = height;
        }
    }


    private static final int MARGIN = 10;
    private static final Color BKG_COLOR = new Color(120f / 255, 78f / 255, 69f / 255, 1);
    private static final int CLOSE_SIZE = 16;

    /**
     * The order of addActor sets the drawing order: the background is drawn first and the close
     * square last, so the square sits over the title tab and body.
     */
    private PopUp(ScalableLabel label, TextureActor validateButton, TextureActor close, TextureActor bkg, Actor topActor) {
        super(Touchable.enabled);

        // The group takes the background's size, so its bounds match the body and not the tab or
        // close square that stick out past it.
        Layouts.copySize(this, bkg);

        addActor(bkg);
        addActor(label);
        addActor(validateButton);
        addActor(topActor);
        addActor(close);
    }

    public void close() {
        // Removes the parent, which is the PopUpLayer when built by createPopUp, through an
        // action, so the removal takes effect on the parent's next act and the dim backdrop goes
        // with it.
        getParent().addAction(Actions.removeActor());
    }

    /**
     * @param text                The text of the popup
     * @param topText             The text of the top label
     * @param validate            Executed when validated
     */
    public static Actor createPopUp(String text, String topText, Consumer<PopUp> validate, Skin skin) {
        // Uses the SMALL size, 140 by 120.
        return createPopUp(text, topText, validate, PopUpSize.SMALL, skin);
    }

    /**
     * The returned Actor is the PopUpLayer holding the dialog, not the PopUp itself.
     */
    public static Actor createPopUp(String text, String topText, Consumer<PopUp> validate, PopUpSize size, Skin skin) {
        //Background
        TextureActor bkg = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        bkg.setSize(size.width, size.height);
        bkg.setColor(BKG_COLOR);

        // The layer is made first because the close button's listener has to reference it.
        PopUpLayer popUpLayer = new PopUpLayer(skin);

        TextureActor close = createCloseButton(skin, popUpLayer);

        //Font
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_32_style1_complete.fnt");

        //Buttons
        TextureActor validateButton = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        validateButton.setSize(106, 30);
        validateButton.setColor(Color.GREEN);

        //Text
        ScalableLabel label = new ScalableLabel(font, 20);
        label.setText(text);
        // Wraps the message 10 units narrower than the body, for example 130 for SMALL.
        label.setWrap(bkg.getWidth() - 10);
        label.setAlignment(Align.center);

        ScalableLabel topLabel = new ScalableLabel(font, 30);
        topLabel.setText(topText);
        topLabel.setAlignment(Align.center);
        TextureActor topBkg = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        // Pads the title tab 20 units wider and 10 taller than its text.
        topBkg.setSize(topLabel.getWidth() + 20, topLabel.getHeight() + 10);
        topBkg.setColor(Color.BROWN);
        Group topGroup = new Group();
        Layouts.copySize(topGroup, topBkg);
        topGroup.addActor(topBkg);
        topGroup.addActor(topLabel);

        //Positioning
        close.setPosition(bkg.getRight() - close.getWidth() / 2, bkg.getTop() - close.getHeight() / 2);

        Layouts.centerX(label, bkg);
        Layouts.centerX(validateButton, bkg);

        Layouts.centerXInParent(topLabel, topGroup);
        Layouts.centerXInParent(topBkg, topGroup);
        Layouts.centerXInParent(topGroup, bkg);

        topLabel.setY((topGroup.getHeight() - topLabel.getHeight()) / 2);
        // Sets the tab's y to the body height minus half the tab height, so the tab straddles the
        // top edge, half above it and half below.
        topGroup.setY(bkg.getHeight() - topGroup.getHeight() / 2);

        validateButton.setY(bkg.getY() + 10);

        // Height of the band between the button top and the body top; for SMALL the button top is
        // 10 + 30 = 40, giving 120 − 40 = 80.
        float middleHeight = bkg.getTop() - validateButton.getTop();

        // Centers the message vertically in that band; an 18-unit label in the 80-unit band sits
        // at y 40 + 31 = 71.
        label.setY(validateButton.getTop() + (middleHeight - label.getHeight()) / 2);

        //Pop-up actor
        PopUp popUp = new PopUp(label, validateButton, close, bkg, topGroup);

        //Listeners
        validateButton.setTouchable(Touchable.enabled);
        validateButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The listener fires on touch down rather than on release, and runs the callback
                // every time the button is pressed.
                validate.accept(popUp);
                return true;
            }
        });

        popUpLayer.addActor(popUp);


        return popUpLayer;
    }

    private static TextureActor createCloseButton(Skin skin, PopUpLayer popUpLayer) {
        TextureActor close = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        close.setColor(Color.RED);
        close.setSize(CLOSE_SIZE, CLOSE_SIZE);
        close.setTouchable(Touchable.enabled);
        close.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                popUpLayer.addAction(Actions.removeActor());
                return true;
            }
        });
        return close;

    }

}
