/*
 * Runs an enemy that charges the player carrying a bomb with a three-step countdown. The bomb
 * explodes when the countdown ends, when it gets within range with no enemy queued ahead, when it
 * is staggered, or when kill removes it. The private constructor wires in a BombEnemyController,
 * which advances the countdown in update and calls back its BombEnemyObserver on each step; that
 * observer is the view actor, which registers itself while it is being built. getRunSpeed reads
 * the same countdown to speed the run up. The view flashes the bomb faster at each step, places an
 * on-screen warning mark and plays the explosion, and updateAttacking watches the explosion's
 * frame progress to deal the hit.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.BombEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.player.FXFactory;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class BombEnemy extends Enemy {
    /**
     * Horizontal distance to the target, in world units, at which updateRunning stops running and
     * tries to attack.
     */
    private static final float ATTACK_RANGE = 14f;
    /**
     * Used twice: as the view's offset along the facing direction, and as the extra reach passed
     * to isTargetInRange when the explosion lands.
     */
    static final int ADDITIONAL_RANGE = 10;
    public static final float ATTACK_SPEED = 0.0f;
    private static final float HEIGHT = 54f;
    /**
     * updateAttacking deals the hit once the explosion animation reaches frame ATTACK_FRAME + 1,
     * which at 0.05 s per frame is about 0.05 s after it starts.
     */
    private static final int ATTACK_FRAME = 0;

    public static BombEnemy createBombEnemy(Vector2 pos, Direction dir, Player target,
                                            float countDownStartOffset, float countDownEndOffset, Skin skin,
                                            EntitiesContainer container, Bonuses.BonusCreator bonusCreator,
                                            EntitiesSpeedManager speedManager,
                                            EnemyAnimation animations, int relativeLevel, EntitiesLayer layer,
                                            int level) {

        Array<Enemy.HPDirection> hp = new Array<>(1);
        // A single HP direction that matches the facing: RIGHT for a right-facing bomb, LEFT
        // otherwise.
        hp.add(dir == Direction.RIGHT ? Enemy.HPDirection.RIGHT : Enemy.HPDirection.LEFT);


        // The view is built through the ViewCreator, so it receives the finished enemy, whose
        // controller it needs in order to register as the countdown observer.
        Enemy.ViewCreator viewCreator = enemy -> {
            EnemyViewActor bombEnemyViewActor = BombEnemyController.BombEnemyViewActor.createBombEnemyViewActor(animations, enemy, dir, layer, skin);

            // Shifts the drawn bomb by ADDITIONAL_RANGE times dir.v relative to the entity, so its
            // side depends on the facing.
            bombEnemyViewActor.setX(dir.v * ADDITIONAL_RANGE);

            return bombEnemyViewActor;
        };

        return new BombEnemy(pos, hp, target, countDownStartOffset, countDownEndOffset, skin, container, layer, speedManager, viewCreator, bonusCreator, relativeLevel, level);
    }

    private BombEnemy(Vector2 pos, Array<Enemy.HPDirection> hp, Player target,
                      float countDownStartOffset, float countDownEndOffset, Skin skin,
                      EntitiesContainer container, EntitiesLayer layer, EntitiesSpeedManager speedManager,
                      Enemy.ViewCreator viewCreator, Bonuses.BonusCreator bonusCreator, int relativeLevel, int level) {

        super(pos, hp, HEIGHT, new BombEnemyController(container, target, ATTACK_RANGE, layer, countDownStartOffset,
                        countDownEndOffset, level, relativeLevel),
                viewCreator, skin, speedManager,
                AudioControllers.getINSTANCE().get(BombEnemyAudioController.class), ATTACK_FRAME, Shadow.ShadowType.SMALL);


        // The controller is created before this enemy exists, so its back-reference is set right
        // after super returns and before any update reads _this.
        controller.set_this(this);

        // Lifts the entity by 7 units and hides its life actor, so no life display is drawn for
        // this enemy.
        moveBy(0, 7);
        lifeActor.setVisible(false);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.BOMB;
    }

    @Override
    public boolean hit(EnemyAttackObserver attacker) {
        // The HIT sound plays on every call, before the base class decides what the hit does.
        audioController.onEvent("HIT");
        return super.hit(attacker);
    }

    /**
     * Speed grows with the countdown: step 0 gives (2.4 - 0.4) * 60 = 120, step 1 gives (2.4 + 2)
     * * 60 = 264, and step 2 gives (2.4 + 4) * 60 = 384. At 3 the default case keeps the base 2.4
     * * 60 = 144.
     */
    @Override
    protected float getRunSpeed() {
        BombEnemyController controller = ((BombEnemyController) this.controller);
        float speedAdded = 0.0f;
        switch (controller.explosionCountDown) {
            case 0:
                speedAdded = -0.4f;
                break;
            case 1:
            case 2:
                speedAdded = controller.explosionCountDown * 2.0f;
                break;
            default:
                break;
        }


        return (2.4f + speedAdded) * 60f;
    }

    public static class BombEnemyController extends EnemyController {
        /**
         * Seconds spent in each countdown step. It is an instance array because the constructor
         * lengthens the last entry for each enemy.
         */
        private final float[] bombSteps = new float[]{1.4f, 0.8f, 0.4f};
        /**
         * Number of countdown steps; reaching it starts the attack, and it also caps the bombSteps
         * index.
         */
        private static final int MAX_BOMB_STEP = 3;
        private final Runnable killedSlowmo;
        /**
         * Time accumulated within the current step; it may start negative to delay the first step.
         */
        private float innerStateDeltaTime;
        /**
         * Completed steps, from 0 to 3; read by getRunSpeed and passed to the observer.
         */
        private int explosionCountDown;
        /**
         * Set when a stagger arrives during the attack; the explosion still plays but does not hit
         * the target.
         */
        private boolean staggeredBeforeExplosion;
        private BombEnemyObserver countDownObserver;

        BombEnemyController(EntitiesContainer container, Player target, float range,
                            EntitiesLayer layer, float countDownStartOffset, float countDownEndOffset,
                            int level, int relativeLevel) {
            super(container, target, layer.getShakeManager(), range, level, relativeLevel);
            killedSlowmo = layer.speedManager::onBombKilledByAttackingThrough;

            // Starting below zero postpones the first tick: with countDownStartOffset 0.5, the
            // first step takes 1.4 + 0.5 = 1.9 s.
            innerStateDeltaTime -= countDownStartOffset;
            // Only the last step is lengthened, so an offset of 0.2 makes it 0.6 s. With no
            // offsets, the bomb explodes after 1.4 + 0.8 + 0.4 = 2.6 s of counted time.
            bombSteps[2] += countDownEndOffset;
        }

        private void setCountDownObserver(BombEnemyObserver countDownObserver) {
            this.countDownObserver = Utility.requireNonNull(countDownObserver);
        }

        @Override
        public boolean canBeDamagedBy(EnemyAttackObserver attacker) {
            // Only attackers that report they can damage bomb enemies may hurt this one.
            return attacker.canDamageBombEnemy();
        }

        @Override
        protected boolean update(float delta, float notSlowMotionDelta) {
            // The countdown advances only when the base update returns true and the enemy is not
            // attacking, dying or staggered, so those states freeze it.
            if (!super.update(delta, notSlowMotionDelta)) {
                return false;
            }

            if (state == EnemyState.ATTACKING || state == EnemyState.DYING || state == EnemyState.STAGGERED) {
                return false;
            }

            // The index is clamped to 2, so a count of 3 still reads a valid entry.
            float bombStep = bombSteps[Math.min(explosionCountDown, MAX_BOMB_STEP - 1)];
            innerStateDeltaTime += delta;
            // At most one step is taken per call, and the overshoot carries into the next step
            // instead of being dropped.
            if (innerStateDeltaTime >= bombStep) {
                explosionCountDown++;
                innerStateDeltaTime -= bombStep;
                // The observer is set by the view actor's constructor; until then, ticks happen
                // without notifying anyone.
                if (countDownObserver != null) {
                    countDownObserver.onNewBombExplosionCountDown(explosionCountDown);
                }
                // The third step starts the attack, which also starts the explosion in the view.
                if (explosionCountDown == MAX_BOMB_STEP) {
                    startAttacking();
                }
            }
            return true;
        }

        @Override
        void startStaggered(EnemyAttackObserver staggerTrigger) {

            // staggered while is attacking
            if (state == EnemyState.ATTACKING) {
                // The explosion goes ahead, but updateAttacking will skip hitting the target.
                staggeredBeforeExplosion = true;
                return;
            }

            // A stagger before the attack detonates the bomb at once, and the attacker is told it
            // hit this enemy.
            startAttacking();
            staggerTrigger.onEnemyHitByThisAttacker(true, _this, false, 0, 0, false, Utility.nullConsumer());
        }

        @Override
        void updateRunning(float delta) {
            // Only horizontal distance counts: with ATTACK_RANGE at 14, a gap of 14 units or less
            // leads to the check below.
            if (Math.abs(_this.getX() - target.getX()) <= getAttackRange()) {

                // wait while another enemy stands between this one and the target
                if (container.getPreviousEnemy(_this, _this.dir.opposite()) != null) {
                    // Idles instead of exploding while another enemy is queued ahead; update's
                    // countdown check does not exclude the idle state.
                    startIdle();
                    return;
                }
                startAttacking();
            } else {
                runTowardsTarget(delta);
            }
        }

        @Override
        void updateDying(float delta) {
            // do nothing here, the explosion does
        }

        @Override
        void updateAttacking(float delta) {
            // Backs off from the next enemy even while exploding.
            if (isTooCloseToNextEnemy()) {
                computeBackwardRunMovement(delta);
            }

            BombEnemyViewActor viewActor = ((BombEnemyViewActor) _this.viewActor);
            // Progress is read from the explosion animation started by the view, not from the
            // enemy's ATTACKING animation.
            boolean attackFrameReached = viewActor.explosionActor.getCurrentFrameNumber() >= ATTACK_FRAME + 1;
            // hasAttacked makes the hit, death and shake happen once only.
            if (!hasAttacked && attackFrameReached) {
                // Reach is widened by ADDITIONAL_RANGE, and a stagger during the attack cancels
                // the hit but not the death.
                if (isTargetInRange(ADDITIONAL_RANGE) && !staggeredBeforeExplosion) {
                    _this.hitTarget(target, _this.getDir());
                }
                startDying();
                hasAttacked = true;

                createHitShake();
            }
        }

        private static boolean isTargetInFront(Enemy e, Player target) {
            return (e.dir == Direction.LEFT && target.getX() < e.getX()
                    || (e.dir == Direction.RIGHT && target.getX() > e.getX()));

        }

        @Override
        void kill(int hitMultiplier, boolean massKill) {
            super.kill(hitMultiplier, massKill);
            // Tells the view to play the explosion when the enemy is removed through kill instead
            // of exploding on its own.
            countDownObserver.onKilledByKillAllNotByNormalDeath();

        }

        @Override
        protected void createHitShake() {
            // Bomb explosions use their own camera shake, started once from updateAttacking.
            CameraShakeWrappers.bombEnemyExplodesShake(shakeManager);
        }

        /**
         * Draws the flashing bomb overlay and the dust, keeps the warning mark in place and plays
         * the explosion; it is also the controller's countdown observer.
         */
        static class BombEnemyViewActor extends EnemyViewActor implements BombEnemyObserver {

            private final TextureActor blankBombActor;
            private final Animation<TextureRegion> bombDustAnimation;
            private final AnimationActor explosionActor;
            private final EntitiesLayer layer;
            private final Skin skin;
            private float runningDistance;
            private boolean running;
            /**
             * Enemy x at the previous act, used to add up the distance run.
             */
            private float lastX;
            /**
             * Clock for the looping dust animation.
             */
            private float elapsedTime;
            /**
             * explodeAction centres the explosion half this height above the view's y.
             */
            public static final int BOMB_HEIGHT = 32;

            private BombEnemyViewActor(float x, float y, float width, float height, Direction dir,
                                       EnemyAnimation animations, EntitiesLayer layer, Skin skin, Enemy e) {
                super(x, y, width, height, animations, e, Utility.nullConsumer());

                this.layer = layer;
                this.skin = skin;
                ((BombEnemyController) e.controller).setCountDownObserver(this);
                blankBombActor = new TextureActor(skin.getRegion("Entities/Enemies/Bomb/run_bomb_1_blank"));
                blankBombActor.setVisible(false);

                // Copies the view's scale so the flashing overlay matches the enemy's size.
                blankBombActor.setScaleX(getScaleX());
                blankBombActor.setScaleY(getScaleY());
                // Eight frames at 0.05 s each, about 0.4 s in total; explosionActor plays them
                // once explodeAction adds it to the FX layer.
                Animation<TextureRegion> explosionAnimation = new Animation<>(0.05f,
                        skin.getRegion("Entities/Enemies/Bomb/explosion_1"),
                        skin.getRegion("Entities/Enemies/Bomb/explosion_2"),
                        skin.getRegion("Entities/Enemies/Bomb/explosion_3"),
                        skin.getRegion("Entities/Enemies/Bomb/explosion_4"),
                        skin.getRegion("Entities/Enemies/Bomb/explosion_5"),
                        skin.getRegion("Entities/Enemies/Bomb/explosion_6"),
                        skin.getRegion("Entities/Enemies/Bomb/explosion_7"),
                        skin.getRegion("Entities/Enemies/Bomb/explosion_8"));

                explosionActor = AnimationActor.createAnimationActor(explosionAnimation);

                bombDustAnimation = new Animation<>(0.1f,
                        skin.getRegion("Entities/Enemies/Bomb/1_bomb_dust"),
                        skin.getRegion("Entities/Enemies/Bomb/2_bomb_dust"),
                        skin.getRegion("Entities/Enemies/Bomb/3_bomb_dust"),
                        skin.getRegion("Entities/Enemies/Bomb/4_bomb_dust"),
                        skin.getRegion("Entities/Enemies/Bomb/5_bomb_dust"));

                // Loops so the dust keeps playing under the running bomb.
                bombDustAnimation.setPlayMode(Animation.PlayMode.LOOP);

                BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
                // The colour is refreshed every frame: queue positions 0 and 1 are red, 2 is
                // orange, and 3 or more is yellow.
                ScalableLabel warning = new ScalableLabel(font, 35) {
                    @Override
                    public void act(float delta) {
                        super.act(delta);
                        // color depends on the enemy's position in the queue towards the target
                        int position = e.controller.container.getPosition(e, e.getDir().opposite());
                        setColor(position < 2 ? Color.RED : position < 3 ? Color.ORANGE : Color.YELLOW);
                    }
                };
                BaseGroup warningGroup = new BaseGroup(0, 0, warning.getWidth(), warning.getHeight(), Touchable.disabled, true) {
                    @Override
                    public void act(float delta) {
                        super.act(delta);

                        // keep the group horizontally inside the camera viewport
                        OrthographicCamera orthoCamera = layer.getOrthoCamera();
                        float halfViewport = orthoCamera.viewportWidth / 2;

                        // The right limit stays 75 units plus the group's width inside the right
                        // edge, and the left limit stays 65 inside the left edge. For example, a
                        // camera at x 400 with viewport width 800 gives limits 725 - width and 65.
                        int rightXLimit = (int) (orthoCamera.position.x + halfViewport - 75 - getWidth());
                        int leftXLimit = (int) (orthoCamera.position.x - halfViewport + 65);

                        // For right-facing enemies, the mark is shifted 19 units left before
                        // clamping.
                        int x = (int) MathUtils.clamp(e.getX() - (e.getDir() ==
                                Direction.RIGHT ? 19 : 0), leftXLimit, rightXLimit);

                        setPosition(x, e.getY() + 70);

                        // The group is removed once the enemy is dying, so the mark disappears
                        // when the explosion starts.
                        if (e.isDying()) remove();

                        // Scale grows as the target nears the mark: a distance of 0 gives 2.5, 125
                        // gives 1.75, and 250 or more gives the minimum of 1.
                        setScale(MathUtils.clamp(2.5f -Utility.dist(e.getTarget().getX(), getX())/250f * 1.5f, 1f, 2.5f));
                    }
                };


                warning.setText("!");

                // Transform and a centred origin make the pulse pivot on the glyph. Each cycle
                // scales to 1.5 and back over 0.3 s while rotating -5, +10 and -5 degrees over 0.6
                // s, so the loop repeats every 0.6 s.
                warning.setTransform(true);
                warning.setOrigin(Align.center);

                // endless pulse and wobble
                warning.addAction(Actions.forever(Actions.parallel(
                        Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.1f, Interpolation.circleOut), Actions.scaleTo(1f, 1f, 0.2f)),
                        Actions.sequence(Actions.rotateBy(-5f, 0.15f), Actions.rotateBy(10f, 0.3f), Actions.rotateBy(-5f, 0.15f))
                )
                ));


                warningGroup.addActor(warning);


                // The mark lives in the HUD layer, not inside this actor, so it removes itself in
                // its own act.
                layer.addToInGameEntitiesIconHUD(warningGroup);

            }

            static EnemyViewActor createBombEnemyViewActor(EnemyAnimation animations, Enemy enemy, Direction dir, EntitiesLayer layer, Skin skin) {
                // View bounds come from the first IDLE frame's original, untrimmed size; the cast
                // requires atlas-backed regions.
                TextureAtlas.AtlasRegion sampleFrame = (TextureAtlas.AtlasRegion) animations.get("IDLE").getAnimation1().getKeyFrame(0);
                return new BombEnemyViewActor(0, 0, sampleFrame.originalWidth, sampleFrame.originalHeight, dir, animations, layer, skin, enemy);
            }

            @Override
            public void changeAnimation(EnemyState newState) {
                super.changeAnimation(newState);
                // Distance tracking restarts on every state change, and only RUNNING adds to it.
                running = newState == EnemyState.RUNNING;
                runningDistance = 0;
                lastX = e.getX();
            }

            @Override
            public void act(float delta) {
                elapsedTime += delta;
                // Advances the overlay's actions, which drive its flashing colour.
                blankBombActor.act(delta);
                super.act(delta);
                if (running) {
                    float newX = e.getX();
                    runningDistance += Math.abs(newX - lastX);
                    lastX = newX;
                    // Every 40 units run, a dash puff spawns 10 units ahead and 6 up, facing
                    // backwards. The excess is kept, so running 100 units spawns puffs at 40 and
                    // 80 and leaves 20; at most one puff spawns per frame.
                    int spawnDistance = 40;
                    if (runningDistance > spawnDistance) {
                        layer.addFX(FXFactory.createDashFX(newX + e.getDir().v * 10, e.getY() + 6,
                                e.getDir().opposite(), skin));
                        runningDistance -= spawnDistance;
                    }
                }
            }

            @Override
            void startAttacking() {
                super.startAttacking();

                // Every path into the attack starts the explosion.
                explodeAction();
            }

            @Override
            public void onKilledByKillAllNotByNormalDeath() {
                explodeAction();
            }

            private void explodeAction() {
                // Repeats every frame so the explosion follows the moving enemy and takes the
                // view's current, possibly mirrored, scale.
                explosionActor.addAction(Actions.forever(Actions.run(() -> {
                    float centerX = e.getX() + this.getX() + this.getWidth() / 2;
                    float centerY = e.getY() + this.getY() + BOMB_HEIGHT / 2;
                    Layouts.centerOn(explosionActor, centerX, centerY);
                    explosionActor.setScaleX(this.getScaleX());
                    explosionActor.setScaleY(this.getScaleY());
                })));
                layer.addProjectileFX(explosionActor);
                blankBombActor.setVisible(false); // the explosion actor takes over after starting to play the actual animation
            }

            @Override
            public void onNewBombExplosionCountDown(int explosionCountDown) {
                // Each step restarts the red flash with a shorter interval. One cycle is set red,
                // wait, fade out, wait, so it lasts 3 times colorSpeed: 0.15 s, 0.075 s, then 0.03
                // s.
                switch (explosionCountDown) {
                    case 1:
                        blankBombActor.clearActions();
                        blankBombActor.setVisible(true);
                        float colorSpeed = 0.05f;
                        blankBombActor.addAction(Actions.forever(Actions.sequence(Actions.color(Color.RED), Actions.delay(colorSpeed), Actions.fadeOut(colorSpeed), Actions.delay(colorSpeed))));
                        break;
                    case 2:
                        blankBombActor.clearActions();
                        blankBombActor.setVisible(true);
                        colorSpeed = 0.025f;
                        blankBombActor.addAction(Actions.forever(Actions.sequence(Actions.color(Color.RED), Actions.delay(colorSpeed), Actions.fadeOut(colorSpeed), Actions.delay(colorSpeed))));
                        break;
                    case 3:
                        blankBombActor.clearActions();
                        blankBombActor.setVisible(true);
                        colorSpeed = 0.01f;
                        blankBombActor.addAction(Actions.forever(Actions.sequence(Actions.color(Color.RED), Actions.delay(colorSpeed), Actions.fadeOut(colorSpeed), Actions.delay(colorSpeed))));
                        break;
                    default:
                        break;
                }
            }

            @Override
            void drawOnTopOfEnemy(Batch batch, Direction dir) {
                // The overlay and dust are drawn only while running, and only once a countdown
                // step has made the overlay visible.
                if (e.getState() != EnemyState.RUNNING) {
                    return;
                }
                if (!blankBombActor.isVisible()) {
                    return;
                }
                drawBombFrame(batch, dir, blankBombActor);
            }

            void drawBombFrame(Batch batch, Direction dir, TextureActor bombActor) {
                Color oldColor = batch.getColor();
                // The dust and bomb are tinted with the overlay's current colour, so the flashing
                // shows through.
                batch.setColor(bombActor.getColor());
                float width = bombActor.getWidth();
                float x = getX();
                TextureAtlas.AtlasRegion dustFrame = (TextureAtlas.AtlasRegion) bombDustAnimation.getKeyFrame(elapsedTime);
                // The width times dir.opposite().v mirrors the dust on its side, anchored at the
                // overlay's horizontal centre.
                batch.draw(dustFrame, x + width / 2, getY(), dustFrame.originalWidth * dir.opposite().v, dustFrame.originalHeight);
                drawFrame(batch, dir, (TextureAtlas.AtlasRegion) bombActor.getRegion(), bombActor.getColor());
                batch.setColor(oldColor);
            }
        }

        public static class BombEnemyAnimations extends EnemyAnimations {

            public BombEnemyAnimations(String enemySkinPrefix, Skin skin, float attackSpeed) {
                super(skin);

                // IDLE and RUN_BUFFER are single run frames. ATTACKING reuses the twelve run
                // frames, so the bomb keeps running while exploding, and DYING shows a stagger
                // frame.
                register("IDLE", createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "run", true));
                register("RUNNING", createAnimationCouple(0.07f, skin::getRegion, 12, enemySkinPrefix, "run", true));
                register("RUN_BUFFER", createAnimationCouple(0.2f, skin::getRegion, 1, enemySkinPrefix, "run", true));
                register("ATTACKING", createAnimationCouple(0.07f, skin::getRegion, 12, enemySkinPrefix, "run", true));
                register("STAGGERED", createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "stagger"));
                register("DYING", createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "stagger", true));
                register("LANDING", createAnimationCouple(0.04f, skin::getRegion, 7, enemySkinPrefix, "land"));
                register("SPAWNING", createAnimationCouple(10f, skin::getRegion, 1, enemySkinPrefix, "arrival"));
            }
        }

        interface BombEnemyObserver {
            /**
             * Called with the new step, from 1 to 3, after each countdown tick.
             */
            void onNewBombExplosionCountDown(int explosionCountDown);
            /**
             * Called when the enemy is removed through kill instead of by its own explosion.
             */
            void onKilledByKillAllNotByNormalDeath();
        }
    }
}
