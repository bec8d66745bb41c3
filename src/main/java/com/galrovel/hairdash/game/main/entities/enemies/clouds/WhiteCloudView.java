/*
 * Builds the visuals of the white cloud enemy. It is a group holding looping cloud and eyes
 * animations, whose frame durations are loaded from a JSON table. It also has a ground shadow
 * placed in another parent and coins that drop into an FX layer. The constructor wires these
 * through the given callbacks, starts an endless vertical bob and leaves every animation hidden,
 * so nothing shows until onRoamingState or onMovingState picks a pair. onFiringState drops a coin
 * to the ground line and reports the landing, and clean must be called to remove the shadow.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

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
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhiteCloudView extends BaseGroup {
    /**
     * All four keys hold the same string, so each map ends up with a single actor and the roaming
     * and moving states show the same animations; the second generateAnimation call for a map
     * replaces the first.
     */
    private static final String CLOUD_ROAMING = "white_cloud";
    private static final String CLOUD_MOVING = "white_cloud";
    private static final String EYES_ROAMING = "white_cloud";
    private static final String EYES_MOVING = "white_cloud";
    /**
     * Distance a coin falls: it starts at y 260 in onFiringState and ends at 120, the same height
     * the shadow is drawn at.
     */
    private static final int COIN_SPAWN_Y_OFFSET = 140;
    private final Map<String, CustomDurationAnimationActor> cloudAnimations;
    private final Map<String, CustomDurationAnimationActor> eyesAnimations;
    private final Function<Runnable, Actor> coinsSupplier;
    private final TextureActor shadow;
    private final Consumer<Actor> addFX;

    WhiteCloudView(Consumer<Actor> addFX, Consumer<Actor> addShadow, EntitiesSpeedManager speedManager, Skin skin) {
        this.addFX = addFX;

        int enemyFloatingAmount=10;
        // MathUtils.random(int, int) is inclusive, so each half-swing lasts 2 or 3 seconds, giving
        // a full up-and-down cycle of 4 or 6 seconds.
        int durationSeconds = MathUtils.random(2, 3);

        String folder = "Entities/Flying/white_cloud/";
        Supplier<Map<String, float[]>> getAnimationFramesDuration = () -> ServiceProvider.get(JsonDataReader.class).getFloatArrays(folder + "white_cloud_animations.json");

        // The JSON needs an entry for every animation name used below, because generateAnimation
        // reads the array length without a null check.
        Map<String, float[]> animationsFramesDuration = getAnimationFramesDuration.get();

        cloudAnimations = new HashMap<>();
        eyesAnimations = new HashMap<>();
        generateAnimation(skin, folder, animationsFramesDuration, cloudAnimations, CLOUD_ROAMING, true);
        generateAnimation(skin, folder, animationsFramesDuration, cloudAnimations, CLOUD_MOVING, true);
        generateAnimation(skin, folder, animationsFramesDuration, eyesAnimations, EYES_ROAMING, true);
        generateAnimation(skin, folder, animationsFramesDuration, eyesAnimations, EYES_MOVING, true);

        // Each call builds a new coin that falls COIN_SPAWN_Y_OFFSET over 0.7 s, runs the given
        // callback and only then removes itself.
        coinsSupplier = onCompletion -> {
            final TextureActor coinActor = new TextureActor(skin.getRegion("UI/Rogue/InGame/in_game_gold"));
            coinActor.addAction(Actions.sequence(Actions.moveBy(0, -COIN_SPAWN_Y_OFFSET, 0.7f), Actions.run(onCompletion), Actions.removeActor()));
            return coinActor;
        };
        this.shadow = new TextureActor(skin.getRegion("Entities/Shadows/shadow_big")) {
            private final Vector2 tmp = new Vector2();

            @Override
            public void act(float delta) {
                super.act(delta);
                // Follow the cloud horizontally while staying at a fixed ground height
                WhiteCloudView.this.localToStageCoordinates(tmp.set(WhiteCloudView.this.getWidth() / 2, 0));

                // Only x follows the cloud, so the vertical bob set up below never moves the
                // shadow.
                this.setPosition(tmp.x - this.getWidth() / 2, 120 - this.getHeight() / 2);
            }
        };
        shadow.getColor().a = 0.8f;
        // The shadow goes to another parent through addShadow, so removing this group leaves it
        // behind; clean removes it.
        addShadow.accept(shadow);

        addAction(Actions.forever(
                Actions.sequence(
                        Actions.moveBy(0, enemyFloatingAmount, durationSeconds, Interpolation.sine),
                        Actions.moveBy(0, -enemyFloatingAmount, durationSeconds, Interpolation.sine)
                )
        ));

        // The group takes the roaming cloud's size and every animation is centred in it, so the
        // centred origin set below is the cloud's middle.
        Layouts.copySize(this, cloudAnimations.get(CLOUD_ROAMING));
        for (CustomDurationAnimationActor anim : cloudAnimations.values()) {
            Layouts.centerInParent(anim, this);
        }
        for (CustomDurationAnimationActor anim : eyesAnimations.values()) {
            Layouts.centerInParent(anim, this);
        }

        setOrigin(Align.center);
        // Everything starts hidden until a state method shows one pair.
        hideAllCloudAnimations();
        hideAllEyesAnimations();
        for (CustomDurationAnimationActor anim : cloudAnimations.values()) {
            addActor(anim);
        }
        for (CustomDurationAnimationActor anim : eyesAnimations.values()) {
            addActor(anim);
        }
    }

    /**
     * The frame count comes from the duration array: n durations load regions folder + name + "_1"
     * through "_n". For example, 3 durations for white_cloud give white_cloud_1 to white_cloud_3.
     * The actor is stored under animationName, replacing any earlier one.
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
        }
    }

    private void hideAllCloudAnimations() {
        for (CustomDurationAnimationActor anim : cloudAnimations.values()) {
            anim.setVisible(false);
        }
    }

    private void switchAnimation(String cloudAnimKey, String eyesAnimKey) {
        switchAnimation(cloudAnimKey, eyesAnimKey, Utility.nullRunnable());
    }

    /**
     * Everything is hidden first so only the chosen pair shows afterwards. The callback goes to
     * the cloud animation alone. A key missing from its map gives null and a NullPointerException.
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
        switchAnimation(CLOUD_MOVING, EYES_MOVING);
    }

    void onRoamingState() {
        switchAnimation(CLOUD_ROAMING, EYES_ROAMING);
    }

    /**
     * The coin is made inside Actions.run, so it appears on this group's next act. Because it goes
     * through addFX, x centred on hitPointX and y 260 are in the FX parent's coordinates.
     */
    void onFiringState(float hitPointX, Runnable coinHitTheGround) {
        this.addAction(Actions.run(() -> {
            final Actor coin = coinsSupplier.apply(coinHitTheGround);
            Layouts.centerOnX(coin, hitPointX);
            coin.setY(260);
            addFX.accept(coin);
        }));
    }

    /**
     * The shadow is removed first, since it sits outside this group, and then the caller removes
     * the cloud.
     */
    public void clean(Runnable removeParentCloud) {
        this.shadow.remove();
        removeParentCloud.run();
    }
}
