/*
 * Immutable value that holds a road object's offset from the player, its delay, its class and its
 * arcane; Lombok @Value generates the constructor and the getters.
 */
package com.galrovel.hairdash.game.main.entities.spawners.tree;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjects;

import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@NonFinal
public class RoadObjectNode {
    /**
     * Node uses this as the default roadObjectNode.
     */
    @NonFinal
    public static RoadObjectNode NULL = new RoadObjectNode(0, 0, null, BannerPowerFactory.ArcaneEnum.BANNER_EMPTY);

    private final float xOffsetFromPlayer;
    private final float delay;

    private final Class<? extends RoadObjects.RoadObject> clazz;
    private final BannerPowerFactory.ArcaneEnum arcane;
}
