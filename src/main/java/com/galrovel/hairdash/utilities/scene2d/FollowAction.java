/*
 * A scene2d action that pins its target actor to another actor's position plus an offset on every
 * update. It can keep itself from ending.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

public class FollowAction extends TemporalAction {
	private Actor followed;
	private float offsetX, offsetY;
	private boolean isInfinite;

	/**
	 * Must be set before the action first updates, because update reads the followed actor's
	 * position.
	 */
	void setFollowed(Actor followed) {
		this.followed = followed;
	}

	void setInfinite(boolean infinite) {
		isInfinite = infinite;
	}

	void setOffsetX(float offsetX) {
		this.offsetX = offsetX;
	}

	void setOffsetY(float offsetY) {
		this.offsetY = offsetY;
	}

	@Override
	protected void update(float percent) {
		if (isInfinite) {
			// Pushes the duration 100 s past the current time on every update, so the action never
			// reaches its end.
			setDuration(getTime() + 100);
		}
		actor.setPosition(followed.getX() + offsetX, followed.getY() + offsetY);
	}
}
