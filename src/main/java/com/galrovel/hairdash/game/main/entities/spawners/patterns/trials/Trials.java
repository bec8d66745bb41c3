/*
 * Builds the trial encounters as static factory methods grouped into the nested classes
 * Difficulty1 to Difficulty4. Each factory takes the shared Animations and creates an EnemyPattern
 * whose name comes from a translation key. Most factories then set a victory condition from
 * VictoryConditions, usually with a hint. The factory fills the pattern's left and right queues
 * with enemies made by the EnemyBuilders builders. Adding an enemy returns a Node, and some
 * factories keep that Node to attach more left or right enemies under it, which forms a tree.
 * Every factory ends by returning ep.freeze(), so each pattern is fully built within the one call.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses.BonusMessage;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii.Animations;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;

import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.game.main.entities.Direction.LEFT;
import static com.galrovel.hairdash.game.main.entities.Direction.RIGHT;
import static com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryConditions.attackXTimes;
import static com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryConditions.getXCriticalHits;
import static com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryConditions.killXWithSword;
import static com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryConditions.makeXEnemiesMiss;
import static com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryConditions.survive;
import static com.galrovel.hairdash.utilities.manager.TranslationManager.getTranslationBundle;

/**
 * Has no fields of its own. The nested Difficulty classes only group the factories, and a caller
 * picks a trial by calling one of them with an Animations instance.
 */
public class Trials {

    /**
     * All three patterns here pass 30f as the second constructor argument and use a survive
     * victory condition. They differ only in which hint is attached and in how the enemies are
     * arranged.
     */
    public static class Difficulty1 {

        /**
         * Opens with a left-side column of six enemies. The fourth of them is kept as a Node that
         * branches into a right-side group, and the last enemy of that group branches into a
         * mirrored pair of tank and archer on both sides.
         */
        public static EnemyPattern patternAllAboard(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialAllAboard"), 30f);
            // Hint.EMPTY_HINT goes where other patterns pass a lambda, so this trial gets a
            // condition with no hint text.
            ep.setVictoryCondition(survive(Hint.EMPTY_HINT));
            // Left x positions are derived from startX. With startX = 100 the six enemies sit at
            // 100, 150, 220, 310, 440 and 480, so the gaps are 50, 70, 90, 130 and 40. Changing
            // startX shifts the whole column and keeps those gaps.
            int startX = 100;
            ep.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(startX).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(startX + 50).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(startX + 120).animations(animations).build());
            // Keeps the Node of the standard enemy at startX + 210 (310), so the right-side
            // enemies below are attached under it and not to the pattern's top-level right queue.
            Node nextIsRight = ep.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(startX + 210).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(startX + 340).hpNb(5).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(startX + 380).animations(animations).build());

            // These x values (80, 130, 160) are passed to the builder as they are. No startX is
            // added, even though the enemies hang under a left-queue node.
            nextIsRight.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(80).animations(animations).build());
            nextIsRight.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(130).hpNb(5).animations(animations).build());
            // The archer at 160 is the last enemy under nextIsRight. Its Node receives the two
            // mirrored groups that follow.
            Node nextIsBoth = nextIsRight.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(160).animations(animations).build());

            // The two sides of nextIsBoth get identical enemies: a tank with hpNb 8 at 30 and an
            // archer at 70.
            nextIsBoth.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(30).hpNb(8).animations(animations).build());
            nextIsBoth.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(70f).animations(animations).build());

            nextIsBoth.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(30).hpNb(8).animations(animations).build());
            nextIsBoth.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(70f).animations(animations).build());
            return ep.freeze();
        }

        /**
         * Puts a two-enemy front and a three-tank row on the top-level right queue. The left queue
         * starts with one tank whose Node carries three more left enemies. One of those, the
         * standard at 100, branches again into a mostly right-side group.
         */
        public static EnemyPattern patternDumbDumber(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialDumbAndDumber"), 30f);
            ep.setVictoryCondition(survive(Hint.EMPTY_HINT));
            // The front pair is a tank with hpNb 6 at 80 and a shield with hpNb 1 at 120.
            ep.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(80).hpNb(6).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(120).hpNb(1).animations(animations).build());

            // Three tanks sit 40 apart at 400, 440 and 480, and their hpNb rises by one each: 2,
            // 3, 4.
            ep.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(400).hpNb(2).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(440).hpNb(3).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(480).hpNb(4).animations(animations).build());

            Node nextIsLeft = ep.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(80).hpNb(5).animations(animations).build());
            // nextIsBoth is the Node of the first enemy added under nextIsLeft. The next two lines
            // go back to nextIsLeft, so the tank at 160 and the shield at 200 are siblings of this
            // standard enemy and not its children.
            Node nextIsBoth = nextIsLeft.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(100).animations(animations).build());
            nextIsLeft.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(160).hpNb(8).animations(animations).build());
            nextIsLeft.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(200).hpNb(1).animations(animations).build());

            // nextIsBoth gets three right children (archer, standard, tank) and a single left
            // archer at 300.
            nextIsBoth.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(300).animations(animations).build());
            nextIsBoth.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(350).animations(animations).build());
            // No hpNb is set on this tank, so it keeps whatever default TankBuilder provides.
            nextIsBoth.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(400).animations(animations).build());
            nextIsBoth.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(300).animations(animations).build());
            return ep.freeze();
        }

        /**
         * Builds a pattern made mostly of archers, in three layers. The top-level right queue is
         * broken up by one shield with hpNb 15. Its sixth archer leads to a left layer with
         * another hpNb 15 shield, and an archer in that layer leads to a mirrored pair of queues.
         * Each of those queues has four archers, a tank and a shield.
         */
        public static EnemyPattern patternDinnerTime(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialDinnerTime"), 30f);
            // The hint is created inside a lambda, so its translation lookup and
            // SlowmoUpgradeHint(1.0F) run only when the lambda is called, not while the pattern is
            // built.
            ep.setVictoryCondition(survive(() -> new Hint(getTranslationBundle().get("trialDinnerTimeHint"), new SlowmoUpgradeHint(1.0F))));
            ep.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(100).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(220).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(340).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(460).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(560).animations(animations).build());
            // The archer at 640 is the sixth right enemy. Its Node takes the left layer. The
            // shield at 680 and the archer at 710 are added after it on the top-level right queue.
            Node nextIsLeft = ep.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(640).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(680).hpNb(15).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(710).animations(animations).build());
            nextIsLeft.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(200).animations(animations).build());
            nextIsLeft.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(300).animations(animations).build());
            nextIsLeft.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(400).animations(animations).build());
            nextIsLeft.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(500).animations(animations).build());
            nextIsLeft.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(550).hpNb(15).animations(animations).build());
            // The archer at 580 is kept as nextIsBoth. The archer at 610 is added to nextIsLeft
            // afterwards, so it follows as a sibling and is not a child.
            Node nextIsBoth = nextIsLeft.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(580).animations(animations).build());
            nextIsLeft.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(610).animations(animations).build());
            // Both queues of nextIsBoth use archers at 70, 110, 150 and 190, then a tank with hpNb
            // 7 at 230. The only difference is the final shield, at 260 on the right and 270 on
            // the left.
            nextIsBoth.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(70).animations(animations).build());
            nextIsBoth.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(110).animations(animations).build());
            nextIsBoth.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(150).animations(animations).build());
            nextIsBoth.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(190).animations(animations).build());
            nextIsBoth.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(230).hpNb(7).animations(animations).build());
            nextIsBoth.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(260).animations(animations).build());
            nextIsBoth.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(70).animations(animations).build());
            nextIsBoth.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(110).animations(animations).build());
            nextIsBoth.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(150).animations(animations).build());
            nextIsBoth.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(190).animations(animations).build());
            nextIsBoth.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(230).hpNb(7).animations(animations).build());
            nextIsBoth.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(270).animations(animations).build());
            return ep.freeze();
        }


    }

    /**
     * Groups the harder trials. The four patternTuto factories and the "trialTrapped" variants
     * share one layout: a shield at x 0 on each side with an archer behind it. They change only
     * the archer count, the archer x and the shield hpNb.
     */
    public static class Difficulty2 {

        /* TUTORIAL CONCRETE WALL */

        public static EnemyPattern patternTutoArchers6HP(Animations animations) {
            // Uses the one-argument constructor and sets no victory condition. Two shields with
            // hpNb 9 sit at x 0 on both sides, and one archer at 40 is on the left only.
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialTrapped"));
            ep.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(9).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(9).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
            return ep.freeze();
        }

        /**
         * Same layout as patternTutoArchers6HP, but both shields have hpNb 11 instead of 9.
         */
        public static EnemyPattern patternTutoArchers8HP(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialTrapped"));
            ep.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(11).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(11).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
            return ep.freeze();
        }

        /**
         * Compared with the single-archer version, this adds a second archer, and both archers
         * stand at 50 instead of 40, one on each side. Both shields have hpNb 9.
         */
        public static EnemyPattern patternTutoArchersHarder6HP(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialTrapped"));
            ep.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(9).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(9).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
            return ep.freeze();
        }

        /**
         * Same two-archer layout as patternTutoArchersHarder6HP, with shield hpNb 10.
         */
        public static EnemyPattern patternTutoArchersHarder7HP(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialTrapped"));
            ep.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(10).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(10).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
            return ep.freeze();
        }

        /**
         * Same two-archer layout again, with shield hpNb 12. In the four Tuto variants the shield
         * hpNb is three above the number in the method name: 9, 10, 11 and 12 for 6, 7, 8 and 9.
         */
        public static EnemyPattern patternTutoArchersHarder9HP(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialTrapped"));
            ep.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(12).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(0).hpNb(12).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
            return ep.freeze();
        }

        /**
         * On the left, a shield with hpNb 10 stands at the builder's default x and an archer is at
         * 40. On the right, four standard enemies start at the default x and then continue at 200,
         * 300 and 400.
         */
        public static EnemyPattern patternArchersHard(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialAmbushBehind"));
            ep.setVictoryCondition(survive(Hint.EMPTY_HINT));
            ep.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().hpNb(10).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(40).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(200).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(300).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(400).animations(animations).build());
            return ep.freeze();
        }

        /**
         * Uses the one-argument constructor and a hinted survive condition. The right queue mixes
         * five SwiftHard enemies, each with its own Direction list, with an archer, a triple
         * archer and a mage. The left queue is a mage-heavy line spaced from mageOffsetX.
         */
        public static EnemyPattern patternDifferentSwifts(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialHounds"));
            ep.setVictoryCondition(survive(() -> new Hint(getTranslationBundle().get("trialHoundsHint"))));

            // A new list is built for every swift, so no two enemies are handed the same list
            // object. The list lengths are 3, 3, 4, 4 and 4 in queue order.
            List<Direction> hpdir = new ArrayList<>(3);
            hpdir.add(LEFT);
            hpdir.add(LEFT);
            hpdir.add(RIGHT);
            // The first swift starts at x -30 and is the only enemy in this pattern added with
            // BonusMessage.SWORD.
            ep.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(-30).dirs(hpdir).animations(animations).build(), BonusMessage.SWORD);

            List<Direction> hpdir2 = new ArrayList<>(3);
            hpdir2.add(LEFT);
            hpdir2.add(RIGHT);
            hpdir2.add(RIGHT);
            ep.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(200).dirs(hpdir2).animations(animations).build());

            ep.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(250).animations(animations).build());

            List<Direction> hpdir3 = new ArrayList<>(4);
            hpdir3.add(LEFT);
            hpdir3.add(LEFT);
            hpdir3.add(LEFT);
            hpdir3.add(RIGHT);
            ep.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(450).dirs(hpdir3).animations(animations).build());

            List<Direction> hpdir4 = new ArrayList<>(4);
            hpdir4.add(LEFT);
            hpdir4.add(RIGHT);
            hpdir4.add(LEFT);
            hpdir4.add(RIGHT);
            ep.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(700).dirs(hpdir4).animations(animations).build());

            ep.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(750).animations(animations).build());

            List<Direction> hpdir5 = new ArrayList<>(4);
            hpdir5.add(LEFT);
            hpdir5.add(RIGHT);
            hpdir5.add(RIGHT);
            hpdir5.add(RIGHT);
            ep.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(900).dirs(hpdir5).animations(animations).build());

            ep.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(950).animations(animations).build());


            // With mageOffsetX = 150, the left enemies sit at the default x, 150, 200, 300, 350,
            // 600 and 900. The tank between them has hpNb 6.
            int mageOffsetX = 150;
            ep.addToLeftQueue(EnemyBuilders.MageBuilder.builder().animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(mageOffsetX).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(mageOffsetX + 50).hpNb(6).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(mageOffsetX * 2).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(mageOffsetX * 2 + 50).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(mageOffsetX * 4).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(mageOffsetX * 6).animations(animations).build());


            return ep.freeze();
        }

        /**
         * Sets an attackXTimes condition with a count of 40. The left queue holds a swift and a
         * mage at offsetX and offsetX + 50. The mage's Node carries three more left mages and a
         * long right line of mages, swifts and triple archers.
         */
        public static EnemyPattern patternLotsOfMagesAndSwifts(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialEpicBrawl"), 30f);
            // offsetX = 100 sets the top-level left enemies at 100 and 150. Under the node, the
            // right enemies sit at 100, 150, 190, 230, 290, 340, 370 and 410.
            int offsetX = 100;
            ep.setVictoryCondition(attackXTimes(40, () -> new Hint(getTranslationBundle().get("trialEpicBrawlHint"))));
            // The ArrayList capacity here matches the five directions added; capacity only sizes
            // the initial storage.
            ArrayList<Direction> dirs = new ArrayList<Direction>(5);
            dirs.add(RIGHT);
            dirs.add(RIGHT);
            dirs.add(LEFT);
            dirs.add(LEFT);
            dirs.add(RIGHT);
            ep.addToLeftQueue(EnemyBuilders.SwiftHardBuilder.builder().x(offsetX).dirs(dirs).animations(animations).build());
            // The mage at offsetX + 50 is kept as nextIsLeft. Every enemy from here to the end of
            // the method is attached under it.
            Node nextIsLeft = ep.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(offsetX + 50).animations(animations).build());

            // These left children use plain x values of 50, 100 and 150, with no offsetX added.
            nextIsLeft.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(50).animations(animations).build());
            nextIsLeft.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(100).animations(animations).build());
            nextIsLeft.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(150).animations(animations).build());

            nextIsLeft.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(offsetX).animations(animations).build());
            ArrayList<Direction> dirs2 = new ArrayList<Direction>(6);
            dirs2.add(LEFT);
            dirs2.add(LEFT);
            dirs2.add(LEFT);
            dirs2.add(LEFT);
            dirs2.add(RIGHT);
            dirs2.add(LEFT);
            nextIsLeft.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(offsetX + 50).dirs(dirs2).animations(animations).build());
            nextIsLeft.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(offsetX + 90).animations(animations).build());
            nextIsLeft.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(offsetX * 2 + 30).animations(animations).build());

            // dirs3 holds nine entries, the longest Direction list in this pattern.
            ArrayList<Direction> dirs3 = new ArrayList<Direction>(9);
            dirs3.add(LEFT);
            dirs3.add(LEFT);
            dirs3.add(LEFT);
            dirs3.add(LEFT);
            dirs3.add(RIGHT);
            dirs3.add(RIGHT);
            dirs3.add(RIGHT);
            dirs3.add(LEFT);
            dirs3.add(LEFT);
            nextIsLeft.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(offsetX * 2 + 90).dirs(dirs3).animations(animations).build());
            nextIsLeft.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(offsetX * 3 + 40).animations(animations).build());
            nextIsLeft.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(offsetX * 3 + 70).animations(animations).build());

            ArrayList<Direction> dirs4 = new ArrayList<Direction>(5);
            dirs4.add(LEFT);
            dirs4.add(LEFT);
            dirs4.add(LEFT);
            dirs4.add(RIGHT);
            dirs4.add(RIGHT);
            nextIsLeft.addToRightQueue(EnemyBuilders.SwiftHardBuilder.builder().x(offsetX * 4 + 10).dirs(dirs4).animations(animations).build());
            return ep.freeze();
        }

        /**
         * The only pattern that passes 130f as the second constructor argument. It sets no victory
         * condition. The right side is a tank with hpNb 6, a shield with hpNb 2 and an archer. The
         * left side is a standard enemy, a tank and a shield. Both sides use x steps of 0 (the
         * default), 40 and 80.
         */
        public static EnemyPattern patternTankShieldArcher(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialTrapped"), 130f);
            ep.addToRightQueue(EnemyBuilders.TankBuilder.builder().hpNb(6).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(40).hpNb(2).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(80).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(40).hpNb(6).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(80).hpNb(2).animations(animations).build());
            return ep.freeze();
        }

        /**
         * Sets a getXCriticalHits condition needing 9 hits, with a hint carrying
         * SwordCritsUpgradeHint(1). Each top-level queue starts with a kept Node: the left tank
         * leads to a left pair and a right group of mages, a swift, a shield and an archer. The
         * right shield leads to a left tank, a hard mage and a bomb.
         */
        public static EnemyPattern patternCrazyParrots(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialCrazyParrots"), 30f);
            ep.setVictoryCondition(getXCriticalHits(9, () -> new Hint(getTranslationBundle().get("trialCrazyParrotsHint"), new SwordCritsUpgradeHint(1))));
            // The name tells what hangs under the node, not which queue it sits in. nextIsRight is
            // the first left-queue enemy, and it receives children on both sides.
            Node nextIsRight = ep.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(130).hpNb(7).animations(animations).build());
            // This triple archer carries BonusMessage.SWORD.
            ep.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(160).animations(animations).build(), BonusMessage.SWORD);
            ep.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(200).animations(animations).build());
            // nextIsLeft comes from the right queue and receives only left children.
            Node nextIsLeft = ep.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(130).hpNb(8).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(170).animations(animations).build());

            nextIsRight.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(100).hpNb(4).animations(animations).build());
            nextIsRight.addToLeftQueue(EnemyBuilders.MageBuilder.builder().x(220).animations(animations).build());

            nextIsRight.addToRightQueue(EnemyBuilders.MageHardBuilder.builder().x(80).animations(animations).build());
            nextIsRight.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(200).hpNb(3).animations(animations).build());
            nextIsRight.addToRightQueue(EnemyBuilders.MageHardBuilder.builder().x(280).animations(animations).build());
            nextIsRight.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(320).hpNb(4).animations(animations).build());
            nextIsRight.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(360).animations(animations).build());
            nextIsRight.addToRightQueue(EnemyBuilders.MageHardBuilder.builder().x(400).animations(animations).build());

            nextIsLeft.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(130).hpNb(6).animations(animations).build());
            nextIsLeft.addToLeftQueue(EnemyBuilders.MageHardBuilder.builder().x(170).animations(animations).build());
            // This bomb uses countDownEndOffset 1.0F. The bombs in patternBigSwift and
            // patternFakeTutorial use 0.0F.
            nextIsLeft.addToLeftQueue(EnemyBuilders.BombBuilder.builder().x(210).countDownEndOffset(1.0F).animations(animations).build());
            return ep.freeze();
        }

        /**
         * Builds a single chain of kept Nodes. The standard enemy leads to a right archer, the
         * archer leads to a left tank and a right bomb, and the bomb leads to a right triple
         * archer. Before the chain, the left queue opens with one SwiftHard enemy that has a long
         * Direction list.
         */
        public static EnemyPattern patternBigSwift(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialBigSwift"), 30f);
            ep.setVictoryCondition(survive(() -> new Hint(getTranslationBundle().get("trialBigSwiftHint"))));

            // 26 directions are added even though the list is created with capacity 20. ArrayList
            // grows past its initial capacity, so all 26 are kept.
            ArrayList<Direction> dirs = new ArrayList<Direction>(20);
            dirs.add(RIGHT);
            dirs.add(RIGHT);
            dirs.add(LEFT);
            dirs.add(LEFT);
            dirs.add(LEFT);
            dirs.add(LEFT);
            dirs.add(LEFT);
            dirs.add(LEFT);
            dirs.add(RIGHT);
            dirs.add(LEFT);
            dirs.add(RIGHT);
            dirs.add(RIGHT);
            dirs.add(LEFT);
            dirs.add(LEFT);
            dirs.add(RIGHT);
            dirs.add(RIGHT);
            dirs.add(LEFT);
            dirs.add(RIGHT);
            dirs.add(RIGHT);
            dirs.add(LEFT);
            dirs.add(LEFT);
            dirs.add(RIGHT);
            dirs.add(RIGHT);
            dirs.add(RIGHT);
            dirs.add(LEFT);
            dirs.add(RIGHT);
            ep.addToLeftQueue(EnemyBuilders.SwiftHardBuilder.builder().x(100).dirs(dirs).animations(animations).build());
            // The standard at 150 comes right after the swift in the left queue, and the rest of
            // the chain hangs from it.
            Node nextIsRight = ep.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(150).animations(animations).build());
            Node nextIsBomb = nextIsRight.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(150).animations(animations).build());
            nextIsBomb.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(200).hpNb(5).animations(animations).build());
            // The bomb is created with countDownEndOffset 0.0F, and its Node is kept as
            // nextIs3Arch to add the final triple archer.
            Node nextIs3Arch = nextIsBomb.addToRightQueue(EnemyBuilders.BombBuilder.builder().x(80).countDownEndOffset(0.0F).animations(animations).build());
            nextIs3Arch.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(150).animations(animations).build());
            return ep.freeze();
        }
    }

    /**
     * Both patterns here pass 30f and start with kept Nodes from the top-level queues that carry
     * most of the enemies.
     */
    public static class Difficulty3 {

        /**
         * Sets a killXWithSword condition needing 12 kills, with a hint carrying
         * SwordTimeUpgradeHint(1.0F). The top-level right queue holds three enemies. The first of
         * them, given BonusMessage.SWORD, carries ten left-side children.
         */
        public static EnemyPattern patternHardTankAndShieldTrap(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialTrapped"), 30f);
            // With offsetX = 100, the right standard, tank (hpNb 9) and shield (hpNb 1) sit at
            // 100, 140 and 180.
            int offsetX = 100;
            ep.setVictoryCondition(killXWithSword(12, () -> new Hint(getTranslationBundle().get("trialTrappedHint"), new SwordTimeUpgradeHint(1.0F))));
            Node node = ep.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(offsetX).animations(animations).build(), BonusMessage.SWORD);
            ep.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(offsetX + 40).hpNb(9).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(offsetX + 80).hpNb(1).animations(animations).build());

            // The first five children form a tight cluster from 70 to 230. It contains three
            // triple archers, an archer and a shield with hpNb 10.
            node.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(70).animations(animations).build());
            node.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(100).animations(animations).build());
            node.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(130).animations(animations).build());
            node.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(200).hpNb(10).animations(animations).build());
            node.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(230).animations(animations).build());

            // The last five are spread evenly from 400 to 840 in steps of 110.
            node.addToLeftQueue(EnemyBuilders.TankBuilder.builder().x(400).hpNb(3).animations(animations).build());
            node.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(510).animations(animations).build());
            node.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(620).animations(animations).build());
            node.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(730).hpNb(5).animations(animations).build());
            node.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(840).animations(animations).build());

            return ep.freeze();
        }

        /**
         * Uses a hinted survive condition. Shields with hpNb 3 open both top-level queues, and
         * each is kept as a Node. The right one gets three right children and one left child. The
         * left one gets three left children, and the first of those leads on to a right swift and
         * mage.
         */
        public static EnemyPattern patternFakeTutorial(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialTutorial"), 30f);
            ep.setVictoryCondition(survive(() -> new Hint(getTranslationBundle().get("trialTutorial1Hint"))));
            Node nextIsRightAndLeft = ep.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(100).hpNb(3).animations(animations).build());
            Node nextIsRightAndLeft2 = ep.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(100).hpNb(3).animations(animations).build());

            // These children are added in the order 80, 140, 110, so queue order here differs from
            // order by x.
            nextIsRightAndLeft.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(80).hpNb(9).animations(animations).build());
            nextIsRightAndLeft.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(140).animations(animations).build());
            nextIsRightAndLeft.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(110).hpNb(1).animations(animations).build());

            nextIsRightAndLeft.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(80).hpNb(7).animations(animations).build());

            // The archer at 80 is the first left child of nextIsRightAndLeft2 and is kept as
            // nextIsLeft. The triple archer and the bomb that follow are its siblings.
            Node nextIsLeft = nextIsRightAndLeft2.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(80).animations(animations).build());
            nextIsRightAndLeft2.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(110).animations(animations).build());
            nextIsRightAndLeft2.addToLeftQueue(EnemyBuilders.BombBuilder.builder().x(140).countDownEndOffset(0.0F).animations(animations).build());

            // This swift is built with hpNb 6 through SwiftBuilder, while the other swifts in this
            // section take a Direction list through SwiftHardBuilder.
            nextIsLeft.addToRightQueue(EnemyBuilders.SwiftBuilder.builder().x(60).hpNb(6).animations(animations).build());
            nextIsLeft.addToRightQueue(EnemyBuilders.MageBuilder.builder().x(120).animations(animations).build());
            return ep.freeze();
        }
    }

    /**
     * All three patterns here pass 30f. patternStuckBetweenShields is the only one in this group
     * with no victory condition.
     */
    public static class Difficulty4 {

        /**
         * Uses a survive condition whose hint carries KillAllUpgradeHint(1.0F). A single left
         * archer at 70 is the root. Its Node gets five left and two right children. Every child
         * except the sword-bonus archer is kept, and each kept child gets one shield with hpNb 6
         * at x 10 on the side it was added to.
         */
        public static EnemyPattern patternBadNews(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialRainPour"), 30f);
            ep.setVictoryCondition(survive(() -> new Hint(getTranslationBundle().get("trialRainPourHint"), new KillAllUpgradeHint(1.0F))));
            Node nextIsLeftAndRight = ep.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(70).animations(animations).build());
            Node nextIsTripleArch = nextIsLeftAndRight.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(50).animations(animations).build());
            Node nextIsLeftAndRight2 = nextIsLeftAndRight.addToLeftQueue(EnemyBuilders.TripleArcherBuilder.builder().x(90).animations(animations).build());
            Node nextIsTripleArch2 = nextIsLeftAndRight.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(130).animations(animations).build());
            // This is the only child of the root that is not kept. It is added with
            // BonusMessage.SWORD and gets no shield under it.
            nextIsLeftAndRight.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(170).animations(animations).build(), BonusMessage.SWORD);
            Node nextIsTripleArch3 = nextIsLeftAndRight.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(60).animations(animations).build());
            Node nextIsTripleArch4 = nextIsLeftAndRight.addToRightQueue(EnemyBuilders.TripleArcherBuilder.builder().x(100).animations(animations).build());
            // The five shields match the five kept nodes: three are added on the left and two on
            // the right.
            nextIsTripleArch.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(10).hpNb(6).animations(animations).build());
            nextIsLeftAndRight2.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(10).hpNb(6).animations(animations).build());
            nextIsTripleArch2.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(10).hpNb(6).animations(animations).build());
            nextIsTripleArch3.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(10).hpNb(6).animations(animations).build());
            nextIsTripleArch4.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(10).hpNb(6).animations(animations).build());
            return ep.freeze();
        }

        /**
         * Sets a makeXEnemiesMiss condition needing 5 misses. Five left shields stand 40 apart
         * from 70 to 230 with hpNb 4, 4, 5, 6 and 6. A single standard enemy at 120 is on the
         * right.
         */
        public static EnemyPattern patternBigShieldLine(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialLookAboveShoulder"), 30f);
            ep.setVictoryCondition(makeXEnemiesMiss(5, () -> new Hint(getTranslationBundle().get("trialLookAboveShoulderHint"))));
            ep.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(70).hpNb(4).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(110).hpNb(4).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(150).hpNb(5).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(190).hpNb(6).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(230).hpNb(6).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(120).animations(animations).build());
            return ep.freeze();
        }

        /**
         * Shields with hpNb 20 at 130 and archers at 180 are placed on both sides. A third left
         * enemy then starts a chain of kept Nodes: the standard at 20 leads to a right standard at
         * -15. That one leads to a left swift at -15, which ends with a right tank and archer and
         * a left archer.
         */
        public static EnemyPattern patternStuckBetweenShields(Animations animations) {
            EnemyPattern ep = new EnemyPattern(getTranslationBundle().get("trialArena"), 30f);
            ep.addToLeftQueue(EnemyBuilders.ShieldBuilder.builder().x(130).hpNb(20).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ShieldBuilder.builder().x(130).hpNb(20).animations(animations).build());
            ep.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(180).animations(animations).build());
            ep.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(180).animations(animations).build());
            // This standard is added to the left queue after the shield and the archer, so it is
            // the third top-level left entry.
            Node nextIsTooFarRight = ep.addToLeftQueue(EnemyBuilders.StandardBuilder.builder().x(20).animations(animations).build());
            Node nextIsRightAndLeft = nextIsTooFarRight.addToRightQueue(EnemyBuilders.StandardBuilder.builder().x(-15).animations(animations).build());
            // The swift uses SwiftBuilder with hpNb 3. Its Node is the last branch point and
            // receives both the right pair and the left archer below.
            Node nextIsRightAndLeft2 = nextIsRightAndLeft.addToLeftQueue(EnemyBuilders.SwiftBuilder.builder().x(-15).hpNb(3).animations(animations).build());
            nextIsRightAndLeft2.addToRightQueue(EnemyBuilders.TankBuilder.builder().x(-15).hpNb(3).animations(animations).build());
            nextIsRightAndLeft2.addToRightQueue(EnemyBuilders.ArcherBuilder.builder().x(100).animations(animations).build());
            nextIsRightAndLeft2.addToLeftQueue(EnemyBuilders.ArcherBuilder.builder().x(100).animations(animations).build());
            return ep.freeze();
        }
    }
}
