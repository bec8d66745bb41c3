/*
 * Once a stick method has set a mode, this child actor moves its parent group on each frame so the
 * parent's scaled box stays centered on a saved point. It must be added to its parent before any
 * stick call, because those calls read the parent's size.
 */
package com.galrovel.hairdash.game.main.entities.game_over.menu.messages.pop_ups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Keeps its parent's center at a fixed position while the parent is scaled,
 * on one or both axes. The parent is repositioned on every act.
 */
public class Sticker extends Actor {

    private final static int STICK_X = 3;

    private final static int STICK_Y = 2;

    private final static int STICK_XY = 1;

    private float centerX, centerY;

    /**
     * Zero until a stick method runs; act then returns without moving the parent.
     */
    private int stick;

    @Override
    public void act(float delta) {
        super.act(delta);
        // Raised above its siblings on every frame, not only when it is configured.
        toFront();
        Group parent = getParent();

        float x = parent.getX(), y = parent.getY();

        switch (this.stick) {

            case STICK_XY:
                // Example: centerX 100, width 40 and scaleX 1.5 give x = 100 - 30 = 70, placing
                // half the scaled width to the left of the centre.
                x = centerX - parent.getWidth() * parent.getScaleX() / 2;
                y = centerY - parent.getHeight() * parent.getScaleY() / 2;
                break;

            case STICK_Y:
                y = centerY - parent.getHeight() * parent.getScaleY() / 2;
                break;

            case STICK_X:
                x = centerX - parent.getWidth() * parent.getScaleX() / 2;
                break;

            default:
                return;

        }

        parent.setPosition(x, y);
    }

    public Actor stick(float x, float y) {
        Group parent = getParent();
        this.stick = STICK_XY;
        // The centre is taken from the parent's unscaled size as if its corner sat at (x, y).
        // Later scaling then grows around this point.
        this.centerX = x + parent.getWidth() / 2;
        this.centerY = y + parent.getHeight() / 2;
        return this;
    }

    public Actor stickY(float y) {
        Group parent = getParent();
        this.stick = STICK_Y;
        this.centerY = y + parent.getHeight() / 2;
        return this;
    }

    public Actor stickX(float x) {
        Group parent = getParent();
        this.stick = STICK_X;
        this.centerX = x + parent.getWidth() / 2;
        return this;
    }

    /**
     * Uses the other actor's position as the corner; that actor's size plays no part.
     */
    public Actor stick(Actor actor) {
        return this.stick(actor.getX(), actor.getY());
    }

}
