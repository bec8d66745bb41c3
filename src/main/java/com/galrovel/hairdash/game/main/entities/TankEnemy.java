/*
 * Defines the tank enemy, whose hit points all sit on one side, together with its controller, view
 * actor and animation set. The factory repeats one HP direction nbHP times. The first constructor
 * builds a TankController and chains to the second, which accepts any EnemyController so that
 * TankGoldEnemy can supply its own. The second constructor gives Enemy a lambda that builds the
 * TankEnemyViewActor, plus the tank audio controller and a big shadow. It then zeroes the shadow's
 * x offset and gives the controller its back-reference.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.TankEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

public class TankEnemy extends Enemy {
  public static final float ATTACK_SPEED = 0.25f;
  static final float HEIGHT = 84;
  static final int RANGE_TO_BE_HIT = 15;
  static final int SHADOW_X_OFFSET = -15;
  static final int ATTACK_FRAME = 14;


  public static TankEnemy createTankEnemy(Vector2 pos,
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

    // All entries share the side of dir, unlike the alternating swift layout. LEFT with nbHP 3
    // gives [LEFT, LEFT, LEFT], and nbHP 0 leaves the array empty.
    final HPDirection hpDirection = dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT;
    for (int i = 0; i < nbHP; i++) {
      hp.add(hpDirection);
    }
    return new TankEnemy(pos, hp, target, skin, container, speedManager, entitiesLayer,
        bonusCreator, animations, shakeManager, deadWeaponConsumer, relativeLevel, level);
  }


  TankEnemy(Vector2 pos, Array<HPDirection> hps,
            Player target,
            Skin skin,
            EntitiesContainer container,
            EntitiesSpeedManager speedManager,
            EntitiesLayer entitiesLayer,
            Bonuses.BonusCreator bonusCreator,
            EnemyAnimation animations,
            CameraShakeManager shakeManager,
            Consumer<Actor> deadWeaponConsumer, int relativeLevel, int level) {
    this(pos,
        hps,
        skin,
        new TankController(container, target,
            shakeManager, level, relativeLevel),
        speedManager,
        entitiesLayer,
        animations, deadWeaponConsumer);
  }

  /**
   * The view actor comes from a lambda that takes the enemy and captures animations,
   * entitiesLayer, skin and deadWeaponConsumer. set_this comes after super because the controller
   * is built before this exists.
   */
  TankEnemy(Vector2 pos,
            Array<HPDirection> hps,
            Skin skin,
            EnemyController enemyController,
            EntitiesSpeedManager speedManager,
            EntitiesLayer entitiesLayer,
            EnemyAnimation animations,
            Consumer<Actor> deadWeaponConsumer) {
    super(pos,
        hps,
        HEIGHT,
        enemyController,
        enemy -> TankEnemyViewActor.createTankEnemyViewActor(animations, enemy, entitiesLayer, skin, deadWeaponConsumer),
        skin,
        speedManager, AudioControllers.getINSTANCE().get(TankEnemyAudioController.class),
        ATTACK_FRAME,
        Shadow.ShadowType.BIG);
    // Resets the horizontal offset to 0 once super has set up the BIG shadow.
    shadow.setxOffset(0);
    enemyController.set_this(this);

  }

  /**
   * Tanks do not flash while attacking; TankGoldEnemy overrides this back to true.
   */
  @Override
  public boolean doesFlashDuringAttack() {
    return false;
  }

  @Override
  public int getRangeToBeHit() {
    return RANGE_TO_BE_HIT;
  }

  @Override
  public Quest.EnemyMessage getMessageType() {
    return Quest.EnemyMessage.TANK;
  }

  /**
   * Passes ATTACK_RANGE 52 where SwiftHardController passes 28. It also replaces the camera shake
   * made on a hit with the tank landing shake.
   */
  static class TankController extends EnemyController {
    private static final int ATTACK_RANGE = 52;

    TankController(EntitiesContainer container, Player target,
                   CameraShakeManager shakeManager, int level,
                   int relativeLevel) {

      super(container, target, shakeManager, ATTACK_RANGE, level, relativeLevel);

    }


    @Override
    protected void createHitShake() {
      CameraShakeWrappers.tankEnemyLandsHitShake(shakeManager);
    }

  }

  public static class TankEnemyViewActor extends EnemyViewActor {

    private final Consumer<Actor> addFx;
    private final Skin skin;
    private boolean hasAttacked;

    /**
     * Sizes the actor from the first key frame of IDLE's first animation. The frame is cast to an
     * atlas region so that originalWidth and originalHeight give its size before atlas whitespace
     * stripping. IDLE must therefore be registered, and its frames must come from a texture atlas,
     * or the cast throws.
     */
    static EnemyViewActor createTankEnemyViewActor(EnemyAnimation animations,
                                                   Enemy enemy,
                                                   EntitiesLayer layer, Skin skin,
                                                   Consumer<Actor> deadWeaponConsumer) {


      TextureAtlas.AtlasRegion sampleFrame =
          (TextureAtlas.AtlasRegion) animations.get("IDLE").getAnimation1().getKeyFrame(0);
      final TextureRegion
          shadowRegion = skin.getRegion("Entities/Shadows/shadow_big");
      return new TankEnemyViewActor(0, 0, sampleFrame.originalWidth, sampleFrame.originalHeight,
          animations, shadowRegion,
          layer::addFX, skin, enemy, deadWeaponConsumer);
    }


    /**
     * Adds 7 to y before passing it to super. The factory binds addFx to the layer's addFX.
     */
    public TankEnemyViewActor(float x, float y, float width, float height, EnemyAnimation animations,
                              TextureRegion shadowRegion, Consumer<Actor> addFx, Skin skin, Enemy e,
                              Consumer<Actor> deadWeaponConsumer) {
      super(x, y + 7, width, height, animations, e, deadWeaponConsumer);
      this.addFx = addFx;
      this.skin = skin;
    }

    /**
     * hasAttacked is cleared after the parent starts the attack, so each new attack begins with
     * the flag set to false.
     */
    @Override
    void startAttacking() {
      super.startAttacking();
      hasAttacked = false;
    }

  }


  public static class TankAnimation extends EnemyAnimations {


    public TankAnimation(String enemySkinPrefix, Skin skin, float attackSpeed) {
      super(enemySkinPrefix, skin);
      // attackSpeed·3/21 across 21 frames: for ATTACK_SPEED 0.25 that is about 0.036, and 21 of
      // them make 0.75. Only ATTACKING and LANDING are registered in this constructor.
      register("ATTACKING", createAnimationCouple(attackSpeed * 3 / 21,
          skin::getRegion,
          21, enemySkinPrefix, "attack"));
      register("LANDING", createAnimationCouple(0.04f,
          skin::getRegion,
          7, enemySkinPrefix, "land"));


    }


  }
}
