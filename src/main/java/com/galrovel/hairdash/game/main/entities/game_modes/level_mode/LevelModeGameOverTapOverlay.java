/*
 * Builds a full-screen table with a translucent "TAP" prompt pinned near the bottom edge and runs
 * its animation in three phases. The label starts at scale zero and only starts growing, squeezing
 * and rocking once its first sequence gets past the step from middle2Barrier. The onTap callback
 * resets the label, lifts it 60 units and restarts the same animation after everythingDoneBarrier
 * and a 0.4 s delay. The onTap2 callback plays a short shrink-and-fade burst that leaves the label
 * invisible.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.level_mode;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

class LevelModeGameOverTapOverlay extends Table {
    LevelModeGameOverTapOverlay(Skin skin, CompletionBarrierAction middle2Barrier,
                                CompletionBarrierAction everythingDoneBarrier,
                                Mutables.MutableRunnable onTap, Mutables.MutableRunnable onTap2) {
        super(skin);

        setFillParent(true);
        bottom();
        padBottom(10);

        int fontSize = 30;
        ScalableLabel tapLabel = Layouts.text(
                "TAP", fontSize, ColorConstants.FONT_YELLOW_1);
        // Alpha is set on the label's own color, so it stays at 0.7 until the color action in the
        // onTap2 callback moves it to 0.8 before the fade.
        tapLabel.getColor().a = 0.7f;
        // Scale zero hides the prompt until the barrier lets the grow animation run, and transform
        // must be enabled for scale and rotation to affect drawing.
        tapLabel.setScale(0);
        tapLabel.setTransform(true);
        // With the origin at the bottom, growing and rotating pivot on the baseline, so the text
        // rises out of the bottom padding.
        tapLabel.setOrigin(Align.bottom);
        add(tapLabel);

        tapLabel.addAction(Actions.sequence(
                middle2Barrier.lock(),
                Actions.run(() -> {
                    tapLabel.addAction(ActionBuilders.bouncyGrowAndPeriodicSqueeze(2.6f, 2.0f));
                    tapLabel.addAction(ActionBuilders.rotateLeftAndRight());
                })));

        onTap.add(() -> {
            // Clearing removes both the pending gated sequence and the looping grow and rotate
            // actions, so the label restarts from a known state.
            tapLabel.clearActions();
            tapLabel.setScale(0);
            tapLabel.setRotation(0);
            // moveBy is relative, so each call of this callback raises the label by another 60
            // units.
            tapLabel.moveBy(0, 60);
            tapLabel.addAction(Actions.sequence(
                    everythingDoneBarrier.lock(),
                    Actions.delay(.4f),
                    Actions.run(() -> {
                        tapLabel.addAction(ActionBuilders.bouncyGrowAndPeriodicSqueeze(2.6f, 2.0f));
                        tapLabel.addAction(ActionBuilders.rotateLeftAndRight());
                    })));
        });

        onTap2.add(() -> {
            // The burst starts from scale 2 and shrinks to 0.5 in 0.05 s while tinting to white at
            // 0.8 alpha. It then grows back to 1 while fading out over 0.025 s, so the whole
            // effect lasts 0.075 s and ends at alpha 0.
            tapLabel.clearActions();
            tapLabel.setScale(2);
            tapLabel.setRotation(0);
            tapLabel.addAction(Actions.sequence(
                    Actions.parallel(
                            Actions.scaleTo(0.5f, 0.5f, 0.05f, Interpolation.exp5Out),
                            Actions.color(new Color(1, 1, 1, 0.8f), 0.05f)),
                    Actions.parallel(
                            Actions.scaleTo(1f, 1f, 0.025f, Interpolation.exp5In),
                            Actions.fadeOut(0.025f))));
        });
    }
}
