/*
 * Defines a gold variant of SwiftHardEnemy that reuses all of its construction and behaviour and
 * changes only the quest message. The factory builds hit points with the inherited createHP, so
 * each listed direction becomes the opposite HP side. It then calls the private constructor, which
 * forwards every argument to SwiftHardEnemy. That parent wires the SwiftHardController, sets its
 * back-reference and applies the 7-unit y offset.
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

import java.util.List;

public class SwiftHardGoldEnemy extends SwiftHardEnemy {


  /**
   * Private, leaving createSwiftHardGoldEnemy as the only way to build one. Nothing is added after
   * super, unlike SwiftFastEnemy, which also attaches an angry action.
   */
  private SwiftHardGoldEnemy(Vector2 pos, Array<HPDirection> hps, Player target, Skin skin,
                             EntitiesContainer container,
                             EntitiesSpeedManager speedManager,
                             EnemyAnimation enemyAnimations, CameraShakeManager shakeManager,
                             Bonuses.BonusCreator bonusCreator,
                             Consumer<Actor> deadWeaponConsumer,
                             int relativeLevel,
                             int level) {
    super(pos, hps, target, skin, container, speedManager, enemyAnimations, shakeManager,
        bonusCreator, deadWeaponConsumer, relativeLevel, level);
  }

  public static SwiftHardGoldEnemy createSwiftHardGoldEnemy(Vector2 pos,
                                                            List<Direction> dirs,
                                                            Player target, Skin skin,
                                                            EntitiesContainer container,
                                                            Bonuses.BonusCreator bonusCreator,
                                                            EntitiesSpeedManager speedManager,
                                                            EnemyAnimation enemyAnimations,
                                                            int relativeLevel,
                                                            CameraShakeManager shakeManager,
                                                            Consumer<Actor> deadWeaponConsumer,
                                                            int level) {


    // Uses the same mapping as the hard enemy: dirs [LEFT, LEFT, RIGHT] become HP sides [RIGHT,
    // RIGHT, LEFT].
    Array<HPDirection> hp = createHP(dirs);

    return new SwiftHardGoldEnemy(pos, hp, target, skin, container, speedManager, enemyAnimations,
        shakeManager, bonusCreator, deadWeaponConsumer, relativeLevel, level);


  }

  /**
   * Reported as SWIFT_HARD_GOLD_ENEMY instead of the parent's HARD_SWIFT.
   */
  @Override
  public Quest.EnemyMessage getMessageType() {
    return Quest.EnemyMessage.SWIFT_HARD_GOLD_ENEMY;
  }

}
