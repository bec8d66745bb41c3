/*
 * Defines a gold variant of SwiftEnemy that differs only in its quest message. The factory passes
 * the starting direction and count to buildHP to construct the hit points. It then hands the
 * result, with the shared services, to the private constructor, which forwards everything
 * unchanged to SwiftEnemy. Unlike SwiftFastEnemy, it keeps every timing and speed it inherits and
 * adds no angry action.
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

public class SwiftGoldEnemy extends SwiftEnemy {

  /**
   * Private, so createSwiftGoldEnemy is the only entry point. Every argument goes straight to
   * SwiftEnemy in the same order.
   */
  private SwiftGoldEnemy(Vector2 pos, Array<HPDirection> hps, Player target, Skin skin,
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
  }


  public static SwiftGoldEnemy createSwiftGoldEnemy(Vector2 pos,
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


    // The HP layout comes wholly from buildHP, so any change to the direction pattern has to be
    // made there rather than in this factory.
    Array<HPDirection> hp = buildHP(dir, nbHP);
    return new SwiftGoldEnemy(pos, hp, target, skin, container, speedManager, animations,
        shakeManager, bonusCreator, deadWeaponConsumer, relativeLevel, level);


  }

  /**
   * This is the only behavioural override: quest tracking receives SWIFT_GOLD_ENEMY for this
   * enemy.
   */
  @Override
  public Quest.EnemyMessage getMessageType() {
    return Quest.EnemyMessage.SWIFT_GOLD_ENEMY;
  }
}
