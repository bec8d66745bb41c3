/*
 * An HP bar image with a white overlay of the same size drawn on top of it. flash() briefly blinks
 * the overlay, as if the bar were hit. flashRemove() flashes fully, hides the bar, places a
 * sticker, and grows and fades the whole group before removing it. Every size setter passes the
 * group's size on to both images, so the overlay always covers the bar.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.game_over.menu.messages.pop_ups.Sticker;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class TutorialHP extends BaseGroup {
    private final TextureActor hp;
    private final TextureActor flash;

    TutorialHP(TextureRegion hpRegion, Skin skin) {
        this(hpRegion, false, skin);
    }

    /**
     * completeFlash chooses which white overlay region is used. The package-visible constructor
     * always passes false.
     */
    private TutorialHP(TextureRegion hpRegion, boolean completeFlash, Skin skin) {
        hp = new TextureActor(hpRegion);
        flash = new TextureActor(skin.getRegion(completeFlash ? "UI/GameUI/enemy_health_complete_white_slim"
                : "UI/GameUI/enemy_health_white_slim"));

        // The group takes its initial size from the bar's region before any children are added.
        Layouts.copySize(this, hp);
        // The overlay starts fully transparent and only shows during flashes.
        flash.getColor().a = 0f;
        addActor(hp);
        addActor(flash);
    }

    @Override public void setSize(float width, float height) {
        super.setSize(width, height);
        copySize();
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        copySize();
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        copySize();
    }

    /**
     * Called from all three size setters, so a change made through any of them resizes both
     * images.
     */
    private void copySize() {
        Layouts.copySize(hp, this);
        Layouts.copySize(flash, this);
    }

    /**
     * Clearing pending actions first lets rapid repeated hits restart the blink instead of
     * stacking fades.
     */
    public void flash() {
        hp.clearActions();
        flash.clearActions();

        flash.getColor().a = 0;
        // Jumps to 0.4 alpha at once (zero duration), then fades back out over 0.04s.
        flash.addAction(Actions.sequence(
                Actions.alpha(0.4f, 0.0f),
                Actions.fadeOut(0.04f)
                ));
    }

    public void flashRemove() {
        hp.clearActions();
        flash.clearActions();

        flash.getColor().a = 0;
        // The overlay fades in to full over 0.05s, and only then is the bar under it hidden, so
        // the swap is covered by the flash.
        flash.addAction(Actions.sequence(
                Actions.fadeIn(0.05f),
                Actions.addAction(Actions.visible(false), hp)
        ));

        // The group grows by 20% over 0.2s; for example, 100x20 becomes 120x24. At the same time
        // it fades out over 0.26s after a 0.04s delay, and is removed once both have finished.
        float scale = 1.2f;
        Sticker sticker = new Sticker();
        addActor(sticker);
        sticker.stick(getX(), getY());
        addAction(Actions.sequence(
                Actions.parallel(Actions
                        .delay(0.04f, Actions.fadeOut(0.26f, Interpolation.exp5Out)),
                        Actions.sizeTo(getWidth() * scale, getHeight() * scale,0.2f)),
                Actions.removeActor()
                ));

    }
}
