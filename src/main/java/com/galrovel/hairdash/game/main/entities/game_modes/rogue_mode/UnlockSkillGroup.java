/*
 * Shows a skill reward: the skill name with its level, a description and a short underline, all
 * hidden until show plays an entrance and then waits for a tap. The constructor builds these
 * pieces and stacks them beneath a hidden white overlay. Then setSize centers them in the group.
 * Finally, show fades and animates them in through the stamp and shake builders and adds a
 * full-size touch area that runs onCompletion.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModePlayerHUD;
import com.galrovel.hairdash.game.main.entities.skills.SkillsManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class UnlockSkillGroup extends LevelUpRewardGroup {

    /**
     * Starts hidden; the reward pieces are inserted before it, so they draw underneath it.
     */
    private final Actor whiteOverlay;
    private ScalableLabel descriptionLabel;
    private BaseGroup levelGroup;
    private TextureActor horizontalLine;

    public UnlockSkillGroup(SkillsManager skillsManager, SkillsManager.SkillID skillID, int level, Skin skin) {
        setTouchable(Touchable.enabled);

        whiteOverlay = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");
        whiteOverlay.setVisible(false);
        addActor(whiteOverlay);

        BitmapFontWrap normalFont = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        BitmapFontWrap goldenFont = FontManager.getInstance().get("data/fonts/awesome_16_style9_complete.fnt");

        ScalableLabel levelLabel = new ScalableLabel(normalFont, 40).setText("lv" + level);
        levelLabel.setColor(ColorConstants.FONT_YELLOW_1);
        ScalableLabel skillName = new ScalableLabel(goldenFont, 40).setText(skillID.getName() + " ");

        // Wide enough for the name, a 5 unit gap and the level label; the label is then pinned to
        // the right edge and raised by 5.
        levelGroup = new BaseGroup(0, 0, skillName.getWidth() + 5 + levelLabel.getWidth(), skillName.getHeight(), Touchable.disabled, false);
        levelGroup.addActor(skillName);
        levelGroup.addActor(levelLabel);
        levelLabel.setX(levelGroup.getWidth() - levelLabel.getWidth());
        levelLabel.moveBy(0, 5);

        descriptionLabel = new ScalableLabel(normalFont, 20).setText(skillsManager.getDescription(skillID));
        descriptionLabel.setColor(ColorConstants.FONT_YELLOW_1);

        // Keeps the line centered just below the middle of the group every frame
        horizontalLine = new TextureActor(skin.getRegion("UI/Rogue/GameOver/white_pixel")) {
            @Override
            public void act(float delta) {
                super.act(delta);
                // Re-centering on every frame keeps the line centered while sizeTo widens it in
                // show, and it overrides the centering done in setSize, with the 30 unit drop
                // applied after.
                Layouts.center(this, UnlockSkillGroup.this);
                horizontalLine.moveBy(0, -30);
            }
        };
        horizontalLine.setColor(ColorConstants.FONT_YELLOW_1);

        levelGroup.setVisible(false);
        descriptionLabel.setVisible(false);
        horizontalLine.setVisible(false);

        // Each insert goes directly before the overlay, giving the draw order level group, line,
        // description, overlay.
        addActorBefore(whiteOverlay, levelGroup);
        addActorBefore(whiteOverlay, horizontalLine);
        addActorBefore(whiteOverlay, descriptionLabel);
    }

    @Override
    public void show() {
        levelGroup.getColor().a = 0;
        // Transform and a centered origin make the 1.4 scale act around the level group's middle.
        levelGroup.setTransform(true);
        levelGroup.setOrigin(Align.center);
        levelGroup.setScale(1.4f);
        descriptionLabel.getColor().a = 0;
        horizontalLine.getColor().a = 0;

        levelGroup.setVisible(true);
        descriptionLabel.setVisible(true);
        horizontalLine.setVisible(true);

        levelGroup.setScale(1.4f);
        // Stamps the level group, then shakes the whole group, and only in the shake's callback
        // animates the rest and enables tapping.
        levelGroup.addAction(ActionBuilders.stamp(() -> addAction(ActionBuilders.shake(() -> {
            // Dropping 40 and then moving up 40 returns the label to where setSize put it, 40
            // below center.
            descriptionLabel.moveBy(0, -40);
            descriptionLabel.addAction(Actions.parallel(
                    Actions.moveBy(0, 40, 0.5f, Interpolation.pow2Out),
                    Actions.fadeIn(0.4f)
            ));
            // The line starts 0.2 s after the label and grows to 100 by 1 around its center.
            horizontalLine.addAction(
                    Actions.sequence(
                            Actions.delay(0.2f),
                            Actions.parallel(Actions.fadeIn(0.2f),
                                    Actions.sizeTo(100, 1, 0.3f, Interpolation.circleOut))
                    ));

            ScalableLabel tapLabel = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt"), 30).setText("TAP!");
            addActor(tapLabel);
            RogueModePlayerHUD.layoutTapLabelAndBlink(tapLabel, getWidth());

            // Added last, this full-size area sits above every other child and catches a touch
            // anywhere in the group.
            BaseGroup tapGroup = new BaseGroup(0, 0, getWidth(), getHeight(), Touchable.enabled, false);
            addActor(tapGroup);
            tapGroup.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Each touch down runs onCompletion, and returning true claims the touch for
                    // this listener.
                    onCompletion.run();
                    return true;
                }
            });
        }))));
    }


    @Override
    public void setSize(float width, float height) {
        // setBounds also moves the group to x and y of zero in its parent.
        setBounds(0,0, width, height);

        // The overlay extends 100 past the right and top edges, measured from its own position.
        whiteOverlay.setSize(width + 100, height + 100);

        Layouts.center(levelGroup, this);
        Layouts.center(horizontalLine, this);
        Layouts.center(descriptionLabel, this);
        descriptionLabel.moveBy(0, -40);
    }
}
