/*
 * Declares how a run steps through its pattern pools, and the value that describes each step. A
 * sequencer is started, and then each getNextPatternList call returns the pool built for the
 * current step, paired with that step's PatternPoolConfiguration, and moves on. copy gives an
 * equivalent sequencer with its own position. PatternPoolConfiguration records the game mode plus
 * either a rogue pattern type and stage difficulty or a level mode, level and stage; the unused
 * parts are set to NONE or -1.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.StepBuilder;

import java.util.Map;

public interface PatternPoolsSequencer {

    /**
     * In PatternPoolsSequencerImpl this sets the position to the first step, which also rewinds a
     * running sequencer; until it is called, getNextPatternList returns null.
     */
    void start();

    /**
     * Get the next pattern list and change the pattern list returned.
     *
     * @param spawner he spawner who instantiate the pattern list
     * @return the next pattern list, can be null
     */
    Map.Entry<PatternPoolConfiguration, PatternPool> getNextPatternList(Spawner spawner);

    /**
     * Copy this sequencer, a copied sequencer has to be indentical to this sequencer and has to have an independent
     * internal next step returned
     *
     * @return the copied sequencer
     */
    PatternPoolsSequencer copy();

    final class PatternPoolConfiguration {
        public enum GameMode { ROGUE, LEVEL, EDITOR, NONE }

        /**
         * Default used by PatternPoolSupplier's no-argument constructor: every enum part is NONE,
         * and level and stage are -1.
         */
        public static final PatternPoolConfiguration NONE = new PatternPoolConfiguration(GameMode.NONE, StepBuilder.PatternType.NONE, StepBuilder.StageDifficulty.NONE, LevelsConfiguration.LevelMode.NONE, -1, -1);

        private final GameMode gameMode;
        private final StepBuilder.PatternType patternType;
        private final StepBuilder.StageDifficulty stageDifficulty;
        private final LevelsConfiguration.LevelMode levelMode;
        private final int level;
        private final int levelStage;

        /**
         * rogue() and editorPattern() differ only in game mode; all other parts stay NONE or -1,
         * so two rogue() results are equal.
         */
        public static PatternPoolConfiguration rogue() {
            return new PatternPoolConfiguration(GameMode.ROGUE);
        }

        /**
         * Game mode is always ROGUE here; unlike rogue(), the pattern type and stage difficulty
         * are filled in.
         */
        public static PatternPoolConfiguration roguePattern(StepBuilder.PatternType type, StepBuilder.StageDifficulty stage) {
            return new PatternPoolConfiguration(type, stage);
        }

        public static PatternPoolConfiguration editorPattern() {
            return new PatternPoolConfiguration(GameMode.EDITOR);
        }

        /**
         * Game mode is always LEVEL; level and levelStage are stored as given, with no range
         * check.
         */
        public static PatternPoolConfiguration level(LevelsConfiguration.LevelMode levelMode, int level, int levelStage) {
            return new PatternPoolConfiguration(levelMode, level, levelStage);
        }

        /**
         * Each of the three private constructors fills every part it does not take with NONE or -1
         * and delegates to the full constructor.
         */
        private PatternPoolConfiguration(GameMode gameMode) {
            this(gameMode, StepBuilder.PatternType.NONE, StepBuilder.StageDifficulty.NONE, LevelsConfiguration.LevelMode.NONE, -1, -1);
        }

        private PatternPoolConfiguration(StepBuilder.PatternType type, StepBuilder.StageDifficulty stage) {
            this(GameMode.ROGUE, type, stage, LevelsConfiguration.LevelMode.NONE, -1, -1);
        }

        private PatternPoolConfiguration(LevelsConfiguration.LevelMode levelMode, int level, int levelStage) {
            this(GameMode.LEVEL, StepBuilder.PatternType.NONE, StepBuilder.StageDifficulty.NONE, levelMode, level, levelStage);
        }

        public GameMode getGameMode() {
            return this.gameMode;
        }

        public StepBuilder.PatternType getPatternType() {
            return this.patternType;
        }

        public StepBuilder.StageDifficulty getStageDifficulty() {
            return this.stageDifficulty;
        }

        public LevelsConfiguration.LevelMode getLevelMode() {
            return this.levelMode;
        }

        public int getLevel() {
            return this.level;
        }

        public int getLevelStage() {
            return this.levelStage;
        }

        /**
         * Compares all six parts. The enum parts go through a null-tolerant check, so
         * configurations built with null parts through the public constructor still compare
         * without throwing.
         */
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof PatternPoolConfiguration)) return false;
            final PatternPoolConfiguration other = (PatternPoolConfiguration) o;
            final Object this$gameMode = this.getGameMode();
            final Object other$gameMode = other.getGameMode();
            if (this$gameMode == null ? other$gameMode != null : !this$gameMode.equals(other$gameMode)) return false;
            final Object this$patternType = this.getPatternType();
            final Object other$patternType = other.getPatternType();
            if (this$patternType == null ? other$patternType != null : !this$patternType.equals(other$patternType)) return false;
            final Object this$stageDifficulty = this.getStageDifficulty();
            final Object other$stageDifficulty = other.getStageDifficulty();
            if (this$stageDifficulty == null ? other$stageDifficulty != null : !this$stageDifficulty.equals(other$stageDifficulty))
                return false;
            final Object this$levelMode = this.getLevelMode();
            final Object other$levelMode = other.getLevelMode();
            if (this$levelMode == null ? other$levelMode != null : !this$levelMode.equals(other$levelMode)) return false;
            if (this.getLevel() != other.getLevel()) return false;
            if (this.getLevelStage() != other.getLevelStage()) return false;
            return true;
        }

        /**
         * Combines the same six parts that equals compares. It starts from 1, and for each part it
         * multiplies by 59 and adds that part's hash, using 43 for a null part; e.g. for level 3
         * and stage 2 the last two steps are r*59+3, then that result*59+2.
         */
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $gameMode = this.getGameMode();
            result = result * PRIME + ($gameMode == null ? 43 : $gameMode.hashCode());
            final Object $patternType = this.getPatternType();
            result = result * PRIME + ($patternType == null ? 43 : $patternType.hashCode());
            final Object $stageDifficulty = this.getStageDifficulty();
            result = result * PRIME + ($stageDifficulty == null ? 43 : $stageDifficulty.hashCode());
            final Object $levelMode = this.getLevelMode();
            result = result * PRIME + ($levelMode == null ? 43 : $levelMode.hashCode());
            result = result * PRIME + this.getLevel();
            result = result * PRIME + this.getLevelStage();
            return result;
        }

        /**
         * Stores the parts as given, without validation; it is the only constructor that lets
         * callers set every part.
         */
        public PatternPoolConfiguration(GameMode gameMode, StepBuilder.PatternType patternType, StepBuilder.StageDifficulty stageDifficulty,
                LevelsConfiguration.LevelMode levelMode, int level, int levelStage) {
            this.gameMode = gameMode;
            this.patternType = patternType;
            this.stageDifficulty = stageDifficulty;
            this.levelMode = levelMode;
            this.level = level;
            this.levelStage = levelStage;
        }

        /**
         * Lists all six parts in declaration order.
         */
        public String toString() {
            return "PatternPoolsSequencer.PatternPoolConfiguration(gameMode=" + this.getGameMode()
                    + ", patternType=" + this.getPatternType() + ", stageDifficulty="
                    + this.getStageDifficulty() + ", levelMode=" + this.getLevelMode()
                    + ", level=" + this.getLevel() + ", levelStage=" + this.getLevelStage() + ")";
        }
    }
}
