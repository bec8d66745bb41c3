/*
 * Screen-wide colour overlays. FlashFXActor shows a white texture tinted with the given colour at
 * 0.85 alpha and fades it out over 0.15 s. TintFXActor fades the same texture from transparent up
 * to a chosen alpha over a chosen time. On every frame, each overlay takes the parent's size and
 * centres on the stage camera, so it follows the view. When its action ends, the whole group is
 * removed.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class FlashFXActor extends BaseGroup {
    FlashFXActor(final Group parent, final Color color, Skin skin) {
        // The group itself has zero size and ignores touch. Only its texture child is drawn.
        super(0, 0, 0, 0, Touchable.disabled, false);

        final TextureActor actor = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {
            @Override
            public void act(float delta) {
                super.act(delta);
                float width = parent.getWidth();
                float height = parent.getHeight();
                setSize(width, height);
                final Stage stage = getStage();
                // Until the actor is on a stage there is no camera, so only its size is updated
                // that frame.
                if (stage == null) return;
                final Vector3 position = stage.getCamera().position;
                setPosition(position.x - width / 2, position.y - height / 2);
            }
        };
        actor.setColor(color);
        // setColor copies the colour, so this alpha change touches only this actor and not the
        // shared colour passed in.
        actor.getColor().a = 0.85f;
        addActor(actor);
        final float flashTime = 0.15f;
        // removeActor(this) removes the enclosing group, not just the texture, once the fade ends.
        actor.addAction(Actions.sequence(Actions.fadeOut(flashTime), Actions.removeActor(this)));
    }

    static class TintFXActor extends BaseGroup {
        TintFXActor(final Group parent, final Color color, float time, float alpha, Skin skin) {
            super(0, 0, 0, 0, Touchable.disabled, false);

            final TextureActor actor = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {
                @Override
                public void act(float delta) {
                    super.act(delta);
                    float width = parent.getWidth();
                    float height = parent.getHeight();
                    setSize(width, height);
                    final Stage stage = getStage();
                    if (stage == null) return;
                    final Vector3 position = stage.getCamera().position;
                    setPosition(position.x - width / 2, position.y - height / 2);
                }
            };
            actor.setColor(color);
            // The tint starts fully transparent. It rises to the requested alpha over the given
            // time and is removed right after, with no hold at full strength.
            actor.getColor().a = 0f;
            addActor(actor);
            actor.addAction(Actions.sequence(Actions.alpha(alpha, time), Actions.removeActor(this)));
        }
    }
}
