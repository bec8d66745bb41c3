/*
 * Defines a hard swift enemy built directly on Enemy rather than on SwiftEnemy, with hit points
 * listed one by one from a direction list. The factory turns that list into HP entries via
 * createHP and calls the package-private constructor. That constructor wires a
 * SwiftHardController, the swift audio controller, a small shadow and the height and attack-frame
 * constants into Enemy, then gives the controller its back-reference. The controller hides the
 * points layer when dying, and SwiftHardAnimation registers the frame sequences for each named
 * state.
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

import java.util.List;

public class SwiftHardEnemy extends Enemy {

  public static final float ATTACK_SPEED = 0.4f;
  private static final float HEIGHT = 54;
  private static final int ATTACK_FRAME = 14;

  /**
   * Package-private so that SwiftHardGoldEnemy can extend it. The controller is created before
   * this exists, and startDying reads _this, so set_this must run right after super. moveBy(0, 7)
   * then shifts the enemy 7 units along y from pos.
   */
  SwiftHardEnemy(Vector2 pos, Array<HPDirection> hps, Player target, Skin skin,
                 EntitiesContainer container,
                 EntitiesSpeedManager speedManager,
                 EnemyAnimation animations,
                 CameraShakeManager shakeManager,
                 Bonuses.BonusCreator bonusCreator,
                 Consumer<Actor> deadWeaponConsumer,
                 int relativeLevel, int level) {
    super(pos, hps, HEIGHT, new SwiftHardController(container,
            target,
            shakeManager,
            level,
            relativeLevel),
        animations,
        skin,
        speedManager,
        AudioControllers.getINSTANCE().get(SwiftEnemyAudioController.class), ATTACK_FRAME,
        Shadow.ShadowType.SMALL,
        deadWeaponConsumer);
    controller.set_this(this);
    moveBy(0, 7);
  }


  public static SwiftHardEnemy createSwiftHardEnemy(Vector2 pos,
                                                    List<Direction> dirs,
                                                    Player target, Skin skin,
                                                    EntitiesContainer container,
                                                    Bonuses.BonusCreator bonusCreator,
                                                    EntitiesSpeedManager speedManager,
                                                    EnemyAnimation animations,
                                                    int relativeLevel,
                                                    CameraShakeManager shakeManager,
                                                    Consumer<Actor> deadWeaponConsumer,
                                                    int level) {


    Array<HPDirection> hp = createHP(dirs);

    return new SwiftHardEnemy(pos, hp, target, skin, container, speedManager, animations,
        shakeManager, bonusCreator, deadWeaponConsumer, relativeLevel, level);
  }

  /**
   * Maps each direction to the opposite HP side, keeping the order. For example, [RIGHT, LEFT]
   * gives [LEFT, RIGHT], and an empty list gives an empty array. SwiftHardGoldEnemy reuses this
   * method.
   */
  static Array<HPDirection> createHP(List<Direction> dirs) {
    Array<HPDirection> hp = new Array<HPDirection>(dirs.size());


    for (Direction dir : dirs) {
      hp.add(dir == Direction.RIGHT ? HPDirection.LEFT : HPDirection.RIGHT);
    }
    return hp;
  }

  @Override
  public Quest.EnemyMessage getMessageType() {
    return Quest.EnemyMessage.HARD_SWIFT;
  }

  /**
   * Passes 28 as the attack range argument, the same slot that TankController fills with its
   * ATTACK_RANGE of 52.
   */
  static class SwiftHardController extends EnemyController {

    SwiftHardController(EntitiesContainer container, Player target,
                        CameraShakeManager shakeManager,
                        int level,
                        int relativeLevel) {
      super(container, target, shakeManager, 28f, level, relativeLevel);
    }


    /**
     * Hides the points layer first, then hands over to the inherited dying sequence.
     */
    @Override
    void startDying() {
      _this.getPointsLayer().setVisible(false);
      super.startDying();
    }


  }

  public static class SwiftHardAnimation extends EnemyAnimations {
    public SwiftHardAnimation(String enemySkinPrefix, Skin skin, float attackSpeed) {
      super(skin);
      // The attack value is attackSpeed·3/26 across 26 frames. For ATTACK_SPEED 0.4 it is about
      // 0.046, and multiplied by the 26 frames it gives 1.2, which is three times attackSpeed.
      register("ATTACKING", createAnimationCouple(attackSpeed * 3 / 26,
          skin::getRegion,
          26, enemySkinPrefix, "attack"));
      // IDLE and RUN_BUFFER reuse the run frames with one frame each, and DYING reuses the stagger
      // frame, so no separate idle or death frames are looked up.
      register("IDLE", createAnimationCouple(10,
          skin::getRegion,
          1, enemySkinPrefix, "run", true));

      // Running

      register("RUNNING", createAnimationCouple(
          0.07f,

          skin::getRegion,
          6, enemySkinPrefix, "run", true));

      register("RUN_BUFFER", createAnimationCouple(0.2f,
          skin::getRegion,
          1, enemySkinPrefix, "run", true));

      register("STAGGERED", createAnimationCouple(10,
          skin::getRegion,
          1, enemySkinPrefix, "stagger"));

      // Spawning

      register("SPAWNING", createAnimationCouple(10,
          skin::getRegion,
          1, enemySkinPrefix, "arrival"));

      // Dying

      register("DYING", createAnimationCouple(10,
          skin::getRegion,
          1, enemySkinPrefix, "stagger", true));


      // Landing

      register("LANDING", createAnimationCouple(0.02f,
          skin::getRegion,
          11, enemySkinPrefix, "land"));

      // Dashing

      register("DASHING", createAnimationCouple(0.1f,
          skin::getRegion,
          1, enemySkinPrefix, "dash", true));

    }
  }
}
