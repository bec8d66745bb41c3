/*
 * Shows a star count next to a star image in a row that follows a tracked actor horizontally.
 * createStarActor builds the row once, and act only re-centres it on the tracked x each frame,
 * while y stays at 120 plus the given height.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

public class StarsActor extends BaseGroup {
    private final PlayerViewActor.Tracked tracked;

    public StarsActor(PlayerViewActor.Tracked tracked, float height, int nbStars, StarType type, Skin skin) {
        this.tracked = Utility.requireNonNull(tracked);
        HorizontalGroup stars = createStarActor(nbStars, 1, type, skin);

        addActor(stars);

        setSize(stars.getWidth(), stars.getHeight());
        setY(120f + height);
    }

    public static HorizontalGroup createStarActor(int nbStars, float scale, StarType type, Skin skin) {
        // Text size scales with the row and is truncated to an int, so a scale of 0.5 gives 11.
        HorizontalGroup stars = Layouts.horizontalGroup(-2,
                Layouts.textPad(String.valueOf(nbStars), type.getFont(), (int) (22f * scale)),
                Layouts.scaleSize(Layouts.actor(skin, type.getTexture()), scale)
        );
        return stars;
    }

    @Override
    public void act(float delta) {
        setX(tracked.getX() - getWidth() / 2);
    }
}
