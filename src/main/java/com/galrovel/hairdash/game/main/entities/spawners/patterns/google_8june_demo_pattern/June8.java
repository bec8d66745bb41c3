/*
 * Builds a fixed set of enemy spawn patterns, with one static factory per pattern, and each call
 * returns a new EnemyPattern that shares no state with other calls. Each factory creates the
 * pattern with a name and a number. It then places enemies on the pattern's left and right queues
 * through the builder classes, giving each an x value, sometimes a hit-point count or a direction
 * list, and the caller's animations. Nodes returned by the add calls and by Node.synchronize serve
 * as anchors, and later enemies are attached by calling add methods on those nodes. Each factory
 * ends by freezing the pattern and, when mirror is true, mirroring the frozen result.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.google_8june_demo_pattern;

import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ArcherBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.BombBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ShieldBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.SwiftBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.SwiftHardBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.TankBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.TankGoldBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii.Animations;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

import java.util.List;

import static com.galrovel.hairdash.game.main.entities.spawners.tree.Node.synchronize;
import static java.util.Arrays.asList;

/**
 * Holds only static factories, each taking the same two arguments and building a fresh pattern, so
 * nothing here is cached or reused between calls.
 */
public class June8 {
    /**
     * Two right swifts and five left enemies open the pattern. The last node of each side is
     * joined with synchronize, archers and a bomb are hung off the joined node, and a second row
     * of archers is hung off one of those archers.
     */
    static public EnemyPattern swiftSlapAroundTheTargetX4ArcherBombAfter(Animations animations, boolean mirror) {
        final EnemyPattern pattern = new EnemyPattern("swiftSlapAroundTheTargetX4ArcherBombAfter", 40);
        final int default_offset = 100;
        // offset is the gap between neighbouring enemies on one side; start_offset is advanced
        // with += before each build, so each x is the previous x plus the gap.
        int offset = default_offset, start_offset = 120;

        pattern.addToRightQueue(SwiftBuilder.builder().x(start_offset).hpNb(3).animations(animations).build());
        // Kept as n1 because this is the last right-side enemy; its x is 120 + 100 = 220.
        Node n1 = pattern.addToRightQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(3).animations(animations).build());
        // The assignment resets start_offset for the left side instead of continuing from 220:
        // (int)(100 * 1.6f) gives 160, so the left x values run 160, 260, 360, 460, 560.
        pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset = (int)(default_offset * 1.6f)).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());
        Node n2 = pattern.addToLeftQueue(ShieldBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());

        // n1 is replaced by the node synchronize returns, so every later n1 add call attaches to
        // that returned node and not to the right-side swift.
        n1 = synchronize(n1, n2);
        start_offset = 30;
        // From here the gap is 50, so the left archers and bomb sit at 30, 80, 130, 180 and 230.
        offset = 50;
        n1.addToLeftQueue(ArcherBuilder.builder().x(start_offset).animations(animations).build());
        // n2 now holds the node of the archer at x 80, not the left shield. The right-side archers
        // below attach to it, while the following left enemies still go on n1.
        n2 = n1.addToLeftQueue(ArcherBuilder.builder().x(start_offset += offset).animations(animations).build());
        n1.addToLeftQueue(ArcherBuilder.builder().x(start_offset += offset).animations(animations).build());
        n1.addToLeftQueue(ArcherBuilder.builder().x(start_offset += offset).animations(animations).build());
        n1.addToLeftQueue(BombBuilder.builder().x(start_offset += offset).animations(animations).build());

        // The right row restarts at 40 and reuses the gap of 50, giving x values 40, 90, 140 and
        // 190.
        start_offset = 40;
        n2.addToRightQueue(ArcherBuilder.builder().x(start_offset).animations(animations).build());
        n2.addToRightQueue(ArcherBuilder.builder().x(start_offset += offset).animations(animations).build());
        n2.addToRightQueue(ArcherBuilder.builder().x(start_offset += offset).animations(animations).build());
        n2.addToRightQueue(ArcherBuilder.builder().x(start_offset += offset).animations(animations).build());

        // freeze runs on both branches, and mirror is applied only to the frozen pattern when the
        // flag is set.
        return mirror ? pattern.freeze().mirror(): pattern.freeze();
    }

    /**
     * Opens like the previous pattern, but two pairs of nodes are synchronized separately and then
     * joined again, before a longer mixed left row that ends with a bomb.
     */
    static public EnemyPattern swiftSlapAroundTheTargetX4SwiftBombAfter(Animations animations, boolean mirror) {
        final EnemyPattern pattern = new EnemyPattern("swiftSlapAroundTheTargetX4SwiftBombAfter", 40);
        final int default_offset = 100;
        int offset = default_offset, start_offset = 120;

        pattern.addToRightQueue(SwiftBuilder.builder().x(start_offset).hpNb(3).animations(animations).build());
        Node n1 = pattern.addToRightQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset = (int)(default_offset * 1.6f)).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());
        // The left row runs 160, 260, 360, 460, 560; the swift at 360 is kept as n2, the swift at
        // 460 as n3 and the shield at 560 as n4.
        Node n2 = pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());
        Node n3 = pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());
        Node n4 = pattern.addToLeftQueue(ShieldBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());

        // Two joins are made: the right swift at 220 with the left swift at 360, and the left
        // swift at 460 with the left shield at 560. n2 can be overwritten because its earlier node
        // is not read after the first join.
        n1 = synchronize(n1, n2);
        n2 = synchronize(n3, n4);


        start_offset = 60;
        // Each joined node gets one shield, at x 60 and 100. The add results replace n1 and n2, so
        // the following synchronize joins these two shields.
        n1 = n1.addToLeftQueue(ShieldBuilder.builder().x(start_offset).hpNb(2).animations(animations).build());
        n2 = n2.addToLeftQueue(ShieldBuilder.builder().x(start_offset+40).hpNb(2).animations(animations).build());

        n1 = synchronize(n1, n2);

        start_offset = 30;
        offset = 60;


        // d holds five directions and is handed to the SwiftHard enemy through dirs.
        List<Direction> d = asList(Direction.RIGHT, Direction.LEFT, Direction.LEFT, Direction.LEFT,Direction.LEFT);
        List<Direction> d1 = asList(Direction.RIGHT, Direction.LEFT, Direction.RIGHT,Direction.RIGHT);
        List<Direction> d2 = asList(Direction.RIGHT,Direction.LEFT,Direction.RIGHT);

        // The bomb uses start_offset + 20 without changing start_offset, so it sits at 50 while
        // the next enemy still steps from 30.
        n1.addToRightQueue(BombBuilder.builder().x(start_offset + 20).animations(animations).build());
        // start_offset becomes 30 + 60 = 90 for the SwiftHard enemy.
        n1.addToLeftQueue(SwiftHardBuilder.builder().x(start_offset += offset).dirs(d).animations(animations).build());
        // += offset + 20 adds the whole right-hand side, 80, giving 170. The following enemies
        // land at 230 and 290, then 370 for the tank after another +80 step, and 430 for the bomb.
        n2 = n1.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset + 20).hpNb(2).animations(animations).build());
        n1.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());
        n1.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());
        n1.addToLeftQueue(TankBuilder.builder().x(start_offset += offset + 20).hpNb(4).animations(animations).build());
        n1.addToLeftQueue(BombBuilder.builder().x(start_offset += offset).animations(animations).build());

        return mirror ? pattern.freeze().mirror(): pattern.freeze();
    }

    /**
     * The plainest pattern: two right swifts at 120 and 220, two left swifts at 160 and 260, with
     * no synchronize and no nodes kept.
     */
    static public EnemyPattern swiftSlapAroundTheTargetX4(Animations animations, boolean mirror) {
        final EnemyPattern pattern = new EnemyPattern("swiftSlapAroundTheTargetX4", 40);
        final int default_offset = 100;
        int offset = default_offset, start_offset = 120;

        pattern.addToRightQueue(SwiftBuilder.builder().x(start_offset).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset = (int)(default_offset * 1.6f)).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());

        return mirror ? pattern.freeze().mirror(): pattern.freeze();
    }

    /**
     * Each side gets a gold tank at x 80 and then one more enemy, a bomb at 130 on the left and an
     * archer at 140 on the right. The two tanks differ only in hit points, 3 against 20.
     */
    static public EnemyPattern hardTankAroundTheTargetX2TankPushRun(Animations animations, boolean mirror) {
        final EnemyPattern pattern = new EnemyPattern("hardTankAroundTheTargetX2TankPushRun", 30);
        int start_offset = 80;

        pattern.addToLeftQueue(TankGoldBuilder.builder().x(start_offset).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(BombBuilder.builder().x(start_offset + 50).animations(animations).build());

        pattern.addToRightQueue(TankGoldBuilder.builder().x(start_offset).hpNb(20).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(start_offset + 60).animations(animations).build());

        return mirror ? pattern.freeze().mirror(): pattern.freeze();
    }

    /**
     * Like the previous pattern, but the right side ends with a bomb at 140. Its node n1 then
     * receives a shield at 120 and an archer at 160 on each of its left and right queues.
     */
    static public EnemyPattern hardTankAroundTheTargetX2TankPushRunBomb(Animations animations, boolean mirror) {
        final EnemyPattern pattern = new EnemyPattern("hardTankAroundTheTargetX2TankPushRunBomb", 30);
        int start_offset = 80;

        pattern.addToLeftQueue(TankGoldBuilder.builder().x(start_offset).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(BombBuilder.builder().x(start_offset + 50).animations(animations).build());

        pattern.addToRightQueue(TankGoldBuilder.builder().x(start_offset).hpNb(20).animations(animations).build());
        Node n1 = pattern.addToRightQueue(BombBuilder.builder().x(start_offset + 60).animations(animations).build());
        final int offset = 40;
        n1.addToLeftQueue(ShieldBuilder.builder().x(start_offset + offset).hpNb(2).animations(animations).build());
        n1.addToLeftQueue(ArcherBuilder.builder().x(start_offset + offset * 2).animations(animations).build());
        n1.addToRightQueue(ShieldBuilder.builder().x(start_offset + offset).hpNb(2).animations(animations).build());
        n1.addToRightQueue(ArcherBuilder.builder().x(start_offset + offset * 2).animations(animations).build());
        return mirror ? pattern.freeze().mirror(): pattern.freeze();
    }

    /**
     * A left row led by a SwiftHard enemy is joined, first node to last, with synchronize. Gold
     * tanks, bombs and archers then follow on both sides of the joined node, and one more bomb
     * hangs off each side's bomb.
     */
    static public EnemyPattern swiftAroundTheTargetAndBombs(Animations animations, boolean mirror) {
        final EnemyPattern pattern = new EnemyPattern("swiftAroundTheTargetAndBombs", 40);
        final int default_offset = 40;
        // offset starts at default_offset only to be set to 60 two lines down; default_offset (40)
        // is still used later as the restart value for start_offset.
        int offset = default_offset, start_offset = 30;

        offset = 60;
        List<Direction> d = asList(Direction.RIGHT, Direction.LEFT, Direction.LEFT, Direction.LEFT);

        pattern.addToRightQueue(BombBuilder.builder().x(start_offset + 20).animations(animations).build());
        // Left row x values are SwiftHard 90; swifts 170, 230, 290 and 350; tank 430 after a +80
        // step; bomb 490. n1 and n2 keep the first and last of these for the join.
        Node n1 = pattern.addToLeftQueue(SwiftHardBuilder.builder().x(start_offset += offset).dirs(d).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset + 20).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(start_offset += offset + 20).hpNb(3).animations(animations).build());
        Node n2 = pattern.addToLeftQueue(BombBuilder.builder().x(start_offset += offset).animations(animations).build());

        n1 = synchronize(n1, n2);

        // Both sides restart at 40 and step by 60, giving gold tank 100, bomb 160 and archers 220
        // and 280; n3 and n4 keep the two bombs.
        start_offset = default_offset;
        n1.addToLeftQueue(TankGoldBuilder.builder().x(start_offset += offset).hpNb(10).animations(animations).build());
        Node n3 = n1.addToLeftQueue(BombBuilder.builder().x(start_offset += offset).animations(animations).build());
        n1.addToLeftQueue(ArcherBuilder.builder().x(start_offset += offset).animations(animations).build());
        n1.addToLeftQueue(ArcherBuilder.builder().x(start_offset += offset).animations(animations).build());

        start_offset = default_offset;
        n1.addToRightQueue(TankGoldBuilder.builder().x(start_offset += offset).hpNb(10).animations(animations).build());
        Node n4 = n1.addToRightQueue(BombBuilder.builder().x(start_offset += offset).animations(animations).build());
        n1.addToRightQueue(ArcherBuilder.builder().x(start_offset += offset).animations(animations).build());
        n1.addToRightQueue(ArcherBuilder.builder().x(start_offset += offset).animations(animations).build());

        // start_offset restarts at 120 and keeps advancing across both calls, so the extra bomb is
        // at 180 on the left but at 240 on the right.
        start_offset = default_offset * 3;
        n3.addToLeftQueue(BombBuilder.builder().x(start_offset += offset).animations(animations).build());
        n4.addToRightQueue(BombBuilder.builder().x(start_offset += offset).animations(animations).build());

        return mirror ? pattern.freeze().mirror(): pattern.freeze();
    }

    /**
     * Uses the same skeleton as swiftAroundTheTargetAndBombs. Here the left row mixes archers and
     * a 4-hit-point shield among the swifts, and the gold tanks have 12 hit points. Each side
     * after the join ends with one archer, and no bombs hang off the bombs.
     */
    static public EnemyPattern swiftAroundTheTargetAndArcherAndBombs(Animations animations, boolean mirror) {
        final EnemyPattern pattern = new EnemyPattern("swiftAroundTheTargetAndArcherAndBombs", 40);
        final int default_offset = 40;
        int offset = default_offset, start_offset = 30;

        offset = 60;
        List<Direction> d = asList(Direction.RIGHT, Direction.LEFT, Direction.LEFT, Direction.LEFT);

        pattern.addToRightQueue(BombBuilder.builder().x(start_offset + 20).animations(animations).build());
        // x values along this left row are 90, 170, 230, 290, 350, 410, 470 and 530. The tank
        // follows at 610 after a +80 step, and the bomb at 670 is n2.
        Node n1 = pattern.addToLeftQueue(SwiftHardBuilder.builder().x(start_offset += offset).dirs(d).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset + 20).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(start_offset += offset).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(start_offset += offset).hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(start_offset += offset).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(start_offset += offset).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(start_offset += offset + 20).hpNb(3).animations(animations).build());
        Node n2 = pattern.addToLeftQueue(BombBuilder.builder().x(start_offset += offset).animations(animations).build());

        n1 = synchronize(n1, n2);

        // Each side after the join gets a gold tank at 100, a bomb at 160 and an archer at 220.
        start_offset = default_offset;
        n1.addToLeftQueue(TankGoldBuilder.builder().x(start_offset += offset).hpNb(12).animations(animations).build());
        n1.addToLeftQueue(BombBuilder.builder().x(start_offset += offset).animations(animations).build());
        n1.addToLeftQueue(ArcherBuilder.builder().x(start_offset += offset).animations(animations).build());

        start_offset = default_offset;
        n1.addToRightQueue(TankGoldBuilder.builder().x(start_offset += offset).hpNb(12).animations(animations).build());
        n1.addToRightQueue(BombBuilder.builder().x(start_offset += offset).animations(animations).build());
        n1.addToRightQueue(ArcherBuilder.builder().x(start_offset += offset).animations(animations).build());

        return mirror ? pattern.freeze().mirror(): pattern.freeze();
    }

    /**
     * No nodes are kept: five right shields and an archer form one line, and the left side gets
     * two archers and a bomb.
     */
    static public EnemyPattern shieldLineArcherBombRisk(Animations animations, boolean mirror) {
        final EnemyPattern pattern = new EnemyPattern("shieldLineArcherBombRisk", 40);
        int start_offset = 50;

        // x values are multiples of 50, with shields from 50 to 250 and the archer at 300.
        pattern.addToRightQueue(ShieldBuilder.builder().x(start_offset).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(start_offset*2).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(start_offset*3).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(start_offset*4).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(start_offset*5).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(start_offset*6).animations(animations).build());

        // Left x values are fixed sums from 20: archers at 20 and 50, bomb at 100.
        start_offset = 20;
        pattern.addToLeftQueue(ArcherBuilder.builder().x(start_offset).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(start_offset + 30).animations(animations).build());
        pattern.addToLeftQueue(BombBuilder.builder().x(start_offset + 80).animations(animations).build());

        return mirror ? pattern.freeze().mirror(): pattern.freeze();
    }

    /**
     * A 10-hit-point shield and an archer are placed on each side, and the two archers are joined.
     * The joined node then gets, on each side, an 8-hit-point shield at 70, a bomb at 110 and an
     * archer at 150.
     */
    static public EnemyPattern shieldAroundTargetPlusBombArcher(Animations animations, boolean mirror) {
        final EnemyPattern pattern = new EnemyPattern("shieldAroundTargetPlusBombArcher", 30);
        int start_offset = 70;

        pattern.addToRightQueue(ShieldBuilder.builder().x(start_offset).hpNb(10).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(start_offset).hpNb(10).animations(animations).build());
        Node n1 = pattern.addToRightQueue(ArcherBuilder.builder().x(start_offset + 40).animations(animations).build());
        Node n2 = pattern.addToLeftQueue(ArcherBuilder.builder().x(start_offset + 40).animations(animations).build());
        n1 = synchronize(n1, n2);
        // Left and right calls are interleaved, but each side still receives its own enemies in
        // the order shield, bomb, archer.
        n1.addToLeftQueue(ShieldBuilder.builder().x(start_offset).hpNb(8).animations(animations).build());
        n1.addToRightQueue(ShieldBuilder.builder().x(start_offset).hpNb(8).animations(animations).build());
        n1.addToRightQueue(BombBuilder.builder().x(start_offset + 40).animations(animations).build());
        n1.addToRightQueue(ArcherBuilder.builder().x(start_offset + 80).animations(animations).build());
        n1.addToLeftQueue(BombBuilder.builder().x(start_offset + 40).animations(animations).build());
        n1.addToLeftQueue(ArcherBuilder.builder().x(start_offset + 80).animations(animations).build());

        return mirror ? pattern.freeze().mirror(): pattern.freeze();
    }

    /**
     * Opens like shieldAroundTargetPlusBombArcher, but after the join start_offset is 90. Each
     * side then gets an 8-hit-point shield at 90 and an archer at 150, and the right side also
     * gets a 4-hit-point swift at 60, added between them.
     */
    static public EnemyPattern shieldAroundTargetPlusSwiftArcher(Animations animations, boolean mirror) {
        final EnemyPattern pattern = new EnemyPattern("shieldAroundTargetPlusSwiftArcher", 30);
        int start_offset = 70;

        pattern.addToRightQueue(ShieldBuilder.builder().x(start_offset).hpNb(10).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(start_offset).hpNb(10).animations(animations).build());
        Node n1 = pattern.addToRightQueue(ArcherBuilder.builder().x(start_offset + 40).animations(animations).build());
        Node n2 = pattern.addToLeftQueue(ArcherBuilder.builder().x(start_offset + 40).animations(animations).build());
        n1 = synchronize(n1, n2);

        start_offset = 90;
        n1.addToLeftQueue(ShieldBuilder.builder().x(start_offset).hpNb(8).animations(animations).build());
        n1.addToRightQueue(ShieldBuilder.builder().x(start_offset).hpNb(8).animations(animations).build());
        n1.addToRightQueue(SwiftBuilder.builder().x(start_offset - 30).hpNb(4).animations(animations).build());
        n1.addToRightQueue(ArcherBuilder.builder().x(start_offset + 60).animations(animations).build());
        n1.addToLeftQueue(ArcherBuilder.builder().x(start_offset + 60).animations(animations).build());

        return mirror ? pattern.freeze().mirror(): pattern.freeze();
    }
}
