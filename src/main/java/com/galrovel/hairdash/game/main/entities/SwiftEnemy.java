/*
 * Builds a fast enemy whose hit points alternate sides, starting from its facing direction. Its
 * SwiftController passes a range of 28 to the base controller and hides the points layer as the
 * enemy dies. SwiftAnimation registers its frames and scales the attack animation's length from
 * the given attack speed. As in StandardEnemy, the controller is linked back after super and the
 * actor is raised 7 units.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.SwiftEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

public class SwiftEnemy extends Enemy {

    private static final float HEIGHT = 54;
    private static final int ATTACK_FRAME = 14;
    public static final float ATTACK_SPEED = 0.25f;

    public static SwiftEnemy createSwiftEnemy(Vector2 pos, Direction dir, int nbHP, Player target, Skin skin, EntitiesContainer container,
                                                        EntitiesSpeedManager speedManager, Bonuses.BonusCreator bonusCreator, EnemyAnimation animations,
                                                      int relativeLevel, CameraShakeManager shakeManager, Consumer<Actor> deadWeaponConsumer, int level){

        // The alternating hit points come from buildHP.
        Array<HPDirection> hp = buildHP(dir, nbHP);
        return new SwiftEnemy(pos, hp, target, skin, container, speedManager, animations, shakeManager, bonusCreator,
                              deadWeaponConsumer, relativeLevel, level);
    }

    SwiftEnemy(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin, EntitiesContainer container, EntitiesSpeedManager speedManager,
               EnemyAnimation animations, CameraShakeManager shakeManager, Bonuses.BonusCreator bonusCreator, Consumer<Actor> deadWeaponConsumer,
               int relativeLevel, int level) {
        super(pos, hp, HEIGHT, new SwiftController(container, target, shakeManager, level, relativeLevel), animations, skin, speedManager,
              AudioControllers.getINSTANCE().get(SwiftEnemyAudioController.class), ATTACK_FRAME, Shadow.ShadowType.SMALL, deadWeaponConsumer);
        // The controller is linked back to this enemy only after super has run.
        controller.set_this(this);
        moveBy(0, 7);
    }

    // hit points alternate sides, starting with the given direction
    static Array<HPDirection> buildHP(Direction dir, int nbHP){
        // Ordered array. The first point is always added, so an nbHP of 0 or 1 yields one point,
        // and a negative nbHP fails when the capacity is allocated.
        Array<HPDirection> hp = new Array<>(true, nbHP);
        hp.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        Direction lastDir = dir;
        // Each later point flips side: RIGHT with nbHP 4 gives RIGHT, LEFT, RIGHT, LEFT.
        for(int i=1; i<nbHP; i++){
            HPDirection hpDir = lastDir == Direction.RIGHT ? HPDirection.LEFT : HPDirection.RIGHT;
            hp.add(hpDir);
            lastDir = lastDir.opposite();
        }
        return hp;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return true;
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.SWIFT;
    }

    static class SwiftController extends EnemyController {

        SwiftController(EntitiesContainer container, Player target, CameraShakeManager shakeManager,
                               int level, int relativeLevel) {
            // 28 is the range handed to EnemyController, far below the shield enemy's 115.
            super(container, target, shakeManager, 28, level, relativeLevel);
        }

        @Override
        void startDying() {
            // The points layer is hidden before the base dying logic runs.
            _this.getPointsLayer().setVisible(false);
            super.startDying();
        }
    }

    public static class SwiftAnimation extends EnemyAnimations {
        public SwiftAnimation(String enemySkinPrefix, Skin skin, float attackSpeed) {
            super(skin);
            // Twenty attack frames at attackSpeed × 3 / 20 each make the attack last three times
            // attackSpeed. With ATTACK_SPEED 0.25, that is 0.0375s per frame and 0.75s in total.
            register("ATTACKING", createAnimationCouple(attackSpeed * 3 /20, skin::getRegion, 20, enemySkinPrefix, "attack"));
            // IDLE is a single run frame, so it shows a still pose.
            register("IDLE", createAnimationCouple(10, skin::getRegion, 1, enemySkinPrefix, "run", true));
            register("RUNNING", createAnimationCouple(0.07f, skin::getRegion, 6, enemySkinPrefix, "run", true));
            register("RUN_BUFFER", createAnimationCouple(0.2f, skin::getRegion, 1, enemySkinPrefix, "run", true));
            register("STAGGERED", createAnimationCouple(10, skin::getRegion, 1, enemySkinPrefix, "stagger"));
            register("SPAWNING", createAnimationCouple(10, skin::getRegion, 1, enemySkinPrefix, "arrival"));
            // DYING reuses the stagger frame.
            register("DYING", createAnimationCouple(10, skin::getRegion, 1, enemySkinPrefix, "stagger", true));
            // Eleven landing frames at 0.02s each make a 0.22s landing.
            register("LANDING", createAnimationCouple(0.02f, skin::getRegion, 11, enemySkinPrefix, "land"));
            register("DASHING", createAnimationCouple(0.1f, skin::getRegion, 1, enemySkinPrefix, "dash", true));
        }
    }
}
