package com.galrovel.hairdash.game.main.entities.spawners.tree;

import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;

/**
 * Shared adding interface of EnemyPattern and Node. In both, the one-argument forms pass
 * Bonuses.BonusMessage.NONE.
 */
public interface NodeConsumer {

    /**
     * Add the {@link EnemyBuilders.Builder} to the left queue.
     *
     * Only possible if the {@link EnemyPattern} or {@link Node} is not frozen, and a {@link Node} not synchronized
     *
     * @param  builder the Builder to add
     * @return the resulting node
     */
    Node addToLeftQueue(EnemyBuilders.Builder builder);

    /**
     * The message is set on the builder itself before the builder is wrapped in a new node.
     */
    Node addToLeftQueue(EnemyBuilders.Builder builder, Bonuses.BonusMessage bonusMessage);

    /**
     * Add the {@link EnemyBuilders.Builder} to the right queue.
     *
     * Only possible if the {@link EnemyPattern} or {@link Node} is not frozen, and a {@link Node} not synchronized
     *
     * @param  builder the Builder to add
     * @return the resulting node
     */
    Node addToRightQueue(EnemyBuilders.Builder builder);

    Node addToRightQueue(EnemyBuilders.Builder builder, Bonuses.BonusMessage bonusMessage);
}
