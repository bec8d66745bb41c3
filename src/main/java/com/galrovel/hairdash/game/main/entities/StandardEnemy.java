/*
 * Creates the basic enemy: one hit point on the side it faces, the base EnemyController with no
 * state overrides, the given animations and the standard audio, and no flash during attacks. After
 * super, the controller is linked back to this enemy and the actor is raised 7 units.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.StandardEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

public class StandardEnemy extends Enemy {

    private static final float HEIGHT = 59;
    /**
     * Frame index passed to Enemy as the attack frame.
     */
    private static final int ATTACK_FRAME = 12;
    public static final float ATTACK_SPEED = 0.15f;

    public static StandardEnemy createStandardEnemy(Vector2 pos, Direction dir, Player target, Skin skin, EntitiesContainer container,
                                       Bonuses.BonusCreator bonusCreator, EntitiesSpeedManager speedManager,
                                                    EnemyAnimation standardAnimations, int relativeLevel, CameraShakeManager shakeManager, Consumer<Actor> deadWeaponConsumer,
                                                    int level){

        // A single hit point matching the facing direction: RIGHT gives HPDirection.RIGHT, and any
        // other direction gives LEFT.
        Array<HPDirection> hp = new Array<>(1);
        hp.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        return new StandardEnemy(pos, hp, target, skin, container, speedManager, standardAnimations, shakeManager,
                bonusCreator, deadWeaponConsumer, relativeLevel, level);
    }


    /**
     * Package-private so StandardHardEnemy can reuse it. The animations go straight to super
     * rather than through a ViewCreator.
     */
    StandardEnemy(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin, EntitiesContainer container,
                  EntitiesSpeedManager speedManager, EnemyAnimation standardAnimations, CameraShakeManager shakeManager,
                  Bonuses.BonusCreator bonusCreator, Consumer<Actor> deadWeaponConsumer, int relativeLevel, int level) {
        super(pos, hp, HEIGHT, new EnemyController(container, target, shakeManager, level, relativeLevel), standardAnimations, skin,
                                          speedManager, AudioControllers.getINSTANCE().get(StandardEnemyAudioController.class),
                                          ATTACK_FRAME, Shadow.ShadowType.SMALL, deadWeaponConsumer);
        // Must run after super, since the controller needs this enemy for its updates.
        controller.set_this(this);
        // Raises the enemy 7 units; ShieldEnemy's view gets the same offset through its y
        // argument.
        moveBy(0, 7);
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return false;
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.STANDARD;
    }
}
