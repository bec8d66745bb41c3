/*
 * Scene2d action recipes for items that fly and bob. A FloatActor holds one child actor. The
 * group's actions move and fade it, while the child bobs vertically inside the group. Coin-style
 * motions are split into appear and leave steps so a caller can hold items in between. Reward
 * labels come from a pool and have a full rise-hold-fade routine or separate appear and leave
 * halves. Each routine ends by running the caller's completion.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class FloatActionUtilities {
	public static class FloatActor extends BaseGroup {

		private final Actor actor;

		public FloatActor(Actor actor) {
			// The group is sized to the child so the center origin used for scaling matches the
			// child.
			super(0, 0, 0, 0, Touchable.disabled, true);
			this.actor = Utility.requireNonNull(actor);
			setSize(this.actor.getWidth(), this.actor.getHeight());
			addActor(this.actor);
		}

		private void _float() {
			// Clearing actions and resetting the position keeps repeated calls from stacking
			// offsets.
			actor.clearActions();
			actor.setPosition(0, 0);
			float duration = 0.25F;
			// Magnitude is 2 to 2.5 with a random sign, and each half swing takes 0.25 s. The
			// random start delay of up to 0.025 s keeps items out of step.
			float yOffset = (MathUtils.randomBoolean() ? -1 : 1) * MathUtils.random(2f, 2.5f);
			actor.addAction(Actions.delay(MathUtils.random(0.025F), Actions.forever(Actions.sequence(
						Actions.moveBy(0, yOffset, duration),
						Actions.moveBy(0, -yOffset, duration)
					))
				)
			);
		}
	}

	public static void floatAction(int nb, FloatActor actor, Runnable completion, float firstXStep, float firstYStep, float goalX,
	                               float goalY) {
		floatAction(nb, actor, completion, firstXStep, firstYStep, goalX, goalY, 0.2f, 0.1f);
	}

	public static void floatAction(int nb, FloatActor actor, Runnable completion, float firstXStep, float firstYStep,
	                               float goalX, float goalY, float timeOfTravel, float delayBeforeTravelling) {
		actor.setVisible(true);
		actor.setOrigin(Align.center);
		actor.setScale(0);
		actor.toFront();

		// With the default travel time 0.2 this gives a 0.18 s wait, then a 0.02 s fade that ends
		// as the move arrives.
		float delayOut = timeOfTravel - 0.02F;

		// nb staggers items. For nb = 4 the start delay is 0.06 to 0.12 s and the hold is 0.08 s
		// longer. The bobbing keeps running on the child during the final travel.
		actor.addAction(sequence(
				delay(nb * MathUtils.random(0.015f, 0.03f)),
				parallel(
						scaleTo(1, 1, 0.1f),
						sequence(
								moveTo(firstXStep, firstYStep, 0.34f, Interpolation.exp5Out),
								run(actor::_float),
								delay(delayBeforeTravelling + nb * 0.02F)
						)
				),
				parallel(
						moveTo(goalX, goalY, timeOfTravel, Interpolation.exp5In),
						delay(delayOut, fadeOut(timeOfTravel - delayOut))
				),
				run(completion))
		);
	}

	static void goldFloatAction(FloatActor gold, float firstXStep, float firstYStep) {
		gold.setVisible(true);
		gold.getColor().a = 0;
		gold.toFront();
		// Fades in from alpha 0 instead of scaling, and has no completion. The item stays bobbing
		// until goldLeaveAction moves it.
		gold.addAction(sequence(
				delay(MathUtils.random(0.05F)),
				parallel(
						fadeIn(0.1f),
						sequence(
								moveTo(firstXStep, firstYStep, 0.34f, Interpolation.circleOut),
								run(gold::_float)
						)
				))
		);
	}

	static void goldLeaveAction(FloatActor gold, Runnable completion, float goalX, float goalY) {
		// Clears only the group's actions, so the child's bobbing continues while the group moves
		// away.
		gold.clearActions();
		gold.addAction(sequence(
				parallel(
						moveTo(goalX, goalY, 0.4f, Interpolation.exp5Out),
						delay(0.3f, fadeOut(0.1f))
				),
				run(completion)));
	}

	public static Pool<LabelShaded> createGoldLabelPool() {
		BitmapFont font = null;
		// Starts with capacity 2. All pooled labels share one style and one shadow color, black at
		// 20% alpha.
		return new Pool<LabelShaded>(2) {

			private Color shadowColor = new Color(0, 0, 0, 0.2f);
			private Label.LabelStyle style = new Label.LabelStyle(font, Color.WHITE);

			@Override
			protected LabelShaded newObject() {
				return new LabelShaded("xx", style, shadowColor, -1, -1);
			}
		};
	}

	public static void goldLabelAction(int rewardAmount, LabelShaded label, float yOffset, Runnable completion) {
		// Pooled labels are reused, so old actions are cleared first.
		label.clearActions();
		label.setText("+" + rewardAmount);
		label.toFront();
		label.setColor(ColorConstants.FONT_YELLOW_1);
		// Alpha is zeroed after the color is set so the label starts invisible and fades in. For
		// 25 the text is "+25".
		label.getColor().a = 0;
		// The whole routine takes 1.15 s: a 0.15 s delay, a 0.4 s rise, a 0.3 s hold, then a 0.3 s
		// rise of 60 while fading out.
		label.addAction(
				sequence(
					delay(0.15F),
					parallel(
							moveBy(0, yOffset, 0.4F, Interpolation.swingOut),
							fadeIn(0.2f)
					),
					delay(0.3f),
					parallel(
							fadeOut(0.2f),
							moveBy(0, 60, 0.3F)
					),
					run(completion)
				)
		);
	}

	/**
	 * The first half of goldLabelAction, with no completion.
	 */
	static void goldLabelAppearAction(int rewardAmount, LabelShaded label, float yOffset) {
		label.clearActions();
		label.setText("+" + rewardAmount);
		label.toFront();
		label.setColor(ColorConstants.FONT_YELLOW_1);
		label.getColor().a = 0;
		label.addAction(
				sequence(
						delay(0.15F),
						parallel(
								moveBy(0, yOffset, 0.4F, Interpolation.swingOut),
								fadeIn(0.2f)
						)
				)
		);
	}

	/**
	 * The second half of goldLabelAction. It fades from whatever alpha the label has.
	 */
	static void goldLabelLeaveAction(LabelShaded label, Runnable completion) {
		label.clearActions();
		label.addAction(sequence(
				parallel(
						fadeOut(0.2f),
						moveBy(0, 60, 0.3F)
				),
				run(completion)
		));
	}
}
