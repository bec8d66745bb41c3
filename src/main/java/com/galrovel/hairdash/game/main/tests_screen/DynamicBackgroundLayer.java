/*
 * Builds a parallax background for one level folder from the "layers" list in its
 * background_data.json. Each layer is slotted between six invisible anchor actors that fix the
 * drawing order, from the far sea at the back to the foreground wall at the front. A non-empty
 * bridge path replaces the JSON bridge layers with one region, and a non-empty foreground path
 * makes the JSON foreground walls be skipped. Ten octopus animation factories are registered with
 * a BackgroundAnimationSequencer, which is started when the layer joins a stage, advanced in act
 * and stopped by disable.
 */
package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.background.BackgroundAnimationSequencer;
import com.galrovel.hairdash.game.main.background.BackgroundLayer;
import com.galrovel.hairdash.game.main.background.king_octopus.CloseOctopusAnimations;
import com.galrovel.hairdash.game.main.background.king_octopus.FarOctopusAnimations;
import com.galrovel.hairdash.game.main.background.king_octopus.MidOctopusAnimations;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.json.JsonData;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.scene2d.InfiniteParallaxLayerActor;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.List;

public class DynamicBackgroundLayer extends BackgroundLayer {
    private final Actor foregroundWallAnchorPoint;

    /**
     * These empty actors serve only as insertion markers: content added before an anchor draws
     * behind it and in front of every anchor added earlier.
     */
    private final Actor closeBridgeAnchorPoint;
    private final Actor closeTreesAnchorPoint;
    private final Actor midBridgeAnchorPoint;
    private final Actor farTowersAnchorPoint;
    private final Actor farSeaAnchorPoint;

    /**
     * disable calls this with true; the owner decides what stopping the background means.
     */
    private final Consumer<Boolean> stopBackground;
    private final BackgroundAnimationSequencer animationSequencer;

    protected DynamicBackgroundLayer(String folder, Consumer<Actor> backgroundConsumer, Consumer<Boolean> stopBackground, PlayerViewActor.Tracked tracked, Skin skin) {
        // Empty paths turn off both overrides, so every JSON layer is used and no extra bridge is
        // added.
        this(folder, backgroundConsumer, stopBackground, tracked, skin, "", "");
    }

    @SuppressWarnings("Duplicates")
    protected DynamicBackgroundLayer(String folder, Consumer<Actor> backgroundConsumer, Consumer<Boolean> stopBackground, PlayerViewActor.Tracked tracked, Skin skin,
                                     String bridgeAssetPath, String foregroundAssetPath) {
        super(backgroundConsumer, 0, 0, 480, 320, Touchable.disabled, false);

        this.stopBackground = stopBackground;

        // Anchors are added from back to front; scene2d draws children in list order, so this
        // order sets the depth of all layers.
        addActor(farSeaAnchorPoint = new Actor());
        addActor(farTowersAnchorPoint = new Actor());
        addActor(midBridgeAnchorPoint = new Actor());
        addActor(closeTreesAnchorPoint = new Actor());
        addActor(closeBridgeAnchorPoint = new Actor());
        addActor(foregroundWallAnchorPoint = new Actor());

        // Each entry is read for region, depth, yOffset and layer, and region is resolved relative
        // to folder.
        List<JsonData> layers = ServiceProvider.get(JsonDataReader.class).getCategory(folder + "background_data.json", "layers");

        for (JsonData layer : layers) {
            String regionName = layer.getString("region");
            // With a bridge override, JSON regions under /Bridges/ are dropped, and with a
            // foreground override, regions under /ForegroundWalls/ are dropped; && binds tighter
            // than ||, so each path guards only its own folder.
            if (!bridgeAssetPath.equals("") && regionName.contains("/Bridges/")
                    || !foregroundAssetPath.equals("") && regionName.contains("/ForegroundWalls/"))
                continue;

            // The cast requires the skin to hold an atlas region under this name.
            TextureAtlas.AtlasRegion image = (TextureAtlas.AtlasRegion) skin.getRegion(folder + regionName);
            float depth = layer.getFloat("depth");
            InfiniteParallaxLayerActor layerActor;
            // Depth 0 marks a layer that does not scroll; it is wrapped in a group from
            // createStaticLayerActor instead of passing the region directly.
            if (depth == 0.0f) {
                layerActor = new InfiniteParallaxLayerActor(createStaticLayerActor(image), depth);
            } else {
                layerActor = new InfiniteParallaxLayerActor(image, depth);
            }
            layerActor.setRegionY(layer.getInt("yOffset"));

            String layerType = layer.getString("layer");
            // Several JSON layers may map to the same anchor; each is inserted just behind it, so
            // they keep their file order among themselves.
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
                    addActorBefore(foregroundWallAnchorPoint, layerActor);
                    break;
                default:
                    // A layer name outside these six aborts construction.
                    throw new IllegalStateException("Unsupported layer : " + layerType);
            }
        }

        if (!bridgeAssetPath.equals("")) {
            // The override bridge uses depth 1.0 and a fixed region y of 27, and sits behind the
            // close bridge anchor like the JSON bridges it replaces.
            InfiniteParallaxLayerActor bridge = new InfiniteParallaxLayerActor(skin.getRegion(bridgeAssetPath), 1.0f);
            bridge.setRegionY(27);
            addActorBefore(closeBridgeAnchorPoint, bridge);
        }

        // The sequencer receives factories rather than actors; each lambda builds an animation
        // when the sequencer asks for one, using the same skin and tracked target.
        animationSequencer = new BackgroundAnimationSequencer(this);
        animationSequencer.register(sequencer -> CloseOctopusAnimations.
                createKingOctopusClose(skin, CloseOctopusAnimations.leftRightEyesAndGo(),
                        tracked,
                        sequencer));
        animationSequencer.register(sequencer -> CloseOctopusAnimations.
                createKingOctopusClose(skin, CloseOctopusAnimations.leftRightEyesMultipleTimes(),
                        tracked,
                        sequencer));
        animationSequencer.register(sequencer -> CloseOctopusAnimations.
                createKingOctopusClose(skin, CloseOctopusAnimations.leftRightEyesFollow(),
                        tracked,
                        sequencer));
        animationSequencer.register(sequencer -> MidOctopusAnimations.
                createKingOctopusMid(skin, MidOctopusAnimations.chargeRight(),
                        tracked,
                        sequencer));
        animationSequencer.register(sequencer -> MidOctopusAnimations.
                createKingOctopusMid(skin, MidOctopusAnimations.chargeLeft(),
                        tracked,
                        sequencer));
        animationSequencer.register(sequencer -> MidOctopusAnimations.
                createKingOctopusMid(skin, MidOctopusAnimations.chargeLeftRight(),
                        tracked,
                        sequencer));
        // chargeLeftRight is registered twice here and the far animation three times below, so the
        // sequencer holds ten factories: three close, four mid and three far.
        animationSequencer.register(sequencer -> MidOctopusAnimations.
                createKingOctopusMid(skin, MidOctopusAnimations.chargeLeftRight(),
                        tracked,
                        sequencer));
        // Far animations are built without the tracked target.
        animationSequencer.register(sequencer -> FarOctopusAnimations.
                createKingOctopusFar(skin, FarOctopusAnimations.far(),
                        sequencer));
        animationSequencer.register(sequencer -> FarOctopusAnimations.
                createKingOctopusFar(skin, FarOctopusAnimations.far(),
                        sequencer));
        animationSequencer.register(sequencer -> FarOctopusAnimations.
                createKingOctopusFar(skin, FarOctopusAnimations.far(),
                        sequencer));
    }

    /**
     * Wraps a region so it can be handed to InfiniteParallaxLayerActor as an actor. The group is
     * as large as the texture, while the texture is shifted right by half its width: a 480-wide
     * texture sits at x 240 and overhangs the group by 240.
     */
    private BaseGroup createStaticLayerActor(TextureRegion region) {
        BaseGroup bg = new BaseGroup();
        TextureActor actor = new TextureActor(region);
        bg.addActor(actor);
        bg.setSize(actor.getWidth(), actor.getHeight());
        actor.setX(actor.getWidth() / 2);
        return bg;
    }

    @Override
    public void disable() {
        // The order is fixed: the sequencer stops first, then this layer is hidden, then the owner
        // is told through stopBackground.
        animationSequencer.stop();
        setVisible(false);
        stopBackground.accept(true);
    }

    @Override
    protected void setStage(Stage stage) {
        // Starting after super.setStage means the sequencer sees the stage already set;
        // startIfRequired is called on every stage change, including removal, when scene2d passes
        // null.
        super.setStage(stage);
        animationSequencer.startIfRequired();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Animations advance only after the children have acted for this frame.
        animationSequencer.update(delta);
    }

    /**
     * Wraps actor in a 320-high group of the actor's width and shifts the actor right by
     * offsetPositionX inside it; for example, width 100 with offset 40 places it at x 40, while
     * offset 150 throws.
     */
    public static Actor layer(Actor actor, float offsetPositionX) {
        BaseGroup baseGroup = new BaseGroup(0, 0, actor.getWidth(), 320, Touchable.disabled, false);
        final float width = actor.getWidth();
        if (width < offsetPositionX)
            throw new IllegalArgumentException("Width can not be smaller than offsetPosition :" + width + " of : " + offsetPositionX);
        actor.setX(offsetPositionX);
        baseGroup.addActor(actor);
        // With setTransform(false), the group draws its children without pushing its own transform
        // onto the batch.
        baseGroup.setTransform(false);
        return baseGroup;
    }

    void addActorBehindLayer(Layer layer, Actor actor) {
        // This lets the test screen insert its entity group at a named depth.
        addActorBefore(getAnchorPoint(layer), actor);
    }

    @Override
    protected Actor getAnchorPoint(Layer layer) {
        // No case returns the far sea anchor, so nothing can be inserted behind it through this
        // method.
        switch (layer) {
            case BEHIND_CLOSE_TREES:
                return closeTreesAnchorPoint;
            case BEHIND_MIDDLE_BRIDGE:
                return midBridgeAnchorPoint;
            case ON_CLOSE_BRIDGE:
                return closeBridgeAnchorPoint;
            case BEHIND_FAR_TOWERS:
                return farTowersAnchorPoint;
            case BEHIND_FOREGROUND_WALL:
                return foregroundWallAnchorPoint;
            default:
                throw new IllegalStateException("Layer not supported : " + layer);
        }
    }
}
