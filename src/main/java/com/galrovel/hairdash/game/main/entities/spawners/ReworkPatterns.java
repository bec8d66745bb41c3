/*
 * Builds a fixed catalogue of enemy spawn patterns for the game's spawners. Each factory creates
 * an EnemyPattern from a title and a float, then adds enemies built by the EnemyBuilders types
 * with an x value and the caller's Animations to its left and right queues. Every add returns a
 * Node, and some factories keep that Node so they can hang further enemies on its own left and
 * right queues, building a tree several levels deep. Each base factory ends with freeze(). Each
 * "Mirrored" variant calls its base factory and then applies mirror().freeze() to the result. No
 * state is shared between calls: every call builds a new pattern and new enemies.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ArcherBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.BombBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.MageBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.MageHardBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.ShieldBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.StandardBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.SwiftBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.SwiftHardBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.TankBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.TankGoldBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders.TripleArcherBuilder;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii.Animations;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

import java.util.ArrayList;

/**
 * Holds only static factory methods and no fields, so callers can use the factories in any order
 * and as often as they like. Each call builds its enemies again from the given Animations, and
 * every builder in this class receives that same Animations instance.
 */
public class ReworkPatterns {
    /**
     * Returns a pattern that is frozen without any enemies added. It is the shortest form of the
     * construct, add, freeze sequence that every other factory follows. The 30f second argument
     * matches most factories here; the private stream helper near the end passes 100f in a
     * variable it names minimalDistance.
     */
    public static EnemyPattern patternExample(Animations animations){
        EnemyPattern pattern = new EnemyPattern("Pattern Example", 30f);

        int offset = 100;

        return pattern.freeze();
    }

    /**
     * Puts one SwiftHard on the top-level left queue and one TripleArcher carrying a SWORD bonus
     * on the right queue. The archer's Node, node1, then receives two right-hand and three
     * left-hand children. With offset 100, the archer sits at x = 100 * 4 - 30 = 370.
     */
    public static EnemyPattern patternExtraLongSwiftHardAndBombs(Animations animations){
        EnemyPattern pattern = new EnemyPattern("Bombing madness!", 30f);

        int offset = 100;

        // Builds twenty directions in four rows of five, and the list is handed whole to the
        // SwiftHard builder's dirs(...). Keep the order of the adds when editing, because the
        // builder receives the list exactly in this sequence.
        ArrayList<Direction> dirs = new ArrayList<>(20);
        dirs.add(Direction.RIGHT);dirs.add(Direction.RIGHT);dirs.add(Direction.LEFT);dirs.add(Direction.RIGHT);dirs.add(Direction.LEFT);
        dirs.add(Direction.RIGHT);dirs.add(Direction.LEFT);dirs.add(Direction.RIGHT);dirs.add(Direction.RIGHT);dirs.add(Direction.LEFT);
        dirs.add(Direction.RIGHT);dirs.add(Direction.LEFT);dirs.add(Direction.RIGHT);dirs.add(Direction.RIGHT);dirs.add(Direction.RIGHT);
        dirs.add(Direction.LEFT);dirs.add(Direction.LEFT);dirs.add(Direction.RIGHT);dirs.add(Direction.LEFT);dirs.add(Direction.LEFT);

        pattern.addToLeftQueue(SwiftHardBuilder.builder().x(offset).dirs(dirs).animations(animations).build());

        // Uses the overload that takes a Bonuses.BonusMessage as its second argument. It keeps the
        // returned Node so the next five enemies attach under this archer instead of to the
        // pattern's top-level queues.
        Node node1 = pattern.addToRightQueue(TripleArcherBuilder.builder().x(offset * 4 - 30).animations(animations).build(), Bonuses.BonusMessage.SWORD);

        // The x values passed to node1's children are small again (100 and 180 here, then 200, 240
        // and 280 on the left). This shows that positions under a Node are given on their own
        // scale and are not added to the parent's 370.
        node1.addToRightQueue(ShieldBuilder.builder().x(offset).hpNb(9).animations(animations).build());
        node1.addToRightQueue(TripleArcherBuilder.builder().x(offset + 80).animations(animations).build());

        node1.addToLeftQueue(ShieldBuilder.builder().x(offset * 2).hpNb(9).animations(animations).build());
        node1.addToLeftQueue(TripleArcherBuilder.builder().x(offset * 2 + 40).animations(animations).build());
        node1.addToLeftQueue(TripleArcherBuilder.builder().x(offset * 2 + 80).animations(animations).build());

        return pattern.freeze();
    }

    /**
     * Builds a new base pattern on each call and then calls mirror() and freeze() on it. Each
     * mirrored factory in this class has this same one-line form, so a change to the base layout
     * carries over to its mirrored twin automatically.
     */
    public static EnemyPattern patternExtraLongSwiftHardAndBombsMirrored(Animations animations) {
        return patternExtraLongSwiftHardAndBombs(animations).mirror().freeze();
    }

    /**
     * Builds a two-level tree: a SwiftHard and a Mage on the top-level left queue, with the Mage's
     * Node, node1, carrying three left-hand Mages and eight right-hand enemies. The layout uses a
     * mix of offset-based and literal x values.
     */
    public static EnemyPattern patternLotsOfMagesAndSwifts(Animations animations){
        EnemyPattern pattern = new EnemyPattern("Epic brawl!", 30f);
        int offset = 100;
        ArrayList<Direction> dirs = new ArrayList<>(5);
        dirs.add(Direction.RIGHT);dirs.add(Direction.RIGHT);dirs.add(Direction.LEFT);dirs.add(Direction.LEFT);dirs.add(Direction.RIGHT);
        pattern.addToLeftQueue(SwiftHardBuilder.builder().x(offset).dirs(dirs).animations(animations).build());
        // node1 is the Mage at x = 100 + 50 = 150. All twelve enemies added below go to node1's
        // queues; none of them go to the pattern itself.
        Node node1 = pattern.addToLeftQueue(MageBuilder.builder().x(offset + 50).animations(animations).build());
        // These three Mages use the literal values 50, 100 and 150 rather than multiples of
        // offset. Changing offset therefore moves only the right-hand children, not these.
        node1.addToLeftQueue(MageBuilder.builder().x(50).animations(animations).build());
        node1.addToLeftQueue(MageBuilder.builder().x(100).animations(animations).build());
        node1.addToLeftQueue(MageBuilder.builder().x(150).animations(animations).build());

        node1.addToRightQueue(MageBuilder.builder().x(offset).animations(animations).build());
        // dirs2 receives five directions, although it is created with capacity 6. ArrayList
        // capacity is only an initial size, so the number of adds, not the constructor value,
        // decides the list's length.
        ArrayList<Direction> dirs2 = new ArrayList<>(6);
        dirs2.add(Direction.LEFT);dirs2.add(Direction.LEFT);dirs2.add(Direction.LEFT);dirs2.add(Direction.RIGHT);dirs2.add(Direction.LEFT);
        node1.addToRightQueue(SwiftHardBuilder.builder().x(offset + 50).dirs(dirs2).animations(animations).build());
        node1.addToRightQueue(TripleArcherBuilder.builder().x(offset + 90).animations(animations).build());
        // The Swift here gets hpNb(4) at x = 100 * 2 + 30 = 230. The Standard added further down
        // in the same right queue is also given x = 230.
        node1.addToRightQueue(SwiftBuilder.builder().x(offset * 2 + 30).hpNb(4).animations(animations).build());
        // dirs3 receives six directions (three LEFT, two RIGHT, one LEFT) for the SwiftHard at x =
        // 290. The SwiftHards in this method each take their own list, so editing one list does
        // not change another.
        ArrayList<Direction> dirs3 = new ArrayList<>(9);
        dirs3.add(Direction.LEFT);dirs3.add(Direction.LEFT);dirs3.add(Direction.LEFT);dirs3.add(Direction.RIGHT);dirs3.add(Direction.RIGHT);
        dirs3.add(Direction.LEFT);
        node1.addToRightQueue(SwiftHardBuilder.builder().x(offset * 2 + 90).dirs(dirs3).animations(animations).build());
        node1.addToRightQueue(TripleArcherBuilder.builder().x(offset * 3 + 40).animations(animations).build());
        node1.addToRightQueue(StandardBuilder.builder().x(offset * 2 + 30).animations(animations).build());
        // dirs4 holds four directions for the last SwiftHard, placed at x = 100 * 4 + 10 = 410 at
        // the end of node1's right queue.
        ArrayList<Direction> dirs4 = new ArrayList<>(5);
        dirs4.add(Direction.LEFT);dirs4.add(Direction.LEFT);dirs4.add(Direction.RIGHT);dirs4.add(Direction.LEFT);
        node1.addToRightQueue(SwiftHardBuilder.builder().x(offset * 4 + 10).dirs(dirs4).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternLotsOfMagesAndSwiftsMirrored(Animations animations){
        return patternLotsOfMagesAndSwifts(animations).mirror().freeze();
    }

    /**
     * Places ten Standards on the left queue at evenly growing x and one Mage on the right queue
     * at x 200. Unlike the other factories, it uses float positions.
     */
    public static EnemyPattern patternDebugArcher(Animations animations){
        EnemyPattern pattern = new EnemyPattern("patternDebugArcher!", 30f);
        int nb = 10;

        float x = 100;
        // offset is computed once, as 100 + 10 = 110, and does not change. Only x grows inside the
        // loop.
        float offset = x + 10;

        for (int i = 0; i < nb; i++) {
            // The compound assignment updates x before the builder reads it. The first Standard is
            // therefore at 210, not 100, then 320, 430 and so on up to 100 + 10 * 110 = 1200 for
            // the tenth.
            pattern.addToLeftQueue(StandardBuilder.builder().x( x += offset).animations(animations).build());
        }

        pattern.addToRightQueue(MageBuilder.builder().x(200).animations(animations).build());

        return pattern.freeze();
    }

    /**
     * Builds a flat pattern with no captured Nodes. The right queue gets a Shield with 30 hp at x
     * 100 and a TripleArcher at 140. The left queue gets seven enemies that spread from x 100 up
     * to 16 * offset = 1600.
     */
    public static EnemyPattern patternHardArcherWall(Animations animations){
        EnemyPattern pattern = new EnemyPattern("Ambush from behind!", 30f);
        int offset = 100;

        pattern.addToRightQueue(ShieldBuilder.builder().x(offset).hpNb(30).animations(animations).build());
        pattern.addToRightQueue(TripleArcherBuilder.builder().x(offset + 40).animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(offset).animations(animations).build());

        // dirs is created with capacity 6 and gets exactly six directions, which are given to the
        // SwiftHard at 6 * 100 + 80 = 680.
        ArrayList<Direction> dirs = new ArrayList<>(6);
        dirs.add(Direction.RIGHT);dirs.add(Direction.RIGHT);dirs.add(Direction.LEFT);dirs.add(Direction.LEFT);dirs.add(Direction.RIGHT);
        dirs.add(Direction.RIGHT);
        pattern.addToLeftQueue(SwiftHardBuilder.builder().x(6 * offset + 80).dirs(dirs).animations(animations).build());
        // With offset 100 the remaining left-queue positions are 800 for the MageHard, then
        // TripleArchers at 1000, 1400, 1500 and 1600. The last three are a tight group after a
        // 400-unit gap.
        pattern.addToLeftQueue(MageHardBuilder.builder().x(8 * offset).animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(10 * offset).animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(14 * offset).animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(15 * offset).animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(16 * offset).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternHardArcherWallMirrored(Animations animations){
        return patternHardArcherWall(animations).mirror().freeze();
    }

    /**
     * Fills the right queue with eight enemies and then the left queue with five, using no Nodes.
     * The second half reuses the offset variable after halving it. Only the second right-hand
     * enemy, the TripleArcher at 140, carries the SWORD bonus.
     */
    public static EnemyPattern patternInsaneArrowRainWithLines(Animations animations){
        EnemyPattern pattern = new EnemyPattern("Insane Arrow Rain With Lines", 30f);

        int offset = 100;

        pattern.addToRightQueue(ShieldBuilder.builder().x(offset).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(TripleArcherBuilder.builder().x(offset + 40).animations(animations).build(), Bonuses.BonusMessage.SWORD);
        pattern.addToRightQueue(TripleArcherBuilder.builder().x(offset + 80).animations(animations).build());
        ArrayList<Direction> dirs = new ArrayList<>(5);
        dirs.add(Direction.LEFT);dirs.add(Direction.LEFT);dirs.add(Direction.LEFT);dirs.add(Direction.RIGHT);dirs.add(Direction.LEFT);
        pattern.addToRightQueue(SwiftHardBuilder.builder().x(offset * 3).dirs(dirs).animations(animations).build());
        pattern.addToRightQueue(TripleArcherBuilder.builder().x(offset * 3 + 50).animations(animations).build());
        pattern.addToRightQueue(MageHardBuilder.builder().x(offset * 6).animations(animations).build());
        // The two Bombs differ in position (640 and 1040) and in the value given to
        // countDownStartOffset (1 and 4). This is the only place those two settings differ between
        // otherwise identical Bomb builders.
        pattern.addToRightQueue(BombBuilder.builder().x(offset * 6 + 40).countDownStartOffset(1.f).animations(animations).build());
        pattern.addToRightQueue(BombBuilder.builder().x(offset * 10 + 40).countDownStartOffset(4.f).animations(animations).build());

        ArrayList<Direction> dirs2 = new ArrayList<>(4);
        dirs2.add(Direction.RIGHT);dirs2.add(Direction.RIGHT);dirs2.add(Direction.LEFT);dirs2.add(Direction.LEFT);
        ArrayList<Direction> dirs3 = new ArrayList<>(5);
        dirs3.add(Direction.RIGHT);dirs3.add(Direction.LEFT);dirs3.add(Direction.RIGHT);dirs3.add(Direction.LEFT);dirs3.add(Direction.LEFT);

        // Integer division turns 100 into 50, so every left-queue position below is half what the
        // same multiplier gives on the right. For example, offset * 4 is 200 here but was 400
        // above. Reordering this line before the right-queue adds would halve those positions too.
        offset = offset / 2;

        pattern.addToLeftQueue(SwiftHardBuilder.builder().x(offset * 4).dirs(dirs2).animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(offset * 5).animations(animations).build());
        // dirs3 here (RIGHT, LEFT, RIGHT, LEFT, LEFT) goes to the SwiftHard at 6 * 50 = 300, while
        // dirs2 went to the one at 200.
        pattern.addToLeftQueue(SwiftHardBuilder.builder().x(offset * 6).dirs(dirs3).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(offset * 7).hpNb(6).animations(animations).build());
        pattern.addToLeftQueue(TripleArcherBuilder.builder().x(offset * 7 + 50).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternInsaneArrowRainWithLinesMirrored(Animations animations) {
        return patternInsaneArrowRainWithLines(animations).mirror().freeze();
    }

    /**
     * The first right-hand enemy, a Standard at x 100, is kept as node. Then a TankGold with 9 hp
     * at 140 and a Shield with 1 hp at 180 follow it in the top-level right queue. The five
     * enemies added through node go under the Standard instead.
     */
    public static EnemyPattern patternHardTankAndShieldTrap(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Trapped!", 30f);

        int offset = 100;

        // node is captured before the TankGold and Shield are added. Later adds through pattern
        // therefore still go to the top-level right queue, not under node.
        Node node = pattern.addToRightQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(TankGoldBuilder.builder().x(offset + 40).hpNb(9).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(offset + 80).hpNb(1).animations(animations).build());

        // node's left children run from x 70 to 230, with an Archer at 100 and a Shield with 10 hp
        // at 200 between TripleArchers. That makes five children under the first Standard.
        node.addToLeftQueue(TripleArcherBuilder.builder().x(70).animations(animations).build());
        node.addToLeftQueue(ArcherBuilder.builder().x(100).animations(animations).build());
        node.addToLeftQueue(TripleArcherBuilder.builder().x(130).animations(animations).build());
        node.addToLeftQueue(ShieldBuilder.builder().x(200).hpNb(10).animations(animations).build());
        node.addToLeftQueue(TripleArcherBuilder.builder().x(230).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternHardTankAndShieldTrapMirrored(Animations animations) {
        return patternHardTankAndShieldTrap(animations).mirror().freeze();
    }

    /**
     * Builds a three-level tree. The top-level right queue has five enemies, the fourth of which
     * (the SwiftHard at 400) becomes node3. node3 has two SwiftHard children with Nodes of their
     * own, node21 and node31, and each of those in turn carries an Archer and a MageHard.
     */
    public static EnemyPattern patternSwiftHardAndMageHardTraps(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Swift Hard And Mage Hard Traps", 30f);
        int offset = 100;

        pattern.addToRightQueue(ArcherBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(TripleArcherBuilder.builder().x(offset + 50).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 2).animations(animations).build());

        // dirs is created with capacity 4 but receives six directions. The list grows to six, and
        // all six go to the SwiftHard at 400.
        ArrayList<Direction> dirs = new ArrayList<>(4);
        dirs.add(Direction.LEFT);dirs.add(Direction.LEFT);dirs.add(Direction.LEFT);dirs.add(Direction.RIGHT);dirs.add(Direction.LEFT);
        dirs.add(Direction.RIGHT);

        Node node3 = pattern.addToRightQueue(SwiftHardBuilder.builder().x(offset * 4).dirs(dirs).animations(animations).build());
        // This Mage at 450 is added to the pattern after node3 was captured, so it stays on the
        // top-level right queue next to node3 and not under it.
        pattern.addToRightQueue(MageBuilder.builder().x(offset * 4 + 50).animations(animations).build());

        ArrayList<Direction> dirs2 = new ArrayList<>(3);
        dirs2.add(Direction.RIGHT);dirs2.add(Direction.LEFT);dirs2.add(Direction.LEFT);
        // node21 is the SwiftHard at x 100 on node3's left queue. Its dirs2 list is RIGHT, LEFT,
        // LEFT.
        Node node21 = node3.addToLeftQueue(SwiftHardBuilder.builder().x(offset).dirs(dirs2).animations(animations).build());

        ArrayList<Direction> dirs3 = new ArrayList<>(3);
        dirs3.add(Direction.RIGHT);dirs3.add(Direction.RIGHT);dirs3.add(Direction.LEFT);
        // node31 is the second left child of node3, at x 170. It has its own dirs3 list, RIGHT,
        // RIGHT, LEFT.
        Node node31 = node3.addToLeftQueue(SwiftHardBuilder.builder().x(offset + 70).dirs(dirs3).animations(animations).build());

        node3.addToRightQueue(TripleArcherBuilder.builder().x(offset * 3).animations(animations).build());
        // This TripleArcher is added after node21 and node31, so it is third in node3's left
        // queue. The TripleArcher just above is the only entry in node3's right queue, and both
        // sit at x 300.
        node3.addToLeftQueue(TripleArcherBuilder.builder().x(offset * 3).animations(animations).build());

        // node21 gets its children on the right and node31 gets its children on the left. Both use
        // x 50 for the Archer and 70 for the MageHard, so the two third-level groups differ only
        // in side.
        node21.addToRightQueue(ArcherBuilder.builder().x(50).animations(animations).build());
        node21.addToRightQueue(MageHardBuilder.builder().x(70).animations(animations).build());

        node31.addToLeftQueue(ArcherBuilder.builder().x(50).animations(animations).build());
        node31.addToLeftQueue(MageHardBuilder.builder().x(70).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftHardAndMageHardTrapsMirrored(Animations animations) {
        return patternSwiftHardAndMageHardTraps(animations).mirror().freeze();
    }

    /**
     * Places four enemies on the top-level right queue, the last being a TripleArcher at 400 kept
     * as node3. Six children then go to node3's left queue, with x running 100, 200, 300, 400,
     * 500, 600.
     */
    public static EnemyPattern patternSwiftAndArcherAndBombClusterfuck(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Swift And Archer And Bomb Clusterfuck", 30f);

        int offset = 100;

        // dirs, four directions, is used by the top-level SwiftHard at 300. dirs2 and dirs3 below
        // are given to node3's SwiftHards at 400 and 500.
        ArrayList<Direction> dirs = new ArrayList<>(4);
        dirs.add(Direction.LEFT);dirs.add(Direction.LEFT);dirs.add(Direction.RIGHT);dirs.add(Direction.RIGHT);
        pattern.addToRightQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        pattern.addToRightQueue(SwiftHardBuilder.builder().x(offset * 3).dirs(dirs).animations(animations).build());
        Node node3 = pattern.addToRightQueue(TripleArcherBuilder.builder().x(offset * 4).animations(animations).build());
        node3.addToLeftQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        node3.addToLeftQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        node3.addToLeftQueue(StandardBuilder.builder().x(offset * 3).animations(animations).build());

        ArrayList<Direction> dirs2 = new ArrayList<>(3);
        dirs2.add(Direction.RIGHT);dirs2.add(Direction.RIGHT);dirs2.add(Direction.LEFT);
        node3.addToLeftQueue(SwiftHardBuilder.builder().x(offset * 4).dirs(dirs2).animations(animations).build());

        ArrayList<Direction> dirs3 = new ArrayList<>(4);
        dirs3.add(Direction.RIGHT);dirs3.add(Direction.LEFT);dirs3.add(Direction.RIGHT);dirs3.add(Direction.RIGHT);
        node3.addToLeftQueue(SwiftHardBuilder.builder().x(offset * 5).dirs(dirs3).animations(animations).build());

        node3.addToLeftQueue(TripleArcherBuilder.builder().x(offset * 6).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftAndArcherAndBombClusterfuckMirorred(Animations animations) {
        return patternSwiftAndArcherAndBombClusterfuck(animations).mirror().freeze();
    }

    /**
     * The right queue gets a line of nine enemies from x 100 to 690. The last one, a Tank, is kept
     * as node8. The top-level left queue gets two Bombs. node8 receives one Bomb on its right and
     * five enemies on its left.
     */
    public static EnemyPattern patternArcherLineAndBombsChasing(Animations animations){
        EnemyPattern pattern = new EnemyPattern("Archer Line And Bombs Chasing", 30f);

        int offset = 100;

        pattern.addToRightQueue(ArcherBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 2).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 3).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 4).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 5).animations(animations).build());
        // This Tank sets hpNb(5); the one at 690 below sets no hpNb and so keeps whatever default
        // TankBuilder uses.
        pattern.addToRightQueue(TankBuilder.builder().x(offset * 6).hpNb(5).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 6 + 30).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 6 + 60).animations(animations).build());
        Node node8 = pattern.addToRightQueue(TankBuilder.builder().x(offset * 6 + 90).animations(animations).build());
        // These Bombs pass negative values to countDownStartOffset (-1 and -0.5), unlike the
        // positive values in patternInsaneArrowRainWithLines. Here the builder calls are chained
        // with animations before x.
        pattern.addToLeftQueue(BombBuilder.builder().animations(animations).x(offset).countDownStartOffset(-1.f).build());
        pattern.addToLeftQueue(BombBuilder.builder().x(offset + 50).animations(animations).countDownStartOffset(-0.5f).build());
        // node8's only right child is a Bomb at x 60 with countdown offset -1. Its left children
        // run 100, 200, 300, then a Shield with 6 hp at 400 and an Archer at 440.
        node8.addToRightQueue(BombBuilder.builder().x(60).animations(animations).countDownStartOffset(-1.f).build());
        node8.addToLeftQueue(ArcherBuilder.builder().x(offset).animations(animations).build());
        node8.addToLeftQueue(ArcherBuilder.builder().x(offset * 2).animations(animations).build());
        node8.addToLeftQueue(ArcherBuilder.builder().x(offset * 3).animations(animations).build());
        node8.addToLeftQueue(ShieldBuilder.builder().x(offset * 4).hpNb(6).animations(animations).build());
        node8.addToLeftQueue(ArcherBuilder.builder().x(offset * 4 + 40).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternArcherLineAndBombsChasingMirrored(Animations animations) {
        return patternArcherLineAndBombsChasing(animations).mirror().freeze();
    }

    /**
     * Puts eight enemies on the top-level left queue. The second of them, the Standard at 200, is
     * kept as node1 and is the only Node with children, two Archers on its right queue.
     */
    public static EnemyPattern patternSwiftsAndArchersTriggering(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Swifts And Archers Triggering", 30f);

        int offset = 100;

        pattern.addToLeftQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        Node node1 = pattern.addToLeftQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        pattern.addToLeftQueue(TankBuilder.builder().x(offset * 3).hpNb(4).animations(animations).build());
        // The Swifts in this method use hpNb 3 (at x 350) and hpNb 5 (at x 750), and the Tank at
        // 300 uses hpNb 4.
        pattern.addToLeftQueue(SwiftBuilder.builder().x(offset * 3 + 50).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(offset * 6).animations(animations).build());
        pattern.addToLeftQueue(StandardBuilder.builder().x(offset * 7).animations(animations).build());
        pattern.addToLeftQueue(SwiftBuilder.builder().x(offset * 7 + 50).hpNb(5).animations(animations).build());
        pattern.addToLeftQueue(ArcherBuilder.builder().x(offset * 9).animations(animations).build());

        // The Archers under node1 sit at x 0 and 40, so their positions are counted from zero on
        // node1's own queue rather than from node1's 200.
        node1.addToRightQueue(ArcherBuilder.builder().x(0).animations(animations).build());
        node1.addToRightQueue(ArcherBuilder.builder().x(40).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftsAndArchersTriggeringMirrored(Animations animations) {
        return patternSwiftsAndArchersTriggering(animations).mirror().freeze();
    }

    /**
     * Builds two symmetric halves. On the right, a Tank with the SWORD bonus (node) at 100 is
     * followed by a Shield with 8 hp at 150. On the left, a Tank (node21) at 200 is followed by a
     * Shield with 8 hp at 250. Each Tank gets two TripleArchers at 100 and 140 on its own side.
     */
    public static EnemyPattern patternHarderArcherTriggeringBehindShields(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Harder Archer Triggering Behind Shields", 30f);

        int offset = 100;

        Node node = pattern.addToRightQueue(TankBuilder.builder().x(offset).animations(animations).build(), Bonuses.BonusMessage.SWORD);
        pattern.addToRightQueue(ShieldBuilder.builder().x(offset + 50).hpNb(8).animations(animations).build());

        node.addToRightQueue(TripleArcherBuilder.builder().x(offset).animations(animations).build());
        node.addToRightQueue(TripleArcherBuilder.builder().x(offset + 40).animations(animations).build());

        // node21 is captured from the pattern's left queue, so its left children appear on the
        // same side as their parent, mirroring how node's children were added on the right.
        Node node21 = pattern.addToLeftQueue(TankBuilder.builder().x(offset * 2).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(offset * 2 + 50).hpNb(8).animations(animations).build());

        node21.addToLeftQueue(TripleArcherBuilder.builder().x(offset).animations(animations).build());
        node21.addToLeftQueue(TripleArcherBuilder.builder().x(offset + 40).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternHarderArcherTriggeringBehindShieldsMirrored(Animations animations) {
        return patternHarderArcherTriggeringBehindShields(animations).mirror().freeze();
    }

    /**
     * Fills only the right queue with 23 enemies at x = 100 * k for k from 1 to 23, and keeps no
     * Nodes. Tanks sit at k = 6, 10, 13, 17 and 23. The one at k = 10 sets no hpNb, and the others
     * use 2, 2, 2 and 4.
     */
    public static EnemyPattern patternLineAlternatingAndTriggerBombs(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Line Alternating And Trigger Bombs", 30f);

        int offset = 100;

        pattern.addToRightQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 3).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 4).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 5).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(offset * 6).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 7).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 8).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 9).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(offset * 10).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 11).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 12).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(offset * 13).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 14).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 15).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 16).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(offset * 17).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 18).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 19).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 20).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 21).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 22).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(offset * 23).hpNb(4).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternLineAlternatingAndTriggerBombsMirrored(Animations animations) {
        return patternLineAlternatingAndTriggerBombs(animations).mirror().freeze();
    }

    /**
     * Builds a three-part chain. Six Standards and a Tank (node6, hp 3) go on the top-level right
     * queue. node6 gets one Standard at 70 on the right and seven enemies on the left, ending with
     * a Tank (node21, hp 3) at 700. node21 then gets a Standard at 50 on the left and eight
     * enemies on the right, up to a Tank at 800.
     */
    public static EnemyPattern patternTripleLineBombTrigger(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Triple Line Bomb Trigger", 30f);

        int offset = 100;

        pattern.addToRightQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 3).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 4).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 5).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 6).animations(animations).build());

        Node node6 = pattern.addToRightQueue(TankBuilder.builder().x(offset * 7).hpNb(3).animations(animations).build());

        // offset - 30 gives 70 and offset - 20 below gives 80. These are the only positions in
        // node6's queues below 100.
        node6.addToRightQueue(StandardBuilder.builder().x(offset - 30).animations(animations).build());
        node6.addToLeftQueue(TankBuilder.builder().x(offset - 20).hpNb(2).animations(animations).build());
        node6.addToLeftQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        node6.addToLeftQueue(StandardBuilder.builder().x(offset * 3).animations(animations).build());
        node6.addToLeftQueue(StandardBuilder.builder().x(offset * 4).animations(animations).build());
        node6.addToLeftQueue(StandardBuilder.builder().x(offset * 5).animations(animations).build());
        node6.addToLeftQueue(StandardBuilder.builder().x(offset * 6).animations(animations).build());

        // node21 is the last entry of node6's left queue, so its right queue below is the third
        // run of the chain, with x 100 through 700 and a Tank at 800 without hpNb.
        Node node21 = node6.addToLeftQueue(TankBuilder.builder().x(offset * 7).hpNb(3).animations(animations).build());

        node21.addToLeftQueue(StandardBuilder.builder().x(offset - 50).animations(animations).build());
        node21.addToRightQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        node21.addToRightQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        node21.addToRightQueue(StandardBuilder.builder().x(offset * 3).animations(animations).build());
        node21.addToRightQueue(StandardBuilder.builder().x(offset * 4).animations(animations).build());
        node21.addToRightQueue(StandardBuilder.builder().x(offset * 5).animations(animations).build());
        node21.addToRightQueue(StandardBuilder.builder().x(offset * 6).animations(animations).build());
        node21.addToRightQueue(StandardBuilder.builder().x(offset * 7).animations(animations).build());
        node21.addToRightQueue(TankBuilder.builder().x(offset * 8).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternTripleLineBombTriggerMirrored(Animations animations) {
        return patternTripleLineBombTrigger(animations).mirror().freeze();
    }

    /**
     * Has the same layout as patternHarderArcherTriggeringBehindShields, with three differences:
     * plain Archers instead of TripleArchers, Shields with 4 hp instead of 8, and no SWORD bonus
     * on the right-hand Tank.
     */
    public static EnemyPattern patternStandardTriggeringArchersBehindShield(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Standard Triggering Archers Behind Shield", 30f);

        int offset = 100;

        Node node = pattern.addToRightQueue(TankBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(offset + 50).hpNb(4).animations(animations).build());

        node.addToRightQueue(ArcherBuilder.builder().x(offset).animations(animations).build());
        node.addToRightQueue(ArcherBuilder.builder().x(offset + 40).animations(animations).build());

        Node node21 = pattern.addToLeftQueue(TankBuilder.builder().x(offset * 2).animations(animations).build());
        pattern.addToLeftQueue(ShieldBuilder.builder().x(offset * 2 + 50).hpNb(4).animations(animations).build());

        node21.addToLeftQueue(ArcherBuilder.builder().x(offset).animations(animations).build());
        node21.addToLeftQueue(ArcherBuilder.builder().x(offset + 40).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternStandardTriggeringArchersBehindShieldMirrored(Animations animations) {
        return patternStandardTriggeringArchersBehindShield(animations).mirror().freeze();
    }

    /**
     * Lays ten enemies on the right queue and keeps four of them as Nodes. Each of those four gets
     * exactly one Archer at x 0 on its left queue. The variable numbers do not follow position:
     * node41 is the Standard at 600 and node31 the Archer at 800.
     */
    public static EnemyPattern patternLineAlternatingStandardTankArcher(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Line Alternating Standard Tank Archer", 30f);

        int offset = 100;

        pattern.addToRightQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset + 50).animations(animations).build());
        Node node2 = pattern.addToRightQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 3).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 4).animations(animations).build());
        // node21 is the Tank at 500 with no hpNb, while the final Tank at 900 uses hpNb 5.
        Node node21 = pattern.addToRightQueue(TankBuilder.builder().x(offset * 5).animations(animations).build());
        Node node41 = pattern.addToRightQueue(StandardBuilder.builder().x(offset * 6).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 7).animations(animations).build());
        Node node31 = pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 8).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(offset * 9).hpNb(5).animations(animations).build());

        // Each of the four single-Archer additions goes to a different parent, so they form four
        // separate one-child branches rather than one shared list.
        node2.addToLeftQueue(ArcherBuilder.builder().x(0).animations(animations).build());
        node21.addToLeftQueue(ArcherBuilder.builder().x(0).animations(animations).build());
        node31.addToLeftQueue(ArcherBuilder.builder().x(0).animations(animations).build());
        node41.addToLeftQueue(ArcherBuilder.builder().x(0).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternLineAlternatingStandardTankArcherMirrored(Animations animations) {
        return patternLineAlternatingStandardTankArcher(animations).mirror().freeze();
    }

    /**
     * Builds a flat right queue of fifteen enemies in four groups. Three Shields at 100, 400 and
     * 800 have hp 3, 4 and 5, and each is followed by two Archers 40 and 80 further on. The group
     * ends with six Archers from 1200 to 1450 spaced 50 apart.
     */
    public static EnemyPattern patternShieldArchersMultipleTimes(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Shield Archers Multiple Times", 30f);

        int offset = 100;

        pattern.addToRightQueue(ShieldBuilder.builder().x(offset).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset + 40).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset + 80).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(offset * 4).hpNb(4).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 4 + 40).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 4 + 80).animations(animations).build());
        pattern.addToRightQueue(ShieldBuilder.builder().x(offset * 8).hpNb(5).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 8 + 40).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 8 + 80).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 12).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 12 + 50).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 13).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 13 + 50).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 14).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 14 + 50).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternShieldArchersMultipleTimesMirrored(Animations animations) {
        return patternShieldArchersMultipleTimes(animations).mirror().freeze();
    }

    /**
     * Builds three lines joined by Nodes. The top-level right queue ends with a Tank with 3 hp at
     * 450 (node3). node3's left queue starts with a Tank with 2 hp carrying SWORD and ends with a
     * Tank with 3 hp at 550 (node21). node21's right queue ends with a Tank with 4 hp at 600.
     */
    public static EnemyPattern patternTripleStandardLine(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Triple Standard Line", 30f);

        int offset = 100;
        pattern.addToRightQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(offset * 3).hpNb(2).animations(animations).build());
        Node node3 = pattern.addToRightQueue(TankBuilder.builder().x(offset * 4 + 50).hpNb(3).animations(animations).build());
        // This is the only enemy in the method with a bonus, passed through the Node overload of
        // addToLeftQueue that takes a BonusMessage.
        node3.addToLeftQueue(TankBuilder.builder().x(offset).hpNb(2).animations(animations).build(), Bonuses.BonusMessage.SWORD);
        node3.addToLeftQueue(StandardBuilder.builder().x(offset * 2 + 50).animations(animations).build());
        node3.addToLeftQueue(StandardBuilder.builder().x(offset * 3 + 50).animations(animations).build());
        node3.addToLeftQueue(StandardBuilder.builder().x(offset * 4 + 50).animations(animations).build());
        Node node21 = node3.addToLeftQueue(TankBuilder.builder().x(offset * 5 + 50).hpNb(3).animations(animations).build());

        node21.addToRightQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        node21.addToRightQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        node21.addToRightQueue(StandardBuilder.builder().x(offset * 3).animations(animations).build());
        node21.addToRightQueue(StandardBuilder.builder().x(offset * 4).animations(animations).build());
        node21.addToRightQueue(StandardBuilder.builder().x(offset * 5).animations(animations).build());
        node21.addToRightQueue(TankBuilder.builder().x(offset * 6).hpNb(4).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternTripleStandardLineMirrored(Animations animations) {
        return patternTripleStandardLine(animations).mirror().freeze();
    }

    /**
     * Keeps only the first right-hand Tank (hp 4, x 100) as node and attaches everything else
     * under it. Four enemies go on node's left queue (x 60, 100, 150, 200) and three on its right
     * (x 100, 150, 200), with one Tank on each side.
     */
    public static EnemyPattern patternTankTrapLotsOfStandards(Animations animations){
        EnemyPattern pattern = new EnemyPattern("Tank Trap Lots Of Standards", 30f);

        int offset = 100;

        Node node = pattern.addToRightQueue(TankBuilder.builder().x(offset).hpNb(4).animations(animations).build());
        node.addToLeftQueue(StandardBuilder.builder().x(offset - 40).animations(animations).build());
        node.addToLeftQueue(TankBuilder.builder().x(offset).hpNb(3).animations(animations).build());
        node.addToLeftQueue(StandardBuilder.builder().x(offset + 50).animations(animations).build());
        node.addToLeftQueue(StandardBuilder.builder().x(offset + 100).animations(animations).build());

        node.addToRightQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        node.addToRightQueue(StandardBuilder.builder().x(offset + 50).animations(animations).build());
        node.addToRightQueue(TankBuilder.builder().x(offset + 100).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternTankTrapLotsOfStandardsMirrored(Animations animations) {
        return patternTankTrapLotsOfStandards(animations).mirror().freeze();
    }

    /**
     * Builds a flat right queue in which Tanks at 100, 400 and 750 get hpNb 2, 3 and 4. Each pair
     * of Standards between them is spaced 100 apart. The second pair is shifted by +50 to 550 and
     * 650.
     */
    public static EnemyPattern patternLineAlternateStandardTank(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Line Alternate Standard Tank", 30f);

        int offset = 100;

        pattern.addToRightQueue(TankBuilder.builder().x(offset).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 3).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(offset * 4).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 5 + 50).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 6 + 50).animations(animations).build());
        pattern.addToRightQueue(TankBuilder.builder().x(offset * 7 + 50).hpNb(4).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternLineAlternateStandardTankMirrored(Animations animations) {
        return patternLineAlternateStandardTank(animations).mirror().freeze();
    }

    /**
     * Seven Standards go on the top-level right queue at 100 through 700. The sixth, at 600, is
     * kept as node5, and node5's left queue gets four Standards (30, 100, 200, 300) and a Tank at
     * 400.
     */
    public static EnemyPattern patternDoubleStandardLineWithTrigger(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Double Standard Line With Trigger", 30f);
        int offset = 100;

        pattern.addToRightQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 3).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 4).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 5).animations(animations).build());

        Node node5 = pattern.addToRightQueue(StandardBuilder.builder().x(offset * 6).animations(animations).build());

        // This Standard is added through pattern after node5 is captured, so it stays the seventh
        // top-level entry and is not a child of node5.
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 7).animations(animations).build());

        node5.addToLeftQueue(StandardBuilder.builder().x(30).animations(animations).build());
        node5.addToLeftQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        node5.addToLeftQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        node5.addToLeftQueue(StandardBuilder.builder().x(offset * 3).animations(animations).build());
        node5.addToLeftQueue(TankBuilder.builder().x(offset * 4).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternDoubleStandardLineWithTriggerMirrored(Animations animations) {
        return patternDoubleStandardLineWithTrigger(animations).mirror().freeze();
    }

    /**
     * Builds a single chain five levels deep: a left Tank (node, hp 2), then node's third right
     * Standard (node21), then node21's right Tank (node3, no hpNb), then node3's fourth left
     * Standard (node41), then node41's left Tank with hp 4. Each level is added through the Node
     * returned by the level above.
     */
    public static EnemyPattern patternGradualSimpleTanks(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Gradual Simple Tanks", 30f);

        int offset = 100;

        Node node = pattern.addToLeftQueue(TankBuilder.builder().x(offset).hpNb(2).animations(animations).build());
        node.addToRightQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        node.addToRightQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());

        // node21 is the last of node's three right children, at 300. Only this child gets a
        // further child, so the chain continues from the end of each group.
        Node node21 = node.addToRightQueue(StandardBuilder.builder().x(offset * 3).animations(animations).build());
        Node node3 = node21.addToRightQueue(TankBuilder.builder().x(offset).animations(animations).build());
        node3.addToLeftQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        node3.addToLeftQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        node3.addToLeftQueue(StandardBuilder.builder().x(offset * 3).animations(animations).build());
        Node node41 = node3.addToLeftQueue(StandardBuilder.builder().x(offset * 4).animations(animations).build());
        node41.addToLeftQueue(TankBuilder.builder().x(offset).hpNb(4).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternGradualSimpleTanksMirrored(Animations animations) {
        return patternGradualSimpleTanks(animations).mirror().freeze();
    }

    /**
     * One Tank goes on the top-level left queue, and three Standards plus a Tank (node4, x 400) go
     * on the right. node4 gets two Standards at 80 and 150 on each side.
     */
    public static EnemyPattern patternSimpleTankBrawlWithTrigger(Animations animations){
        EnemyPattern pattern = new EnemyPattern("SimpleTankBrawlWithTrigger", 30f);

        int offset = 100;

        pattern.addToLeftQueue(TankBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 2).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 3).animations(animations).build());

        Node node4 = pattern.addToRightQueue(TankBuilder.builder().x(offset * 4).animations(animations).build());
        node4.addToLeftQueue(StandardBuilder.builder().x(80).animations(animations).build());
        node4.addToLeftQueue(StandardBuilder.builder().x(150).animations(animations).build());
        node4.addToRightQueue(StandardBuilder.builder().x(80).animations(animations).build());
        node4.addToRightQueue(StandardBuilder.builder().x(150).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternSimpleTankBrawlWithTriggerMirrored(Animations animations) {
        return patternSimpleTankBrawlWithTrigger(animations).mirror().freeze();
    }

    /**
     * Builds a four-level tree from node, a Standard at 150. node has three children, the
     * last-left (node21, x 160) has three, its last-right Archer (node31, x 110) has four, and
     * node31's second-left Archer (node41, x 90) has eight. The number of enemies grows at each
     * level.
     */
    public static EnemyPattern patternGradualIncrease(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Gradual Increase", 30f);

        int offset = 100;

        Node node = pattern.addToRightQueue(StandardBuilder.builder().x(offset + 50).animations(animations).build());
        node.addToRightQueue(StandardBuilder.builder().x(50).animations(animations).build());
        node.addToLeftQueue(StandardBuilder.builder().x(60).animations(animations).build());

        Node node21 = node.addToLeftQueue(StandardBuilder.builder().x(160).animations(animations).build());
        node21.addToLeftQueue(TankBuilder.builder().x(60).animations(animations).build());
        // The Tank at 70 on node21's right queue carries the SWORD bonus, and the Archer after it
        // becomes node31.
        node21.addToRightQueue(TankBuilder.builder().x(70).animations(animations).build(), Bonuses.BonusMessage.SWORD);
        Node node31 = node21.addToRightQueue(ArcherBuilder.builder().x(110).animations(animations).build());

        node31.addToLeftQueue(SwiftBuilder.builder().x(50).animations(animations).build());
        Node node41 = node31.addToLeftQueue(ArcherBuilder.builder().x(90).animations(animations).build());

        // node31's right queue gets a Swift with hpNb 2 at 60 and a Standard at 90, while its left
        // queue holds the Swift at 50 and node41.
        node31.addToRightQueue(SwiftBuilder.builder().x(60).hpNb(2).animations(animations).build());
        node31.addToRightQueue(StandardBuilder.builder().x(90).animations(animations).build());

        node41.addToLeftQueue(ShieldBuilder.builder().x(50).hpNb(5).animations(animations).build());
        node41.addToLeftQueue(StandardBuilder.builder().x(100).animations(animations).build());
        node41.addToLeftQueue(ArcherBuilder.builder().x(150).animations(animations).build());
        // node41's right queue has five Archers from 50 to 450 in steps of 100, making it the
        // largest group in this tree.
        node41.addToRightQueue(ArcherBuilder.builder().x(50).animations(animations).build());
        node41.addToRightQueue(ArcherBuilder.builder().x(150).animations(animations).build());
        node41.addToRightQueue(ArcherBuilder.builder().x(250).animations(animations).build());
        node41.addToRightQueue(ArcherBuilder.builder().x(350).animations(animations).build());
        node41.addToRightQueue(ArcherBuilder.builder().x(450).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternGradualIncreaseMirrored(Animations animations) {
        return patternGradualIncrease(animations).mirror().freeze();
    }

    /**
     * Four enemies go on the top-level right queue. The last is a Tank with 5 hp at 500, kept as
     * node3. node3's left queue then gets seven enemies with x rising from 50 to 600.
     */
    public static EnemyPattern patternBombTriggerApparition(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Bomb Trigger Apparition", 30f);
        int offset = 100;

        pattern.addToRightQueue(SwiftBuilder.builder().x(offset + 50).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 2 + 50).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 3 + 100).animations(animations).build());
        Node node3 = pattern.addToRightQueue(TankBuilder.builder().x(offset * 4 + 100).hpNb(5).animations(animations).build());
        node3.addToLeftQueue(StandardBuilder.builder().x(50).animations(animations).build());
        // The Tank under node3 sets no hpNb, unlike the parent Tank at 500 with hpNb 5.
        node3.addToLeftQueue(TankBuilder.builder().x(150).animations(animations).build());
        node3.addToLeftQueue(ArcherBuilder.builder().x(180).animations(animations).build());
        node3.addToLeftQueue(SwiftBuilder.builder().x(280).animations(animations).build());
        node3.addToLeftQueue(StandardBuilder.builder().x(400).animations(animations).build());
        node3.addToLeftQueue(StandardBuilder.builder().x(500).animations(animations).build());
        node3.addToLeftQueue(ArcherBuilder.builder().x(600).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternBombTriggerApparitionMirrored(Animations animations) {
        return patternBombTriggerApparition(animations).mirror().freeze();
    }

    /**
     * Nine enemies go on the top-level right queue, alternating Archers and Standards from 100 to
     * 1000. The last Archer is kept as node8. node8 gets one Mage at 20 on its right and five
     * enemies from 50 to 400 on its left.
     */
    public static EnemyPattern patternDoubleLineWithTriggerAndArrowTrap(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Double Line With Trigger And Arrow Trap", 30f);
        int offset = 100;

        pattern.addToRightQueue(ArcherBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 2).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 3 + 50).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 4 + 50).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 5 + 50).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 6 + 100).animations(animations).build());
        pattern.addToRightQueue(StandardBuilder.builder().x(offset * 7 + 100).animations(animations).build());
        pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 8 + 100).animations(animations).build());
        Node node8 = pattern.addToRightQueue(ArcherBuilder.builder().x(offset * 9 + 100).animations(animations).build());
        node8.addToRightQueue(MageBuilder.builder().x(20).animations(animations).build());
        node8.addToLeftQueue(StandardBuilder.builder().x(50).animations(animations).build());
        node8.addToLeftQueue(TankBuilder.builder().x(150).animations(animations).build());
        node8.addToLeftQueue(ArcherBuilder.builder().x(180).animations(animations).build());
        node8.addToLeftQueue(ArcherBuilder.builder().x(280).animations(animations).build());
        node8.addToLeftQueue(StandardBuilder.builder().x(400).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternDoubleLineWithTriggerAndArrowTrapMirrored(Animations animations) {
        return patternDoubleLineWithTriggerAndArrowTrap(animations).mirror().freeze();
    }

    /**
     * Private helper, used here only by standardMediumStreamPlusTankRight. It passes 100f as the
     * second constructor argument through the local minimalDistance, where the public factories
     * pass 30f. Its locals are all final.
     */
    private static EnemyPattern standardMediumStreamPlusTankLeft(final Animations animations) {
        final float minimalDistance = 100f;
        final EnemyPattern pattern = new EnemyPattern("Standard Medium Stream Left", minimalDistance);
        // node is the first right-hand Shield, at x 10. It later receives a Tank and an Archer on
        // its right queue.
        final Node node = pattern.addToRightQueue(ShieldBuilder.builder().x(10).animations(animations).build());
        // Chains two adds: the Shield at 40 goes on the top-level right queue, and a Shield at 0
        // goes on that new Node's left queue. The Node returned by the second add is discarded, so
        // nothing else can be attached there.
        pattern.addToRightQueue(ShieldBuilder.builder().x(40).animations(animations).build()).addToLeftQueue(ShieldBuilder.builder().x(0).animations(animations).build());
        node.addToRightQueue(TankBuilder.builder().x(20).animations(animations).build());
        // Because of the chain, node21 is the Tank at 40 on the Archer's left queue, not the
        // Archer itself. Everything added through node21 below therefore sits one level under that
        // Archer.
        final Node node21 = node.addToRightQueue(ArcherBuilder.builder().x(40).animations(animations).build()).addToLeftQueue(TankBuilder.builder().x(40).animations(animations).build());

        node21.addToRightQueue(MageBuilder.builder().x(40).animations(animations).build());
        node21.addToLeftQueue(ArcherBuilder.builder().x(40).animations(animations).build());

        // node11 is the second left child of node21, at x 70. It receives the twenty Archers from
        // the loop.
        final Node node11 = node21.addToLeftQueue(ArcherBuilder.builder().x(70).animations(animations).build());
        final int spaceX = 50;
        // Each pass adds one Archer to each side of node11 at x = i * 50, so ten passes give x 0,
        // 50, …, 450 on both its left and right queues, twenty Archers in all.
        for (int i = 0; i < 10; i++) {
            node11.addToLeftQueue(ArcherBuilder.builder().x(i * spaceX).animations(animations).build());
            node11.addToRightQueue(ArcherBuilder.builder().x(i * spaceX).animations(animations).build());
        }

        return pattern.freeze();

    }

    /**
     * Calls the private left-side helper and applies mirror().freeze() to its result. The private
     * helper can be reached from outside this class only through this method.
     */
    public static EnemyPattern standardMediumStreamPlusTankRight(SpawnerScenarii.Animations animations){
        return standardMediumStreamPlusTankLeft(animations).mirror().freeze();
    }

    /**
     * Nested static class grouping a further pattern. Its factory has no access modifier, so only
     * code in the same package can call it.
     */
    public static class MidGame2 {

        /**
         * Adds five Tanks to each top-level queue in one loop. They pair up by index at x 0, 60,
         * 120, 180, 240, giving ten Tanks. No Nodes are kept, and the constructor receives 40
         * where the outer class uses 30f.
         */
        static EnemyPattern massTankNode(Animations animations) {
            EnemyPattern pattern = new EnemyPattern("Tank Node", 40);
            for (int i = 0; i < 5; i++) {
                // offset is declared inside the loop, so it is re-created on each pass with the
                // same value 60. Only i changes the positions.
                final int offset = 60;
                pattern.addToLeftQueue(TankBuilder.builder().x(offset * i).animations(animations).build());
                pattern.addToRightQueue(TankBuilder.builder().x(offset * i).animations(animations).build());
            }

            return pattern.freeze();
        }

    }

}
