/*
 * Holds private helpers that attach endless fade and nudge animations to an effect actor, plus
 * five public factories that each return a new Group with no children. Each helper draws its
 * random timings once, when the action is built, so every loop of a given actor repeats the same
 * timings. Movement loops return to their start on each cycle, so the actor never drifts.
 */
package com.galrovel.hairdash.game.main.entities.barracks.potions;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class PotionsBuilder {

    /**
     * Centers horizontally only; the actor keeps its own y.
     */
    private static void addAndCenter(Group parent, TextureActor actor) {
        parent.addActor(actor);
        Layouts.centerXInParent(actor, parent);
    }


    /**
     * One cycle lasts between 3 and 8 s: a 1.5–4.5 s wait, a 0.5–1 s fade-out, a 0.5–1.5 s pause
     * and a 0.5–1 s fade-in.
     */
    private static void soothingBlink(TextureActor FX) {
        FX.addAction(Actions.forever(
                Actions.sequence(
                        Actions.delay(MathUtils.random(1.5f, 4.5f)),
                        Actions.fadeOut(MathUtils.random(0.5f, 1f)),
                        Actions.delay(MathUtils.random(0.5f, 1.5f)),
                        Actions.fadeIn(MathUtils.random(0.5f, 1f)))));
    }

    /**
     * Same cycle as soothingBlink followed by a short flicker: a 0.2–0.4 s wait and two 0.1 s
     * fades, which makes the cycle 3.4 to 8.6 s long.
     */
    private static void lightningBlink(TextureActor FX) {
        FX.addAction(Actions.forever(
                Actions.sequence(
                        Actions.delay(MathUtils.random(1.5f, 4.5f)),
                        Actions.fadeOut(MathUtils.random(0.5f, 1f)),
                        Actions.delay(MathUtils.random(0.5f, 1.5f)),
                        Actions.fadeIn(MathUtils.random(0.5f, 1f)),
                        Actions.delay(MathUtils.random(0.2f, 0.4f)),
                        Actions.fadeOut(0.1f),
                        Actions.fadeIn(0.1f))));
    }

    /**
     * The blink and the movement are two separate forever actions running side by side, so their
     * cycles drift apart over time.
     */
    private static void soothingAndMovement(TextureActor FX) {
        soothingBlink(FX);

        // Each direction is picked once as -1 or 1, so the actor traces the same one-unit square
        // every loop, with each side taking 2 to 5 s.
        int xOffset = MathUtils.random(0, 1) == 0 ? -1 : 1;
        int yOffset = MathUtils.random(0, 1) == 0 ? -1 : 1;

        FX.addAction(Actions.forever(
                Actions.sequence(
                        Actions.moveBy(xOffset, 0, MathUtils.random(2f, 5f)),
                        Actions.moveBy(0, yOffset, MathUtils.random(2f, 5f)),
                        Actions.moveBy(-xOffset, 0, MathUtils.random(2f, 5f)),
                        Actions.moveBy(0, -yOffset, MathUtils.random(2f, 5f))
                )
        ));
    }

    private static void tremblingAppearance(TextureActor FX) {
        // Each shake sums to zero: the first moves by (-1,0), (1,1), (0,-1) and the second by
        // (-1,0), (2,1), (-1,-2), (0,1). The 0.15 s first shake ends before the 0.2 s fade-out it
        // runs alongside.
        FX.addAction(Actions.forever(
                Actions.sequence(
                        Actions.delay(MathUtils.random(1.5f, 4.5f)),
                        Actions.parallel(
                                Actions.sequence(
                                Actions.moveBy(-1, 0, 0.05f),
                                Actions.moveBy(1, 1, 0.05f),
                                Actions.moveBy(0, -1, 0.05f)),
                                Actions.fadeOut(0.2f)),
                        Actions.delay(MathUtils.random(0.5f, 1.5f)),
                        Actions.parallel(
                                Actions.sequence(
                                Actions.moveBy(-1, 0, 0.05f),
                                Actions.moveBy(2, 1, 0.05f),
                                Actions.moveBy(-1, -2, 0.05f),
                                Actions.moveBy(0, 1, 0.05f)),
                                Actions.fadeIn(MathUtils.random(0.1f, 0.25f))))));

    }


    /**
     * Each call returns a separate Group instance; the skin argument is not read.
     */
    public static Group createRevivePotion(Skin skin) {
        Group finalPotion = new Group();

        return finalPotion;
    }

    public static Group createCritsAmplifier(Skin skin) {
        Group finalPotion = new Group();

        return finalPotion;
    }

    public static Group createDurationBooster(Skin skin) {
        Group finalPotion = new Group();

        return finalPotion;
    }

    public static Group createShieldPotion(Skin skin) {
        Group finalPotion = new Group();

        return finalPotion;
    }

    public static Group createFlameBooster(Skin skin) {
        Group finalPotion = new Group();

        return finalPotion;
    }
}
