/*
 * Defines a ranged enemy that runs toward the player until within attack range, then shows a
 * flickering warning strip and, on a set animation frame, fires a horizontal ray. The factory
 * builds an enemy with a single HP on the side it faces, and the enemy hands itself to its
 * controller, which reads tuning values from JSON. startAttacking places the warning;
 * updateAttacking removes it on the fire frame, lays ray tiles and a muzzle effect, and hits the
 * player if near enough; startDying clears any pending warning. The nested animation class
 * registers attack and landing frames.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ArcherEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.free_projectiles.KillerRay;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.json.JsonData;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.TextureUtils;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Map;

public class DwarfGunnerEnemy extends Enemy {
    public static final float ATTACK_SPEED = 0.18f;
    private static final float HEIGHT = 59;
    private static final int ATTACK_FRAME = 0;

    public static DwarfGunnerEnemy createDwarfGunnerEnemy(Vector2 pos, Direction dir, Player target, Skin skin, EntitiesContainer container, Bonuses.BonusCreator bonusCreator, EntitiesSpeedManager speedManager, EnemyAnimation standardAnimations, int relativeLevel, EntitiesLayer layer, Consumer<Actor> deadWeaponConsumer, int level) {
        Array<Enemy.HPDirection> hp = new Array<>(1);
        // The single HP sits on the side the enemy faces.
        hp.add(dir == Direction.RIGHT ? Enemy.HPDirection.RIGHT : Enemy.HPDirection.LEFT);
        return new DwarfGunnerEnemy(pos, hp, target, skin, container, layer, speedManager, standardAnimations, bonusCreator, deadWeaponConsumer, relativeLevel, level);
    }

    private DwarfGunnerEnemy(Vector2 pos, Array<Enemy.HPDirection> hp, Player target, Skin skin, EntitiesContainer container, EntitiesLayer layer, EntitiesSpeedManager speedManager, EnemyAnimation standardAnimations, Bonuses.BonusCreator bonusCreator, Consumer<Actor> deadWeaponConsumer, int relativeLevel, int level) {
        super(pos, hp, HEIGHT, new DwarfGunnerEnemyController(container, target, layer, skin, level, relativeLevel), standardAnimations, skin, speedManager, AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class), 0, Shadow.ShadowType.SMALL, deadWeaponConsumer);
        // The controller is built before the enemy exists, so it only gets its reference to the
        // enemy here.
        controller.set_this(this);
        moveBy(0, 7);
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return false;
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.DWARF_GUNNER;
    }

    public static class DwarfGunnerEnemyController extends EnemyController  {
        private final EntitiesLayer layer;
        private final Skin skin;
        private final int attackFrame;
        private final int attackRange;
        private final int fireRange;
        private final int warningHeight;
        private final int warningYOffset;
        private final int fireRayTileWidth;
        private final int fireFXXOffset;
        private final int fireFXYOffset;
        private final int fireRayXOffset;
        private final int fireRayYOffset;
        /**
         * Cleanup for the warning strip now on screen. It starts as a no-op, so dying before any
         * attack does nothing extra.
         */
        private Runnable prepareToFireFxToRemove = Utility.nullRunnable();

        DwarfGunnerEnemyController(EntitiesContainer container, Player target, EntitiesLayer layer, Skin skin, int level, int relativeLevel) {
            super(container, target, layer.getShakeManager(), 0f, level, relativeLevel);
            this.layer = layer;
            this.skin = skin;
            final JsonDataReader dataReader = ServiceProvider.get(JsonDataReader.class);
            final String path = "Entities/Enemies/Gunner/dwarf_gunner_data.json";
            // Only the first entry of the "data" category is used.
            JsonData data = dataReader.getCategory(path, "data").get(0);
            attackFrame = data.getInt("attackFrame");
            attackRange = data.getInt("attackRange");
            fireRayTileWidth = data.getInt("fireRayTileWidth");
            fireRange = data.getInt("fireRange");
            warningHeight = data.getInt("warningHeight");
            warningYOffset = data.getInt("warningYOffset");
            fireFXXOffset = data.getInt("fireFXXOffset");
            fireFXYOffset = data.getInt("fireFXYOffset");
            fireRayXOffset = data.getInt("fireRayXOffset");
            fireRayYOffset = data.getInt("fireRayYOffset");
        }

        @Override
        void updateRunning(float delta) {
            // Only horizontal distance matters; height differences are ignored.
            if (Math.abs(_this.getX() - target.getX()) <= attackRange) {
                startAttacking();
            } else {
                runTowardsTarget(delta);
            }
        }

        @Override
        void startAttacking() {
            super.startAttacking();
            float startX = _this.getX() + _this.getDir().v * fireRayXOffset;
            // Width is fireRange minus the ray offset, for example 300 - 30 = 270. Facing right,
            // the strip starts 2 px past startX. Facing left, it is shifted a full width plus 2 to
            // the left, so it ends 2 px short of startX. The y position is fixed at 120 plus the
            // offset, not relative to the enemy.
            final TextureActor fireWarning = createFireWarning(skin, warningHeight, fireRange - Math.abs(fireRayXOffset), startX - (_this.dir == Direction.LEFT ? fireRange - Math.abs(fireRayXOffset) + 2 : - 2), 120 + warningYOffset);
            // The added step fades the warning out over 0.1 s and then removes it. It runs either
            // when the shot fires or when the enemy dies.
            prepareToFireFxToRemove = Utility.wrap(prepareToFireFxToRemove, () -> {
                fireWarning.clearActions();
                fireWarning.addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor(fireWarning)));
            });
            layer.addFX(fireWarning);
            // Sends the strip behind the other FX so it doesn't cover them.
            fireWarning.toBack();
        }

        @Override
        void startDying() {
            super.startDying();
            // Without this, a warning placed by an unfinished attack would stay on screen after
            // death.
            prepareToFireFxToRemove.run();
        }

        public static TextureActor createFireWarning(Skin skin, int warningHeight, int fireRange, float posX, float posY) {
            final TextureActor fireWarning = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
            fireWarning.setHeight(warningHeight);
            fireWarning.setWidth(fireRange);
            // A centred origin makes the strip grow up and down from its middle line.
            fireWarning.setOrigin(Align.center);
            fireWarning.setPosition(posX, posY);
            fireWarning.getColor().a = 0;
            fireWarning.setScale(1, 0.1f);
            // Two things run in parallel. The alpha flicker takes 1.2 s per cycle
            // (0.2+0.3+0.2+0.2+0.1+4×0.05). The vertical scale grows from 0.1 to 1 over 1.5 s;
            // later repeats scale to the size already reached, so they change nothing.
            fireWarning.addAction(Actions.forever(Actions.parallel(Actions.sequence(Actions.alpha(0.7f, 0.2f), Actions.alpha(0.2f, 0.3f), Actions.alpha(0.8f, 0.2f), Actions.alpha(0.3f, 0.2f), Actions.alpha(0.9f, 0.1f), Actions.alpha(0.4f, 0.05f), Actions.alpha(0.9f, 0.05f), Actions.alpha(0.4f, 0.05f), Actions.alpha(0.9f, 0.05f)), Actions.scaleTo(1, 1, 1.5f))));
            return fireWarning;
        }

        @Override
        void updateAttacking(float delta) {
            moveBackToMinimalDistanceIfNeeded();
            // hasAttacked limits the shot to one per attack, even though the fire frame shows over
            // several updates.
            if (_this.viewActor.getCurrentFrameNumber() == attackFrame && !hasAttacked) {
                hasAttacked = true;
                prepareToFireFxToRemove.run();
                // Resetting to a no-op stops a later death from fading out a warning that is
                // already gone.
                prepareToFireFxToRemove = Utility.nullRunnable();
                float xStart = getRayStartX();
                final float yStart = _this.getY() + fireRayYOffset;
                AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class).fire();

                final Actor fireRayStartup = KillerRay.createKillerRayStartup(xStart + (_this.dir == Direction.LEFT ? 0 : 0), yStart, target.getX(), skin);
                final Actor fireRayEnd = KillerRay.createKillerRayEnd(xStart + _this.dir.v * fireRange -20 + 40 - (_this.dir == Direction.LEFT ? 0 : 44), yStart, target.getX(), skin);
                int i;
                // The startup actor is added first. Tiles then start 20 px out and stop before
                // fireRange - 20. For example, fireRange 200 and tile width 40 gives tiles at 20,
                // 60, 100 and 140.
                for (i = 20, layer.addProjectileFX(fireRayStartup); i < fireRange - 20; i += fireRayTileWidth) {
                    spawnKillerRay(xStart + i * _this.dir.v, yStart, layer);
                }
                layer.addProjectileFX(fireRayEnd);

                final CustomDurationAnimationActor fx = new CustomDurationAnimationActor(new CustomDurationAnimation(ServiceProvider.get(JsonDataReader.class).getFloatArrays("Entities/Enemies/Gunner/dwarf_gunner_animation_data.json").get("fire_FX"), TextureUtils.getRegions("Entities/Enemies/Gunner/", "dwarf_gunner_animation_data.json", "fire_FX", skin)));
                // The effect is mirrored horizontally when facing right.
                fx.setScale(_this.dir == Direction.RIGHT ? -1 : 1, 1);
                layer.addProjectileFX(fx);
                // Facing right adds 88, so X = 100 with offset 10 puts the effect at 198; facing
                // left it is at 110.
                fx.setPosition(_this.getX() + fireFXXOffset - (_this.dir == Direction.LEFT ? 0 : -88), _this.getY() + fireFXYOffset);
                // Damage depends on distance alone, not on the ray actors. The player is hit from
                // the side facing the enemy.
                if (Math.abs(_this.getX() - target.getX()) < fireRange) {
                    target.hit(_this, _this.dir.opposite());
                }
            }
            // Once the attack animation ends, the controller goes back to running, which can start
            // another attack.
            if (_this.viewActor.isAnimationFinished()) {
                startRunning();
            }
        }

        private float getRayStartX() {
            return _this.getX() + _this.dir.v * fireRayXOffset;
        }

        /**
         * Each tile is added both as a visual effect and as a free projectile in the container.
         * The startup and end pieces are only visual.
         */
        void spawnKillerRay(float xStart, float yStart, EntitiesLayer layer) {
            final KillerRay ray = KillerRay.createKillerRay(xStart, yStart, fireRayTileWidth, target.getX(), skin);
            layer.addProjectileFX(ray);
            container.addFreeProjectile(ray);
        }
    }

    public static class DwarfGunnerAnimation extends EnemyAnimations {

        public DwarfGunnerAnimation(String enemySkinPrefix, Skin skin) {
            super(enemySkinPrefix, skin);
            final JsonDataReader dataReader = ServiceProvider.get(JsonDataReader.class);
            final String path = "Entities/Enemies/Gunner/dwarf_gunner_animation_data.json";
            final Map<String, float[]> animationsDurations = dataReader.getFloatArrays(path);
            float[] attackDurations = animationsDurations.get("attack");
            // The number of attack frames equals the number of durations listed in the JSON.
            register("ATTACKING", createAnimationCouple(attackDurations, skin::getRegion, attackDurations.length, enemySkinPrefix, "attack"));
            // Landing uses 10 frames at 0.04 s each, 0.4 s in all.
            register("LANDING", createAnimationCouple(0.04f, skin::getRegion, 10, enemySkinPrefix, "land"));
        }
    }
}
