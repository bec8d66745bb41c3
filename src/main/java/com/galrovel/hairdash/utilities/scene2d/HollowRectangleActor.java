/*
 * Draws a rectangular outline of fixed thickness from four tinted strips, resizing them to fit the
 * group. The overridden setters and setSize re-lay out the strips immediately. Other size changes
 * raise a flag in sizeChanged, and the next act applies the layout. This type does not support a
 * focus area: both focus and getFocus throw.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class HollowRectangleActor extends HollowActor {

    private final TextureActor left, top, right, bot;
    private boolean layoutNeeded;

    public HollowRectangleActor(float border, Skin skin) {
        TextureRegion region = skin.getRegion("UI/Transitions/white_background");

        left = new TextureActor(region);
        top = new TextureActor(region);
        right = new TextureActor(region);
        bot = new TextureActor(region);

        // Each strip's thickness is fixed here; setSize only stretches the other dimension.
        left.setSize(border, 0);
        top.setSize(0, border);
        right.setSize(border, 0);
        bot.setSize(0, border);

        addActor(left);
        addActor(top);
        addActor(right);
        addActor(bot);
    }

    @Override
    protected void sizeChanged() {
        // Marks that a size change happened without the overridden setters, such as through
        // setBounds or an action, so act can re-lay out.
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
        // The parent setter updates only the stored width; setSize then stretches the strips.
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
        // Example: border 2 and size 50x30 give left 0,0 2x30; right 48,0 2x30; top 0,28 50x2; bot
        // 0,0 50x2. The strips overlap in the corners.
        super.setSize(width, height);
        left.setHeight(height);
        right.setHeight(height);
        top.setWidth(width);
        bot.setWidth(width);

        left.setPosition(0, 0);
        right.setPosition(width - this.right.getWidth(), 0);
        top.setPosition(0, height - this.top.getHeight());
        bot.setPosition(0, 0);
    }

    @Override
    public void focus(float x, float y, float width, float height) {
        // Throws on every call, so this type cannot be used where a focus area is needed.
        throw new IllegalStateException("NotImplementedException");
    }

    @Override
    public BoundsUtils.Bounds getFocus() {
        throw new IllegalStateException("NotImplementedException");
    }
}
