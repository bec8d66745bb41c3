/*
 * A faster archer variant that fires the fast knife, runs at 240 instead of 165, and has its own
 * landing and spawning durations and quest message type. The constructor is private, so instances
 * come only from createArcherHard, which builds the same one-entry HP array as the base factory.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;

public class ArcherHardEnemy extends ArcherEnemy {

    /**
     * Hides ArcherEnemy.ATTACK_SPEED rather than overriding it, so callers get 0.09 or 0.18
     * depending on which class they name.
     */
    public static final float ATTACK_SPEED = 0.09f;

    public static ArcherHardEnemy createArcherHard(Vector2 pos, Direction dir, Player target, Skin skin,
                                                   EntitiesContainer container, EntitiesSpeedManager speedManager,
                                                   EnemyAnimation standardAnimations, int relativeLevel,
                                                   EntitiesLayer layer, Consumer<Actor> deadWeaponConsumer,
                                                   int level) {
        Array<HPDirection> hp = new Array<>(1);
        hp.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        return new ArcherHardEnemy(pos, hp, target, skin, container, layer, speedManager, standardAnimations, deadWeaponConsumer, relativeLevel, level);
    }

    private ArcherHardEnemy(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin,
                            EntitiesContainer container, EntitiesLayer layer, EntitiesSpeedManager speedManager,
                            EnemyAnimation standardAnimations, Consumer<Actor> deadWeaponConsumer, int relativeLevel,
                            int level) {
        super(pos, hp, target, skin, container, layer, speedManager, standardAnimations, deadWeaponConsumer, relativeLevel, level,
                ProjectileLauncherEnemyComponent.fastKnife());

        // Runs after the base constructor has linked the enemy into its controller, so viewActor
        // is ready for the angry action.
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
    protected float getRunSpeed() {
        return 240f;
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.ARCHER_HARD;
    }
}
