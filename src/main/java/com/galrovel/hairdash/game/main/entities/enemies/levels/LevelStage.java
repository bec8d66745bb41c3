/*
 * Immutable bundle of a level stage's configuration, per-level star, retry and three-star retry
 * counts, subtitle and XP per level; Lombok generates the getters and public constructor.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.utils.IntIntMap;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;

@Value
@AllArgsConstructor (access = AccessLevel.PUBLIC)
final class LevelStage {
    private final LevelsConfigurations levelsConfigurations;
    private final IntIntMap levelsStarsCompletion;
    private final IntIntMap levelsRetries;
    private final IntIntMap threeStarsRetries;
    private final String subTitle;
    private final int xpPerLevel;
}
