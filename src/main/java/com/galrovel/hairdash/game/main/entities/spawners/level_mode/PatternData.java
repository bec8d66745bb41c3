/*
 * PatternData is an immutable holder for one pattern entry: a day flag, a number, a difficulty and
 * the supplier that produces the enemy pattern. All fields are final and are set only by the
 * constructor.
 */
package com.galrovel.hairdash.game.main.entities.spawners.level_mode;

import com.galrovel.hairdash.game.main.entities.spawners.PatternPool;

public class PatternData {
    private final boolean isDay;
    private final int number;
    private final Difficulty difficulty;
    private final PatternPool.PatternSupplier enemyPatternSupplier;

    public boolean isDay() {
        return isDay;
    }

    public int getNumber() {
        return number;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public PatternPool.PatternSupplier getEnemyPatternSupplier() {
        return enemyPatternSupplier;
    }

    /**
     * The arguments are stored exactly as given, with no checks, so a null supplier or difficulty
     * is kept and is only seen by whoever reads it later.
     */
    public PatternData(boolean isDay, int number, Difficulty difficulty, PatternPool.PatternSupplier enemyPatternSupplier) {
        this.isDay = isDay;
        this.number = number;
        this.difficulty = difficulty;
        this.enemyPatternSupplier = enemyPatternSupplier;
    }
}
