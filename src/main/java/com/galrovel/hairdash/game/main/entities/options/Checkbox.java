/*
 * Draws a 28 by 28 touchable tick box built from a box image and a tick image, and flips its
 * on/off state on each touch. The private toggled flag holds the state. Each tap hides or shows
 * the tick and reports the new state through the callback passed in.
 */
package com.galrovel.hairdash.game.main.entities.options;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class Checkbox extends BaseGroup {
    private boolean toggled;

    /**
     * Package-private, so only code in this package builds it; isToggled sets both the starting
     * flag and whether the tick is visible.
     */
    Checkbox(Skin skin, final Consumer<Boolean> onStatusChanged, boolean isToggled) {
        super(0, 0, 28, 28, Touchable.enabled, false);
        toggled = isToggled;

        final TextureActor checkBox = new TextureActor(skin.getRegion("UI/Quests/checkbox"));
        final TextureActor checkSign = new TextureActor(skin.getRegion("UI/Quests/checksign"));
        addActor(checkBox); addActor(checkSign);
        checkSign.setVisible(isToggled);

        Layouts.center(checkBox, this);
        Layouts.center(checkSign, this);

        // Shifts the tick 4 right and 3 up from centre; the check animation below always returns
        // it to this offset.
        checkSign.moveBy(4, 3);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (toggled) {
                    checkSign.setVisible(false);
                    onStatusChanged.accept(false);
                    toggled = false;
                } else {
                    // Checking lifts the tick by 1 and scales it to 1.2 at alpha 0. It then fades
                    // in over 0.05s, and over the next 0.05s shrinks back to 1 while moving down
                    // by 1, landing at its resting offset.
                    checkSign.moveBy(0, 1);
                    checkSign.setScale(1.2f);
                    checkSign.getColor().a = 0;
                    checkSign.setVisible(true);
                    checkSign.addAction(Actions.sequence(
                            Actions.fadeIn(0.05f),
                            Actions.parallel(
                                    Actions.scaleTo(1, 1, 0.05f, Interpolation.circleIn),
                                    Actions.moveBy(0, -1, 0.05f, Interpolation.circleIn)
                            )));
                    onStatusChanged.accept(true);
                    toggled = true;
                }

                // Returning true claims the touch for this listener.
                return true;
            }
        });
    }
}
