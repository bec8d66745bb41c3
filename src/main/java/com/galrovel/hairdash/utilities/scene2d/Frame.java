/*
 * Builds a resizable nine-part border from skin regions named by a prefix plus fixed suffixes,
 * with a tinted fill behind it. The constructor creates the nine pieces and adds them in draw
 * order. Every size change, whether through setWidth, setHeight, setBounds or setSize, ends in
 * setSize, which stretches the sides and pins the corners to the current width and height.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;

/**
 * Nine-part frame: four stretched sides, four corners and a tinted background filling the inside.
 */
public class Frame extends BaseGroup {

    /**
     * Side pieces: left and right are stretched vertically, top and bottom horizontally, each
     * keeping the thickness of its region.
     */
    private final Actor bot, top, right, left;
    /**
     * Corner pieces keep their region size and are only moved.
     */
    private final Actor topLeft, topRight, botLeft, botRight;
    /**
     * Solid fill drawn under the border, sized slightly larger than the inner gap so it tucks
     * under the sides.
     */
    private final TextureActor background;

    /**
     * Uses the tutorial frame regions in the given skin.
     */
    public static Frame createFrame(Skin skin) {
        return new Frame("UI/GameUI/tutorial/frame", skin);
    }

    public Frame(String frameAssetsPrefix, Skin skin) {

        bot = new TextureActor(skin.getRegion(frameAssetsPrefix + "_bottom"));
        top = new TextureActor(skin.getRegion(frameAssetsPrefix + "_top"));
        right = new TextureActor(skin.getRegion(frameAssetsPrefix + "_right"));
        left = new TextureActor(skin.getRegion(frameAssetsPrefix + "_left"));

        topLeft = new TextureActor(skin.getRegion(frameAssetsPrefix + "_top_left"));
        topRight = new TextureActor(skin.getRegion(frameAssetsPrefix + "_top_right"));
        botLeft = new TextureActor(skin.getRegion(frameAssetsPrefix + "_bottom_left"));
        botRight = new TextureActor(skin.getRegion(frameAssetsPrefix + "_bottom_right"));

        // A single pixel region stretched to any size, so tinting it gives a flat colour.
        background = new TextureActor(skin.getRegion("UI/GameUI/tutorial/white_pixel"));
        background.setColor(74f / 255f, 54f / 255f, 51f / 255f, 1f);

        // Children are drawn in the order they are added: the fill first, so it lies under
        // everything, and the corners last, so they cover the ends of the sides.
        addActor(background);
        addActor(bot);
        addActor(top);
        addActor(right);
        addActor(left);

        addActor(topLeft);
        addActor(topRight);
        addActor(botLeft);
        addActor(botRight);
    }

    @Override
    public void setWidth(float width) {
        // The parent setter updates only the stored width; setSize then re-lays out the pieces.
        super.setWidth(width);
        setSize(width, getHeight());
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        // Called from the super constructor before the parts exist
        if (top == null) {
            return;
        }
        // Past the guard every piece exists, so the full layout in setSize can run.
        super.setBounds(x, y, width, height);
        setSize(width, height);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        setSize(getWidth(), height);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);

        // Example: with 10x10 corners on a 100x60 frame, sideHeight = 60 - 10 - 10 + 1 = 41 and
        // sideWidth = 100 - 10 - 10 = 80, so the fill becomes 82x43.
        float sideHeight = height - botLeft.getHeight() - topLeft.getHeight() + 1;
        float sideWidth = width - topLeft.getWidth() - topRight.getWidth();

        background.setSize(sideWidth + 2, sideHeight + 2);
        Layouts.centerInParent(background, this);

        left.setHeight(sideHeight);
        right.setHeight(sideHeight);
        top.setWidth(sideWidth);
        bot.setWidth(sideWidth);

        left.setX(0);
        // The right side's right edge lines up with the frame's width.
        right.setX(width - right.getWidth());

        Layouts.centerYInParent(left, this);
        Layouts.centerYInParent(right, this);

        // The top side's upper edge lines up with the frame's height, and the bottom side sits at
        // y = 0.
        top.setY(height - top.getHeight());
        bot.setY(0);

        Layouts.centerXInParent(top, this);
        Layouts.centerXInParent(bot, this);

        // Corners are pinned to the four outer edges after the sides are placed, so they cover the
        // side ends.
        botLeft.setPosition(0, 0);
        topLeft.setPosition(0, height - topLeft.getHeight());

        botRight.setPosition(width - botRight.getWidth(), 0);
        topRight.setPosition(width - topRight.getWidth(), height - topLeft.getHeight());

    }

}
