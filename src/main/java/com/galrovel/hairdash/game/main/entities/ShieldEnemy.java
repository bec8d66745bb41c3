/*
 * Builds a shield-bearing enemy whose hit points all face one side. Its controller walks it toward
 * the player, switches to a back-to-idle transition once the horizontal gap is within the attack
 * range, and then holds position while pushing back the enemies queued behind it. The view adds a
 * separate shield sprite, hit blinks, particles and dust. The view constructor reads skin and
 * layer from e.controller, so the controller must already be set when the ViewCreator runs. The
 * controller calls into the view for blinks, so the view must be a ShieldEnemyViewActor.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;

public class ShieldEnemy extends Enemy {

    private static final float ATTACK_RANGE = 46,
                               SHIELD_OFFSET_FROM_MIDDLE_BODY = 39,
                               HEIGHT = 54;
    private static final int ATTACK_FRAME = 0;
    public static final float ATTACK_SPEED = 0.18f;

    /**
     * Every hit point gets the same side, taken from the facing direction, so an hpNb of 0 gives
     * an empty list. The animations and skin are captured by the ViewCreator lambda and used only
     * when the view is built.
     */
    public static ShieldEnemy createShieldEnemy(Vector2 pos, Direction dir, int hpNb, Player target, Skin skin, EntitiesContainer container,
                                  Bonuses.BonusCreator bonusCreator, EntitiesSpeedManager speedManager,
                                                EnemyAnimation animations, int relativeLevel, EntitiesLayer layer, int level){

        Array<HPDirection> hp = new Array<>(hpNb);
        HPDirection hpDirection = dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT;
        for(int i=0; i<hpNb; i++)
            hp.add(hpDirection);
        ViewCreator viewCreator = enemy -> ShieldEnemyController.ShieldEnemyViewActor.createShieldEnemyViewActor(animations, enemy, skin);
        return new ShieldEnemy(pos, hp, target, skin, container, layer, speedManager, viewCreator, bonusCreator,
                relativeLevel, level);
    }

    private ShieldEnemy(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin, EntitiesContainer container, EntitiesLayer layer, EntitiesSpeedManager speedManager, ViewCreator viewCreator, Bonuses.BonusCreator bonusCreator, int relativeLevel, int level) {
        // 115f is the range handed to the base EnemyController for this enemy.
        super(pos, hp, HEIGHT, new ShieldEnemyController(container, target, 115f, layer, skin, relativeLevel, level),
               viewCreator, skin, speedManager, AudioControllers.getINSTANCE().get(ShieldEnemyAudioController.class), ATTACK_FRAME, Shadow.ShadowType.SMALL);
        // Links the controller back to this enemy. Every state update below reads _this, so this
        // must follow super.
        controller.set_this(this);
    }

    @Override
    public boolean doesFlashDuringAttack() { return false;  }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.SHIELD;
    }

    /**
     * State logic for the shield enemy: run until in range, play the back-to-idle transition, then
     * attack by standing and blocking until the target leaves range.
     */
    public static class ShieldEnemyController extends EnemyController {
        final EntitiesLayer layer;
        final Skin skin;
        /**
         * Copied from the last startStaggered call. It decides whether updateStagger runs the full
         * base stagger logic or only counts down its duration.
         */
        boolean breakThroughStagger;

        ShieldEnemyController(EntitiesContainer container, Player target, float range, EntitiesLayer layer, Skin skin,
                                     int relativeLevel, int level) {
            super(container, target, layer.getShakeManager(), range, level,  relativeLevel);
            this.layer = layer;
            this.skin = skin;
        }

        private boolean isAtAttackRange(){ return isAtAttackRange(getAttackRange()); }

        /**
         * Compares x coordinates only and ignores vertical distance. For example, with the enemy
         * at x 300 and the target at 260, the gap is 40, so any attackRange of 40 or more counts
         * as in range.
         */
        private boolean isAtAttackRange(float attackRange){
            return Math.abs(_this.getX()-target.getX()) <= attackRange;
        }

        @Override
        void startStaggered(float duration, EnemyAttackObserver staggerTrigger, boolean breakThroughStagger) {
            super.startStaggered(duration, staggerTrigger, breakThroughStagger);
            this.breakThroughStagger = breakThroughStagger;
            // Every stagger also plays the view's hit animation, which blinks the shield and
            // spawns a hit particle.
            getViewActor().startHitAnimation(EnemyViewActor.HIT_COLOR);
        }

        @Override
        void updateBackToIdle(float delta) {
            // This branch only runs while the transition animation is unfinished, so
            // updateAttacking's own finished-check fails there. In that case it only pushes back
            // the enemies behind and never starts running.
            if(_this.viewActor.isAnimationFinished())
                startAttacking();
            else updateAttacking(delta);
        }

        @Override
        void repulseNextEnemies(Enemy nextEnemyBeforePlayer) {
            super.repulseNextEnemies(nextEnemyBeforePlayer);
            // After the base push, the shield blinks unless a previous blink sequence is still
            // running on colorActor.
            getViewActor().onPreviousEnemyBlocked();
        }

        private ShieldEnemyViewActor getViewActor() { return (ShieldEnemyViewActor) _this.viewActor; }

        /**
         * Value of 48 returned to the base controller's blocking of the enemy behind.
         */
        @Override
        float intervalToBlockNextEnemy() { return 48f; }

        @Override
        void updateSpawning() {
            super.updateSpawning();
            // Blocking of the enemies behind starts during spawning, not only once the enemy
            // stands still.
            repulseNextEnemies();
        }

        @Override
        void updateRunning(float delta) {
            // Reaching range leads to the gotoidle transition rather than straight into attacking;
            // updateBackToIdle then starts the attack.
            if(isAtAttackRange())
                startBackToIdle();
            else runTowardsTarget(delta);
        }

        @Override
        void updateAttacking(float delta) {
            // Enemies behind are pushed every frame while standing. The enemy stays put while
            // isTargetInRange holds, and resumes running only after the target leaves range and
            // the current animation has ended.
            repulseNextEnemies();
            if(isTargetInRange()) return;
            if(_this.viewActor.isAnimationFinished())
                startRunning();
        }

        @Override
        void updateStagger(float delta) {
            // Without break-through, only the stagger timer advances, and the rest of the base
            // stagger handling is skipped.
            if(breakThroughStagger)
                super.updateStagger(delta);
            else updateStaggerDuration(delta);
        }

        /**
         * Adds three actors to the enemy view. shieldActor is placed in the layer's projectile FX
         * and used for the shield thrown on death. blankShieldActor is a child drawn over the
         * enemy for blinks. colorActor is an empty child whose pending actions mark a blink in
         * progress.
         */
        static class ShieldEnemyViewActor extends EnemyViewActor{
            private final Skin skin;
            private final EntitiesLayer layer;
            private final Actor shieldActor, colorActor, blankShieldActor;

            private static final Color SHIELD_HIT_COLOR = Color.YELLOW;

            private ShieldEnemyViewActor(float x, float y, float width, float height, EnemyAnimation animations, Skin skin, Enemy e) {
                super(x, y + 7, width, height, animations, e, Utility.nullConsumer());
                // Skin and layer come from the controller rather than the skin argument, so
                // e.controller must already be a ShieldEnemyController here.
                ShieldEnemyController controller = ((ShieldEnemyController) e.controller);
                this.skin = controller.skin;
                colorActor = new Actor();
                layer = controller.layer;
                shieldActor = new Actor();

                blankShieldActor = new Actor();

                // Places and mirrors the blink shield once up front. It is hidden just below until
                // a blink shows it.
                showShieldActor(e, blankShieldActor);
                // The thrown shield belongs to the layer, not to this group, so it does not follow
                // the enemy and must be detached in remove().
                layer.addProjectileFX(shieldActor);

                shieldActor.setVisible(false);
                blankShieldActor.setVisible(false);

                addActor(blankShieldActor);
                addActor(colorActor);
            }

            @Override
            public boolean remove() {
                // Without this, the layer-held shield would stay on screen after the view is
                // removed.
                shieldActor.remove();
                blankShieldActor.remove();
                return super.remove();
            }

            static EnemyViewActor createShieldEnemyViewActor(EnemyAnimation animations, Enemy enemy, Skin skin){
                // Uses the first IDLE frame's originalWidth and originalHeight, the atlas size
                // before whitespace stripping. The cast throws if the region is not a
                // TextureAtlas.AtlasRegion.
                TextureAtlas.AtlasRegion sampleFrame = (TextureAtlas.AtlasRegion) animations.get("IDLE").getAnimation1().getKeyFrame(0);
                return new ShieldEnemyViewActor(0, 0, sampleFrame.originalWidth, sampleFrame.originalHeight, animations, skin, enemy);
            }

            @Override
            void startDyingAnimation() {
                super.startDyingAnimation();
                showShieldActor(e, shieldActor);

                // the shield flies off backwards while spinning
                int opposite = e.getDir().opposite().v;
                // Over one second the shield moves 120 units times the opposite direction's v
                // horizontally and 100 units up, while turning 1080 degrees, three full turns.
                shieldActor.addAction(Actions.parallel(Actions.moveBy(opposite * 120, 100, 1),
                             Actions.rotateBy(1080, 1)));

                Direction dir = e.getDir();
                spawnHitParticle(dir);
            }

            private void showShieldActor(EnemyViewController e, Actor shield){
                Direction dir = e.getDir();
                int opposite = dir.opposite().v;
                // Facing left at x 100, the shield goes to 100 + 8 - 39 = 69; facing right, it
                // goes to 108. Scaling x by the opposite direction's v mirrors the sprite.
                shield.setPosition(e.getX() + 8 - (dir == Direction.LEFT ? ShieldEnemy.SHIELD_OFFSET_FROM_MIDDLE_BODY : 0), e.getY() + 7);
                shield.setScale(opposite, 1);
                shield.setVisible(true);
            }

            /**
             * Clears pending actions, re-places the shield at the enemy's current position, and
             * shows it in SHIELD_HIT_COLOR.
             */
            private void blink(){
                blankShieldActor.clearActions();
                showShieldActor(e, blankShieldActor);
                blankShieldActor.setColor(SHIELD_HIT_COLOR);
                blankShieldActor.setVisible(true);
            }

            /**
             * Hides the blink shield. It also serves as the hide step inside blinkShield's
             * sequence.
             */
            @Override
            void disableAttackFlash() {
                blankShieldActor.clearActions();
                blankShieldActor.setVisible(false);
            }

            @Override
            void drawOnTopOfEnemy(Batch batch, Direction dir) {
                // Draws only while a blink has made it visible, using the view's alpha so it fades
                // along with the enemy.
                if(!blankShieldActor.isVisible()) return;
                blankShieldActor.draw(batch, getColor().a);
            }

            @Override
            void startHitAnimation(Color hitColor) {
                super.startHitAnimation(hitColor);
                // Every hit blinks the shield with SHIELD_HIT_COLOR on top of the base hit effect.
                blinkShield(SHIELD_HIT_COLOR);

                Direction dir = e.getDir();
                this.spawnHitParticle(dir);
            }

            private void spawnHitParticle(Direction dir) {
                // Each facing uses its own particle file. The particle is centred vertically on
                // the enemy and placed 18 units toward the facing side of its x.
                String particleName = dir == Direction.LEFT ? "data/Particles/Enemies/shield_hit.p" : "data/Particles/Enemies/shield_hit_right.p";
                ParticleActor particle = ParticleManager.getInstance().createParticle(particleName);
                particle.startEmitting();
                Layouts.centerY(particle, e.getThis());
                int shieldHalfSpriteSize = 18;
                particle.setX(e.getX() + (dir == Direction.LEFT ? -shieldHalfSpriteSize : shieldHalfSpriteSize));

                // Added to the stage itself, so the particle neither follows the enemy nor is
                // removed with it.
                getStage().addActor(particle);
            }

            void onPreviousEnemyBlocked(){
                // A running sequence on colorActor means a blink is in progress. Rapid repeated
                // blocks therefore give at most one blink per 0.17 seconds.
                if (colorActor.hasActions())
                    return;
                blinkShield();
            }

            @Override
            void startAttacking() {
                super.startAttacking();

                // Three dust frames at 0.06s each make a 0.18s puff.
                AnimationActor fx = AnimationActor.createAnimationActor( new Animation<TextureRegion>(0.06f,
                        skin.getRegion("Entities/Enemies/Barrel/1_shield_dust"), skin.getRegion("Entities/Enemies/Barrel/2_shield_dust"), skin.getRegion("Entities/Enemies/Barrel/3_shield_dust")));

                // Facing right, the dust starts at the enemy's x. Facing left, it is shifted left
                // by its own width so it ends there.
                fx.setPosition(e.getX() - (e.getDir() == Direction.RIGHT ? 0 : fx.getWidth()), e.getY() + 2);
                layer.addFX(fx);
            }

            private void blinkShield(){blinkShield(Color.WHITE);}

            private void blinkShield(Color color) {
                blankShieldActor.setColor(color);
                // Shows the shield at once, hides it after 0.07s, then waits another 0.1s. The
                // trailing delay keeps colorActor busy for 0.17s in total.
                colorActor.addAction(Actions.sequence(Actions.run(this::blink),
                             Actions.delay(0.07f), Actions.run(this::disableAttackFlash), Actions.delay(0.1f)));
            }

        }

        /**
         * Animations keyed by state name.
         */
        public static class ShieldEnemyAnimations extends EnemyAnimations {

            public ShieldEnemyAnimations(String enemySkinPrefix, Skin skin) {
                super(skin);

                // Shared by IDLE, STAGGERED and ATTACKING, which all show the single idle frame.
                final float idleDuration = 0.07f;

                register("RUN_BUFFER", createAnimationCouple(0.2f, skin::getRegion, 1, enemySkinPrefix, "run", true));
                register("LANDING", createAnimationCouple(0.04f, skin::getRegion, 7, enemySkinPrefix, "land"));
                // DYING and SPAWNING each hold one frame for 10 seconds; DYING reuses the stagger
                // frame.
                register("DYING", createAnimationCouple(10, skin::getRegion, 1, enemySkinPrefix, "stagger", false));
                register("SPAWNING", createAnimationCouple(10, skin::getRegion, 1, enemySkinPrefix, "arrival"));
                register("RUNNING", createAnimationCouple(0.05f, skin::getRegion, 8, enemySkinPrefix, "run", true));
                register("IDLE", createAnimationCouple(idleDuration, skin::getRegion, 1, enemySkinPrefix, "idle", false));
                register("STAGGERED", createAnimationCouple(idleDuration, skin::getRegion, 1, enemySkinPrefix, "idle", false));
                register("ATTACKING", createAnimationCouple(idleDuration, skin::getRegion, 1, enemySkinPrefix, "idle", true));

                // One duration for each of the eight gotoidle frames. The first four are zero, so
                // the transition lasts 4 × 0.02 = 0.08s.
                float[] floats = new float[]{0f, 0f, 0f, 0f, 0.02f, 0.02f, 0.02f, 0.02f};
                register("BACK_TO_IDLE", createAnimationCouple(floats, skin::getRegion, 8, enemySkinPrefix, "gotoidle", false));
            }
        }
    }
}
