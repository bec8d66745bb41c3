/*
 * Assembles a fixed 480×320 scene for one landscape. It uses a sky colour, the image layers listed
 * in that landscape's background_data.json, and the bridge and foreground wall named in the
 * configuration. Empty anchor actors are added first, in depth order. Each image layer is inserted
 * just before the anchor of its type, so depth follows the type rather than the JSON order, while
 * layers of the same type stack in JSON order. The configuration's bridge and wall go in last,
 * above the JSON layers of their slots.
 */
package com.galrovel.hairdash.game.main.entities.landscape;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.json.JsonData;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.List;

import lombok.Getter;

public class LandscapeGroup extends BaseGroup {
    @Getter private final LandscapesManager.Landscape id;

    public LandscapeGroup(LandscapeConfiguration configuration, Skin skin) {
        super(0, 0,
                480,
                320,
                Touchable.disabled, true);
        id = configuration.getLandscape();

        final Color skyColor = new Color(0.1176470588f, 0.6862745098f,
                0.9882352941f, 1f);

        // Plain sky fill, used unless the layer data provides a bg_sky image.
        final TextureActor bg = Layouts.whiteSquare(skin, 480,
                320, skyColor);
        addActor(bg);

        //layer anchor points
        final Actor farSeaAnchorPoint = new Actor();
        final Actor farTowersAnchorPoint = new Actor();
        final Actor midBridgeAnchorPoint = new Actor();
        final Actor closeTreesAnchorPoint = new Actor();
        final Actor closeBridgeAnchorPoint = new Actor();
        final Actor foregroundWallAnchorPoint = new Actor();

        // These invisible anchors fix the depth slots from back to front, and nothing is drawn for
        // them.
        addActor(farSeaAnchorPoint);
        addActor(farTowersAnchorPoint);
        addActor(midBridgeAnchorPoint);
        addActor(closeTreesAnchorPoint);
        addActor(closeBridgeAnchorPoint);
        addActor(foregroundWallAnchorPoint);

        // Each entry needs region, yOffset and layer; region names are relative to the landscape
        // prefix.
        final List<JsonData> layers = ServiceProvider.get(JsonDataReader.class)
                .getCategory(id.getPrefix() + "background_data.json", "layers");

        for (final JsonData layer : layers) {
            final String regionName = layer.getString("region");

            // skip bridges and foreground walls since they will be instantiated later
            if (regionName.contains("/Bridges/") || regionName.contains("/ForegroundWalls/")) {
                continue;
            }

            final TextureRegion image = skin.getRegion(id.getPrefix() + regionName);
            final TextureActor layerActor = new TextureActor(image);
            layerActor.setY(layer.getInt("yOffset"));

            final String layerType = layer.getString("layer");
            // An unknown layer type aborts construction with an exception. A layer of type
            // foreground_wall is accepted but never added, because the wall comes from the
            // configuration.
            switch (layerType) {
                case "far_sea":
                    addActorBefore(farSeaAnchorPoint, layerActor);
                    break;
                case "far_towers":
                    addActorBefore(farTowersAnchorPoint, layerActor);
                    break;
                case "mid_bridge":
                    addActorBefore(midBridgeAnchorPoint, layerActor);
                    break;
                case "close_trees":
                    addActorBefore(closeTreesAnchorPoint, layerActor);
                    break;
                case "close_bridge":
                    addActorBefore(closeBridgeAnchorPoint, layerActor);
                    break;
                case "foreground_wall":
                    break;
                default:
                    throw new IllegalStateException("Unsupported layer : " + layerType);
            }

            // The name is matched without the prefix. A bg_sky image replaces the flat fill and is
            // stretched to the full 480×320.
            if (regionName.equals("bg_sky")) {
                bg.remove();
                layerActor.setSize(480, 320);
            }
        }

        // add bridge and foreground wall
        final TextureActor bridge = new TextureActor(skin.getRegion(configuration.getBridgeAsset()));

        bridge.setY(27);
        // Inserting before the close-bridge anchor puts the bridge above any close_bridge layers
        // from the JSON and below the foreground wall.
        addActorBefore(closeBridgeAnchorPoint, bridge);

        final TextureActor fgWall = new TextureActor(skin.getRegion(configuration.getForegroundWallAsset()));
        // Starts 150 px below the group's bottom edge. Its anchor is the last child, so the wall
        // draws over everything else.
        fgWall.setY(-150);
        addActorBefore(foregroundWallAnchorPoint, fgWall);
    }
}
