/*
 * Defines an enemy that throws fog clouds instead of striking directly. The static factory builds
 * a one-entry HP array that faces the spawn side and passes in the standard fog factory. The
 * constructor gives the base class a FogEnemyController, which delegates its running and attacking
 * updates to a FogThrowerEnemyComponent. That component is built by a function that receives the
 * controller itself. set_this must run right after super, so that the controller and the component
 * know their enemy before any update.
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

public class FogEnemy extends Enemy {

    private static final int FOG_ENEMY_ATTACK_RANGE = 90;

    public static final float ATTACK_SPEED = 0.18f;

    static final float HEIGHT = 59f;
    static final int ATTACK_FRAME = 5;

    // ------------------------------------ OVERRIDES ---------------------------------------------------------------------

    @Override
    protected float getRunSpeed() {
        return 165;
    }

    /**
     * Builds a one-element HP array whose side matches dir; any direction other than RIGHT gives
     * LEFT.
     */
    public static FogEnemy createFogEnemy(Vector2 pos, Direction dir, Player target, Skin skin, EntitiesContainer container, EntitiesSpeedManager speedManager, EnemyAnimation standardAnimations, int relativeLevel, EntitiesLayer layer, Consumer<Actor> deadWeaponConsumer, int level) {
        Array<HPDirection> hp = new Array<>(1);
        hp.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        return new FogEnemy(pos, hp, target, skin, container, layer, speedManager, standardAnimations, deadWeaponConsumer, relativeLevel, level, FogThrowerEnemyComponent.normalFog());
    }

    FogEnemy(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin, EntitiesContainer container, EntitiesLayer layer, EntitiesSpeedManager speedManager, EnemyAnimation standardAnimations, Consumer<Actor> deadWeaponConsumer, int relativeLevel, int level, FogThrowerEnemyComponent.FogFactory fogFactory) {
        // The controller and the component both use the player's range minus 5 as their attack
        // distance (100 gives 95); the component gets the controller through the factory function,
        // so it can call startFogAttack back.
        super(pos, hp, HEIGHT, new FogEnemyController(container, target, target.getRange() - 5, layer, controller -> new FogThrowerEnemyComponent(target, controller, layer, fogFactory, target.getRange() - 5, skin), level, relativeLevel), standardAnimations, skin, speedManager, AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class), ATTACK_FRAME, Shadow.ShadowType.SMALL, deadWeaponConsumer);
        // Binds this enemy to the controller, which forwards it to the fog component; without this
        // the component's enemy stays null.
        controller.set_this(this);
        // Shifts the actor up by 7 units after the base setup.
        moveBy(0, 7);
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return false;
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.FOG;
    }

    public static class FogEnemyController extends EnemyController implements FogThrowerEnemyComponent.FogThrowerEnemyController {
        private FogThrowerEnemyComponent fogComponent;

        /**
         * The component is created only after super, so the factory receives a controller whose
         * base state is already set up.
         */
        FogEnemyController(EntitiesContainer container, Player target, float range, EntitiesLayer layer, Function<FogThrowerEnemyComponent.FogThrowerEnemyController, FogThrowerEnemyComponent> projectileComponentFactory, int level, int relativeLevel) {
            super(container, target, layer.getShakeManager(), range, level, relativeLevel);
            this.fogComponent = projectileComponentFactory.apply(this);
        }

        @Override
        boolean canFireBehindEnemy() {
            return true;
        }

        @Override
        void set_this(Enemy e) {
            super.set_this(e);
            fogComponent.setEnemy(e);
        }

        /**
         * Running and attacking are delegated in full; the component decides each frame whether to
         * approach, idle or start a throw.
         */
        @Override
        void updateRunning(float delta) {
            fogComponent.updateRunning(delta);
        }

        /**
         * The component's attack update takes no delta and works from the animation frame instead.
         */
        @Override
        void updateAttacking(float delta) {
            fogComponent.updateAttacking();
        }

        /**
         * Called by the component when its cooldown allows a throw; switches to the attacking
         * state, then schedules a flash on the view actor with the given timing values.
         */
        @Override
        public void startFogAttack() {
            startAttacking();
            _this.viewActor.addDelayedFlash(0, 0.09f, 0.8f);
        }

        @Override
        public EnemyController getController() {
            return this;
        }

        /**
         * A component set here does not get setEnemy, so the caller must bind it to the enemy.
         */
        public void setFogComponent(FogThrowerEnemyComponent fogComponent) {
            this.fogComponent = fogComponent;
        }
    }

    /**
     * Adds an "ATTACKING" animation pair, built from the skin's "attack" regions, on top of the
     * standard enemy animations.
     */
    public static class FogEnemyAnimation extends EnemyAnimations {
        public FogEnemyAnimation(String enemySkinPrefix, Skin skin) {
            super(enemySkinPrefix, skin);
            register("ATTACKING", createAnimationCouple(0.02f, skin::getRegion, 6, enemySkinPrefix, "attack"));
        }
    }
}
