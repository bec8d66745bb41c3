/*
 * Base for a full-size overlay layer. Its tinted background swallows every touch-down so layers
 * behind get none, and an invisible blocker actor kept above all children can cut off their input.
 * show fades the background to its tint, then fades the whole layer in, enables touch and calls
 * setNewMainResizableShown through resizableShown. hideAction calls showLastResizableShown, fades
 * out, runs the caller's lock release and then removes the layer.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.constants.ColorConstants;

public abstract class AbstractResizable extends Layer.Resizable {

	protected final static Color BACKGROUND_COLOR = ColorConstants.BACKGROUND_BROWN;
	protected final static float FADE_IN_DURATION = 0.1f;
	protected final TextureActor background;
	/**
	 * While touchable this blocker covers the whole layer and takes every hit meant for the
	 * children beneath it.
	 */
	private final Actor toucheDisable;

	protected AbstractResizable(Skin skin) {
		this(skin, BACKGROUND_COLOR);
	}

	protected AbstractResizable(Skin skin, Color backgroundColor) {
		super(Touchable.enabled);
		background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
		// The blocker is created before the first addActor call, because the override below brings
		// it to the front on every add.
		toucheDisable = new Actor();
		background.setColor(backgroundColor);
		Layouts.copySize(this, background);
		Layouts.copySize(toucheDisable, background);
		background.addListener(new InputListener() {
			// Touch down catches all touches so menus behind are not touched
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});
		background.setTouchable(Touchable.enabled);
		toucheDisable.setTouchable(Touchable.disabled);
		addActor(background);
		addActor(toucheDisable);
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		// This keeps the blocker above anything added later; without it, new children would sit on
		// top of the blocker and stay touchable.
		toucheDisable.toFront();
	}

	public void hideAction(Runnable releaseLock) {
		showLastResizableShown();
		clearActions();
		addAction(Actions.sequence(Actions.fadeOut(FADE_IN_DURATION), Actions.run(releaseLock), Actions.removeActor()));
	}

	protected void setInnerTouches(Touchable touchable) {
		// The mapping is inverted: enabling inner touches disables the blocker so hits fall
		// through to the children, and disabling them does the reverse.
		toucheDisable.setTouchable(touchable.equals(Touchable.enabled) ? Touchable.disabled : Touchable.enabled);
	}

	@Override
	public void resize(float width, float height) {
		setSize(width, height);
		Layouts.copySize(background, this);
		Layouts.copySize(toucheDisable, this);
	}

	protected void resizableShown() {
		setNewMainResizableShown();
	}

	@Override
	public void show() {
		clearActions();
		// The background's tinted alpha is saved, set to zero and animated back. The layer stays
		// untouchable until its own fade-in, after the same delay, has finished.
		float alpha = background.getColor().a;
		setTouchable(Touchable.disabled);
		background.getColor().a = 0;
		background.addAction(Actions.alpha(alpha, FADE_IN_DURATION));
		addAction(Actions.sequence(Actions.delay(FADE_IN_DURATION), Actions.fadeIn(0.2f), Actions.touchable(Touchable.enabled), Actions.run(this::resizableShown)));
	}
}
