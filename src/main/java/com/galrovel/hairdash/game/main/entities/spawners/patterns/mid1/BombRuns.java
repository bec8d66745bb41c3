/*
 * Builds two fixed bomb-run enemy patterns as static factory methods that share one distance
 * constant. Each method creates an EnemyPattern, fills its left and right queues with enemies from
 * the Bomb, Standard and Swift builders, and passes the same Animations to every builder. It then
 * returns the result of freeze(). Where later enemies must hang off a particular enemy, the Node
 * returned by that add call is kept. Node.synchronize turns two such nodes into one node that
 * receives the next wave.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.mid1;

import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.BombBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.StandardBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.SwiftBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii.Animations;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

public class BombRuns {

    /**
     * Both patterns here pass this as the second EnemyPattern constructor argument.
     */
    private static final float MINIMAL_DISTANCE2 = 80;

    /**
     * Two-stage run: a bomb on the right and eleven standards on the left, whose last members are
     * joined by Node.synchronize. A second left wave then grows from the joined node, and a right
     * wave branches off that wave's fifth enemy.
     */
    public static EnemyPattern patternMid1BombRun_1(Animations animations) {
        EnemyPattern bombRun = new EnemyPattern("patternMid1BombRun_1", MINIMAL_DISTANCE2);

        int bomb1StartOffset = 100;
        int offset = 0;
        // The single right-queue bomb sits at 0 + 1.5 × 100 − 20 = 130; its node is kept so it can
        // be joined with the left side's last enemy.
        Node rightSyncNode = bombRun.addToRightQueue(BombBuilder.builder().x(offset + 1.5f * bomb1StartOffset - 20).animations(animations).build());
        offset = 0;
        // The first standard uses half the step, and the compound assignment casts the float sum
        // back to int, giving 50. Each following line adds 100, for x = 150, 250, … 950.
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset / 2f).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        // The eleventh standard reads offset + 100 = 1050 without storing it, and its node is the
        // left half of the join.
        Node leftSyncNode = bombRun.addToLeftQueue(StandardBuilder.builder().x(offset + bomb1StartOffset).animations(animations).build());
        // Enemies added after this point go onto the joined node's queues, not the pattern's root
        // queues.
        Node syncNode = Node.synchronize(rightSyncNode, leftSyncNode);

        offset = 0;
        // Second-wave x values run: default, 70, 140, 210 (the 3-HP swift), 280, 350, then a
        // doubled gap of 140 to the bomb at 490.
        int sideShift = 70;
        // No x is set here, so this enemy keeps the builder's default.
        syncNode.addToLeftQueue(StandardBuilder.builder().animations(animations).build());
        syncNode.addToLeftQueue(StandardBuilder.builder().x(offset += sideShift).animations(animations).build());
        syncNode.addToLeftQueue(StandardBuilder.builder().x(offset += sideShift).animations(animations).build());
        syncNode.addToLeftQueue(SwiftBuilder.builder().x(offset += sideShift).hpNb(3).animations(animations).build());
        // The enemy at x = 280 is kept so the right-side wave starts from it rather than from
        // syncNode.
        Node syncMiddleNode = syncNode.addToLeftQueue(StandardBuilder.builder().x(offset += sideShift).animations(animations).build());
        syncNode.addToLeftQueue(StandardBuilder.builder().x(offset += sideShift).animations(animations).build());
        syncNode.addToLeftQueue(BombBuilder.builder().x(offset += sideShift * 2).animations(animations).build());

        // Starting at half of sideShift puts the right-side enemies at 35, 105, 175, 245 and 315,
        // midway between the left-side x values.
        offset = 35;
        syncMiddleNode.addToRightQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        syncMiddleNode.addToRightQueue(StandardBuilder.builder().x(offset += sideShift).animations(animations).build());
        syncMiddleNode.addToRightQueue(StandardBuilder.builder().x(offset += sideShift).animations(animations).build());
        syncMiddleNode.addToRightQueue(StandardBuilder.builder().x(offset += sideShift).animations(animations).build());
        syncMiddleNode.addToRightQueue(StandardBuilder.builder().x(offset += sideShift).animations(animations).build());

        return bombRun.freeze();
    }

    /**
     * Three bombs go on the right queue at x = 100, 200 and 300, and eleven standards on the left
     * at x = 100 through 1100. All hang directly on the pattern, with no kept nodes and no join.
     */
    public static EnemyPattern patternMid1BombRun_2(Animations animations) {
        EnemyPattern bombRun = new EnemyPattern("patternMid1BombRun_2", MINIMAL_DISTANCE2);

        int bomb1StartOffset = 100;
        int offset = 100;
        bombRun.addToRightQueue(BombBuilder.builder().x(offset).animations(animations).build());
        offset += bomb1StartOffset;
        bombRun.addToRightQueue(BombBuilder.builder().x(offset).animations(animations).build());
        offset += bomb1StartOffset;
        bombRun.addToRightQueue(BombBuilder.builder().x(offset).animations(animations).build());

        offset = 0;
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());
        bombRun.addToLeftQueue(StandardBuilder.builder().x(offset += bomb1StartOffset).animations(animations).build());

        return bombRun.freeze();
    }
}
