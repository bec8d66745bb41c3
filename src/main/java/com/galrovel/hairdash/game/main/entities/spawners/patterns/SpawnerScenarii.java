/*
 * Assembles the spawner setup: a table that links each enemy type to a builder factory, an editor
 * HP view supplier and an animation loaded from a Skin, plus the pattern-pool sequencers that feed
 * the spawner. buildSpawnerSequencers prepares the infinite-mode data and the chosen level, then
 * wraps both in a PatternPoolsSequencersCache. Every sequencer here comes from
 * PatternPoolsSequencerImpl.createRogueSequencer, which gets four PatternPoolSupplier objects in
 * tutorial, easy, mid, hard order; the helpers differ only in which supplier fills each slot. Each
 * supplier makes a new PatternPool for the Spawner it is given and registers pattern factories as
 * lambdas, so patterns are built only when the pool calls them.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.ArcherEnemy;
import com.galrovel.hairdash.game.main.entities.BarrelBoss;
import com.galrovel.hairdash.game.main.entities.BombEnemy;
import com.galrovel.hairdash.game.main.entities.BossEnemies;
import com.galrovel.hairdash.game.main.entities.CloudSummonerEnemy;
import com.galrovel.hairdash.game.main.entities.DwarfGunnerEnemy;
import com.galrovel.hairdash.game.main.entities.FogEnemy;
import com.galrovel.hairdash.game.main.entities.MageEnemyAnimations;
import com.galrovel.hairdash.game.main.entities.Projectile;
import com.galrovel.hairdash.game.main.entities.ShieldEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftEnemy;
import com.galrovel.hairdash.game.main.entities.SwiftHardEnemy;
import com.galrovel.hairdash.game.main.entities.TankEnemy;
import com.galrovel.hairdash.game.main.entities.TankGoldEnemy;
import com.galrovel.hairdash.game.main.entities.TripleArcherEnemy;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.RunningChestBossPassiveController;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimations;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyPatternFactories;
import com.galrovel.hairdash.game.main.entities.spawners.PatternJSONLoader;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPool;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolSupplier;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencerImpl;
import com.galrovel.hairdash.game.main.entities.spawners.ReworkPatterns;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.PatternData;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeHardSwiftHPBuilderView;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeSimpleHPView;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeSwiftHPBuilderView;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeTankHPBuilderView;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.HPBossBehavior;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.google_8june_demo_pattern.June8;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.tuto.PatternTuto;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds only static methods and nested types and keeps no instance state, so callers need no setup
 * before using it.
 */
public class SpawnerScenarii {

    /**
     * Builds both the infinite-mode and level-mode data in one call. Only LevelBuilder.createLevel
     * receives difficultyMode and level, and only the InfiniteBuilder constructor receives
     * arcadeBuild. The infinite cache is loaded before the level is created, and both builders are
     * already populated when they are passed to the returned cache object.
     */
    public static PatternPoolsSequencersCache buildSpawnerSequencers(int difficultyMode, int level, boolean arcadeBuild) {
        LevelBuilder levelBuilder = new LevelBuilder();
        InfiniteBuilder infiniteBuilder = new InfiniteBuilder(arcadeBuild);

        infiniteBuilder.loadCache();
        levelBuilder.createLevel(difficultyMode, level);
        return new PatternPoolsSequencersCache(infiniteBuilder, levelBuilder);
    }

    /**
     * Maps each enemy type to its animation
     */
    public static class Animations extends EnumMap<Spawner.EnemySpawnerEnum, EnemyAnimation> {
        /**
         * EnumMap needs the key class at runtime to size its internal array. Callers pass
         * Spawner.EnemySpawnerEnum.class, the only value this parameter type accepts.
         */
        public Animations(Class<Spawner.EnemySpawnerEnum> keyType) {
            super(keyType);
        }
    }

    /**
     * Builds the whole enemy configuration table once, at construction, from a single Skin that
     * every animation and editor view shares. The public final field and data() return the same
     * map instance.
     */
    public static class BuilderFactories {
        public BuilderFactories(Skin skin) {
            data = createBuilderFactories(skin);
        }

        public EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> data() {
            return data;
        }

        public final EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> data;

        /**
         * Each entry pairs an enemy type with a builder factory (null for the two projectile
         * types), a supplier that creates a new editor HP view on every call, and an animation
         * object created right here. Animations are therefore loaded from their asset folders when
         * BuilderFactories is constructed, while editor views are built only on request.
         * EnumMap.put replaces an existing value, so a repeated key would keep only the later
         * entry; here each type is put once, 28 in all. A type that is never put is absent, and
         * get returns null for it.
         */
        private static EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> createBuilderFactories(Skin skin) {
            EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> builderFactory = new EnumMap<>(Spawner.EnemySpawnerEnum.class);

            builderFactory.put(Spawner.EnemySpawnerEnum.STANDARD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.StandardBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new EnemyAnimations("Entities/Enemies/Standard/", skin, 0.15f)
            ));
            builderFactory.put(Spawner.EnemySpawnerEnum.STANDARD_HARD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.StandardHardBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new EnemyAnimations("Entities/Enemies/Standard_hard/", skin, 0.15f)
            ));
            builderFactory.put(Spawner.EnemySpawnerEnum.TANK_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.TankBuilder::new,
                    () -> new EditorNodeTankHPBuilderView(skin),
                    new TankEnemy.TankAnimation("Entities/Enemies/Tank/", skin, 0.25f)
            ));
            builderFactory.put(Spawner.EnemySpawnerEnum.ARCHER_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.ArcherBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new ArcherEnemy.ArcherAnimation("Entities/Enemies/Knives_thrower/", skin, 0.18f)
            ));
            // Uses the same animation class as ARCHER_ENEMY but a separate folder and a different
            // float argument, and has its own builder.
            builderFactory.put(Spawner.EnemySpawnerEnum.ARCHER_HARD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.ArcherHardBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new ArcherEnemy.ArcherAnimation("Entities/Enemies/Knives_thrower_hard/", skin, 0.09f)
            ));
            builderFactory.put(Spawner.EnemySpawnerEnum.TRIPLE_ARCHER_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.TripleArcherBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new TripleArcherEnemy.TripleArcherAnimation("Entities/Enemies/Triple_knives_thrower/", skin, 0.24f)
            ));
            builderFactory.put(Spawner.EnemySpawnerEnum.TRIPLE_ARCHER_HARD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.TripleArcherHardBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new TripleArcherEnemy.TripleArcherAnimation("Entities/Enemies/Triple_knives_thrower_hard/", skin, 0.09f)
            ));
            builderFactory.put(Spawner.EnemySpawnerEnum.FOG_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.FogBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new FogEnemy.FogEnemyAnimation("Entities/Enemies/Fog/", skin)
            ));
            // Loads the same "Entities/Enemies/Fog/" folder as FOG_ENEMY but gets its own
            // FogEnemyAnimation instance, so the two entries share no animation object. The
            // builder is the only other difference.
            builderFactory.put(Spawner.EnemySpawnerEnum.HARD_FOG_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.HardFogBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new FogEnemy.FogEnemyAnimation("Entities/Enemies/Fog/", skin)
            ));
            builderFactory.put(Spawner.EnemySpawnerEnum.CLOUD_SUMMONER_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.CloudSummonerBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new CloudSummonerEnemy.CloudSummonerAnimation("Entities/Enemies/Cloud_summoner/", skin)
            ));
            builderFactory.put(Spawner.EnemySpawnerEnum.MAGE_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.MageBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new MageEnemyAnimations("Entities/Enemies/Parrot_thrower/", skin, 0.01f)
            ));
            builderFactory.put(Spawner.EnemySpawnerEnum.MAGE_HARD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.MageHardBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new MageEnemyAnimations("Entities/Enemies/Parrot_thrower_hard/", skin, 0.2f)
            ));

            builderFactory.put(Spawner.EnemySpawnerEnum.DWARF_GUNNER_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.DwarfGunnerBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new DwarfGunnerEnemy.DwarfGunnerAnimation("Entities/Enemies/Gunner/", skin)
            ));

            // Uses the tank HP editor view, as do TANK_ENEMY, BARREL_BOSS and TANK_HARD_ENEMY;
            // most other types use the simple HP view.
            builderFactory.put(Spawner.EnemySpawnerEnum.SHIELD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.ShieldBuilder::new,
                    () -> new EditorNodeTankHPBuilderView(skin),
                    new ShieldEnemy.ShieldEnemyController.ShieldEnemyAnimations("Entities/Enemies/Barrel/", skin)
            ));
            builderFactory.put(Spawner.EnemySpawnerEnum.SWIFT_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.SwiftBuilder::new,
                    () -> new EditorNodeSwiftHPBuilderView(skin),
                    new SwiftEnemy.SwiftAnimation("Entities/Enemies/Swift/", skin, 0.25f)
            ));
            builderFactory.put(Spawner.EnemySpawnerEnum.SWIFT_FAST_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.SwiftFastBuilder::new,
                    () -> new EditorNodeSwiftHPBuilderView(skin),
                    new SwiftEnemy.SwiftAnimation("Entities/Enemies/Swift_fast/", skin, 0.15f)
            ));
            builderFactory.put(Spawner.EnemySpawnerEnum.SWIFT_HARD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.SwiftHardBuilder::new,
                    () -> new EditorNodeHardSwiftHPBuilderView(skin),
                    new SwiftHardEnemy.SwiftHardAnimation("Entities/Enemies/Swift_hard/", skin, 0.4f)
            ));

            // The bomb animation takes an int 0 where most others take a float. BOMB_ENEMY and
            // BOMB_SHORTER_ENEMY each create their own animation from the same folder.
            builderFactory.put(Spawner.EnemySpawnerEnum.BOMB_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.BombBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new BombEnemy.BombEnemyController.BombEnemyAnimations("Entities/Enemies/Bomb/", skin, 0)
            ));

            // This is a lambda rather than a constructor reference because BombBuilder is called
            // with two extra arguments, 0 and -1. The lambda forwards its one argument and adds
            // those two values, which the plain reference used for BOMB_ENEMY does not pass.
            builderFactory.put(Spawner.EnemySpawnerEnum.BOMB_SHORTER_ENEMY, new EnemyConfiguration(
                    (Animation) -> new EnemyBuilders.BombBuilder(Animation, 0, -1),
                    () -> new EditorNodeSimpleHPView(skin),
                    new BombEnemy.BombEnemyController.BombEnemyAnimations("Entities/Enemies/Bomb/", skin, 0)
            ));


            builderFactory.put(Spawner.EnemySpawnerEnum.BARREL_BOSS, new EnemyConfiguration(
                    EnemyBuilders.BarrelBossBuilder::new,
                    () -> new EditorNodeTankHPBuilderView(skin),
                    new BarrelBoss.BarrelBossController.BarrelBossAnimations("Entities/Enemies/Barrel_boss/", skin)
            ));

            // SWIFT_BOSS and RUNNING_CHEST_BOSS share BossBuilder and the HPBossBehavior editor
            // view, and their animations are built from the skin alone, with no folder path.
            builderFactory.put(Spawner.EnemySpawnerEnum.SWIFT_BOSS, new EnemyConfiguration(
                    EnemyBuilders.BossBuilder::new,
                    () -> new HPBossBehavior(skin),
                    new BossEnemies.SwiftBossAnimation(skin)
            ));

            // This is the only entry that uses the four-argument EnemyConfiguration form. The
            // extra RunningChestBossPassiveController constructor reference sits between the
            // editor view supplier and the animation.
            builderFactory.put(Spawner.EnemySpawnerEnum.RUNNING_CHEST_BOSS, new EnemyConfiguration(
                    EnemyBuilders.BossBuilder::new,
                    () -> new HPBossBehavior(skin),
                    RunningChestBossPassiveController::new,
                    new BossEnemies.RunningChestBossAnimation(skin)
            ));

            // The builder is null, so this entry carries an editor view and an animation but no
            // builder. Code that reads the builder of PROJECTILE_ENEMY or PROJECTILE_GOLD_ENEMY
            // gets null.
            builderFactory.put(Spawner.EnemySpawnerEnum.PROJECTILE_ENEMY, new EnemyConfiguration(
                    null,
                    () -> new EditorNodeSimpleHPView(skin),
                    new Projectile.ProjectileAnimation("Entities/Projectile_001/", skin, 0.3f)
            ));


            // The three gold swift and mage entries reuse the animation class and float value of
            // their base type (SwiftAnimation with 0.25f, SwiftHardAnimation with 0.4f,
            // MageEnemyAnimations with 0.01f). They differ only in folder and builder.
            builderFactory.put(Spawner.EnemySpawnerEnum.SWIFT_GOLD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.SwiftGoldBuilder::new,
                    () -> new EditorNodeSwiftHPBuilderView(skin),
                    new SwiftEnemy.SwiftAnimation("Entities/Enemies/Swift_gold/", skin, 0.25f)
            ));

            builderFactory.put(Spawner.EnemySpawnerEnum.SWIFT_HARD_GOLD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.SwiftHardGoldBuilder::new,
                    () -> new EditorNodeHardSwiftHPBuilderView(skin),
                    new SwiftHardEnemy.SwiftHardAnimation("Entities/Enemies/Swift_hard_gold/", skin, 0.4f)
            ));

            // The TANK_HARD_ENEMY key is paired with TankGoldBuilder,
            // TankGoldEnemy.TankHardAnimation and the Tank_gold folder, with the same 0.25f value
            // as TANK_ENEMY.
            builderFactory.put(Spawner.EnemySpawnerEnum.TANK_HARD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.TankGoldBuilder::new,
                    () -> new EditorNodeTankHPBuilderView(skin),
                    new TankGoldEnemy.TankHardAnimation("Entities/Enemies/Tank_gold/", skin, 0.25f)
            ));

            builderFactory.put(Spawner.EnemySpawnerEnum.MAGE_GOLD_ENEMY, new EnemyConfiguration(
                    EnemyBuilders.MageGoldBuilder::new,
                    () -> new EditorNodeSimpleHPView(skin),
                    new MageEnemyAnimations("Entities/Enemies/Parrot_thrower_gold/", skin, 0.01f)
            ));

            builderFactory.put(Spawner.EnemySpawnerEnum.PROJECTILE_GOLD_ENEMY, new EnemyConfiguration(
                    null,
                    () -> new EditorNodeSimpleHPView(skin),
                    new Projectile.ProjectileAnimation("Entities/Projectile_001_gold/", skin, 0.3f)
            ));

            return builderFactory;
        }
    }

    public enum LeagueScenario {
        /**
         * Only LEAGUE_RANDOM_1 gets an entry in createInfiniteModeCaches, so ObjectMap.get on that
         * map returns null for this key.
         */
        LEAGUE_TUTORIAL_2,
        /**
         * Scenario used in the infinite mode levels
         */
        LEAGUE_RANDOM_1,
    }

    /**
     * Cache containing the {@link PatternPoolsSequencer}s ready to be used for the infinite mode levels
     */
    private static ObjectMap<LeagueScenario, PatternPoolsSequencer> createInfiniteModeCaches(Animations animations) {
        ObjectMap<LeagueScenario, PatternPoolsSequencer> infiniteModeCaches = new ObjectMap<>();
        // The sequencer is built when the map is created, not when the key is first looked up.
        infiniteModeCaches.put(LeagueScenario.LEAGUE_RANDOM_1, randomPreCodedPatternsMode(animations));
        return infiniteModeCaches;
    }



    /**
     * Parses one pattern file into a single EnemyPattern and returns a sequencer that plays it at
     * every difficulty. PatternJSONLoader.load feeds the observer, which was given
     * builderFactories, so getPattern is called only after load returns. The file is parsed once,
     * and every pool later made by startStep hands out that same pattern instance.
     */
    public static PatternPoolsSequencer createFromJSON(String patternLocation, Map<Spawner.EnemySpawnerEnum, EnemyConfiguration> builderFactories) {
        SpawnerPatternParserObserver observer = new SpawnerPatternParserObserver(builderFactories);
        PatternJSONLoader.load(observer, patternLocation);
        EnemyPattern pattern = observer.getPattern();

        // apply runs for each Spawner and builds a new PatternPool with 1 as its first argument,
        // holding one PatternData. That entry's supplier returns the pattern already parsed above
        // and does not read the file again.
        PatternPoolSupplier startStep = new PatternPoolSupplier() {
            @Override
            public PatternPool apply(Spawner spawner) {
                PatternPool pool = new PatternPool(1, spawner);
                pool.register(new PatternData(
                        false,
                        0,
                        Difficulty.DUMMY,
                        () -> pattern
                ));
                return pool;
            }
        };
        // The same supplier fills all four slots, so the pattern drawn does not change as
        // difficulty moves between slots.
        return randomSingleStepMode(startStep);
    }

    private static PatternPoolsSequencer randomPreCodedPatternsMode(Animations animations) {
        // The argument order is tutorial, easy, mid, hard; swapping arguments would move their
        // patterns to other difficulty slots. Each createX call returns a new supplier, but no
        // pool is built until the sequencer calls apply.
        return PatternPoolsSequencerImpl.createRogueSequencer(
                createTutorial(animations),
                createEasy(animations),
                createMid(animations),
                createHard(animations)
        );
    }

    /**
     * Creates a Difficulty system based on 2 steps ; the first one for the easy and tutorial difficulties, the second for mid and hard difficulties
     *
     * @param step the two PatternPoolSuppliers used as difficulties
     * @return the {@link PatternPoolsSequencer} that supports both difficulties
     */
    private static PatternPoolsSequencer randomSteppedMode(Array<PatternPoolSupplier> step) {

        // step must hold at least two suppliers, because libGDX Array.get throws
        // IndexOutOfBoundsException for an index at or past size. Any elements after index 1 are
        // ignored. For example, step = [a, b] gives tutorial = a, easy = a, mid = b, hard = b.
        PatternPoolSupplier tutorial = step.get(0);
        PatternPoolSupplier easy = step.get(0);
        PatternPoolSupplier mid = step.get(1);
        PatternPoolSupplier hard = step.get(1);

        return PatternPoolsSequencerImpl.createRogueSequencer(tutorial, easy, mid, hard);
    }

    /**
     * Used by createFromJSON to put one supplier in all four difficulty slots.
     */
    private static PatternPoolsSequencer randomSingleStepMode(PatternPoolSupplier startStep) {
        return PatternPoolsSequencerImpl.createRogueSequencer(
                startStep,
                startStep,
                startStep,
                startStep
        );
    }

    /**
     * PatternPoolSupplier used to register the patterns used for the tutorial difficulty
     */
    private static PatternPoolSupplier createTutorial(Animations animations) {
        return new PatternPoolSupplier() {

            @Override
            public PatternPoolsSequencer.PatternPoolConfiguration getConfiguration() {
                // Only the tutorial supplier overrides getConfiguration and returns
                // editorPattern(); the easy, mid and hard suppliers keep whatever
                // PatternPoolSupplier provides by default.
                return PatternPoolsSequencer.PatternPoolConfiguration.editorPattern();
            }

            @Override
            public PatternPool apply(Spawner spawner) {
                // The first PatternPool argument grows across the four suppliers: 1 for tutorial,
                // 4 for easy, 7 for mid and 10 for hard. This tutorial pool holds a single
                // registered factory.
                PatternPool es = new PatternPool(1, spawner);
                es.register(() -> PatternTuto.patternGeneralTuto1(animations));
                return es;
            }
        };
    }

    /**
     * PatternPoolSupplier used to register the patterns used for the easy difficulty
     */
    private static PatternPoolSupplier createEasy(Animations animations) {
        return new PatternPoolSupplier() {
            @Override
            public PatternPool apply(Spawner spawner) {
                PatternPool es = new PatternPool(4, spawner);
                easyPatterns(animations, es);
                return es;
            }
        };
    }

    /**
     * PatternPoolSupplier used to register the patterns used for the hard difficulty
     */
    private static PatternPoolSupplier createHard(Animations animations) {
        return new PatternPoolSupplier() {
            @Override
            public PatternPool apply(Spawner spawner) {
                PatternPool es = new PatternPool(10, spawner);
                hardPatterns(animations, es);
                return es;
            }
        };
    }


    /**
     * PatternPoolSupplier used to register the patterns used for the mid difficulty
     */
    private static PatternPoolSupplier createMid(Animations animations) {
        return new PatternPoolSupplier() {
            @Override
            public PatternPool apply(Spawner spawner) {
                PatternPool es = new PatternPool(7, spawner);
                midEasyPattern(animations, es);
                return es;
            }
        };
    }

    private static void easyPatterns(Animations animations, PatternPool es) {
        // easy

    }

    private static void hardPatterns(Animations animations, PatternPool es) {
        // Wrapping the call in a lambda defers it until the pool invokes the supplier.
        // ReworkPatterns is called again, with the shared animations, on every such invocation.
        es.register(() -> ReworkPatterns.patternExtraLongSwiftHardAndBombs(animations));
    }

    /**
     * Fills the pool used in the mid slot by createMid. Both June8 patterns receive false as their
     * second argument.
     */
    private static void midEasyPattern(Animations animations, PatternPool es) {
        //mid easy
        es.register(() -> June8.hardTankAroundTheTargetX2TankPushRun(animations, false));
        es.register(() -> June8.hardTankAroundTheTargetX2TankPushRunBomb(animations, false));
        es.register(() -> ReworkPatterns.patternBombTriggerApparition(animations));
        // This is the fourth factory registered here, and the pool receives them in the order of
        // these lines, drawn from June8, ReworkPatterns and EnemyPatternFactories.
        es.register(() -> EnemyPatternFactories.patternMageDistraction(animations));
    }
}
