/*
 * Plays the stage intro: a "STAGE n" title drops in, optionally rolls from the previous number to
 * the new one, then "GO!" stamps in while the whole HUD shakes. After that, both pieces leave and
 * the HUD removes itself. The steps are chained through CompletionBarrierAction objects. A barrier
 * is released by show(), by the GO stamp callback, or by being reached inside a sequence, and
 * other sequences wait on it with lock(). Nothing moves until show() is called, and onCompletion
 * runs as soon as GO has landed, before the exit animations finish.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

/*
    Prototype of whats should be animated:

    Stage Counter mit Animationseffekt wenn der Stage sich erhöht
    ('Stage 1 > Stage 2' in bold mit stroke, wo halt die Zahl durch Animation wechselt (slide up / crossfade))

 */

public class StageStartHUD extends NonOpaqueResizable {
    /**
     * Released only by show(), so the title cannot start dropping before the HUD is actually
     * shown.
     */
    private final CompletionBarrierAction onShowBarrier = new CompletionBarrierAction(1);

    StageStartHUD(int stageNumber, boolean firstStage, Runnable onCompletion) {
        // Each barrier waits for one signal. They mark three points: the title has settled, GO has
        // stamped, and GO's hold time is over.
        CompletionBarrierAction titleAppeared = new CompletionBarrierAction(1);
        CompletionBarrierAction goAppeared = new CompletionBarrierAction(1);
        CompletionBarrierAction everythingDone = new CompletionBarrierAction(1);

        ScalableLabel stageLabel = Layouts
                .text("STAGE", "changa_bold_outline_140.fnt", 170)
                .color(Color.GOLD);

        // The previous stage number, used for the roll animation. For example, stageNumber 3 rolls
        // from "2" to "3". On the first stage this label is made transparent, so a "0" is never
        // seen.
        ScalableLabel oldStageNumber = Layouts
                .text(String.valueOf(stageNumber - 1), "changa_bold_outline_140.fnt", 170)
                .color(Color.GOLD);

        ScalableLabel newStageNumber = Layouts
                .text(String.valueOf(stageNumber), "changa_bold_outline_140.fnt", 170)
                .color(Color.GOLD);

        Actor stageGroup = createStageGroup(stageLabel, oldStageNumber, newStageNumber, onShowBarrier,
                titleAppeared, firstStage, goAppeared);
        // The shake is added to this whole HUD, not only to the GO label, so the title shakes as
        // well.
        Actor go = createGo(titleAppeared, goAppeared, everythingDone,
                    () -> addAction(ActionBuilders.shake()));

        Table table = new Table();
        table.setFillParent(true);
        table.top().padTop(70);
        table.defaults().top();
        table.add(stageGroup).row();
        table.add(go).row();

        addActor(table);

        // Top-level timeline: wait for the GO stamp, then fire onCompletion, wait for GO's hold to
        // end, allow 0.1s to match GO's fade-out, and finally detach this HUD from its parent.
        addAction(Actions.sequence(goAppeared.lock(),
                Actions.run(onCompletion),
                everythingDone.lock(),
                Actions.delay(0.1f),
                Actions.removeActor()));

    }

    private Actor createGo(CompletionBarrierAction titleAppeared, CompletionBarrierAction goAppeared,
                                CompletionBarrierAction everythingDone, Runnable shake) {
        ScalableLabel go = Layouts
                .text("GO!", "changa_bold_outline_140.fnt", 200);
        go.setColor(Color.GREEN);

        // Transform is enabled so that the scaling done by the stamp action applies to the label
        // inside the group.
        BaseGroup group = new BaseGroup(0, 0, go.getWidth(), go.getHeight(), Touchable.disabled, true);
        group.addActor(go);
        group.setTransform(true);

        ActionBuilders.prepareStamp(group, 2f);
        // GO waits for the title to settle, pauses 0.3s and stamps in. The stamp callback shakes
        // the HUD and releases goAppeared, which both this sequence and the title sequence are
        // waiting on.
        group.addAction(Actions.sequence(titleAppeared.lock(),
                Actions.delay(0.3f),
                ActionBuilders.stamp(() -> {
                    shake.run();
                    goAppeared.hit();
                }),
                goAppeared.lock(),
                Actions.delay(0.8f),
                everythingDone,
                Actions.fadeOut(0.1f)));

        return group;
    }

    private Actor createStageGroup(ScalableLabel stageLabel, ScalableLabel oldStageNumber,
                                        ScalableLabel newStageNumber,
                                        CompletionBarrierAction onShowBarrier,
                                        CompletionBarrierAction titleAppeared,
                                        boolean firstStage,
                                        CompletionBarrierAction goAppeared) {
        Stack stack = new Stack();
        // Both numbers share one stack cell, so they sit in the same spot and can cross-fade in
        // place.
        stack.add(Layouts.container(oldStageNumber));
        stack.add(Layouts.container(newStageNumber));

        HorizontalGroup group = new HorizontalGroup();
        group.space(15f);
        group.addActor(stageLabel);
        group.addActor(stack);

        // On the first stage only the new number is visible from the start. On later stages only
        // the old number is visible until the roll swaps them.
        if (firstStage) {
            oldStageNumber.getColor().a = 0f;
        } else {
            newStageNumber.getColor().a = 0f;
        }

        group.setVisible(false);
        // The title stays invisible until show(). It is then lifted 200 units, made visible, and
        // slides down over 0.1s.
        group.addAction(Actions.sequence(onShowBarrier.lock(), Actions.run(() -> {
            group.moveBy(0, 200f);
            group.setVisible(true);
        }), Actions.moveBy(0, -200f, 0.1f, Interpolation.pow2Out), Actions.delay(0.15f), Actions.run(() -> {
            if (firstStage) {
                return;
            }
            // Roll: the new number is pushed 50 below its slot, then both numbers rise 50 over
            // 0.1s while the old one fades out and the new one fades in. The new number ends
            // exactly in its slot.
            newStageNumber.moveBy(0, -50f);
            oldStageNumber.addAction(Actions.parallel(Actions.moveBy(0, 50f, 0.1f), Actions.fadeOut(0.1f)));
            newStageNumber.addAction(Actions.parallel(Actions.moveBy(0, 50f, 0.1f), Actions.fadeIn(0.1f)));
        }), Actions.delay(0.1f),
                titleAppeared,
                goAppeared.lock(),
                Actions.moveBy(0, 200f, 0.1f, Interpolation.pow2In)));

        return group;
    }

    @Override
    public void show() {
        super.show();
        // Starts the whole intro. Every other step is chained behind this barrier.
        onShowBarrier.hit();
    }
}
