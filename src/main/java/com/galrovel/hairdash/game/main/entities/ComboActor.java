/*
 * Shows a "+N" combo label over an enemy, using one of five shadowed labels chosen by combo size,
 * and provides static mappings from combo or score values to band indices and colors. Each frame,
 * act sizes the group to the active label and centers it horizontally on the enemy plus its view
 * actor. updateComboCounter picks and styles the label and may start a white-to-red flash.
 * startDeadAction fades the whole group out.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.LabelShaded;

public class ComboActor extends BaseGroup {

    /**
     * Y offset for each label slot; its length of five sets how many labels exist and matches the
     * 0 to 4 range of computeComboIndex.
     */
    private static final int[] COMBO_VALUE_ACTOR_DEFAULT_Y = new int[]{-3, -4, -4, -5, -7};
    private static final Color SHADOW_COLOR = new Color(0, 0, 0, 0.2f);
    private final Enemy enemy;
    private final EnemyViewActor tracked;

    /**
     * Kept on every updateComboCounter call for the duration formula in startDeadAction.
     */
    private int lastComboCounter;
    private LabelShaded[] valueActors;
    /**
     * Stays null until the first nonzero best combo; until then layoutGroup leaves the size
     * unchanged.
     */
    private LabelShaded currentValueActor;

    ComboActor(Enemy enemy, EnemyViewActor viewActor) {
        super(0, 0, 0, 0, Touchable.disabled, false);
        this.enemy = enemy;
        this.tracked = viewActor;
        Label.LabelStyle style = new Label.LabelStyle(FontManager.getInstance().getFont("data/fonts/awesome_16_style9_complete.fnt"), Color.WHITE);
        valueActors = new LabelShaded[COMBO_VALUE_ACTOR_DEFAULT_Y.length];
        for (int i = 0; i < valueActors.length; i++) {
            valueActors[i] = new LabelShaded("", style, SHADOW_COLOR, -1, -1);
            addActor(valueActors[i]);
        }
    }


    @Override
    public void act(float delta) {
        super.act(delta);
        layoutGroup();

        // The width set by layoutGroup just above is used here, so layout must run before this
        // centering.
        setX(enemy.getX() + tracked.getX() - getWidth() / 2);
        if (currentValueActor != null) {
            currentValueActor.setVisible(false);
        }
    }

    private void layoutGroup() {
        if (currentValueActor == null) {
            return;
        }
        // Width is the label's right edge and height is fixed at 14.
        setSize(currentValueActor.getRight(), 14);
    }

    void looseCombo() {
        return;
    }

    void updateComboCounter(int comboCounter, boolean lastComboValue, boolean best) {
        lastComboCounter = comboCounter;
        // A zero or non-best combo hides every label but keeps the previous currentValueActor
        // reference.
        if (comboCounter == 0 || !best) {
            for (LabelShaded comboValueActor : valueActors) {
                comboValueActor.setVisible(false);
            }
            return;
        }
        for (LabelShaded comboValueActor : valueActors) {
            comboValueActor.setVisible(false);
            // Stops any flash still running on a previously used label.
            comboValueActor.clearActions();
        }
        final int comboValueActorIndex = computeComboIndex(comboCounter);
        this.currentValueActor = valueActors[comboValueActorIndex];
        this.currentValueActor.setRotation(0);
        this.currentValueActor.setVisible(true);
        this.currentValueActor.setText("+" + comboCounter);
        // Resizes the group to the new text before the label is moved to x 0.
        layoutGroup();
        this.currentValueActor.setPosition(0, COMBO_VALUE_ACTOR_DEFAULT_Y[comboValueActorIndex]);

        Color color = Color.RED;
        currentValueActor.setColor(color);
        // Only non-final values flash: the color jumps to white, then tweens back to red over 0.35
        // s, in parallel with the move.
        if (!lastComboValue) {
            final float offset = 0;
            currentValueActor.clearActions();
            this.currentValueActor.moveBy(0, offset);
            currentValueActor.addAction(Actions.parallel(
                    Actions.moveBy(0, -offset, 0.65f, Interpolation.swingOut),
                    Actions.color(Color.WHITE),
                    Actions.color(color, 0.35f)));
        }
    }

    /**
     * Example: 3 gives 2 and 7 gives 4. Zero and negative values give 0.
     */
    private static int computeComboIndex(int comboCounter) {
        if (comboCounter <= 1) {
            return 0;
        }
        if (comboCounter <= 2) {
            return 1;
        }
        if (comboCounter <= 3) {
            return 2;
        }
        if (comboCounter <= 4) {
            return 3;
        }
        return 4;
    }

    /**
     * Bands, for example: 7 falls in 6 to 9 and gives 3.
     */
    public static int computeScoreValueIndex(int scoreAward) {
        if (scoreAward <= 1) {   // +1
            return 0;
        }
        if (scoreAward <= 3) {  // 2,3
            return 1;
        }
        if (scoreAward <= 5) {  // 4,5
            return 2;
        }
        if (scoreAward <= 9) {  // 6,7,8,9
            return 3;
        }
        return 4;   // 10+
    }

    /**
     * Example: 12 gives index 4 and therefore COMBO_COUNTER_LEVEL5.
     */
    public static Color computeScoreValueColor(int scoreAward) {
        return getComputedValueColor(computeScoreValueIndex(scoreAward));
    }

    /**
     * Builds a new Color on each call, so callers may modify it. Any index other than 0 to 2
     * yields pure red.
     */
    static Color getComboOutlineColor(int comboIndex) {
        switch (comboIndex) {
            case 0:
                return new Color(1f, 0.85f, 0.85f, 1f);
            case 1:
                return new Color(1f, 0.65f, 0.65f, 1f);
            case 2:
                return new Color(1f, 0.35f, 0.35f, 1f);
            case 3:
                return new Color(1f, 0f, 0f, 1f);
            default:
                return new Color(1f, 0, 0, 1);
        }
    }

    /**
     * Returns the shared ColorConstants instances themselves, so callers must not modify them.
     */
    private static Color getComputedValueColor(int comboIndex) {
        switch (comboIndex) {
            case 0:
                return ColorConstants.COMBO_COUNTER_LEVEL1;
            case 1:
                return ColorConstants.COMBO_COUNTER_LEVEL2;
            case 2:
                return ColorConstants.COMBO_COUNTER_LEVEL3;
            case 3:
                return ColorConstants.COMBO_COUNTER_LEVEL4;
            default:
                return ColorConstants.COMBO_COUNTER_LEVEL5;
        }
    }

    void startDeadAction() {
        // Drops earlier group actions so they cannot compete with this fade.
        clearActions();
        // Evaluates to 0.3 s for any combo, since the combo term is multiplied by zero.
        float duration = 0.3f + (0 *
                (lastComboCounter - 1) * (lastComboCounter >= 3 ? 0.1f : 0.05f));
        final float amountY = 0;
        // The fade starts after 0.1 s and lasts 0.1 s, running alongside the move sequence.
        addAction(Actions.parallel(Actions.delay(0.1f, Actions.fadeOut(0.1f, Interpolation.circleOut)),
                Actions.sequence(Actions.moveBy(0, amountY, duration, Interpolation.pow2Out),
                        Actions.moveBy(0, 0, 0, Interpolation.pow2Out))));
    }

}
