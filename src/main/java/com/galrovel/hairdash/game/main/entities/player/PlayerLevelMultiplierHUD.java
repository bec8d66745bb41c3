/*
 * Panel that shows the player's level number beside a 392x64 lime gauge of XP completion, overlaid
 * with "SCORE x<level>" on the left and a fixed "MAX 3" on the right. The constructor takes its
 * starting values from a PlayerScoreMultiplier and packs itself to its preferred size. updateGauge
 * refreshes the gauge and both texts, and can flash the level number.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.constants.FontConstants;
import com.galrovel.hairdash.utilities.scene2d.Gauge;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class PlayerLevelMultiplierHUD extends Stack {
    private final Gauge gauge;
    private final Container<ScalableLabel> levelValueLabel;
    private final Container<ScalableLabel> multiplierLabel;

    /**
     * The background is added before the table, so it draws behind; the table fills the stack and
     * places its content at the top left with 20 units of padding.
     */
    public PlayerLevelMultiplierHUD(PlayerScoreMultiplier levelMultiplier, Skin skin) {
        TextureActor background = Layouts.whiteSquare(skin, ColorConstants.FOREGROUND_PANEL);

        Table table = new Table(skin);
        VerticalGroup levelGroup = new VerticalGroup();


        Container<ScalableLabel> lvlLabel = Layouts.textPad(Layouts.text("LVL", 52, FontConstants.SUB_PANEL_HEADER2));
        int playerLevel = levelMultiplier.getLevel();
        // The level value and the multiplier text are both built from the same level, since the
        // multiplier equals the level.
        levelValueLabel = Layouts.textPad(Layouts.text("" + playerLevel, 60, FontConstants.SUB_PANEL_HEADER2));

        gauge = new Gauge(392, 64, () -> Layouts.whiteSquare(skin), false,
                ColorConstants.WHITE_2, skin, ColorConstants.BACKGROUND_BLACK);
        gauge.setGaugeColor(Color.LIME);

        multiplierLabel = Layouts.textPad(Layouts.text("SCORE x" + playerLevel, 56, ColorConstants.WHITE_4));

        // The initial fill is the multiplier's completion fraction for the current level.
        Stack gaugeHUD = createGaugeStack(levelMultiplier.currentLevelPercentCompletionXP(), gauge, multiplierLabel);

        levelGroup.addActor(lvlLabel);
        levelGroup.addActor(levelValueLabel);

        table.setFillParent(true);
        table.top().left();
        table.pad(20);
        table.add(levelGroup).padRight(24);
        table.add(gaugeHUD);

        add(background);
        add(table);
        pack();
    }

    /**
     * The gauge is added first so both labels draw over it; the stack is packed to its size before
     * the first gauge.update.
     */
    private static Stack createGaugeStack(float percentageCompleted, Gauge gauge,
                                          Container<ScalableLabel> multiplierContainer) {
        Stack stack = new Stack();

        Container<ScalableLabel> maxMultiplierLabel = Layouts.textPad(Layouts.text("MAX 3", 48,
                ColorConstants.WHITE_2));

        stack.add(gauge);
        stack.add(Layouts.container(multiplierContainer).left().padLeft(24));
        stack.add(Layouts.container(maxMultiplierLabel).right().padRight(24));
        stack.pack();

        gauge.update(percentageCompleted);

        return stack;
    }

    /**
     * Percent is the 0 to 1 completion fraction. When newLevel is true the level number turns lime
     * at once and then fades back over one second to its previous color.
     */
    void updateGauge(float percent, int level, boolean newLevel) {
        gauge.update(percent);
        levelValueLabel.getActor().setText("" + level);
        multiplierLabel.getActor().setText("SCORE x" + level);
        if (newLevel) {
            // The color is copied first because the color action changes the actor's own Color
            // object, which would otherwise also change endColor.
            Color endColor = levelValueLabel.getColor().cpy();
            levelValueLabel.addAction(Actions.sequence(Actions.color(Color.LIME), Actions.color(endColor, 1)));
        }
        // Needed because a longer number, for example 9 to 10, changes the label's preferred size
        // and the surrounding layout must be recomputed.
        levelValueLabel.invalidateHierarchy();
    }


}
