/*
 * Builds the foreground scene layers: a brick wall that scrolls as an infinite parallax strip, and
 * a group of effects drawn over the game. The effects group keeps a black backdrop centred on the
 * stage camera every frame. It redraws chosen actors above that backdrop through proxy actors that
 * only forward drawing, so the originals keep their own parents and positions.
 */
package com.galrovel.hairdash.game.main.foreground_actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.InfiniteParallaxLayerActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.HashMap;

public class ForegroundLayer extends BaseGroup {

    public static Actor createLayer7Overlay(String foregroundWallPath, Skin skin) {
        TextureAtlas.AtlasRegion wall
                = (TextureAtlas.AtlasRegion) skin.getRegion(foregroundWallPath);
        InfiniteParallaxLayerActor layer7 = new InfiniteParallaxLayerActor(wall, 1.8f);
        // Offsetting by the region's original height puts the wall lower the taller it is; a
        // 120-high wall gets a region Y of -30.
        layer7.setRegionY(90 - wall.originalHeight);
        return layer7;
    }

    public ForegroundLayer(Skin skin) {
        super(0, 0, 480, 320, Touchable.enabled, false);

        addActor(createLayer7Overlay("Backgrounds/ForegroundWalls/brick", skin));
    }

    public static class ForegroundFXs extends BaseGroup {

        private final TextureActor background;
        private Actor playerWrapper;

        public ForegroundFXs(Skin skin) {
            background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
            // An empty placeholder lets startReviveFX and stopReviveFX call remove() without a
            // null check.
            playerWrapper = new Actor();
            addActor(background);
            background.setColor(ColorConstants.BACKGROUND_BLACK);
            background.setVisible(false);
        }

        public void resize(float width, float height) {
            background.setSize(width, height);
        }

        @Override
        public void act(float delta) {
            // Runs only while attached to a stage, since getStage() is dereferenced directly.
            final Vector3 position = getStage().getCamera().position;
            background.setPosition(Layouts.getCenterOnX(background, position.x),
                    Layouts.getCenterOnY(background, position.y));

            super.act(delta);
        }

        public void startReviveFX(final Player player) {
            // Dropping the previous proxy keeps repeated calls from drawing the player twice over
            // the backdrop.
            playerWrapper.remove();
            playerWrapper = new Actor() {
                @Override
                public void draw(Batch batch, float parentAlpha) {
                    // Draws the player a second time, above the backdrop, in the player's own
                    // coordinates.
                    player.draw(batch, parentAlpha);
                }
            };
            addActor(playerWrapper);

            background.setVisible(true);
        }

        /**
         * Maps each original actor to the proxy that draws it, so removeWrapper can find and
         * detach that proxy.
         */
        private final HashMap<Actor, Actor> wrappers = new HashMap<>();

        public void addWrapper(final Actor actor) {
            final Actor wrapper = new Actor() {
                @Override
                public void draw(Batch batch, float parentAlpha) {
                    // Once the original loses its parent, the proxy removes itself at its next
                    // draw, so removed actors stop appearing here.
                    if (!actor.hasParent()) {
                        removeWrapper(actor);
                        return;
                    }

                    actor.draw(batch, parentAlpha);
                }
            };
            wrappers.put(actor, wrapper);

            addActor(wrapper);
        }

        public void removeWrapper(Actor actor) {
            final Actor wrapper = wrappers.remove(actor);
            // An actor that was never wrapped, or was already unwrapped, is ignored.
            if (wrapper == null) return;

            wrapper.remove();
        }

        public void stopReviveFX() {
            playerWrapper.remove();
            playerWrapper = new Actor();

            background.setVisible(false);
        }
    }


}
