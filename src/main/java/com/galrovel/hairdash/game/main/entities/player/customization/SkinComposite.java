/*
 * Stacks the layer animations of several customization parts into one drawable group. of sorts the
 * parts by part type index and builds one SkinComponent for each non-FX part. Every part is also
 * kept in a separate list, so attack FX parts are listed but never drawn. An animation change goes
 * to all layers together, and draw paints them in sorted order with the direction read from the
 * shared Tracked object. The copy methods make fresh layers that restart their animations.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.PlayerAnimationsRegionsBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.utilities.Utility;

import java.util.Arrays;

public class SkinComposite extends Group {
    private final PlayerViewActor.Tracked tracked;
    private final Array<SkinComponent> components;
    private final Array<BaseCustomizationElement> parts;

    // Use the of(...) or copy(...) methods for instances creation
    private SkinComposite(PlayerViewActor.Tracked tracked, Array<BaseCustomizationElement> parts, Array<SkinComponent> components) {
        this.tracked = tracked;
        // The arrays are copied, so later changes to the caller's arrays do not reach this group;
        // addActor lets the group's act advance each layer.
        this.components = new Array<>(components.size);
        for (SkinComponent component : components) {
            this.components.add(component);
            addActor(component);
        }
        this.parts = new Array<>(parts);
    }

    public static SkinComposite of(final PlayerViewActor.Tracked tracked, final BaseCustomizationElement... parts) {
        // Sorts the caller's array in place, so an array passed to the varargs is reordered too;
        // lower indices come first and are drawn beneath later layers.
        Arrays.sort(parts, (s1, s2) -> s1.getPartType().getIndex() - s2.getPartType().getIndex());
        final Array<SkinComponent> components = new Array<>();
        for (final BaseCustomizationElement part : parts) {
            if (part.getPartType() != CharacterCustomizationData.CharmingParts.ATTACK_FX) {
                // Every part that is not ATTACK_FX must be a SetPart, or the cast fails.
                components.add(((SetPart) part).getView());
            }
        }
        return new SkinComposite(tracked, new Array<>(parts), components);
    }

    public static SkinComposite copy(final SkinComposite composite) {
        final Array<SkinComponent> components = new Array<>();
        for (int i = 0; i < composite.components.size; i++) {
            components.add(SkinComponent.copy(composite.components.get(i)));
        }
        return new SkinComposite(composite.tracked, new Array<>(composite.parts), components);
    }

    public static SkinComposite copy(final SkinComposite composite, final Direction overridenTrackedDir) {
        final Array<SkinComponent> components = new Array<>();
        for (int i = 0; i < composite.components.size; i++) {
            components.add(SkinComponent.copy(composite.components.get(i)));
        }
        // Position still follows the original Tracked; only the direction is fixed.
        return new SkinComposite(new PlayerViewActor.Tracked() {
            @Override
            public float getX() { return composite.tracked.getX(); }
            @Override
            public float getY() { return composite.tracked.getY(); }
            @Override
            public Direction getDir() { return overridenTrackedDir; }
        }, new Array<>(composite.parts), components);
    }

    public Array<BaseCustomizationElement> getPartsCopy() {
        return new Array<>(parts);
    }

    public void changeAnimation(PlayerAnimationsRegionsBuilder.AnimationType type) {
        changeAnimation(type, FrameReachedObserver.nullFrameReachedObserver());
    }

    public void changeAnimation(PlayerAnimationsRegionsBuilder.AnimationType type, Runnable animationFinished) {
        changeAnimation(type, FrameReachedObserver.nullFrameReachedObserver(), animationFinished);
    }

    public void changeAnimation(PlayerAnimationsRegionsBuilder.AnimationType type, FrameReachedObserver frameReachedObserver) {
        changeAnimation(type, frameReachedObserver, Utility.nullRunnable());
    }

    public void changeAnimation(PlayerAnimationsRegionsBuilder.AnimationType type, FrameReachedObserver frameReachedObserver,
                                Runnable animationFinished) {
        // An empty composite, such as one made only of ATTACK_FX parts, ignores the change and so
        // never runs animationFinished.
        if (components.size == 0) {
            return;
        }
        // Only the first layer gets the observer and callback, so each fires once for the whole
        // composite rather than once per layer; the other layers get no-ops.
        components.get(0).changeAnimation(type, frameReachedObserver, animationFinished);
        for (int i = 1; i < components.size; i++) {
            components.get(i).changeAnimation(type, FrameReachedObserver.nullFrameReachedObserver(), Utility.nullRunnable());
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Replaces Group's drawing of children, because each layer needs the tracked direction
        // passed to it.
        for (SkinComponent component : components) {
            component.draw(batch, parentAlpha, tracked.getDir());
        }
    }

    public PlayerViewActor.Tracked getTracked() {
        return tracked;
    }
}
