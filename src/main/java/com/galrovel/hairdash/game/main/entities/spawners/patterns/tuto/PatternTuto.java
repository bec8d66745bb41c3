/*
 * Static factories that each build a named EnemyPattern for the tutorial and trial content.
 * Enemies are made with the EnemyBuilders builders, which set an x value, sometimes an hp count,
 * and the shared animations. They are then appended either to the pattern's right or left queue or
 * to a Node returned by an earlier append. Chaining from a returned Node makes an enemy follow
 * that node rather than start at the pattern root. Each factory ends with freeze() and returns the
 * frozen pattern.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.tuto;

import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.Hint;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryConditions;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

public class PatternTuto {

    public static EnemyPattern patternTuto1(SpawnerScenarii.Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTuto1", 100);

        // n1 is reassigned after each append, so every later enemy hangs off the one added just
        // before it. This builds a single chain that switches between the right and left queues.
        Node n1 = pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(200).animations(animations).build());

        // shield under

        n1 = n1.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(80).hpNb(3).animations(animations).build());
        n1 = n1.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(80).hpNb(3).animations(animations).build());

        // un seul swift
        n1 = n1.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().x(80).hpNb(2).animations(animations).build());

        // 2 stand sur les côtés

        n1 = n1.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(200).animations(animations).build());
        n1 = n1.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(200).animations(animations).build());

        n1 = n1.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(100).animations(animations).build());
        n1 = n1.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(80).animations(animations).build());

        n1 = n1.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(60).animations(animations).build());

        // un seul tank
        n1.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(80).hpNb(4).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternTuto2_2(SpawnerScenarii.Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTuto2_2", 100);

        float x = 250;
        // x is raised before each use, so the three standard enemies get 250, 350 and 450.
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(x).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(x+=100).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(x+=100).animations(animations).build());

        // un seul tank
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(x+=60).hpNb(3).animations(animations).build());

        return pattern.freeze();

    }

    public static EnemyPattern patternGeneralTuto1(SpawnerScenarii.Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternGeneralTuto1", 100);

        // Both shields are appended straight to the pattern, one per queue, with the same x and
        // hp.
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(20).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(20).hpNb(3).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternTestBarrelBoss(SpawnerScenarii.Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTestBarrelBoss", 100);

        // A single barrel boss with 15 hp, the only enemy in this pattern.
        pattern.addToRightQueue(EnemyBuilders.BarrelBossBuilder.builder().x(20).hpNb(15).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternGeneralTuto2(SpawnerScenarii.Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternGeneralTuto1", 100);

        Node s1 = pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(20).hpNb(3).animations(animations).build());
        Node s2 = pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(20).hpNb(3).animations(animations).build());
        // The two first shields are joined into one node, and s1 now refers to that joined node.
        s1 = Node.synchronize(s1, s2);

        // Both follow-up shields hang off the synchronized node, not off their own side's node, so
        // they come after both first shields.
        s1.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(20).hpNb(3).animations(animations).build());
        s1.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(20).hpNb(3).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternEasyTrial1(SpawnerScenarii.Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternEasyTrial1", 100);
        // This pattern carries a score victory condition with a goal of 9 and an empty hint. The
        // factories before it set no condition.
        pattern.setVictoryCondition(VictoryConditions.score(9, Hint.EMPTY_HINT));

        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(100).animations(animations).build());

        // x starts at 0 and is raised before each use, so the five enemies below get 200, 300,
        // 400, 500 and 600, after the first one at 100.
        float x = 0;

        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(100+(x+=100)).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(100+(x+=100)).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(100+(x+=100)).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(100+(x+=100)).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(100+(x+=100)).animations(animations).build());

        // The left queue gets a bomb followed by a 3-hp shield, both at x 100 and appended
        // directly to the pattern.
        pattern.addToLeftQueue(EnemyBuilders.BombBuilder.builder().x(100).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(100).hpNb(3).animations(animations).build());

        return pattern.freeze();
    }


}
