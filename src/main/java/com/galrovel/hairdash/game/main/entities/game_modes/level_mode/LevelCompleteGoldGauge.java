/*
 * Shows a star progress gauge with an XP icon and a hint line above it, layered over a gold
 * counter that starts hidden. Each incrementGauge call adds one star. On the third star a delayed
 * swap slides and fades the gauge out to the right while the counter slides and fades in from the
 * left. The hint starts transparent and only becomes visible once displayHint starts its pulse.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.level_mode;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ResourceCounter;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class LevelCompleteGoldGauge extends Table {
    private final ProgressBar gauge;
    private final Stack gaugeStack;
    private final Container<ResourceCounter> goldCounter;
    private int nbStars;
    private final CustomLabel hint;

    LevelCompleteGoldGauge(ProgressBar gauge, int goldEarned) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        this.gauge = gauge;

        Actor xpIcon = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Common/xp_token"), 2F);

        // The earned amount gets a plus prefix, so 120 displays as +120.
        goldCounter = Layouts.container(new ResourceCounter("Hd/UI/Common/xp_token", "+" + goldEarned, UIS.ORANGE_GOLD_CURRENCIES_LABEL_COLOR, hdSkin));

        hint = UIS.semiBoldText40("Get 3 stars to earn the reward!", UIS.GREYED_OUT_LABEL_COLOR);

        gaugeStack = new Stack();
        gaugeStack.add(gauge);
        gaugeStack.add(Layouts.container(xpIcon).right().padRight(-50));
        gaugeStack.add(Layouts.container(hint).top().padTop(-30));



        Stack contentsStack = new Stack();

        contentsStack.add(goldCounter);

        // 400 px of padding on each side narrows the area, and growX lets the single stacked cell
        // take the remaining width.
        padLeft(400).padRight(400);

        // Both stacks share one cell, so the counter and the gauge sit in the same spot until
        // swapVisuals moves them.
        stack(contentsStack, gaugeStack).growX();

        goldCounter.getColor().a = 0;
        hint.getColor().a = 0;
    }

    void incrementGauge() {
        gauge.setDisabled(false);
        // Pre-increment writes the new star count, so the first call sets the value to 1. The
        // gauge is re-enabled on every call.
        gauge.setValue(++nbStars);

        // The check is an exact equality, so the swap is scheduled once. Later calls keep raising
        // the value without repeating it.
        if (nbStars == 3) {
            swapVisuals();
        }
    }

    void displayHint() {
        // The hint pulses forever between full alpha and 0.6, taking one second each way.
        hint.addAction(Actions.forever(Actions.sequence(Actions.alpha(1, 1), Actions.alpha(0.6f, 1))));
    }

    private void swapVisuals() {
        addAction(Actions.delay(0.25f, Actions.run(() -> {
            int xOffset = 200;
            float duration = 0.15f;
            gaugeStack.addAction(Actions.parallel(
                    Actions.fadeOut(duration),
                    Actions.moveBy(xOffset, 0, duration)));

            // The counter is shifted 200 px left and then moves back 200 px over 0.15 s. It ends
            // at its layout position while the gauge leaves by the same distance.
            goldCounter.getColor().a = 0;
            goldCounter.moveBy(-xOffset, 0);

            goldCounter.addAction(Actions.parallel(
                    Actions.fadeIn(duration),
                    Actions.moveBy(xOffset, 0, duration)));
        })));
    }
}
