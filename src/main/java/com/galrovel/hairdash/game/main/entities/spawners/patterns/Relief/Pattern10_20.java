/*
 * Builds a two-enemy pattern named "BarrelStandardEmbushes" on the left queue: a standard enemy at
 * x=20, then a shield enemy at x=40. Both use the caller's animations, and the pattern is returned
 * without calling freeze().
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.Relief;

import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;

public class Pattern10_20
{
    public static EnemyPattern barrelStandardEmbushes(SpawnerScenarii.Animations animations) {
        EnemyPattern pattern = new EnemyPattern("BarrelStandardEmbushes");
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(20).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(40).animations(animations).build());
        return pattern;
    }
}
