package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.ArcherEnemy;
import com.galrovel.hairdash.game.main.entities.ArcherHardEnemy;
import com.galrovel.hairdash.game.main.entities.BarrelBoss;
import com.galrovel.hairdash.game.main.entities.BombEnemy;
import com.galrovel.hairdash.game.main.entities.BossEnemy;
import com.galrovel.hairdash.game.main.entities.CloudSummonerEnemy;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.DwarfGunnerEnemy;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.FogEnemy;
import com.galrovel.hairdash.game.main.entities.HardFogEnemy;
import com.galrovel.hairdash.game.main.entities.MageEnemy;
import com.galrovel.hairdash.game.main.entities.MageGoldEnemy;
import com.galrovel.hairdash.game.main.entities.MageHardEnemy;
import com.galrovel.hairdash.game.main.entities.ShieldEnemy;
import com.galrovel.hairdash.game.main.entities.StandardEnemy;
import com.galrovel.hairdash.game.main.entities.StandardHardEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftFastEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftGoldEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftHardEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftHardGoldEnemy;
import com.galrovel.hairdash.game.main.entities.TankEnemy;
import com.galrovel.hairdash.game.main.entities.TankGoldEnemy;
import com.galrovel.hairdash.game.main.entities.TripleArcherEnemy;
import com.galrovel.hairdash.game.main.entities.TripleArcherHardEnemy;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.EnemyPassiveController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner.EnemySpawnerEnum;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.HPBossBehaviorArgumentsData;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.Singular;


public class EnemyBuilders {

  private static final int ENEMY_Y = 114;

  public abstract static class Builder {

    /**
     * The spawn position of the enemy
     */
    @Getter @Setter
    private float x;

    /**
     * Does this enemy has a weapon ?
     */
    @Getter @Setter
    private boolean weapon;

    /**
     * The gold value of this enemy
     */
    @Getter @Setter
    private int gold;

    /**
     * Animations of this enemy
     */
    @Getter @Setter @NonNull
    private EnemyAnimation animations;

    /**
     * The message sent with the bonus for this enemy
     */
    @Getter @Setter
    private Bonuses.BonusMessage bonusMessage;

    @Getter
    private int level = 1;

    @Getter @Setter
    private int relativeLevel = 0;

    public Enemy instantiate(float startX, float minimalDistance, Direction direction, EntitiesContainer container,
                             Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      if (animations == null) {
        throw new IllegalStateException("Animation are equals to null in the current StandardBuilder.");
      }
      return instantiateBuilder(startX, minimalDistance, direction, container, target, speedManager, entitiesLayer, bonusCreator, skin);
    }

    abstract Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin);

    public abstract Builder copy();

    public Builder mirror() {
      return copy();
    }

    public void setHpNb(int hpNb) {
      throw new UnsupportedOperationException();
    }

    public void setHpList(Direction... directions) {
      throw new UnsupportedOperationException();
    }

    public int getHpsNb() {
      return 1;
    }

    public void setBehaviors(Array<HPBossBehaviorArgumentsData> behaviors) {
      throw new UnsupportedOperationException();
    }

    public void setPassiveControllerFactory(EnemyPassiveController.EnemyPassiveControllerFactory passiveControllerFactory) {
    }

    public void setLevel(int level) {
      this.level = level;
    }

    public abstract Spawner.EnemySpawnerEnum getType();

    public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.SIMPLE;
    }

    public String[] getHPs(Direction queue) {
      return new String[]{queue.name()};
    }

    /**
     * Instantiates a new builder.
     *
     * @param x       The spawn position of the enemy
     * @param weapon  Does this enemy has a weapon ?
     * @param gold    The gold value of this enemy
     * @param animations Animations of this enemy
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    public Builder(float x, boolean weapon, int gold, @NonNull EnemyAnimation animations, Bonuses.BonusMessage bonusMessage, int level, int relativeLevel) {
      this.x = x;
      this.weapon = weapon;
      this.gold = gold;
      this.animations = animations;
      this.bonusMessage = bonusMessage;
      this.level = level;
      this.relativeLevel = relativeLevel;
    }

    public Builder(@NonNull EnemyAnimation animations) {
      this.animations = animations;
    }
  }

  public static class StandardBuilder extends Builder {

    public StandardBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Standard builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public StandardBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.STANDARD_ENEMY),
              bonusMessage, 1, 0);
    }

    @Override
    public StandardBuilder copy() {
      StandardBuilder copy = StandardBuilder.builder()
              .x(getX())
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.STANDARD_ENEMY;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return StandardEnemy.createStandardEnemy(new Vector2(x, ENEMY_Y), direction, target,
              skin, container, bonusCreator,
              speedManager, getAnimations(),
              getRelativeLevel(),
              entitiesLayer.getShakeManager(),
              entitiesLayer::addEnemyEntity,
              getLevel());
    }
  }

  public static class StandardHardBuilder extends Builder {

    public StandardHardBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Standard hard builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public StandardHardBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.STANDARD_HARD_ENEMY),
              bonusMessage, 1, 0);
    }

    @Override
    public StandardHardBuilder copy() {
      StandardHardBuilder copy = StandardHardBuilder.builder()
              .x(getX())
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.STANDARD_HARD_ENEMY;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return StandardHardEnemy.createStandardHardEnemy(new Vector2(x, ENEMY_Y), direction, target,
              skin, container, bonusCreator,
              speedManager, getAnimations(),
              getRelativeLevel(),
              entitiesLayer.getShakeManager(),
              entitiesLayer::addEnemyEntity,
              getLevel());
    }
  }

  public static class ArcherBuilder extends Builder {

    public ArcherBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Archer builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public ArcherBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.ARCHER_ENEMY),
              bonusMessage, 1, 0);
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.ARCHER_ENEMY;
    }

    @Override
    public ArcherBuilder copy() {
      ArcherBuilder copy = ArcherBuilder.builder()
              .x(getX())
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return ArcherEnemy.createArcherEnemy(new Vector2(x, ENEMY_Y), direction, target, skin, container, speedManager,
              getAnimations(), getRelativeLevel(), entitiesLayer, entitiesLayer::addEnemyEntity, getLevel());
    }
  }

  public static class ArcherHardBuilder extends Builder {

    public ArcherHardBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Archer hard builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public ArcherHardBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.ARCHER_ENEMY),
              bonusMessage, 1, 0);
    }

    @Override
    public ArcherHardBuilder copy() {
      ArcherHardBuilder copy = ArcherHardBuilder.builder()
              .x(getX())
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.ARCHER_HARD_ENEMY;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return ArcherHardEnemy.createArcherHard(new Vector2(x, ENEMY_Y), direction, target, skin, container, speedManager,
              getAnimations(), getRelativeLevel(), entitiesLayer, entitiesLayer::addEnemyEntity, getLevel());
    }
  }

  public static class FogBuilder extends Builder {
    public FogBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Fog builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public FogBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.FOG_ENEMY),
              bonusMessage, 1, 0);
    }

    @Override
    public FogBuilder copy() {
      FogBuilder copy = FogBuilder.builder()
              .x(getX())
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.FOG_ENEMY;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return FogEnemy.createFogEnemy(new Vector2(x, ENEMY_Y), direction, target, skin, container,
              speedManager, getAnimations(), getRelativeLevel(), entitiesLayer, entitiesLayer::addEnemyEntity, getLevel());
    }
  }

  public static class HardFogBuilder extends Builder {
    public HardFogBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Hard fog builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public HardFogBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.HARD_FOG_ENEMY),
              bonusMessage, 1, 0);
    }

    @Override
    public HardFogBuilder copy() {
      HardFogBuilder copy = HardFogBuilder.builder()
              .x(getX())
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.HARD_FOG_ENEMY;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return HardFogEnemy.createHardFogEnemy(new Vector2(x, ENEMY_Y), direction, target, skin, container,
              speedManager, getAnimations(), getRelativeLevel(), entitiesLayer, entitiesLayer::addEnemyEntity, getLevel());
    }
  }

  public static class CloudSummonerBuilder extends Builder {
    public CloudSummonerBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Cloud summoner builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public CloudSummonerBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.CLOUD_SUMMONER_ENEMY),
              bonusMessage, 1, 0);
    }

    @Override
    public CloudSummonerBuilder copy() {
      CloudSummonerBuilder copy = CloudSummonerBuilder.builder()
              .x(getX())
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.CLOUD_SUMMONER_ENEMY;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return CloudSummonerEnemy.createCloudSummonerEnemy(new Vector2(x, ENEMY_Y), direction, target, skin, container,
              speedManager, getAnimations(), getRelativeLevel(), entitiesLayer, entitiesLayer::addEnemyEntity, getLevel());
    }
  }

  public static class DwarfGunnerBuilder extends Builder {

    public DwarfGunnerBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Dwarf gunner builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public DwarfGunnerBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.DWARF_GUNNER_ENEMY),
              bonusMessage, 1, 0);
    }

    @Override
    public DwarfGunnerBuilder copy() {
      DwarfGunnerBuilder copy = DwarfGunnerBuilder.builder()
              .x(getX())
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.DWARF_GUNNER_ENEMY;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return DwarfGunnerEnemy.createDwarfGunnerEnemy(new Vector2(x, ENEMY_Y), direction, target, skin, container, bonusCreator, speedManager, getAnimations(),
              getRelativeLevel(),
              entitiesLayer,
              entitiesLayer::addEnemyEntity,
              getLevel());
    }
  }

  public static class TripleArcherBuilder extends Builder {

    public TripleArcherBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Triple archer builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public TripleArcherBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.TRIPLE_ARCHER_ENEMY),
              bonusMessage, 1, 0);
    }

    @Override
    public TripleArcherBuilder copy() {
      TripleArcherBuilder copy = TripleArcherBuilder.builder()
              .x(getX())
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.TRIPLE_ARCHER_ENEMY;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return TripleArcherEnemy.createTripleArcherEnemy(new Vector2(x, ENEMY_Y), direction, target, skin, container, speedManager, getAnimations(), getRelativeLevel(),
              entitiesLayer,
              entitiesLayer::addEnemyEntity,
              getLevel());
    }
  }

  public static class TripleArcherHardBuilder extends Builder {

    public TripleArcherHardBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Triple archer hard builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public TripleArcherHardBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.TRIPLE_ARCHER_HARD_ENEMY),
              bonusMessage, 1, 0);
    }

    @Override
    public TripleArcherHardBuilder copy() {
      TripleArcherHardBuilder copy = TripleArcherHardBuilder.builder()
              .x(getX())
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.TRIPLE_ARCHER_HARD_ENEMY;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return TripleArcherHardEnemy.createTripleArcherHard(new Vector2(x, ENEMY_Y), direction, target, skin, container, speedManager, getAnimations(),
              getRelativeLevel(),
              entitiesLayer,
              entitiesLayer::addEnemyEntity,
              getLevel());
    }
  }

  public static class TankBuilder extends Builder {

    private static final int DEFAULT_TANK_HP = 2;

    @Setter
    private int hpNb;

    public TankBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Tank builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param hpNb         The hp nb
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    TankBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, int hpNb, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.TANK_ENEMY),
              bonusMessage, 1, 0);
      this.hpNb = hpNb == 0 ? DEFAULT_TANK_HP : hpNb;
    }

    @Override
    public TankBuilder copy() {
      TankBuilder copy = TankBuilder.builder()
              .x(getX())
              .hpNb(hpNb)
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public int getHpsNb() {
      return hpNb;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.TANK_ENEMY;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return TankEnemy.createTankEnemy(new Vector2(x, ENEMY_Y), direction, hpNb, target, skin, container, speedManager, entitiesLayer, getAnimations(), bonusCreator, entitiesLayer.getShakeManager(), entitiesLayer::addEnemyEntity, getRelativeLevel(), getLevel());
    }

    @Override public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.COUNT;
    }

    @Override
    public String[] getHPs(Direction queue) {
      return computeCountHPs(queue, hpNb);
    }

    static String[] computeCountHPs(Direction queue, int hpNb) {
      String[] hps = new String[hpNb];
      for (int i = 0; i < hpNb; i++) {
        hps[i] = queue.name();
      }
      return hps;
    }
  }

  public static class TankGoldBuilder extends Builder {

    private static final int DEFAULT_TANK_HP = 2;

    @Setter
    private int hpNb;

    public TankGoldBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Tank gold builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param hpNb         The hp nb
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    TankGoldBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, int hpNb, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.TANK_HARD_ENEMY),
              bonusMessage, 1, 0);
      this.hpNb = hpNb == 0 ? DEFAULT_TANK_HP : hpNb;
    }

    @Override public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.TANK_HARD_ENEMY;
    }

    @Override
    public TankGoldBuilder copy() {
      TankGoldBuilder copy = TankGoldBuilder.builder()
              .x(getX())
              .hpNb(hpNb)
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public int getHpsNb() {
      return hpNb;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return TankGoldEnemy.createTankGoldEnemy(new Vector2(x, ENEMY_Y), direction, hpNb, target, skin, container, speedManager, entitiesLayer, getAnimations(), bonusCreator, entitiesLayer.getShakeManager(), entitiesLayer::addEnemyEntity, getRelativeLevel(), getLevel());
    }

    @Override public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.COUNT;
    }

    @Override
    public String[] getHPs(Direction queue) {
      return TankBuilder.computeCountHPs(queue, hpNb);
    }
  }

  public static class SwiftBuilder extends Builder {

    static final int DEFAULT_SWIFT_HP = 3;

    @Setter
    private int hpNb;

    public SwiftBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Swift builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param hpNb         The hp nb
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public SwiftBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, int hpNb, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.SWIFT_ENEMY),
              bonusMessage, 1, 0);
      this.hpNb = hpNb == 0 ? DEFAULT_SWIFT_HP : hpNb;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.SWIFT_ENEMY;
    }

    @Override
    public SwiftBuilder copy() {
      SwiftBuilder copy = SwiftBuilder.builder()
              .x(getX())
              .hpNb(hpNb)
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public int getHpsNb() {
      return hpNb;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return SwiftEnemy.createSwiftEnemy(new Vector2(x, ENEMY_Y), direction, hpNb, target, skin, container, speedManager, bonusCreator, getAnimations(), getRelativeLevel(), entitiesLayer.getShakeManager(), entitiesLayer::addEnemyEntity, getLevel());
    }

    @Override public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.ALTERNATE;
    }

    @Override
    public String[] getHPs(Direction queue) {
      return computeAlternateHPs(queue, hpNb);
    }

    static String[] computeAlternateHPs(Direction queue, int hpNb) {
      String[] hps = new String[hpNb];
      Direction currentDir = queue.opposite();
      for (int i = 0; i < hpNb; i++) {
        hps[i] = currentDir.name();
        currentDir = currentDir.opposite();
      }
      return hps;
    }
  }

  public static class SwiftGoldBuilder extends Builder {

    static final int DEFAULT_SWIFT_HP = 3;

    @Setter
    private int hpNb;

    public SwiftGoldBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Swift gold builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param hpNb         The hp nb
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public SwiftGoldBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, int hpNb, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.SWIFT_GOLD_ENEMY),
              bonusMessage, 1, 0);
      this.hpNb = hpNb == 0 ? DEFAULT_SWIFT_HP : hpNb;
    }

    @Override public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.SWIFT_GOLD_ENEMY;
    }

    @Override
    public SwiftGoldBuilder copy() {
      SwiftGoldBuilder copy = SwiftGoldBuilder.builder()
              .x(getX())
              .hpNb(hpNb)
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public int getHpsNb() {
      return hpNb;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return SwiftGoldEnemy.createSwiftGoldEnemy(new Vector2(x, ENEMY_Y), direction, hpNb, target, skin, container, speedManager, bonusCreator, getAnimations(), getRelativeLevel(), entitiesLayer.getShakeManager(), entitiesLayer::addEnemyEntity, getLevel());
    }

    @Override public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.ALTERNATE;
    }

    @Override
    public String[] getHPs(Direction queue) {
      return SwiftBuilder.computeAlternateHPs(queue, hpNb);
    }
  }

  public static class SwiftFastBuilder extends Builder {

    static final int DEFAULT_SWIFT_HP = 3;

    @Setter
    private int hpNb;

    public SwiftFastBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Swift fast builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param hpNb         The hp nb
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public SwiftFastBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, int hpNb, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.SWIFT_FAST_ENEMY),
              bonusMessage, 1, 0);
      this.hpNb = hpNb == 0 ? DEFAULT_SWIFT_HP : hpNb;
    }

    @Override
    public SwiftFastBuilder copy() {
      SwiftFastBuilder copy = SwiftFastBuilder.builder()
              .x(getX())
              .hpNb(hpNb)
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public int getHpsNb() {
      return hpNb;
    }

    @Override public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.SWIFT_FAST_ENEMY;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return SwiftFastEnemy.createSwiftFastEnemy(new Vector2(x, ENEMY_Y), direction, hpNb, target, skin, container, speedManager, bonusCreator, getAnimations(), getRelativeLevel(), entitiesLayer.getShakeManager(), entitiesLayer::addEnemyEntity, getLevel());
    }

    @Override public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.ALTERNATE;
    }

    @Override
    public String[] getHPs(Direction queue) {
      return SwiftBuilder.computeAlternateHPs(queue, hpNb);
    }
  }

  public static class SwiftHardBuilder extends Builder {

    private final List<Direction> dirs;

    public SwiftHardBuilder(EnemyAnimation animation) {
      super(animation);
      this.dirs = new ArrayList<>();
    }

    private static ArrayList<Direction> defaultHp() {
      ArrayList<Direction> directions = new ArrayList<>();
      directions.add(Direction.LEFT);
      directions.add(Direction.RIGHT);
      return directions;
    }

    /**
     * Instantiates a new Swift hard builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param dirs         The dirs
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public SwiftHardBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, @Singular List<Direction> dirs, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.SWIFT_HARD_ENEMY),
              bonusMessage, 1, 0);
      this.dirs = dirs.size() == 0 ? defaultHp() : new ArrayList<>(dirs);
    }

    @Override
    public void setHpList(Direction... directions) {
      dirs.clear();
      dirs.addAll(Arrays.asList(directions));
    }

    @Override public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.SWIFT_HARD_ENEMY;
    }

    @Override
    public SwiftHardBuilder copy() {
      SwiftHardBuilder copy = SwiftHardBuilder.builder()
              .x(getX())
              .dirs(dirs)
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public int getHpsNb() {
      return dirs.size();
    }

    @Override
    public SwiftHardBuilder mirror() {
      ArrayList<Direction> mirrorDir = new ArrayList<>(dirs.size());
      for (Direction dir : dirs) {
        mirrorDir.add(dir.opposite());
      }
      SwiftHardBuilder mirror = SwiftHardBuilder.builder()
              .x(getX())
              .dirs(mirrorDir)
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      mirror.setAnimations(getAnimations());
      mirror.setRelativeLevel(getRelativeLevel());
      return mirror;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return SwiftHardEnemy.createSwiftHardEnemy(new Vector2(x, ENEMY_Y), dirs, target, skin, container, bonusCreator, speedManager, getAnimations(), getRelativeLevel(), entitiesLayer.getShakeManager(), entitiesLayer::addEnemyEntity, getLevel());
    }

    @Override public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.LIST;
    }

    @Override
    public String[] getHPs(Direction queue) {
      return computeListHPs(dirs);
    }

    static String[] computeListHPs(List<Direction> dirs) {
      String[] hps = new String[dirs.size()];
      for (int i = 0; i < dirs.size(); i++) {
        hps[i] = dirs.get(i).name();
      }
      return hps;
    }
  }

  public static class SwiftHardGoldBuilder extends Builder {

    private final List<Direction> dirs;

    public SwiftHardGoldBuilder(EnemyAnimation animation) {
      super(animation);
      this.dirs = new ArrayList<>();
    }

    private static ArrayList<Direction> defaultHp() {
      ArrayList<Direction> directions = new ArrayList<>();
      directions.add(Direction.LEFT);
      directions.add(Direction.RIGHT);
      return directions;
    }

    /**
     * Instantiates a new Swift hard gold builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param dirs         The dirs
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public SwiftHardGoldBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, @Singular List<Direction> dirs, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.SWIFT_HARD_GOLD_ENEMY),
              bonusMessage, 1, 0);
      this.dirs = dirs.size() == 0 ? defaultHp() : new ArrayList<>(dirs);
    }

    @Override public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.SWIFT_HARD_GOLD_ENEMY;
    }

    @Override
    public void setHpList(Direction... directions) {
      dirs.clear();
      dirs.addAll(Arrays.asList(directions));
    }

    @Override
    public SwiftHardGoldBuilder copy() {
      SwiftHardGoldBuilder copy = SwiftHardGoldBuilder.builder()
              .x(getX())
              .dirs(dirs)
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public int getHpsNb() {
      return dirs.size();
    }

    @Override
    public SwiftHardGoldBuilder mirror() {
      ArrayList<Direction> mirrorDir = new ArrayList<>(dirs.size());
      for (Direction dir : dirs) {
        mirrorDir.add(dir.opposite());
      }
      SwiftHardGoldBuilder mirror = SwiftHardGoldBuilder.builder()
              .x(getX())
              .dirs(mirrorDir)
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      mirror.setAnimations(getAnimations());
      mirror.setRelativeLevel(getRelativeLevel());
      return mirror;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return SwiftHardGoldEnemy.createSwiftHardGoldEnemy(new Vector2(x, ENEMY_Y), dirs, target, skin, container, bonusCreator, speedManager, getAnimations(), getRelativeLevel(), entitiesLayer.getShakeManager(), entitiesLayer::addEnemyEntity, getLevel());
    }

    @Override public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.LIST;
    }

    @Override
    public String[] getHPs(Direction queue) {
      return SwiftHardBuilder.computeListHPs(dirs);
    }
  }

  public static class BossBuilder extends Builder {

    private Array<HPBossBehaviorArgumentsData> behaviors;
    private EnemyPassiveController.EnemyPassiveControllerFactory passiveControllerFactory;

    public BossBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Boss builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param bonusMessage The message sent with the bonus for this boss
     * @param animation    The animation
     */
    @lombok.Builder
    public BossBuilder(float x, boolean weapon, int gold, Bonuses.BonusMessage bonusMessage, EnemyAnimation animation) {
      super(x, weapon, gold, animation, bonusMessage, 1, 0);
    }

    @Override
    public BossBuilder copy() {
      BossBuilder copy = BossBuilder.builder()
              .x(getX())
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .animation(getAnimations())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      copy.setBehaviors(behaviors);
      copy.setPassiveControllerFactory(passiveControllerFactory);
      return copy;
    }

    @Override
    public BossBuilder mirror() {
      return copy();
    }

    @Override
    public int getHpsNb() {
      int nbHp = 0;
      for (HPBossBehaviorArgumentsData behavior : behaviors) {
        if (behavior.getBehavior().name().contains("HP")) {
          Array<Float> arguments = behavior.getArguments();
          if (!arguments.isEmpty()) {
            nbHp += arguments.get(0);
          }
        }
      }
      return nbHp;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.SWIFT_BOSS;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      Array<Direction> hp = new Array<>();
      hp.add(direction.opposite());
      return BossEnemy.createBoss(new Vector2(x, ENEMY_Y),
              hp,
              behaviors,
              target, skin, container,
              speedManager, getAnimations(),
              passiveControllerFactory,
              entitiesLayer.getShakeManager(),
              entitiesLayer::addEnemyEntity,
              entitiesLayer,
              getRelativeLevel(),
              getLevel());
    }

    @Override public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.SIMPLE;
    }

    @Override
    public void setBehaviors(Array<HPBossBehaviorArgumentsData> behaviors) {
      this.behaviors = behaviors;
    }

    @Override
    public void setPassiveControllerFactory(EnemyPassiveController.EnemyPassiveControllerFactory passiveControllerFactory) {
      this.passiveControllerFactory = passiveControllerFactory;
    }
  }

  public static class MageBuilder extends Builder {

    public MageBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Mage builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public MageBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.MAGE_ENEMY),
              bonusMessage, 1, 0);
    }

    @Override
    public MageBuilder copy() {
      MageBuilder copy = MageBuilder.builder()
              .x(getX())
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.MAGE_ENEMY;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return MageEnemy.createMageEnemy(new Vector2(x, ENEMY_Y), direction, target, skin, container, bonusCreator,
              entitiesLayer, getAnimations(), getRelativeLevel(), entitiesLayer::addEnemyEntity, getLevel());
    }

    @Override public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.SIMPLE;
    }
  }

  public static class MageGoldBuilder extends Builder {

    public MageGoldBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Mage gold builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public MageGoldBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.MAGE_GOLD_ENEMY),
              bonusMessage, 1, 0);
    }

    @Override
    public MageGoldBuilder copy() {
      MageGoldBuilder copy = MageGoldBuilder.builder()
              .x(getX())
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.MAGE_GOLD_ENEMY;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return MageGoldEnemy.createMageGoldEnemy(new Vector2(x, ENEMY_Y), direction, target, skin, container, bonusCreator,
              entitiesLayer, getAnimations(), getRelativeLevel(), entitiesLayer::addEnemyEntity, getLevel());
    }

    @Override public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.SIMPLE;
    }
  }

  public static class MageHardBuilder extends Builder {

    public MageHardBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Mage hard builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public MageHardBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.MAGE_HARD_ENEMY),
              bonusMessage, 1, 0);
    }

    @Override
    public MageHardBuilder copy() {
      MageHardBuilder copy = MageHardBuilder.builder()
              .x(getX())
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.MAGE_HARD_ENEMY;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return MageHardEnemy.createMageHardEnemy(new Vector2(x, ENEMY_Y), direction, target, skin, container,
              bonusCreator, entitiesLayer, getAnimations(), getRelativeLevel(), entitiesLayer::addEnemyEntity, getLevel());
    }

    @Override public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.SIMPLE;
    }

  }

  public static class ShieldBuilder extends Builder {

    private static final int DEFAULT_FIX_HP = 2;

    @Setter
    private int hpNb;

    public ShieldBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Shield builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param hpNb         The hp nb
     * @param bonusMessage The message sent with the bonus for this enemy
     */
    @lombok.Builder
    public ShieldBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, int hpNb, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.SHIELD_ENEMY),
              bonusMessage, 1, 0);
      this.hpNb = hpNb == 0 ? DEFAULT_FIX_HP : hpNb;
    }

    @Override
    public ShieldBuilder copy() {
      ShieldBuilder copy = ShieldBuilder.builder()
              .x(getX())
              .hpNb(hpNb)
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.SHIELD_ENEMY;
    }

    @Override
    public int getHpsNb() {
      return hpNb;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return ShieldEnemy.createShieldEnemy(new Vector2(x, ENEMY_Y), direction, hpNb, target, skin, container, bonusCreator, speedManager, getAnimations(), getRelativeLevel(), entitiesLayer, getLevel());
    }

    @Override public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.COUNT;
    }

    @Override
    public String[] getHPs(Direction queue) {
      return TankBuilder.computeCountHPs(queue, hpNb);
    }
  }

  public static class BarrelBossBuilder extends Builder {

    private static final int DEFAULT_FIX_HP = 2;

    @Setter
    private int hpNb;

    public BarrelBossBuilder(EnemyAnimation animation) {
      super(animation);
    }

    /**
     * Instantiates a new Barrel boss builder.
     *
     * @param x            The spawn position of the enemy
     * @param weapon       Does this enemy has a weapon ?
     * @param gold         The gold value of this enemy
     * @param animations   Animations of this enemy
     * @param hpNb         The hp nb
     * @param bonusMessage The message sent with the bonus for this boss
     */
    @lombok.Builder
    public BarrelBossBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, int hpNb, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.BARREL_BOSS),
              bonusMessage, 1, 0);
      this.hpNb = hpNb == 0 ? DEFAULT_FIX_HP : hpNb;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.BARREL_BOSS;
    }

    @Override
    public BarrelBossBuilder copy() {
      BarrelBossBuilder copy = BarrelBossBuilder.builder()
              .x(getX())
              .hpNb(hpNb)
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public int getHpsNb() {
      return hpNb;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return BarrelBoss.createBarrelBoss(new Vector2(x, ENEMY_Y),
              direction,
              hpNb,
              target, skin, container,
              bonusCreator,
              speedManager, getAnimations(),
              getRelativeLevel(), entitiesLayer, getLevel());
    }

    @Override public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.COUNT;
    }

    @Override
    public String[] getHPs(Direction queue) {
      return TankBuilder.computeCountHPs(queue, hpNb);
    }
  }

  public static class BombBuilder extends Builder {

    private float countDownStartOffset;
    private float countDownEndOffset;

    public BombBuilder(EnemyAnimation animation) {
      super(animation);
    }

    public BombBuilder(EnemyAnimation animation, float countDownStartOffset, float countDownEndOffset) {
      super(animation);
      this.countDownStartOffset = countDownStartOffset;
      this.countDownEndOffset = countDownEndOffset;
    }

    @lombok.Builder
    BombBuilder(float x, boolean weapon, int gold, SpawnerScenarii.Animations animations, float countDownStartOffset, float countDownEndOffset, Bonuses.BonusMessage bonusMessage) {
      super(x, weapon, gold,
              ServiceProvider.get(SpawnerScenarii.Animations.class).get(EnemySpawnerEnum.BOMB_ENEMY),
              bonusMessage, 1, 0);
      this.countDownStartOffset = countDownStartOffset;
      this.countDownEndOffset = countDownEndOffset;
    }

    @Override
    public EnemySpawnerEnum getType() {
      return EnemySpawnerEnum.BOMB_ENEMY;
    }

    @Override
    public BombBuilder copy() {
      BombBuilder copy = BombBuilder.builder()
              .x(getX())
              .countDownStartOffset(countDownStartOffset)
              .countDownEndOffset(countDownEndOffset)
              .weapon(isWeapon())
              .gold(getGold())
              .bonusMessage(getBonusMessage())
              .build();
      copy.setAnimations(getAnimations());
      copy.setRelativeLevel(getRelativeLevel());
      return copy;
    }

    @Override
    public int getHpsNb() {
      return 0;
    }

    @Override
    Enemy instantiateBuilder(float startX, float minimalDistance, Direction direction, EntitiesContainer container, Player target, EntitiesSpeedManager speedManager, EntitiesLayer entitiesLayer, Bonuses.BonusCreator bonusCreator, Skin skin) {
      float x = startX + (direction == Direction.RIGHT ? 1 : -1) * (getX() + minimalDistance);
      return BombEnemy.createBombEnemy(new Vector2(x, ENEMY_Y),
              direction,
              target,
              countDownStartOffset,
              countDownEndOffset,
              skin,
              container,
              bonusCreator,
              speedManager,
              getAnimations(),
              getRelativeLevel(),
              entitiesLayer,
              getLevel());
    }

    @Override public EnemyBuilderHPType getHPType() {
      return EnemyBuilderHPType.SIMPLE;
    }
  }
}
