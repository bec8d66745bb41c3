/*
 * Builds a scrolling sunny backdrop: a ship with a waving flag and three cannons that fire on
 * their own timers, a flock of four flapping birds, and a full-screen overlay that
 * `activatekillAll` slides in and `deactivatekillAll` fades out. `act` scales time by the speed
 * manager's background scale and copies zoom, vertical position and orientation from the game
 * stage camera, so `setGameStageCamera` must be called before the first `act`. `resize` re-centres
 * the ship and birds on the camera's x. The overlay is resized there to 1.5 times the root size.
 */
package com.galrovel.hairdash.game.main;

import static com.badlogic.gdx.math.MathUtils.random;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.graphics.Viewports;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class BackgroundSunnyStage extends AbstractStage {

	private static final int HILLS_Y = 330;
	/**
	 * Ship and bird heights derive from this: the ship sits at 216 and the birds at 228.
	 */
	public static final int SEA_Y = 218;

	/**
	 * Read on every `act`, so it must be set before the stage first acts.
	 */
	private OrthographicCamera gameStageCamera;
	private final EntitiesSpeedManager speedManager;
	private final Group ship;
	private final Group birds;
	private Actor ko;
	/**
	 * Empty actor added first to the root; `addNearTheShip` inserts in front of it, so inserted
	 * actors draw behind the ship, birds and overlay.
	 */
	private final Actor seaAnchor;

	private final Actor killAllBridge;

	private Actor killAllBackground;

	public BackgroundSunnyStage(EntitiesSpeedManager speedManager, Skin skin) {
		this(speedManager, skin, new SpriteBatch());
	}

	public BackgroundSunnyStage(EntitiesSpeedManager speedManager, Skin skin, Batch batch) {
		super(Viewports.createExtendedViewport(), Utility.requireNonNull(batch));
		this.speedManager = speedManager;

		seaAnchor = new Actor();

		TextureActor shipActor = new TextureActor(skin.getRegion("Backgrounds/BackgroundSunny/Ship/ship"));
		// Six frames at 0.2 s each give a 1.2 s flag cycle.
		AnimationActor shipFlag = new AnimationActor(new Animation<TextureRegion>(.2f, new TextureRegion[]{skin.getRegion("Backgrounds/BackgroundSunny/Ship/ship_flag_1"),
				skin.getRegion("Backgrounds/BackgroundSunny/Ship/ship_flag_2"),
				skin.getRegion("Backgrounds/BackgroundSunny/Ship/ship_flag_3"),
				skin.getRegion("Backgrounds/BackgroundSunny/Ship/ship_flag_4"),
				skin.getRegion("Backgrounds/BackgroundSunny/Ship/ship_flag_5"),
				skin.getRegion("Backgrounds/BackgroundSunny/Ship/ship_flag_6")}), true, false, true, 0);


		ship = new BaseGroup(Touchable.disabled, true);
		Layouts.copySize(ship, shipActor);
		// The flag is centred first, then `moveBy` below shifts it right of centre by its own
		// width minus 2 and down by 3.
		Layouts.centerXInParent(shipFlag, ship);

		AnimationActor canon1 = createCanonAnimation(skin);
		AnimationActor canon2 = createCanonAnimation(skin);
		AnimationActor canon3 = createCanonAnimation(skin);
		// Cannons sit at x = 31, 43 and 55 inside the ship group, 6 units below its bottom edge.
		final int cannonOffset = 12;
		final int cannonYOffset = -6;

		canon1.setPosition(31, cannonYOffset);
		canon2.setPosition(canon1.getX() + cannonOffset, cannonYOffset);
		canon3.setPosition(canon2.getX() + cannonOffset, cannonYOffset);

		shipFlag.setY(ship.getTop());
		shipFlag.moveBy((shipFlag.getWidth()) - 2, -3);

		ship.addActor(shipActor);
		ship.addActor(shipFlag);
		ship.addActor(canon1);
		ship.addActor(canon2);
		ship.addActor(canon3);

		// The bird group is 10% wider than the ship, so the birds placed near its right edge
		// extend slightly past the ship.
		birds = new BaseGroup(0, 0, ship.getWidth() * (1.1f), ship.getHeight(), Touchable.disabled, false);


		Array<TextureRegion> bigBirdRegions = new Array<>();
		bigBirdRegions.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Big/1"));
		bigBirdRegions.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Big/2"));
		bigBirdRegions.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Big/3"));
		bigBirdRegions.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Big/4"));
		bigBirdRegions.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Big/5"));
		bigBirdRegions.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Big/6"));

		Array<TextureRegion> smallBirdRegions = new Array<>();
		smallBirdRegions.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Small/1"));
		smallBirdRegions.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Small/2"));
		smallBirdRegions.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Small/3"));
		smallBirdRegions.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Small/4"));
		smallBirdRegions.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Small/5"));
		smallBirdRegions.add(skin.getRegion("Backgrounds/BackgroundSunny/Birds/Small/6"));

		// Each bird gets its own random frame duration between 0.07 and 0.1 s, so the four birds
		// flap out of step.
		AnimationActor bigBird1 = new AnimationActor(new Animation<>(random(0.07f, 0.1f), bigBirdRegions, Animation.PlayMode.LOOP));
		AnimationActor bigBird2 = new AnimationActor(new Animation<>(random(0.07f, 0.1f), bigBirdRegions, Animation.PlayMode.LOOP));

		AnimationActor smallBird1 = new AnimationActor(new Animation<>(random(0.07f, 0.1f), smallBirdRegions, Animation.PlayMode.LOOP));
		AnimationActor smallBird2 = new AnimationActor(new Animation<>(random(0.07f, 0.1f), smallBirdRegions, Animation.PlayMode.LOOP));

		birds.addActor(bigBird1);
		birds.addActor(bigBird2);
		birds.addActor(smallBird1);
		birds.addActor(smallBird2);

		// Big bird 1 and small bird 2 get random positions near the bottom of the group. Big bird
		// 2 and small bird 1 get random positions near the top. Within each pair, one bird goes to
		// the left edge and the other to the right edge.
		bigBird1.setPosition(random(-10, 30), random(0, 20));
		bigBird2.setPosition(random(birds.getWidth() - 30, birds.getWidth() + 10), random(birds.getHeight() - 20, birds.getHeight()));

		smallBird1.setPosition(random(-10, 30), random(birds.getHeight() - 20, birds.getHeight()));
		smallBird2.setPosition(random(birds.getWidth() - 30, birds.getWidth() + 10), random(10, 20));


		ship.setY(SEA_Y - 2);
		birds.setY(SEA_Y + 10);

		killAllBackground = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
		killAllBridge = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
		// Grey copy of the bridge that each frame takes the bridge's visibility, size and position
		// and sits 2 units lower. Because it is added before the bridge, it draws beneath it as a
		// darker lower edge.
		Actor killAllBridgeBot = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {

			@Override
			public void act(float delta) {
				super.act(delta);
				setVisible(killAllBridge.isVisible());
				Layouts.copySize(this, killAllBridge);
				Layouts.copyPosition(this, killAllBridge);
				moveBy(0, -2);
			}
		};
		float greyLevel = .8f;
		killAllBridgeBot.setColor(new Color(greyLevel, greyLevel, greyLevel, 1));
		killAllBackground.setColor(Color.BLACK);

		killAllBackground.setVisible(false);
		killAllBridge.setVisible(false);


		// Add order is draw order: anchor, ship, birds, then the black background, and the bridge
		// with its shadow on top.
		addActor(seaAnchor);
		addActor(ship);
		addActor(birds);
		addActor(killAllBackground);
		addActor(killAllBridgeBot);
		addActor(killAllBridge);

	}

	/**
	 * Each call makes an independent cannon with its own random firing interval, so the three
	 * cannons fire out of sync.
	 */
	private AnimationActor createCanonAnimation(Skin skin) {
		Array<TextureRegion> canonFiring = new Array<>();
		canonFiring.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Fire/1"));
		canonFiring.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Fire/2"));
		canonFiring.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Fire/3"));
		canonFiring.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Fire/4"));
		canonFiring.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Fire/5"));
		canonFiring.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Fire/6"));

		Array<TextureRegion> smoke1 = new Array<>();
		smoke1.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke1/1"));
		smoke1.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke1/2"));
		smoke1.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke1/3"));
		smoke1.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke1/4"));
		smoke1.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke1/5"));
		smoke1.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke1/6"));
		smoke1.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke1/7"));

		Array<TextureRegion> smoke2 = new Array<>();
		smoke2.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke2/1"));
		smoke2.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke2/2"));
		smoke2.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke2/3"));
		smoke2.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke2/4"));
		smoke2.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke2/5"));
		smoke2.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke2/6"));
		smoke2.add(skin.getRegion("Backgrounds/BackgroundSunny/Canons/Smoke2/7"));

			// The firing loop runs every 0.3 + canonDelay seconds. For example, a delay of 4 s
			// fires a ball every 4.3 s.
			float canonDelay = random(3f, 6f);
			// Six frames at 0.05 s give the 0.3 s animation length used below.
			AnimationActor canon = new AnimationActor(new Animation<>(.05f, canonFiring, Animation.PlayMode.LOOP), true, canonDelay);

		final float canonAnimationLength = .3f;
		final float smokeOffset = .1f;

		TextureRegion ballRegion = skin.getRegion("Backgrounds/BackgroundSunny/Ship/cannonball");
		// Each cycle spawns a ball, then spawns smoke 0.2 s later (0.3 − 0.1). It then waits
		// canonDelay + 0.1 s, which completes the 0.3 s firing animation before the idle gap.
		canon.addAction(forever(sequence(
				run(() -> spawnCannonBall(canon, ballRegion)),
				delay(canonAnimationLength - smokeOffset),
				run(() -> spawnSmoke(canon, smoke1, smoke2)),
				delay(canonDelay + smokeOffset)
		)));


		return canon;
	}

	/**
	 * The ball is added to the ship group, so its position is relative to the ship. It starts
	 * horizontally centred on the cannon, 12 units above the cannon's y.
	 */
	private void spawnCannonBall(AnimationActor canon, TextureRegion ballRegion) {
		TextureActor ball = new TextureActor(ballRegion);
		ship.addActor(ball);
		ball.setPosition(canon.getX() + canon.getWidth() / 2 - ball.getWidth() / 2, canon.getY() + 12);

		// The move takes 0.5 s and the scale takes 0.6 s, so the parallel step ends at 0.6 s.
		// After a 0.1 s fade the ball removes itself, so each ball lives 0.7 s.
		ball.addAction(sequence(parallel(
				Actions.moveBy(random(-20, 20), random(80, 120), .5f),
				Actions.scaleTo(2.5f, 2.5f, .6f, Interpolation.pow2In)),
				fadeOut(.1f),
				Actions.removeActor()));


	}

	@SafeVarargs
	private final void spawnSmoke(AnimationActor canon, Array<TextureRegion>... smokes) {
		float smokeAnimationSpeed = (.15f);
		// `random(0, length - 1)` is inclusive, so with the two smoke arrays either one is picked
		// with equal chance.
		AnimationActor smoke = new AnimationActor(new Animation<>(smokeAnimationSpeed, smokes[random(0, smokes.length - 1)]), true, true, false, 0);
		// Every smoke array has seven frames, so this is 0.15 × 7 = 1.05 s.
		float smokeAnimationLength = smokeAnimationSpeed * 7;

		ship.addActor(smoke);
		smoke.setPosition(canon.getX() + canon.getWidth() / 2 - smoke.getWidth() / 2, canon.getY() + 12);

		// Alpha starts at 0 so the 0.1 s fade-in is visible. The fade-out begins at 0.85 s and
		// ends at 1.05 s, together with the last frame.
		smoke.getColor().a = 0;
		smoke.addAction(Actions.fadeIn(.1f));
		smoke.addAction(Actions.delay(smokeAnimationLength - .2f, Actions.fadeOut(.2f)));
	}

	/**
	 * Clearing actions first stops a slide or fade that is still running, which would otherwise
	 * fight the new position and alpha.
	 */
	void activatekillAll() {
		killAllBackground.clearActions();
		killAllBridge.clearActions();
		Layouts.centerX(killAllBackground, getRoot());
		Layouts.centerX(killAllBridge, killAllBackground);
		killAllBridge.setY(115);

		// This hides every root child, including the ship, birds and any actor added near the
		// ship. The bridge shadow hides too, but it re-syncs to the bridge on the next `act`.
		for (Actor actor : getRoot().getChildren()) {
			actor.setVisible(false);
		}

		killAllBackground.setVisible(true);
		killAllBridge.setVisible(true);
		// Alpha is forced back to 1 because a previous `deactivatekillAll` fade leaves it at 0.
		killAllBackground.getColor().a = 1;
		killAllBridge.getColor().a = 1;
		// The bridge starts one width plus 2 to the right and slides back to centre over 0.4 s
		// with exponential ease-in.
		killAllBridge.moveBy(killAllBridge.getWidth() + 2, 0);
		killAllBridge.addAction(Actions.moveBy(-(killAllBridge.getWidth() + 2), 0, .4f, Interpolation.exp10In));
	}

	/**
	 * Only the ship and birds are made visible again. The overlay fades over 0.4 s and then hides,
	 * and the shadow follows the bridge's visibility.
	 */
	void deactivatekillAll() {
		killAllBackground.clearActions();
		killAllBridge.clearActions();
		ship.setVisible(true);
		birds.setVisible(true);
		killAllBridge.addAction(sequence(fadeOut(.4f), visible(false)));
		killAllBackground.addAction(sequence(fadeOut(.4f), visible(false)));

	}

	public void setGameStageCamera(OrthographicCamera gameStageCamera) {
		this.gameStageCamera = gameStageCamera;
	}

	@Override
	public void resize(int screenWidth, int screenHeight) {
		super.resize(screenWidth, screenHeight);
		// Both overlays copy the root size, then the bridge is flattened to a 9-unit strip. Both
		// are scaled by 1.5 so they overflow the visible area.
		Layouts.copySize(killAllBackground, getRoot());
		Layouts.copySize(killAllBridge, getRoot());
		killAllBridge.setHeight(9);
		Layouts.scaleSize(killAllBackground, 1.5f);
		Layouts.scaleSize(killAllBridge, 1.5f);

		// this line alignes the ship to the center
		float x = getCamera().position.x;
		getCamera().update();
		ship.setX(x - ship.getWidth() / 2);
		birds.setX(x - birds.getWidth() / 2);
		ship.moveBy(-15, 0);
		birds.moveBy(-15, 0);
		// The ship's x just changed, so the actor beside it must follow.
		if (ko != null)
			layoutKO();
	}


	@Override
	public void act(float delta) {
		// Scaling delta slows or speeds every action here, including cannon timers, bird flaps and
		// overlay slides, together with the background speed.
		super.act(delta * speedManager.getBackgroundScale());
		OrthographicCamera camera = (OrthographicCamera) getCamera();
		// Only zoom, y, direction and up are mirrored, so vertical camera motion matches the game
		// stage while x stays fixed.
		camera.zoom = gameStageCamera.zoom;
		camera.position.y = gameStageCamera.position.y;
		camera.direction.set(gameStageCamera.direction);
		camera.up.set(gameStageCamera.up);
		camera.update();
	}

	/**
	 * Null is ignored. Only the latest actor is kept in `ko`, and that is the one re-laid on
	 * resize.
	 */
	public void addNearTheShip(Actor ko) {
		if (ko == null)
			return;
		this.ko = ko;
		getRoot().addActorBefore(seaAnchor, ko);
		layoutKO();
	}

	/**
	 * Places the actor 10 units right of the ship's right edge. `resize` and `addNearTheShip` keep
	 * it there.
	 */
	private void layoutKO() {
		ko.setX(ship.getRight() + 10);
	}
}
