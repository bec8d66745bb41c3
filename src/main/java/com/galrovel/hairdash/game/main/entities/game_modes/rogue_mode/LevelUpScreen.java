/*
 * Full-screen layer that shows a chest reward for one level. The constructor builds a background
 * and a two-label header over a thin line, asks the profile's ExperienceManager for that level's
 * reward group, and wires the group's callbacks back to this layer. show() fades the background,
 * links the header's actions to that fade, shakes the layer and then starts the reward's own
 * show(). The reward decides when it is done, and its completion removes this layer before the
 * caller's callback runs.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeHUDFactories;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.experience.ExperienceManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class LevelUpScreen extends Layer.Resizable {
    private final Actor bkg;
    private final Group topLabel;
    private final LevelUpRewardGroup levelUpReward;

    public LevelUpScreen(Runnable onCompletion, Consumer<BaseCustomizationElement> onEquipmentEquipped, int level,
                         ProfileManager profileManager) {
        Skin skin = ServiceProvider.get(Skin.class);
        ExperienceManager experienceManager = profileManager.getExperienceManager();

        bkg = RogueModeHUDFactories.createBackground(skin);

        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        ScalableLabel levelUpLabel = new ScalableLabel(font, 50).setText("CHEST REWARD!");
        ScalableLabel rewardLabel = new ScalableLabel(font, 20).setText("OPEN IT!");

        TextureActor horizontalLine = TextureActor.of(skin, "UI/Rogue/GameOver/white_pixel");
        // The line is 20 units narrower than the title and is centered later, so it is inset 10 on
        // each side.
        horizontalLine.setWidth(levelUpLabel.getWidth() - 20);

        // set colors
        levelUpLabel.setColor(ColorConstants.FONT_YELLOW_1);
        rewardLabel.setColor(ColorConstants.FONT_YELLOW_1);
        // Alpha is changed after the color is set, so the reward label draws half transparent; the
        // line below uses 0.8.
        rewardLabel.getColor().a = 0.5f;
        horizontalLine.setColor(ColorConstants.FONT_YELLOW_1);
        horizontalLine.getColor().a = 0.8f;

        // layout
        topLabel = new BaseGroup(0, 0, levelUpLabel.getWidth(), levelUpLabel.getHeight() + rewardLabel.getHeight() + 2,
                Touchable.disabled, true);
        topLabel.addActor(levelUpLabel);
        topLabel.addActor(rewardLabel);
        topLabel.addActor(horizontalLine);
        Layouts.centerXInParent(levelUpLabel, topLabel);
        Layouts.centerXInParent(rewardLabel, topLabel);
        Layouts.centerXInParent(horizontalLine, topLabel);
        // The title's y is header height minus title height plus 4, which equals reward height +
        // 6, so its top runs 4 past the group's top; e.g. heights 50 and 20 give a 72-high group,
        // title y 26 and line y 19.
        levelUpLabel.setY(topLabel.getHeight() - levelUpLabel.getHeight() + 4);
        horizontalLine.setY(levelUpLabel.getY() - 7);

        levelUpReward = experienceManager.unlockAndGetRewardForLevel(level, profileManager, skin);
        levelUpReward.setHideLevelHeader(() -> topLabel.setVisible(false));
        // Assigned straight to the protected field, which this same-package class can reach, not
        // through the setter.
        levelUpReward.onEquipmentEquipped = onEquipmentEquipped;
        levelUpReward.setOnCompletion(() -> {
                    // The layer removes itself first, then hands control back to the caller.
                    remove();
                    onCompletion.run();
                }
        );

        addActor(bkg);
        addActor(topLabel);
        addActor(levelUpReward);

        // Runs with whatever size the layer has at construction; resize() repeats it with the real
        // bounds.
        layout();
    }

    @Override
    public void show() {
        setTouchable(Touchable.enabled);

        // The barrier, built with a count of 1, ends the background's fade sequence, and its
        // lock() opens the header's sequence, tying the header step to the fade.
        CompletionBarrierAction barrier = new CompletionBarrierAction(1);

        bkg.getColor().a = 0;
        bkg.addAction(Actions.sequence(Actions.alpha(0.982f, 0.1f), barrier));

        // 1 is libGDX's Align.center, so the 1.4 scale applies around the header's middle.
        topLabel.setOrigin(1);
        topLabel.setScale(1.4f);
        topLabel.getColor().a = 0;
        topLabel.addAction(
                Actions.sequence(
                        barrier.lock(),
                        ActionBuilders.stamp(
                                () -> {
                                    addAction(ActionBuilders.shake(Utility.nullRunnable()));
                                    // The shake and the delayed reward show are queued on the
                                    // whole layer; the reward starts 0.15 s later.
                                    addAction(Actions.delay(0.15f, Actions.run(levelUpReward::show)));
                                }
                        )
                )
        );
    }

    @Override
    public void resize(float width, float height) {
        setBounds(0, 0, width, height);
        layout();
    }

    private void layout() {
        float height = getHeight();
        float width = getWidth();

        // Once centered, the background overhangs by 50 units on every side; e.g. 800x480 gives
        // 900x580 at (-50, -50).
        bkg.setSize(width + 100, height + 100);
        levelUpReward.setSize(width, height);

        Layouts.center(bkg, this);
        Layouts.center(topLabel, this);
        // Centering sets the header's x, then its y is pinned to the top edge.
        topLabel.setY(height - topLabel.getHeight());
    }
}
