/*
 * Static factories that each build one fresh EnemyPattern under a fixed name, add enemies made by
 * the EnemyBuilders builders to its right and/or left queue at fixed x offsets, and return it
 * frozen. Every enemy gets the caller's animations argument. When mirror is true, mirror() is
 * called on the frozen pattern, so enemies are always added before freeze() and mirroring is
 * always applied after it. No state is shared between calls; each method works only on its own
 * local pattern.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.luckykat_update;

import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;

import java.util.Arrays;
import java.util.List;

public class EasyMonoType {

    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern swiftSlapStreamX2(SpawnerScenarii.Animations animations, boolean mirror) {

        // The second constructor argument is 40 in every swift pattern and 30 in most of the
        // others; it is passed through unchanged. Two swift enemies with 2 hit points go into the
        // right queue at x 100 and 200.
        EnemyPattern builder = new EnemyPattern("swiftSlapStreamX2", 40);

        builder.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(100).hpNb(2).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(200).hpNb(2).animations(animations).build());


        // The same ending is repeated in every factory. freeze() comes first and mirror() is
        // applied to its result, never to the unfrozen pattern.
        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern swiftSlapStreamX3(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("swiftSlapStreamX3", 40);

        // Same layout as swiftSlapStreamX2 with one more enemy: three swift enemies, each with 2
        // hit points, at x 100, 200 and 300 in the right queue.
        builder.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(100).hpNb(2).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(200).hpNb(2).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(300).hpNb(2).animations(animations).build());


        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern swiftSlapStream(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("swiftSlapStream", 40);
        // The offset is added to startOffset before each use. So startOffset is never used as an x
        // value by itself here.
        int offset = 100;
        int startOffset = 100;

        for (int i = 0; i < 5; i++) {
            // Because += runs before x reads the value, the five enemies land at 200, 300, 400,
            // 500 and 600, not at 100 to 500. Changing it to a post-increment form would shift the
            // whole stream by 100.
            builder.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x((startOffset+=offset)).hpNb(2).animations(animations).build());
        }


        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern swiftSlapAroundTheTarget(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("swiftSlapAroundTheTarget", 40);
        int offset = 100;
        int startOffset = 100;


        // The first right enemy takes startOffset unchanged at x 100. The next line then moves
        // startOffset to 200 and uses that, so both right enemies have 3 hit points.
        builder.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(startOffset).hpNb(3).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x((startOffset+=offset)).hpNb(3).animations(animations).build());
        // 100 * 1.6f is the float 160.0, so x must accept a floating value; the int offsets
        // elsewhere widen to it. This left-side enemy has 2 hit points, not 3.
        builder.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().x(offset*1.6f).hpNb(2).animations(animations).build());


        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

    /**
     * Builds one swift enemy at x 100 with 6 hit points in the right queue. This method has no
     * javadoc, but mirror works the same way as in the other factories.
     */
    public static EnemyPattern swiftBossLv1(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("swiftBossLv1", 40);
        int startOffset = 100;

        builder.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(startOffset).hpNb(6).animations(animations).build());

        return mirror ? builder.freeze().mirror() : builder.freeze();
    }


    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern hardSwiftBossLv1(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("hardSwiftBossLv1", 40);
        int startOffset = 100;

        // Arrays.asList gives a fixed-size list of eight directions. The list is handed as-is to
        // the hard swift builder.
        List<Direction> dirs = Arrays.asList(
                Direction.LEFT, Direction.LEFT,
                Direction.RIGHT, Direction.RIGHT,
                Direction.LEFT,
                Direction.RIGHT,
                Direction.LEFT,
                Direction.RIGHT);


        // Unlike the other swift enemies, no hpNb is set here. The single enemy gets its behaviour
        // from the dirs list and the builder's own defaults.
        builder.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(startOffset).dirs(dirs).animations(animations).build());


        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern shieldStreamX4(SpawnerScenarii.Animations animations, boolean mirror) {

        // Four shield enemies with 2 hit points each go into the right queue. They sit at
        // multiples of 50: x 50, 100, 150 and 200.
        EnemyPattern builder = new EnemyPattern("shieldStreamX4", 30);
        int startOffset = 50;

        builder.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(startOffset).hpNb(2).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(startOffset * 2).hpNb(2).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(startOffset * 3).hpNb(2).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(startOffset * 4).hpNb(2).animations(animations).build());

        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern shieldAroundTheTargetX2(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("shieldAroundTheTargetX2", 40);

        int startOffset = 50;

        // One shield enemy goes into each queue at the same x of 50 with 2 hit points. The two
        // sides are therefore symmetric before any mirroring.
        builder.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(startOffset).hpNb(2).animations(animations).build());
        builder.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(startOffset).hpNb(2).animations(animations).build());

        return mirror ? builder.freeze().mirror() : builder.freeze();
    }


    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern archerStreamX6(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("archerStreamX6", 30);
        int offset = 100;
        int startOffset = 100;

        // One mage goes into the left queue at x 100. It is added before the right-side loop, but
        // it sits in a separate queue.
        builder.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(startOffset).animations(animations).build());
        for (int i = 0; i < 10; i++) {
            // Ten archers fill the right queue at 100 + 100 * i, which is x 100, 200, up to 1000
            // for i from 0 to 9.
            builder.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(startOffset + (offset * i)).animations(animations).build());
        }

        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern archerCloseStreamX2(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("archerCloseStreamX2", 30);
        int startOffset = 40;

        // Two archers go into the right queue, spaced by their start offset: x 40 and 80.
        builder.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(startOffset).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(startOffset * 2).animations(animations).build());

        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern archerCloseStreamX3(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("archerCloseStreamX3", 30);
        int startOffset = 40;

        // Three archers go into the right queue at x 40, 80 and 120, the same spacing as
        // archerCloseStreamX2.
        builder.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(startOffset).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(startOffset * 2).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(startOffset * 3).animations(animations).build());

        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern archerAroundTheTargetX2(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("archerAroundTheTargetX2", 30);
        int startOffset = 40;

        // One archer goes into each queue at x 40.
        builder.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(startOffset).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(startOffset).animations(animations).build());

        return mirror ? builder.freeze().mirror() : builder.freeze();
    }


    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern standardStream(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("standardStream", 30);
        int offset = 100;
        int startOffset = 100;

        for (int i = 0; i < 8; i++) {
            // Eight standard enemies go into the right queue at x 100 through 800 in steps of 100.
            builder.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(startOffset + (offset * i)).animations(animations).build());
        }

        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern standardCloseStreamX2(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("standardCloseStreamX2", 30);
        int startOffset = 40;

        // Two standard enemies go into the right queue at x 40 and 80.
        builder.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(startOffset).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(startOffset * 2).animations(animations).build());

        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern standardCloseStreamX3(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("standardCloseStreamX3", 30);
        int startOffset = 40;

        // Three standard enemies go into the right queue at x 40, 80 and 120.
        builder.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(startOffset).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(startOffset * 2).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(startOffset * 3).animations(animations).build());

        return mirror ? builder.freeze().mirror() : builder.freeze();
    }


    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern tankCloseStreamX2(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("tankCloseStreamX2", 30);

        int offset = 40;
        int startOffset = 100;

        // With startOffset 100 and offset 40, i = 0 gives x 100 and i = 1 gives x 140. Both tanks
        // have 2 hit points.
        for (int i = 0; i < 2; i++) {
            builder.addToRightQueue(EnemyBuilders.TankBuilder.builder()
                    .x(startOffset+(offset * i))
                    .hpNb(2)
                    .animations(animations)
                    .build());
        }


        return mirror ? builder.freeze().mirror() : builder.freeze();
    }


    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern tankAroundTheTargetX2(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("tankAroundTheTargetX2", 30);

        int startOffset = 40;

        // One tank goes into each queue at x 40 with 2 hit points.
        builder.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(startOffset).hpNb(2).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(startOffset).hpNb(2).animations(animations).build());


        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern tankBoss(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("tankBoss", 30);

        int startOffset = 40;

        // A single tank goes into the right queue at x 40 with 6 hit points. Nothing is added to
        // the left queue.
        builder.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(startOffset).hpNb(6).animations(animations).build());


        return mirror ? builder.freeze().mirror() : builder.freeze();
    }


    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern hardTankAroundTheTargetX2(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("hardTankAroundTheTargetX2", 30);

        int startOffset = 80;

        // On the left, a gold tank with 2 hit points sits at x 80 and a bomb sits 50 further out
        // at x 130. The bomb sets no hpNb.
        builder.addToLeftQueue(EnemyBuilders.TankGoldBuilder.builder().x(startOffset).hpNb(2).animations(animations).build());
        builder.addToLeftQueue(EnemyBuilders.BombBuilder.builder().x(startOffset + 50).animations(animations).build());

        // The right side holds a single gold tank at the same x of 80, but with 20 hit points.
        // This makes the two sides unequal.
        builder.addToRightQueue(EnemyBuilders.TankGoldBuilder.builder().x(startOffset).hpNb(20).animations(animations).build());

        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern dwarfGunnerX1(SpawnerScenarii.Animations animations, boolean mirror) {

        EnemyPattern builder = new EnemyPattern("dwarfGunnerX1", 30);

        int startOffset = 200;

        // Both shields leave hpNb unset, so their hit points come from the builder's default. The
        // gunner is placed 60 beyond the right shield, at x 260, while the left side has only a
        // shield at x 200.
        builder.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(startOffset).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.DwarfGunnerBuilder.builder().x(startOffset + 60).animations(animations).build());

        builder.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(startOffset).animations(animations).build());

        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

    /**
     * @param mirror if true, the pattern is mirrored
     */
    public static EnemyPattern dwarfGunnerX2(SpawnerScenarii.Animations animations, boolean mirror) {

        // The pattern name passed here is "dwarfGunnerX1", the same string that dwarfGunnerX1
        // uses.
        EnemyPattern builder = new EnemyPattern("dwarfGunnerX1", 30);

        int startOffset = 80;

        // The left side holds a gold tank at x 80 with 2 hit points. The right side holds a gold
        // tank at x 80 with 20 hit points and a gunner behind it at x 130.
        builder.addToLeftQueue(EnemyBuilders.TankGoldBuilder.builder().x(startOffset).hpNb(2).animations(animations).build());

        builder.addToRightQueue(EnemyBuilders.TankGoldBuilder.builder().x(startOffset).hpNb(20).animations(animations).build());
        builder.addToRightQueue(EnemyBuilders.DwarfGunnerBuilder.builder().x(startOffset + 50).animations(animations).build());

        return mirror ? builder.freeze().mirror() : builder.freeze();
    }

}
