/*
 * Shows a pause overlay with a "paused" title and a column on the right that holds a resume button
 * and a home button. show slides both buttons in from the right and makes the title cycle between
 * two colors. Pressing either button takes the shared localLock, and while that lock is held any
 * further press on either button is swallowed. Resume slides everything out, and once all three
 * exit animations finish the HUD removes itself from its parent. Home calls homeHit straight away
 * and leaves the HUD in place.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.pause;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

public class RogueModePauseHUD extends BaseGroup {
    private final Group mainGroup;
    private final BaseGroup resumeButton;
    private final BaseGroup homeButton;
    private final ScalableLabel pausedLabel;
    /**
     * This is kept in a field so that the public resumeAction can run the same exit as the resume
     * button.
     */
    private final Runnable resumeHit;

    public RogueModePauseHUD(Runnable homeHit, Runnable resumeHit, Lock localLock, Skin skin) {
        super(0, 0, 480, 320, Touchable.enabled, false);

        this.resumeHit = resumeHit;

        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        pausedLabel = new ScalableLabel(font, 40);
        pausedLabel.setText(TranslationManager.getTranslationBundle().get("pausedLabel"));
        pausedLabel.setColor(ColorConstants.FONT_YELLOW_1);


        // Both buttons share one frame region and are sized from it, so mainGroup can take its
        // size from buttonFrame1 alone.
        TextureRegion frameRegion = skin.getRegion("UI/PauseUI/button");

        TextureActor homeIcon = new TextureActor(skin.getRegion("UI/PauseUI/home_icon"));
        TextureActor buttonFrame1 = new TextureActor(frameRegion);
        homeButton = new BaseGroup(0, 0, buttonFrame1.getWidth(), buttonFrame1.getHeight(), Touchable.enabled, false);
        homeButton.addActor(buttonFrame1);
        homeButton.addActor(homeIcon);
        Layouts.center(homeIcon, homeButton);

        TextureActor resumeIcon = new TextureActor(skin.getRegion("UI/PauseUI/play_icon"));
        TextureActor buttonFrame2 = new TextureActor(frameRegion);
        resumeButton = new BaseGroup(0, 0, buttonFrame2.getWidth(), buttonFrame2.getHeight(), Touchable.enabled, false);
        resumeButton.addActor(buttonFrame2);
        resumeButton.addActor(resumeIcon);
        Layouts.center(resumeIcon, resumeButton);

        homeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true even when locked still claims the touch, so the press is consumed
                // without any effect.
                if (localLock.isLocked())
                    return true;
                localLock.lock();

                homeButton.addAction(Actions.sequence(
                        Actions.moveBy(0, -4f, 0.1f),
                        Actions.moveBy(0, 4f, 0.1f)
                ));
                // homeHit runs while the bounce is still playing, and nothing here hides the HUD
                // for this path.
                homeHit.run();
                return true;
            }
        });
        resumeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (localLock.isLocked())
                    return true;
                localLock.lock();

                resumeButton.addAction(Actions.sequence(
                        Actions.moveBy(0, -4f, 0.1f),
                        Actions.moveBy(0, 4f, 0.1f)
                ));
                resumeAction();
                return true;
            }
        });

        // Example: with a 50-unit frame the column is 160 high. Resume is placed at y 110 and home
        // stays at y 0, which leaves a 60-unit gap between them.
        mainGroup = new BaseGroup(
                0,
                0,
                buttonFrame1.getWidth(),
                buttonFrame1.getHeight() * 3 + 10, // 3 tiles + 10px padding
                Touchable.enabled,
                false);

        resumeButton.setY(mainGroup.getHeight() - resumeButton.getHeight());

        mainGroup.addActor(resumeButton);
        mainGroup.addActor(homeButton);

        addActor(mainGroup);
        addActor(pausedLabel);

        // The HUD stays hidden until show is called.
        setVisible(false);
    }

    /**
     * This skips localLock, so callers outside the HUD can resume too. resumeHit runs only after
     * the home button's exit, which has a 0.2 s delay plus a 0.2 s slide, so about 0.4 s in.
     */
    public void resumeAction() {
        disappear(() -> onResumePlayButtonHit(resumeHit));
    }

    private void onResumePlayButtonHit(Runnable resumeHit) {
        // Touch is disabled before the callback runs, so the fading HUD cannot take more input.
        setTouchable(Touchable.disabled);
        resumeHit.run();
    }

    public void resize(float width, float height) {
        setBounds(0, 0, width, height);
        // The column sits flush against the right edge and is centered vertically, while the title
        // is centered horizontally at a fixed y of 200 whatever the height.
        mainGroup.setX(width - mainGroup.getWidth() - 0);
        Layouts.centerYInParent(mainGroup, this);

        Layouts.centerXInParent(pausedLabel, this);
        pausedLabel.setY(200);
    }

    public void show() {
        // Touch and visibility are restored here because disappear and hide both turn them off.
        setTouchable(Touchable.enabled);
        setVisible(true);
        appearAction(resumeButton, 0f);
        appearAction(homeButton, 0.2f);

        pausedLabel.getColor().a = 0;
        // After a 0.1 s fade-in, each color cycle takes 0.6 + 0.2 + 0.6 + 0.2 = 1.6 s and repeats
        // until the label's actions are cleared in disappear.
        pausedLabel.addAction(Actions.sequence(
                Actions.fadeIn(0.1f),
                Actions.forever(
                        Actions.sequence(
                            Actions.color(new Color(0.1f, 0.9f, 0.9f, 1f), 0.6f),
                            Actions.delay(0.2f),
                            Actions.color(ColorConstants.FONT_YELLOW_1, 0.6f),
                            Actions.delay(0.2f)
                )))
        );
    }

    /**
     * The actor is shifted right by its own width and then slides back over 0.2 s. Touch is
     * re-enabled only after the slide, so a button cannot be pressed while it is moving in.
     */
    private void appearAction(Actor actor, float delay) {
        float offset = actor.getWidth();
        actor.moveBy(offset, 0);
        actor.clearActions();
        actor.setTouchable(Touchable.disabled);
        actor.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.moveBy(-offset, 0, 0.2f, Interpolation.fade),
                Actions.touchable(Touchable.enabled)
        ));
    }

    private void disappear(Runnable completion) {
        setTouchable(Touchable.disabled);

        // The count of 3 matches the three sequences that end with this barrier: resume, home and
        // the title fade. The HUD's own sequence waits at lock() and then removes the HUD from its
        // parent.
        CompletionBarrierAction removeResizable = CustomActions.barrierAction(3);
        disappearAction(resumeButton, 0, removeResizable);
        // Completion is attached only to the home button, which has the later exit, so it runs
        // once both buttons have started sliding out.
        disappearAction(homeButton, 0.2f, completion, removeResizable);
        pausedLabel.clearActions();
        pausedLabel.addAction(Actions.sequence(Actions.fadeOut(0.2f), removeResizable));
        addAction(Actions.sequence(
                removeResizable.lock(),
                Actions.removeActor()));
    }

    private void disappearAction(Actor actor, float delay, CompletionBarrierAction removeResizable) {
        disappearAction(actor, delay, () -> {}, removeResizable);
    }

    /**
     * The actor slides right by its width over 0.2 s with circleIn easing, then runs completion.
     * Appending the barrier as the last step adds one arrival toward the count of 3.
     */
    private void disappearAction(Actor actor, float delay, Runnable completion, CompletionBarrierAction removeResizable) {
        float offset = actor.getWidth();
        actor.clearActions();
        actor.setTouchable(Touchable.disabled);
        actor.addAction(Actions.sequence(
                Actions.delay(delay),
                Actions.moveBy(offset, 0, 0.2f, Interpolation.circleIn),
                Actions.run(completion),
                removeResizable
        ));
    }

    /**
     * Unlike disappear, this has no animation and does not remove the HUD from its parent, and any
     * running actions keep going.
     */
    public void hide() {
        setTouchable(Touchable.disabled);
        setVisible(false);
    }
}
