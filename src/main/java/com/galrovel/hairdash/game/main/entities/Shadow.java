/*
 * Keeps one shadow texture under a tracked entity. On every act it is placed at a fixed y of 118
 * and centered on the entity's view x, shifted by xOffset in the direction the entity faces.
 * Origin and scale changes on the group are also applied to the inner texture.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class Shadow extends BaseGroup {
    private static final int Y_POSITION = 118;
    private static final int MAX_HEIGHT_SHADOW_DISAPPEAR = 200;

    private final Entity tracked;
    private final ShadowType shadowType;

    private int xOffset;
    private TextureActor shadow;

    /**
     * Copies the tracked entity, type and offset, and builds a new texture from the given skin.
     */
    public Shadow(Shadow shadow, Skin skin) {
        this(shadow.tracked, shadow.shadowType, shadow.xOffset, skin);
    }

    public Shadow(Entity tracked, ShadowType shadowType, int xOffset, Skin skin) {
        super(0, 0, 0, 0, Touchable.disabled, false);

        this.tracked = tracked;
        this.shadowType = shadowType;
        this.xOffset = xOffset;

        // The skin is checked before any region lookup.
        Utility.requireNonNull(skin);
        // Only SMALL and BIG map to textures. Any other value throws.
        switch (shadowType) {
            case SMALL:
                this.shadow = new TextureActor(skin.getRegion("Entities/Shadows/shadow_normal"));
                break;
            case BIG:
                this.shadow = new TextureActor(skin.getRegion("Entities/Shadows/shadow_big"));
                break;
            default:
                throw new IllegalArgumentException("Shadow type not managed : " + shadowType);
        }

        this.addActor(this.shadow);
    }


    /**
     * Centers the texture on the offset point. For example, view x 200, dir.v 1, xOffset 10 and
     * width 60 give x 180.
     */
    private void positionShadow(Entity tracked, int xOffset) {
        this.shadow.setPosition(tracked.getViewX() + tracked.getDir().v * xOffset - this.shadow.getWidth()/2.f, Y_POSITION);
    }

    /**
     * The origin and scale overrides below also apply each change to the inner texture.
     */
    @Override
    public void setOrigin(int alignment) {
        super.setOrigin(alignment);
        this.shadow.setOrigin(alignment);
    }

    @Override
    public void setScale(float scaleXY) {
        super.setScale(scaleXY);
        this.shadow.setScale(scaleXY);
    }

    @Override
    public void setScale(float scaleX, float scaleY) {
        super.setScale(scaleX, scaleY);
        this.shadow.setScale(scaleX, scaleY);
    }

    /**
     * Repositioning follows super.act, so the position set here is the one in place after each
     * act.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        this.positionShadow(tracked, xOffset);
    }

    /**
     * The new offset takes effect on the next act.
     */
    void setxOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public enum ShadowType {
        SMALL,
        BIG
    }
}
