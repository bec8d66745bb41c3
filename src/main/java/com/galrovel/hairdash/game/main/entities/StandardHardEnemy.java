/*
 * Harder variant of the standard enemy with the same single facing-side hit point, controller and
 * animations. It adds an angry view action at construction, lands in 0.112s, spawns in 0.3s, runs
 * at 240 and flashes during attacks. Everything else comes from StandardEnemy.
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

public class StandardHardEnemy extends StandardEnemy {

    public static StandardHardEnemy createStandardHardEnemy(Vector2 pos, Direction dir, Player target, Skin skin, EntitiesContainer container,
                                                        Bonuses.BonusCreator bonusCreator, EntitiesSpeedManager speedManager,
                                                            EnemyAnimation standardAnimations, int relativeLevel, CameraShakeManager shakeManager, Consumer<Actor> deadWeaponConsumer,
                                                            int level){

        // Same rule as createStandardEnemy: one hit point on the facing side.
        Array<HPDirection> hp = new Array<>(1);
        hp.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        return new StandardHardEnemy(pos, hp, target, skin, container, speedManager, bonusCreator, standardAnimations,
                     shakeManager, deadWeaponConsumer, relativeLevel, level);
    }

    private StandardHardEnemy(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin, EntitiesContainer container,
                              EntitiesSpeedManager speedManager, Bonuses.BonusCreator bonusCreator, EnemyAnimation animations,
                              CameraShakeManager shakeManager, Consumer<Actor> deadWeaponConsumer, int relativeLevel, int level) {
        // Runs StandardEnemy's constructor, so the controller link and the 7-unit lift are done
        // before the angry action is attached.
        super(pos, hp, target, skin, container, speedManager, animations, shakeManager, bonusCreator, deadWeaponConsumer, relativeLevel, level);
        // Needs the view that super has just created, so it must follow super.
        EnemyViewActor.addAngryAction(viewActor, this);
    }

    /**
     * Same value as StandardEnemy.ATTACK_SPEED. Being static, it hides the parent's field rather
     * than overriding it, so reading through StandardEnemy's name gives the parent value.
     */
    public static final float ATTACK_SPEED = 0.15f;

    @Override
    protected float getLandingDuration() {
        return 0.112f;
    }

    @Override
    protected float getSpawningDuration() { return 0.3f; }

    @Override
    public boolean doesFlashDuringAttack() {
        // Unlike the plain standard enemy, this one flashes during attacks.
        return true;
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.STANDARD_HARD;
    }

    @Override
    protected float getRunSpeed() { return 240f;
    }
}
