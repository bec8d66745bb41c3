/*
 * Builds the sunny background as a back-to-front stack of horizontally repeating strips (sea,
 * hills, towers, trees, bridge, wall), with animated flags and distant fight bursts, and runs a
 * sequencer of octopus animations over it. Empty anchor actors are placed between chosen strips so
 * getAnchorPoint can return an insertion depth between those strips. The sequencer is started from
 * setStage, advanced on every act after the children, and stopped by disable, which also hides the
 * layer and reports true through the stopBackground consumer.
 */
package com.galrovel.hairdash.game.main.background;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.background.king_octopus.CloseOctopusAnimations;
import com.galrovel.hairdash.game.main.background.king_octopus.FarOctopusAnimations;
import com.galrovel.hairdash.game.main.background.king_octopus.MidOctopusAnimations;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.InfiniteParallaxLayerActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class BackgroundSunnyLayer extends BackgroundLayer {

	/**
	 * Each strip's regionY is set to one of these values minus the strip's own height, so bottom
	 * plus height equals the value; for example, the close wall's top ends at 172.
	 */
	private static final int CLOSE_WALL_Y = 172;
	private static final int MID_BRIDGE_Y = 210;
	/**
	 * Package-private, unlike the other Y values, so other classes in this package can read it.
	 */
	static final int CLOSE_TREES_Y = 225;
	private static final int FAR_TREES_Y = 246;

	/**
	 * Nearer strips get larger values: far towers 0.2, mid bridge and far trees 0.5, mid towers
	 * 0.55, close trees 0.9, close wall 1. The sea and hills are built with 0.
	 */
	public static final float CLOSE_TREES_OFFSET = 0.9f;
	public static final float MID_BRIDGE_OFFSET = 0.5f;
	private static final float FAR_TOWERS_OFFSET = 0.2f;

	/**
	 * These are plain actors with no drawing. Only their position in the child list matters:
	 * whatever is inserted at an anchor ends up between the strips added just before and just
	 * after it.
	 */
	private final Actor closeBridgeAnchorPoint;
	private final Actor closeTreesAnchorPoint;
	private final Actor midBridgeAnchorPoint;
	private final Actor farTowersAnchorPoint;

	/**
	 * Called with true from disable, after the sequencer has stopped and the layer is hidden.
	 */
	private final Consumer<Boolean> stopBackground;
	private final BackgroundAnimationSequencer animationSequencer;

	public BackgroundSunnyLayer(Consumer<Actor> backgroundConsumer, Consumer<Boolean> stopBackground,
								PlayerViewActor.Tracked tracked, int bestScore, Skin skin) {
		// Fixed 480 by 320 bounds with touch disabled, so the background never takes input.
		super(backgroundConsumer, 0, 0, 480, 320, Touchable.disabled, false);

		this.stopBackground = stopBackground;

		InfiniteParallaxLayerActor sea = new InfiniteParallaxLayerActor(skin.getRegion("Backgrounds/BackgroundSunny/bg_far_sea"), 0);
		InfiniteParallaxLayerActor seaFG = new InfiniteParallaxLayerActor(skin.getRegion("Backgrounds/BackgroundSunny/bg_far_sea_bot"), 0);
		InfiniteParallaxLayerActor hillActor = new InfiniteParallaxLayerActor(createHills(skin), 0);
		InfiniteParallaxLayerActor farTowers = new InfiniteParallaxLayerActor(createFarTowersLayer(skin), FAR_TOWERS_OFFSET);
		InfiniteParallaxLayerActor farTree = new InfiniteParallaxLayerActor(createFarTreesLayer(skin), 0.5F);
		new InfiniteParallaxLayerActor(createFarArrowsLayer(skin), 0.5F);
		InfiniteParallaxLayerActor farFights = new InfiniteParallaxLayerActor(createFarFightsLayer(skin), 0.5F);
		InfiniteParallaxLayerActor midBridge = new InfiniteParallaxLayerActor(skin.getRegion("Backgrounds/BackgroundSunny/bg_mid_bridge"), MID_BRIDGE_OFFSET);
		InfiniteParallaxLayerActor midTowers = new InfiniteParallaxLayerActor(createMidTowersLayer(skin), 0.55f);
		InfiniteParallaxLayerActor closeTowers = new InfiniteParallaxLayerActor(createCloseTowersLayer(skin), 0.84999996F);
		InfiniteParallaxLayerActor closeTree = new InfiniteParallaxLayerActor(createCloseTreesLayer(skin), CLOSE_TREES_OFFSET);
		InfiniteParallaxLayerActor closeWall = new InfiniteParallaxLayerActor(skin.getRegion("Backgrounds/BackgroundSunny/bg_close_wall"), 1F);
		BestScoreSign bestScoreSign = new BestScoreSign(bestScore, this, skin);

		// Both sea strips are widened to 800. Each strip's regionY places its top at 218.
		sea.setWidth(800);
		sea.setRegionY(218 - sea.getHeight());

		seaFG.setWidth(800);
		seaFG.setRegionY(218 - sea.getHeight());

		// Puts the hills' top at 330, which is 10 above the 320-high layer bounds.
		hillActor.setRegionY(330 - hillActor.getHeight());
		closeWall.setRegionY(CLOSE_WALL_Y - closeWall.getHeight());
		closeTree.setRegionY(CLOSE_TREES_Y - closeTree.getHeight());
		midBridge.setRegionY(MID_BRIDGE_Y - midBridge.getHeight());
		farTree.setRegionY(FAR_TREES_Y - farTree.getHeight());
		// Uses farTree's height rather than its own, so the fights share the far trees' bottom
		// edge.
		farFights.setRegionY(FAR_TREES_Y - farTree.getHeight());

		// The order of children is the draw order, back to front. Moving an anchor line changes
		// which strips cover the actors inserted at that anchor.
		addActor(sea);
		addActor(seaFG);
		addActor(hillActor);
		addActor(farTowers);
		addActor(farTowersAnchorPoint = new Actor());
		addActor(farTree);
		addActor(farFights);
		addActor(midBridgeAnchorPoint = new Actor());
		addActor(midBridge);
		addActor(midTowers);
		addActor(closeTowers);
		addActor(closeTreesAnchorPoint = new Actor());
		addActor(closeTree);
		addActor(bestScoreSign);
		addActor(closeBridgeAnchorPoint = new Actor());
		addActor(closeWall);

		// Each register call adds a factory that receives the sequencer. chargeLeftRight is
		// registered twice and the far animation three times, so those factories appear more than
		// once in the sequencer's list.
		animationSequencer = new BackgroundAnimationSequencer(this);
		animationSequencer.register(sequencer -> CloseOctopusAnimations.createKingOctopusClose(skin, CloseOctopusAnimations.leftRightEyesAndGo(), tracked, sequencer));
		animationSequencer.register(sequencer -> CloseOctopusAnimations.createKingOctopusClose(skin, CloseOctopusAnimations.leftRightEyesMultipleTimes(), tracked, sequencer));
		animationSequencer.register(sequencer -> CloseOctopusAnimations.createKingOctopusClose(skin, CloseOctopusAnimations.leftRightEyesFollow(), tracked, sequencer));
		animationSequencer.register(sequencer -> MidOctopusAnimations.createKingOctopusMid(skin, MidOctopusAnimations.chargeRight(), tracked, sequencer));
		animationSequencer.register(sequencer -> MidOctopusAnimations.createKingOctopusMid(skin, MidOctopusAnimations.chargeLeft(), tracked, sequencer));
		animationSequencer.register(sequencer -> MidOctopusAnimations.createKingOctopusMid(skin, MidOctopusAnimations.chargeLeftRight(), tracked, sequencer));
		animationSequencer.register(sequencer -> MidOctopusAnimations.createKingOctopusMid(skin, MidOctopusAnimations.chargeLeftRight(), tracked, sequencer));
		animationSequencer.register(sequencer -> FarOctopusAnimations.createKingOctopusFar(skin, FarOctopusAnimations.far(), sequencer));
		animationSequencer.register(sequencer -> FarOctopusAnimations.createKingOctopusFar(skin, FarOctopusAnimations.far(), sequencer));
		animationSequencer.register(sequencer -> FarOctopusAnimations.createKingOctopusFar(skin, FarOctopusAnimations.far(), sequencer));

	}

	/**
	 * The actor is moved right by half its own width inside a group sized to that actor. With a
	 * width of 400, the actor spans 200 to 600 while the group covers 0 to 400, so the right half
	 * extends past the group.
	 */
	private BaseGroup createHills(Skin skin) {
		BaseGroup bg = new BaseGroup();

		TextureActor actor = new TextureActor(skin.getRegion("Backgrounds/BackgroundSunny/bg_far_hills"));
		bg.addActor(actor);

		bg.setSize(actor.getWidth(), actor.getHeight());
		actor.setX(actor.getWidth() / 2);

		return bg;
	}

	@Override
	public void disable() {
		animationSequencer.stop();
		this.setVisible(false);
		stopBackground.accept(true);
	}

	@Override
	protected void setStage(Stage stage) {
		super.setStage(stage);
		animationSequencer.startIfRequired();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		animationSequencer.update(delta);
	}

	/**
	 * One tree and three bushes in a row: bushes at x 0, 62 and 216, raised 8 above the tree at x
	 * 28. The width adds a 90-unit gap after the last bush, so with a bush 40 wide the layer is
	 * 216 + 40 + 90 = 346 wide. The height is the tree's top.
	 */
	private BaseGroup createFarTreesLayer(Skin skin) {
		BaseGroup trees = new BaseGroup();
		TextureRegion tree = skin.getRegion("Backgrounds/BackgroundSunny/bg_far_tree");
		TextureRegion bush = skin.getRegion("Backgrounds/BackgroundSunny/bg_far_bush");

		TextureActor tree1 = new TextureActor(tree);
		TextureActor bush1 = new TextureActor(bush);
		TextureActor bush2 = new TextureActor(bush);
		TextureActor bush3 = new TextureActor(bush);

		final float bushY = 8f;
		bush1.setPosition(0, bushY);
		tree1.setPosition(28, 0);
		bush2.setPosition(62, bushY);
		bush3.setPosition(216, bushY);

		trees.addActor(bush1);
		trees.addActor(tree1);
		trees.addActor(bush2);
		trees.addActor(bush3);

		trees.setSize(bush3.getRight() + 90, tree1.getTop());
		return trees;
	}

	private BaseGroup createFarArrowsLayer(Skin skin) {
		BaseGroup arrows = new BaseGroup();
		TextureActor arrow = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
		arrow.setSize(0, 10);

		return arrows;
	}

	/**
	 * Two fight animations start fully transparent and appear only through their looping actions.
	 * fight1 appears at random x from 0 to 500 and fight2 from 500 to 1000, matching the 1000-wide
	 * group.
	 */
	private BaseGroup createFarFightsLayer(Skin skin) {
		BaseGroup fights = new BaseGroup();

		AnimationActor fight1 = createFightActor(1, skin);
		AnimationActor fight2 = createFightActor(2, skin);

		fights.addActor(fight1);
		fights.addActor(fight2);

		fight1.getColor().a = 0;
		fight2.getColor().a = 0;

		addActionToFight(fight1, 0, 500);
		addActionToFight(fight2, 500, 1000);
		fights.getColor().a = 1;
		fights.setSize(1000, fight2.getTop());

		return fights;
	}

	/**
	 * Add an infinite loop action to the fight actor.
	 */
	private void addActionToFight(Actor fight, int minX, int maxX) {
		fight.addAction(Actions.forever(Actions.sequence(
				Actions.run(() -> {fight.setX(MathUtils.random(minX, maxX));
					// Resetting the scale to 0 before the parallel step lets scaleTo bounce the
					// fight up from nothing each time it reappears.
					fight.setScale(0);
				}),
				Actions.parallel(
						Actions.fadeIn(0.2f),
						Actions.scaleTo(1, 1, 0.2f, Interpolation.bounce)
				),
				Actions.delay(3),
				Actions.fadeOut(0.2f),
				Actions.delay(MathUtils.random(4, 6))
		)));
	}

	/**
	 * Eight frames at 0.065 seconds give a 0.52-second loop. id 1 loops forward and any other id
	 * ping-pongs, so the two fights in the far layer do not play in step.
	 */
	private AnimationActor createFightActor(int id, Skin skin) {
		AnimationActor fight = new AnimationActor(new Animation<>(0.065f,
				skin.getRegion("Backgrounds/BackgroundSunny/fight_1"),
				skin.getRegion("Backgrounds/BackgroundSunny/fight_2"),
				skin.getRegion("Backgrounds/BackgroundSunny/fight_3"),
				skin.getRegion("Backgrounds/BackgroundSunny/fight_4"),
				skin.getRegion("Backgrounds/BackgroundSunny/fight_5"),
				skin.getRegion("Backgrounds/BackgroundSunny/fight_6"),
				skin.getRegion("Backgrounds/BackgroundSunny/fight_7"),
				skin.getRegion("Backgrounds/BackgroundSunny/fight_8")));
		fight.setPlayMode(id == 1 ? Animation.PlayMode.LOOP : Animation.PlayMode.LOOP_PINGPONG);
		return fight;
	}

	/**
	 * Two tower groups, each holding a tower and a big flag, at x 0 and 800 and raised 70. The
	 * second tower is mirrored with scale -1 on x. Each flag is centered and then nudged right, by
	 * 10 on the first tower and 40 on the mirrored one, and placed 12 above its group's top. The
	 * width adds 600 after the second group, and the height is the first group's top, 70 plus the
	 * tower height.
	 */
	private BaseGroup createCloseTowersLayer(Skin skin) {
		BaseGroup towers = new BaseGroup();
		TextureRegion towerRegion = skin.getRegion("Backgrounds/BackgroundSunny/bg_close_tower");

		TextureActor tower1 = new TextureActor(towerRegion);
		TextureActor tower2 = new TextureActor(towerRegion);
		BaseGroup tower1Group = new BaseGroup(0, 0, tower1.getWidth(), tower1.getHeight(), Touchable.disabled, false);
		BaseGroup tower2Group = new BaseGroup(0, 0, tower2.getWidth(), tower2.getHeight(), Touchable.disabled, false);

		AnimationActor bigFlag1 = createFlagActor(skin, "Backgrounds/BackgroundSunny/Flags/Big/");
		AnimationActor bigFlag2 = createFlagActor(skin, "Backgrounds/BackgroundSunny/Flags/Big/");

		tower2.setScale(-1, 1);

		tower1Group.addActor(tower1);
		tower1Group.addActor(bigFlag1);
		tower2Group.addActor(tower2);
		tower2Group.addActor(bigFlag2);

		Layouts.centerXInParent(bigFlag1, tower1Group);
		bigFlag1.setPosition(bigFlag1.getX() + 10, tower1Group.getHeight() - bigFlag1.getHeight() + 12);

		Layouts.centerXInParent(bigFlag2, tower2Group);
		bigFlag2.setPosition(bigFlag2.getX() + 40, tower2Group.getHeight() - bigFlag2.getHeight() + 12);

		int yOffset = 70;
		tower1Group.setPosition(0, yOffset);
		tower2Group.setPosition(800, yOffset);


		towers.addActor(tower1Group);
		towers.addActor(tower2Group);

		towers.setSize(tower2Group.getRight() + 600, tower1Group.getTop());

		return towers;
	}

	/**
	 * The path prefix gets the suffixes 1 to 6 appended to form six looping frames. The frame time
	 * is a random float from 0.08 to 1, chosen once for each flag, so flags built by separate
	 * calls wave at different speeds.
	 */
	private AnimationActor createFlagActor(Skin skin, String assetForFlag) {
		Array<TextureRegion> regions = new Array<>();
		regions.add(skin.getRegion(assetForFlag + "1"));
		regions.add(skin.getRegion(assetForFlag + "2"));
		regions.add(skin.getRegion(assetForFlag + "3"));
		regions.add(skin.getRegion(assetForFlag + "4"));
		regions.add(skin.getRegion(assetForFlag + "5"));
		regions.add(skin.getRegion(assetForFlag + "6"));
		return new AnimationActor(new Animation<>(MathUtils.random(0.08f, 1), regions, Animation.PlayMode.LOOP));
	}

	/**
	 * Same structure as the close towers with small flags. The groups sit at x 100 and 600, raised
	 * 150, and each flag's top is placed 18 below its group's top. The first flag moves left by 2
	 * and the mirrored one right by 28. There is 300 of width after the second group.
	 */
	private BaseGroup createMidTowersLayer(Skin skin) {
		BaseGroup towers = new BaseGroup();
		TextureRegion tower = skin.getRegion("Backgrounds/BackgroundSunny/bg_mid_tower");

		TextureActor tower1 = new TextureActor(tower);
		TextureActor tower2 = new TextureActor(tower);
		BaseGroup tower1Group = new BaseGroup(0, 0, tower1.getWidth(), tower1.getHeight(), Touchable.disabled, false);
		BaseGroup tower2Group = new BaseGroup(0, 0, tower2.getWidth(), tower2.getHeight(), Touchable.disabled, false);

		AnimationActor smallFlag1 = createFlagActor(skin, "Backgrounds/BackgroundSunny/Flags/Small/");
		AnimationActor smallFlag2 = createFlagActor(skin, "Backgrounds/BackgroundSunny/Flags/Small/");

		tower2.setScale(-1, 1);

		tower1Group.addActor(tower1);
		tower1Group.addActor(smallFlag1);
		tower2Group.addActor(tower2);
		tower2Group.addActor(smallFlag2);

		Layouts.centerXInParent(smallFlag1, tower1Group);
		smallFlag1.setPosition(smallFlag1.getX() - 2, tower1Group.getHeight() - smallFlag1.getHeight() - 18);

		Layouts.centerXInParent(smallFlag2, tower2Group);
		smallFlag2.setPosition(smallFlag2.getX() + 28, tower2Group.getHeight() - smallFlag2.getHeight() - 18);

		int yOffset = 150;
		tower1Group.setPosition(100, yOffset);
		tower2Group.setPosition(600, yOffset);

		towers.addActor(tower1Group);
		towers.addActor(tower2Group);

		towers.setSize(tower2Group.getRight() + 300, tower1Group.getTop());

		return towers;
	}

	/**
	 * Same structure again. The groups sit at x 100 and 500, raised 125, and the flags rise 5 and
	 * 4 above their groups' tops after right shifts of 5 and 25. There is 200 of width after the
	 * second group.
	 */
	private BaseGroup createFarTowersLayer(Skin skin) {
		BaseGroup towers = new BaseGroup();
		TextureRegion tower = skin.getRegion("Backgrounds/BackgroundSunny/bg_far_tower");

		TextureActor tower1 = new TextureActor(tower);
		TextureActor tower2 = new TextureActor(tower);
		BaseGroup tower1Group = new BaseGroup(0, 0, tower1.getWidth(), tower1.getHeight(), Touchable.disabled, false);
		BaseGroup tower2Group = new BaseGroup(0, 0, tower2.getWidth(), tower2.getHeight(), Touchable.disabled, false);

		AnimationActor smallFlag1 = createFlagActor(skin, "Backgrounds/BackgroundSunny/Flags/Small/");
		AnimationActor smallFlag2 = createFlagActor(skin, "Backgrounds/BackgroundSunny/Flags/Small/");

		tower2.setScale(-1, 1);

		tower1Group.addActor(tower1);
		tower1Group.addActor(smallFlag1);
		tower2Group.addActor(tower2);
		tower2Group.addActor(smallFlag2);

		Layouts.centerXInParent(smallFlag1, tower1Group);
		smallFlag1.setPosition(smallFlag1.getX() + 5, tower1Group.getHeight() - smallFlag1.getHeight() + 5);

		Layouts.centerXInParent(smallFlag2, tower2Group);
		smallFlag2.setPosition(smallFlag2.getX() + 25, tower2Group.getHeight() - smallFlag2.getHeight() + 4);

		int yOffset = 125;
		tower1Group.setPosition(100, yOffset);
		tower2Group.setPosition(500, yOffset);

		towers.addActor(tower1Group);
		towers.addActor(tower2Group);

		towers.setSize(tower2Group.getRight() + 200, tower1Group.getTop());

		return towers;
	}

	/**
	 * Two large trees, one small tree and four bushes. The bushes and the small tree sit 10 up,
	 * and the large trees sit at y 0. The width runs to 90 past the small tree's right edge, and
	 * the height is the first tree's top.
	 */
	private BaseGroup createCloseTreesLayer(Skin skin) {
		BaseGroup trees = new BaseGroup();
		TextureRegion tree = skin.getRegion("Backgrounds/BackgroundSunny/bg_close_tree_1");
		TextureRegion treeSmall = skin.getRegion("Backgrounds/BackgroundSunny/bg_mid_tree");
		TextureRegion bush = skin.getRegion("Backgrounds/BackgroundSunny/bg_close_bush");

		TextureActor tree1 = new TextureActor(tree);
		TextureActor tree2 = new TextureActor(tree);
		TextureActor tree3 = new TextureActor(treeSmall);
		TextureActor bush1 = new TextureActor(bush);
		TextureActor bush2 = new TextureActor(bush);
		TextureActor bush3 = new TextureActor(bush);
		TextureActor bush4 = new TextureActor(bush);

		// The second large tree is given a negative width of the same size, unlike the towers,
		// which use a negative x scale.
		tree2.setWidth(-tree2.getWidth());

		final float bushY = 10f;
		bush1.setPosition(0, bushY);
		tree1.setPosition(40, 0f);
		bush2.setPosition(84, bushY);
		bush3.setPosition(343, bushY);
		tree2.setPosition(358, 0f);
		bush4.setPosition(440, bushY);
		tree3.setPosition(455, bushY);

		trees.addActor(bush1);
		trees.addActor(tree1);
		trees.addActor(bush2);
		trees.addActor(bush3);
		trees.addActor(tree2);
		trees.addActor(bush4);
		trees.addActor(tree3);

		trees.setSize(tree3.getRight() + 90, tree1.getTop());
		return trees;
	}

	/**
	 * Wraps the actor in a full-height group, shifted right by the given offset.
	 */
	public static Actor layer(Actor actor, float offsetPositionX) {
		BaseGroup baseGroup = new BaseGroup(0, 0, actor.getWidth(), 320, Touchable.disabled, false);

		float width = actor.getWidth();
		if (width < offsetPositionX) {
			throw new IllegalArgumentException("Width can not be smaller than offsetPosition :" + width + " of : " + offsetPositionX);
		}
		actor.setX(offsetPositionX);
		baseGroup.addActor(actor);
		baseGroup.setTransform(false);
		return baseGroup;
	}

	@Override
	protected Actor getAnchorPoint(Layer layer) {
		switch (layer) {
			case BEHIND_CLOSE_TREES:
				return closeTreesAnchorPoint;
			case BEHIND_MIDDLE_BRIDGE:
				return midBridgeAnchorPoint;
			case ON_CLOSE_BRIDGE:
				return closeBridgeAnchorPoint;
			case BEHIND_FAR_TOWERS:
				return farTowersAnchorPoint;
			default:
				throw new IllegalStateException("Layer not supported : " + layer);
		}
	}
}
