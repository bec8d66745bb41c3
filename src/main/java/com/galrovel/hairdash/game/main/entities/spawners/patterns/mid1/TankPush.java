/*
 * Builds three tank-push enemy patterns as static factory methods sharing one distance constant.
 * Each creates an EnemyPattern, adds tanks, archers, shields, standards, swifts and bombs from the
 * enemy builders to left and right queues, and returns freeze()'s result. Every add call returns a
 * Node, and chaining further adds onto that node nests the next enemies under an earlier one. The
 * same holds for a node produced by Node.synchronize, and this is how each pattern builds its tree
 * level by level. HP is set with hpNb where given; otherwise the builder's default applies.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.mid1;

import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ArcherBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.BombBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ShieldBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.StandardBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.SwiftBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.TankBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii.Animations;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

public class TankPush {

    /**
     * Second EnemyPattern constructor argument for all three patterns.
     */
    private static final int MINIMAL_DISTANCE = 50;

    public static EnemyPattern patternMid1TankPush_1(Animations animations) {
        EnemyPattern tankPushSides = new EnemyPattern("patternMid1TankPush_1", MINIMAL_DISTANCE);

        int gapBetweenTanks = 50;
        // gapBetweenTanks only seeds the start offset, so every tank here sits at x = 50 except
        // the one at 100.
        int tankStartOffset = gapBetweenTanks;
        int tank1HP = 8;
        // Root of the chain: each later tank is added to the right queue of the previous tank's
        // node, giving three nested levels of 8-HP tanks.
        Node middleRightNode1 = tankPushSides.addToRightQueue(TankBuilder.builder().x(tankStartOffset).hpNb(tank1HP).animations(animations).build());
        Node middleRightNode2 = middleRightNode1.addToRightQueue(TankBuilder.builder().x(tankStartOffset).hpNb(tank1HP).animations(animations).build());
        int archerStartOffset = 150;
        // This archer is the only add in the file that passes a bonus, using the two-argument
        // overload with the SWORD message.
        middleRightNode1.addToLeftQueue(ArcherBuilder.builder().x(archerStartOffset).animations(animations).build(), Bonuses.BonusMessage.SWORD);
        Node middleRightNode3 = middleRightNode2.addToRightQueue(TankBuilder.builder().x(tankStartOffset).hpNb(tank1HP).animations(animations).build());
        // Not kept: a second 8-HP tank on node 2's right queue at 50 + 50 = 100.
        middleRightNode2.addToRightQueue(TankBuilder.builder().x(tankStartOffset + 50).hpNb(tank1HP).animations(animations).build());
        int shieldStartOffset = 40;
        // Node 2's left queue gets two shields, at 40 with 2 HP and at 85 with 1 HP.
        middleRightNode2.addToLeftQueue(ShieldBuilder.builder().x(shieldStartOffset).hpNb(2).animations(animations).build());
        middleRightNode2.addToLeftQueue(ShieldBuilder.builder().x(shieldStartOffset + 45).hpNb(1).animations(animations).build());
        // Node 3's left queue gets a shield at 0 with default HP and an archer at 45.
        middleRightNode3.addToLeftQueue(ShieldBuilder.builder().x(0).animations(animations).build());
        middleRightNode3.addToLeftQueue(ArcherBuilder.builder().x(45).animations(animations).build());
        return tankPushSides.freeze();
    }


    public static EnemyPattern patternMid1TankPush_2(Animations animations) {
        EnemyPattern tankPushSides = new EnemyPattern("patternMid1TankPush_2", MINIMAL_DISTANCE);

        int tanksStartOffset = 100;
        int tankOffset = tanksStartOffset;
        int betweenTankHP = 10;
        int gapBetweenTanks = 70;
        // First level: a 10-HP tank at 100 and an archer at 100 + 70 = 170 on the root right
        // queue; only the tank's node is kept.
        Node middleRightNode1 = tankPushSides.addToRightQueue(TankBuilder.builder().x(tankOffset).hpNb(betweenTankHP).animations(animations).build());
        tankPushSides.addToRightQueue(ArcherBuilder.builder().x(tankOffset + gapBetweenTanks).animations(animations).build());
        // tankOffset is reset before each level because the archer lines advance it with +=.
        tankOffset = tanksStartOffset;
        middleRightNode1.addToRightQueue(TankBuilder.builder().x(tankOffset).hpNb(betweenTankHP).animations(animations).build());
        middleRightNode1.addToRightQueue(ArcherBuilder.builder().x(tankOffset += gapBetweenTanks).animations(animations).build());
        // The variable moves to the node of the archer at 170 + 45 = 215, so the third level hangs
        // off that archer rather than off the tank.
        middleRightNode1 = middleRightNode1.addToRightQueue(ArcherBuilder.builder().x(tankOffset + 45).animations(animations).build());
        tankOffset = tanksStartOffset;
        middleRightNode1.addToRightQueue(TankBuilder.builder().x(tankOffset).hpNb(betweenTankHP).animations(animations).build());
        middleRightNode1.addToRightQueue(ArcherBuilder.builder().x(tankOffset += gapBetweenTanks).animations(animations).build());
        // These two archers both compute 170 + 45 = 215, since the sum is not stored back into
        // tankOffset.
        middleRightNode1.addToRightQueue(ArcherBuilder.builder().x(tankOffset + 45).animations(animations).build());
        middleRightNode1.addToRightQueue(ArcherBuilder.builder().x(tankOffset + 45).animations(animations).build());
        // Third-level left queue: a tank at 0 with default HP, then archers at 45, 90, 135 and
        // 180.
        middleRightNode1.addToLeftQueue(TankBuilder.builder().x(0).animations(animations).build());
        middleRightNode1.addToLeftQueue(ArcherBuilder.builder().x(45).animations(animations).build());
        middleRightNode1.addToLeftQueue(ArcherBuilder.builder().x(45 * 2).animations(animations).build());
        middleRightNode1.addToLeftQueue(ArcherBuilder.builder().x(45 * 3).animations(animations).build());
        middleRightNode1.addToLeftQueue(ArcherBuilder.builder().x(45 * 4).animations(animations).build());
        return tankPushSides.freeze();
    }

    public static EnemyPattern patternMid1TankPush_3(Animations animations) {
        EnemyPattern tankPushSides = new EnemyPattern("patternMid1TankPush_3", MINIMAL_DISTANCE);

        int tanksStartOffset = 100;
        int tankOffset = tanksStartOffset;
        int betweenTankHP = 16;
        // The root right queue gets a 16-HP tank. The root left queue gets a standard at 110 and a
        // bomb at 110 + 45 + 30 = 185, and the tank's node is then joined with the standard's.
        Node middleRightNode1 = tankPushSides.addToRightQueue(TankBuilder.builder().x(tankOffset).hpNb(betweenTankHP).animations(animations).build());
        tankOffset = tanksStartOffset + 10;
        int archerStartOffset = tankOffset;
        Node middleLeftNode2 = tankPushSides.addToLeftQueue(StandardBuilder.builder().x(archerStartOffset).animations(animations).build());
        tankPushSides.addToLeftQueue(BombBuilder.builder().x(archerStartOffset + 45 + 30).animations(animations).build());

        // The joined node replaces middleRightNode1, so the next level hangs off it.
        middleRightNode1 = Node.synchronize(middleRightNode1, middleLeftNode2);
        tankOffset = tanksStartOffset;
        int gapBetweenSwifts = 100;
        // A 4-HP swift at 100 and a standard at 200 go on the joined node's right queue, and both
        // nodes are kept.
        Node middleLeftNode3 = middleRightNode1.addToRightQueue(SwiftBuilder.builder().x(tankOffset).hpNb(4).animations(animations).build());
        Node middleRightNode4 = middleRightNode1.addToRightQueue(StandardBuilder.builder().x(tankOffset + gapBetweenSwifts).animations(animations).build());
        // Each reassignment of middleRightNode4 goes one level deeper. First a standard at 110
        // goes on the left queue of the standard at 200, then another at 110 goes on the right
        // queue of that one.
        middleRightNode4 = middleRightNode4.addToLeftQueue(StandardBuilder.builder().x(tankOffset + 10).animations(animations).build());
        middleRightNode4 = middleRightNode4.addToRightQueue(StandardBuilder.builder().x(tankOffset + 10).animations(animations).build());
        // The swift and the deepest standard are joined, and a final 4-HP swift at 100 + 100 = 200
        // goes on the joined node's right queue.
        middleRightNode1 = Node.synchronize(middleLeftNode3, middleRightNode4);
        tankOffset = tanksStartOffset;
        middleRightNode1.addToRightQueue(SwiftBuilder.builder().x(tankOffset + gapBetweenSwifts).hpNb(4).animations(animations).build());
        return tankPushSides.freeze();
    }

}
