/*
 * Picks attack targets for the player and decides whether an enemy is within reach. attack hands
 * the search to the EntitiesContainer, which must be set through setContainer first, filtering by
 * the shared EnemyAttackObserverComponent. targetInRange compares distance against a reach summed
 * from the controller range, a bonus-granted range and, while the player holds a sword with
 * infinite range, Player.INFINITE_RANGE.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.banners.ArcaneDataBundle;
import com.galrovel.hairdash.game.main.entities.bonuses.BonusComponent;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

class TargetComponent {

  private final SwordComponent swordComponent;

  private final ArcaneDataBundle arcaneDataBundle;
  private final BonusComponent bonusComponent;

  private final EnemyAttackObserverComponent attackObserverComponent;
  /**
   * Read on every range check, so changes to the controller range apply at once.
   */
  private final Supplier<Integer> getControllerRange;

  private EntitiesContainer container;

  TargetComponent(SwordComponent swordComponent, ArcaneDataBundle arcaneDataBundle,
                      BonusComponent bonusComponent,
                      EnemyAttackObserverComponent attackObserverComponent,
                      Supplier<Integer> getControllerRange) {
    this.swordComponent = swordComponent;
    this.arcaneDataBundle = arcaneDataBundle;
    this.bonusComponent = bonusComponent;
    this.attackObserverComponent = attackObserverComponent;
    this.getControllerRange = getControllerRange;
  }

  public void setContainer(EntitiesContainer container) {
    this.container = container;
  }

  Enemy attack(Direction dir) {
    if (container == null) {
      throw new IllegalStateException("Container has not been initialized in TargetComponent.");
    }

    return container.getClosesDamageableEnemy(dir, attackObserverComponent);
  }

  boolean canAttack(Player player, Enemy target) {
    return target.canBeDamagedBy(attackObserverComponent) && targetInRange(player, target);
  }

  boolean targetInRange(Player player, Enemy target) {
    if (target == null) {
      return false;
    }

    float distance = Utility.dist(player, target);
    // The bound is inclusive: with a controller range of 100 and no bonus or weapon extra, an
    // enemy exactly 100 away is in range. The weapon term is added only when the player has a
    // weapon and the sword grants infinite range.
    return distance <= getControllerRange.get() +
                                        bonusComponent.rangeInfinite(arcaneDataBundle) +
                                        (!player.hasWeapon() || !swordComponent.hasInfiniteRange() ?
                                         0 : Player.INFINITE_RANGE);
  }

}
