/*
 * Defines a one-hit flying enemy that speeds up as it travels toward the player and, on reaching
 * its attack frame, hits the player and dies. The enemy class pairs a ProjectileController, which
 * owns speed, bonus value and attack logic, with a ProjectileEnemyViewActor built through a
 * ViewCreator lambda. On each act call the view reads the bonus value through its view controller
 * to grow the sprite, trigger a one-time colour switch and update a gold tracking text.
 * ProjectileAnimation supplies the state animations, with every state but ATTACKING sharing one
 * parrot animation. The constructor gives the controller its back-reference, which the
 * controller's methods read through _this.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.PlaceholderEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.enemies.view.EnemyViewController;
import com.galrovel.hairdash.game.main.entities.enemies.view.EnemyViewControllers;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.text_effects.GoldTrackingText;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectSpawner;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public class Projectile extends Enemy {
    private static final int ATTACK_FRAME = 0;
    public static final float ATTACK_SPEED = 0.3f;
    private static final float HEIGHT = 58;

    /**
     * Builds a normal projectile facing dir: layer receives the view's FX and child actors, while
     * entitiesLayer goes to the controller. givesGold is false, so the view gets a no-op consumer
     * for its tracking text, and sprites come from the Projectile_001 skin prefix.
     */
    static Projectile createProjectile(Vector2 pos, Direction dir, EntitiesLayer layer, EntitiesLayer entitiesLayer, Player target, Skin skin,
                                       EntitiesContainer container, EntitiesSpeedManager speedManager, ProjectileAnimation animations, CameraShakeManager shakeManager, int level, int relativeLevel) {
        Array<HPDirection> hp = Projectile.createHP(dir);
        return new Projectile(pos, hp, target, skin, container, entitiesLayer, speedManager,
                (enemy) -> ProjectileController.ProjectileEnemyViewActor.createProjectileEnemyViewActor(animations,
                        EnemyViewControllers.viewController(enemy), layer, skin, false, "Entities/Projectile_001/"), shakeManager, level, relativeLevel, false);
    }

    Projectile(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin, EntitiesContainer container,
               EntitiesLayer entitiesLayer, EntitiesSpeedManager speedManager, ViewCreator animations, CameraShakeManager shakeManager, int level, int relativeLevel, boolean givesGold) {
        super(pos, hp, HEIGHT, new ProjectileController(container, target, shakeManager, entitiesLayer, level, relativeLevel, givesGold), animations, skin, speedManager, AudioControllers.getINSTANCE().get(PlaceholderEnemyAudioController.class), 0, Shadow.ShadowType.SMALL);
        // The controller is created inside the super call, before this exists, so set_this has to
        // follow super to give it the back-reference its attack and dying code relies on.
        controller.set_this(this);
        getPointsLayer().setVisible(false);
    }

    static Array<HPDirection> createHP(Direction dir) {
        Array<HPDirection> hp = new Array<HPDirection>(1);
        // A projectile has exactly one hit point, whose required direction matches its heading:
        // RIGHT for Direction.RIGHT and LEFT for any other value, including null.
        hp.add((dir == Direction.RIGHT) ? HPDirection.RIGHT : HPDirection.LEFT);
        return hp;
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.PROJECTILE;
    }

    @Override
    public int getRangeToBeHit() {
        return 40;
    }

    @Override
    public float getHitColorDuration() {
        return 0;
    }

    @Override
    public float getRunSpeed() {
        // Returns the controller's capped speed rather than a constant, so it rises from 200
        // toward 500 as the projectile keeps running.
        return ((ProjectileController) controller).runSpeed;
    }

    public void setGoldValue(int goldPerHitBonus) {
        ((ProjectileController) controller).setGoldValue(goldPerHitBonus);
    }

    public static class ProjectileController extends EnemyController {
        private static final int EXPLOSION_RANGE = 10;
        private static final float RUN_SPEED_INCREMENT = 300f;
        private static final int MAX_RUN_SPEED = 700;
        static final float START_RUN_SPEED = 200f;
        /**
         * Uncapped speed that grows by 300 per second of running; it drives both runSpeed and the
         * bonus value.
         */
        private float bonusSpeed = START_RUN_SPEED;
        private float runSpeed = START_RUN_SPEED;
        private float lifeDuration;
        final EntitiesLayer layer;
        private final boolean givesGold;
        private int goldPerHitBonusMultiplier;
        /**
         * currentSpeedLimit starts at speedLimit1 and switches once to speedLimit2 after
         * delayBeforeSpeedLimit2 seconds of running updates.
         */
        float speedLimit1 = 300;
        float speedLimit2 = 500;
        float currentSpeedLimit = speedLimit1;
        float delayBeforeSpeedLimit2 = 0.8f;

        ProjectileController(EntitiesContainer container, Player target, CameraShakeManager shakeManager, EntitiesLayer entitiesLayer, int level, int relativeLevel, boolean givesGold) {
            super(container, target, shakeManager, level, relativeLevel);
            this.layer = entitiesLayer;
            this.givesGold = givesGold;
        }

        @Override
        protected boolean update(float delta, float notSlowMotionDelta) {
            if (!super.update(delta, notSlowMotionDelta)) return false;
            // Counts unscaled time, so slow motion does not stretch it, and only while the base
            // update returns true.
            lifeDuration += notSlowMotionDelta;
            return true;
        }

        @Override
        void updateRunning(float delta) {
            super.updateRunning(delta);
            // Example at 60 fps: bonusSpeed climbs 5 per frame and reaches 300 after about 0.33 s.
            // The first limit holds runSpeed there until 0.8 s, when bonusSpeed is 440, so
            // runSpeed jumps to 440. It then follows bonusSpeed up to the 500 cap at about 1 s.
            bonusSpeed = computeBonusSpeed(bonusSpeed, delta);
            runSpeed = Math.min(currentSpeedLimit, bonusSpeed);
        }

        @Override
        void runTowardsTarget(float delta) {
            // The bonus number is refreshed on every running step, before the base movement runs.
            setBonusNumber(computeBonusValue(bonusSpeed, goldPerHitBonusMultiplier));
            super.runTowardsTarget(delta);
        }

        int computeBonusValue(float bonusSpeed, int goldPerHitBonusMultiplier) {
            // Two points per 60 units of speed above the start speed, truncated, times the
            // multiplier, with a floor of 1. bonusSpeed 500 gives (300*2/60)=10, so 10 with
            // multiplier 1 and 20 with multiplier 2. A multiplier of 0, the default until
            // setGoldValue runs, always yields 1.
            return Math.max(1, (int) (((bonusSpeed - START_RUN_SPEED) * 2 / 60)) * goldPerHitBonusMultiplier);
        }

        // Raises the speed cap to the second limit once the initial delay has run out.
        public float computeBonusSpeed(float bonusSpeed, float delta) {
            // The delay counts down only while it is still positive. Once it reaches zero or less
            // the cap becomes speedLimit2, and later calls skip the countdown.
            if (currentSpeedLimit >= speedLimit1 && delayBeforeSpeedLimit2 > 0) {
                delayBeforeSpeedLimit2 -= delta;
                if (delayBeforeSpeedLimit2 <= 0) {
                    currentSpeedLimit = speedLimit2;
                }
            }
            // The returned speed is not capped here; capping happens in updateRunning.
            return bonusSpeed + delta *RUN_SPEED_INCREMENT;
        }


        @Override
        void startDying() {
            super.startDying();
            // Moves the projectile to the front on every path into dying, including right after
            // the toBack call in updateAttacking.
            _this.toFront();
        }

        @Override
        void updateAttacking(float delta) {
            // While the player is targeting this projectile, the attack is held.
            if (target.getTarget() == _this) {
                return;
            }
            // The hit lands when the view shows the attack frame, and hit, shake and startDying
            // run in that order. The actor is removed once the view reports its animation
            // finished, which may happen on a later update.
            if (_this.viewActor.getCurrentFrameNumber() == _this.getAttackFrame()) {
                _this.hitTarget(target,_this.getDir());
                _this.toBack();
                createHitShake();
                startDying();
            }
            if (_this.viewActor.isAnimationFinished()) {
                _this.remove();
            }
        }

        @Override
        protected void createHitShake() {
            CameraShakeWrappers.projectileEnemyKillingShake(shakeManager);
        }

        @Override
        void kill(int hitMultiplier, boolean massKill) {
            super.kill(hitMultiplier, massKill);
            // Only a single kill adds the randomized extra shake; mass kills skip it.
            if (!massKill)
                CameraShakeWrappers.projectileEnemyKilledShake(shakeManager,
                        MathUtils.random(10, 15), MathUtils.random(10, 15), MathUtils.random(0.02f, 0.05f));
        }

        void setGoldValue(int goldPerHitBonus) {
            // Stored as the multiplier used by computeBonusValue; until this is called it is 0,
            // which pins the bonus at 1.
            this.goldPerHitBonusMultiplier = goldPerHitBonus;
        }


        /**
         * Draws nothing itself because drawEnemy is empty; the visible parrot comes from child
         * actors. idle shows while calm, then the switch animation once the bonus passes the
         * threshold, then idleDiving.
         */
        public static class ProjectileEnemyViewActor extends EnemyViewActor {
            /**
             * Bonus value at which the growth reaches its full extra scale of 2.
             */
            static final int MAX_POINT_VALUE_FULL_RED = 100;
            private static final int RED_EXPLOSION_THRESHOLD = 5;
            private final TextureActor idleDiving;
            private final TextureActor idleDivingBlank;
            private final GoldTrackingText comboTrackingText;
            private final Consumer<Actor> addFxs;
            private final Skin skin;
            private final Actor colorActor;
            private final TextureActor idle;
            private final TextureActor idleBlank;
            private final AnimationActor switchAnimation;
            /**
             * Set once, so the switch animation starts only the first time the bonus exceeds the
             * threshold.
             */
            boolean explosionTriggered;
            /**
             * Base scale to which the bonus-driven growth is added on each act call.
             */
            float scale = 1;

            public ProjectileEnemyViewActor(float x, float y, float width, float height, Consumer<Actor> addFxs, Consumer<Actor> addActor, EnemyAnimations animations, EnemyViewController e, Skin skin, boolean givesGold, String skinPrefix) {
                super(x, y, width, height, animations, e, Utility.nullConsumer());
                this.addFxs = addFxs;
                this.skin = skin;
                colorActor = new Actor();
                idle = new TextureActor(skin.getRegion(skinPrefix + "parrot_2"));
                idleBlank = new TextureActor(skin.getRegion(skinPrefix + "parrot_2_blank"));
                idleDiving = new TextureActor(skin.getRegion(skinPrefix + "parrot_2"));
                idleDivingBlank = new TextureActor(skin.getRegion(skinPrefix + "parrot_2_blank"));
                switchAnimation = new AnimationActor(new Animation<>(0.02f, skin.getRegion(skinPrefix + "parrot_switch_1"), skin.getRegion(skinPrefix + "parrot_switch_2"), skin.getRegion(skinPrefix + "parrot_switch_3"), skin.getRegion(skinPrefix + "parrot_switch_4"), skin.getRegion(skinPrefix + "parrot_switch_5"), skin.getRegion(skinPrefix + "parrot_switch_6"), skin.getRegion(skinPrefix + "parrot_switch_7"), skin.getRegion(skinPrefix + "parrot_switch_8"), skin.getRegion(skinPrefix + "parrot_switch_9"), skin.getRegion(skinPrefix + "parrot_switch_10"), skin.getRegion(skinPrefix + "parrot_switch_11"), skin.getRegion(skinPrefix + "parrot_switch_12"), skin.getRegion(skinPrefix + "parrot_switch_13")), false);
                idle.clearActions();
                idleBlank.clearActions();
                idle.setOrigin(Align.center);
                idleBlank.setOrigin(Align.center);
                idleDiving.setOrigin(Align.center);
                idleDivingBlank.setOrigin(Align.center);
                switchAnimation.setOrigin(Align.center);
                Layouts.centerInParent(idle, this);
                Layouts.centerInParent(idleBlank, this);
                // Idle sprites sit 20 units above centre; this offset also feeds the tracking text
                // height through idle.getTop().
                idle.moveBy(0, 20);
                idleBlank.moveBy(0, 20);
                idleDiving.setVisible(false);
                switchAnimation.setVisible(false);
                // Multiplying X scale by the direction's v flips each sprite to face the heading.
                idle.setScaleX(e.getDir().v);
                idleBlank.setScaleX(e.getDir().v);
                idleDiving.setScaleX(e.getDir().v);
                idleDivingBlank.setScaleX(e.getDir().v);
                switchAnimation.setScaleX(e.getDir().v);

                float duration = 0.25f;
                int amountY = 4;
                // Each sprite bobs 4 units down and back over 0.5 s, forever.
                idleDiving.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, -amountY, duration), Actions.moveBy(0, amountY, duration))));
                idleDivingBlank.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, -amountY, duration), Actions.moveBy(0, amountY, duration))));
                idle.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, -amountY, duration), Actions.moveBy(0, amountY, duration))));
                idleBlank.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, -amountY, duration), Actions.moveBy(0, amountY, duration))));
                addActor(colorActor);
                addActor(idle);
                addActor(idleDiving);
                addActor(switchAnimation);
                // Only gold projectiles hand the tracking text to the layer; others pass a
                // consumer that drops it.
                Consumer<Actor> showTrackingText = givesGold ? addActor : (a) -> {
                };
                comboTrackingText = InGameTextEffectSpawner.goldParrotTracking(new PlayerViewActor.Tracked() {
                    @Override
                    public float getX() {
                        return e.getX();
                    }

                    @Override
                    public float getY() {
                        // Places the text 10 units above the top of the idle sprite, offset by
                        // both the view controller's Y and this actor's Y.
                        return e.getY() + ProjectileEnemyViewActor.this.getY() + idle.getTop() + 10;
                    }

                    @Override
                    public Direction getDir() {
                        return e.getDir();
                    }
                }, showTrackingText, skin);
            }

            public static EnemyViewActor createProjectileEnemyViewActor(EnemyAnimations animations,
                                                                        EnemyViewController viewController, EntitiesLayer layer, Skin skin, boolean givesGold, String skinPrefix) {

                // Sizes the view from the first IDLE frame's untrimmed dimensions; the cast
                // requires that frame to come from a texture atlas.
                TextureAtlas.AtlasRegion sampleFrame = (TextureAtlas.AtlasRegion) animations.get("IDLE").getAnimation1().getKeyFrame(0);
                return new ProjectileEnemyViewActor(0, 0, sampleFrame.originalWidth, sampleFrame.originalHeight, layer::addFX, layer::addActor, animations, viewController, skin, givesGold, skinPrefix);
            }

            @Override
            public void changeAnimation(EnemyState newState) {
                super.changeAnimation(newState);
                switch (newState) {
                    case RUNNING:
                        // On RUNNING the actor resizes to the current frame's untrimmed size and
                        // enables transform, so scaling applies to its children.
                        TextureAtlas.AtlasRegion frame = this.getCurrentBlankFrame();
                        setSize(frame.originalWidth, frame.originalHeight);
                        setTransform(true);
                        break;
                    case DYING:
                        // Dying hides the parrot sprites, drops the switch animation and calls
                        // earnPoints on the tracking text.
                        idle.setVisible(false);
                        idleDiving.setVisible(false);
                        switchAnimation.remove();
                        comboTrackingText.earnPoints();

                        // The JSON feathers array holds one float per frame, and its length sets
                        // how many feathers_N regions are loaded, numbered from 1. These always
                        // come from the Projectile_001 folder, for gold variants too.
                        float[] feathersFrames = ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/Projectile_001/projectile_animation_data.json").get("feathers");
                        List<TextureRegion> feathersRegions = new ArrayList<>();
                        for (int i = 1; i <= feathersFrames.length; i++) {
                            feathersRegions.add(skin.getRegion("Entities/Projectile_001/feathers_" + i));
                        }
                        TextureRegion[] feathersRegionsArray = new TextureRegion[feathersRegions.size()];
                        feathersRegionsArray = feathersRegions.toArray(feathersRegionsArray);
                        CustomDurationAnimationActor fx = new CustomDurationAnimationActor(new CustomDurationAnimation(feathersFrames, feathersRegionsArray));
                        // The feathers are flipped opposite to the sprites' facing and shifted 40
                        // units left.
                        fx.setScale(-e.getDir().v, 1);
                        fx.moveBy(-40, 0);
                        addActor(fx);
                        fx.toFront();
                        break;
                }
            }

            @Override
            public void setScale(float scale) {
                // Only the four idle sprites are scaled, with the direction sign kept in X, and
                // their origins are re-centred. The group's own scale and the switch animation are
                // not touched by this call.
                float scaleX = scale * e.getDir().v, scaleY = scale;
                idle.setScale(scaleX, scaleY);
                idleBlank.setScale(scaleX, scaleY);
                idleDiving.setScale(scaleX, scaleY);
                idleDivingBlank.setScale(scaleX, scaleY);
                idle.setOrigin(Align.center);
                idleBlank.setOrigin(Align.center);
                idleDiving.setOrigin(Align.center);
                idleDivingBlank.setOrigin(Align.center);
            }

            @Override
            public void act(float delta) {
                super.act(delta);
                int bonusValue = e.getBonusValue();
                comboTrackingText.setBonusValue(bonusValue);
                if (bonusValue > RED_EXPLOSION_THRESHOLD) {
                    // progress equals min(bonus, 100) / 100. So bonus 50 gives 0.5 and setScale(1
                    // + 1), drawing the sprites at 2x, while 100 or more gives 3x. A bonus of 5 or
                    // less leaves the scale untouched.
                    float progress = 1 - ((MAX_POINT_VALUE_FULL_RED - Math.min(MAX_POINT_VALUE_FULL_RED, bonusValue)) / (float) MAX_POINT_VALUE_FULL_RED);
                    float lerp = MathUtils.lerp(0, 1, progress);
                    setOrigin(Align.center);
                    setScale(scale + lerp * 2);
                    setTransform(true);
                    if (!explosionTriggered) {
                        explosionTriggered = true;
                        switchAnimation.setVisible(true);
                        idle.setVisible(false);
                        Layouts.center(switchAnimation, idle);
                        // When the switch animation ends, the diving sprite appears enlarged by
                        // 1.4, tinted scarlet and centred on the switch animation.
                        switchAnimation.startAnimation(() -> {
                            idleDiving.setVisible(true);

                            Layouts.scaleSize(idleDiving, 1.4f);
                            idleDiving.setColor(Color.SCARLET);
                            Layouts.center(idleDiving, switchAnimation);
                        });

                    }
                }

            }

            @Override
            public void draw(Batch batch, float parentAlpha) {
                e.getBonusValue();
                super.draw(batch, parentAlpha);
            }

            @Override
            void drawEnemy(Batch batch, Direction dir) {
            }

            public GoldTrackingText getComboTrackingText() {
                return comboTrackingText;
            }
        }

    }

    public static class ProjectileAnimation extends EnemyAnimations {
        public ProjectileAnimation(String enemySkinPrefix, Skin skin, float attackSpeed) {
            super(skin);
            // Every non-attack state shares the parrot animation with identical settings; only
            // ATTACKING uses parrot_attack1, timed by the attackSpeed argument.
            register("DYING", createAnimationCouple(10, skin::getRegion, 1, enemySkinPrefix, "parrot", true));
            register("STAGGERED", createAnimationCouple(10, skin::getRegion, 1, enemySkinPrefix, "parrot", true));
            register("IDLE", createAnimationCouple(10, skin::getRegion, 1, enemySkinPrefix, "parrot", true));
            register("SPAWNING", createAnimationCouple(10, skin::getRegion, 1, enemySkinPrefix, "parrot", true));
            register("LANDING", createAnimationCouple(10, skin::getRegion, 1, enemySkinPrefix, "parrot", true));
            register("RUNNING", createAnimationCouple(10, skin::getRegion, 1, enemySkinPrefix, "parrot", true));
            register("RUN_BUFFER", createAnimationCouple(10, skin::getRegion, 1, enemySkinPrefix, "parrot", true));
            register("ATTACKING", createAnimationCouple(attackSpeed, skin::getRegion, 1, enemySkinPrefix, "parrot_attack1", true));
        }

    }
}
