/*
 * Builds a short floating score popup above a tracked position. It holds a counter that ticks up
 * to the points earned, plus an optional "Boat Dodge!" caption and an optional cyan "bonus!" line,
 * all stacked in one untouchable group. The group gets a random tilt, slides up 40 units while it
 * fades in, holds, then fades out and removes itself. The caller only needs to add the returned
 * actor to a parent. The caption colour depends on the combo count and on whether points exceed
 * 20.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.IncrementalCounter;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

class BoatDodgeTextEffectSpawner {

    /**
     * points is unboxed in the comparison with 20, so it must not be null.
     */
    static Actor createBoatEffect(PlayerViewActor.Tracked player, Integer points, boolean showBonusText, boolean isCriticalHit, int combosOnDtile, Skin skin) {

        final BitmapFontWrap sideFont = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        Color textColor = Color.YELLOW;
        // Combo counts from 2 to 5 each select one sword-level colour. Any other count, such as 0,
        // 1 or 6, keeps yellow. This colour is used only by the flashing emphasis when points
        // exceed 20.
        if (combosOnDtile == 2) {
            textColor = ColorConstants.SWORD_LEVEL_1;
        }
        if (combosOnDtile == 3) {
            textColor = ColorConstants.SWORD_LEVEL_2;
        }
        if (combosOnDtile == 4) {
            textColor = ColorConstants.SWORD_LEVEL_3;
        }
        if (combosOnDtile == 5) {
            textColor = ColorConstants.SWORD_LEVEL_4;
        }

        final ScalableLabel criticalText = new ScalableLabel(sideFont, 25).setText("Boat Dodge!");
        final ScalableLabel bonusText = new ScalableLabel(sideFont, 25).setText("bonus!");
        criticalText.setAlignment(Align.center);
        bonusText.setColor(Color.CYAN);

        final IncrementalCounter pointsLabel = new IncrementalCounter(sideFont,
                25, "+",
                skin.getRegion("UI/Transitions/white_background"), false, points, 1f, -3);

        final BaseGroup criticalGroup = new BaseGroup(0, 0, criticalText.getWidth(), 20, Touchable.disabled, true);
        criticalGroup.addActor(bonusText);
        criticalGroup.addActor(criticalText);
        final float incrementalCounterSpeed = .05f;
        criticalGroup.addActor(pointsLabel);
        // The counter counts from 1 up to points, with its duration set to 0.05.
        pointsLabel.setStartValue(1).setEndValue(points).setDuration(incrementalCounterSpeed);

        // The group's left edge is half the caption width left of the tracked x, so the caption
        // centres on it, 90 units above the tracked y.
        criticalGroup.setPosition(player.getX() - criticalText.getWidth() / 2, player.getY() + 90);

        Layouts.centerXInParent(bonusText, criticalGroup);
        criticalText.setVisible(false);
        bonusText.setVisible(false);

        // The items stack vertically. With a critical hit, the counter sits at 15, the caption at
        // -4 below it, and the bonus line moves up to 30. Without one, the bonus line takes 15.
        int incrementHeight = 15;
        if (isCriticalHit) {
            pointsLabel.setY(incrementHeight);
            pointsLabel.setVisible(true);
            criticalText.setVisible(true);
            criticalText.setY(-4);
            incrementHeight += 15;
        }
        if (showBonusText) {
            bonusText.setY(incrementHeight);
            bonusText.setVisible(true);
        }
        Layouts.centerXInParent(pointsLabel, criticalGroup);
        pointsLabel.moveBy(-10, 0);
        pointsLabel.start();
        criticalGroup.setOrigin(Align.center);
        // The rotation is a random angle between -15 and 15 degrees around the centre origin set
        // just before.
        criticalGroup.setRotation(MathUtils.random(-15f, 15f));

        criticalGroup.setScale(1);
        final float fadeTime = 0.05f;
        float highlightDurationPerFrame = 0.025f;
        // Above 20 points, the caption switches between textColor and white every 0.025 s. That is
        // five instant colour changes over 0.125 s, ending on textColor. At 20 or below it is
        // plain green.
        if (points > 20) {
            final Action emphasize = sequence(delay(highlightDurationPerFrame, color(textColor)),
                    delay(highlightDurationPerFrame, color(Color.WHITE)),
                    delay(highlightDurationPerFrame, color(textColor)),
                    delay(highlightDurationPerFrame, color(Color.WHITE)),
                    delay(highlightDurationPerFrame, color(textColor)));
            criticalText.addAction(emphasize);

        } else {
            criticalText.setColor(Color.GREEN);
        }
        // The group is lowered 40 units and then moved back up over 0.1 s while fading in over
        // 0.05 s, so it settles at its set position. It then holds 0.4 s, fades for 0.05 s and
        // removes itself.
        criticalGroup.moveBy(0, -40);
        criticalGroup.addAction(sequence(parallel(fadeIn(fadeTime), moveBy(0, 40, fadeTime * 2)),
                delay(fadeTime * 8),
                fadeOut(fadeTime), removeActor()));
        return criticalGroup;

    }

}
