/*
 * Plays the rogue-mode power-up visual effects on a scene2d group, choosing the effect by a string
 * type ID. The constructor fills a map from each ID to a handler lambda. onFXActivated looks the
 * ID up and hands over the completion callback. Each handler builds animation actors from skin
 * regions, places them relative to the tracked player position or the camera, and adds them to
 * this group. Sky-cleaner visuals live in their own child group, so the separate SKY_CLEANER_END
 * ID can fade and remove them together.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.Value;

@Value
@EqualsAndHashCode(callSuper = true)
public final class RoguePowerUpFXLayer extends BaseGroup {

    /**
     * Handlers keyed by effect type ID; each receives the completion Runnable and either passes it
     * to one animation actor or ignores it.
     */
    ObjectMap<String, Consumer<Runnable>> views;
    EntitiesSpeedManager speedManager;
    /**
     * Holds only sky-cleaner effects and is added as the first child, so actors this layer adds
     * later draw over it.
     */
    Group skyCleanerGroup = new BaseGroup();

    /**
     * The observer goes to every handler as the PlayerViewActor.Tracked whose x and y anchor the
     * effects. Skin regions are looked up when an effect fires, not here.
     */
    public RoguePowerUpFXLayer(final @NonNull RogueFXObserver observer, final @NonNull Skin skin,
                               final @NonNull EntitiesSpeedManager speedManager) {
        this.speedManager = speedManager;
        views = new ObjectMap<>();
        views.put("MEGA_JUMP", (completed) -> onMegaJump(completed, skin, observer));
        views.put("SKY_CLEANER", (completed) -> onSkyCleanerStarted(completed, skin, observer));
        // Neither this handler nor SKY_CLEANER runs the completion callback, so callers must not
        // wait on it for these two IDs.
        views.put("SKY_CLEANER_END", (completed) -> clearSkyCleaner());
        // With 0.025 s frames, the nine wave frames play in 0.225 s.
        views.put("ARROW_KILLER", (completed) -> onArrowKiller(completed, skin, observer, 0.025f));
        views.put("LIGHTNING_ROD", (completed) -> lightningRod(completed, skin, observer));
        addActor(skyCleanerGroup);
    }

    /**
     * An unknown typeID makes get return null, and accept then throws a NullPointerException;
     * there is no fallback handler.
     */
    public void onFXActivated(final @NonNull String typeID, final @NonNull Runnable completed) {
        final Consumer<Runnable> consumer = views.get(typeID);
        consumer.accept(completed);
    }

    /**
     * The delta argument is ignored. Actions and animations on every child, including the
     * second-based fades below, therefore follow real time even when the speed manager scales game
     * time.
     */
    @Override
    public void act(float delta) {
        // FX always run on unscaled time
        super.act(speedManager.getUnscaledDeltaTime());
    }

    /**
     * Builds four one-shot animations (dust, impact and two waves) stacked at one point under the
     * player and plays them together.
     */
    private void onMegaJump(final Runnable completed, final Skin skin, final PlayerViewActor.Tracked tracked) {
        final AnimationActor dust = new AnimationActor(new Animation<TextureRegion>(0.05f, new TextureRegion[]{
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_1"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_2"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_3"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_4"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_5"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_6"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_7"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_8"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_9"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_10"),
                skin.getRegion("Entities/FX/Powers/Jump/dust_FX_11"),
        }), false);

        final AnimationActor impact = new AnimationActor(new Animation<TextureRegion>(0.08f, new TextureRegion[]{
                skin.getRegion("Entities/FX/Powers/Jump/impact_FX_1"),
                skin.getRegion("Entities/FX/Powers/Jump/impact_FX_2"),
                skin.getRegion("Entities/FX/Powers/Jump/impact_FX_3"),
                skin.getRegion("Entities/FX/Powers/Jump/impact_FX_4"),
                skin.getRegion("Entities/FX/Powers/Jump/impact_FX_5"),
                skin.getRegion("Entities/FX/Powers/Jump/impact_FX_6"),
        }), false);

        final AnimationActor wave1 = new AnimationActor(new Animation<TextureRegion>(0.08f, new TextureRegion[]{
                skin.getRegion("Entities/FX/Powers/Jump/onde_FX_1"),
                skin.getRegion("Entities/FX/Powers/Jump/onde_FX_2"),
                skin.getRegion("Entities/FX/Powers/Jump/onde_FX_3"),
                skin.getRegion("Entities/FX/Powers/Jump/onde_FX_4"),
                skin.getRegion("Entities/FX/Powers/Jump/onde_FX_5"),
        }), false);

        final AnimationActor wave2 = new AnimationActor(new Animation<TextureRegion>(0.05f, new TextureRegion[]{
                skin.getRegion("Entities/FX/Powers/Jump/onde2_FX_1"),
                skin.getRegion("Entities/FX/Powers/Jump/onde2_FX_2"),
                skin.getRegion("Entities/FX/Powers/Jump/onde2_FX_3"),
                skin.getRegion("Entities/FX/Powers/Jump/onde2_FX_4"),
        }), false);

        final float playerX = tracked.getX();
        final float playerY = tracked.getY();

        final float x = playerX;
        // Effects sit 100 units below the tracked y. For example, a player at y 300 gives a base y
        // of 200, and the impact is drawn at 194.
        final float y = playerY - 100;

        Layouts.centerOnX(dust, x);
        Layouts.centerOnX(impact, x);
        Layouts.centerOnX(wave1, x);
        Layouts.centerOnX(wave2, x);

        dust.setY(y);
        impact.setY(y - 6f);
        wave1.setY(y);
        wave2.setY(y);

        // Only dust gets the callback. At 11 frames of 0.05 s it runs 0.55 s, longer than impact
        // (6 × 0.08 = 0.48 s), wave1 (5 × 0.08 = 0.4 s) and wave2 (4 × 0.05 = 0.2 s).
        impact.startAnimation();
        wave1.startAnimation();
        wave2.startAnimation();
        dust.startAnimation(completed);

        // Children draw in add order, so impact sits behind dust and both waves.
        addActor(impact);
        addActor(dust);
        addActor(wave1);
        addActor(wave2);
    }


    /**
     * Takes frameDuration as a parameter so lightningRod can reuse this wave with its own timing.
     * The wave is the only actor, so completed is tied to it alone.
     */
    private void onArrowKiller(final Runnable completed, final Skin skin, final PlayerViewActor.Tracked tracked,
                               final float frameDuration) {
        final AnimationActor wave = new AnimationActor(new Animation<TextureRegion>(frameDuration, new TextureRegion[]{
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_1"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_2"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_3"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_4"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_5"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_6"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_7"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_8"),
                skin.getRegion("Entities/FX/Powers/Onde/onde_FX_9"),
        }), false);

        final float playerX = tracked.getX();
        final float playerY = tracked.getY();

        final float x = playerX;
        final float y = playerY - 100;

        Layouts.centerOnX(wave, x);
        wave.setY(y);
        wave.startAnimation(completed);

        addActor(wave);
    }

    /**
     * Builds a looping wind scene of nine actors in one group, slides the palm leaf in, then fades
     * the rest in. The scene stays until SKY_CLEANER_END clears it.
     */
    private void onSkyCleanerStarted(final Runnable completed, final Skin skin, final PlayerViewActor.Tracked tracked) {
        final BaseGroup effect = new BaseGroup();
        final String windFXFolder = "Entities/Flying/wind_FX/";
        // Per-frame durations come from this JSON file, keyed by animation name. The regions are
        // fetched with the same file and key, so each duration array matches its frames.
        final Map<String, float[]> floatArrays = ServiceProvider.get(JsonDataReader.class)
                .getFloatArrays(windFXFolder + "wind_FX_animations_data.json");


        final CustomDurationAnimationActor palmLeaf = new CustomDurationAnimationActor(
                new CustomDurationAnimation(floatArrays.get("palm_leaf"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(windFXFolder, "wind_FX_animations_data.json", "palm_leaf", skin)));


        final CustomDurationAnimationActor palmLeafFX = new CustomDurationAnimationActor(
                new CustomDurationAnimation(floatArrays.get("palm_leaf_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(windFXFolder, "wind_FX_animations_data.json", "palm_leaf_FX", skin)));


        final CustomDurationAnimationActor windFX = new CustomDurationAnimationActor(
                new CustomDurationAnimation(floatArrays.get("wind_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(windFXFolder, "wind_FX_animations_data.json", "wind_FX", skin)));

        // Three wind copies and three dust copies are made so they can be tiled side by side
        // below.
        final CustomDurationAnimationActor windFX2 = new CustomDurationAnimationActor(
                new CustomDurationAnimation(floatArrays.get("wind_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(windFXFolder, "wind_FX_animations_data.json", "wind_FX", skin)));

        final CustomDurationAnimationActor windFX3 = new CustomDurationAnimationActor(
                new CustomDurationAnimation(floatArrays.get("wind_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(windFXFolder, "wind_FX_animations_data.json", "wind_FX", skin)));

        final CustomDurationAnimationActor dustFX = new CustomDurationAnimationActor(
                new CustomDurationAnimation(floatArrays.get("dust_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(windFXFolder, "wind_FX_animations_data.json", "dust_FX", skin)));

        final CustomDurationAnimationActor dustFX2 = new CustomDurationAnimationActor(
                new CustomDurationAnimation(floatArrays.get("dust_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(windFXFolder, "wind_FX_animations_data.json", "dust_FX", skin)));

        final CustomDurationAnimationActor dustFX3 = new CustomDurationAnimationActor(
                new CustomDurationAnimation(floatArrays.get("dust_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(windFXFolder, "wind_FX_animations_data.json", "dust_FX", skin)));

        final CustomDurationAnimationActor dustFXStartup = new CustomDurationAnimationActor(
                new CustomDurationAnimation(floatArrays.get("dust_startup_FX"), Animation.PlayMode.LOOP,
                        TextureUtils.getRegions(windFXFolder, "wind_FX_animations_data.json", "dust_startup_FX", skin)));

        effect.addActor(palmLeaf);
        effect.addActor(palmLeafFX);
        effect.addActor(windFX);
        effect.addActor(windFX2);
        effect.addActor(windFX3);
        effect.addActor(dustFX);
        effect.addActor(dustFX2);
        effect.addActor(dustFX3);
        effect.addActor(dustFXStartup);

        // Coordinates are offsets inside effect, whose x is set to the camera x at the end. So
        // -230 means 230 units left of that camera position.
        palmLeaf.setPosition(-230f, 130f);
        palmLeafFX.setPosition(-210f, 130f);

        windFX.setPosition(-170, 170);
        // Each copy starts at the previous copy's right edge on the same y, forming a strip. With
        // windFX at -170 and width w, windFX2 starts at -170 + w.
        windFX2.setPosition(windFX.getRight(), windFX.getY());
        windFX3.setPosition(windFX2.getRight(), windFX.getY());

        // dustFX starts 50 units right of windFX, at x -120.
        dustFX.setPosition(windFX.getX() + 50, 120);
        dustFX2.setPosition(dustFX.getRight(), dustFX.getY());
        dustFX3.setPosition(dustFX2.getRight(), dustFX.getY());

        // The startup dust is shifted left by its own width, so it ends exactly where dustFX
        // begins.
        dustFXStartup.setPosition(dustFX.getX() - dustFXStartup.getWidth(), dustFX.getY());

        // The palm leaf stays opaque; every other actor starts invisible.
        palmLeafFX.getColor().a = 0f;
        windFX.getColor().a = 0f;
        windFX2.getColor().a = 0f;
        windFX3.getColor().a = 0f;

        dustFX.getColor().a = 0f;
        dustFX2.getColor().a = 0f;
        dustFX3.getColor().a = 0f;
        dustFXStartup.getColor().a = 0f;


        // The palm leaf is shifted to x -530 and slides back to -230 over 0.5 s, easing out.
        palmLeaf.moveBy(-300f, 0f);
        palmLeaf.addAction(Actions.moveBy(300f, 0f, 0.5f, Interpolation.circleOut));

        // The hidden actors wait 0.4 s, then fade in over 0.3 s. They reach full alpha 0.7 s after
        // the start, just after the palm leaf stops.
        final float fadeInLength = 0.3f;
        palmLeafFX.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));
        windFX.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));
        windFX2.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));
        windFX3.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));

        dustFX.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));
        dustFX2.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));
        dustFX3.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));
        dustFXStartup.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));
        // Being inside skyCleanerGroup is what lets clearSkyCleaner remove this effect.
        skyCleanerGroup.addActor(effect);

        // getStage() must be non-null here, so the layer has to be on a stage before SKY_CLEANER
        // fires. The camera is read only once, so the effect does not follow later camera moves.
        final Camera camera = getStage().getCamera();
        effect.setX(camera.position.x);
    }

    /**
     * Plays a nine-frame hit animation at the player and, alongside it, the arrow-killer shock
     * wave.
     */
    private void lightningRod(final Runnable completed, final Skin skin, final PlayerViewActor.Tracked tracked) {
        Array<TextureRegion> hit = new Array<>(new TextureRegion[]{
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_1"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_2"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_3"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_4"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_5"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_6"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_7"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_8"),
                skin.getRegion("Entities/FX/Powers/Paratoner/FX_paraHit_9"),
        });
        final AnimationActor lightningRodHit = new AnimationActor(
                new Animation<TextureRegion>(0.05f, hit), false);

        final float playerX = tracked.getX();
        final float playerY = tracked.getY();

        final float x = playerX;
        // Unlike the other effects, the hit is placed at the player's own y with no downward
        // offset.
        final float y = playerY;

        Layouts.centerOnX(lightningRodHit, x);
        lightningRodHit.setY(y);
        // The hit runs 9 × 0.05 = 0.45 s, and its completion is the one given to completed.
        lightningRodHit.startAnimation(completed);
        addActor(lightningRodHit);

        // Also play the shock wave around the player
        final float sizeRatio = 1;
        // The wave gets a no-op callback, so only the hit drives completed. With sizeRatio 1 the
        // frame time stays at 0.025 s.
        onArrowKiller(Utility.nullRunnable(), skin, tracked, 0.025f * sizeRatio);

    }

    private void clearSkyCleaner() {
        // Pending actions are dropped first, so an earlier fade-and-reset sequence cannot run
        // alongside the new one.
        skyCleanerGroup.clearActions();
        // The group fades out over 0.5 s. A SKY_CLEANER started during that fade joins the group
        // and is removed with it.
        skyCleanerGroup.addAction(Actions.sequence(
                Actions.fadeOut(0.5f),
                Actions.run(() -> {
                    // Removes every sky-cleaner effect, then restores alpha to 1 so the next
                    // SKY_CLEANER is visible.
                    skyCleanerGroup.clear();
                    skyCleanerGroup.getColor().a = 1f;
                })
        ));
    }
}
