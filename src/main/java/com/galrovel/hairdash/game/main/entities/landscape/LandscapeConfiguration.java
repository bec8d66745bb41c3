/*
 * Immutable value naming a stage's landscape, its asset folder and its bridge and foreground wall
 * regions; Lombok generates the constructor, getters, equality and toString.
 */
package com.galrovel.hairdash.game.main.entities.landscape;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

@RequiredArgsConstructor
@EqualsAndHashCode
@ToString
public final class LandscapeConfiguration {
	@Getter private final LandscapesManager.Landscape landscape;

	@Getter private final String landscapeFolder;
	@Getter private final String bridgeAsset;
	@Getter private final String foregroundWallAsset;
}
