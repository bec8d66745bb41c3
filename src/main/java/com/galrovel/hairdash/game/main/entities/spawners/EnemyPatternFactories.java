/*
 * Holds two kinds of code for enemy spawn patterns: an instance-side catalogue that files
 * EnemyPattern lists under tag sets and filters them by tag rules, and a large set of static
 * factories that each build one named EnemyPattern. A factory creates a pattern, appends enemy
 * builders to its left queue and right queue in call order, and returns the result of freeze().
 * Each builder chain passes the factory's Animations argument through animations() before build().
 * The "Mirrored" factories rebuild their base pattern from scratch, call mirror() on it and
 * freeze() again. The nested PatternDifficulty enum links five difficulty levels into a one-way
 * chain that stops at the hardest level.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses.BonusMessage;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii.Animations;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Instance state is only the tag catalogue; the static factories need no instance and share no
 * state, so each call returns a freshly built pattern.
 */
public class EnemyPatternFactories {
    /**
     * Keys are whole tag sets and are compared with Set equality, so {"a","b"} and {"b","a"}
     * select the same list. A Set must not be changed after it is used as a key, or HashMap can no
     * longer find its entry.
     */
    private final HashMap<Set<String>,ArrayList<EnemyPattern>> taggedPatterns = new HashMap<>();

    public EnemyPatternFactories(SpawnerScenarii.Animations animations) {}

    /**
     * Appends a pattern to the list for this exact tag set, creating that list on first use.
     * Adding the same pattern twice under one set stores it twice, and fetchPatterns will then
     * return it twice.
     */
    private void addToTaggedPatterns(Set<String> tags, EnemyPattern pattern) {
        // containsKey runs first so that the get below always finds a list and never returns null.
        if (!taggedPatterns.containsKey(tags)) {
            taggedPatterns.put(tags, new ArrayList<EnemyPattern>());
        }
        // Sets that differ by a single tag get separate lists, so a pattern filed under {"a"} is
        // not also reachable through the {"a","b"} entry.
        taggedPatterns.get(tags).add(pattern);
    }

    /**
     * Difficulty levels form a chain from DIFFICULTY_0 to DIFFICULTY_4 through getNext(). Each
     * constant carries a string from getValue(): DIFFICULTY_2 carries "difficulty2".
     */
    public enum PatternDifficulty {
        /**
         * Declared first on purpose. Enum constants are built in declaration order, so a constant
         * may only pass one that was declared above it as its next. If this order were reversed,
         * each next argument would still be null when read.
         */
        DIFFICULTY_4("difficulty4", null),
        DIFFICULTY_3("difficulty3", DIFFICULTY_4),
        DIFFICULTY_2("difficulty2", DIFFICULTY_3),
        DIFFICULTY_1("difficulty1", DIFFICULTY_2),
        /**
         * Head of the chain. Calling getNext() four times gives 0 → 1 → 2 → 3 → 4, and any further
         * call stays on 4.
         */
        DIFFICULTY_0("difficulty0", DIFFICULTY_1);

        final String value;
        private final PatternDifficulty next;
        PatternDifficulty(String value, PatternDifficulty next) {
            this.value = value;
            // A null next means this is the last level, so next points back to the constant
            // itself. As a result getNext() never returns null and a caller can step forward
            // without a null check.
            this.next = (next == null) ? this: next;
        }
        public String getValue() {
            return value;
        }
        /**
         * On DIFFICULTY_4 this returns DIFFICULTY_4, so a loop that stops only when getNext()
         * returns null would never end.
         */
        public PatternDifficulty getNext() {
            return this.next;
        }
    }

    /**
     * Returns a new list holding the patterns from every catalogue entry whose tag set passes both
     * the mandatory check and the forbidden check. The patterns themselves are not copied, since
     * addAll adds references. When atLeast is true, one mandatory tag is enough; when it is false,
     * all of them are needed. With empty mandatory and forbidden lists, every stored pattern is
     * returned. Null lists throw NullPointerException as soon as an entry is checked; with an
     * empty catalogue nothing is checked.
     */
    public ArrayList<EnemyPattern> fetchPatterns(ArrayList<String> mandatoryTags, boolean atLeast, ArrayList<String> forbiddenTags) {
        ArrayList<EnemyPattern> patternsSelected = new ArrayList<>();
        // HashMap iteration order is unspecified, so the order of the result can differ from the
        // order in which patterns were filed. Callers must not rely on position.
        for (Map.Entry<Set<String>,ArrayList<EnemyPattern>> entry : taggedPatterns.entrySet()) {
            Set<String> tags = entry.getKey();
            ArrayList<EnemyPattern> patterns = entry.getValue();
            // The mandatory test runs before the forbidden test, but both must pass, so the order
            // only decides which check is skipped early, not the outcome.
            if (!checkMandatoryTags(mandatoryTags, atLeast, tags)) continue;
            if (!checkForbiddenTags(forbiddenTags, tags)) continue;
            // All patterns of a passing entry are added at once. Filtering is by tag set only,
            // never by pattern.
            patternsSelected.addAll(patterns);
        }
        return patternsSelected;
    }

    /**
     * Rejects the tag set as soon as any forbidden tag is in it. An empty forbidden list accepts
     * every set. Example: forbidden ["boss"] against {"easy","boss"} returns false at the first
     * tag.
     */
    private boolean checkForbiddenTags(ArrayList<String> forbiddenTags, Set<String> tags) {
        for (String tag : forbiddenTags) {
            if (tags.contains(tag)) return false;
        }
        return true;
    }

    /**
     * Implements both matching modes in one loop. With atLeast true it returns true on the first
     * mandatory tag found. With atLeast false it returns false on the first mandatory tag missing.
     * Example: mandatory ["a","b"] against tags {"a"} returns true in the first mode and false in
     * the second, once "b" is reached.
     */
    private boolean checkMandatoryTags(ArrayList<String> mandatoryTags, boolean atLeast, Set<String> tags) {
        for (String tag : mandatoryTags) {
            // check tag in
            if (tags.contains(tag)) {
                // Early success is possible only in "at least one" mode; in "all" mode a match
                // just lets the loop go on to the next tag.
                if (atLeast) return true;
            }
            // tag not in
            else if (!atLeast) {
                // Early failure is possible only in "all" mode; in "at least one" mode a missing
                // tag is simply skipped.
                return false;
            }
        }
        // Reached only when the loop found no decision. In "all" mode this means every tag was
        // present, so the result is true. In "at least one" mode no tag matched, so the result is
        // true only for an empty mandatory list. That empty case lets ["", atLeast] callers accept
        // everything.
        return !atLeast || mandatoryTags.isEmpty();
    }

    /**
     * Eight standard enemies on the right queue spaced 110 apart in x (0 to 770), then a tank and
     * a shield just past them. A single mage sits on the left queue at x 0.
     */
    public static EnemyPattern patternMageLongLineEasy(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageLongLineEasy");
        // Multiples of this offset set the right-hand x values: 2 * 110 = 220, 7 * 110 = 770, 8 *
        // 110 = 880.
        int offset = 110;
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(0).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(2 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(3 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(4 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(5 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(6 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(7 * offset).animations(animations).build());
        // The tank takes x 880 with hpNb 3, one offset step past the last standard enemy at 770.
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(8 * offset).hpNb(3).animations(animations).build());
        // The shield uses 8 * offset + 2 = 882, only 2 past the tank, with hpNb 1. Changing the
        // offset moves both together and keeps that gap.
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(8 * offset + 2).hpNb(1).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(0).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Builds a fresh base pattern, calls mirror() on it and freezes the result again. The base
     * factory already froze its own pattern, so mirror() here works on a frozen pattern. Other
     * "Mirrored" factories in this class follow the same three steps.
     */
    public static EnemyPattern patternMageLongLineEasyMirrored(Animations animations) {
        return patternMageLongLineEasy(animations).mirror().freeze();
    }

    /**
     * Right queue: a tank at x 0 with hpNb 7 and a shield at x 40 with hpNb 1. Left queue: two
     * mages at x 0 and 60 around a standard enemy at x 30.
     */
    public static EnemyPattern patternMageDistraction(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageDistraction");
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(0).hpNb(7).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(40).hpNb(1).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(0).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(30).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(60).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMageDistractionMirrored(Animations animations) {
        return patternMageDistraction(animations).mirror().freeze();
    }

    /**
     * Right queue x values run 0, 50, 200, 260, 300: a standard, a mage, a standard, a mage and a
     * shield with hpNb 2. The left queue holds a tank at 20 with hpNb 3 and a mage at 60.
     */
    public static EnemyPattern patternMageChain(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageChain");
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(0).animations(animations).build());
        // The two-argument overload attaches BonusMessage.SWORD to this mage's entry. No other
        // entry in this pattern carries a bonus.
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(50).animations(animations).build(), BonusMessage.SWORD);
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(200).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(260).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(300).hpNb(2).animations(animations).build());
        // Left entries start at x 20 and 60, inside the span of the first two right-hand entries.
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(20).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(60).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMageChainMirrored(Animations animations) {
        return patternMageChain(animations).mirror().freeze();
    }

    /**
     * A standard at x 0 and a shield at x 40 on the right, with a mage at x 20 on the left. No
     * hpNb is set on the shield here, so it keeps whatever the builder uses when hpNb is not
     * called.
     */
    public static EnemyPattern patternMageBrawlVerySimple(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageBrawlVerySimple");
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(0).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(40).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(20).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMageBrawlVerySimpleMirrored(Animations animations) {
        return patternMageBrawlVerySimple(animations).mirror().freeze();
    }

    /**
     * The name string passed here differs in letter case from the method name. The right queue
     * gets one tank with hpNb 3 and no x call. The left queue gets five entries built from offset
     * 100.
     */
    public static EnemyPattern patternSwiftSmallComboTrick(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftSmallCombotrick");
        // No x is set, so this tank takes the builder's x when none is given. In other patterns an
        // explicit 0 is passed instead, so the two are not known to match.
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(3).animations(animations).build());
        int offset = 100;
        // Left x values: swift 10 (hpNb 2), standard 100, tank 200 (hpNb 2), standard 250, shield
        // 400.
        pattern.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().x(10).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(2 * offset).hpNb(2).animations(animations).build());
        // 3 * 100 - 50 = 250 puts this standard halfway between the tank at 200 and the full step
        // at 300.
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(3 * offset - 50).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(4 * offset).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftSmallComboTrickMirrored(Animations animations) {
        return patternSwiftSmallComboTrick(animations).mirror().freeze();
    }

    /**
     * The right queue opens with a swift (hpNb 3, no x), then x values 200, 300, 350, 430, 500.
     * The left queue holds tanks at 0 (hpNb 4) and 400 (hpNb 2) with a shield at 50 (hpNb 2).
     */
    public static EnemyPattern patternSwiftMegaComboTrick(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftMegaComboTrick");
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(200).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(300).animations(animations).build());
        // The shield at 350 has hpNb 3 and sits between standards at 300 and 430.
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(350).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(430).animations(animations).build());
        // A second swift closes the right queue at x 500 with hpNb 2, lower than the first swift's
        // 3.
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(500).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(0).hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(50).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(400).hpNb(2).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftMegaComboTrickMirrored(Animations animations) {
        return patternSwiftMegaComboTrick(animations).mirror().freeze();
    }

    /**
     * Three swifts on the right whose hpNb rises by one per step: 2 with no x, 3 at x 100, 4 at x
     * 200. The left queue adds a standard at 20 and a tank at 130 with hpNb 3.
     */
    public static EnemyPattern patternSwiftIncremental(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftIncremental");
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().hpNb(2).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(100).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(200).hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(20).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(130).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftIncrementalMirrored(Animations animations) {
        return patternSwiftIncremental(animations).mirror().freeze();
    }

    /**
     * Two swifts with hpNb 2 on the right, the first with no x and the second at x 50. Left:
     * standards at 20 and 50, then a tank at 100 with hpNb 3.
     */
    public static EnemyPattern patternSwiftVerySimple(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftVerySimple");
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().hpNb(2).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(50).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(20).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(50).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(100).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftVerySimpleMirrored(Animations animations) {
        return patternSwiftVerySimple(animations).mirror().freeze();
    }

    /**
     * Both queues get one shield with hpNb 3 at the same startX of 30, so the two sides are
     * identical and no mirrored factory is needed for an identical result.
     */
    public static EnemyPattern patternTutoShieldDouble(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoShieldDouble");
        int startX = 30;
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(startX).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(startX).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Same shields as patternTutoShieldDouble, but the left one is offset by 50 from startX,
     * giving x 30 on the right and x 80 on the left.
     */
    public static EnemyPattern patternTutoShieldDoubleAlternate(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoShieldDoubleAlternate");
        int startX = 30;
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(startX).hpNb(3).animations(animations).build());
        // startX + 50 = 80. Because startX is local, changing it moves both shields and keeps the
        // 50 gap.
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(startX + 50).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoShieldDoubleAlternateMirrored(Animations animations) {
        return  patternTutoShieldDoubleAlternate(animations).mirror().freeze();
    }

    /**
     * Same x layout as the alternate variant (right 30, left 80), but the right shield keeps hpNb
     * 3 while the left one drops to 2.
     */
    public static EnemyPattern patternTutoShieldDoubleAlternateDifferentHP(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoShieldDoubleAlternateDifferentHP");
        int startX = 30;
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(startX).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(startX + 50).hpNb(2).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoShieldDoubleAlternateDifferentHPMirrored(Animations animations) {
        return patternTutoShieldDoubleAlternateDifferentHP(animations).mirror().freeze();
    }

    /**
     * The hpNb values of the DifferentHP variant are swapped: 2 on the right at x 30 and 3 on the
     * left at x 80. The x layout is unchanged.
     */
    public static EnemyPattern patternTutoShieldDoubleAlternateDifferentHPInverted(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoShieldDoubleAlternateDifferentHPInverted");
        int startX = 30;
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(startX).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(startX + 50).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoShieldDoubleAlternateDifferentHPInvertedMirrored(Animations animations) {
        return patternTutoShieldDoubleAlternateDifferentHPInverted(animations).mirror().freeze();
    }

    /**
     * One shield on the left queue at x 30 with hpNb 3, and nothing on the right. The name string
     * passed is "patternShield", not the method name, so the name alone does not identify this
     * factory.
     */
    public static EnemyPattern patternTutoShieldSingleLeft(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternShield");
        int startX = 30;
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(startX).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoShieldSingleLeftMirrored(Animations animations) {
        return patternTutoShieldSingleLeft(animations).mirror().freeze();
    }

    /**
     * Left standards at x 0 (default) and 150, plus one right standard at 40. Despite "Left" in
     * the name, both queues are used.
     */
    public static EnemyPattern patternTutoStandardLeft(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoStandardLeft");
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(150).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(40).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoStandardLeftMirrored(Animations animations) {
        return patternTutoStandardLeft(animations).mirror().freeze();
    }

    /**
     * Two left standards, the first with no x and the second at x 70. The right queue stays empty.
     */
    public static EnemyPattern patternTutoStandardDoubleLeft(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoStandardDoubleLeft");
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(70).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoStandardDoubleLeftMirrored(Animations animations) {
        return patternTutoStandardDoubleLeft(animations).mirror().freeze();
    }

    /**
     * Each queue gets one standard with no x and one at the offset of 100. Both sides are built
     * the same way and no mirrored factory follows.
     */
    public static EnemyPattern patternTutoStandardMultiple(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoStandardMultiple");
        int offset = 100;
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(offset).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * One standard on each side with no x call. The two sides are identical.
     */
    public static EnemyPattern patternTutoStandardDouble(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoStandardDouble");
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * The left standard is set to x 70 while the right one keeps the builder's x.
     */
    public static EnemyPattern patternTutoStandardDoubleAlternate(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoStandardDoubleAlternate");
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(70).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoStandardDoubleAlternateMirrored(Animations animations) {
        return patternTutoStandardDoubleAlternate(animations).mirror().freeze();
    }

    /**
     * A tank on each side with no x: hpNb 4 on the right and 3 on the left.
     */
    public static EnemyPattern patternTutoTankDouble(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoTankDouble");
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoTankDoubleMirrored(Animations animations) {
        return patternTutoTankDouble(animations).mirror().freeze();
    }

    /**
     * Same layout as patternTutoTankDouble with each hpNb lowered by one: 3 on the right, 2 on the
     * left.
     */
    public static EnemyPattern patternTutoTankDoubleLessHP(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoTankDoubleLessHP");
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(2).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoTankDoubleLessHPMirrored(Animations animations) {
        return patternTutoTankDoubleLessHP(animations).mirror().freeze();
    }

    /**
     * The right tank keeps the default x with hpNb 3. The left tank moves to x 70 with hpNb 2.
     */
    public static EnemyPattern patternTutoTankDoubleAlternate(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoTankDoubleAlternate");
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(70).hpNb(2).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoTankDoubleAlternateMirrored(Animations animations) {
        return patternTutoTankDoubleAlternate(animations).mirror().freeze();
    }

    /**
     * A single left tank with hpNb 3. The right queue is left empty.
     */
    public static EnemyPattern patternTutoTankSingle(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoTankSingle");
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoTankSingleMirrored(Animations animations) {
        return patternTutoTankSingle(animations).mirror().freeze();
    }

    /**
     * The single left tank drops to hpNb 2. Otherwise it matches patternTutoTankSingle.
     */
    public static EnemyPattern patternTutoTankSingleLessHP(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoTankSingleLessHP");
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(2).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoTankSingleLessHPMirrored(Animations animations) {
        return patternTutoTankSingleLessHP(animations).mirror().freeze();
    }

    /**
     * A left tank with hpNb 5 and no x. On the right: a standard at 50, a tank at 150 with hpNb 5,
     * and a standard at 300.
     */
    public static EnemyPattern patternTankDoubleBeefy(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankDoubleBeefy");
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(5).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(50).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(150).hpNb(5).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(300).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankDoubleBeefyMirrored(Animations animations) {
        return patternTankDoubleBeefy(animations).mirror().freeze();
    }

    /**
     * Compared with patternTankDoubleBeefy, the tanks drop to hpNb 4 and the right-hand x values
     * tighten from 50/150/300 to default/80/160.
     */
    public static EnemyPattern patternTankDoubleBeefyLessHP(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankDoubleBeefyLessHP");
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(4).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(80).hpNb(4).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(160).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankDoubleBeefyLessHPMirrored(Animations animations) {
        return patternTankDoubleBeefyLessHP(animations).mirror().freeze();
    }

    /**
     * Five right standards spaced 100 apart (default, 100, 200, 300, 400) against one left tank
     * with hpNb 3.
     */
    public static EnemyPattern patternTankSimple(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankSimple");
        int offset = 100;
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(2 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(3 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(4 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankSimpleMirrored(Animations animations) {
        return patternTankSimple(animations).mirror().freeze();
    }

    /**
     * A longer and tighter line than patternTankSimple: seven right standards at an offset of 80
     * (default to 480) against a left tank with hpNb 6.
     */
    public static EnemyPattern patternTankSimple2(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankSimple2");
        int offset = 80;
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(2 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(3 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(4 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(5 * offset).animations(animations).build());
        // 6 * 80 = 480 is the last standard's x.
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(6 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(6).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankSimple2Mirrored(Animations animations) {
        return patternTankSimple2(animations).mirror().freeze();
    }

    /**
     * Each side gets a tank with hpNb 6 followed by a shield with hpNb 2. No x is set on any entry
     * and both sides are identical.
     */
    public static EnemyPattern patternTankAndShield(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankAndShield");
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(6).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(6).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(2).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * The right side mirrors patternTankAndShield's pair, with the shield moved to x 60. The left
     * side opens with a standard at 50, then a tank at 100 with hpNb 5 and a shield at 140 with
     * hpNb 2.
     */
    public static EnemyPattern patternTankAndShieldAndStandard(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankAndShieldAndStandard");
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(6).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(60).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(50).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(100).hpNb(5).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(140).hpNb(2).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankAndShieldAndStandardMirrored(Animations animations) {
        return patternTankAndShieldAndStandard(animations).mirror().freeze();
    }

    /**
     * Right: a tank with hpNb 2 and a shield at 50 with hpNb 3. Left: a tank at 20 with no hpNb,
     * standards at 70, 120 and 170 (50 apart), and a closing tank at 220 with hpNb 5.
     */
    public static EnemyPattern patternTankBrawl(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankBrawl");
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(2).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(50).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(20).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(70).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(120).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(170).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(220).hpNb(5).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankBrawlMirrored(Animations animations) {
        return patternTankBrawl(animations).mirror().freeze();
    }

    /**
     * Left: a tank with hpNb 3, a shield at 50 with hpNb 3, then standards at 160, 270 and 380.
     * Right: standards at 30, 140, 250 and 360, then a shield at 380 with hpNb 5. Both lines step
     * by 110.
     */
    public static EnemyPattern patternTankBrawlThrilling(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankBrawlThrilling");
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(50).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(160).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(270).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(380).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(30).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(140).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(250).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(360).animations(animations).build());
        // This shield shares x 380 with the last left standard, so the two queues end on the same
        // x value.
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(380).hpNb(5).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankBrawlThrillingMirrored(Animations animations) {
        return patternTankBrawlThrilling(animations).mirror().freeze();
    }

    /**
     * Each side has two tank-and-shield pairs around standards. Right: tank hpNb 4 / shield hpNb 2
     * with no x, a standard at 250, then tank 350 (hpNb 5) / shield 400 (hpNb 3). Left: tank 20
     * (hpNb 4) / shield 30 (hpNb 2), standards at 280 and 300, then tank 370 (hpNb 5) / shield 380
     * (hpNb 3).
     */
    public static EnemyPattern patternTankAndShieldAlternateHarder(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankAndShieldAlternateHarder");
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(4).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(2).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(250).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(350).hpNb(5).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(400).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(20).hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(30).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(280).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(300).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(370).hpNb(5).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(380).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankAndShieldAlternateHarderMirrored(Animations animations) {
        return patternTankAndShieldAlternateHarder(animations).mirror().freeze();
    }

    /**
     * Two long standard lines with uneven gaps. Left x values 0, 120, 230, 330, 420, 510, 600
     * shrink from 120 to 90, then a tank at 700 (hpNb 6), a shield at 710 (hpNb 5) and a standard
     * at 720. Right x values run 100 to 700, then a tank at 820 with hpNb 3.
     */
    public static EnemyPattern patternFastChains(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternFastChains");
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(120).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(230).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(330).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(420).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(510).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(600).animations(animations).build());
        // Tank, shield and standard sit only 10 apart (700, 710, 720), making a tight group at the
        // end of the left line.
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(700).hpNb(6).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(710).hpNb(5).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(720).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(220).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(330).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(430).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(520).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(610).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(700).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(820).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternFastChainsMirrored(Animations animations) {
        return patternFastChains(animations).mirror().freeze();
    }

    /**
     * Left: a shield with hpNb 2, a standard at 100, then a shield at 140 with hpNb 5. Right:
     * shields with hpNb 3 (no x) and hpNb 4 (x 50), then a tank at 450 with no hpNb and a standard
     * at 550.
     */
    public static EnemyPattern patternShieldComboTrick(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternShieldComboTrick");
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(140).hpNb(5).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(50).hpNb(4).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(450).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(550).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternShieldComboTrickMirrored(Animations animations) {
        return patternShieldComboTrick(animations).mirror().freeze();
    }

    /**
     * One archer on each side: the right one with no x, the left one at x 200.
     */
    public static EnemyPattern patternTutoArchersSuccessive(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoArchersSuccessive");
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(200).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoArchersSuccessiveMirrored(Animations animations) {
        return patternTutoArchersSuccessive(animations).mirror().freeze();
    }

    /**
     * Four archers, two per side: right at 20 and 150, left at 70 and 180, so the x values
     * alternate between the sides.
     */
    public static EnemyPattern patternTutoArcherSingle(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoArcherSingle");
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(20).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(150).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(70).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(180).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoArcherSingleMirrored(Animations animations) {
        return patternTutoArcherSingle(animations).mirror().freeze();
    }

    /**
     * A left archer with no x and a right archer at x 90.
     */
    public static EnemyPattern patternTutoArcherDelayed(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoArcherDelayed");
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(90).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoArcherDelayedMirrored(Animations animations) {
        return patternTutoArcherDelayed(animations).mirror().freeze();
    }

    /**
     * Both queues open with a shield at x 0 and hpNb 6. The left queue then adds an archer at x
     * 40. The left archer call comes after the right shield call, but within the left queue it
     * still follows the left shield. The name string "Trapped!" is also used by
     * patternTankShieldArcher.
     */
    public static EnemyPattern patternTutoArchers6HP(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Trapped!");
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(6).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(6).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoArchers6HPMirrored(Animations animations) {
        return patternTutoArchers6HP(animations).mirror().freeze();
    }

    public static EnemyPattern patternTutoArchers8HP(Animations animations) {
        // Same layout as patternTutoArchers6HP with both shields raised to hpNb 8. The name string
        // is "Trapped" with no exclamation mark, and it is shared with the three Harder variants
        // below.
        EnemyPattern pattern = new EnemyPattern("Trapped");
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(8).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(8).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoArchers8HPMirrored(Animations animations) {
        return patternTutoArchers8HP(animations).mirror().freeze();
    }

    /**
     * Shields at x 0 with hpNb 6 on both sides, each followed by an archer at x 50. Both queues
     * are identical.
     */
    public static EnemyPattern patternTutoArchersHarder6HP(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Trapped");
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(6).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(6).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Identical to patternTutoArchersHarder6HP except that both shields have hpNb 7.
     */
    public static EnemyPattern patternTutoArchersHarder7HP(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Trapped");
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(7).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(7).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Identical to patternTutoArchersHarder6HP except that both shields have hpNb 9.
     */
    public static EnemyPattern patternTutoArchersHarder9HP(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Trapped");
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(9).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(9).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Right: an archer with no x, then a triple archer at 100. Left: a standard at 0 and archers
     * at 80 and 120. Its mirrored factory is defined further down, after
     * patternHarderArcherThrill.
     */
    public static EnemyPattern patternArcherHardArcher(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherHardArcher");
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(100).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(0).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(80).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(120).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * The builders held in b1 and b2 are built first but added after the left standard. Queue
     * order follows the add calls, so the left order is standard (default x), archer 50, standard
     * 90. Right: a tank at x 2 with hpNb 10, then an archer at 40.
     */
    public static EnemyPattern patternArcherSimpleTankyTank(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherSimpleTankyTank");
        EnemyBuilders.Builder b1 = EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build();
        EnemyBuilders.Builder b2 = EnemyBuilders.StandardBuilder.builder().x(90).animations(animations).build();
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(b1);
        pattern.addToLeftQueue(b2);
        // x 2 sets this tank just off zero. Its hpNb of 10 is the highest in this pattern.
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(2).hpNb(10).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternArcherSimpleTankyTankMirrored(Animations animations) {
        return patternArcherSimpleTankyTank(animations).mirror().freeze();
    }

    /**
     * offset and offsetAfterTank are both 60 and build three left groups of two archers and a
     * tank. Each extra offsetAfterTank opens a gap before the next group. The result is 0, 60,
     * tank 120 (hpNb 3); 240, 300, tank 360 (hpNb 4); 480, 540, tank 600 (hpNb 5). A single mage
     * with no x is the only right entry.
     */
    public static EnemyPattern patternMixedChainLeft(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMixedChainLeft");
        final int offset = 60;
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(0).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(2 * offset).hpNb(3).animations(animations).build());

        final int offsetAfterTank = 60;
        // 3 * 60 + 60 = 240. The added offsetAfterTank leaves a 120 gap after the tank at 120
        // instead of the usual 60.
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(3 * offset + offsetAfterTank).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(4 * offset + offsetAfterTank).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(5 * offset + offsetAfterTank).hpNb(4).animations(animations).build());

        // 6 * 60 + 60 * 2 = 480. Two offsetAfterTank steps have built up by the third group,
        // leaving a 120 gap after the tank at 360.
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(6 * offset + offsetAfterTank * 2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(7 * offset + offsetAfterTank * 2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(8 * offset + offsetAfterTank * 2).hpNb(5).animations(animations).build());

        // The mage is added after the whole left chain, but it sits on its own queue, so call
        // order does not place it behind the archers.
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());

        return pattern.freeze();
    }

    /**
     * Left: a tank with hpNb 10 and no x, then five archers at 60, 120, 180, 240, 300. Right: a
     * tank at 60 with hpNb 5 and an archer at 120.
     */
    public static EnemyPattern patternTankDoubleBeefyAndArchers(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankDoubleBeefyAndArchers");
        final int offset = 60;
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(10).animations(animations).build());
        // The first archer carries BonusMessage.SWORD through the two-argument overload. It is the
        // only entry here to carry a bonus.
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(offset).animations(animations).build(), BonusMessage.SWORD);
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(2 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(3 * offset).animations(animations).build());

        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(4 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(5 * offset).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(offset).hpNb(5).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(2 * offset).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankDoubleBeefyAndArchersMirrored(Animations animations) {
        return patternTankDoubleBeefyAndArchers(animations).mirror().freeze();
    }

    /**
     * Passes 100 as the constructor's second argument. Both queues end in a tank at 360 with hpNb
     * 5. The left archers start at the default x and then run 60 to 300. The right archers start
     * at 60, so the right queue has one archer fewer.
     */
    public static EnemyPattern patternTankDoubleBehindArchers(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankDoubleBehindArchers", 100);
        final int offset = 60;
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(2 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(3 * offset).animations(animations).build());

        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(4 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(5 * offset).animations(animations).build());
        // 6 * 60 = 360, one offset after the last archer at 300.
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(6 * offset).hpNb(5).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(2 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(3 * offset).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(4 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(5 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(6 * offset).hpNb(5).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTankDoubleBehindArchersMirrored(Animations animations) {
        return patternTankDoubleBehindArchers(animations).mirror().freeze();
    }

    /**
     * Three archers on each side at default, 40 and 80, identical on both queues.
     */
    public static EnemyPattern patternTutoArcherLine(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoArcherLine");
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(80).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(80).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoArcherLineMirrored(Animations animations) {
        return patternTutoArcherLine(animations).mirror().freeze();
    }

    /**
     * Passes 100 as the constructor's second argument. Eight left archers spaced 100 apart
     * (default, then 100 to 700) end in a tank at 800 with hpNb 3. The right queue is empty.
     */
    public static EnemyPattern patternArcherLineWithTankAtTheEnd(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherLineWithTankAtTheEnd", 100);
        int offset = 100;
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(2 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(3 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(4 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(5 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(6 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(7 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(8 * offset).hpNb(3).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Private, so it can only be called from within this class. It follows the same rebuild,
     * mirror() and freeze() steps as the public mirrored factories.
     */
    private static EnemyPattern patternArcherLineWithTankAtTheEndMirrored(Animations animations) {
        return patternArcherLineWithTankAtTheEnd(animations).mirror().freeze();
    }

    /**
     * Private factory. Left: a tank with hpNb 2, archers at 40 and 129, and a standard at 218; the
     * left steps after 40 are 89 each. Right: a tank at 30 with no hpNb and archers at 60 and 179.
     */
    private static EnemyPattern patternArcherSimpleMix(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherSimpleMix");
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(129).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(218).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(30).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(60).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(179).animations(animations).build());
        return pattern.freeze();
    }
    /**
     * Private one-line counterpart of patternArcherSimpleMix, mirrored and frozen again.
     */
    private static EnemyPattern patternArcherSimpleMixMirrored(Animations animations) {return patternArcherSimpleMix(animations).mirror().freeze();}

    /**
     * Private factory with identical sides: a tank with hpNb 4 and no x, a shield at x 1 with hpNb
     * 2, and an archer at x 10. The gaps of 1 and 10 keep the three entries tightly packed.
     */
    private static EnemyPattern patternArchersTanksShieldEasy(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArchersTanksShieldEasy");
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(4).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(1).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(10).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(1).hpNb(2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(10).animations(animations).build());
        return pattern.freeze();
    }
    /**
     * Private factory with identical sides: a tank with hpNb 8 and no x, then archers at x 10 and
     * 60.
     */
    private static EnemyPattern patternArcherTankSimple(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherTankSimple");
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(8).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(10).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(60).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(8).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(10).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(60).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Left: a tank with hpNb 3, then archers at 10 and 99, which are 89 apart. Right: a tank at 30
     * with no hpNb, then archers at 40 and 129, also 89 apart.
     */
    public static EnemyPattern patternTankMultipleArcherSimple(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankMultipleArcherSimple");
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(10).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(99).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(30).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(129).animations(animations).build());
        return pattern.freeze();
    }
    /**
     * Private mirrored counterpart of the public patternTankMultipleArcherSimple.
     */
    private static EnemyPattern patternTankMultipleArcherSimpleMirrored(Animations animations) {
        return patternTankMultipleArcherSimple(animations).mirror().freeze();
    }

    /**
     * Left: a tank with hpNb 3 and an archer at 50. Right: one tank at 30 with no hpNb.
     */
    public static EnemyPattern patternArcherTutoWithTank(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherTutoWithTank");
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(30).animations(animations).build());
        return pattern.freeze();
    }
    public static EnemyPattern patternArcherTutoWithTankMirrored(Animations animations) {
        return patternArcherTutoWithTank(animations).mirror().freeze();
    }

    /**
     * Left: tanks at default and 50, then archers at 95 and 140, a step of 45 after the first
     * tank. The right queue holds one archer at 20. The left four builders are made first and then
     * added in b1 to b4 order.
     */
    public static EnemyPattern patternArcherMixed(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherMixed");
        EnemyBuilders.Builder b1 = EnemyBuilders.TankBuilder.builder().animations(animations).build();
        EnemyBuilders.Builder b2 = EnemyBuilders.TankBuilder.builder().x(50).animations(animations).build();
        EnemyBuilders.Builder b3 = EnemyBuilders.ArcherBuilder.builder().x(95).animations(animations).build();
        EnemyBuilders.Builder b4 = EnemyBuilders.ArcherBuilder.builder().x(140).animations(animations).build();
        pattern.addToLeftQueue(b1);
        pattern.addToLeftQueue(b2);
        pattern.addToLeftQueue(b3);
        pattern.addToLeftQueue(b4);
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(20).animations(animations).build());
        return pattern.freeze();
    }
    public static EnemyPattern patternArcherMixedMirrored(Animations animations) {
        return patternArcherMixed(animations).mirror().freeze();
    }

    /**
     * The left queue matches patternArcherMixed exactly. Only the right entry changes, to a tank
     * with no x.
     */
    public static EnemyPattern patternArchersMixedTrap(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArchersMixedTrap");
        EnemyBuilders.Builder b1 = EnemyBuilders.TankBuilder.builder().animations(animations).build();
        EnemyBuilders.Builder b2 = EnemyBuilders.TankBuilder.builder().x(50).animations(animations).build();
        EnemyBuilders.Builder b3 = EnemyBuilders.ArcherBuilder.builder().x(95).animations(animations).build();
        EnemyBuilders.Builder b4 = EnemyBuilders.ArcherBuilder.builder().x(140).animations(animations).build();
        pattern.addToLeftQueue(b1);
        pattern.addToLeftQueue(b2);
        pattern.addToLeftQueue(b3);
        pattern.addToLeftQueue(b4);
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }
    public static EnemyPattern patternArchersMixedTrapMirrored(Animations animations) {
        return patternArchersMixedTrap(animations).mirror().freeze();
    }

    /**
     * A single left swift with no x and no hpNb.
     */
    public static EnemyPattern patternTutoSwiftSingle(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoSwiftSingle");
        pattern.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoSwiftSingleMirrored(Animations animations) {
        return patternTutoSwiftSingle(animations).mirror().freeze();
    }

    /**
     * One swift per side with no x, so both sides are identical.
     */
    public static EnemyPattern patternTutoSwiftDouble(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoSwiftDouble");
        pattern.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * The right swift moves to x 70 while the left one keeps the builder's x.
     */
    public static EnemyPattern patternTutoSwiftDoubleAlternate(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoSwiftDoubleAlternate");
        pattern.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(70).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoSwiftDoubleAlternateMirrored(Animations animations) {
        return patternTutoSwiftDoubleAlternate(animations).mirror().freeze();
    }

    /**
     * Left: a swift with no x, then a tank at 100 with hpNb 4. Right: one bomb with no x.
     */
    public static EnemyPattern patternMechanicSwiftAgainstBomb(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMechanicSwiftAgainstBomb");
        pattern.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(100).hpNb(4).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.BombBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMechanicSwiftAgainstBombMirrored(Animations animations) {
        return patternMechanicSwiftAgainstBomb(animations).mirror().freeze();
    }

    /**
     * Same as patternMechanicSwiftAgainstBomb with the tank lowered to hpNb 3.
     */
    public static EnemyPattern patternMechanicSwiftAgainstBombLessHP(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMechanicSwiftAgainstBombLessHP");
        pattern.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(100).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.BombBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMechanicSwiftAgainstBombLessHPMirrored(Animations animations) {
        return patternMechanicSwiftAgainstBombLessHP(animations).mirror().freeze();
    }

    /**
     * Same shape as patternMechanicSwiftAgainstBomb, but the left enemy at x 100 is a shield with
     * hpNb 3 instead of a tank.
     */
    public static EnemyPattern patternMechanicSwiftAgainstBombShield(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMechanicSwiftAgainstBombShield");
        pattern.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(100).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.BombBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMechanicSwiftAgainstBombShieldMirrored(Animations animations) {
        return patternMechanicSwiftAgainstBombShield(animations).mirror().freeze();
    }

    /**
     * A single left mage with no x.
     */
    public static EnemyPattern patternTutoMageSingle(Animations animations){
        EnemyPattern pattern = new EnemyPattern("patternTutoMageSingle");
        pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoMageSingleMirrored(Animations animations){
        return patternTutoMageSingle(animations).mirror().freeze();
    }

    /**
     * One mage per side with no x, so both sides are identical.
     */
    public static EnemyPattern patternTutoMageDouble(Animations animations){
        EnemyPattern pattern = new EnemyPattern("patternTutoMageDouble");
        pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * The right mage moves to x 70 while the left mage keeps the builder's x.
     */
    public static EnemyPattern patternTutoMageDoubleAlternate(Animations animations){
        EnemyPattern pattern = new EnemyPattern("patternTutoMageDoubleAlternate");
        pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(70).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoMageDoubleAlternateMirrored(Animations animations){
        return patternTutoMageDoubleAlternate(animations).mirror().freeze();
    }

    /**
     * Left: a swift with hpNb 6 and no x, then an archer at 40. The right queue is empty.
     */
    public static EnemyPattern patternTutoSwift(Animations animations){
        EnemyPattern pattern = new EnemyPattern("patternTutoSwift");
        pattern.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().hpNb(6).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoSwiftMirrored(Animations animations){
        return patternTutoSwift(animations).mirror().freeze();
    }

    /**
     * Six builders are made before any is added. b1 to b3 go to the left (swift default, swift 50,
     * archer 95) and b4 to b6 to the right (swift 140, swift 185, archer 230). The x values step
     * by 45 across both sides in build order.
     */
    public static EnemyPattern patternSwiftArcherTrap(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftArcherTrap");
        EnemyBuilders.Builder b1 = EnemyBuilders.SwiftBuilder.builder().animations(animations).build();
        EnemyBuilders.Builder b2 = EnemyBuilders.SwiftBuilder.builder().x(50).animations(animations).build();
        EnemyBuilders.Builder b3 = EnemyBuilders.ArcherBuilder.builder().x(95).animations(animations).build();
        EnemyBuilders.Builder b4 = EnemyBuilders.SwiftBuilder.builder().x(140).animations(animations).build();
        EnemyBuilders.Builder b5 = EnemyBuilders.SwiftBuilder.builder().x(185).animations(animations).build();
        EnemyBuilders.Builder b6 = EnemyBuilders.ArcherBuilder.builder().x(230).animations(animations).build();
        pattern.addToLeftQueue(b1);
        pattern.addToLeftQueue(b2);
        pattern.addToLeftQueue(b3);
        pattern.addToRightQueue(b4);
        pattern.addToRightQueue(b5);
        pattern.addToRightQueue(b6);
        return pattern.freeze();
    }

    /**
     * Keeps only the left half of patternSwiftArcherTrap: swifts at default and 50, and an archer
     * at 95. Nothing is added to the right.
     */
    public static EnemyPattern patternSwiftArcherTrapEasier(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftArcherTrapEasier");
        EnemyBuilders.Builder b1 = EnemyBuilders.SwiftBuilder.builder().animations(animations).build();
        EnemyBuilders.Builder b2 = EnemyBuilders.SwiftBuilder.builder().x(50).animations(animations).build();
        EnemyBuilders.Builder b3 = EnemyBuilders.ArcherBuilder.builder().x(95).animations(animations).build();
        pattern.addToLeftQueue(b1);
        pattern.addToLeftQueue(b2);
        pattern.addToLeftQueue(b3);
        return pattern.freeze();
    }
    public static EnemyPattern patternSwiftArcherTrapEasierMirrored(Animations animations) {
        return patternSwiftArcherTrapEasier(animations).mirror().freeze();
    }

    /**
     * Left: a shield with hpNb 10 and no x. Right: a MageBuilder entry followed by a
     * MageHardBuilder entry, neither with an x call.
     */
    public static EnemyPattern patternHarderMageSimpleAttack(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternHarderMageSimpleAttack");
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(10).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.MageHardBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Left: standards at 10, 60 and 100, then a MageHardBuilder entry at 200. Right: a tank with
     * hpNb 10 and no x.
     */
    public static EnemyPattern patternTutoHarderMage(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoHarderMage");
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(10).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(60).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.MageHardBuilder.builder().x(200).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(10).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * offset 65 sets most x values. Left: a tank with no x, archers at 65 and 130, a triple archer
     * at 195, a tank at 260, and an archer at 325. Right: a mage with no x, an archer at 195, a
     * triple archer at 4 * 65 + 30 = 290, and a standard at 9 * 65 + 25 = 610.
     */
    public static EnemyPattern patternHarderArcherThrill(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternHarderArcherThrill");
        final int offset = 65;
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(2 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(3 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(4 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(5 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(3 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(4 * offset + 30).animations(animations).build());
        // 9 * 65 + 25 = 610 puts this standard far past every other entry. The next farthest is
        // the left archer at 325.
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(9 * offset + 25).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Mirrors patternArcherHardArcher, which is defined well above. Its place in the file has no
     * effect on behavior.
     */
    public static EnemyPattern patternArcherHardArcherMirrored(Animations animations) {
        return patternArcherHardArcher(animations).mirror().freeze();
    }

    /**
     * Builds the same left chain as patternMixedChainLeft (x 0, 60, tank 120 hpNb 3; 240, 300,
     * tank 360 hpNb 4; 480, 540, tank 600 hpNb 5). The single right entry comes from
     * MageHardBuilder instead of MageBuilder.
     */
    public static EnemyPattern patternMixedChainLeftHarderMage(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMixedChainLeftHarderMage");
        final int offset = 60;
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(0).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(2 * offset).hpNb(3).animations(animations).build());

        final int offsetAfterTank = 60;
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(3 * offset + offsetAfterTank).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(4 * offset + offsetAfterTank).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(5 * offset + offsetAfterTank).hpNb(4).animations(animations).build());

        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(6 * offset + offsetAfterTank * 2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(7 * offset + offsetAfterTank * 2).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(8 * offset + offsetAfterTank * 2).hpNb(5).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.MageHardBuilder.builder().animations(animations).build());

        return pattern.freeze();
    }

    /**
     * Identical sides: a tank with hpNb 4 and no x, then a triple archer at x 1, right behind it.
     */
    public static EnemyPattern patternTankArcherSimple(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTankArcherSimple");
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(4).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(1).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(4).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(1).animations(animations).build());
        return pattern.freeze();
    }


    /**
     * The name string "Ambush from behind!" does not follow the method name. Left: a shield with
     * hpNb 10 and an archer at 40. Right: standards at default, 200, 300 and 400.
     */
    public static EnemyPattern patternArchersHard(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Ambush from behind!");
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(10).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(200).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(300).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(400).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * All three entries (shield, swift, mage) go to the right queue with no x or hpNb calls. The
     * left queue is never added to.
     */
    public static EnemyPattern patternMageTrap(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageTrap");
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMageTrapMirrored(Animations animations) {
        return patternMageTrap(animations).mirror().freeze();
    }

    /**
     * Left: a shield with hpNb 10. Right: a mage with no x, a standard at 100, and a second mage
     * at 200.
     */
    public static EnemyPattern patternMageSimpleAttack(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageSimpleAttack");
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(10).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(200).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMageSimpleAttackMirrored(Animations animations) {
        return patternMageSimpleAttack(animations).mirror().freeze();
    }


    /**
     * offset 100 with extra constants. Right: a standard (default), a swift at 100 with hpNb 3, a
     * standard at 70 + 200 = 270, a tank at 70 + 300 = 370 with hpNb 4, and a mage at 80 + 300 =
     * 380.
     */
    public static EnemyPattern patternSwiftChain(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftChain");
        int offset = 100;
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(offset).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(70 + 2 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(70 + 3 * offset).hpNb(4).animations(animations).build());

        // The mage's 80 + 3 * offset lands 10 past the tank's 70 + 3 * offset, so changing offset
        // keeps that gap of 10.
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(80 + 3 * offset).animations(animations).build());

        // startOffset 200 shifts the whole left line. Left: standards at 200, 300 and 400, then a
        // swift at 500 with hpNb 2, a tank at 520 and a shield at 540.
        int startOffset = 200;
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(startOffset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(startOffset + offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(startOffset + 2 * offset).animations(animations).build());

        pattern.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().x(startOffset + 3 * offset).hpNb(2).animations(animations).build());
        // The tank and shield add 20 and 40 to the swift's 500, giving 520 and 540 in steps of 20.
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(startOffset + 20 + 3 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(startOffset + 40 + 3 * offset).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternSwiftChainMirrored(Animations animations) {
        return patternSwiftChain(animations).mirror().freeze();
    }



    /**
     * Left: a swift with hpNb 5 and a mage at 30. Right, with startOffset 50 and offset 100:
     * standards at 150, 250, 350 and 450, a tank at 550 with hpNb 2, a standard at 650, a swift at
     * 750, and a mage at 770.
     */
    public static EnemyPattern patternSwiftMageFastTrap(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternSwiftMageFastTrap");
        pattern.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().hpNb(5).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(30).animations(animations).build());
        int startOffset = 50;
        int offset = 100;
        // The first right entry already adds one offset, so the line starts at 50 + 100 = 150, not
        // at startOffset itself.
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(startOffset + offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(startOffset + 2 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(startOffset + 3 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(startOffset + 4 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(startOffset + 5 * offset).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(startOffset + 6 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(startOffset + 7 * offset).animations(animations).build());
        // 50 + 20 + 7 * 100 = 770 places the closing mage 20 past the swift at 750.
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(startOffset + 20 + 7 * offset).animations(animations).build());
        return pattern.freeze();
    }
    public static EnemyPattern patternSwiftMageFastTrapMirrored(Animations animations) {
        return patternSwiftMageFastTrap(animations).mirror().freeze();
    }

    /**
     * Passes 130 as the constructor's second argument. Left: standards every 100 from the default
     * to 400, a swift at 500, standards at 600 and 700, a tank at 800 with hpNb 5, and standards
     * at 1100 and 1250. Right: one mage with no x.
     */
    public static EnemyPattern patternComboTrick(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternComboTrick", 130);
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(200).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(300).animations(animations).build());
        // The standard at 400 carries BonusMessage.SWORD. It is the last entry before the swift at
        // 500.
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(400).animations(animations).build(), BonusMessage.SWORD);
        pattern.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().x(500).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(600).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(700).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(800).hpNb(5).animations(animations).build());
        // After the tank at 800 the step widens to 300 and then 150 (1100, 1250), ending the
        // regular 100 spacing.
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(1100).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(1250).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Left: a standard at 10 and a mage at 200. Right: a tank with hpNb 10. This matches
     * patternTutoHarderMage with the MageBuilder entry and only one standard.
     */
    public static EnemyPattern patternTutoMage(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoMage");
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(10).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(200).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(10).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoMageMirrored(Animations animations) {
        return patternTutoMage(animations).mirror().freeze();
    }

    /**
     * Left: one mage with no x. Right: seven standards from the default to 600, spaced by the
     * offset of 100, then a tank at 700 with no hpNb.
     */
    public static EnemyPattern patternMageLongLineStandard(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageLongLineStandard");
        pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
        int offset = 100;

        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(2 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(3 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(4 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(5 * offset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(6 * offset).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(7 * offset).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternMageLongLineStandardMirrored(Animations animations) {
        return patternMageLongLineStandard(animations).mirror().freeze();
    }

    /**
     * Left: standards at default, 50, 100, 150 and 200, then a tank at 250 with no hpNb. Right:
     * one mage. The sides are the reverse of patternMageLongLineStandard, with a tighter step of
     * 50.
     */
    public static EnemyPattern patternMageSimpleStandardLine(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageSimpleStandardLine");
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(50).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(100).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(150).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(200).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(250).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
        return pattern.freeze();

    }

    public static EnemyPattern patternMageSimpleStandardLineMirrored(Animations animations) {
        return patternMageSimpleStandardLine(animations).mirror().freeze();
    }

    /**
     * Uses the name string "Trapped!", the same one as patternTutoArchers6HP, and passes 130 as
     * the second constructor argument. Right: a tank with hpNb 6, a shield at 40 with hpNb 2, and
     * an archer at 80. Left: a standard, then a tank at 40 with hpNb 6 and a shield at 80 with
     * hpNb 2.
     */
    public static EnemyPattern patternTankShieldArcher(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("Trapped!", 130);
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(6).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(40).hpNb(2).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(80).animations(animations).build());

        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(40).hpNb(6).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(80).hpNb(2).animations(animations).build());

        return pattern.freeze();
    }

    public static EnemyPattern patternTankShieldArcherMirrored(Animations animations) {
        return patternTankShieldArcher(animations).mirror().freeze();
    }


    /**
     * Same four left builders as patternArcherMixed (tanks at default and 50, archers at 95 and
     * 140). The right queue gets one mage with no x.
     */
    public static EnemyPattern patternArcherMageMixed(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherMageMixed");
        EnemyBuilders.Builder b1 = EnemyBuilders.TankBuilder.builder().animations(animations).build();
        EnemyBuilders.Builder b2 = EnemyBuilders.TankBuilder.builder().x(50).animations(animations).build();
        EnemyBuilders.Builder b3 = EnemyBuilders.ArcherBuilder.builder().x(95).animations(animations).build();
        EnemyBuilders.Builder b4 = EnemyBuilders.ArcherBuilder.builder().x(140).animations(animations).build();
        pattern.addToLeftQueue(b1);
        pattern.addToLeftQueue(b2);
        pattern.addToLeftQueue(b3);
        pattern.addToLeftQueue(b4);
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternArcherMageMixedMirrored(Animations animations) {
        return patternArcherMageMixed(animations).mirror().freeze();
    }

    /**
     * A single triple archer on the right with no x. The left queue is empty.
     */
    public static EnemyPattern patternTutoHarderArcherSingle(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternTutoHarderArcherSingle");
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternTutoHarderArcherSingleMirrored(Animations animations){
        return patternTutoHarderArcherSingle(animations).mirror().freeze();
    }

    /**
     * The name string "patternArcherHard" does not match the method name. Right: a triple archer
     * with no x. Left: a triple archer at 200.
     */
    public static EnemyPattern patternTutoHarderArcherSuccessive(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArcherHard");
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(200).animations(animations).build());
        return pattern.freeze();
    }
    
    public static EnemyPattern patternTutoHarderArcherSuccessiveMirrored(Animations animations) {
        return patternTutoHarderArcherSuccessive(animations).mirror().freeze();
    }

    /**
     * One triple archer per side, neither with an x call, so both sides are identical. The name
     * string passed is "patternDoubleArcherHard".
     */
    public static EnemyPattern patternTutoHarderArcherDouble(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternDoubleArcherHard");
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }



    /**
     * The add calls alternate between queues; read them per queue. Right: a standard (default), a
     * mage at 30, a tank at 100 with hpNb 4, and an archer at 150. Left: a mage (default), a
     * shield at 100 with hpNb 3, and an archer at 150.
     */
    public static EnemyPattern patternMageMixed(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternMageMixed");
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(30).animations(animations).build());
        // This left-queue call comes between right-queue calls, but it is still the first left
        // entry, ahead of the shield and archer added later.
        pattern.addToLeftQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(100).hpNb(4).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(150).animations(animations).build());

        pattern.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(100).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(150).animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Identical sides: a standard with no x, a triple archer at 30, and a tank at 60 with no hpNb.
     */
    public static EnemyPattern patternDoubleHarderArcherProtectedByStandard(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternDoubleHarderArcherProtectedByStandard");
        pattern.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(30).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(60).animations(animations).build());

        pattern.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(30).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(60).animations(animations).build());

        return pattern.freeze();
    }

    /**
     * Mirrors patternMixedChainLeft, defined far above. The mirrored chain still ends in the
     * MageBuilder entry, not the MageHardBuilder one.
     */
    public static EnemyPattern patternMixedChainLeftMirrored(Animations animations) {
        return patternMixedChainLeft(animations).mirror().freeze();
    }

    /**
     * Passes 140 as the second constructor argument and builds two rounds. Round one, left: a tank
     * with hpNb 3, then triple archers at 40 and 129. Round one, right: a tank at 30, then triple
     * archers at 70 and 159. Round two, on both sides, starts at time = 40 + 89 + 100 = 229: a
     * tank with hpNb 3, then triple archers at 269 and 358.
     */
    public static EnemyPattern patternHarderArcherLinesWithTanks(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternHarderArcherLinesWithTanks", 140);

        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().hpNb(3).animations(animations).build());
        int baseOffset = 40;
        pattern.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(baseOffset).animations(animations).build());
        // baseOffset + 89 = 129. The gap of 89 between paired triple archers is reused in every
        // pair below.
        pattern.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(baseOffset + 89).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(30).animations(animations).build());
        // The right round is shifted 30 later than the left one: 70 and 159 against 40 and 129.
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(baseOffset + 30).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(baseOffset + 30 + 89).animations(animations).build());
        // The int sum 229 is widened to float 229.0, so the later x arguments are float
        // expressions. The 89.0F literals below keep that arithmetic in float.
        float time = baseOffset + 89 + 100;
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(time).hpNb(3).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(time + baseOffset).animations(animations).build());
        // 229 + 40 + 89 = 358.0. Both sides use the same round-two x values, unlike round one,
        // where the right side was shifted by 30.
        pattern.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(time + baseOffset + 89.0F).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(time).hpNb(3).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(time + baseOffset).animations(animations).build());
        pattern.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(time + baseOffset + 89.0F).animations(animations).build());
        return pattern.freeze();
    }

    public static EnemyPattern patternHarderArcherLinesWithTanksMirrored(Animations animations) {
        return patternHarderArcherLinesWithTanks(animations).mirror().freeze();
    }

    /**
     * Mirrors patternTutoHarderMage. Like the other mirrored factories, it calls the base factory
     * again instead of reusing an earlier result.
     */
    public static EnemyPattern patternTutoHarderMageMirrored(Animations animations) {
        return patternTutoHarderMage(animations).mirror().freeze();
    }

    /**
     * Mirrors patternHarderMageSimpleAttack, rebuilding it before mirror() and freeze().
     */
    public static EnemyPattern patternHarderMageSimpleAttackMirrored(Animations animations) {
        return patternHarderMageSimpleAttack(animations).mirror().freeze();
    }

    /**
     * Mirrors patternComboTrick. The rebuilt base pattern keeps its constructor argument of 130
     * and its SWORD bonus entry.
     */
    public static EnemyPattern patternComboTrickMirrored(Animations animations) {
        return patternComboTrick(animations).mirror().freeze();
    }


    /**
     * Mirrors patternSwiftArcherTrap, whose left and right halves differ in x, so mirroring yields
     * a different layout.
     */
    public static EnemyPattern patternSwiftArcherTrapMirrored(Animations animations) {
        return patternSwiftArcherTrap(animations).mirror().freeze();
    }

    /**
     * offset 60 sets a left line of eight archers from the default to 420, a tank at 8 * 60 = 480
     * with no hpNb, and two more archers at 540 and 600. The right queue holds one mage with no x.
     */
    public static EnemyPattern patternArchersLines(Animations animations) {
        EnemyPattern pattern = new EnemyPattern("patternArchersLines");
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().animations(animations).build());
        final int offset = 60;
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(2 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(3 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(4 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(5 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(6 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(7 * offset).animations(animations).build());

        // The tank takes the ninth slot of the offset sequence, so the archers after it continue
        // at 9 * 60 and 10 * 60 with no extra gap. patternMixedChainLeft instead adds
        // offsetAfterTank after each tank.
        pattern.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(8 * offset).animations(animations).build());

        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(9 * offset).animations(animations).build());
        pattern.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(10 * offset).animations(animations).build());

        pattern.addToRightQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
        return pattern.freeze();
    }

    /**
     * Mirrors patternArchersHard. The rebuilt base still carries the name string "Ambush from
     * behind!".
     */
    public static EnemyPattern patternArchersHardMirrored(Animations animations) {
        return patternArchersHard(animations).mirror().freeze();
    }

    /**
     * Mirrors patternMageMixed, whose two sides hold different enemies, so the mirror gives a
     * distinct pattern.
     */
    public static EnemyPattern patternMageMixedMirrored(Animations animations) {
        return patternMageMixed(animations).mirror().freeze();
    }

    /**
     * Mirrors patternHarderArcherThrill, including its far standard at x 610.
     */
    public static EnemyPattern patternHarderArcherThrillMirrored(Animations animations) {
        return patternHarderArcherThrill(animations).mirror().freeze();
    }

    /**
     * Mirrors patternMixedChainLeftHarderMage, keeping its MageHardBuilder entry on the side
     * opposite the chain.
     */
    public static EnemyPattern patternMixedChainLeftHarderMageMirrored(Animations animations) {
        return patternMixedChainLeftHarderMage(animations).mirror().freeze();
    }

    /**
     * Mirrors patternArchersLines by rebuilding it, calling mirror() and freezing the result.
     */
    public static EnemyPattern patternArchersLinesMirrored(Animations animations) {
        return patternArchersLines(animations).mirror().freeze();
    }
}
