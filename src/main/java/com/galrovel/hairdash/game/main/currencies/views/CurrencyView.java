/*
 * A HUD counter widget that shows a currency icon, an optional plus button on a frame, and a
 * numeric label, and keeps its own running total in innerValue as a GoldManager observer. Each
 * time the text changes, the label is moved so its right edge stays at LABEL_X, and then the
 * owner-supplied layout consumer runs so the owner can reposition the whole view. Only
 * incrementAmount also plays a short scale pulse on the label.
 */
package com.galrovel.hairdash.game.main.currencies.views;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.GoldManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class CurrencyView extends BaseGroup implements GoldManager.CurrencyObserver {

    private static final int HEIGHT = 15;
    private static final int WIDTH = 94;

    private static final int LABEL_X = 61;
    private static final int LABEL_Y = -6;
    private final ScalableLabel label;
    private int innerValue;
    private final Consumer<? super CurrencyView> layout;

    /**
     * Package-private, so only the subclasses here choose the icon; the plus button actor is
     * always created but is added only when hasPlusButton is true.
     */
    CurrencyView(TextureRegion currencyIcon, boolean hasPlusButton, Consumer<? super CurrencyView> layout, Skin skin) {
        super(0, 0, WIDTH, HEIGHT, Touchable.disabled, false);

        this.layout = layout;

        TextureActor currencyIconActor = new TextureActor(currencyIcon);
        TextureActor plusButton = new TextureActor(skin.getRegion("UI/GameUI/GlobalLayer/plus_button"));
        TextureActor frameBackground = new TextureActor(skin.getRegion("UI/GameUI/GlobalLayer/frame_currency"));
        addActor(frameBackground);
        if(hasPlusButton)
            addActor(plusButton);
        addActor(currencyIconActor);

        // The height becomes that of the taller of icon and frame, replacing the initial HEIGHT,
        // so the vertical centering below must run after this line.
        setHeight(Math.max(currencyIconActor.getHeight(), frameBackground.getHeight()));

        /* Positions */

        plusButton.setPosition(0, -1);
        frameBackground.setPosition(10, 0);
        Layouts.centerYInParent(frameBackground, this);
        Layouts.centerYInParent(plusButton, this);

        currencyIconActor.setPosition(64, 0);

        /* Label */
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style9_complete.fnt");
        label = new ScalableLabel(font, 19);
        // innerValue is still its default 0 here, so the label starts out showing "0".
        label.setText(Integer.toString(innerValue));
        addActor(label);
        // right-align the label's text at LABEL_X
        label.setPosition(LABEL_X-label.getWidth(), LABEL_Y);
    }

    @Override
    public void incrementAmount(int amount) {
        // Cancels any actions running on the group itself and restores its scale before the new
        // value is shown.
        clearActions();
        setScale(1.0f, 1.0f);
        innerValue += amount;
        label.setText(Integer.toString(innerValue));

        // Text width changes with digit count, so x is recomputed: for example, a label width
        // growing from 10 to 20 moves x from 51 to 41, keeping the right edge at 61.
        label.setPosition(LABEL_X-label.getWidth(), LABEL_Y);
        layout();

        float scaleValue = 1.3f;
        float duration = 0.05f;
        // The label grows to 1.3 times its size over 0.05 seconds, then shrinks back over 0.05
        // seconds, for a 0.1 second pulse.
        label.addAction(Actions.sequence(Actions.scaleTo(scaleValue, scaleValue, duration), Actions.scaleTo(1, 1, duration)));
    }

    @Override
    public void setAmount(int amount) {
        // Replaces the total outright with no pulse, unlike incrementAmount.
        innerValue = amount;
        label.setText(Integer.toString(amount));
        label.setPosition(LABEL_X-label.getWidth(), LABEL_Y);
        layout();
    }

    public void layout() {
        // Positioning of the whole view is left to the consumer passed in at construction, which
        // receives this view.
        layout.accept(this);
    }

    @Override
    public void resetAmount() {
        // Only the counter is zeroed: the label keeps its old text until the next setAmount or
        // incrementAmount.
        innerValue = 0;
    }

    public int getInnerValue() {
        return innerValue;
    }
}
