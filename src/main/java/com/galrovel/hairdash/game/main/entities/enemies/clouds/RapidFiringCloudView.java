/*
 * Draws the rapid-firing cloud and its effects: a bobbing body and eyes built from skin regions,
 * with frame timings read from a JSON file, a ground shadow, a flickering warning beam before each
 * strike, and the lightning bolt and dust when it lands. RapidFiringCloud drives it through
 * onMovingState, onPrepareToFireState and onFiringState, passing callbacks that run when the
 * cloud's one-shot animations end. The warning, bolt, dust and shadow live outside this group, in
 * layers supplied by the owner or directly on the stage. The warning's removal is kept in a
 * pending runnable until the strike lands.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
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

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.Utility.nullRunnable;

public class RapidFiringCloudView extends BaseGroup {
    private static final String CLOUD_RECOVERING = "cloud_recovering";
    private static final String CLOUD_PREPARING = "cloud_preparing";
    private static final String CLOUD_ATTACKING = "cloud_attacking";
    private static final String EYES_RECOVERING = "eyes_recovering";
    private static final String EYES_PREPARING = "eyes_preparing";
    private static final String EYES_ATTACKING = "eyes_attacking";
    /**
     * Beam width while the player is outside the strike zone; inside it the beam widens to 5.
     */
    private static final int WARNING_NO_TAGET_WIDTH = 1;
    private final Map<String, CustomDurationAnimationActor> cloudAnimations;
    private final Map<String, CustomDurationAnimationActor> eyesAnimations;
    private final Supplier<CustomDurationAnimationActor> lightningSupplier, lightningFXSupplier;
    private final Supplier<Actor> lightningWarningSupplier;
    private final Consumer<Actor> addFX;
    private final TextureActor shadow;
    /**
     * Pending cleanup for the current warning beam; set while preparing, then run and reset once
     * the bolt appears.
     */
    private Runnable prepareToFireFxToRemove = nullRunnable();

    RapidFiringCloudView(Consumer<Actor> addFX, Consumer<Actor> addShadow, EntitiesSpeedManager speedManager, Skin skin) {
        this.addFX = addFX;

        // The cloud rises and falls 10 units, each half taking 2 or 3 seconds, picked once per
        // cloud because the int random is inclusive.
        int amountY = 10;
        int duration = MathUtils.random(2, 3);

        String folder = "Entities/Flying/rapid_firing_cloud/";
        String json = "rapid_firing_cloud_animations.json";
        // The supplier re-reads the timings each time a bolt or dust actor is made; the map read
        // here builds the six body and eye animations.
        Supplier<Map<String, float[]>> getAnimationFramesDuration = () -> ServiceProvider.get(JsonDataReader.class).getFloatArrays(folder + json);
        Map<String, float[]> animationsFramesDuration = getAnimationFramesDuration.get();

        cloudAnimations = new HashMap<>();
        eyesAnimations = new HashMap<>();

        // The recovering animation loops while the cloud moves; preparing and attacking play once
        // so that their end can trigger the next state.
        generateAnimation(skin, folder, animationsFramesDuration, cloudAnimations, CLOUD_RECOVERING, true);
        generateAnimation(skin, folder, animationsFramesDuration, cloudAnimations, CLOUD_PREPARING, false);
        generateAnimation(skin, folder, animationsFramesDuration, cloudAnimations, CLOUD_ATTACKING, false);

        generateAnimation(skin, folder, animationsFramesDuration, eyesAnimations, EYES_RECOVERING, true);
        generateAnimation(skin, folder, animationsFramesDuration, eyesAnimations, EYES_PREPARING, false);
        generateAnimation(skin, folder, animationsFramesDuration, eyesAnimations, EYES_ATTACKING, false);

        // Bolt, dust and warning are added outside the cloud, so they don't receive its scaled
        // delta; each one scales its own act by the flying-enemy factor.
        lightningSupplier = () -> new CustomDurationAnimationActor(new CustomDurationAnimation(getAnimationFramesDuration.get().get("lightning"), TextureUtils.getRegions(folder, json, "lightning", skin))) {
            @Override
            public void act(float delta) {
                super.act(delta * speedManager.getFlyingEnemyScale());
            }
        };
        lightningFXSupplier = () -> new CustomDurationAnimationActor(new CustomDurationAnimation(getAnimationFramesDuration.get().get("dust_fx"), TextureUtils.getRegions(folder, json, "dust_fx", skin))) {
            @Override
            public void act(float delta) {
                super.act(delta * speedManager.getFlyingEnemyScale());
            }
        };
        lightningWarningSupplier = () -> {
            TextureActor actor = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {
                @Override
                public void act(float delta) {
                    super.act(delta * speedManager.getFlyingEnemyScale());
                }
            };
            // Starts 1 wide and 0 high; onPrepareToFireState sizes it into a vertical beam.
            actor.setSize(1, 0);
            return actor;
        };

        shadow = new TextureActor(skin.getRegion("Entities/Shadows/shadow_big")) {
            private final Vector2 tmp = new Vector2();

            @Override
            public void act(float delta) {
                super.act(delta);
                // Each frame the shadow is centered under the view's bottom-center in stage
                // coordinates, at a fixed ground height of 120, so it follows horizontal movement
                // but not the bobbing.
                RapidFiringCloudView.this.localToStageCoordinates(tmp.set(RapidFiringCloudView.this.getWidth() / 2, 0));
                setPosition(tmp.x - getWidth() / 2, 120 - getHeight() / 2);
            }
        };
        shadow.getColor().a = 0.8f;
        // The shadow goes to the owner's shadow layer, which is why clean must remove it
        // separately.
        addShadow.accept(shadow);

        addAction(forever(sequence(Actions.moveBy(0, amountY, duration, Interpolation.sine), Actions.moveBy(0, -amountY, duration, Interpolation.sine))));

        // The view takes the recovering animation's size and every animation is centered in it, so
        // all frames share one anchor.
        Layouts.copySize(this, cloudAnimations.get(CLOUD_RECOVERING));
        for (CustomDurationAnimationActor anim : cloudAnimations.values()) {
            Layouts.centerInParent(anim, this);
        }
        for (CustomDurationAnimationActor anim : eyesAnimations.values()) {
            Layouts.centerInParent(anim, this);
        }
        setOrigin(Align.center);

        // All animations start hidden; switchAnimation shows one body and one eye animation at a
        // time.
        hideAllCloudAnimations();
        hideAllEyesAnimations();

        for (CustomDurationAnimationActor anim : cloudAnimations.values()) {
            addActor(anim);
        }
        for (CustomDurationAnimationActor anim : eyesAnimations.values()) {
            addActor(anim);
        }

        setWidth(cloudAnimations.get(CLOUD_RECOVERING).getWidth());
    }

    /**
     * Loads frames named folder + name + _1 to _n, where n is the number of durations in the JSON
     * entry; three durations for cloud_preparing load cloud_preparing_1 to cloud_preparing_3. A
     * name with no JSON entry fails on its length.
     */
    private void generateAnimation(Skin skin, String folder, Map<String, float[]> animationsFramesDuration, Map<String, CustomDurationAnimationActor> animationsMap, String animationName, boolean loop) {
        float[] animationFramesDurations = animationsFramesDuration.get(animationName);
        List<TextureRegion> animationFramesList = new ArrayList<>();
        for (int i = 1; i <= animationFramesDurations.length; i++) {
            animationFramesList.add(skin.getRegion(folder + animationName + "_" + i));
        }
        TextureRegion[] animationFramesArray = new TextureRegion[animationFramesList.size()];
        animationFramesArray = animationFramesList.toArray(animationFramesArray);

        if (loop) {
            animationsMap.put(animationName, new CustomDurationAnimationActor(new CustomDurationAnimation(animationFramesDurations, PlayMode.LOOP, animationFramesArray)));
        } else {
            animationsMap.put(animationName, new CustomDurationAnimationActor(new CustomDurationAnimation(animationFramesDurations, animationFramesArray), false, false, false, 0, false));
        }
    }

    private void hideAllEyesAnimations() {
        for (CustomDurationAnimationActor anim : eyesAnimations.values()) {
            anim.setVisible(false);
        }
    }

    private void hideAllCloudAnimations() {
        for (CustomDurationAnimationActor anim : cloudAnimations.values()) {
            anim.setVisible(false);
        }
    }

    private void switchAnimation(String cloudAnimKey, String eyesAnimKey) {
        switchAnimation(cloudAnimKey, eyesAnimKey, nullRunnable());
    }

    /**
     * Only the body animation gets the callback, so state changes follow the body's timing, not
     * the eyes'.
     */
    private void switchAnimation(String cloudAnimKey, String eyesAnimKey, Runnable callback) {
        hideAllCloudAnimations();
        hideAllEyesAnimations();

        CustomDurationAnimationActor cloudAnim = cloudAnimations.get(cloudAnimKey);
        CustomDurationAnimationActor eyesAnim = eyesAnimations.get(eyesAnimKey);

        cloudAnim.startAnimation(callback);
        eyesAnim.startAnimation();

        cloudAnim.setVisible(true);
        eyesAnim.setVisible(true);
    }

    void onMovingState() {
        switchAnimation(CLOUD_RECOVERING, EYES_RECOVERING);
    }

    void onPrepareToFireState(Supplier<Float> hitPointX, float stageY, Supplier<Float> getTargetX, Runnable animationCompleted) {
        switchAnimation(CLOUD_PREPARING, EYES_PREPARING, animationCompleted);

        Actor lightningWarning = lightningWarningSupplier.get();
        Layouts.centerOnX(lightningWarning, hitPointX.get());
        lightningWarning.setY(120);
        // The beam runs from the ground line at y 120 up to 10 above the cloud's Y; a cloud Y of
        // 234 gives a height of 124.
        lightningWarning.setHeight(stageY - lightningWarning.getY() + 10);
        lightningWarning.setOrigin(Align.center);
        // The beam appears five times as wide and narrows to 1 in 0.05 s, while its alpha flickers
        // over 0.4 s and ends at 0.3.
        lightningWarning.setScale(5, 1);
        lightningWarning.getColor().a = 0;
        lightningWarning.addAction(parallel(
                sequence(alpha(0.8f, 0.05f),
                        alpha(0.2f, 0.1f),
                        alpha(0.9f, 0.05f),
                        alpha(0.3f, 0.2f)),
                scaleTo(1, 1, 0.05f)
        ));
        // Every frame the beam turns red and 5 wide while the player's X is inside the strike
        // zone, and white and thin otherwise; setColor replaces alpha too, so the animated alpha
        // is saved and restored.
        lightningWarning.addAction(forever(run(() -> {
            boolean isxInside = AngryCloud.isxInside(hitPointX.get(), getTargetX.get());
            Color color = isxInside ? Color.RED : Color.WHITE;
            float width = isxInside ? 5 : WARNING_NO_TAGET_WIDTH;
            // Save alpha
            float alpha = lightningWarning.getColor().a;
            lightningWarning.setColor(color);
            lightningWarning.getColor().a = alpha;
            lightningWarning.setWidth(width);
        })));
        // Keeps the beam on the cloud's live hit point until the strike.
        lightningWarning.addAction(forever(run(() -> Layouts.centerOnX(lightningWarning, hitPointX.get()))));
        // Removal is deferred: it clears the flicker and tracking actions, then fades the beam out
        // and removes it.
        prepareToFireFxToRemove = Utility.wrap(prepareToFireFxToRemove, () -> {
            lightningWarning.clearActions();
            lightningWarning.addAction(sequence(
                    Actions.fadeOut(0.1f),
                    Actions.removeActor(lightningWarning))
            );
        });

        addFX.accept(lightningWarning);
        // Sent to the back of its layer so other effects draw over the beam.
        lightningWarning.toBack();
    }

    void onFiringState(float hitPointX, Runnable hitTheGround, Runnable animationCompleted) {
        switchAnimation(CLOUD_ATTACKING, EYES_ATTACKING, animationCompleted);

        // Both delayed runs use this view's scaled time, so damage and the bolt land together 0.15
        // s after the attack animation starts.
        addAction(delay(0.15f, run((hitTheGround))));
        addAction(delay(0.15f, run(() -> {
            CustomDurationAnimationActor lightning = lightningSupplier.get();
            CustomDurationAnimationActor lightningFX = lightningFXSupplier.get();
            Layouts.centerOnX(lightning, hitPointX);
            Layouts.centerOnX(lightningFX, hitPointX);
            // The bolt sits on the ground line and the dust is centered on it vertically, both at
            // the strike X captured when firing began; they are added to the stage, so the view
            // must still be on a stage when the delay fires.
            lightning.setY(120);
            lightningFX.setY(120 - lightningFX.getHeight() / 2);

            getStage().addActor(lightning);
            getStage().addActor(lightningFX);
            // Then the warning fades, and the pending runnable is cleared so it cannot run twice.
            prepareToFireFxToRemove.run();
            prepareToFireFxToRemove = nullRunnable();
        })));
    }

    /**
     * The shadow lives in another layer, so it is removed here before the parent cloud removes
     * itself.
     */
    public void clean(Runnable removeParentCloud) {
        shadow.remove();
        removeParentCloud.run();
    }
}
