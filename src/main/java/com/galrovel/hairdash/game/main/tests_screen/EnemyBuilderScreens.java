/*
 * Builds two demo screens on a parallax background that replay angry-cloud effects without end.
 * The first screen runs two repeating loops on one group: every second it spawns a cloud that
 * tilts, drifts and fades before removing itself, and every three seconds it spawns a set of wind,
 * dust and palm-leaf animations that fade in and are removed three seconds later. The second
 * screen drives one cloud through a tracking, recovering and firing cycle that re-schedules itself
 * from the firing callback. Both are static factories, and the class cannot be instantiated.
 */
package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.clouds.AngryCloudView;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Map;

public final class EnemyBuilderScreens {

    public static Screen createWindBlowingAngryCloud(Skin skin) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);

        final Group g = new Group();
        // Each pass spawns at once and then waits 1.0s. A cloud's own sequence also lasts about
        // 1.0s, so a new cloud appears roughly as the previous one is removed.
        g.addAction(Actions.forever(Actions.sequence(Actions.run(() -> {
            AngryCloudView source = new AngryCloudView(
                    screen::addActor, screen::addActor, new EntitiesSpeedManager(), 0, skin);
            source.setPosition(-50, 234);
            // Transform must be on for rotateBy to turn the cloud's children visually. The centred
            // origin makes the tilt pivot around the middle instead of the bottom-left corner.
            source.setTransform(true);
            source.setOrigin(Align.center);
            g.addActor(source);
            // Trace: from 0 to 0.5s the cloud moves 10 right, and from 0.2s to 0.5s it tilts -15°.
            // From 0.5s to 1.0s it moves 200 right and 10 up with accelerating easing, tilts a
            // further -25° (-40° total) and fades out. Finally it removes itself from g.
            source.addAction(Actions.sequence(
                    Actions.run(source::onRecoveringState),
                    Actions.parallel(Actions.delay(0.5f), Actions.delay(0.2f, Actions.rotateBy(-15f, 0.3f, Interpolation.pow2In)),
                            Actions.moveBy(10, 0, 0.5f)),
                    Actions.parallel(Actions.moveBy(200, 10, 0.5f, Interpolation.pow2In), Actions.rotateBy(-25f, 0.5f),
                            Actions.fadeOut(0.5f, Interpolation.circleIn)),
                    Actions.removeActor()
            ));
        }), Actions.delay(1.0f))));
        // A new effects batch spawns every 3s. Its removal is also scheduled 3s after spawning, so
        // each old batch goes away about when the next one appears.
        g.addAction(Actions.forever(Actions.sequence(Actions.run(() -> {
            String folder = "Entities/Flying/wind_FX/";

            // The float-array map is read again on every spawn. The same JSON name is passed to
            // TextureUtils.getRegions, so each key must exist both in the data and in the region
            // lookup.
            Map<String, float[]> data = ServiceProvider.get(JsonDataReader.class).getFloatArrays(folder + "wind_FX_animations_data.json");

            CustomDurationAnimationActor palmLeaf = new CustomDurationAnimationActor(new CustomDurationAnimation(
                    data.get("palm_leaf"), Animation.PlayMode.LOOP, TextureUtils.getRegions(folder, "wind_FX_animations_data.json", "palm_leaf", skin)));
            CustomDurationAnimationActor palmLeafFX = new CustomDurationAnimationActor(new CustomDurationAnimation(
                    data.get("palm_leaf_FX"), Animation.PlayMode.LOOP, TextureUtils.getRegions(folder, "wind_FX_animations_data.json", "palm_leaf_FX", skin)));

            // Three separate actors share the wind_FX data so they can be laid end to end in a
            // row, and the dust actors below work the same way.
            CustomDurationAnimationActor windFX = new CustomDurationAnimationActor(new CustomDurationAnimation(
                    data.get("wind_FX"), Animation.PlayMode.LOOP, TextureUtils.getRegions(folder, "wind_FX_animations_data.json", "wind_FX", skin)));
            CustomDurationAnimationActor windFX2 = new CustomDurationAnimationActor(new CustomDurationAnimation(
                    data.get("wind_FX"), Animation.PlayMode.LOOP, TextureUtils.getRegions(folder, "wind_FX_animations_data.json", "wind_FX", skin)));
            CustomDurationAnimationActor windFX3 = new CustomDurationAnimationActor(new CustomDurationAnimation(
                    data.get("wind_FX"), Animation.PlayMode.LOOP, TextureUtils.getRegions(folder, "wind_FX_animations_data.json", "wind_FX", skin)));

            CustomDurationAnimationActor dustFX = new CustomDurationAnimationActor(new CustomDurationAnimation(
                    data.get("dust_FX"), Animation.PlayMode.LOOP, TextureUtils.getRegions(folder, "wind_FX_animations_data.json", "dust_FX", skin)));
            CustomDurationAnimationActor dustFX2 = new CustomDurationAnimationActor(new CustomDurationAnimation(
                    data.get("dust_FX"), Animation.PlayMode.LOOP, TextureUtils.getRegions(folder, "wind_FX_animations_data.json", "dust_FX", skin)));
            CustomDurationAnimationActor dustFX3 = new CustomDurationAnimationActor(new CustomDurationAnimation(
                    data.get("dust_FX"), Animation.PlayMode.LOOP, TextureUtils.getRegions(folder, "wind_FX_animations_data.json", "dust_FX", skin)));

            CustomDurationAnimationActor dustFXStartup = new CustomDurationAnimationActor(new CustomDurationAnimation(
                    data.get("dust_startup_FX"), Animation.PlayMode.LOOP, TextureUtils.getRegions(folder, "wind_FX_animations_data.json", "dust_startup_FX", skin)));

            g.addActor(palmLeaf);
            g.addActor(palmLeafFX);
            g.addActor(windFX);
            g.addActor(windFX2);
            g.addActor(windFX3);
            g.addActor(dustFX);
            g.addActor(dustFX2);
            g.addActor(dustFX3);
            g.addActor(dustFXStartup);

            palmLeaf.setPosition(-230, 130);
            palmLeafFX.setPosition(-210, 130);

            windFX.setPosition(-170, 170);
            // getRight is x plus width, so each copy starts where the previous one ends, forming
            // an unbroken strip. This relies on the actors already having their width when they
            // are positioned.
            windFX2.setPosition(windFX.getRight(), windFX.getY());
            windFX3.setPosition(windFX2.getRight(), windFX.getY());

            // The dust row starts 50 units right of the wind row's left edge, at a fixed y of 120.
            dustFX.setPosition(windFX.getX() + 50, 120);
            dustFX2.setPosition(dustFX.getRight(), dustFX.getY());
            dustFX3.setPosition(dustFX2.getRight(), dustFX.getY());

            // Subtracting its own width puts the startup piece's right edge against dustFX's left
            // edge, so it leads into the dust row.
            dustFXStartup.setPosition(dustFX.getX() - dustFXStartup.getWidth(), dustFX.getY());

            // Alpha is zeroed so the later fadeIn starts from invisible. palmLeaf is left opaque
            // because it slides in instead of fading.
            palmLeafFX.getColor().a = 0;
            windFX.getColor().a = 0;
            windFX2.getColor().a = 0;
            windFX3.getColor().a = 0;
            dustFX.getColor().a = 0;
            dustFX2.getColor().a = 0;
            dustFX3.getColor().a = 0;
            dustFXStartup.getColor().a = 0;

            // The leaf is moved 300 left and then animated back over 0.5s, so it ends at (-230,
            // 130), where it was placed.
            palmLeaf.moveBy(-300,0);
            palmLeaf.addAction(Actions.moveBy(300,0, 0.5f, Interpolation.circleOut));

            final float fadeInLength = 0.3f;
            // Every effect waits 0.4s, just before the leaf's 0.5s slide ends, and is fully
            // visible at 0.7s.
            palmLeafFX.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));
            windFX.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));
            windFX2.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));
            windFX3.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));
            dustFX.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));
            dustFX2.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));
            dustFX3.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));
            dustFXStartup.addAction(Actions.delay(0.4f, Actions.fadeIn(fadeInLength)));

            // The removals sit on g as one delayed sequence, so all nine actors of this batch are
            // removed together 3s after spawning.
            g.addAction(Actions.delay(3f, Actions.sequence(
                    Actions.removeActor(palmLeaf), Actions.removeActor(palmLeafFX), Actions.removeActor(windFX), Actions.removeActor(windFX2),
                    Actions.removeActor(windFX3), Actions.removeActor(dustFX), Actions.removeActor(dustFX2), Actions.removeActor(dustFX3),
                    Actions.removeActor(dustFXStartup)
            )));
        }), Actions.delay(3.0f))));
        screen.addActor(g);

        return screen;
    }

    /**
     * Returns a screen with a single cloud whose action cycle keeps renewing itself, as long as
     * the cloud invokes the callbacks it is given.
     */
    public static Screen createAngryCloudBuilderScreen(Skin skin) {
        DynamicParallaxScreen screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);

        AngryCloudView cloudView = new AngryCloudView(
                screen::addActor, screen::addActor, new EntitiesSpeedManager(), 0, skin);

        cloudView.setPosition(0, 234);

        // Computed once from the start x of 0 plus originX. The cycle moves +150 and then -150, so
        // the cloud is back at the same x whenever it fires.
        float rainHitPoint = cloudView.getX() + cloudView.getOriginX();
        Runnable onHitTheGround = Utility.nullRunnable();

        // Local class so the sequence can schedule itself again once firing is done
        class LoopedSequence {
            /**
             * Builds a fresh sequence each time instead of reusing one. One cycle is 1s right, 1s
             * back, the recovering state and a 0.6s pause, then preparing to fire at the cloud's
             * current origin x and y. When firing finishes, its last callback adds a new loop().
             */
            private Action loop() {
                return Actions.sequence(
                        Actions.run(cloudView::onTrackingState),
                        Actions.moveBy(150, 0, 1, Interpolation.sine),
                        Actions.moveBy(-150, 0, 1, Interpolation.sine),
                        Actions.run(cloudView::onRecoveringState),
                        Actions.delay(0.6f),
                        Actions.run(() -> {
                            cloudView.onPrepareToFireState(cloudView.getX() + cloudView.getOriginX(), cloudView.getY(), () -> 0f, () -> {
                                cloudView.onFiringState(rainHitPoint, onHitTheGround, () -> cloudView.addAction(loop()), 0.15f);
                            });
                        })
                );
            }
        }
        LoopedSequence seq = new LoopedSequence();
        // Starts the first cycle; every later cycle is added from inside the firing callback.
        cloudView.addAction(seq.loop());
        screen.addActor(cloudView);

        return screen;
    }

    /**
     * Throws even if reached through reflection, so the class can only be used through its static
     * factories.
     */
    private EnemyBuilderScreens() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
