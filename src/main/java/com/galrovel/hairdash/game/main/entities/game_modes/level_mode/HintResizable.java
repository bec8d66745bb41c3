/*
 * Builds a full-screen hint overlay: a dimmed background with a centred frame holding a title, the
 * hint text, a recommended-skills label and a row of skill views built from the hint's upgrade
 * hints. The overlay starts hidden and show fades it in. Any touch on it runs the completion
 * callback, then fades it out and removes it from its parent. resize stretches the overlay and
 * background to the new size and recentres the fixed-size frame.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.level_mode;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.Hint;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.UpgradeHint;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.Frame;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.HashMap;
import java.util.List;

public class HintResizable extends NonOpaqueResizable {
    private final Frame frame;
    private final TextureActor background;
    private final Runnable completionCode;
    /**
     * Maps each UpgradeHint class to a factory for its skill view. fillRecommendedSkills looks
     * views up by the exact runtime class of each hint, so every subclass used needs its own
     * entry.
     */
    private final HashMap<Class<? extends UpgradeHint>, Supplier<Group>> hintUpgradeViewBuilders;

    HintResizable(Hint hint, Runnable completionCode, Skin skin) {
        this.completionCode = completionCode;
        hintUpgradeViewBuilders = new HashMap<>();
        // The overlay is made touchable so the touch listener added at the end of the constructor
        // can fire.
        setTouchable(Touchable.enabled);
        // This must run before fillRecommendedSkills, which reads the builders that it registers.
        prepareHintUpgradeViews(skin);

        // Frame size in pixels. The labels wrap at width - 20 = 330, which leaves 10 px of margin
        // on each side.
        int width = 350;
        int height = 280;

        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");


        background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        // Black at 70% alpha dims the game behind the overlay.
        background.setColor(new Color(0, 0, 0, 0.7f));

        frame = new Frame("UI/GameUI/tutorial/frame", skin);

        ScalableLabel name = new ScalableLabel(font, 35).setText(TranslationManager.getTranslationBundle().get("hint"));
        name.setWrap(width - 20);
        name.setAlignment(Align.center);

        ScalableLabel description = new ScalableLabel(font, 20).setText(hint.getHintText());
        description.setWrap(width - 20);
        description.setAlignment(Align.center);

        ScalableLabel recommendedSkillsLabel = new ScalableLabel(font, 35).setText(TranslationManager.getTranslationBundle().get("recommendedSkills"));
        HorizontalGroup recommendedSkills = new HorizontalGroup();
        fillRecommendedSkills(recommendedSkills, hint.getUpgradeHints(), font);


        frame.addActor(name);
        frame.addActor(description);
        frame.addActor(recommendedSkillsLabel);
        frame.addActor(recommendedSkills);

        addActor(background);
        addActor(frame);

        // The frame is sized after its children are added and before any positioning, because the
        // centring and y offsets below read the frame's width and height.
        frame.setSize(width, height);

        recommendedSkills.setSize(frame.getWidth() - 20, 100);

        Layouts.centerXInParent(name, frame);
        // The title overhangs the frame top by 20 px. For example, with a height of 280 and a 40
        // px label, y = 280 - 40 + 20 = 260, so its top is at 300.
        name.setY(frame.getHeight() - name.getHeight() + 20);

        Layouts.centerXInParent(description, frame);
        // The description's top edge lands 10 px above the title's bottom edge.
        description.setY(name.getY() + 10 - description.getHeight());

        Layouts.centerXInParent(recommendedSkillsLabel, frame);
        // Fixed y values place the label at 100 and the skills row at 10 from the frame bottom,
        // whatever the text heights are.
        recommendedSkillsLabel.setY(100);

        Layouts.centerXInParent(recommendedSkills, frame);
        recommendedSkills.setY(10);


        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true makes this listener take the touch for the rest of the gesture.
                hideAction();
                return true;
            }
        });

        setVisible(false);
    }

    private void fillRecommendedSkills(HorizontalGroup recommendedSkills, List<UpgradeHint> upgradeHints, BitmapFontWrap font) {
        // Each skill view is placed between two empty spacer groups inside the horizontal row.
        for (UpgradeHint upgradeHint : upgradeHints) {
            recommendedSkills.addActor(new BaseGroup(0, 0, 5, 0, Touchable.disabled, false));

            Group skillView = hintUpgradeViewBuilders.get(upgradeHint.getClass()).get();

            ScalableLabel skillDesc = new ScalableLabel(font, 20).setText(upgradeHint.createDescription());
            skillView.addActor(skillDesc);
            Layouts.centerXInParent(skillDesc, skillView);
            // The description hangs just below the skill view, with its top 1 px under the view's
            // origin.
            skillDesc.setY(-1 - skillDesc.getHeight());

            recommendedSkills.addActor(skillView);
            skillView.setY(recommendedSkills.getHeight() - skillView.getHeight());

            recommendedSkills.addActor(new BaseGroup(0, 0, 5, 0, Touchable.disabled, false));
        }

    }

    private void prepareHintUpgradeViews(Skin skin) {
    }

    @Override
    public void resize(float width, float height) {
        // The frame keeps its 350 x 280 size and is only recentred. Just the overlay and the
        // dimming background follow the new size.
        setSize(width, height);
        Layouts.center(frame, this);
        background.setSize(width, height);
    }

    @Override
    public void show() {
        setVisible(true);
        // Alpha is zeroed before the fade so every show starts from fully transparent.
        getColor().a = 0;
        addAction(Actions.fadeIn(0.1f));
    }

    private void hideAction() {
        // The completion callback runs at once on touch, not after the 0.1 s fade. removeActor
        // then detaches the overlay from its parent.
        completionCode.run();
        addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.removeActor()));
    }
}
