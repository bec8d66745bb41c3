/*
 * Drives a ranged enemy. While it is running, the enemy moves toward the player until it is within
 * attackRange on the x axis. It then starts a projectile attack and records the player's x at that
 * moment. During the attack it fires once, on the animation's attack frame, and goes back to
 * running when the animation ends. The actual spawning is delegated to a ProjectileFactory. The
 * static factories build one or three knives from shared tuning constants and register them with
 * the EntitiesLayer and the controller's container. setEnemy must be called before any update,
 * because e is dereferenced both there and inside the factories.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ArcherEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.enemies.FlyingProjectile;
import com.galrovel.hairdash.game.main.entities.free_projectiles.KnifeFactory;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class ProjectileLauncherEnemyComponent {

    /**
     * Y destination passed to KnifeFactory.createArcherKnife for every knife built here.
     */
    private static final int ARROW_Y_DEST = 120;
    /**
     * Tuning values handed to createKnife. The fast variants pass going-up, delay and move-down
     * divided by 2, and the rotate value divided by 1.5.
     */
    private static final float GOING_UP_SPEED = 0.1f, ROTATE_SPEED = 0.225f, DELAY_BEFORE_FALLING_DOWN_IF_TARGET_IN_BOUNDS = 0.05f, MOVE_DOWN_SPEED = 0.06f;

    private final ProjectileLauncherEnemyController projectileController;
    private final Enemy.EnemyController controller;
    private final EntitiesLayer layer;
    private final Player target;
    private final ProjectileFactory projectileFactory;
    private final int attackRange;
    private final Skin skin;

    /**
     * Not set by the constructor: stays null until setEnemy runs.
     */
    private Enemy e;
    /**
     * Player x captured when the attack starts, so knives aim where the player was then, not where
     * the player is at the moment of firing.
     */
    private float targetPositionX;

    ProjectileLauncherEnemyComponent(Player target, ProjectileLauncherEnemyController projectileController,
                                     EntitiesLayer layer, ProjectileFactory projectileFactory,
                                     int attackRange, Skin skin) {
        this.target = target;
        this.projectileController = projectileController;
        controller = projectileController.getController();
        this.layer = layer;
        this.projectileFactory = projectileFactory;
        this.attackRange = attackRange;
        this.skin = skin;
    }

    public void setEnemy(Enemy enemy) {
        this.e = enemy;
    }

    public void updateRunning(float delta) {
        // Only horizontal distance counts. For example, enemy x 500, player x 380 and range 150
        // give 120 ≤ 150, so the enemy attacks.
        if (Math.abs(e.getX() - target.getX()) <= attackRange) {
            controllerStartAttacking();
        } else {
            controller.runTowardsTarget(delta);
        }
    }

    public void updateAttacking() {
        // Runs on every attacking update, before the fire check.
        e.controller.moveBackToMinimalDistanceIfNeeded();

        // The attack frame can last several updates, so the hasAttacked flag limits spawning to
        // once while it stays set.
        if (e.viewActor.getCurrentFrameNumber() == e.getAttackFrame() && !controller.hasAttacked) {
            controller.hasAttacked = true;
            // Start x is offset by dir.v * 15, then by -20 when facing left or -4 otherwise. For
            // example, x 100 with dir.v 1 gives 111.
            float xStart = (e.getDir() == Direction.LEFT) ?
                    e.getX() + e.dir.v * 15 - 20 :
                    e.getX() + e.dir.v * 15 - 4;
            // Knives start 24 units below the enemy's top.
            float yStart = e.getTop() - 24;
            float xDest = targetPositionX;
            AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class).fire();
            projectileFactory.spawnProjectile(this, xStart, yStart, xDest, layer);
        }

        // Returns to running once the animation finishes, whether or not a knife was spawned.
        if (e.viewActor.isAnimationFinished()) {
            controller.startRunning();
        }
    }

    /**
     * The attack is started first, then the target x is snapshotted for updateAttacking to use.
     */
    private void controllerStartAttacking() {
        projectileController.startProjectileAttack();
        targetPositionX = target.getX();
    }

    /**
     * Builds one knife with the unscaled constants, the same result as createNormalKnife, then
     * registers it through knifeSetup.
     */
    static ProjectileFactory normalKnife() {
        return (component, xStart, yStart, xDest, layer) -> {
            KnifeProjectile arrow = createKnife(xStart, yStart, xDest,
                    component.target,
                    component.e,
                    component.controller,
                    component.skin,
                    component.e.speedManager,
                    GOING_UP_SPEED,
                    ROTATE_SPEED,
                    DELAY_BEFORE_FALLING_DOWN_IF_TARGET_IN_BOUNDS,
                    MOVE_DOWN_SPEED);
            knifeSetup(component, layer, arrow);
        };
    }

    /**
     * Adds the knife's smoke, line and sign to the lines layer and the knife itself as a
     * projectile, then registers the knife as a free projectile in the enemy controller's
     * container.
     */
    private static void knifeSetup(ProjectileLauncherEnemyComponent component, EntitiesLayer layer, KnifeProjectile arrow) {
        layer.addLinesLayer(arrow.getSmoke());
        layer.addLinesLayer(arrow.getLine());
        layer.addProjectile(arrow);
        layer.addLinesLayer(arrow.getSign());
        component.controller.container.addFreeProjectile(arrow);
    }

    static ProjectileFactory fastKnife() {
        return (component, xStart, yStart, xDest, layer) -> {
            KnifeProjectile arrow = createFastKnife(xStart, yStart, xDest, component);
            knifeSetup(component, layer, arrow);
        };
    }

    /**
     * With the current constants this gives going-up 0.05, rotate 0.15, delay 0.025 and move-down
     * 0.03.
     */
    private static KnifeProjectile createFastKnife(float xStart, float yStart, float xDest, ProjectileLauncherEnemyComponent component) {
        return createKnife(xStart, yStart, xDest, component.target, component.e, component.controller, component.skin, component.e.speedManager,
                GOING_UP_SPEED / 2, ROTATE_SPEED / 1.5f, DELAY_BEFORE_FALLING_DOWN_IF_TARGET_IN_BOUNDS / 2, MOVE_DOWN_SPEED / 2);
    }

    private static KnifeProjectile createNormalKnife(float xStart, float yStart, float xDest, ProjectileLauncherEnemyComponent component) {
        return createKnife(xStart, yStart, xDest, component.target, component.e, component.controller, component.skin, component.e.speedManager,
                GOING_UP_SPEED, ROTATE_SPEED, DELAY_BEFORE_FALLING_DOWN_IF_TARGET_IN_BOUNDS, MOVE_DOWN_SPEED);
    }


    /**
     * Horizontal distance between the middle knife's destination and each side knife's
     * destination.
     */
    private final static int OFFSET_FROM_MIDDLE_ARROW = 46;

    /**
     * Only the middle knife's smoke is added, and it goes through addProjectileFX rather than the
     * lines layer. The side knives contribute only their line, sign and body. All three are
     * registered in the container.
     */
    private static void tripleKnifeSetup(KnifeProjectile leftArrow, KnifeProjectile rightArrow, KnifeProjectile arrow,
                                                 ProjectileLauncherEnemyComponent component, EntitiesLayer layer) {
        Enemy.EnemyController controller = component.controller;
        EntitiesContainer container = controller.container;

        layer.addLinesLayer(leftArrow.getLine());
        layer.addLinesLayer(rightArrow.getLine());
        layer.addProjectileFX(arrow.getSmoke());
        layer.addLinesLayer(arrow.getLine());
        layer.addProjectile(leftArrow);
        layer.addProjectile(rightArrow);
        layer.addProjectile(arrow);
        layer.addLinesLayer(rightArrow.getSign());
        layer.addLinesLayer(leftArrow.getSign());
        layer.addLinesLayer(arrow.getSign());
        container.addFreeProjectile(leftArrow);
        container.addFreeProjectile(rightArrow);
        container.addFreeProjectile(arrow);
    }

    static ProjectileFactory tripleKnife() {
        return (component, xStart, yStart, xDest, layer) -> {
            // The side knives aim left and right of the snapshot. For example, xDest 300 gives
            // destinations 254, 346 and 300, all launched from the same start point.
            KnifeProjectile leftArrow = createNormalKnife(xStart, yStart, xDest - OFFSET_FROM_MIDDLE_ARROW, component);
            KnifeProjectile rightArrow = createNormalKnife(xStart, yStart, xDest + OFFSET_FROM_MIDDLE_ARROW, component);
            KnifeProjectile arrow = createNormalKnife(xStart, yStart, xDest, component);
            tripleKnifeSetup(leftArrow, rightArrow, arrow, component, layer);
        };
    }

    /**
     * Same spread as tripleKnife, but each knife uses the fast tuning values.
     */
    static ProjectileFactory tripleKnifeFast() {
        return (component, xStart, yStart, xDest, layer) -> {
            KnifeProjectile leftArrow = createFastKnife(xStart, yStart, xDest - OFFSET_FROM_MIDDLE_ARROW, component);
            KnifeProjectile rightArrow = createFastKnife(xStart, yStart, xDest + OFFSET_FROM_MIDDLE_ARROW, component);
            KnifeProjectile arrow = createFastKnife(xStart, yStart, xDest, component);
            tripleKnifeSetup(leftArrow, rightArrow, arrow, component, layer);
        };
    }


    /**
     * Shared builder. It passes the enemy's current direction and observers, and wires two
     * callbacks: a camera shake through the controller's shake manager, and a last-chance notice.
     */
    private static KnifeProjectile createKnife(
            float xStart, float yStart, float xDest,
            Player target, Enemy e,
            Enemy.EnemyController controller,
            Skin skin,
            EntitiesSpeedManager speedManager,
            float goingUpSpeed,
            float rotateSpeed,
            float delayBeforeFallingDownIfTargetInBounds,
            float moveDownSpeed
    ) {
        return KnifeFactory.createArcherKnife(xStart, yStart, xDest, ARROW_Y_DEST,
                target,
                e.getDir(),
                e.observers,
                speedManager,
                () -> CameraShakeWrappers.arrowShake(controller.shakeManager),
                knife -> {
                    // The speed manager is notified before the player, and the player receives the
                    // knife instance.
                    speedManager.onKnifeLastChance();
                    target.onKnifeLastChance(knife);
                },
                controller.container, skin,
                goingUpSpeed,
                rotateSpeed,
                delayBeforeFallingDownIfTargetInBounds,
                moveDownSpeed
        );
    }

    /**
     * Strategy chosen per enemy type. It receives the component so it can read the target, enemy,
     * controller and skin.
     */
    interface ProjectileFactory {
        void spawnProjectile(ProjectileLauncherEnemyComponent component, float xStart, float yStart, float xDest, EntitiesLayer layer);
    }

    /**
     * Links this component to the owning enemy's controller. startProjectileAttack is called as
     * soon as the player is in range.
     */
    interface ProjectileLauncherEnemyController {
        Enemy.EnemyController getController();

        void startProjectileAttack();
    }


    /**
     * Base for knife actors. It supplies the smoke, line and sign actors that the setup methods
     * add to the layer.
     */
    public abstract static class KnifeProjectile extends TextureActor implements EntitiesContainer.FreeProjectile, FlyingProjectile {
        public KnifeProjectile(TextureRegion region) {
            super(region);
        }

        public abstract Actor getSmoke();

        public abstract Actor getLine();

        public abstract Actor getSign();

        public abstract void setState(KnifeState state);

        public abstract void lineAppear();

        public abstract void inGround();

        /**
         * Left empty, so staggering has no effect on a knife.
         */
        @Override
        public void stagger() {
        }
    }

    public enum KnifeState {
        ATTACKING_UP,
        WAITING_IN_THE_SKY,
        ATTACKING_DOWN,
        ARMLESS,
        DYING
    }
}
