/*
 * Defines a ranged enemy whose controller hands its running and attacking updates to a
 * ProjectileLauncherEnemyComponent. The factory turns a facing direction into a one-entry HP array
 * and builds the enemy with the normal knife projectile factory. Order matters: the controller and
 * its component are built inside the super call, before the enemy exists, and only afterwards does
 * set_this link the enemy back into both. ArcherAnimation derives its attack frame timings from an
 * attack speed.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ArcherEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.audio.AudioControllers;

/**
 * An archer enemy.
 * Uses a ProjectileLauncherEnemyComponent.
 */
public class ArcherEnemy extends Enemy {

    public static final int ARCHER_ATTACK_RANGE = 90;
    public static final float ATTACK_SPEED = 0.18f;

    private static final float HEIGHT = 59F;
    /**
     * Index of the attack frame at which the projectile is thrown; ArcherAnimation uses it to size
     * the pre-attack timing.
     */
    static final int ATTACK_FRAME = 1;

    @Override
    protected float getRunSpeed() {
        return 165f;
    }

    public static ArcherEnemy createArcherEnemy(Vector2 pos, Direction dir, Player target, Skin skin,
                                                EntitiesContainer container, EntitiesSpeedManager speedManager,
                                                EnemyAnimation standardAnimations, int relativeLevel, EntitiesLayer layer,
                                                Consumer<Actor> deadWeaponConsumer, int level) {
        Array<HPDirection> hp = new Array<>(1);
        // A single hit direction that matches the facing; any direction other than RIGHT maps to
        // LEFT.
        hp.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        return new ArcherEnemy(pos, hp, target, skin, container, layer, speedManager, standardAnimations, deadWeaponConsumer, relativeLevel, level,
                ProjectileLauncherEnemyComponent.normalKnife());
    }

    ArcherEnemy(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin,
                EntitiesContainer container, EntitiesLayer layer, EntitiesSpeedManager speedManager,
                EnemyAnimation standardAnimations, Consumer<Actor> deadWeaponConsumer, int relativeLevel,
                int level, ProjectileLauncherEnemyComponent.ProjectileFactory projectileFactory) {
        super(pos, hp,
                HEIGHT,
                new ArcherEnemyController(container, target, 155, layer, controller
                        -> new ProjectileLauncherEnemyComponent(target, controller, layer, projectileFactory, 155, skin),
                        level, relativeLevel), standardAnimations,
                skin, speedManager, AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class), 1,
                Shadow.ShadowType.SMALL, deadWeaponConsumer);
        // The controller is created before this object exists, so the enemy is linked into it, and
        // through the override into the projectile component, only once super returns.
        controller.set_this(this);
        // Shifts the archer up by 7 units from the given position.
        moveBy(0, 7);
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return false;
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.ARCHER;
    }

    public static class ArcherEnemyController extends Enemy.EnemyController
            implements ProjectileLauncherEnemyComponent.ProjectileLauncherEnemyController {

        private ProjectileLauncherEnemyComponent projectileComponent;

        ArcherEnemyController(EntitiesContainer container, Player target, float range,
                              EntitiesLayer layer, Function<ProjectileLauncherEnemyComponent.ProjectileLauncherEnemyController,
                ProjectileLauncherEnemyComponent> projectileComponentFactory, int level, int relativeLevel) {
            super(container, target, layer.getShakeManager(), range, level, relativeLevel);
            // The component gets this controller at once, but it receives its enemy only later,
            // through set_this.
            projectileComponent = projectileComponentFactory.apply(this);
        }

        @Override
        boolean canFireBehindEnemy() {
            return true;
        }

        @Override
        void set_this(Enemy e) {
            super.set_this(e);
            // Forwards the enemy to the component as well; without this the component has no enemy
            // to act on.
            projectileComponent.setEnemy(e);
        }

        @Override
        void updateRunning(float delta) {
            projectileComponent.updateRunning(delta);
        }

        @Override
        void updateAttacking(float delta) {
            // The component's attack update takes no delta, so delta is dropped here.
            projectileComponent.updateAttacking();
        }

        @Override
        public void startProjectileAttack() {
            startAttacking();

            _this.viewActor.addDelayedFlash(0.05f, 0.05f, 0.9f);
        }

        @Override
        public EnemyController getController() {
            return this;
        }

        public void setProjectileComponent(ProjectileLauncherEnemyComponent projectileComponent) {
            // A component set here receives its enemy only if set_this is called afterwards.
            this.projectileComponent = projectileComponent;
        }
    }

    public static class ArcherAnimation extends EnemyAnimations {

        public ArcherAnimation(String enemySkinPrefix, Skin skin, float attackSpeed) {
            super(enemySkinPrefix, skin);

            int oldAttackFrameNB = ATTACK_FRAME; //at which frame the projectile is thrown
            int framePreAttackNB = 1;
            int framePostAttackNB = 5;

            //frameNB.x*oldAttackDuration gives a rough time interval in which the old attack frame should be;
            //the pre-attack frames get 80% of that interval
            float oldAttackFrameDelay = (attackSpeed * oldAttackFrameNB);

            // With attackSpeed 0.18: the delay is 0.18 times 1, which is 0.18, and the single
            // pre-attack frame gets 0.18 times 0.8, which is 0.144 seconds.
            float timePerFramePreAttack = oldAttackFrameDelay / framePreAttackNB * 0.8f;

            float oldTotalAttackDuration = (attackSpeed * 3);

            // Continuing the example: (0.54 minus 0.144) divided by 5 gives 0.0792 seconds per
            // post-attack frame.
            float timePerFramePostAttack = (oldTotalAttackDuration - timePerFramePreAttack * framePreAttackNB)
                    / framePostAttackNB;

            float[] floats = new float[] {
                    timePerFramePreAttack,
                    timePerFramePreAttack,
                    timePerFramePostAttack,
                    timePerFramePostAttack,
                    timePerFramePostAttack,
                    timePerFramePostAttack,
                    timePerFramePostAttack
            };
            // Seven attack frames, one per entry of the durations array: two at the pre-attack
            // time and five at the post-attack time.
            register("ATTACKING", createAnimationCouple(floats, skin::getRegion, 7, enemySkinPrefix, "attack"));

            // Ten landing frames at 0.04 seconds each, which is 0.4 seconds in all.
            register("LANDING", createAnimationCouple(0.04f, skin::getRegion, 10, enemySkinPrefix, "land"));
        }
    }
}
