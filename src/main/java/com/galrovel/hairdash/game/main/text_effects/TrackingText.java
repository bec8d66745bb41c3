/*
 * A "+N" value that follows a tracked actor every frame, centered on it, until earnPoints detaches
 * it and plays a pop, drift and fade that ends by removing it from its parent. While tracking,
 * setBonusValue changes the text only when the number differs, flashing yellow at scale 1.2 and
 * easing back to the stored color. Once earnPoints runs, the position freezes and setBonusValue
 * does nothing.
 */
package com.galrovel.hairdash.game.main.text_effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class TrackingText extends Group {

    private final PlayerViewActor.Tracked tracked;
    private final PointValue goldValue;
    private boolean tracking = true;
    private Color color;

    TrackingText(PlayerViewActor.Tracked tracked, Skin skin) {
        this.tracked = tracked;
        final Group textGroup = new BaseGroup();
        goldValue = new PointValue(skin);
        goldValue.setText("+1");
        goldValue.setY(16);
        Layouts.centerX(goldValue, textGroup);
        addActor(textGroup);
        addActor(goldValue);

        // Copy of white kept as the resting color that setBonusValue and earnPoints tween or reset
        // to; setTextColor changes only the current tint, not this value.
        color = new Color(Color.WHITE);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Width is refreshed from the label every frame, even after tracking stops, so centering
        // follows text changes such as "+9" to "+10".
        setWidth(goldValue.getWidth());

        if (!tracking) return;

        // x is the tracked x minus half the width, y is the tracked y: tracked at x 100 with width
        // 40 puts this group at x 80.
        setPosition(tracked.getX() - getWidth() / 2f, tracked.getY());
    }

    public void setBonusValue(int value) {
        // The text always carries a "+" prefix, so substring(1) drops it before parsing: with "+3"
        // shown, setBonusValue(3) does nothing while setBonusValue(4) updates and replays the
        // flash.
        if (tracking && (goldValue.getText().isEmpty() || value != Integer.parseInt(goldValue.getText().substring(1)))) {
            goldValue.setText("+" + value);
            // A bottom origin makes the 1.2 pop grow upward from the baseline; it then shrinks to
            // 1 over 0.05 s while the color tweens from yellow to the stored color.
            goldValue.setOrigin(Align.bottom);
            goldValue.setColor(ColorConstants.FONT_YELLOW_1);
            goldValue.clearActions();
            goldValue.setScale(1.2f);
            goldValue.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.05f), Actions.color(color, 0.05f)));
        }
    }

    public void setTextColor(Color color) {
        goldValue.setColor(color);
    }

    public void earnPoints() {
        // Clearing the flag freezes the position in act and blocks further setBonusValue updates.
        tracking = false;
        goldValue.clearActions();
        // A random tilt between -15 and 15 degrees; the sequence below lasts 0.1 + 0.05 + 0.5 +
        // 0.1 = 0.75 s, matching the 0.75 s upward drift of 5 units, and then removes the whole
        // TrackingText, not just the label.
        goldValue.setRotation(MathUtils.random(-15, 15));
        goldValue.setScale(1);
        goldValue.setColor(color);
        goldValue.addAction(sequence(
                scaleTo(1.5f, 1.5f, 0.1f, Interpolation.pow2Out),
                scaleTo(1.4f, 1.4f, 0.05f, Interpolation.pow2),
                delay(0.5f),
                fadeOut(0.1f),
                run(this::remove)));
        goldValue.addAction(Actions.moveBy(0, 5, 0.75f));
    }
}
