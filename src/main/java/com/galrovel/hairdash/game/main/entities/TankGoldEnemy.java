/*
 * Defines a gold tank that keeps the tank's single-side hit points but changes timings, speeds and
 * attack feedback, and counts its missed attacks. The factory builds nbHP entries, all on dir's
 * side, and calls the private constructor. That constructor chains to TankEnemy's
 * controller-taking constructor with a TankHardController, then attaches the angry action to the
 * view. Each missed attack raises missNB and reports the new count to the target player, and
 * TankHardAnimation gives the attack animation separate per-frame timings.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

public class TankGoldEnemy extends TankEnemy {
  public static final float ATTACK_SPEED = 0.25f;
  static final float HEIGHT = 84;
  /**
   * Counts missed attacks over this enemy's lifetime; this class never resets it.
   */
  private int missNB;


  public static TankGoldEnemy createTankGoldEnemy(Vector2 pos,
                                                  Direction dir,
                                                  int nbHP,
                                                  Player target,
                                                  Skin skin,
                                                  EntitiesContainer container,
                                                  EntitiesSpeedManager speedManager,
                                                  EntitiesLayer entitiesLayer,
                                                  EnemyAnimation animations,
                                                  Bonuses.BonusCreator bonusCreator,
                                                  CameraShakeManager shakeManager,
                                                  Consumer<Actor> deadWeaponConsumer,
                                                  int relativeLevel,
                                                  int level) {

    Array<HPDirection> hp = new Array<HPDirection>(nbHP);

    final HPDirection hpDirection = dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT;
    for (int i = 0; i < nbHP; i++) {
      hp.add(hpDirection);
    }
    return new TankGoldEnemy(pos, hp, target, skin, container, speedManager, entitiesLayer,
        bonusCreator,
        animations, shakeManager, deadWeaponConsumer, relativeLevel, level);
  }


  private TankGoldEnemy(Vector2 pos, Array<HPDirection> hps,
                        Player target,
                        Skin skin,
                        EntitiesContainer container, EntitiesSpeedManager speedManager,
                        EntitiesLayer entitiesLayer,
                        Bonuses.BonusCreator bonusCreator,
                        EnemyAnimation animations, CameraShakeManager shakeManager,
                        Consumer<Actor> deadWeaponConsumer,
                        int relativeLevel, int level) {
    // Chains to the second TankEnemy constructor so that the TankHardController replaces the plain
    // TankController. The angry action follows super so that it can use the inherited viewActor.
    super(pos, hps, skin, new TankHardController(container, target, shakeManager,
        level, relativeLevel), speedManager, entitiesLayer, animations, deadWeaponConsumer);

    EnemyViewActor.addAngryAction(viewActor, this);
  }

  @Override
  protected float getLandingDuration() {
    return 0.112f;
  }

  @Override
  protected float getSpawningDuration() {
    return 0.3f;
  }


  @Override
  public boolean doesFlashDuringAttack() {
    return true;
  }

  @Override
  public Quest.EnemyMessage getMessageType() {
    return Quest.EnemyMessage.TANK_GOLD;
  }

  /**
   * The pre-increment means the first miss reports 1, the second reports 2, and so on.
   */
  @Override
  protected void onAttackMissed(Player target) {
    target.onTankMissedHisAttack(this, ++missNB);
  }

  @Override
  protected float getRunSpeed() {
    return 240;
  }

  @Override
  protected float getPushBackSpeed() {
    return 108;
  }


  /**
   * Adds no overrides, so it behaves like TankController, including the 52 attack range and the
   * tank hit shake.
   */
  private static class TankHardController extends TankController {

    TankHardController(EntitiesContainer container, Player target,
                       CameraShakeManager shakeManager, int level,
                       int relativeLevel) {
      super(container, target, shakeManager, level, relativeLevel);

    }


  }

  public static class TankHardAnimation extends EnemyAnimations {

    public TankHardAnimation(String enemySkinPrefix, Skin skin, float attackSpeed) {
      super(enemySkinPrefix, skin);
      // The default per-frame value is attackSpeed·3/21, about 0.036 for 0.25. Indices 0 to 2 get
      // half of it, about 0.018, and the other twelve of the 15 entries keep the default. The 15
      // values therefore add up to about 0.48.
      float defaultAttackSpeed = attackSpeed * 3 / 21;
      float[] attacksSpeeds = new float[15];
      for (int i = 0; i < attacksSpeeds.length; ++i) {
        if (i < 3) {
          attacksSpeeds[i] = defaultAttackSpeed * 0.5f;
        } else if (i >= 18) {
          attacksSpeeds[i] = defaultAttackSpeed * 1.5f;
        } else {
          attacksSpeeds[i] = defaultAttackSpeed;
        }
      }
      // Uses the array overload so that each of the 15 attack frames gets its own timing.
      register("ATTACKING", createAnimationCouple(attacksSpeeds,
          skin::getRegion,
          15, enemySkinPrefix, "attack"));
      register("LANDING", createAnimationCouple(0.04f,
          skin::getRegion,
          7, enemySkinPrefix, "land"));


    }


  }

}
