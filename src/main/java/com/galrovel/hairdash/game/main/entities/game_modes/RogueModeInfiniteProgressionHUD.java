/*
 * Progress HUD for the infinite rogue mode: a large centred score at the top and, outside arcade
 * builds, a gold icon with its count at the left. The score table starts transparent and fades in
 * only after the action from scoreAppearBarrier.lock() finishes. Each updateScore spawns a
 * floating "+n" popup at a random spot near the score and bounces the score label. Both effects
 * grow with how far the gain exceeds scoreMultiplier, within caps. onStageGoldUpdated only updates
 * the gold count, and onNewStage does nothing.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class RogueModeInfiniteProgressionHUD extends BaseRogueModeProgressionHUD {
	private final ScalableLabel score;
	private final Table tableTop;
	private final int scoreMultiplier;
	private final BitmapFontWrap fontForPoints;
	private final CustomLabel gold;

	RogueModeInfiniteProgressionHUD(int scoreMultiplier, CompletionBarrierAction scoreAppearBarrier, Skin skin) {
		super(skin);
		this.scoreMultiplier = scoreMultiplier;
		fontForPoints = FontManager.getInstance().get("changa_bold_outline_70.fnt");
		HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
		BitmapFontWrap font = FontManager.getInstance().get("changa_extrabold_outline_140.fnt");

		score = new ScalableLabel(font, font.getSize()).setText("0").color(ColorConstants.FONT_YELLOW_1);
		score.setAlignment(Align.center);
		// With transform on and the origin at the bottom centre, bounce scaling grows the score up
		// and outward from its baseline rather than from its corner.
		score.setTransform(true);
		score.setOrigin(Align.bottom);

		gold = UIS.boldOutlineText70("0", ColorConstants.FONT_YELLOW_1);
		Actor goldIcon = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Common/icon_gold_no_shadow"), .7f);

		HorizontalGroup goldGroup = new HorizontalGroup().space(15f);
		goldGroup.addActor(goldIcon);
		goldGroup.addActor(Layouts.container(gold).padBottom(15f));

		Table table = new Table();
		table.setFillParent(true);
		table.left().top().padLeft(40f).padTop(195f);
		table.defaults().left().top();
		// Arcade builds omit the gold row entirely, and the left table stays empty.
		if (!ServiceProvider.get(GameConfiguration.class).isArcadeBuild()) {
			table.add(goldGroup).row();
		}

		tableTop = new Table();
		tableTop.setFillParent(true);
		tableTop.top().padTop(20f);
		tableTop.defaults().top();
		tableTop.add(score).growX().row();

		addActor(table);
		addActor(tableTop);

		// The table starts at alpha 0. Its sequence holds at the barrier's lock action, then fades
		// in over 0.1 s.
		tableTop.getColor().a = 0;
		tableTop.addAction(Actions.sequence(
				scoreAppearBarrier.lock(),
				Actions.fadeIn(.1f)));
	}

	@Override
	void onNewStage(int stageNumber) { }

	@Override
	public void updateScore(int score) {
		// The gain is read back from the label text, so the label must hold a plain integer.
		// Example: multiplier 10, score 50→80 gives realDifference 30 and difference 20. The popup
		// then scales to min(1 + 0.5, 1.5) = 1.5 and the score bounce to min(1.1 + 0.5, 1.3) =
		// 1.3.
		int realDifference = score - Integer.parseInt(this.score.getText());
		int difference = realDifference - scoreMultiplier;

		ScalableLabel pointsAddition = new ScalableLabel("+" + realDifference, fontForPoints, fontForPoints.getSize()).color(Color.GOLD);
		pointsAddition.setTransform(true);
		ActionBuilders.prepareBouncyGrowApparition(pointsAddition);
		addActor(pointsAddition);
		// The popup's x is random from 10 units left of the score (less the popup's width) to 10
		// past its right edge. Its y is random from 10 below the score's y to 30 above it.
		pointsAddition.setPosition(MathUtils.random(this.score.getX() - 10 - pointsAddition.getWidth(), this.score.getRight() + 10),
				MathUtils.random(this.score.getY() - 10, this.score.getY() + 30));
		pointsAddition.addAction(Actions.sequence(
				ActionBuilders.bouncyGrowApparition(Math.min(1f + 0.025f * difference, 1.5f)),
				Actions.delay(.1f),
				Actions.fadeOut(.05f),
				Actions.removeActor()));

		// Clearing actions and resetting the scale drops any unfinished bounce, so quick
		// successive updates always start from scale 1. The table is laid out again after the text
		// change, before the new bounce starts.
		this.score.clearActions();
		this.score.setScale(1f);
		this.score.setText(String.valueOf(score));
		tableTop.layout();
		this.score.addAction(ActionBuilders.fastBounceGrow(Math.min(1.1f + 0.025f * difference, 1.3f), 1));
	}

	@Override
	public void onStageGoldUpdated(int gold) {
		this.gold.setText(gold);
	}
}
