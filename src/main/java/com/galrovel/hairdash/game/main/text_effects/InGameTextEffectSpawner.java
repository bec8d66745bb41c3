/*
 * Turns gameplay events into text effects on the entities layer: each instance method picks a
 * builder in InGameTextEffectBuilder, fixes its position, appear animation and color, and hands
 * the actor to the layer. Instances keep the speed manager, layer and skin given at construction
 * for every call. The static helpers instead build texts that follow a tracked actor, add them
 * through a caller-supplied consumer, and return them so the caller can keep updating them.
 */
package com.galrovel.hairdash.game.main.text_effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.CameraShakeWrappers;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.constants.ColorConstants;

public class InGameTextEffectSpawner {

    private final EntitiesSpeedManager speedManager;
    private final EntitiesLayer layer;
    private final Skin skin;

    public InGameTextEffectSpawner(EntitiesSpeedManager speedManager,
                                   EntitiesLayer layer,
                                   Skin skin) {
        this.speedManager = speedManager;
        this.layer = layer;
        this.skin = skin;
    }

    /**
     * The speed manager and camera shake are touched only when critical is true, but the effect is
     * added in every case, always through addUniqueTextFX under the "critical" key, so bonus-only
     * hits use the same key.
     */
    public void specialHit(PlayerViewActor.Tracked tracked, Integer pointsEarned, boolean bonus, boolean critical, int criticalValue) {
        if(critical) {
            speedManager.onCriticalHit(pointsEarned);

            CameraShakeWrappers.criticalHitShake(layer.getShakeManager());
        }

        layer.addUniqueTextFX("critical", InGameTextEffectBuilder.createCriticalEffect(tracked, pointsEarned, bonus, critical, criticalValue, skin));
    }

    /**
     * Dodge, parrot and slap texts share the fixed height 180 and vary only in x; here missNumber
     * fills the slot where parrotPop and swiftSlap pass their multiplier.
     */
    public void boatDodge(int nbPoints, float x, int missNumber, boolean showGold) {
        layer.addTextFX(InGameTextEffectBuilder.createMechanicTextEffect(x, 180f, InGameTextEffectBuilder.BonusGoldMechanic.DODGE, missNumber, nbPoints, false, InGameTextEffectBuilder.AppearActionType.SLIDE_FROM_BOTTOM, skin, showGold));
    }

    public void parrotPop(int nbPoints, int multiplier, float x, boolean showGold) {
        layer.addTextFX(
                InGameTextEffectBuilder.createMechanicTextEffect(
                        x, 180f, InGameTextEffectBuilder.BonusGoldMechanic.PARROT, multiplier, nbPoints, false, InGameTextEffectBuilder.AppearActionType.STAMP, skin, showGold));
    }

    public void projectileCleaned(int nbPoints, float x, float y) {
        // Unlike the mechanic texts this one uses the caller's y, and both text arguments are
        // empty strings, with the dodge color reused.
        layer.addTextFX(InGameTextEffectBuilder.createTextAndCounterSlapGold(x, y, "", "", 1f, ColorConstants.BOAT_DODGE, nbPoints, skin, InGameTextEffectBuilder.AppearActionType.MARIO_SLIDEUP));
    }

    /**
     * The effect is built by the caller and goes onto the layer with addActor, not through
     * addTextFX or addUniqueTextFX.
     */
    public void powerupMechanic(Actor effect) {
        layer.addActor(effect);
    }

    public void swiftSlap(int multiplier, float x, int nbPoints, boolean showGold) {
        // The only mechanic call passing true as the sixth argument; it is keyed "slap" through
        // addUniqueTextFX rather than added freely.
        layer.addUniqueTextFX("slap", InGameTextEffectBuilder.createMechanicTextEffect(x, 180f, InGameTextEffectBuilder.BonusGoldMechanic.SLAP, multiplier, nbPoints, true, InGameTextEffectBuilder.AppearActionType.STAMP, skin, showGold));
    }

    public void criticalGold(int amountEarned, float viewX, float y) {
        // amountEarned fills both the multiplier and the points slots, and showGold is forced to
        // true whatever the caller wants.
        layer.addTextFX(InGameTextEffectBuilder.createMechanicTextEffect(viewX, y, InGameTextEffectBuilder.BonusGoldMechanic.CRIT_GOLD, amountEarned, amountEarned, false, InGameTextEffectBuilder.AppearActionType.STAMP, skin, true));
    }

    public void arrowPoints(float x, Float y, int nbPoints) {
        // The counter sits 20 units above the arrow, e.g. an arrow at y 150 puts it at 170; y is a
        // boxed Float, so a null y throws NullPointerException when unboxed for the addition.
        final int yOffsetFromArrowY = 20;
        layer.addActor(
                InGameTextEffectBuilder.createCounter(x, y + yOffsetFromArrowY, 1f, nbPoints, skin, InGameTextEffectBuilder.AppearActionType.MARIO_SLIDEUP));
    }

    public void bombKilled(float x, int nbPoints) {
        // Shown at scale 1.5 in red with the bubble animation, and added with addActor instead of
        // addTextFX.
        layer.addActor(InGameTextEffectBuilder.createTextAndCounter(x, 180f, "Boom!", 1.5f, ColorConstants.ACCOLADE_RED, nbPoints, skin, InGameTextEffectBuilder.AppearActionType.BUBBLE));
    }

    /**
     * Each static helper follows one pattern: create the text bound to the tracked actor, add it
     * through the consumer, and return it so the caller keeps a handle for later updates.
     */
    public static GoldTrackingText goldParrotTracking(PlayerViewActor.Tracked parrot, Consumer<Actor> addActor, Skin skin) {
        final GoldTrackingText goldTrackingText = new GoldTrackingText(parrot, skin);
        addActor.accept(goldTrackingText);
        return goldTrackingText;
    }

    public static ComboTrackingText comboParrotTracking(PlayerViewActor.Tracked parrot, Consumer<Actor> addActor, Skin skin) {
        final ComboTrackingText comboTrackingText = new ComboTrackingText(parrot, skin);
        addActor.accept(comboTrackingText);
        return comboTrackingText;
    }

    public static TrackingText parrotTracking(PlayerViewActor.Tracked parrot, Consumer<Actor> addActor, Skin skin) {
        final TrackingText goldTrackingText = new TrackingText(parrot, skin);
        addActor.accept(goldTrackingText);
        return goldTrackingText;
    }
}
