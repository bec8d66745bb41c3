/*
 * Builds an enemy that summons falling clouds onto the player. The factory turns the spawn
 * direction into a single health direction, and the constructor wires a controller to a cloud
 * spawner component. The component's callback creates a one-shot cloud at a given x, drops it 40
 * units over 2 seconds and adds it to the entities layer. The controller hands running and
 * attacking updates to that component, and startCloudAttack starts the attack with delayed FX and
 * three flashes. set_this must run after super construction so the controller and the component
 * both get the enemy; dying removes any attack FX.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ArcherEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.enemies.clouds.AngryCloud;
import com.galrovel.hairdash.game.main.entities.enemies.clouds.OneTimeAngryCloud;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;

public class CloudSummonerEnemy extends Enemy {

    public static final float ATTACK_SPEED = 0.18f;
    private static final float HEIGHT = 59;
    /**
     * Passed to the Enemy constructor as the attack frame, alongside the attack animation
     * registered in CloudSummonerAnimation.
     */
    final static int ATTACK_FRAME = 9;

    @Override
    protected float getRunSpeed() {
        return 165;
    }

    /**
     * Only RIGHT maps to HPDirection.RIGHT; LEFT, the only other Direction value, gives
     * HPDirection.LEFT, so the health list always has exactly one entry.
     */
    public static CloudSummonerEnemy createCloudSummonerEnemy(Vector2 pos, Direction dir, Player target, Skin skin, EntitiesContainer container, EntitiesSpeedManager speedManager, EnemyAnimation standardAnimations, int relativeLevel, EntitiesLayer entitiesLayer, Consumer<Actor> deadWeaponConsumer, int level) {
        Array<HPDirection> hp = new Array<>(1);
        hp.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        return new CloudSummonerEnemy(pos, hp, target, skin, container, entitiesLayer, speedManager, standardAnimations, deadWeaponConsumer, relativeLevel, level);
    }

    private CloudSummonerEnemy(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin, EntitiesContainer container, EntitiesLayer entitiesLayer, EntitiesSpeedManager speedManager, EnemyAnimation standardAnimations, Consumer<Actor> deadWeaponConsumer, int relativeLevel, int level) {
        // The controller and the spawner component both get the player's range minus 5, so they
        // work with the same distance.
        super(pos, hp, HEIGHT, new CloudSummonerController(container, target, target.getRange() - 5,
                entitiesLayer, controller -> new CloudSpawnerComponent(target, controller, xPosition -> {
            // Each spawn creates a fresh one-shot cloud that follows the target, with its own FX,
            // shadow and landing shake callbacks.
            AngryCloud angryCloud = new OneTimeAngryCloud(entitiesLayer::addCloudFX, entitiesLayer::addShadow,
                    () -> CameraShakeWrappers.tankEnemyLandsHitShake(entitiesLayer.getShakeManager()), speedManager, skin);
            angryCloud.track(target);
            angryCloud.setX(xPosition);
            // The cloud is placed 40 units above its final height and eased back down by the -40
            // move over 2 s, so it ends at the height it had before the offset.
            angryCloud.moveBy(0, 40);
            angryCloud.addAction(Actions.moveBy(0, -40, 2, Interpolation.pow2));
            entitiesLayer.addCloud(angryCloud);
        }, target.getRange() - 5), level, skin, relativeLevel),
                standardAnimations, skin, speedManager,
                AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class), ATTACK_FRAME, Shadow.ShadowType.SMALL, deadWeaponConsumer);
        // set_this cannot be called inside the super(...) arguments because the instance does not
        // exist yet, so the controller and its component learn the enemy only here.
        controller.set_this(this);
        moveBy(0, 7);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.CLOUD_SUMMONER;
    }

    public static class CloudSummonerAnimation extends EnemyAnimations {

        public CloudSummonerAnimation(String enemySkinPrefix, Skin skin) {
            super(enemySkinPrefix, skin);
            register("ATTACKING", createAnimationCouple(0.1f, skin::getRegion, 10, enemySkinPrefix,
                    "attack"));
        }
    }

    /**
     * Drives the summoner's states by delegating run and attack updates to its
     * CloudSpawnerComponent and by adding the spawn and attack effects to the entities layer.
     */
    public static class CloudSummonerController extends EnemyController implements CloudSpawnerComponent.CloudSpawnerEnemyController {

        private final EntitiesLayer entitiesLayer;
        /**
         * Not final because setCloudSpawnerComponent can replace it.
         */
        private CloudSpawnerComponent cloudSpawnerComponent;
        private final Skin skin;
        /**
         * Holds the latest attack effect so startDying can remove it; it stays null until the
         * first attack.
         */
        private AnimationActor fx;

        CloudSummonerController(EntitiesContainer container, Player t, float range, EntitiesLayer
                entitiesLayer,
                                Function<CloudSpawnerComponent.CloudSpawnerEnemyController, CloudSpawnerComponent>
                                        projectileComponentFactory, int level, Skin skin, int relativeLevel) {
            super(container, t, entitiesLayer.getShakeManager(), range, level, relativeLevel);
            this.entitiesLayer = entitiesLayer;
            // The factory receives this controller so the component can call back into it; note
            // that skin is assigned only after the component is built.
            this.cloudSpawnerComponent = projectileComponentFactory.apply(this);
            this.skin = skin;
        }

        @Override
        void startSpawning(Runnable addEnemyToContainer) {
            super.startSpawning(addEnemyToContainer);
            // This local fx shadows the field, so startDying does not remove the spawn effect.
            AnimationActor fx = new AnimationActor(new Animation<TextureRegion>(0.04f,
                    skin.getRegion("Entities/Enemies/Cloud_summoner/spawn_FX_1"), skin.getRegion("Entities/Enemies/Cloud_summoner/spawn_FX_2"), skin
                    .getRegion("Entities/Enemies/Cloud_summoner/spawn_FX_3"), skin.getRegion("Entities/Enemies/Cloud_summoner/spawn_FX_4"), skin.getRegion
                    ("Entities/Enemies/Cloud_summoner/spawn_FX_5"), skin.getRegion("Entities/Enemies/Cloud_summoner/spawn_FX_6")));
            // Centres the spawn effect on the enemy's x at a fixed height of 100.
            fx.setPosition(_this.getX() - fx.getWidth() / 2, 100);
            entitiesLayer.addFX(fx);
        }

        @Override
        boolean canFireBehindEnemy() {
            return true;
        }


        @Override
        void set_this(Enemy e) {
            super.set_this(e);
            // Only the component held at this moment gets the enemy; one set later through
            // setCloudSpawnerComponent does not get setEnemy from here.
            cloudSpawnerComponent.setEnemy(e);
        }

        @Override
        void updateRunning(float delta) {
            cloudSpawnerComponent.updateRunning(delta);
        }

        @Override
        void updateAttacking(float delta) {
            // The attacking update does not pass delta on to the component.
            cloudSpawnerComponent.updateAttacking();
        }

        @Override
        public void startCloudAttack() {
            // The component's interface entry point into the normal attack start below.
            startAttacking();
        }

        @Override
        void startAttacking() {
            super.startAttacking();
            fx = new AnimationActor(new Animation<TextureRegion>(0.06f,
                    skin.getRegion("Entities/Enemies/Cloud_summoner/attack_FX_1"), skin.getRegion("Entities/Enemies/Cloud_summoner/attack_FX_2"), skin
                    .getRegion("Entities/Enemies/Cloud_summoner/attack_FX_3"), skin.getRegion("Entities/Enemies/Cloud_summoner/attack_FX_4"), skin.getRegion
                    ("Entities/Enemies/Cloud_summoner/attack_FX_5"), skin.getRegion("Entities/Enemies/Cloud_summoner/attack_FX_6"), skin.getRegion
                    ("Entities/Enemies/Cloud_summoner/attack_FX_7"), skin.getRegion("Entities/Enemies/Cloud_summoner/attack_FX_8"), skin.getRegion
                    ("Entities/Enemies/Cloud_summoner/attack_FX_9")));
            // Puts the effect 42 units from the enemy on its facing side. With a width of 100
            // facing LEFT, x = enemyX - 58; facing RIGHT, x = enemyX - 42.
            fx.setPosition(_this.getX() - (_this.dir == Direction.LEFT ? fx.getWidth() - 42 : 42), 120);
            // scaleX is -v, so LEFT gives 1 and RIGHT gives -1, which mirrors the art when facing
            // right.
            fx.setScale(-_this.dir.v, 1);
            // The effect joins the layer 0.7 s after the attack starts, through the view actor's
            // actions.
            _this.viewActor.addAction(Actions.delay(0.7f, Actions.run(() -> entitiesLayer.addFX(fx))));
            // The delays add up, so the flash turns on at 0.3, 0.55 and 0.7 s and off 0.05 s after
            // each; the last flash matches the effect's appearance at 0.7 s.
            _this.viewActor.addAction(Actions.sequence(Actions.delay(0.3f, Actions.run(() -> _this.viewActor.enableAttackFlash(1f))),
                    Actions.delay(0.05f, Actions.run(() -> _this.viewActor.disableAttackFlash())),
                    Actions.delay(0.2f, Actions.run(() -> _this.viewActor.enableAttackFlash(1f))),
                    Actions.delay(0.05f, Actions.run(() -> _this.viewActor.disableAttackFlash())),
                    Actions.delay(0.1f, Actions.run(() -> _this.viewActor.enableAttackFlash(1f))),
                    Actions.delay(0.05f, Actions.run(() -> _this.viewActor.disableAttackFlash()))
            ));
        }

        @Override
        void startDying() {
            super.startDying();
            // fx is null if the enemy dies before its first attack.
            if (fx != null) {
                fx.remove();
            }
        }

        @Override
        public EnemyController getController() {
            return this;
        }

        public void setCloudSpawnerComponent(CloudSpawnerComponent cloudSpawnerComponent) {
            this.cloudSpawnerComponent = cloudSpawnerComponent;
        }
    }


}
