/*
 * Builds a short-lived hit effect actor. The constructor picks a frame-duration array and matching
 * atlas regions from one JSON file, keyed by the effect type. It then places the first frame
 * around the hit point, taking the facing into account, and gives the actor a random tilt. Finally
 * it queues a fade-out so the effect vanishes shortly after it appears.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Map;

public class HitFXActor extends FXActor {
    public enum FXType {
        BLUNT,
        SLASH
    }

    HitFXActor(FXType type, float x, float y, Direction dir, Skin skin) {
        super(dir);
        // Both effect types read their per-frame durations from this one file, keyed by animation
        // name.
        Map<String, float[]> fxFramesData = ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/FX/fx_animation_data.json");
        switch (type) {
            case BLUNT:
                float[] bluntFrames = fxFramesData.get("FX_impact");
                animation = new CustomDurationAnimation(bluntFrames,
                        TextureUtils.getRegions(
                                "Entities/FX/",
                                "fx_animation_data.json",
                                "FX_impact",
                                skin
                        ));
                break;
            case SLASH:
                float[] slashFrames = fxFramesData.get("FX_slash");
                animation = new CustomDurationAnimation(slashFrames,
                        TextureUtils.getRegions(
                                "Entities/FX/",
                                "fx_animation_data.json",
                                "FX_slash",
                                skin
                        ));
                break;
            default:
                break;
        }

        // NORMAL plays the frames once without looping, which suits a single impact.
        animation.setPlayMode(Animation.PlayMode.NORMAL);
        TextureAtlas.AtlasRegion keyFrame = (TextureAtlas.AtlasRegion) animation.getKeyFrame(0);
        // Offsets by half the first frame's untrimmed width, signed by direction: with a 64-wide
        // frame, dir 1 gives x - 32 and dir -1 gives x + 32.
        this.setX(x - this.dir * keyFrame.originalWidth / 2f);
        this.setY(y - keyFrame.originalHeight / 2f);
        this.setOrigin(x, y);
        Layouts.scaleSize(this, .8f);
        // Waits 0.15 s and then fades over 0.05 s, so the effect is fully transparent 0.2 s after
        // creation.
        this.addAction(
                Actions.delay(
                        .15f,
                        Actions.fadeOut(.05f)
                ));
        // Any angle from -80 to 80 degrees, so repeated hits look varied.
        setRotation(
                MathUtils.random(-80f, 80f)
        );
    }
}
