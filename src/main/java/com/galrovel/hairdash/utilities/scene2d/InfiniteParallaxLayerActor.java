package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.utilities.Utility;

/**
 * The parallax layer actor that support infinite scroll. The region is drawn repeatedly
 * to cover the viewport while scrolling at a ratio of the camera movement.
 * The layer should be put in the same sequence in which it must be drawn
 */
public class InfiniteParallaxLayerActor extends Group {

    private final float xSpeedRatio;
    private final Actor region;

    /**
     * Create the actor
     *
     * @param region         The region of the static parallax layer
     * @param xSpeedRatio how fast should the scroll be in comparison to the camera movement.
     */
    public InfiniteParallaxLayerActor(Actor region, float xSpeedRatio) {
        this.region = Utility.requireNonNull(region);
        this.xSpeedRatio = xSpeedRatio;
        // Size comes from the region, and the region is the only child.
        setTouchable(Touchable.disabled);
        setSize(region.getWidth(), region.getHeight());
        addActor(region);
    }

    public InfiniteParallaxLayerActor(TextureRegion region, float xSpeedRatio) {
        this(new TextureActor(region), xSpeedRatio);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        // Keeps the region as wide as the layer, because the tiling step is the layer width.
        region.setWidth(width);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // In debug mode the tiles are drawn tinted instead of normally.
        if (getDebug()) drawDebug(batch, parentAlpha);
        else drawParallax(batch, parentAlpha);
    }

    public void setRegionY(float y) {
        region.setY(y);
    }

    public void setRegionX(float x) {
        region.setX(x);
    }

    /**
     * Draws the region repeatedly across the viewport
     */
    private void drawParallax(Batch batch, float parentAlpha) {
        // The layer must be on a stage while drawing. The group's own x is not used; tiles are
        // placed in world coordinates around the camera.
        final Camera camera = getStage().getCamera();
        final float cameraX = camera.position.x;
        final float width = getWidth();
        final float halfViewport = camera.viewportWidth / 2f;

        // Offset from the camera x of the first tile, which starts at or left of the viewport's
        // left edge.
        float screenXToDraw = computeScreenXToDraw(cameraX, width, halfViewport);

        // draw until screen xEnd is drawn
        do {
            final float worldXToDraw = cameraX + screenXToDraw;

            // draw the current region
            region.setX(worldXToDraw);
            // The region's x is overwritten on every draw, so setRegionX only lasts until the next
            // frame.
            region.draw(batch, parentAlpha);

            // move to next position
            screenXToDraw += width;
        } while (screenXToDraw < halfViewport);
    }

    /**
     * Example: camera x 100, ratio 0.5, width 200, half viewport 240. The scroll is -50 (Java
     * keeps the dividend's sign), the left part to fill is 190, and the result is -250. Tiles are
     * then drawn at -250, -50 and 150, covering -240 to 240.
     */
    private float computeScreenXToDraw(float cameraX, float width, float halfViewport) {
        // amount within one region width that the layer is scrolled
        final float regionAmountToScroll = -cameraX * xSpeedRatio % width;
        // distance that we have to fill leftward
        final float leftPartToFill = Math.max(0f, halfViewport + regionAmountToScroll);

        // Steps back one width for each whole region in the left part, plus one more when a
        // partial region remains.
        return regionAmountToScroll + -(int)(leftPartToFill/width) * width
                - ((leftPartToFill % width != 0) ? width : 0);
    }

    private void drawDebug(Batch batch, float parentAlpha) {
        final Camera camera = getStage().getCamera();
        final float cameraX = camera.position.x;
        final float halfViewport = camera.viewportWidth / 2f;

        float regionAmountToScroll = -cameraX * xSpeedRatio;
        final float width = getWidth();

        regionAmountToScroll = regionAmountToScroll % width;

        final float leftPartToFill = Math.max(0f, halfViewport + regionAmountToScroll);

        regionAmountToScroll += -(int)(leftPartToFill/width) * width
                - ((leftPartToFill % width != 0) ? width : 0);

        // The first three tiles are red, blue and yellow, any further ones are yellow, and the
        // tile that reaches the right edge is green.
        final Color[] c = new Color[] { Color.RED, Color.BLUE, Color.YELLOW };

        int i = 0;

        final Color old = batch.getColor();

        do {
            final float drawX = cameraX + regionAmountToScroll;
            final boolean isLastDraw = (regionAmountToScroll + width >= halfViewport);

            drawColoredActor(batch, parentAlpha, drawX, isLastDraw, c[i > 2 ? 2 : i]);

            i++;
            regionAmountToScroll += width;
        } while (regionAmountToScroll < camera.viewportWidth / 2f);

        batch.setColor(old);
    }

    private void drawColoredActor(Batch batch, float parentAlpha, float drawX, boolean isLastDraw, Color c) {
        final Color colorToUse = isLastDraw ? Color.GREEN : c;
        final Color oldColorRegion = region.getColor();
        region.setColor(colorToUse);
        region.setX(drawX);
        region.setY(getY());
        region.draw(batch, parentAlpha);
        region.setColor(oldColorRegion);
    }
}
