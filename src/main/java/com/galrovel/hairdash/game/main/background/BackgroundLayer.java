/*
 * Abstract scene group that places background animations at named depths, either inside itself
 * next to an anchor actor chosen by the subclass or through a consumer that takes views drawn
 * elsewhere.
 */
package com.galrovel.hairdash.game.main.background;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;

public abstract class BackgroundLayer extends BaseGroup {


    public enum Layer {
        BEHIND_CLOSE_TREES,
        BEHIND_MIDDLE_BRIDGE,
        ON_CLOSE_BRIDGE,
        BEHIND_FAR_TOWERS,
        BEHIND_FOREGROUND_WALL,
    }


    final Consumer<Actor> backgroundConsumer;

    protected BackgroundLayer(Consumer<Actor> backgroundConsumer, int x, int y, int width, int height, Touchable touchable, boolean transform) {
        super(x, y, width, height, touchable, transform);
        this.backgroundConsumer = backgroundConsumer;
    }

    public void addToLayer(BackgroundAnimation animation, Layer layer) {
        switch (layer) {
            case BEHIND_CLOSE_TREES:
            case BEHIND_MIDDLE_BRIDGE:
                // addActorAfter puts the view just after the anchor in child order, so it draws
                // over that anchor and under later siblings.
                addActorAfter(getAnchorPoint(layer), animation.getView());
                break;
            case ON_CLOSE_BRIDGE:
                break;
            case BEHIND_FAR_TOWERS:
                backgroundConsumer.accept(animation.getView());
                break;
            default:
                // BEHIND_FOREGROUND_WALL lands here, so adding to it throws.
                throw new IllegalStateException("Layer not supported : " + layer);
        }
    }

    /**
     * Supplies the actor that tree and bridge layer views are inserted after.
     */
    protected abstract Actor getAnchorPoint(Layer layer);

    public abstract void disable();
}
