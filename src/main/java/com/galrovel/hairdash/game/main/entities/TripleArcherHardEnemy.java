/*
 * A faster variant of the triple archer that goes through the same construction path but supplies
 * the tripleKnifeFast projectile factory. It adds an angry action to its view actor and overrides
 * landing duration (.112), spawning duration (.3), run speed (240) and its quest message type. All
 * other behaviour comes from TripleArcherEnemy and its controller.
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

public class TripleArcherHardEnemy extends TripleArcherEnemy {
    public static TripleArcherHardEnemy createTripleArcherHard(Vector2 spawningPos, Direction spawningDirection, Player target, Skin skin, EntitiesContainer artilleries,
                                                                   EntitiesSpeedManager entitiesSpeedManager, EnemyAnimation standardAnimations, int enemyLevel, EntitiesLayer container, Consumer<Actor> corpseConsumer, int spawningId) {
        Array<HPDirection> hpDirections = new Array<>(1);
        // Same direction mapping as TripleArcherEnemy: RIGHT stays RIGHT, any other direction
        // becomes LEFT.
        hpDirections.add(spawningDirection == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        return new TripleArcherHardEnemy(spawningPos, hpDirections, target, skin, artilleries,  container, entitiesSpeedManager, standardAnimations,corpseConsumer,enemyLevel,spawningId);

    }
    /**
     * Static fields are not overridden: this hides TripleArcherEnemy.ATTACK_SPEED (.24), and which
     * value is read depends on the class named at the access site.
     */
    public static final float ATTACK_SPEED = .09f;



    private TripleArcherHardEnemy(Vector2 spawningPos, Array<HPDirection> healthPointDirections, Player target,Skin skin, EntitiesContainer container,
                              EntitiesLayer layer, EntitiesSpeedManager entitiesSpeedManager, EnemyAnimation animations,
                              Consumer<Actor> corpseConsumer, int enemyLevel, int id){
        super(spawningPos,healthPointDirections,target,skin,container,layer,entitiesSpeedManager,animations,corpseConsumer,enemyLevel,id, ProjectileLauncherEnemyComponent.tripleKnifeFast());
        // Runs after the whole super chain has finished, so the angry action is added to the view
        // actor the base classes already set up.
        EnemyViewActor.addAngryAction(viewActor, this);

    }

    @Override
    protected float getLandingDuration() {
        return .112f;
    }

    @Override
    protected float getSpawningDuration() {
        return .3f;
    }

    @Override
    protected float getRunSpeed() {
        return 240;
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.TRIPLE_ARCHER_HARD;
    }
}
