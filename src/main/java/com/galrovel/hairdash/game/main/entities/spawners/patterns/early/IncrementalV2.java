/*
 * Builds four early-game enemy patterns as trees of Nodes. Each add call returns the new Node, so
 * calls made on that Node build a deeper branch, and reassigning a local such as n1 moves the
 * point where later enemies attach. Every pattern passes MINIMAL_DISTANCE1 (90) to the
 * EnemyPattern constructor, gives every enemy the caller's animations, and is frozen before it is
 * returned.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.early;

import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

public class IncrementalV2 {
    private static final float MINIMAL_DISTANCE1 = 90;
    private static final float MINIMAL_DISTANCE2 = 90;

    /**
     * Puts a standard enemy at x=30 on the right queue, adds nine standard enemies to that node's
     * own right queue, then hangs ten left/right pairs off the last of those nine.
     */
    public static EnemyPattern patternEarlyIncremental_1v2(SpawnerScenarii.Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternEarlyIncremental_1v2", MINIMAL_DISTANCE1);
        float offset = 0;

        Node n1 = pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(offset+30).animations(animations).build());
        Node last = null;
        for (int i=1 ; i<4 ; i++) {
            // `offset+=55` updates offset before x reads it, and the +80 below opens a gap between
            // groups of three, so x runs 55,110,165, then 300,355,410, then 545,600,655; last ends
            // as the x=655 node.
            for (int j=0 ; j<3 ; j++) last = n1.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(offset+=55).animations(animations).build());
            offset+=80;
        }

        // Reset so the pairs start from zero rather than from 735, where the first loop leaves
        // offset.
        offset = 0;
        for (int i=0 ; i<10 ; i++)
        {
            offset+=45;
            // offset runs 45..450, so each pair sits at x = 35, 80, ..., 440, with the same x on
            // the left and right queues.
            last.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(offset-10).animations(animations).build());
            last.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(offset-10).animations(animations).build());
        }

        return pattern.freeze();
    }

    /**
     * Builds two mirrored tank chains, one on each side queue; only the left root carries the
     * SWORD bonus message.
     */
    public static EnemyPattern patternEarlyIncremental_2v2(SpawnerScenarii.Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternEarlyIncremental_2v2", MINIMAL_DISTANCE1);

        Node n1 = pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().animations(animations).build());
        Node n2 = pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().animations(animations).build(), Bonuses.BonusMessage.SWORD);

        for (int i=2 ; i<4 ; i++) {
            Node last1 = n1;
            Node last2 = n2;
            // The shift grows more negative with each row: -10 for i=2 and -15 for i=3.
            int smallOffset = - i*5;
            // Row i adds i tanks under the current node at x = j*45 + smallOffset, so row 2 gives
            // -10, 35 and row 3 gives -15, 30, 75.
            for (int j=0 ; j<i ; j++) {
                last1 = n1.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(j * 45 + smallOffset).animations(animations).build());
                last2 = n2.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(j * 45 + smallOffset).animations(animations).build());
            }
            // Moves down to the row's last tank so the next, wider row hangs off it; the inner
            // loop runs at least twice, so last1 and last2 are always replaced.
            n1 = last1;
            n2 = last2;
        }

        return pattern.freeze();
    }

    /**
     * Nests four archers one under the next (x=0, then three at x=20). Three alternating
     * left/right steps follow, in which the x=45 archer becomes the next parent and its x=0
     * sibling stays a leaf, and the pattern ends with a left triple at x=0/45/90.
     */
    public static EnemyPattern patternEarlyIncremental_3v2(SpawnerScenarii.Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternEarlyIncremental_3v2", MINIMAL_DISTANCE1);

        float defaultOffset = 0;
        Node n1 = pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset).animations(animations).build());
        for (int i = 1; i < 4; i++)
        {
            n1 = n1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+20).animations(animations).build());
        }
        n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset).animations(animations).build());
        n1 = n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+45).animations(animations).build());
        n1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset).animations(animations).build());
        n1 = n1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+45).animations(animations).build());
        n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset).animations(animations).build());
        n1 = n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+45).animations(animations).build());

        defaultOffset = 0;
        n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset).animations(animations).build());
        n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+45).animations(animations).build());
        // Reassigning n1 here puts the final right triple under the x=90 left archer.
        n1 = n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+90).animations(animations).build());
        n1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset).animations(animations).build());
        n1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+45).animations(animations).build());
        n1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+90).animations(animations).build());

        return pattern.freeze();
    }

    /**
     * Has the same shape as patternEarlyIncremental_3v2, except that the first four archers all
     * sit at x=0 and n1 is not moved onto the left triple. As a result, the final left and right
     * triples are siblings under one node.
     */
    public static EnemyPattern patternEarlyIncremental_4v2(SpawnerScenarii.Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternEarlyIncremental_4v2", MINIMAL_DISTANCE1);

        float defaultOffset = 0;
        Node n1 = pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset).animations(animations).build());
        for (int i = 1; i < 4; i++)
        {
            n1 = n1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset).animations(animations).build());
        }
        n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset).animations(animations).build());
        n1 = n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+45).animations(animations).build());
        n1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset).animations(animations).build());
        n1 = n1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+45).animations(animations).build());
        n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset).animations(animations).build());
        n1 = n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+45).animations(animations).build());

        defaultOffset = 0;
        n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset).animations(animations).build());
        n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+45).animations(animations).build());
        n1.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+90).animations(animations).build());
        n1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset).animations(animations).build());
        n1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+45).animations(animations).build());
        n1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(defaultOffset+90).animations(animations).build());

        return pattern.freeze();
    }

}
