/*
 * Defines a faster variant of SwiftEnemy whose hit points alternate between sides. The static
 * factory builds the HP sequence from a starting direction and a count. It then hands that
 * sequence, with the shared game services, to the private constructor, which forwards everything
 * to SwiftEnemy and attaches the angry action to the view. The overrides only swap constants:
 * shorter landing and spawning timings, a run speed of 240, flashing during attacks and the
 * SWIFT_FAST quest message.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

public class SwiftFastEnemy extends SwiftEnemy {

  public static final float ATTACK_SPEED = 0.15f;
  private static final float HEIGHT = 54;
  private static final int ATTACK_FRAME = 14;

  /**
   * Private, so createSwiftFastEnemy is the only way to build one. The angry action is added after
   * super(...) so that it uses the inherited viewActor.
   */
  private SwiftFastEnemy(Vector2 pos, Array<HPDirection> hps, Player target, Skin skin,
                         EntitiesContainer container,
                         EntitiesSpeedManager speedManager,
                         EnemyAnimation animations,
                         CameraShakeManager shakeManager,
                         Bonuses.BonusCreator bonusCreator,
                         Consumer<Actor> deadWeaponConsumer,
                         int relativeLevel,
                         int level) {
    super(pos, hps, target, skin, container, speedManager, animations, shakeManager, bonusCreator,
        deadWeaponConsumer, relativeLevel, level);
    EnemyViewActor.addAngryAction(viewActor, this);
  }


  public static SwiftFastEnemy createSwiftFastEnemy(Vector2 pos,
                                                    Direction dir,
                                                    int nbHP,
                                                    Player target,
                                                    Skin skin, EntitiesContainer container,
                                                    EntitiesSpeedManager speedManager,
                                                    Bonuses.BonusCreator bonusCreator,
                                                    EnemyAnimation animations,
                                                    int relativeLevel,
                                                    CameraShakeManager shakeManager,
                                                    Consumer<Actor> deadWeaponConsumer,
                                                    int level) {


    // An ordered libGDX Array presized to nbHP. The first entry is added unconditionally, so an
    // nbHP of 0 or 1 still yields exactly one entry.
    Array<HPDirection> hp = new Array<HPDirection>(true, nbHP);

    hp.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
    Direction lastDir = dir;
    // Each later entry is LEFT when lastDir is RIGHT and RIGHT otherwise, and lastDir then
    // advances through opposite(). For dir RIGHT and nbHP 3: RIGHT first, then LEFT because
    // lastDir is RIGHT, then a third entry chosen from the value of RIGHT.opposite().
    for (int i = 1; i < nbHP; ++i) {
      hp.add(lastDir == Direction.RIGHT ? HPDirection.LEFT : HPDirection.RIGHT);
      lastDir = lastDir.opposite();
    }


    return new SwiftFastEnemy(pos, hp, target, skin, container, speedManager, animations,
        shakeManager, bonusCreator, deadWeaponConsumer, relativeLevel, level);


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
    return Quest.EnemyMessage.SWIFT_FAST;
  }


  @Override
  protected float getRunSpeed() {
    return 240f;
  }
}
