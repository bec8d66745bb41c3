/*
 * Scene2D HUD that shows the player's level and XP progress: a layered profile portrait drawn over
 * the start of a gold progress bar, with "LEVEL n" and "Score xn" labels. The constructor reads
 * the level and completion fraction from PlayerStats, gets the skin from ServiceProvider, and
 * places the layout inside a BaseGroup anchor so that it hangs below the anchor's origin.
 * setGaugeTo moves the bar without animation, while updateGauge animates it; both rewrite the
 * labels. charmingImagePoint exposes the portrait's stage position.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class PlayerLevelHUDHD extends Stack {
    /**
     * Both text prefixes are followed by the same level number, so the displayed score multiplier
     * always equals the level.
     */
    private static final String LEVEL = "LEVEL ";
    private static final String SCORE_X = "Score x";
    private final XPGauge gauge;
    private final Actor charmingProfile;


    public PlayerLevelHUDHD(PlayerStats playerStats) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        int level = playerStats.getLevel();
        PlayerScoreMultiplier levelMultiplier = playerStats.getScoreMultiplier();

        this.charmingProfile = Layouts.actor(skin, "Hd/UI/CurrencyBar/charming_id");
        final TextureActor profileBkg = Layouts.actor(skin, "Hd/UI/CurrencyBar/user_info_profile_bg");

        // Used as bottom padding under the gauge, lifting the bar relative to the profile.
        int barHeight = 20;

        final Actor profileDefaultBkg = Layouts.scaleSize(Layouts.actor(skin, "Hd/UI/CurrencyBar/user_info_profile_empty_bg"), 1);
        // The gauge starts at the current completion fraction with no animation (see
        // instantPercent).
        gauge = new XPGauge(level, playerStats.getScoreMultiplier().currentLevelPercentCompletionXP());

        // Stack children draw in the order added: the empty background at the back, then the
        // portrait, then the frame on top.
        Stack profile = new Stack();
        profile.add(Layouts.container(profileDefaultBkg));
        profile.add(Layouts.container(charmingProfile));
        profile.add(Layouts.container(profileBkg));

        Stack layout = new Stack();
        // Left padding of 70% of the profile's width at this point makes the bar begin under the
        // profile, and the profile, added next, draws over that start.
        layout.add(Layouts.container(gauge).left().pad(0,profile.getWidth() * (1-0.3f),barHeight,0));
        layout.add(profile);

        BaseGroup anchor = new BaseGroup();
        anchor.addActor(layout);

        // validate must run before reading getHeight so the layout has a computed size; shifting
        // by minus that height puts the whole layout below the anchor's origin.
        layout.validate();
        layout.setPosition(0,-layout.getHeight());

        add(anchor);

        // Sets the bar and both labels again from the score multiplier's level, so these labels
        // show its level rather than the one passed to XPGauge.
        updateGauge(levelMultiplier.currentLevelPercentCompletionXP(),levelMultiplier.getLevel());

    }

    static class XPGauge extends Stack {

        /**
         * Time in seconds for animated bar changes, restored after every instant change.
         */
        public static final float ANIMATE_DURATION = 0.3f;

        private final CustomLabel scoreLabel;
        private final CustomLabel levelLabel;
        private final ProgressBar progressBar;

        XPGauge(int level, float percentCompletion) {
            // scoreLabel holds the "LEVEL n" text and levelLabel holds "Score xn".
            this.scoreLabel = UIS.boldText40(LEVEL + level, Color.WHITE);
            this.levelLabel = UIS.semiBoldText40(SCORE_X + level, UIS.LEVEL_LIGHT_BROWN_LABEL_COLOR);
            // The bar's range is 0 to 1, so every percent passed to this HUD is a fraction, for
            // example 0.5 for half way.
            this.progressBar = UIS.goldBar(0, 1, ANIMATE_DURATION,true, Interpolation.exp5Out);
            this.progressBar.setHeight(120);

            VerticalGroup texts = new VerticalGroup();
            texts.space(-10);
            texts.addActor(scoreLabel);
            texts.addActor(levelLabel);

            add(Layouts.container(progressBar).width(400).height(200).left());
            add(Layouts.container(texts));

            instantPercent(percentCompletion);
        }

        /**
         * With the animate duration at 0, setValue starts no new animation, and act(1) then runs
         * out any animation still in progress so the bar shows the value at once. Restoring the
         * duration makes later setValue calls animate again.
         */
        private void instantPercent(float percentCompletion) {
            this.progressBar.setAnimateDuration(0);
            this.progressBar.setValue(percentCompletion);
            this.progressBar.act(1);
            this.progressBar.setAnimateDuration(ANIMATE_DURATION);
        }

    }

    /**
     * Builds a packed 64x64 tinted square with "XP" text over it; it does not depend on any HUD
     * instance.
     */
    public static Stack createXPIcon() {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        Container<ScalableLabel> xpLabel = Layouts.textPad(Layouts.text("XP", 64, Color.WHITE));
        TextureActor xpBkg = Layouts.whiteSquare(skin, 64, 64, ColorConstants.WHITE_3);
        Stack xpToken = new Stack(xpBkg, xpLabel);
        xpToken.pack();
        return xpToken;
    }

    /**
     * Converts the portrait's origin from its local coordinates to stage coordinates and returns a
     * new vector on each call.
     */
    public Vector2 charmingImagePoint() {
        return this.charmingProfile.localToStageCoordinates(new Vector2(this.charmingProfile.getOriginX(), this.charmingProfile.getOriginY()));
    }

    /**
     * A level below 0, such as -1, moves the bar but leaves both labels unchanged.
     */
    public void setGaugeTo(float percent, int level) {
        gauge.instantPercent(percent);
        if (level > -1) {
            this.gauge.scoreLabel.setText(LEVEL + level);
            this.gauge.levelLabel.setText(SCORE_X + level);
        }
    }

    /**
     * Unlike setGaugeTo, this animates the bar over ANIMATE_DURATION with exp5Out easing and
     * always rewrites the labels.
     */
    public void updateGauge(float percent, int level) {
        gauge.progressBar.setValue(percent);
        this.gauge.scoreLabel.setText(LEVEL + level);
        this.gauge.levelLabel.setText(SCORE_X+ level);
    }
}
