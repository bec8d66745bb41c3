/*
 * Package-private marker type for loot-picking strategies.
 */
package com.galrovel.hairdash.game.main.entities.loots;

interface RandomLootGenerationAlgorithm {
}
