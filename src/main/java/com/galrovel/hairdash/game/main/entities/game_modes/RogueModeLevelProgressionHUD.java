/*
 * Progress HUD for the level-based rogue mode: a "LEVEL n" title at the top-left and a centred
 * timer. On every act, the timer reads timerSupplier and splits the value into large whole seconds
 * and a smaller two-digit fraction. The timer starts transparent and fades in after the barrier's
 * lock action. Scores are ignored.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

class RogueModeLevelProgressionHUD extends BaseRogueModeProgressionHUD {
	RogueModeLevelProgressionHUD(int level, Supplier<Float> timerSupplier, CompletionBarrierAction timerAppearBarrier, Skin skin) {
		super(skin);
		HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
		CustomLabel title = UIS.boldOutlineText70("LEVEL " + level, ColorConstants.FONT_YELLOW_1);
		CustomLabel timer = UIS.boldOutlineText140("00", Color.WHITE);
		CustomLabel timerMillis = UIS.boldOutlineText70(":00", Color.WHITE);


		// Each act formats the seconds with two decimals in the default locale, then splits on
		// that locale's decimal separator. '.' is escaped because split takes a regex. For
		// example, 12.5 becomes "12.50", then "12" and "50". If the separator is not found, both
		// labels keep their previous text.
		timer.setOnAct(t -> {
			String timerText = timeToFormattedString(timerSupplier.get());
			char sep = new DecimalFormat().getDecimalFormatSymbols().getDecimalSeparator();
			String regex = sep == '.' ? "\\." : "" + sep;
			String[] tokens = timerText.split(regex);
			if (tokens.length < 2) return;
			timer.setText(tokens[0]);
			timerMillis.setText(tokens[1]);
		});

		BaseGroup milliGroup = new BaseGroup(0, 0, timerMillis.getWidth(), timerMillis.getHeight(), Touchable.disabled, false);
		milliGroup.addActor(timerMillis);
		Table finalTimer = new Table();
		finalTimer.add(timer).right();
		// The seconds cell is right-aligned; the fraction cell is left- and bottom-aligned with 15
		// units of bottom padding.
		finalTimer.add(milliGroup).left().bottom().padBottom(15f);

		Table table = new Table();
		table.setFillParent(true);
		table.left().top().padLeft(4f).padTop(0f);
		table.defaults().left().top();
		table.add(title).row();

		Table tableTimer = new Table();
		tableTimer.setFillParent(true);
		tableTimer.top().padTop(10f);
		tableTimer.defaults().top();
		tableTimer.add(finalTimer);

		addActor(table);
		addActor(tableTimer);

		finalTimer.getColor().a = 0;
		// The sequence waits on the barrier's lock action, runs an empty step, then fades the
		// timer in over 0.1 s.
		finalTimer.addAction(Actions.sequence(
				timerAppearBarrier.lock(),
				Actions.run(() -> { }),
				Actions.fadeIn(.1f)));
	}

	/**
	 * The "0.00" pattern always gives at least one integer digit and exactly two fraction digits,
	 * using the default locale's symbols; 3.456 becomes "3.46".
	 */
	private String timeToFormattedString(float seconds) {
		return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance()).format(seconds);
	}

	@Override
	public void updateScore(int score) { }
}
