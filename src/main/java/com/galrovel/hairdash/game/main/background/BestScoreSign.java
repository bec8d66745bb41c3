/*
 * Builds a board that reads "BEST" over the best score, placed at (-538, 152) in this group. The
 * board starts one board height lower and slides up into place over 2.5 s with a circleOut ease.
 * It is hidden when the best score is 0.
 */
package com.galrovel.hairdash.game.main.background;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class BestScoreSign extends BaseGroup {

    BestScoreSign(int bestScore, BackgroundSunnyLayer spriteLayer, Skin skin) {
        Actor scoreSign = createScoreSign(bestScore, skin);
        scoreSign.setPosition(-538, 152);
        this.addActor(scoreSign);
        configureSign(bestScore, scoreSign);
    }

    private void configureSign(int bestScore, Actor sign) {
        // Dropping the board by its height and then queueing a move up by the same amount makes it
        // end at the position set in the constructor; the move runs on act calls even while the
        // board is hidden.
        sign.moveBy(0, -sign.getHeight());
        sign.addAction(Actions.moveBy(0, sign.getHeight(), 2.5f, Interpolation.circleOut));

        if (bestScore == 0) {
            sign.setVisible(false);
        }
    }

    /**
     * Both labels share one font at 70% alpha and are centered horizontally, with "BEST" at y 20
     * above the score at y 7.
     */
    private static Actor createScoreSign(int score, Skin skin) {
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        ScalableLabel bestLabel = new ScalableLabel(font, 20).setText("BEST");
        ScalableLabel scoreLabel = new ScalableLabel(font, 20).setText(String.valueOf(score));

        TextureActor sign = new TextureActor(skin.getRegion("Backgrounds/BackgroundSunny/score_pancarte"));

        BaseGroup signGroup = new BaseGroup(0, 0, sign.getWidth(), sign.getHeight(), Touchable.disabled, true);

        bestLabel.getColor().a = 0.7f;
        scoreLabel.getColor().a = 0.7f;

        signGroup.addActor(sign);
        signGroup.addActor(bestLabel);
        signGroup.addActor(scoreLabel);

        Layouts.centerXInParent(bestLabel, signGroup);
        bestLabel.setY(20);
        Layouts.centerXInParent(scoreLabel, signGroup);
        scoreLabel.setY(7);

        // Only the board texture turns by one degree; the labels stay level.
        sign.rotateBy(1);

        return signGroup;
    }
}
