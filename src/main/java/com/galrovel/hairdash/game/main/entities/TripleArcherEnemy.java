/*
 * Defines an enemy that reuses the archer controller but fires through a projectile launcher built
 * from a triple-knife projectile factory, and also defines its animation set. The static factory
 * reduces the spawn direction to a single health-point direction. The package-private constructor
 * takes the projectile factory as a parameter, so a subclass can supply another one. The
 * controller is built inside the Enemy super call and then linked back to this enemy.
 * TripleArcherAnimation derives its attack frame timings from an attack speed.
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
import com.galrovel.hairdash.utilities.audio.AudioControllers;

public class TripleArcherEnemy extends Enemy {
    private static final int ARCHER_ATTACK_RANGE = 100;
    private final static float HEIGHT = 59;
    public static final float ATTACK_SPEED = .24f;

    public static TripleArcherEnemy createTripleArcherEnemy(Vector2 spawningPos, Direction spawningDirection, Player target, Skin skin, EntitiesContainer artilleries,
                                                            EntitiesSpeedManager entitiesSpeedManager, EnemyAnimation standardAnimations, int enemyLevel, EntitiesLayer container, Consumer<Actor> corpseConsumer, int spawningId) {

        // Exactly one entry: Direction.RIGHT maps to HPDirection.RIGHT and every other direction
        // maps to LEFT.
        Array<HPDirection> hpDirections = new Array<>(1);
        hpDirections.add(spawningDirection == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);

        return new TripleArcherEnemy(spawningPos, hpDirections, target, skin, artilleries, container, entitiesSpeedManager, standardAnimations,
                corpseConsumer, enemyLevel, spawningId, ProjectileLauncherEnemyComponent.tripleKnife());
    }

    /**
     * The static factory always passes tripleKnife(), while TripleArcherHardEnemy passes
     * tripleKnifeFast() through this constructor.
     */
    TripleArcherEnemy(Vector2 spawningPos, Array<HPDirection> healthPointDirections, Player target, Skin skin, EntitiesContainer container,
                              EntitiesLayer layer, EntitiesSpeedManager entitiesSpeedManager, EnemyAnimation animations,
                              Consumer<Actor> corpseConsumer, int enemyLevel, int id, ProjectileLauncherEnemyComponent.ProjectileFactory projectileFactory) {
        super(
                spawningPos, healthPointDirections, HEIGHT,
                new TripleArcherEnemyController(container, target, layer, skin, id, projectileFactory, enemyLevel),
                animations, skin,
                entitiesSpeedManager, AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class), 1, Shadow.ShadowType.SMALL, corpseConsumer);
        // The controller is created inside the super(...) arguments, before this can be
        // referenced, so the back-link can only be set after super returns.
        controller.set_this(this);
        // Raises the actor by 7 units after the base class has placed it at spawningPos.
        moveBy(0, 7);
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return false;
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.TRIPLE_ARCHER;
    }

    private static class TripleArcherEnemyController extends ArcherEnemy.ArcherEnemyController {

        TripleArcherEnemyController(EntitiesContainer container, Player target, EntitiesLayer entitiesLayer, Skin skin, int id, ProjectileLauncherEnemyComponent.ProjectileFactory projectileFactory,
                                    int enemyLevel) {
            // The launcher component is made by a lambda that receives the controller, because the
            // controller does not exist yet while its own constructor arguments are being
            // evaluated; 160 is passed both to the archer controller and to the component.
            super(container, target, 160f, entitiesLayer,
                    (controller) -> new ProjectileLauncherEnemyComponent(target, controller, entitiesLayer, projectileFactory, 160, skin)
                    , id, enemyLevel);
        }

    }

    public static class TripleArcherAnimation extends EnemyAnimations {

        /**
         * Example with attackSpeed .24: the pre-attack frame time is .24, the old total is .72,
         * and the post-attack frame time is (.72 - .24) / 5 = .096.
         */
        public TripleArcherAnimation(String enemySkinPrefix, Skin skin, float attackSpeed) {
            super(enemySkinPrefix, skin);
            int oldAttackFrameNB = 1;
            int framePreAttackNB = 1;
            int framePostAttackNB = 5;
            float oldAttackFrameDelay = attackSpeed * oldAttackFrameNB;

            float timePerFramePreAttack = oldAttackFrameDelay / 1;
            float oldTotalAttackDuration = attackSpeed * 3;
            // the remaining attack time is spread evenly over the post-attack frames
            float timePerFramePostAttack = (oldTotalAttackDuration - timePerFramePreAttack * framePreAttackNB) / framePostAttackNB;
            // Seven durations, two at the pre-attack time and five at the post-attack time,
            // matching the 7 attack frames registered below; with .24 they add up to .48 + .48 =
            // .96.
            float[] attackDurations = {timePerFramePreAttack, timePerFramePreAttack, timePerFramePostAttack, timePerFramePostAttack, timePerFramePostAttack, timePerFramePostAttack, timePerFramePostAttack};

            register("ATTACKING", createAnimationCouple(attackDurations, skin::getRegion, 7, enemySkinPrefix,
                    "attack"));
            // Landing plays 15 frames at a fixed .04 each, .6 in total, whatever the attack speed.
            register("LANDING", createAnimationCouple(.04f, skin::getRegion, 15, enemySkinPrefix,
                    "land"));
        }
    }
}
