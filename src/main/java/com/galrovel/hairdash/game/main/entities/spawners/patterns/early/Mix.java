/*
 * Builds two early-game enemy patterns that mix enemy types. patternEarlyMix_1v1 grows a branching
 * tree of Nodes with standard, archer, tank, shield and mage enemies, and joins two tank branches
 * with Node.synchronize before its last wave. patternEarlyMix_2v1 lines up twenty-two enemies on
 * the pattern's own right queue at evenly spaced x values and adds mages to two of them. Both give
 * every enemy the caller's animations and freeze the pattern before returning it.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.early;

import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

public class Mix {
    /**
     * Only patternEarlyMix_1v1 passes this to the constructor; patternEarlyMix_2v1 computes its
     * own value.
     */
    private static final float MINIMAL_DISTANCE1 = 120;

    public static EnemyPattern patternEarlyMix_1v1(SpawnerScenarii.Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternEarlyMix_1v1", MINIMAL_DISTANCE1);

        // The indentation follows tree depth: each line hangs off the Node it is called on, and a
        // Node kept in a variable (n2, n22, n3, n33, n4) is the parent of the next block.
        Node n1 = pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
            Node n2 = n1.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
                n1.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45).animations(animations).build());

                Node n22 = n2.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
                n2.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(45).animations(animations).build());
                n2.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(130).animations(animations).build());

            n22.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(3).animations(animations).build());
            Node n3 = n22.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
                n3.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(3).animations(animations).build());
                n3.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());

            // x = 45*2+5 = 95.
            Node n33 = n3.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+5).animations(animations).build());
                n33.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(3).animations(animations).build());

            Node n4 = n33.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45).animations(animations).build());
                Node nn1 = n4.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(4).animations(animations).build());
                Node nn2 = n4.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(4).animations(animations).build());
                // Joins the two hp-4 tanks on either side of n4 into s1, which carries the final
                // wave: two hp-4 tanks on the left (the second at x=100) and a mage on the right.
                Node s1 = Node.synchronize(nn1, nn2);

                    s1.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(4).animations(animations).build());
                    s1.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(100).hpNb(4).animations(animations).build());
                    s1.addToRightQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternEarlyMix_2v1(SpawnerScenarii.Animations animations) {
        // offset is used only to derive minimalDistance = 120 - 90 = 30 for the constructor; the x
        // expressions below repeat the literal 45*2 instead of reading offset.
        float offset = 45 * 2;
        float minimalDistance1 = 120;

        float minimalDistance = minimalDistance1 - offset;

        EnemyPattern pattern = new EnemyPattern("patternEarlyMix_2v1", minimalDistance);

        // Every enemy in this method goes straight onto the pattern's right queue. After this one
        // at x=90, the k-th enemy sits at x = 90 + 120k - 10, giving 200, 320, and so on up to
        // 2600 for k=21.
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(45*2).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(45*2+minimalDistance1-10).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(45*2+minimalDistance1*2-10).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(45*2+minimalDistance1*3-10).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+minimalDistance1*4-10).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+minimalDistance1*5-10).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+minimalDistance1*6-10).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+minimalDistance1*7-10).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+minimalDistance1*8-10).animations(animations).build());
        // Keeps the k=9 archer (x=1160) so that a mage can be put on its left queue.
        Node n1 = pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+minimalDistance1*9-10).animations(animations).build());
        n1.addToLeftQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(45*2+minimalDistance1*10-10).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(45*2+minimalDistance1*11-10).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+minimalDistance1*12-10).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+minimalDistance1*13-10).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(45*2+minimalDistance1*14-10).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+minimalDistance1*15-10).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+minimalDistance1*16-10).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(45*2+minimalDistance1*17-10).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+minimalDistance1*18-10).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+minimalDistance1*19-10).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+minimalDistance1*20-10).animations(animations).build());
        n1 = pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(45*2+minimalDistance1*21-10).animations(animations).build());
        // Both mages on the last archer (k=21, x=2600) use x = 160 - 30 - 5 = 125.
        n1.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(160 - minimalDistance - 5).animations(animations).build());
        n1.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(160 - minimalDistance - 5).animations(animations).build());

        return pattern.freeze();
    }

}
