/*
 * Builds and animates the angry cloud's visuals: paired body and eyes animations, a ground shadow,
 * a vertical warning beam and the lightning strike. Frame images come from the skin, and per-frame
 * durations come from a JSON file read through the service provider. The owning cloud calls one
 * on...State method per behavior change. Each call swaps the active body and eyes pair and may
 * pass a callback that fires when the body animation ends, which is how the cloud learns that
 * preparing or attacking has finished. Warning cleanup is stored between the prepare and fire
 * calls, and clean plays the exit and removes the shadow.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.CustomDurationAnimation;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AngryCloudView extends BaseGroup {
    private static final String CLOUD_RECOVERING = "cloud_recovering";
    private static final String CLOUD_TRACKING = "cloud_tracking";
    private static final String CLOUD_PREPARING = "cloud_preparing";
    private static final String CLOUD_ATTACKING = "cloud_attacking";
    private static final String EYES_RECOVERING = "eyes_recovering";
    private static final String EYES_TRACKING = "eyes_tracking";
    private static final String EYES_PREPARING = "eyes_preparing";
    private static final String EYES_ATTACKING = "eyes_attacking";

    private static final Color MAIN_COLOR = new Color(0.2627451f, 0.2627451f, 0.2627451f, 1);
    private static final Color IDLE_COLOR = new Color(0, 0, 0, 0);

    /**
     * Width of the warning beam while the target is outside the hit box; it widens to 5 while the
     * target is inside.
     */
    public static final int WARNING_NO_TAGET_WIDTH = 1;
    private final Map<String, CustomDurationAnimationActor> cloudAnimations;
    private final Map<String, CustomDurationAnimationActor> eyesAnimations;
    private final Supplier<CustomDurationAnimationActor> lightningSupplier;
    private final Supplier<CustomDurationAnimationActor> lightningFXSupplier;
    private final Supplier<Actor> lightningWarningSupplier;
    private final Consumer<Actor> addFX;
    /**
     * Vertical shift added to the ground line at 120, shared by the shadow, warning beam and
     * lightning.
     */
    private final int offset;
    /**
     * Pending removal of warning beams; each prepare call chains another removal onto it, and
     * firing runs it and resets it.
     */
    private Runnable prepareToFireFxToRemove = Utility.nullRunnable();
    private final TextureActor shadow;
    /**
     * Set while staggered so any warning beam removes itself on its next act.
     */
    private boolean staggered;

    public AngryCloudView(Consumer<Actor> addFX, Consumer<Actor> addShadow,
                          EntitiesSpeedManager speedManager,
                          int offset, Skin skin) {
        this.addFX = addFX;
        this.offset = offset;

        // Bob height in units; the int overload of random is inclusive, so each half-cycle lasts a
        // whole 2 or 3 seconds, chosen per cloud.
        int amountY = 10;
        int duration = MathUtils.random(2, 3);

        String folder = "Entities/Flying/angry_cloud/";
        String json = "angry_cloud_animations.json";

        Supplier<Map<String, float[]>> getAnimationFramesDuration =
                () -> ServiceProvider.get(JsonDataReader.class).getFloatArrays(folder + json);

        // Body and eyes durations are fetched once here, while the lightning suppliers call the
        // reader again on each use.
        Map<String, float[]> animationsFramesDuration = getAnimationFramesDuration.get();
        cloudAnimations = new HashMap<>();
        eyesAnimations = new HashMap<>();

        // cloud animations
        generateAnimation(skin, folder, animationsFramesDuration, cloudAnimations, CLOUD_RECOVERING, true);
        generateAnimation(skin, folder, animationsFramesDuration, cloudAnimations, CLOUD_TRACKING, true);
        generateAnimation(skin, folder, animationsFramesDuration, cloudAnimations, CLOUD_PREPARING, false);
        generateAnimation(skin, folder, animationsFramesDuration, cloudAnimations, CLOUD_ATTACKING, false);

        // eyes animations
        generateAnimation(skin, folder, animationsFramesDuration, eyesAnimations, EYES_RECOVERING, true);
        generateAnimation(skin, folder, animationsFramesDuration, eyesAnimations, EYES_TRACKING, true);
        generateAnimation(skin, folder, animationsFramesDuration, eyesAnimations, EYES_PREPARING, false);
        generateAnimation(skin, folder, animationsFramesDuration, eyesAnimations, EYES_ATTACKING, false);

        // Each call builds a new lightning actor whose time runs on the flying-enemy scale, so
        // strikes slow down and speed up with the cloud.
        lightningSupplier = () -> new CustomDurationAnimationActor(
                new CustomDurationAnimation(getAnimationFramesDuration.get().get("lightning"),
                        TextureUtils.getRegions(folder, json, "lightning", skin))) {
            @Override
            public void act(float delta) {
                super.act(delta * speedManager.getFlyingEnemyScale());
            }
        };

        lightningFXSupplier = () -> new CustomDurationAnimationActor(
                new CustomDurationAnimation(getAnimationFramesDuration.get().get("dust_fx"),
                        TextureUtils.getRegions(folder, json, "dust_fx", skin))) {
            @Override
            public void act(float delta) {
                super.act(delta * speedManager.getFlyingEnemyScale());
            }
        };

        // The beam starts 1 wide and 0 tall until the prepare state sizes it, and it removes
        // itself once the view leaves the stage or is staggered, so an interrupted attack leaves
        // no beam behind.
        lightningWarningSupplier = () -> {
            TextureActor actor = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {
                @Override
                public void act(float delta) {
                    super.act(delta * speedManager.getFlyingEnemyScale());
                    if (AngryCloudView.this.getStage() == null || AngryCloudView.this.staggered) remove();
                }
            };
            actor.setSize(WARNING_NO_TAGET_WIDTH, 0);
            return actor;
        };

        // The shadow lives in a separate layer, so each frame it is moved under the view's
        // horizontal center in stage coordinates, centered on the ground line.
        shadow = new TextureActor(skin.getRegion("Entities/Shadows/shadow_big")) {
            private final Vector2 tmp = new Vector2();

            @Override
            public void act(float delta) {
                super.act(delta);
                AngryCloudView.this.localToStageCoordinates(tmp.set(AngryCloudView.this.getWidth() / 2, 0));
                setPosition(tmp.x - getWidth() / 2, 120 + offset - getHeight() / 2);
            }
        };
        shadow.getColor().a = 0.8f;
        addShadow.accept(shadow);

        // Endless vertical bob, up 10 then down 10, eased with a sine curve.
        addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, amountY, duration, Interpolation.sine),
                Actions.moveBy(0, -amountY, duration, Interpolation.sine))));

        // The view takes the size of the recovering body animation, and every animation is
        // centered on it.
        Layouts.copySize(this, cloudAnimations.get(CLOUD_RECOVERING));

        for (CustomDurationAnimationActor anim : cloudAnimations.values()) {
            Layouts.centerInParent(anim, this);
        }

        for (CustomDurationAnimationActor anim : eyesAnimations.values()) {
            Layouts.centerInParent(anim, this);
        }
        setOrigin(Align.center);

        // Everything stays hidden and paused until a state picks a pair; body actors are added
        // before eyes so the eyes draw on top.
        hideAllCloudAnimations();
        hideAllEyesAnimations();

        for (CustomDurationAnimationActor anim : cloudAnimations.values()) {
            addActor(anim);
        }

        for (CustomDurationAnimationActor anim : eyesAnimations.values()) {
            addActor(anim);
        }
    }

    private void generateAnimation(Skin skin, String folder,
                                   Map<String, float[]> animationsFramesDuration,
                                   Map<String, CustomDurationAnimationActor> animationsMap,
                                   String animationName,
                                   boolean loop) {
        // Frame count comes from the duration array: n durations load regions name_1 to name_n, so
        // the JSON needs an entry for every animation name.
        float[] animationFramesDurations = animationsFramesDuration.get(animationName);
        List<TextureRegion> animationFramesList = new ArrayList<>();
        for (int i = 1; i <= animationFramesDurations.length; i++) {
            animationFramesList.add(skin.getRegion(folder + animationName + "_" + (i)));
        }
        TextureRegion[] animationFramesArray = new TextureRegion[animationFramesList.size()];
        animationFramesArray = animationFramesList.toArray(animationFramesArray);

        // Tracking and recovering loop, while preparing and attacking play once so that their end
        // can trigger the state callback.
        if (loop) {
            animationsMap.put(animationName, new CustomDurationAnimationActor(
                    new CustomDurationAnimation(animationFramesDurations, Animation.PlayMode.LOOP, animationFramesArray)));
        } else {
            animationsMap.put(animationName, new CustomDurationAnimationActor(
                    new CustomDurationAnimation(animationFramesDurations, animationFramesArray), false, false, false, 0, false));
        }
    }

    private void hideAllEyesAnimations() {
        for (CustomDurationAnimationActor anim : eyesAnimations.values()) {
            anim.setVisible(false);
            // Clearing the callback keeps a superseded animation from calling back into the cloud.
            anim.setCallBack(Utility.nullRunnable());
            anim.setPaused(true);
        }
    }

    private void hideAllCloudAnimations() {
        for (CustomDurationAnimationActor anim : cloudAnimations.values()) {
            anim.setVisible(false);
            anim.setCallBack(Utility.nullRunnable());
            anim.setPaused(true);
        }
    }

    private void switchAnimation(String cloudAnimKey, String eyesAnimKey) {
        switchAnimation(cloudAnimKey, eyesAnimKey, Utility.nullRunnable());
    }

    private void switchAnimation(String cloudAnimKey, String eyesAnimKey, Runnable callback) {
        hideAllCloudAnimations();
        hideAllEyesAnimations();

        CustomDurationAnimationActor cloudAnim = cloudAnimations.get(cloudAnimKey);
        CustomDurationAnimationActor eyesAnim = eyesAnimations.get(eyesAnimKey);

        // Only the body animation carries the callback; the eyes just restart.
        cloudAnim.startAnimation(callback);
        eyesAnim.startAnimation();
        cloudAnim.setVisible(true);
        eyesAnim.setVisible(true);
    }

    public void onTrackingState() {
        switchAnimation(CLOUD_TRACKING, EYES_TRACKING);
    }

    void onStaggerState(boolean toRight) {
        staggered = true;
        // Staggering reuses the tracking look plus a 20 degree tilt, negative when the escape
        // point lies to the right.
        onTrackingState();
        // A scene2d group renders its rotation only while transform is on.
        setTransform(true);
        setRotation(20 * (toRight ? -1 : 1));

    }

    public void onRecoveringState() {
        staggered = false;
        // Undoes the stagger tilt and turns transform off again.
        setRotation(0);
        setTransform(false);
        switchAnimation(CLOUD_RECOVERING, EYES_RECOVERING);
    }

    void onCreateCleanedState() {
        onRecoveringState();
        setTransform(true);
        // After 0.4 seconds it moves 10 right over 0.5 seconds, and from 0.2 seconds later it also
        // rotates -15 degrees over 1.4 seconds.
        addAction(Actions.sequence(Actions.delay(0.4f), Actions.parallel(Actions.delay(0.5f),
                Actions.delay(0.2f, Actions.rotateBy(-15, 1.4f, Interpolation.pow2In)),
                Actions.moveBy(10, 0, .5f))));
    }

    public void onPrepareToFireState(float hitPointX, float stageY, Supplier<Float> getTargetX, Runnable animationCompleted) {
        switchAnimation(CLOUD_PREPARING, EYES_PREPARING, animationCompleted);

        Actor lightningWarning = lightningWarningSupplier.get();
        Layouts.centerOnX(lightningWarning, hitPointX);
        lightningWarning.setY(120 + offset);
        // The beam spans from the ground line up to the cloud's y, e.g. 234 minus 120 gives a
        // height of 114 with zero offset.
        lightningWarning.setHeight(stageY - lightningWarning.getY());

        lightningWarning.setOrigin(Align.center);
        // Starts five times wider and invisible, returns to normal width in 0.05 seconds and
        // flickers through four alpha steps over 0.4 seconds.
        lightningWarning.setScale(5, 1);
        lightningWarning.getColor().a = 0;
        lightningWarning.addAction(Actions.parallel(
                Actions.sequence(
                    Actions.alpha(0.8f, 0.05f),
                    Actions.alpha(0.2f, 0.1f),
                    Actions.alpha(0.9f, 0.05f),
                    Actions.alpha(0.3f, 0.2f)),
                Actions.scaleTo(1, 1, 0.05f)
                )
        );

        // Runs every frame: red and 5 wide while the target stands inside the hit box, white and 1
        // wide otherwise; alpha is saved and restored because setColor would overwrite the
        // flicker.
        lightningWarning.addAction(Actions.forever(Actions.run(() -> {
            boolean isxInside = AngryCloud.isxInside(hitPointX, getTargetX.get());
            Color color = isxInside ? Color.RED : Color.WHITE;
            float width = isxInside ? 5 : WARNING_NO_TAGET_WIDTH;
            float alpha = lightningWarning.getColor().a;
            lightningWarning.setColor(color);
            lightningWarning.getColor().a = alpha;
            lightningWarning.setWidth(width);
        })));

        // Chained onto any earlier cleanup; it stops the per-frame recolor, fades the beam out in
        // 0.1 seconds and removes it.
        prepareToFireFxToRemove = Utility.wrap(prepareToFireFxToRemove, () -> {
            lightningWarning.clearActions();
            lightningWarning.addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor(lightningWarning)));
        });
        addFX.accept(lightningWarning);
        // Placed behind the other FX actors.
        lightningWarning.toBack();
    }

    public void onFiringState(float hitPointX, Runnable hitTheGround, Runnable animationCompleted, float attackDelay) {
        switchAnimation(CLOUD_ATTACKING, EYES_ATTACKING, animationCompleted);

        // Both the hit and the visuals wait attackDelay in this view's action time, which the
        // parent scales by the flying-enemy speed; the hit action is added first.
        addAction(Actions.delay(attackDelay, Actions.run(hitTheGround)));
        addAction(Actions.delay(attackDelay, Actions.run(() -> {
            CustomDurationAnimationActor lightning = lightningSupplier.get();
            CustomDurationAnimationActor lightningFX = lightningFXSupplier.get();

            Layouts.centerOnX(lightning, hitPointX);
            Layouts.centerOnX(lightningFX, hitPointX);

            lightning.setY(120 + offset);
            // Lightning starts at the ground line, and the dust is centered vertically on it.
            lightningFX.setY(120 + offset - lightningFX.getHeight() / 2);

            // Added straight to the stage, so the strike does not follow the cloud's movement.
            getStage().addActor(lightning);
            getStage().addActor(lightningFX);

            // Removes the warning beam at the moment of the strike, then resets so it is not run
            // twice.
            prepareToFireFxToRemove.run();
            prepareToFireFxToRemove = Utility.nullRunnable();
        })));
    }

    public void clean(Runnable removeParentCloud) {
        // Drops the bob and any pending strike before the exit.
        clearActions();

        // The exit flies 400 right and 10 up, turns -25 degrees and fades out over 0.5 seconds,
        // then removes the shadow from its own layer and lets the parent remove itself.
        addAction(Actions.sequence(
                Actions.parallel(Actions.moveBy(400, 10, 0.5f, Interpolation.pow2In),
                        Actions.rotateBy(-25, 0.5f),
                        Actions.fadeOut(0.5f, Interpolation.circleIn)),
                Actions.run(() -> {
                    shadow.remove();
                    removeParentCloud.run();
                })
        ));
    }
}
