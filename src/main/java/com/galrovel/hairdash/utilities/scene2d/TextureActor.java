/*
 * Draws one atlas region as a scene2d actor, stretching the region's trimmed part so the whole
 * untrimmed image fills the actor's bounds. Regions are held as AtlasRegion: asAtlas converts
 * plain regions, while the other constructors and setRegion cast. draw tints by the parent's color
 * and alpha and then delegates to drawAtlasRegion. The constructors make the actor untouchable
 * with a centered origin.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class TextureActor extends Actor {
    private AtlasRegion region;

    /**
     * asAtlas leaves no trim offsets, so the region simply stretches to the given size.
     */
    public TextureActor(float width, float height, float x, float y, TextureRegion tRegion) {
        region = asAtlas(tRegion);
        this.setBounds(x, y, width, height);
        this.setOrigin(getWidth() / 2, getHeight() / 2);
        this.setTouchable(Touchable.disabled);
    }

    public TextureActor(float x, float y, AtlasRegion region) {
        this.region = region;
        this.setBounds(x, y, region.originalWidth, region.originalHeight);
        this.setOrigin(getWidth() / 2, getHeight() / 2);
        this.setTouchable(Touchable.disabled);
    }

    /**
     * The result is untrimmed: its original and packed sizes equal the region size, and its
     * offsets are zero.
     */
    public static AtlasRegion asAtlas(TextureRegion region) {
        return new AtlasRegion(region.getTexture(), region.getRegionX(), region.getRegionY(), region.getRegionWidth(), region.getRegionHeight());
    }

    /**
     * Casts instead of converting, so region must already be an AtlasRegion or a
     * ClassCastException is thrown.
     */
    public TextureActor(TextureRegion region) {
        this(0, 0, (AtlasRegion) region);
    }

    public TextureActor(AtlasRegion region) {
        this(0, 0, region);
    }

    public TextureActor color(Color color) {
        super.setColor(color);
        return this;
    }

    public TextureActor width(float width) {
        this.setWidth(width);
        return this;
    }

    public TextureActor size(float width, float height) {
        this.setSize(width, height);
        return this;
    }

    public TextureActor alphaChannel(float alpha) {
        this.getColor().a = alpha;
        return this;
    }

    public void setRegion(TextureRegion region) {
        this.setRegion(region, false);
    }

    public void setRegion(TextureRegion region, boolean resize) {

        // Same cast rule as the single-region constructor. Without resize the region is stretched
        // to the current bounds; with resize the origin is kept where it was, not recentered.
        this.region = (AtlasRegion) region;
        if (!resize) return;
        this.setSize(this.region.originalWidth, this.region.originalHeight);
    }

    public void setSize(float width, float height, boolean centerOrigin) {
        super.setSize(width, height);
        if (centerOrigin) {
            this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
        }
    }

    public TextureRegion getRegion() {
        return this.region;
    }

    public void deTrim() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // adjust by parent's color
        Color oldColor = batch.getColor();
        // This is the actor's own Color object, so the parent tint is multiplied into it here and
        // undone after drawing.
        Color color = this.getColor();

        float oldR = color.r;
        float oldG = color.g;
        float oldB = color.b;
        float oldA = color.a;

        Group parent = this.getParent();

        if (parent != null) {
            Color parentColor = parent.getColor();
            color.mul(parentColor);
        }
        color.a *= parentAlpha;
        batch.setColor(color);
        drawAtlasRegion(batch, this.region, this);

        // restore
        batch.setColor(oldColor);
        // Restoring the saved components stops the parent tint and alpha from compounding on every
        // frame.
        color.set(oldR, oldG, oldB, oldA);
    }

    public static void drawAtlasRegion(Batch batch, AtlasRegion region, Actor actor) {
        // Scale from the untrimmed image to the actor size. For example, original width 100 and
        // actor width 200 give 2, so a packed width of 80 with offsetX 10 draws 160 wide, starting
        // 20 times scaleX to the right of x.
        float scaleFactorX = actor.getWidth() / region.originalWidth;
        float scaleFactorY = actor.getHeight() / region.originalHeight;
        batch.draw(region,
                actor.getX() + region.offsetX * scaleFactorX * actor.getScaleX(),
                actor.getY() + region.offsetY * scaleFactorY * actor.getScaleY(),
                actor.getOriginX(),
                actor.getOriginY(),
                region.packedWidth * scaleFactorX,
                region.packedHeight * scaleFactorY,
                actor.getScaleX(),
                actor.getScaleY(),
                actor.getRotation()
        );
    }

    /**
     * Draws a width-by-height texel window that starts xOffset, yOffset inside the region, at one
     * unit per texel before actor scaling. Trim offsets and the actor's own size are not used.
     */
    protected void drawRegion(Batch batch, float parentAlpha, int xOffset, int yOffset, int width, int height) {
        // adjust by parent's color
        Color oldColor = batch.getColor();
        Color color = getColor();

        float oldR = color.r;
        float oldG = color.g;
        float oldB = color.b;
        float oldA = color.a;

        Group parent = getParent();

        if (parent != null) {
            Color parentColor = parent.getColor();
            color.mul(parentColor);
        }
        color.a *= parentAlpha;
        batch.setColor(color);

        batch.draw(region.getTexture(),
                getX(), getY(),
                getOriginX(), getOriginY(),
                width, height,
                getScaleX(), getScaleY(),
                getRotation(),
                region.getRegionX() + xOffset,
                region.getRegionY() + yOffset,
                width, height,
                false, false
        );

        // restore
        batch.setColor(oldColor);
        color.set(oldR, oldG, oldB, oldA);
    }

    /**
     * This is the actor's center only while the origin stays centered.
     */
    public float getMiddleX() {
        return this.getX() + this.getOriginX();
    }

    public float getMiddleY() {
        return this.getY() + this.getOriginY();
    }

    public TextureActor setAlpha(float newAlpha) {
        this.getColor().a = newAlpha;
        return this;
    }

    /**
     * The asset must be stored in the skin as an AtlasRegion for the cast to succeed.
     */
    public static TextureActor of(Skin skin, String asset) {
        return new TextureActor((AtlasRegion) skin.getRegion(asset));
    }
}
