/*
 * Drives a shield-carrying boss enemy that runs at the player, plants itself once within
 * horizontal range, and holds a blocking stance until the player leaves that range. The controller
 * moves through running, back-to-idle and attacking, and while back-to-idle or attacking it calls
 * repulseNextEnemies each frame; blocking an enemy or taking a hit makes the view blink a tinted
 * copy of the shield. The view actor reads the layer and skin from the controller, so the
 * controller must exist before the view is built. Animations are registered under state names, and
 * the view and controller look them up by those names.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ShieldEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.enemies.view.EnemyViewController;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.centerY;

public class BarrelBoss extends Enemy {

    private static final float ATTACK_RANGE = 46;
    private static final float HEIGHT = 54;
    private static final float SHIELD_OFFSET_FROM_MIDDLE_BODY = 39;
    private static final int ATTACK_FRAME = 0;
    public static final float ATTACK_SPEED = 0.18f;

    /**
     * Builds one HP entry per point, all matching the facing, e.g. hpNb 3 with dir RIGHT gives
     * [RIGHT, RIGHT, RIGHT], and hpNb 0 gives an empty list. The view is passed as a lambda so it
     * is built only once the enemy exists to pass in.
     */
    public static BarrelBoss createBarrelBoss(Vector2 pos, Direction dir, int hpNb, Player target, Skin skin,
                                              EntitiesContainer container, Bonuses.BonusCreator bonusCreator,
                                              EntitiesSpeedManager speedManager, EnemyAnimation animations, int relativeLevel,
                                              EntitiesLayer layer, int level) {
        Array<HPDirection> hp = new Array<>(hpNb);
        HPDirection hpDirection = dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT;
        for (int i = 0; i < hpNb; i++) {
            hp.add(hpDirection);
        }
        ViewCreator viewCreator =
                enemy -> BarrelBossController.BarrelBossViewActor.createBarrelBossViewActor(animations, enemy, skin);
        return new BarrelBoss(pos, hp, target, skin, container, layer, speedManager, viewCreator, bonusCreator,
                relativeLevel, level);
    }

    private BarrelBoss(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin, EntitiesContainer container,
                       EntitiesLayer layer, EntitiesSpeedManager speedManager, ViewCreator viewCreator,
                       Bonuses.BonusCreator bonusCreator, int relativeLevel, int level) {
        super(pos, hp, HEIGHT, new BarrelBossController(container, target, ATTACK_RANGE, layer, skin, level, relativeLevel), viewCreator, skin,
                speedManager, AudioControllers.getINSTANCE().get(ShieldEnemyAudioController.class), 0,
                Shadow.ShadowType.SMALL);
        // The controller is created before the enemy object exists, so its back-reference is set
        // here; every controller update reads _this, so this must run before any update.
        controller.set_this(this);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.BARREL_BOSS;
    }

    public static class BarrelBossController extends EnemyController {

        /**
         * Kept so the view actor's constructor can read the layer and skin through
         * enemy.controller.
         */
        final EntitiesLayer layer;
        final Skin skin;

        BarrelBossController(EntitiesContainer container, Player target, float range, EntitiesLayer layer, Skin skin,
                             int level, int relativeLevel) {
            super(container, target, layer.getShakeManager(), range, level, relativeLevel);
            this.layer = layer;
            this.skin = skin;
        }

        @Override
        void updateRunning(float delta) {
            // Only horizontal distance counts, and equality stops the run: with range 46, boss x
            // 100 and target x 146, the distance is 46, so the boss goes back to idle.
            if (Math.abs(_this.getX() - target.getX()) <= getAttackRange()) {
                startBackToIdle();
            } else {
                runTowardsTarget(delta);
            }
        }

        @Override
        void startStaggered(EnemyAttackObserver staggerTrigger) {
            super.startStaggered(staggerTrigger);
            // The view's hit animation also blinks the shield yellow and spawns a shield particle.
            getViewActor().startHitAnimation(EnemyViewActor.HIT_COLOR);
        }

        @Override
        void updateBackToIdle(float delta) {
            // While the back-to-idle animation plays, the attacking update runs only for its
            // repulsion: its switch to running needs a finished animation, which this branch rules
            // out.
            if (!_this.viewActor.isAnimationFinished()) {
                updateAttacking(delta);
            } else {
                startAttacking();
            }
        }

        @Override
        void repulseNextEnemies(Enemy nextEnemyBeforePlayer) {
            super.repulseNextEnemies(nextEnemyBeforePlayer);
            // Blinks the shield white to show the block, unless a blink is already running.
            getViewActor().onPreviousEnemyBlocked();
        }

        private BarrelBossViewActor getViewActor() {
            return (BarrelBossViewActor) _this.viewActor;
        }

        @Override
        float intervalToBlockNextEnemy() {
            return 48;
        }

        @Override
        void updateAttacking(float delta) {
            // Repulsion runs before the range check, so enemies behind are pushed every frame even
            // while the player stays in range.
            repulseNextEnemies();
            if (isTargetInRange()) {
                return;
            }
            // Leaves the stance only when the target is out of range and the current animation has
            // finished.
            if (_this.viewActor.isAnimationFinished()) {
                startRunning();
            }
        }

        @Override
        void updateStagger(float delta) {
            // Stagger time advances only in STAGGERED, so a call in any other state changes
            // nothing.
            if (state != EnemyState.STAGGERED) {
                return;
            }
            updateStaggerDuration(delta);
        }

        static class BarrelBossViewActor extends EnemyViewActor {

            private final Actor colorActor; // only runs the shield blink actions
            /**
             * Lives on the projectile FX layer rather than in this view; it stays hidden until
             * death, when it is thrown off the body.
             */
            private final Actor shieldActor;
            /**
             * Tinted copy of the shield shown briefly for a blink; drawOnTopOfEnemy draws it over
             * the body only while it is visible.
             */
            private final Actor blankShieldActor;
            private final Skin skin;
            private final EntitiesLayer layer;
            private final static Color SHIELD_HIT_COLOR = Color.YELLOW;

            private BarrelBossViewActor(float x, float y, float width, float height, EnemyAnimation animations,
                                        Skin skin, Enemy enemy) {
                // Raises the view 7 units above the given y, the same offset showShieldActor uses.
                super(x, y + 7, width, height, animations, enemy, Utility.nullConsumer());
                BarrelBossController controller = (BarrelBossController) enemy.controller;
                this.skin = controller.skin;
                colorActor = new Actor();
                layer = controller.layer;
                shieldActor = new Actor();
                blankShieldActor = new Actor();
                // Places and mirrors the blink shield up front; it is hidden again below until a
                // blink shows it.
                showShieldActor(enemy, blankShieldActor);
                // the shield is drawn on the projectile FX layer, apart from the body
                layer.addProjectileFX(shieldActor);
                shieldActor.setVisible(false);
                blankShieldActor.setVisible(false);
                addActor(blankShieldActor);
                addActor(colorActor);
            }

            @Override
            public boolean remove() {
                // The thrown shield sits on another layer, so it must be removed here or it would
                // stay on the stage after this view goes.
                shieldActor.remove();
                blankShieldActor.remove();
                return super.remove();
            }

            static EnemyViewActor createBarrelBossViewActor(EnemyAnimation animations, Enemy enemy, Skin skin) {
                // Sizes the view from the first IDLE frame's untrimmed atlas size; the cast throws
                // if the frame is not an atlas region, and IDLE must be registered.
                TextureAtlas.AtlasRegion sampleFrame =
                        (TextureAtlas.AtlasRegion) animations.get("IDLE").getAnimation1().getKeyFrame(0);
                return new BarrelBossViewActor(0, 0, sampleFrame.originalWidth, sampleFrame.originalHeight,
                        animations, skin, enemy);
            }

            @Override
            void startDyingAnimation() {
                super.startDyingAnimation();
                // Snaps the shield to the body, then over one second moves it 100 up and 120 times
                // the opposite direction's v sideways, while it spins three full turns.
                showShieldActor(e, shieldActor);
                int opposite = e.getDir().opposite().v;
                shieldActor.addAction(parallel(Actions.moveBy(opposite * 120, 100f, 1f), Actions.rotateBy(360 * 3, 1f)));
                Direction dir = e.getDir();
                spawnHitParticle(dir);
            }

            private void showShieldActor(EnemyViewController enemy, Actor shield) {
                Direction dir = enemy.getDir();
                int opposite = dir.opposite().v;
                // x is enemy x plus 8, less 39 when facing LEFT: at x 200 that gives 169 facing
                // LEFT and 208 facing RIGHT; y is enemy y plus 7. The x scale set from the
                // opposite direction mirrors the sprite.
                shield.setPosition(enemy.getX() + 8 - (dir == Direction.LEFT ? SHIELD_OFFSET_FROM_MIDDLE_BODY : 0),
                        enemy.getY() + 7);
                shield.setScale(opposite, 1);
                shield.setVisible(true);
            }

            @Override
            public void changeAnimation(EnemyState newState) {
                super.changeAnimation(newState);
                // Dust appears only on entering ATTACKING, not on other state changes.
                if (newState != EnemyState.ATTACKING) {
                    return;
                }
                CustomDurationAnimationActor fx = createDustFX();
                layer.addFX(fx);
            }

            @Override
            public void startLanding() {
                super.startLanding();
                CustomDurationAnimationActor fx = createDustFX();
                layer.addFX(fx);
            }

            private CustomDurationAnimationActor createDustFX() {
                // Each call reads the land_FX frame durations from the JSON and the regions from
                // the skin, building a new actor each time.
                CustomDurationAnimationActor fx = new CustomDurationAnimationActor(new CustomDurationAnimation(
                        ServiceProvider.get(JsonDataReader.class)
                                .getFloatArrays("Entities/Enemies/Barrel_boss/barrel_boss_animations.json")
                                .get("land_FX"),
                        TextureUtils.getRegions("Entities/Enemies/Barrel_boss/", "barrel_boss_animations.json",
                                "land_FX", skin)));
                // Centred on the boss's x and 3 units below its y.
                fx.setPosition(e.getX() - fx.getWidth() / 2, e.getY() - 3);
                return fx;
            }

            private void blink() {
                // Clearing first stops an earlier action on this actor; repositioning makes the
                // blink follow the boss's current place and facing.
                blankShieldActor.clearActions();
                showShieldActor(e, blankShieldActor);
                blankShieldActor.setColor(SHIELD_HIT_COLOR);
                blankShieldActor.setVisible(true);
            }

            @Override
            void disableAttackFlash() {
                // Ends a blink by hiding the tinted shield; the blink sequence calls it after 0.07
                // seconds.
                blankShieldActor.clearActions();
                blankShieldActor.setVisible(false);
            }

            @Override
            void drawOnTopOfEnemy(Batch batch, Direction dir) {
                if (!blankShieldActor.isVisible()) {
                    return;
                }
                // Draws with the view's alpha, so the shield fades along with the body.
                blankShieldActor.draw(batch, getColor().a);
            }

            @Override
            void startHitAnimation(Color hitColor) {
                super.startHitAnimation(hitColor);
                // A hit blinks yellow, while a blocked enemy blinks white.
                blinkShield(SHIELD_HIT_COLOR);
                Direction dir = e.getDir();
                spawnHitParticle(dir);
            }

            private void spawnHitParticle(Direction dir) {
                // Picks the particle file by facing, then shifts it 18 units toward that side: at
                // x 200 facing LEFT the particle sits at x 182.
                String particleName = dir == Direction.LEFT ? "data/Particles/Enemies/shield_hit.p" :
                        "data/Particles/Enemies/shield_hit_right.p";
                ParticleActor particle = ParticleManager.getInstance().createParticle(particleName);
                particle.startEmitting();
                centerY(particle, e.getThis());
                int shieldHalfSpriteSize = 18;
                particle.setX(e.getX() + (dir == Direction.LEFT ? -shieldHalfSpriteSize : shieldHalfSpriteSize));
                getStage().addActor(particle);
            }

            void onPreviousEnemyBlocked() {
                // A running sequence lasts 0.17 seconds (0.07 shown, then 0.1 hidden), so repeated
                // blocks within that span add no new blink.
                if (colorActor.hasActions()) {
                    return;
                }
                blinkShield();
            }

            @Override
            void startAttacking() {
                super.startAttacking();
                // Three dust frames at 0.06 seconds each; the dust starts at the boss's x when
                // facing RIGHT and ends there when facing LEFT.
                AnimationActor fx = AnimationActor.createAnimationActor(new Animation<>(0.06f,
                        skin.getRegion("Entities/Enemies/Barrel/1_shield_dust"),
                        skin.getRegion("Entities/Enemies/Barrel/2_shield_dust"),
                        skin.getRegion("Entities/Enemies/Barrel/3_shield_dust")));
                fx.setPosition(e.getX() - (e.getDir() == Direction.RIGHT ? 0 : fx.getWidth()), e.getY() + 2);
                layer.addFX(fx);
            }

            private void blinkShield() {
                blinkShield(Color.WHITE);
            }

            /**
             * The tint is set before the sequence, so the blink run by the sequence re-applies the
             * yellow hit colour rather than this one.
             */
            private void blinkShield(Color color) {
                blankShieldActor.setColor(color);
                colorActor.addAction(
                        sequence(run(this::blink), delay(0.07f), run(this::disableAttackFlash), delay(0.1f)));
            }
        }

        /**
         * Registers one animation per state name, loading the frames from the skin under the given
         * prefix. ATTACKING reuses the two idle frames and idle timing, and DYING and STAGGERED
         * share one stagger frame held for 10 seconds.
         */
        public static class BarrelBossAnimations extends EnemyAnimations {

            public BarrelBossAnimations(String enemySkinPrefix, Skin skin) {
                super(skin);
                float idleDuration = 0.03f;
                register("RUN_BUFFER", createAnimationCouple(0.2f, skin::getRegion, 1,
                        enemySkinPrefix, "run", true));
                register("LANDING", createAnimationCouple(0.04f, skin::getRegion, 7,
                        enemySkinPrefix, "land"));
                register("DYING", createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix,
                        "stagger", false));
                register("SPAWNING", createAnimationCouple(10f, skin::getRegion, 1,
                        enemySkinPrefix, "arrival"));
                register("RUNNING", createAnimationCouple(0.05f, skin::getRegion, 8,
                        enemySkinPrefix, "run", true));
                register("IDLE", createAnimationCouple(idleDuration, skin::getRegion, 2,
                        enemySkinPrefix, "idle", true));
                register("STAGGERED", createAnimationCouple(10f, skin::getRegion, 1,
                        enemySkinPrefix, "stagger", false));
                register("ATTACKING", createAnimationCouple(idleDuration, skin::getRegion, 2,
                        enemySkinPrefix, "idle", true));
                // One duration per gotoidle frame, so its length must match the frame count of 8;
                // together they total 0.19 seconds.
                float[] floats = {0.03f, 0.04f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f, 0.02f};
                register("BACK_TO_IDLE", createAnimationCouple(floats, skin::getRegion, 8,
                        enemySkinPrefix, "gotoidle", false));
            }
        }
    }
}
