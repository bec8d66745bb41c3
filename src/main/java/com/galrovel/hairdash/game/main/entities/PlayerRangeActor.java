/*
 * Draws the player's attack-range gauge: a translucent bar centred on the player, a red bar and a
 * blue bar that stretch toward the nearest enemy on the right and on the left, pulsing arrows
 * beside the player, and rows of small circles that flash outward on each side. The constructor
 * builds the pieces, hides most of them and registers the actor with the player as an
 * inputs-and-score observer. Every frame, act follows the player and resizes the bars from
 * rangeToClosestEnemy, unless hide() has been called. The missed-attack callbacks flash that
 * side's circles, and hide() / show() toggle the whole group.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerInputsAndScoreObserverFactory;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class PlayerRangeActor extends BaseGroup implements PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver {
	private static final int RANGE_HEIGHT_REFACTOR_OFFSET = 7;
	static final float HEIGHT = 22;
	private static final int PLACEHOLDER_OFFSET = 5;
	private static final float UNIT_VALUE = 1f;
	/**
	 * Opaque white, applied to the circle rows so they draw with the region's own colours.
	 */
	private static final Color COLOR = new Color(UNIT_VALUE, UNIT_VALUE, UNIT_VALUE, UNIT_VALUE);
	private final Player player;
	private final TextureActor redRangeBar;
	private final TextureActor blueRangeBar;
	private final TextureActor rangeBar;
	private final TextureActor leftRoadArrow;
	private final TextureActor rightRoadArrow;
	private final TextureActor leftRoadCross;
	private final TextureActor rightRoadCross;
	private final Array<TextureActor> rightRoadCrosses;
	private final Array<TextureActor> leftRoadCrosses;
	/**
	 * Set only by hide() and cleared only by show(); while true, act skips all per-frame tracking.
	 */
	private boolean hide;
	private static final float ARROW_Y = 6f;
	/**
	 * Pixel height of the circle region, used to lower the first circle in crossesAppearAction.
	 */
	private final float baseHeight;

	PlayerRangeActor(final Player player, final Skin skin) {
		super(0, 0, 0, 0, Touchable.disabled, false);
		this.player = player;
		TextureAtlas.AtlasRegion redRangeBarTex = (TextureAtlas.AtlasRegion) skin.getRegion("UI/GameUI/range_gauge");
		TextureAtlas.AtlasRegion blueRangeBarTex = (TextureAtlas.AtlasRegion) skin.getRegion("UI/GameUI/range_gauge");
		TextureAtlas.AtlasRegion rangeArrow = (TextureAtlas.AtlasRegion) skin.getRegion("UI/GameUI/range_road_arrow");
		TextureAtlas.AtlasRegion rangeCircle = (TextureAtlas.AtlasRegion) skin.getRegion("UI/GameUI/range_road_circle");
		TextureAtlas.AtlasRegion rangeCross = (TextureAtlas.AtlasRegion) skin.getRegion("UI/GameUI/range_road_circle");
		baseHeight = rangeCross.getRegionHeight();
		// Half-span of the background bar, which runs from -width to +width; e.g. a range of 150
		// gives width 140 and a bar 280 wide starting at x = -140.
		float width = player.getRange() - 10;
		rightRoadCrosses = new Array<>();
		leftRoadCrosses = new Array<>();
		int arrowX = 24;
		Color fromColor = new Color(0.988f, 0.964f, 0.784f, 0.8f);
		Color toColor = new Color(0f, 0f, 0f, 0.8f);

		rangeBar = new TextureActor(-width, PLACEHOLDER_OFFSET, redRangeBarTex);
		redRangeBar = new TextureActor(0, PLACEHOLDER_OFFSET, redRangeBarTex);
		blueRangeBar = new TextureActor(0, PLACEHOLDER_OFFSET, blueRangeBarTex);

		// Left pieces mirror the right ones: x is shifted by the region width and scaleX -1 below
		// flips them, so they extend leftward from -arrowX.
		leftRoadArrow = new TextureActor(-arrowX - rangeArrow.originalWidth, ARROW_Y, rangeArrow);
		leftRoadCross = new TextureActor(-arrowX - rangeCross.originalWidth, ARROW_Y, rangeCircle);
		rightRoadArrow = new TextureActor(arrowX, ARROW_Y, rangeArrow);
		rightRoadCross = new TextureActor(arrowX, ARROW_Y, rangeCircle);

		leftRoadArrow.setScaleX(-1);
		leftRoadCross.setScaleX(-1);
		leftRoadArrow.setColor(Color.BLACK);
		leftRoadCross.setColor(Color.BLACK);
		rightRoadArrow.setColor(Color.BLACK);
		rightRoadCross.setColor(Color.BLACK);

		leftRoadArrow.getColor().a = 0.8f;
		leftRoadCross.getColor().a = 0.8f;
		rightRoadArrow.getColor().a = 0.8f;
		rightRoadCross.getColor().a = 0.8f;

		float xOffset = 5.f;
		// Each loop pass is a parallel that ends when its longer child does. The colour fades 0.5
		// s to fromColor and 0.5 s to toColor, while the 5 px outward nudge and return take 0.8 s,
		// so the arrow rests 0.2 s in every 1 s cycle.
		leftRoadArrow.addAction(
				Actions.forever(Actions.parallel(Actions.sequence(Actions.color(fromColor, 0.5f), Actions.color(toColor, 0.5f)),
						Actions.sequence(Actions.moveBy(-xOffset, 0, 0.4f), Actions.moveBy(xOffset, 0, 0.4f)))));
		rightRoadArrow.addAction(
				Actions.forever(Actions.parallel(Actions.sequence(Actions.color(fromColor, 0.5f), Actions.color(toColor, 0.5f)),
						Actions.sequence(Actions.moveBy(xOffset, 0, 0.4f), Actions.moveBy(-xOffset, 0, 0.4f)))));
		leftRoadCross.setColor(fromColor);
		rightRoadCross.setColor(fromColor);

		blueRangeBar.setVisible(false);
		redRangeBar.setVisible(false);
		leftRoadArrow.setVisible(false);
		rightRoadArrow.setVisible(false);
		addActor(rangeBar);
		addActor(redRangeBar);
		addActor(blueRangeBar);
		addActor(leftRoadArrow);
		addActor(rightRoadArrow);
		addActor(leftRoadCross);
		addActor(rightRoadCross);

		float space = 4;
		// Circles per side, capped by a 400 px span and reduced by two; e.g. width 140 and a 10 px
		// region give floor(140 / 14) - 2 = 8. A zero or negative count builds no circles.
		int crossNumber = MathUtils.floor(Math.min(width, 400) / (rangeCross.originalWidth + space)) - 2;
		for (int i = 0; i < crossNumber; i++) {
			TextureActor leftCross = new TextureActor(-arrowX - rangeCross.originalWidth - (i * (rangeCross.originalWidth + space)),
					ARROW_Y, rangeCross);
			TextureActor rightCross = new TextureActor(arrowX + (i * (rangeCross.originalWidth + space)), ARROW_Y, rangeCross);
			leftCross.setColor(COLOR);
			rightCross.setColor(COLOR);
			leftCross.setScaleX(-1);
			leftCross.setVisible(false);
			rightCross.setVisible(false);
			leftRoadCrosses.add(leftCross);
			rightRoadCrosses.add(rightCross);
			// The last, outermost circle on each side is scaled to double size.
			if (i == crossNumber - 1) {
				Layouts.scaleSize(leftCross, 2);
				Layouts.scaleSize(rightCross, 2);
			}
			addActor(leftCross);
			addActor(rightCross);
		}
		// Reversed so index 0 holds the outermost, doubled circle, which crossesAppearAction
		// handles separately.
		leftRoadCrosses.reverse();
		rightRoadCrosses.reverse();
		rangeBar.setWidth(width * 2);
		rangeBar.setColor(UNIT_VALUE, UNIT_VALUE, UNIT_VALUE, 0.3f);
		// Red and blue bars cycle between two colours each second; act then forces their alpha to
		// 0.8 every frame.
		redRangeBar.addAction(Actions.forever(Actions.sequence(Actions.color(ColorConstants.RANGE_ACTOR_TOP_RIGHT_RED, 0.5f),
				Actions.color(ColorConstants.RIGHT_RED, 0.5f))));
		blueRangeBar.addAction(Actions.forever(Actions.sequence(Actions.color(ColorConstants.RANGE_ACTOR_TOP_LEFT_BLUE, 0.5f),
				Actions.color(ColorConstants.LEFT_BLUE, 0.5f))));
		// Registering last means callbacks can only reach this actor once every child exists.
		setPosition(player.getX(), player.getY() - ARROW_Y);
		player.addInputsAndScoreObserver(this);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (hide) {
			return;
		}
		// lock range bar to player
		setX(player.getX() - getWidth() / 2.f);

		// A result of -1 means no enemy on that side, and that side's bar is then hidden.
		int rightRange = player.rangeToClosestEnemy(Direction.RIGHT);
		int leftRange = player.rangeToClosestEnemy(Direction.LEFT);

		leftRoadArrow.setVisible(false);
		rightRoadArrow.setVisible(false);
		leftRoadCross.setVisible(false);
		rightRoadCross.setVisible(false);

		int xOffset = 10;
		if (rightRange != -1) {
			redRangeBar.setVisible(true);
			// The bar ends 5 px short of the enemy: rightRange - 10 + 5, e.g. 100 gives 95. That
			// side's circles are hidden at once because an enemy is in reach.
			redRangeBar.setWidth(rightRange - xOffset + xOffset / 2);
			rightRoadArrow.setVisible(true);
			crossesDisappear(rightRoadCrosses);
		} else {
			rightRoadCross.setVisible(true);
			redRangeBar.setVisible(false);
		}
		if (leftRange != -1) {
			blueRangeBar.setVisible(true);
			// Same 5 px margin, but negated for the left side: leftRange 100 gives -95.
			blueRangeBar.setWidth(-leftRange + xOffset - (xOffset / 2));
			leftRoadArrow.setVisible(true);
			crossesDisappear(leftRoadCrosses);
		} else {
			leftRoadCross.setVisible(true);
			blueRangeBar.setVisible(false);
		}
		// Runs after super.act, so it overrides whatever alpha the colour actions set this frame.
		blueRangeBar.getColor().a = 0.8f;
		redRangeBar.getColor().a = 0.8f;

		leftRoadCross.setVisible(false);
		rightRoadCross.setVisible(false);
	}

	/**
	 * Idempotent; hides the group and freezes its per-frame tracking until show().
	 */
	void hide() {
		if (hide) {
			return;
		}
		hide = true;
		setVisible(false);
	}

	/**
	 * Has no effect unless hide() was called first.
	 */
	void show() {
		if (!hide) {
			return;
		}
		hide = false;
		setVisible(true);
	}

	/**
	 * Cancels running actions, drops the group 25 px and makes it transparent. After 0.2 s it
	 * swings back up over 0.5 s while fading in over 0.2 s, and 0.5 s into that the background bar
	 * becomes visible and fades to full alpha over 0.1 s.
	 */
	public void appearAction() {
		clearActions();
		int yOffset = 25;
		moveBy(0, -yOffset);
		getColor().a = 0;
		rangeBar.setVisible(false);

		addAction(Actions.delay(0.2f, Actions.parallel(Actions.moveBy(0, yOffset, 0.5f, Interpolation.swingOut),
				Actions.fadeIn(0.2f), Actions.delay(0.5f, Actions.run(() -> rangeBar.addAction(Actions.sequence(Actions.visible(true), Actions.fadeIn(0.1f))))))));
	}

	@Override
	public void onScoreIncreased(int amount, int totalScore) {

	}

	@Override
	public void onLeftAttackMissed() {
		// A miss on one side flashes that side's row of circles.
		crossesAppearAction(leftRoadCrosses);
	}

	@Override
	public void onRightAttackMissed() {
		crossesAppearAction(rightRoadCrosses);
	}

	@Override
	public void onLeftAttackLanded() {

	}

	@Override
	public void onRightAttackLanded() {

	}

	/**
	 * Restarts the flash for every circle at once: each becomes transparent at ARROW_Y, fades in
	 * over 0.025 s and is hidden after size × 0.004 s plus 0.2 s, so 8 circles stay up 0.232 s.
	 * With yOffset 0 the moveBy step does not move anything.
	 */
	private void crossesAppearAction(Array<TextureActor> crosses) {
		for (int i = 0; i < crosses.size; i++) {
			TextureActor roadCross = crosses.get(i);
			roadCross.clearActions();
			roadCross.getColor().a = 0;
			int yOffset = 0;
			float delay = 0.004f;
			roadCross.setY(ARROW_Y + yOffset);
			// Index 0 is the outermost, doubled circle; it alone is lowered by half the base
			// height.
			if (i == 0) {
				roadCross.setY(ARROW_Y + yOffset - (baseHeight / 2.f));
			}
			float realDelay = 0;
			roadCross.addAction(Actions.parallel(Actions.delay((crosses.size) * delay, Actions.sequence(Actions.delay(0.2f), Actions.visible(false))),
					Actions.delay(realDelay), Actions.moveBy(0, -yOffset, 0.1f),
					Actions.sequence(Actions.delay(realDelay), Actions.visible(true), Actions.fadeIn(0.025f))));
		}
	}

	/**
	 * Cancels any running flash and hides the circles immediately; act calls this each frame for
	 * every side that has an enemy in range.
	 */
	private void crossesDisappear(Array<TextureActor> crosses) {
		for (TextureActor roadCross : crosses) {
			roadCross.clearActions();
			roadCross.setVisible(false);
		}
	}
}
