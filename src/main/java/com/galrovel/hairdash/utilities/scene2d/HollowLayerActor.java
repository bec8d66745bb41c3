/*
 * Covers the whole group with four tinted strips, leaving open only the focus rectangle. focus
 * stores the rectangle and re-lays out the strips at once. Size changes that bypass the overridden
 * setters raise a flag in sizeChanged, and the next act redoes the layout.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class HollowLayerActor extends HollowActor {

    /**
     * Left and right strips span the full height, while top and bottom fill only the gap between
     * them.
     */
    private final TextureActor left, top, right, bot;
    private boolean layoutNeeded;

    /**
     * The same instance is returned by getFocus, and focus changes its fields in place.
     */
    private final BoundsUtils.BoundsImpl focus;

    public HollowLayerActor(Skin skin) {
        TextureRegion region = skin.getRegion("UI/Transitions/white_background");

        left = new TextureActor(region);
        top = new TextureActor(region);
        right = new TextureActor(region);
        bot = new TextureActor(region);
        this.focus = new BoundsUtils.BoundsImpl();

        addActor(left);
        addActor(top);
        addActor(right);
        addActor(bot);

        // A zero focus at the origin makes the right strip cover the whole width until focus is
        // called.
        focus(0, 0, 0, 0);
    }

    @Override
    public void focus(float x, float y, float width, float height) {
        this.focus.x = x;
        this.focus.y = y;
        this.focus.width = width;
        this.focus.height = height;
        // Re-running setSize with the current size rebuilds the strips around the new focus.
        setSize(getWidth(), getHeight());
    }

    @Override
    public BoundsUtils.Bounds getFocus() {
        return this.focus;
    }

    @Override
    protected void sizeChanged() {
        // Catches size changes made without the overridden setters, for example through setBounds
        // or actions. The super.setSize call in setSize also sets this flag when the size actually
        // changes.
        layoutNeeded = true;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (layoutNeeded) {
            setSize(getWidth(), getHeight());
        }
        // Cleared after each act, so a pending layout runs at most once per frame.
        layoutNeeded = false;
    }

    @Override
    public void setWidth(float width) {
        // The parent setter updates only the stored width; setSize then lays the strips out again.
        super.setWidth(width);
        setSize(width, getHeight());
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        setSize(getWidth(), height);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

        float boundsRight = this.focus.x + this.focus.width;
        float boundTop = this.focus.y + this.focus.height;

        // Example: size 100x80 with focus (30,20,40,30) gives left 0,0 30x80; right 70,0 30x80;
        // top 30,50 40x30; bot 30,0 40x20.
        left.setBounds(0, 0, this.focus.x, height);
        right.setBounds(boundsRight, 0, width - boundsRight, height);
        top.setBounds(left.getRight(), boundTop, this.focus.width, height - boundTop);
        bot.setBounds(left.getRight(), 0, this.focus.width, this.focus.y);
    }
}
