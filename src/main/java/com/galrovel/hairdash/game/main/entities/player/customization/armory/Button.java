/*
 * A button that switches to a pressed look when a touch is released, and stays pressed until
 * unPress is called from within the package. While it is pressed, further taps do nothing.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class Button extends BaseGroup {
    private static final int ICON_Y_OFFSET_WHEN_PRESSED = -2;
    private final TextureActor buttonBackground;
    private final Actor buttonIcon;
    private final TextureRegion unpressedBackground;
    private final TextureRegion pressedBackground;
    private final Runnable onPressed;
    private boolean isPressed;

    public Button(TextureRegion unpressedBackground, TextureRegion pressedBackground, TextureRegion icon, Runnable onPressed) {
        // A null icon becomes an empty Actor, so centering and the press offset still work.
        this(unpressedBackground, pressedBackground, icon == null ? new Actor() : new TextureActor(icon), onPressed, false);
    }

    public Button(TextureRegion unpressedBackground, TextureRegion pressedBackground, Actor icon, Runnable onPressed, boolean isPressed) {
        // The size comes from the atlas region's original dimensions, so the unpressed region must
        // be an AtlasRegion or the cast throws.
        super(0, 0, ((TextureAtlas.AtlasRegion) unpressedBackground).originalWidth, ((TextureAtlas.AtlasRegion) unpressedBackground).originalHeight, Touchable.enabled, false);
        this.unpressedBackground = unpressedBackground;
        this.pressedBackground = pressedBackground;
        this.onPressed = onPressed;
        buttonBackground = new TextureActor(unpressedBackground);
        buttonIcon = icon;

        addActor(buttonBackground);
        addActor(buttonIcon);
        Layouts.center(buttonIcon, this);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so touchUp is delivered.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A cancelled touch focus does not press, e.g. when a ScrollPane takes over the
                // drag.
                if (event.isTouchFocusCancel())
                    return;
                if (!Button.this.isPressed)
                    press();
            }
        });
        if (isPressed)
            forcePress();
    }

    /**
     * Sets the pressed look without running onPressed, for buttons created already pressed.
     */
    private void forcePress() {
        buttonBackground.setRegion(pressedBackground);
        buttonIcon.moveBy(0, ICON_Y_OFFSET_WHEN_PRESSED);
        isPressed = true;
    }

    /**
     * onPressed runs before the look changes, and only on the first press.
     */
    private void press() {
        if (isPressed)
            return;
        onPressed.run();
        buttonBackground.setRegion(pressedBackground);
        buttonIcon.moveBy(0, ICON_Y_OFFSET_WHEN_PRESSED);
        isPressed = true;
    }

    /**
     * Reverses the press: the background goes back to unpressed and the icon rises 2 units,
     * undoing the -2 offset.
     */
    void unPress() {
        if (!isPressed)
            return;
        buttonBackground.setRegion(unpressedBackground);
        buttonIcon.moveBy(0, -ICON_Y_OFFSET_WHEN_PRESSED);
        isPressed = false;
    }
}
