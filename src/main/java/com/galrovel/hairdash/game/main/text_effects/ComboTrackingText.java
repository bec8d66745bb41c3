/*
 * Shows a floating combo bonus that follows a tracked player position, then plays a payout burst.
 * While tracking, act recentres the group over the tracked point every frame, and setBonusValue
 * rewrites the "+N" text with a quick pop. earnPoints ends tracking, which leaves the group where
 * it last stood. It then adds a flash and a rising label and animates the value, and the group
 * removes itself from its parent about 0.75 seconds later.
 */
package com.galrovel.hairdash.game.main.text_effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Map;

public class ComboTrackingText extends Group {
    private final PlayerViewActor.Tracked tracked;

    private final CustomDurationAnimationActor flashExplosion;
    private final GoldValue goldValue;
    private final CustomDurationAnimationActor goldExplosion;

    /**
     * Cleared by earnPoints; once false, the group stops following its target and setBonusValue
     * does nothing.
     */
    private boolean tracking = true;

    /**
     * Resting tint that bonus updates tween back to; setTextColor does not change it.
     */
    private Color color;
    /**
     * Last value applied by setBonusValue; earnPoints reads it to choose the label's flag.
     */
    private int value = 0;

    ComboTrackingText(PlayerViewActor.Tracked tracked, Skin skin) {
        this.tracked = tracked;

        Group textGroup = new BaseGroup();

        goldValue = new GoldValue(true, skin);
        goldValue.setText("+1");
        goldValue.setY(16f);

        Layouts.centerX(goldValue, textGroup);
        // Nudges the value 10 units to the right of its centred spot.
        goldValue.moveBy(10, 0);

        addActor(textGroup);

        addActor(goldValue);

        color = new Color(Color.WHITE);

        Map<String, float[]> floatArrays = ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/FX/FX_Gold/gold_FX_animations_data.json");
        goldExplosion = new CustomDurationAnimationActor(new CustomDurationAnimation(
                floatArrays.get("FX_gold"),
                Animation.PlayMode.NORMAL,
                TextureUtils.getRegions("Entities/FX/FX_Gold/", "gold_FX_animations_data.json", "FX_gold", skin)
        ), false);

        Map<String, float[]> flashArray = ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/FX/FX_Gold/flash_FX_animations_data.json");
        flashExplosion = new CustomDurationAnimationActor(new CustomDurationAnimation(flashArray.get("FX_flash"),
                Animation.PlayMode.NORMAL,
                TextureUtils.getRegions("Entities/FX/FX_Gold/", "flash_FX_animations_data.json", "FX_flash", skin)
        ), false);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The width is copied from the value every frame, so the centring still holds when the
        // text grows, e.g. from "+9" to "+10".
        setWidth(goldValue.getWidth());

        if (!tracking) return;

        // Centres the group horizontally on the tracked x, with the group's bottom at the tracked
        // y.
        setPosition(tracked.getX() - getWidth() / 2, tracked.getY());
    }

    public void setBonusValue(int value) {
        if (!tracking) {
            return;
        }

        // The text after its first character is parsed as the current number, e.g. "+3" gives 3.
        // An equal value skips the pop, so repeated calls with the same number don't restart it.
        if (goldValue.getText().isEmpty() || value != Integer.parseInt(goldValue.getText().substring(1))) {
            this.value = value;
            goldValue.setText("+" + value);
            // Scaling about the bottom keeps the pop anchored at the text's base.
            goldValue.setOrigin(Align.bottom);
            goldValue.setColor(ColorConstants.FONT_YELLOW_1);
            goldValue.clearActions();
            // The value starts at 120% and shrinks back to 100% over 0.05s while its colour
            // returns to the resting tint.
            goldValue.setScale(1.2f);
            goldValue.addAction(Actions.parallel(
                    Actions.scaleTo(1f, 1f, 0.05f),
                    Actions.color(color, 0.05f)
            ));

        }
    }

    public void setTextColor(Color color) {
        goldValue.setColor(color);
    }

    public void earnPoints() {
        // The last flag passed to createText is true only when the last combo value exceeds 20.
        Actor textLabel =
                InGameTextEffectBuilder.createText(
                        FontManager.getInstance().get("data/fonts/awesome_16_style9_complete.fnt"),
                        25,
                        "Parrot kill",
                        Color.ORANGE,
                        value > 20
                );
        Layouts.centerXInParent(textLabel, this);
        textLabel.moveBy(0, 40f);


        goldExplosion.startAnimation();
        Layouts.centerXInParent(goldExplosion, this);
        goldExplosion.moveBy(0, -30);
        flashExplosion.startAnimation();
        Layouts.centerXInParent(flashExplosion, this);
        flashExplosion.moveBy(0, -30);

        addActor(flashExplosion);

        addActor(textLabel);

        // Sending both bursts to the back draws them behind the value and the label.
        goldExplosion.toBack();
        flashExplosion.toBack();

        // Freezes the group where act last placed it, so the effects play at that spot.
        tracking = false;

        goldValue.clearActions();

        // Random whole-degree tilt between -15 and 15 inclusive.
        goldValue.setRotation(MathUtils.random(-15, 15));
        goldValue.setScale(1f);
        goldValue.setColor(color);
        // Pops to 150%, settles to 140%, holds, then fades: 0.1 + 0.05 + 0.5 + 0.1 = 0.75s, after
        // which the whole group is removed from its parent.
        goldValue.addAction(Actions.sequence(
                Actions.scaleTo(1.5f, 1.5f, 0.1f, Interpolation.pow2Out),
                Actions.scaleTo(1.4f, 1.4f, 0.05f, Interpolation.pow2),
                Actions.delay(0.5f),
                Actions.fadeOut(0.1f),
                Actions.run(this::remove)
        ));

        // The drift lasts 0.75s to match the sequence above; the label fades over its last 0.1s,
        // so both finish together.
        goldValue.addAction(Actions.moveBy(0f, 5f, 0.75f));
        textLabel.addAction(Actions.moveBy(0f, 5f, 0.75f));
        textLabel.addAction(Actions.delay(0.65f, Actions.fadeOut(0.1f)));
    }
}
