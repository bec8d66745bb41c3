/*
 * Holds the fixed table of stage backgrounds and picks a configuration by exact stage, at random
 * up to a stage, or at random from the whole table. The constructor fills the table once. Stage n
 * reads entry n - 1, so the order of the add calls is the stage order. The Landscape constants
 * carry the path prefix that LandscapeGroup puts in front of region names and of
 * background_data.json.
 */
package com.galrovel.hairdash.game.main.entities.landscape;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import lombok.Getter;

public class LandscapesManager {

	/**
	 * Each prefix is a folder path ending in a slash, ready to be concatenated with a file or
	 * region name.
	 */
	public enum Landscape {
		BACKGROUND_SUNNY_DYNAMIC("Backgrounds/BackgroundSunnyDynamic/"),
		BACKGROUND_BEACH("Backgrounds/BackgroundBeach/"),
		BACKGROUND_SNOWY("Backgrounds/BackgroundSnowy/"),
		BACKGROUND_HILLS("Backgrounds/BackgroundHills/"),
		BACKGROUND_THAILAND("Backgrounds/BackgroundThailand/"),
		BACKGROUND_PORT("Backgrounds/BackgroundPort/");

		@Getter private final String prefix;

		Landscape(String prefix) {
			this.prefix = prefix;
		}
	}

	/*
	 * Stage information, indexed on stage
	 */
	private final Array<LandscapeConfiguration> stageConfigurationsUnlocks = new Array<>();

	public LandscapesManager() {
        /* { landscape , folder , bridge , foreground wall }
         */
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_SUNNY_DYNAMIC,
		                Landscape.BACKGROUND_SUNNY_DYNAMIC.prefix,
		                "Backgrounds/Bridges/sand_brick",
		                "Backgrounds/ForegroundWalls/brick"));
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_BEACH,
		                Landscape.BACKGROUND_BEACH.prefix,
		                "Backgrounds/Bridges/sand_brick",
		                "Backgrounds/ForegroundWalls/brick"));
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_PORT,
		                Landscape.BACKGROUND_HILLS.prefix,
		                "Backgrounds/Bridges/grass_brick",
		                "Backgrounds/ForegroundWalls/brick"));
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_THAILAND,
		                Landscape.BACKGROUND_THAILAND.prefix,
		                "Backgrounds/Bridges/grass_wood",
		                "Backgrounds/ForegroundWalls/wood"));
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_HILLS,
		                Landscape.BACKGROUND_PORT.prefix,
		                "Backgrounds/Bridges/verticalplanks_wood",
		                "Backgrounds/ForegroundWalls/wood"));
		// From stage 6 the landscapes repeat with new bridge and wall pairings, so several entries
		// share a landscape. Lombok equality compares all four fields, which keeps these entries
		// distinct.
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_SUNNY_DYNAMIC,
		                Landscape.BACKGROUND_SUNNY_DYNAMIC.prefix,
		                "Backgrounds/Bridges/grass_sand_brick",
		                "Backgrounds/ForegroundWalls/brick"));
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_BEACH,
		                Landscape.BACKGROUND_BEACH.prefix,
		                "Backgrounds/Bridges/grass_sand_brick",
		                "Backgrounds/ForegroundWalls/brick"));
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_BEACH,
		                Landscape.BACKGROUND_BEACH.prefix,
		                "Backgrounds/Bridges/grass_brick",
		                "Backgrounds/ForegroundWalls/brick"));
		// Across the table, every brick bridge is paired with the brick wall and every wood bridge
		// with the wood wall.
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_BEACH,
		                Landscape.BACKGROUND_BEACH.prefix,
		                "Backgrounds/Bridges/grass_wood",
		                "Backgrounds/ForegroundWalls/wood"));
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_BEACH,
		                Landscape.BACKGROUND_BEACH.prefix,
		                "Backgrounds/Bridges/sand_wood",
		                "Backgrounds/ForegroundWalls/wood"));
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_BEACH,
		                Landscape.BACKGROUND_BEACH.prefix,
		                "Backgrounds/Bridges/horizontalplanks_sand_wood",
		                "Backgrounds/ForegroundWalls/wood"));
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_BEACH,
		                Landscape.BACKGROUND_BEACH.prefix,
		                "Backgrounds/Bridges/verticalplanks_wood",
		                "Backgrounds/ForegroundWalls/wood"));
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_HILLS,
		                Landscape.BACKGROUND_HILLS.prefix,
		                "Backgrounds/Bridges/grass_sand_brick",
		                "Backgrounds/ForegroundWalls/brick"));
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_THAILAND,
		                Landscape.BACKGROUND_THAILAND.prefix,
		                "Backgrounds/Bridges/verticalplanks_wood",
		                "Backgrounds/ForegroundWalls/wood"));
		// Stage 15 and the last entry; the table holds 15 stages, so stage 16 and above are
		// rejected by the lookups below.
		stageConfigurationsUnlocks.add(new LandscapeConfiguration(
		                Landscape.BACKGROUND_THAILAND,
		                Landscape.BACKGROUND_THAILAND.prefix,
		                "Backgrounds/Bridges/horizontalplanks_sand_wood",
		                "Backgrounds/ForegroundWalls/wood"));
	}

	/**
	 * Stage numbers start at 1. Stage 1 reads index 0, stage 15 reads index 14, and stage 16
	 * throws the IndexOutOfBoundsException here.
	 */
	public LandscapeConfiguration getBackgroundForStage(int stage) {
		if (stage - 1 >= stageConfigurationsUnlocks.size) {
			throw new IndexOutOfBoundsException("There is no unlock information for stage " + stage);
		}
		return stageConfigurationsUnlocks.get(stage - 1);
	}

	/**
	 * Picks uniformly among stages 1 through stage, because random(int, int) includes both ends.
	 * Stage 3 draws from indices 0, 1 and 2, and stage 1 always gives the first entry. The same
	 * upper bound as getBackgroundForStage applies.
	 */
	public LandscapeConfiguration getBackgroundForInfiniteMode(int stage) {
		if (stage - 1 >= stageConfigurationsUnlocks.size) {
			throw new IndexOutOfBoundsException("There is no infinite unlock information for stage " + stage);
		}
		return stageConfigurationsUnlocks.get(MathUtils.random(0, stage - 1));
	}

	/**
	 * Draws from all 15 entries with no unlock check. The table is never empty, so a configuration
	 * is always returned.
	 */
	public LandscapeConfiguration getRandomBackground() {
		return stageConfigurationsUnlocks.random();
	}
	
	/**
	 * Returns a new Array copied from the table, so a caller's changes leave the stage mapping
	 * untouched. It is visible only within the package.
	 */
	@Deprecated
	Array<LandscapeConfiguration> listAllLandscapes() {
		return new Array<>(stageConfigurationsUnlocks);
	}
}
