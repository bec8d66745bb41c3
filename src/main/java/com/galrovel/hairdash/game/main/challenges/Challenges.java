/*
 * Defines the game's challenge catalogue: factory methods build anonymous IntGoalChallenge or
 * FloatGoalChallenge subclasses, each overriding one or more event handlers that update a running
 * total and return whether it has met the goal. populateChallenges gives each family's factories,
 * as (id, reward) lambdas, to a caller-supplied insert callback along with a value of 1, 2 or 3,
 * so the caller picks ids and rewards and builds instances when it wants them. Variants described
 * "in a round" override reset to zero the total; the others leave reset to BaseChallenge. The two
 * base classes persist total under TOTAL_FIELD through load and save, and complete pins total to
 * goal so getGoal reports full progress.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.game.quests.Quest.EnemyMessage;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.BiFunction;

import java.util.Map;

/**
 * Holds no state of its own: only static factories and the two shared base classes, all reached
 * from this package.
 */
final class Challenges {

    /**
     * Map key under which both IntGoalChallenge and FloatGoalChallenge save and load their running
     * total, so saved maps from either type have the same shape.
     */
    static final String TOTAL_FIELD = "total";

    /**
     * Private so only the static members are used; the throw also stops instantiation through
     * reflection.
     */
    private Challenges() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Counts consecutive plays, left or right alike, and starts over on a miss; with goal 30, 29
     * plays followed by a miss leave total at 0, and 30 more plays are then needed.
     */
    private static Challenge dontMiss(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Perform " + goal
                + " consecutive attacks without missing in a round") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }

            @Override
            public boolean reset() {
                // Round start reuses the miss logic, so a streak never carries from one round into
                // the next; the result is the false that onMissedAttack returns.
                return onMissedAttack();
            }

            @Override
            public boolean onMissedAttack() {
                total = 0;
                return false;
            }

            @Override
            public boolean onLeftPlay() {
                // Pre-increment so the play that brings the count to goal returns true at once;
                // because the test is >=, every later play also returns true.
                return ++total >= goal;
            }

            @Override
            public boolean onRightPlay() {
                return ++total >= goal;
            }
        };
    }

    /**
     * Counts right plays within one round only; reset zeroes total at each round start.
     */
    private static Challenge rightPlaySingleRound(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Play right " + goal + " times in a round") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }

            @Override
            public boolean reset() {
                // Zeroing here is what makes the count per round; rightPlay has no such override.
                total = 0;
                return false;
            }

            @Override
            public boolean onRightPlay() {
                return ++total >= goal;
            }
        };
    }

    /**
     * Counts right plays with no reset override, so nothing in this class clears total between
     * rounds; the first entry needs 100 right plays over any number of rounds.
     */
    private static Challenge rightPlay(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Play right " + goal + " times") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }

            @Override
            public boolean onRightPlay() {
                return ++total >= goal;
            }
        };
    }

    /**
     * Left-play mirror of rightPlaySingleRound: only onLeftPlay counts, and reset zeroes total
     * each round.
     */
    private static Challenge leftPlaySingleRound(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Play left " + goal + " times in a round") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }

            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onLeftPlay() {
                return ++total >= goal;
            }
        };
    }

    /**
     * Left-play mirror of rightPlay; total only changes through onLeftPlay, load and complete.
     */
    private static Challenge leftPlay(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Play left " + goal + " times") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }

            @Override
            public boolean onLeftPlay() {
                return ++total >= goal;
            }
        };
    }

    /**
     * Counts kills of one enemy type, matched by identity against the EnemyMessage passed in;
     * sqrDistance is not used.
     */
    private static Challenge killEnemy(Integer id, int reward, int goal, EnemyMessage enemyMessage) {
        return new IntGoalChallenge(id, reward, goal, "Defeat " + goal + " " + enemyMessage.getEnemyName()
                + " enemies") {

            @Override
            public boolean onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
                // Kills of other types leave total unchanged but still return the comparison, so
                // once goal is met any kill event returns true.
                if (enemy == enemyMessage) {
                    total++;
                }
                return total >= goal;
            }
        };
    }

    /**
     * Per-round variant of killEnemy; the description lowercases the enemy name, and reset zeroes
     * the kill count at round start.
     */
    private static Challenge killEnemySingleRound(Integer id, int reward, int goal, EnemyMessage enemyMessage) {
        return new IntGoalChallenge(id, reward, goal, "Defeat " + goal + " "
                + enemyMessage.getEnemyName().toLowerCase() + " enemies in a round") {

            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
                if (enemy == enemyMessage) {
                    total++;
                }
                return total >= goal;
            }
        };
    }

    /**
     * Sums points over every event with no reset override, so points from separate rounds add up:
     * with goal 1000, events of 400, 350 and 300 reach 1050 and only the third returns true.
     */
    private static Challenge accumulatePoints(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Accumulate " + goal + " points") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_crown";
            }

            @Override
            public boolean onPointsEarned(int points) {
                total += points;
                return total >= goal;
            }
        };
    }

    /**
     * Tracks one reported score rather than a sum: total is overwritten by each report, so it
     * holds the latest score, not the best.
     */
    private static Challenge reachScore(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Reach " + goal + " points") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_crown";
            }

            @Override
            public boolean reset() {
                // Zeroed at round start so getGoal shows 0/goal until the new round reports a
                // score.
                total = 0;
                return false;
            }

            @Override
            public boolean onScoreReached(int score) {
                // Assignment, not +=: reports of 250 then 310 against goal 300 give total 310 and
                // true on the second, while a later report of 100 would set total back to 100 and
                // return false.
                total = score;
                return total >= goal;
            }
        };
    }

    /**
     * Counts one per dodge event with no reset override, so dodges from every round add up.
     */
    private static Challenge dodgeEnemies(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Dodge " + goal + " enemies") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }

            @Override
            public boolean onEnemyDodged() {
                return ++total >= goal;
            }
        };
    }

    /**
     * Per-round dodge count; reset zeroes it at round start.
     */
    private static Challenge dodgeEnemiesSingleRound(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Dodge " + goal + " enemies in a round") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }

            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onEnemyDodged() {
                return ++total >= goal;
            }
        };
    }

    /**
     * Counts a landed arrow only when its distance is under 50; other arrows still run the goal
     * check.
     */
    private static Challenge dodgeArrows(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Have near misses with " + goal + " arrows") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }

            @Override
            public boolean onArrowLanded(float distance) {
                // Strict less-than: a distance of exactly 50 is not counted, 49.9 is.
                if (distance < 50) {
                    total++;
                }
                return total >= goal;
            }
        };
    }

    /**
     * Per-round near-miss count with the same 50 threshold as dodgeArrows; reset zeroes it.
     */
    private static Challenge dodgeArrowsSingleRound(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Have near misses with " + goal + " arrows in a round") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }

            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onArrowLanded(float distance) {
                if (distance < 50) {
                    total++;
                }
                return total >= goal;
            }
        };
    }

    /**
     * Each onRevive call adds one with no reset override; the first entry, goal 3, is met on the
     * third revive across any rounds.
     */
    private static Challenge revive(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Revive " + goal + " times") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }

            @Override
            public boolean onRevive() {
                return ++total >= goal;
            }
        };
    }

    /**
     * Per-round revive count; with goal 1 the first revive of a round returns true.
     */
    private static Challenge reviveSingleRound(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Revive " + goal + " times in a round") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }

            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onRevive() {
                return ++total >= goal;
            }
        };
    }

    /**
     * Float goal so fractional distances add without rounding; the description shows goal through
     * an int cast, so 150 prints as 150 rather than 150.0.
     */
    private static Challenge travelDistance(Integer id, int reward, float goal) {
        return new FloatGoalChallenge(id, reward, goal, "Travel " + (int) goal + " meters") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }

            @Override
            public boolean onDistanceTravelled(float distance) {
                // Adds each reported distance: reports of 60.5 and 89.5 reach 150.0 and meet goal
                // 150; long chains of small float steps can round, so the sum may land slightly
                // off an exact goal.
                total += distance;
                return total >= goal;
            }
        };
    }

    /**
     * Per-round distance; reset zeroes the float total at round start.
     */
    private static Challenge travelDistanceSingleRound(Integer id, int reward, float goal) {
        return new FloatGoalChallenge(id, reward, goal, "Travel " + (int) goal + " meters in a round") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_goal";
            }

            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onDistanceTravelled(float distance) {
                total += distance;
                return total >= goal;
            }
        };
    }

    /**
     * Counts one per onSlap call and ignores chainValue; no reset override, so slaps from all
     * rounds add up.
     */
    private static Challenge performSlaps(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Perform " + goal + " slaps") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }

            @Override
            public boolean onSlap(int chainValue) {
                return ++total >= goal;
            }
        };
    }

    /**
     * Per-round slap count; reset zeroes it.
     */
    private static Challenge performSlapsSingleRound(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Perform " + goal + " slaps in a round") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }

            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onSlap(int chainValue) {
                return ++total >= goal;
            }
        };
    }

    /**
     * Goal is met as soon as one slap arrives with chainValue >= goal, e.g. chain 4 against goal
     * 4; total is never changed by onSlap, so getGoal shows the loaded total, not the chain, until
     * complete sets it to goal.
     */
    private static Challenge performChainSlaps(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Combo x" + goal + " consecutive slaps") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }

            @Override
            public boolean onSlap(int chainValue) {
                return chainValue >= goal;
            }
        };
    }

    /**
     * Counts one per boat dodge, ignoring chainValue, with no reset override.
     */
    private static Challenge performBoatDodges(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Perform " + goal + " boat dodges") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }

            @Override
            public boolean onBoatDodge(int chainValue) {
                return ++total >= goal;
            }
        };
    }

    /**
     * Per-round boat dodge count; reset zeroes it.
     */
    private static Challenge performBoatDodgesSingleRound(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Perform " + goal + " boat dodges in a round") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }

            @Override
            public boolean reset() {
                total = 0;
                return false;
            }

            @Override
            public boolean onBoatDodge(int chainValue) {
                return ++total >= goal;
            }
        };
    }

    /**
     * Same rule as performChainSlaps for boat dodges: met when one event reports chainValue >=
     * goal, without touching total.
     */
    private static Challenge performChainBoatDodges(Integer id, int reward, int goal) {
        return new IntGoalChallenge(id, reward, goal, "Combo x" + goal + " consecutive boat dodges") {

            @Override
            public String getIconPath() {
                return "Hd/UI/Challenge/mission_img_key";
            }

            @Override
            public boolean onBoatDodge(int chainValue) {
                return chainValue >= goal;
            }
        };
    }

    /**
     * Registers every family by calling insert with a value of 1, 2 or 3 and a factory taking (id,
     * reward); the goal is fixed here while id and reward come from the caller. Passing factories
     * rather than instances lets the caller build a new object, with its own total, on each call.
     */
    static void populateChallenges(BiConsumer<Integer, BiFunction<Integer, Integer, Challenge>> insert) {
        // Don't Miss
        insert.accept(1, (id, reward) -> dontMiss(id, reward, 30));
        insert.accept(2, (id, reward) -> dontMiss(id, reward, 60));
        insert.accept(3, (id, reward) -> dontMiss(id, reward, 100));

        // Right Play Single Round
        insert.accept(1, (id, reward) -> rightPlaySingleRound(id, reward, 50));
        insert.accept(2, (id, reward) -> rightPlaySingleRound(id, reward, 110));
        insert.accept(3, (id, reward) -> rightPlaySingleRound(id, reward, 170));

        // Right Play
        insert.accept(1, (id, reward) -> rightPlay(id, reward, 100));
        insert.accept(2, (id, reward) -> rightPlay(id, reward, 220));
        insert.accept(3, (id, reward) -> rightPlay(id, reward, 350));

        // Left Play Single Round
        insert.accept(1, (id, reward) -> leftPlaySingleRound(id, reward, 50));
        insert.accept(2, (id, reward) -> leftPlaySingleRound(id, reward, 110));
        insert.accept(3, (id, reward) -> leftPlaySingleRound(id, reward, 170));

        // Left Play
        insert.accept(1, (id, reward) -> leftPlay(id, reward, 100));
        insert.accept(2, (id, reward) -> leftPlay(id, reward, 220));
        insert.accept(3, (id, reward) -> leftPlay(id, reward, 400));

        // Standard Enemy Hit
        insert.accept(1, (id, reward) -> killEnemy(id, reward, 15, EnemyMessage.STANDARD));
        insert.accept(2, (id, reward) -> killEnemy(id, reward, 30, EnemyMessage.STANDARD));
        insert.accept(3, (id, reward) -> killEnemy(id, reward, 60, EnemyMessage.STANDARD));

        // Standard Enemy Hit Round
        insert.accept(1, (id, reward) -> killEnemySingleRound(id, reward, 3, EnemyMessage.STANDARD));
        insert.accept(2, (id, reward) -> killEnemySingleRound(id, reward, 6, EnemyMessage.STANDARD));
        insert.accept(3, (id, reward) -> killEnemySingleRound(id, reward, 12, EnemyMessage.STANDARD));

        // Tank Hit
        insert.accept(1, (id, reward) -> killEnemy(id, reward, 10, EnemyMessage.TANK));
        insert.accept(2, (id, reward) -> killEnemy(id, reward, 20, EnemyMessage.TANK));
        insert.accept(3, (id, reward) -> killEnemy(id, reward, 40, EnemyMessage.TANK));

        // Tank Hit Round
        insert.accept(1, (id, reward) -> killEnemySingleRound(id, reward, 2, EnemyMessage.TANK));
        insert.accept(2, (id, reward) -> killEnemySingleRound(id, reward, 4, EnemyMessage.TANK));
        insert.accept(3, (id, reward) -> killEnemySingleRound(id, reward, 8, EnemyMessage.TANK));

        // Swift Hit
        insert.accept(1, (id, reward) -> killEnemy(id, reward, 10, EnemyMessage.SWIFT));
        insert.accept(2, (id, reward) -> killEnemy(id, reward, 20, EnemyMessage.SWIFT));
        insert.accept(3, (id, reward) -> killEnemy(id, reward, 40, EnemyMessage.SWIFT));

        // Swift Hit Round
        insert.accept(1, (id, reward) -> killEnemySingleRound(id, reward, 2, EnemyMessage.SWIFT));
        insert.accept(2, (id, reward) -> killEnemySingleRound(id, reward, 3, EnemyMessage.SWIFT));
        insert.accept(3, (id, reward) -> killEnemySingleRound(id, reward, 5, EnemyMessage.SWIFT));

        // Hard Swift Hit
        insert.accept(2, (id, reward) -> killEnemy(id, reward, 10, EnemyMessage.HARD_SWIFT));
        insert.accept(3, (id, reward) -> killEnemy(id, reward, 20, EnemyMessage.HARD_SWIFT));

        // Hard Swift Hit Round
        insert.accept(2, (id, reward) -> killEnemySingleRound(id, reward, 3, EnemyMessage.HARD_SWIFT));
        insert.accept(3, (id, reward) -> killEnemySingleRound(id, reward, 5, EnemyMessage.HARD_SWIFT));

        // Arrow Hit
        insert.accept(1, (id, reward) -> killEnemy(id, reward, 5, EnemyMessage.PROJECTILE));
        insert.accept(2, (id, reward) -> killEnemy(id, reward, 10, EnemyMessage.PROJECTILE));
        insert.accept(3, (id, reward) -> killEnemy(id, reward, 20, EnemyMessage.PROJECTILE));

        // Arrow Hit Round
        insert.accept(1, (id, reward) -> killEnemySingleRound(id, reward, 2, EnemyMessage.PROJECTILE));
        insert.accept(2, (id, reward) -> killEnemySingleRound(id, reward, 3, EnemyMessage.PROJECTILE));
        insert.accept(3, (id, reward) -> killEnemySingleRound(id, reward, 5, EnemyMessage.PROJECTILE));

        // Archers Hit
        insert.accept(1, (id, reward) -> killEnemy(id, reward, 20, EnemyMessage.ARCHER));
        insert.accept(2, (id, reward) -> killEnemy(id, reward, 40, EnemyMessage.ARCHER));
        insert.accept(3, (id, reward) -> killEnemy(id, reward, 80, EnemyMessage.ARCHER));

        // Archers Hit Round
        insert.accept(1, (id, reward) -> killEnemySingleRound(id, reward, 4, EnemyMessage.ARCHER));
        insert.accept(2, (id, reward) -> killEnemySingleRound(id, reward, 8, EnemyMessage.ARCHER));
        insert.accept(3, (id, reward) -> killEnemySingleRound(id, reward, 15, EnemyMessage.ARCHER));

        // Triple Archers Hit
        insert.accept(2, (id, reward) -> killEnemy(id, reward, 10, EnemyMessage.TRIPLE_ARCHER));
        insert.accept(3, (id, reward) -> killEnemy(id, reward, 20, EnemyMessage.TRIPLE_ARCHER));

        // Triple Archers Hit Round
        insert.accept(2, (id, reward) -> killEnemySingleRound(id, reward, 4, EnemyMessage.TRIPLE_ARCHER));
        insert.accept(3, (id, reward) -> killEnemySingleRound(id, reward, 8, EnemyMessage.TRIPLE_ARCHER));

        // Shield Hit
        insert.accept(1, (id, reward) -> killEnemy(id, reward, 20, EnemyMessage.SHIELD));
        insert.accept(2, (id, reward) -> killEnemy(id, reward, 40, EnemyMessage.SHIELD));
        insert.accept(3, (id, reward) -> killEnemy(id, reward, 80, EnemyMessage.SHIELD));

        // Shield Hit Round
        insert.accept(1, (id, reward) -> killEnemySingleRound(id, reward, 8, EnemyMessage.SHIELD));
        insert.accept(2, (id, reward) -> killEnemySingleRound(id, reward, 12, EnemyMessage.SHIELD));
        insert.accept(3, (id, reward) -> killEnemySingleRound(id, reward, 18, EnemyMessage.SHIELD));

        // Hard Fog Hit
        insert.accept(2, (id, reward) -> killEnemy(id, reward, 10, EnemyMessage.FOG_HARD));
        insert.accept(3, (id, reward) -> killEnemy(id, reward, 20, EnemyMessage.FOG_HARD));

        // Hard Fog Hit Round
        insert.accept(2, (id, reward) -> killEnemySingleRound(id, reward, 4, EnemyMessage.FOG_HARD));
        insert.accept(3, (id, reward) -> killEnemySingleRound(id, reward, 6, EnemyMessage.FOG_HARD));

        // Cloud Summoner Hit
        insert.accept(2, (id, reward) -> killEnemy(id, reward, 10, EnemyMessage.CLOUD_SUMMONER));
        insert.accept(3, (id, reward) -> killEnemy(id, reward, 20, EnemyMessage.CLOUD_SUMMONER));

        // Cloud Summoner Hit Round
        insert.accept(1, (id, reward) -> killEnemySingleRound(id, reward, 2, EnemyMessage.CLOUD_SUMMONER));
        insert.accept(2, (id, reward) -> killEnemySingleRound(id, reward, 4, EnemyMessage.CLOUD_SUMMONER));
        insert.accept(3, (id, reward) -> killEnemySingleRound(id, reward, 6, EnemyMessage.CLOUD_SUMMONER));

        // Swift Boss Hit
        insert.accept(1, (id, reward) -> killEnemy(id, reward, 4, EnemyMessage.SWIFT_BOSS));
        insert.accept(2, (id, reward) -> killEnemy(id, reward, 6, EnemyMessage.SWIFT_BOSS));
        insert.accept(3, (id, reward) -> killEnemy(id, reward, 10, EnemyMessage.SWIFT_BOSS));

        // Swift Boss Hit Round
        insert.accept(1, (id, reward) -> killEnemySingleRound(id, reward, 2, EnemyMessage.SWIFT_BOSS));
        insert.accept(2, (id, reward) -> killEnemySingleRound(id, reward, 4, EnemyMessage.SWIFT_BOSS));
        insert.accept(3, (id, reward) -> killEnemySingleRound(id, reward, 6, EnemyMessage.SWIFT_BOSS));

        // Accumulate Score
        insert.accept(1, (id, reward) -> accumulatePoints(id, reward, 1000));
        insert.accept(2, (id, reward) -> accumulatePoints(id, reward, 2100));
        insert.accept(3, (id, reward) -> accumulatePoints(id, reward, 3200));

        // Reach Score
        insert.accept(1, (id, reward) -> reachScore(id, reward, 300));
        insert.accept(2, (id, reward) -> reachScore(id, reward, 800));
        insert.accept(3, (id, reward) -> reachScore(id, reward, 1300));

        // Arrow Dodge
        insert.accept(1, (id, reward) -> dodgeArrows(id, reward, 10));
        insert.accept(2, (id, reward) -> dodgeArrows(id, reward, 25));
        insert.accept(3, (id, reward) -> dodgeArrows(id, reward, 50));

        // Arrow Dodge Round
        insert.accept(1, (id, reward) -> dodgeArrowsSingleRound(id, reward, 5));
        insert.accept(2, (id, reward) -> dodgeArrowsSingleRound(id, reward, 12));
        insert.accept(3, (id, reward) -> dodgeArrowsSingleRound(id, reward, 20));

        // Revive
        insert.accept(1, (id, reward) -> revive(id, reward, 3));
        insert.accept(2, (id, reward) -> revive(id, reward, 5));
        insert.accept(3, (id, reward) -> revive(id, reward, 8));

        // Revive Round
        insert.accept(1, (id, reward) -> reviveSingleRound(id, reward, 1));
        insert.accept(2, (id, reward) -> reviveSingleRound(id, reward, 2));
        insert.accept(3, (id, reward) -> reviveSingleRound(id, reward, 3));

        // Travel Distance Challenges
        insert.accept(1, (id, reward) -> travelDistance(id, reward, 150));
        insert.accept(2, (id, reward) -> travelDistance(id, reward, 300));
        insert.accept(3, (id, reward) -> travelDistance(id, reward, 600));

        // Travel Distance Round
        insert.accept(1, (id, reward) -> travelDistanceSingleRound(id, reward, 90));
        insert.accept(2, (id, reward) -> travelDistanceSingleRound(id, reward, 200));
        insert.accept(3, (id, reward) -> travelDistanceSingleRound(id, reward, 400));

        // Slaps
        insert.accept(1, (id, reward) -> performSlaps(id, reward, 5));
        insert.accept(2, (id, reward) -> performSlaps(id, reward, 10));
        insert.accept(3, (id, reward) -> performSlaps(id, reward, 15));

        // Slaps Round
        insert.accept(1, (id, reward) -> performSlapsSingleRound(id, reward, 3));
        insert.accept(2, (id, reward) -> performSlapsSingleRound(id, reward, 6));
        insert.accept(3, (id, reward) -> performSlapsSingleRound(id, reward, 12));

        // Chain Slaps
        insert.accept(1, (id, reward) -> performChainSlaps(id, reward, 2));
        insert.accept(2, (id, reward) -> performChainSlaps(id, reward, 4));
        insert.accept(3, (id, reward) -> performChainSlaps(id, reward, 6));
    }

    /**
     * Base for count-style challenges: goal is fixed at construction, and total is the mutable
     * progress that the anonymous subclasses update from their event handlers.
     */
    static class IntGoalChallenge extends BaseChallenge {

        final int goal;

        /**
         * Package-visible so the anonymous subclasses can read and write it directly; it starts at
         * 0 until load or an event changes it.
         */
        int total;

        IntGoalChallenge(int id, int reward, int goal, String description) {
            super(id, reward, description);
            this.goal = goal;
        }

        @Override
        public void load(Map<String, String> data) {
            // Reads total back from TOTAL_FIELD; when the map has no such entry, get yields null
            // and Integer.parseInt throws NumberFormatException.
            total = Integer.parseInt(data.get(TOTAL_FIELD));
        }

        @Override
        public Map<String, String> save() {
            // Starts from the base class map and adds total, so that map must accept put; string
            // concatenation writes total in decimal, which load parses back.
            Map<String, String> data = super.save();
            data.put(TOTAL_FIELD, total + "");
            return data;
        }

        @Override
        public void complete() {
            super.complete();
            // Set after the base completion so getGoal reads goal/goal, e.g. 30/30, even for chain
            // challenges whose total never counted.
            total = goal;
        }

        @Override
        public String getGoal() {
            // Progress text such as 12/30; it is not capped, so a sum that passed the goal, like
            // 1050 for goal 1000, shows as 1050/1000.
            return total + "/" + goal;
        }

    }

    /**
     * Same contract as IntGoalChallenge, but with float total and goal so progress can be
     * fractional, as with distance.
     */
    static class FloatGoalChallenge extends BaseChallenge {

        final float goal;

        float total;

        FloatGoalChallenge(int id, int reward, float goal, String description) {
            super(id, reward, description);
            this.goal = goal;
        }

        @Override
        public void load(Map<String, String> data) {
            // A missing entry gives null, and Float.parseFloat throws NullPointerException for
            // null rather than returning 0.
            total = Float.parseFloat(data.get(TOTAL_FIELD));
        }

        @Override
        public Map<String, String> save() {
            Map<String, String> data = super.save();
            // Float concatenation writes forms such as 150.0 or 89.7, which Float.parseFloat reads
            // back to the same float value.
            data.put(TOTAL_FIELD, total + "");
            return data;
        }

        @Override
        public void complete() {
            super.complete();
            total = goal;
        }

        @Override
        public String getGoal() {
            // Both values are truncated toward zero, not rounded: total 89.7 against goal 90 shows
            // 89/90, and the text only reads 90/90 once total reaches 90.
            return (int) total + "/" + (int) goal;
        }
    }

}
