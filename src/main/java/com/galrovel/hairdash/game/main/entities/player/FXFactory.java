/*
 * Static helpers that build one-shot effect actors for attacks, dashes and slides. Each one
 * mirrors a LEFT-facing effect with a -1 X scale and positions it from a given point. The dash and
 * slide animations are built from three skin regions each, while the attack effect uses the
 * animation it is given.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;

public final class FXFactory {
    /**
     * The constructor throws, so even a reflective call cannot create an instance.
     */
    private FXFactory() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    static CustomDurationAnimationActor createAttackFX(float x, float y, float scaleX,
                                                       float scaleY, Direction dir,
                                                       CustomDurationAnimation attackFX) {
        final CustomDurationAnimationActor fx = CustomDurationAnimationActor.createAnimationActor(attackFX);

        // The flip is applied before the requested scale is multiplied in. For example, LEFT with
        // scaleX 2 ends at -2, and RIGHT with scaleX 2 ends at 2.
        if (dir == Direction.LEFT) {
            fx.setScale(-1, 1);
        }
        float scaleX1 = fx.getScaleX() * scaleX;
        float scaleY1 = fx.getScaleY() * scaleY;
        fx.setScale(scaleX1, scaleY1);
        // In scene2d, getWidth ignores scale, so the centring uses the unscaled width, and the
        // bottom is lowered 7 units.
        float halfWidth = fx.getWidth() / 2;
        fx.setPosition(x - halfWidth, y - 7);
        return fx;
    }

    public static AnimationActor createDashFX(float x, float y, Direction dir, Skin skin) {
        // Three frames of 0.1 s each, 0.3 s in total.
        final Animation<TextureRegion> dashAnim = new Animation<>(0.1f,
                skin.getRegion("Entities/FX/1_dash"),
                skin.getRegion("Entities/FX/2_dash"),
                skin.getRegion("Entities/FX/3_dash"));
        final AnimationActor dashActor = AnimationActor.createAnimationActor(dashAnim);

        if (dir == Direction.LEFT) {
            dashActor.setScale(-1, 1);
        }
        float halfWidth = dashActor.getWidth() / 2;
        // A LEFT dash starts half its width left of x. A RIGHT dash starts at x. Both are lowered
        // 7 units.
        dashActor.setPosition(dir == Direction.LEFT ? x - halfWidth : x, y - 7);
        return dashActor;
    }

    public static AnimationActor createSlideFX(float x, float y, Direction dir, Skin skin) {
        final Animation<TextureRegion> slideAnim = new Animation<>(0.09f,
                skin.getRegion("Entities/FX/1_enemyslide"),
                skin.getRegion("Entities/FX/2_enemyslide"),
                skin.getRegion("Entities/FX/3_enemyslide"));
        final AnimationActor slideActor = AnimationActor.createAnimationActor(slideAnim);

        if (dir == Direction.LEFT) {
            slideActor.setScale(-1, 1);
        }
        float halfWidth = slideActor.getWidth() / 2;
        float halfHeight = slideActor.getHeight() / 2;
        // The slide effect is centred on x and y on both axes, with three frames of 0.09 s each.
        slideActor.setPosition(x - halfWidth, y - halfHeight);
        return slideActor;
    }
}
