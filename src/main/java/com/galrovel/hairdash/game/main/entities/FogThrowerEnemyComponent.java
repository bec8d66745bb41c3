/*
 * Drives a fog-throwing enemy through a cooldown loop. While running, updateRunning counts the
 * cooldown down and either moves toward the player or hands over to controllerStartAttacking. That
 * method idles and backs off while the cooldown is positive, and otherwise asks the controller to
 * start a throw. While attacking, updateAttacking spawns one cloud on the attack frame through the
 * FogFactory; when the animation ends it resets the cooldown and returns to running. setEnemy must
 * be called before either update, since both read the enemy.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;

public class FogThrowerEnemyComponent {

    /**
     * Cooldown set after each throw; each running frame subtracts delta from it.
     */
    private static final float DELAY_BETWEEN_ATTACKS = 1.2f;
    /**
     * How long a cloud stays before fading; with the fade-out it lives 2 seconds in all.
     */
    private static final float FOG_DURATION = 1.5f;
    private static final float FOG_FADEOUT_DURATION = 0.5f;

    private static final float DISTANCE_FOR_DELAY_RESET = 9000;


    private Enemy enemy;
    private final Player target;
    private final FogThrowerEnemyController fogController;
    private final Enemy.EnemyController controller;
    private final EntitiesLayer layer;
    private final FogFactory fogFactory;

    private final int attackRange;

    private final Skin skin;

    /**
     * Starts negative, so the first running update goes straight to an attack.
     */
    private float lastAttack = -1;

    /**
     * Count of throws so far, which drives the opacity ramp of normal fog.
     */
    private int nbAttacks = 0;

    FogThrowerEnemyComponent(Player target, FogThrowerEnemyController fogController, EntitiesLayer layer, FogFactory fogFactory, int attackRange, Skin skin) {
        this.target = target;
        this.fogController = fogController;
        this.controller = fogController.getController();
        this.layer = layer;
        this.fogFactory = fogFactory;

        this.attackRange = attackRange;

        this.skin = skin;
    }

    public void setEnemy(Enemy enemy) {
        this.enemy = enemy;
    }

    /**
     * Runs toward the player only when out of range and the cooldown is not below zero; otherwise
     * hands over to controllerStartAttacking. Once the cooldown drops below zero that path is
     * taken even out of range, so the enemy throws from wherever it is.
     */
    public void updateRunning(float delta) {
        lastAttack -= delta;
        boolean isInRange = Math.abs(enemy.getX() - target.getX()) <= attackRange;

        if (!isInRange && !(lastAttack < 0)) {
            controller.runTowardsTarget(delta);
        } else {
            controllerStartAttacking();
        }
    }

    public void updateAttacking() {
        enemy.controller.moveBackToMinimalDistanceIfNeeded();

        // hasAttacked keeps a second cloud from spawning while the animation stays on the attack
        // frame for several updates.
        if (enemy.viewActor.getCurrentFrameNumber() == enemy.getAttackFrame() && !controller.hasAttacked) {
            controller.hasAttacked = true;

            // Opacity ramps with the throw count: 0.45 for the first throw, 0.9 for the second,
            // and 1 from the third on.
            fogFactory.spawnFog(this, enemy.getX(), enemy.getY(), Math.min(1, 0.45f * (nbAttacks + 1)), layer);
            ++nbAttacks;
        }
        // The cooldown is reset here, so the next running update in range idles instead of
        // throwing again at once.
        if (enemy.viewActor.isAnimationFinished()) {
            lastAttack = DELAY_BETWEEN_ATTACKS;
            controller.startRunning();
        }
    }


    private void controllerStartAttacking() {
        // In range but still cooling down, so the enemy waits idle and keeps its minimum distance
        // instead of attacking.
        if (lastAttack > 0) {
            controller.startIdle();
            enemy.controller.moveBackToMinimalDistanceIfNeeded();
            return;
        }

        fogController.startFogAttack();
    }

    /**
     * Fog that uses the ramped opacity from updateAttacking; after FOG_DURATION it fades over
     * FOG_FADEOUT_DURATION and then removes itself from the stage.
     */
    static FogFactory normalFog() {
        return (component, xStart, yStart, opacity, layer) -> {
            CustomDurationAnimationActor fog = createFog(xStart, yStart, opacity, component.skin);
            layer.addFogFX(fog);
            fog.addAction(Actions.delay(FOG_DURATION, Actions.sequence(Actions.fadeOut(FOG_FADEOUT_DURATION, Interpolation.circleIn), Actions.removeActor())));
        };
    }

    /**
     * Same lifetime as normalFog, but it ignores the opacity argument and always uses 1.
     */
    static FogFactory opaqueFog() {
        return (component, xStart, yStart, opacity, layer) -> {
            CustomDurationAnimationActor fog = createFog(xStart, yStart, 1f, component.skin);
            layer.addFogFX(fog);
            fog.addAction(Actions.delay(FOG_DURATION, Actions.sequence(Actions.fadeOut(FOG_FADEOUT_DURATION, Interpolation.circleIn), Actions.removeActor())));
        };
    }

    /**
     * Loops six skin frames at a fixed frame time; the actor is centred horizontally on xStart,
     * with its bottom edge at yStart.
     */
    private static CustomDurationAnimationActor createFog(float xStart, float yStart, float opacity, Skin skin) {
        CustomDurationAnimation animation = new CustomDurationAnimation(0.05f, new TextureRegion[]{
                skin.getRegion("Entities/Enemies/Fog/attackIdle_FX_1"),
                skin.getRegion("Entities/Enemies/Fog/attackIdle_FX_2"),
                skin.getRegion("Entities/Enemies/Fog/attackIdle_FX_3"),
                skin.getRegion("Entities/Enemies/Fog/attackIdle_FX_4"),
                skin.getRegion("Entities/Enemies/Fog/attackIdle_FX_5"),
                skin.getRegion("Entities/Enemies/Fog/attackIdle_FX_6")
        });
        animation.setPlayMode(Animation.PlayMode.LOOP);
        CustomDurationAnimationActor fog = new CustomDurationAnimationActor(animation);
        fog.setPosition(xStart - fog.getWidth() / 2, yStart);
        fog.getColor().a = opacity;
        return fog;
    }

    /**
     * Lets the component reach the base controller for movement and state changes, and the
     * concrete controller for starting a throw.
     */
    interface FogThrowerEnemyController {
        Enemy.EnemyController getController();

        void startFogAttack();
    }

    /**
     * Creates and places one cloud; normalFog and opaqueFog are the two implementations here.
     */
    interface FogFactory {
        void spawnFog(FogThrowerEnemyComponent component, float xStart, float yStart, float opacity, EntitiesLayer layer);
    }
}
