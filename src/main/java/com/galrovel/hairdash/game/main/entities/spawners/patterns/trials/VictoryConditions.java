/*
 * Factory for trial goals. Each method maps a trial description to a concrete condition and passes
 * the target and hint supplier through. A few choose between two classes from an extra argument,
 * and noCondition returns one shared instance that never decides the outcome.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Supplier;

public class VictoryConditions {

    /**
     * Returns the same shared instance on every call, so any state set on it, such as its
     * controllers, is shared by every caller.
     */
    public static VictoryCondition noCondition() {
        return NULL_VICTORY_CONDITION;
    }

    /**
     * Unlike reachXpoints, this condition reports progress through its own observer and view
     * rather than the shared counter view.
     */
    public static VictoryCondition score(int scoreGoal, Supplier<Hint> hint) {
        return new ScoreVictoryCondition(scoreGoal, hint);
    }

    /**
     * Survive and tutorial build the same class, and only survive shows a view.
     */
    public static VictoryCondition survive(Supplier<Hint> hint) {
        return new SurviveVictoryCondition(true, hint);
    }

    public static VictoryCondition hitXEnemies(int nbEnemies, Supplier<Hint> hint) {
        return new HitXEnemiesVictoryCondition(nbEnemies, hint);
    }

    /**
     * Tutorial uses the plain empty view, and completion comes only from the pattern ending.
     */
    public static VictoryCondition tutorial(Supplier<Hint> hint) {
        return new SurviveVictoryCondition(false, hint);
    }

    public static VictoryCondition reachXpoints(int scoreTargeted, Supplier<Hint> hint) {
        return new ReachXPointsVictoryCondition(scoreTargeted, hint);
    }

    /**
     * Any direction other than RIGHT yields the left-attack condition.
     */
    public static VictoryCondition attackDirectionXTimes(Direction direction, int nbTimes, Supplier<Hint> hint) {
        return direction == Direction.RIGHT ?
                new AttackRightXTimesVictoryCondition(nbTimes, hint) :
                new AttackLeftXTimesVictoryCondition(nbTimes, hint);
    }

    public static VictoryCondition attackXTimes(int nbTimes, Supplier<Hint> hint) {
        return new AttackXTimesVictoryCondition(nbTimes, hint);
    }

    public static VictoryCondition killXWithSword(int nbEnemies, Supplier<Hint> hint) {
        return new KillXEnemiesWithSword(nbEnemies, hint);

    }

    public static VictoryCondition attackDiffDirXTimes(int nbTimes, Supplier<Hint> hint) {
        return new AttackDiffDirXTimesVictoryCondition(nbTimes, hint);
    }

    /**
     * The target in meters is a float and goes to a float counter, unlike the integer counts
     * elsewhere.
     */
    public static VictoryCondition travelXMeters(float nbMeters, Supplier<Hint> hint) {
        return new TravelXMetersVictoryCondition(nbMeters, hint);
    }

    public static VictoryCondition dodgeXBombs(int nbBombs, Supplier<Hint> hint) {
        return new DodgeXBombsVictoryCondition(nbBombs, hint);
    }

    /**
     * Reorders the arguments, because the constructor takes the flame level before the kill count.
     */
    public static VictoryCondition killXEnemiesWhileYFlame(int nbEnemies, int flameLevel, Supplier<Hint> hint) {
        return new KillXEnemyWhileYFlameVictoryCondition(flameLevel, nbEnemies, hint);
    }

    /**
     * withWeapon picks the weapon variant, and both variants receive the same count and enemy
     * type.
     */
    public static VictoryCondition killXEnemiesTypeYInARow(int nbEnemies, Quest.EnemyMessage enemyType, boolean withWeapon, Supplier<Hint> hint) {
        return withWeapon ? new KillXEnemiesTypeYInARowWithWeaponVictoryCondition(nbEnemies, enemyType, hint) : new KillXEnemiesTypeYInARowVictoryCondition(nbEnemies, enemyType, hint);
    }

    public static VictoryCondition makeXEnemiesMiss(int nbEnemies, Supplier<Hint> hint) {
        return new MakeXEnemiesMissVictoryCondition(nbEnemies, hint);
    }


    public static VictoryCondition getXCriticalHits(int nbCC, Supplier<Hint> hint) {
        return new GetXCriticalHitsVictoryCondition(nbCC, hint);
    }

    public static VictoryCondition getXExtraPointsWithWeapon(int nbPoints, Supplier<Hint> hint) {
        return new GetXExtraPointsWithWeaponVictoryCondition(nbPoints, hint);
    }

    public static VictoryCondition dodgeXCloseArrows(int nbArrows, Supplier<Hint> hint) {
        return new DodgeXCloseArrowsVictoryCondition(nbArrows, hint);
    }

    public static VictoryCondition keepParrotAliveMoreThanXSeconds(float nbSeconds, Supplier<Hint> hint) {
        return new KeepParrotAliveMoreThanXSecondsVictoryCondition(nbSeconds, hint);
    }

    public static VictoryCondition dashXMetersInSingleAttack(float nbMeters, Supplier<Hint> hint) {
        return new DashXMetersInOneAttackVictoryCondition(nbMeters, hint);
    }

    public static VictoryCondition earnXPointsWithoutMissing(int nbPoints, Supplier<Hint> hint) {
        return new EarnXPointsWithoutMissingAttacksVictoryCondition(nbPoints, hint);
    }

    public static VictoryCondition attackXTimesWithoutKilling(int nbTimes, Supplier<Hint> hint) {
        return new AttackXTimesWithoutKillingAnyoneVictoryCondition(nbTimes, hint);
    }


    /**
     * Shared condition with an empty onCycleEnded, so it never reports a win or a loss. Its view
     * is an empty base view and it uses the empty hint.
     */
    private static final VictoryCondition NULL_VICTORY_CONDITION = new VictoryCondition(Hint.EMPTY_HINT) {
        @Override
        public void onBarrelBossKilled() {

        }

        @Override
        public void onCycleEnded() {

        }

        @Override
        public VictoryConditionView computeView(Skin skin) {
            return new VictoryConditionView();
        }
    };
}
