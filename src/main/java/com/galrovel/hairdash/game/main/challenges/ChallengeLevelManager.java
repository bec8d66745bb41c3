/*
 * Tracks the player's challenge rank through a fixed table of fifteen levels, collecting stars
 * from completed challenges until the current level's requirement is met. updateLevel adds the
 * stars and moves up at most one level per call, carrying surplus stars over and wrapping to level
 * one after the last entry. It returns the before and after state as a LevelUpMessage. The level
 * and the local star count are the only mutable state, and onLoad and onSave copy them to and from
 * the shared save data.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.utilities.Utility;
import lombok.Value;

class ChallengeLevelManager {
    @Value
    static final class ChallengeLevel {
        private final int number;
        private final String name;
        private final int starRequired;
        private final int reward;
    }

    @Value
    static final class LevelUpMessage {
        private final Challenge completedChallenge;
        private final ChallengeLevel startLevel;
        private final ChallengeLevel endLevel;
        private final int startLevelStarNumber;
        private final int endLevelStarNumber;
    }
    /**
     * Level is 1-based, so every lookup subtracts one to index levels; ChallengeManager also reads
     * this field directly to choose a challenge pool.
     */
    int level = 1;
    private int localStarNumber = 0;
    private Logger log = Utility.debugLog(ChallengeLevelManager.class);
    /**
     * Entries are ordered so that index i holds level number i+1; starRequired is the number of
     * stars needed to leave that level.
     */
    private final Array<ChallengeLevel> levels = new Array<>(new ChallengeLevel[]{
            new ChallengeLevel(1, "Newbie", 3, 20),
            new ChallengeLevel(2, "Apprentice", 3, 25),
            new ChallengeLevel(3, "Rookie", 3, 30),
            new ChallengeLevel(4, "Squire", 5, 35),
            new ChallengeLevel(5, "Man-at-arms", 5, 40),
            new ChallengeLevel(6, "Fighter", 7, 45),
            new ChallengeLevel(7, "Knight", 7, 50),
            new ChallengeLevel(8, "Captain", 7, 55),
            new ChallengeLevel(9, "Commander", 9, 60),
            new ChallengeLevel(10, "Veteran", 9, 65),
            new ChallengeLevel(11, "General", 11, 70),
            new ChallengeLevel(12, "Hot Shot", 11, 75),
            new ChallengeLevel(13, "Hero", 11, 80),
            new ChallengeLevel(14, "Legend", 13, 90),
            new ChallengeLevel(15, "Charming", 13, 100)

    });

    ChallengeLevel getChallengeLevel() {
        return levels.get(level - 1);
    }

    LevelUpMessage updateLevel(Challenge completedChallenge, int stars) {
        // Captured before the stars are added, so the message can show progress from the old count
        // to the new one.
        int startLevelStarNumber = localStarNumber;
        localStarNumber += stars;

        int startLevelIndex = level - 1;
        int starRequired = levels.get(startLevelIndex).starRequired;

        // Example: at level 4 (needs 5) with 2 stars, earning 2 gives 4 < 5, so start and end
        // level in the message are the same entry.
        if (localStarNumber < starRequired) {
            return new LevelUpMessage(completedChallenge, levels.get(startLevelIndex),
                    levels.get(startLevelIndex), startLevelStarNumber, localStarNumber);
        }

        int startLevel = level;
        level++;
        int endLevelIndex = level - 1;
        // Stepping past the last entry (level 15) wraps the rank back to level 1.
        if (endLevelIndex >= levels.size) {
            level = 1;
            endLevelIndex = level - 1;

        }

        log.debug("Level up: " + level);

        // Surplus is measured against the level just left, e.g. level 1 (needs 3) with 2 stars
        // plus 3 earned gives 5, ending at level 2 with 2 stars; a single call never skips a level
        // even if the surplus covers the next requirement.
        localStarNumber = Math.max(0, localStarNumber - levels.get(startLevelIndex).starRequired);

        return new LevelUpMessage(completedChallenge, levels.get(startLevel - 1),
                levels.get(endLevelIndex), startLevelStarNumber, localStarNumber);
    }

    void onLoad(ChallengeManager.ChallengeManagerData load) {
        log.debug("Loading challenge level: " + load.challengeLevel
                + " challengeLevelLocalStar: " + load.challengeLevelLocalStar);
        // The loaded level must lie within 1..15, or later lookups into levels fail.
        this.level = load.challengeLevel;
        this.localStarNumber = load.challengeLevelLocalStar;
    }

    void onSave(ChallengeManager.ChallengeManagerData save) {
        save.challengeLevel = this.level;
        save.challengeLevelLocalStar = this.localStarNumber;
    }
}
