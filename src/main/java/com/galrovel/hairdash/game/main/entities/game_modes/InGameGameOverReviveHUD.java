/*
 * Shows the revive offer after the player dies: a video button the player can tap to watch a
 * rewarded ad, a draining countdown bar, a revive count and an exit button. The constructor builds
 * every actor hidden, resize() places them, and show() stores the no-revive callback and plays
 * entry animations that end by starting the countdown. If the bar empties or exit is tapped,
 * reviveDelayExpiredAction plays the exit animations, detaches the gem view and runs that
 * callback. If the ad rewards the player, triggerRevive runs and the overlay removes itself. Both
 * taps share one Lock.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.currencies.views.GemsViewActor;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class InGameGameOverReviveHUD extends BaseGroup {
    private static final int HEIGHT = 320;
    /**
     * Seconds the bar takes to drain; lifeTimer starts at this value and is the duration of the
     * shrink in startTimerBarReviveDelayAction.
     */
    private static final float RESURRECT_TIMER = 6f;
    /**
     * Full bar width in pixels; the constructor computes 6 * 104 / 6 = 104.
     */
    private static final float LIFE_BAR_WIDTH = 104f;
    private final TextureActor timerBar;
    private final Group timerGroup;

    /**
     * Removes gemsViewActor from the gems manager's observers; run once the revive offer expires.
     */
    private final Runnable cleanGemObserver;

    private float lifeTimer;
    /**
     * Set true when the countdown starts and false on expiry. The bar's end callback checks it, so
     * a bar that finishes after the exit button was tapped does not run the expiry twice.
     */
    private boolean timerCanDecrease;
    private final Group mediumPotionGroup;
    private final ScalableLabel reviveLabel;
    private final TextureActor godRays;
    private final GemsViewActor gemsViewActor;
    /**
     * Starts as Utility.nullRunnable() until show() replaces it with the caller's callback.
     */
    private Runnable startPlayerDeathNotRevived = Utility.nullRunnable();
    private final BaseGroup potionPrice;
    private final Actor exitButton;
    private final Group revivesLeftLabel;
    private final Actor gameStateHUD;

    InGameGameOverReviveHUD(Runnable triggerRevive, int revivesLeft, AnalyticsManager analyticsManager,
                            PatternPoolsSequencer.PatternPoolConfiguration.GameMode gameMode, int score, int best,
                            int level, int stage, ProfileManager profileManager, Skin skin) {
        // Initial 480 x 320 bounds; resize() overwrites them with the screen size.
        super(0, 0, 480, HEIGHT, Touchable.enabled, false);
        lifeTimer = RESURRECT_TIMER;
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");
        gameStateHUD = createGameStateHUD(gameMode, score, best, level, stage, font);

        mediumPotionGroup = new Group();

        AdService adService = ServiceProvider.get(AdService.class);

        // Ad availability is checked once here; the gem price is shown only when no video is
        // available.
        boolean canRevive = adService.isVideoAdAvailableOrFetch();

        final TextureActor video = new TextureActor(skin.getRegion("UI/GameOver/Icons/Video/big"));
        video.setColor(ColorUtils.genColor("fffccb"));
        mediumPotionGroup.addActor(video);
        mediumPotionGroup.setSize(video.getWidth(), video.getHeight());

        TextureActor gemsIcon = new TextureActor(skin.getRegion("UI/GameUI/GlobalLayer/icon_gem_mini"));
        ScalableLabel priceLabel = new ScalableLabel(font, 25).setText(Integer.toString(50));

        // Width is label width + 2 px gap + icon width; the icon is then right-aligned inside it.
        potionPrice = new BaseGroup(0, 0, priceLabel.getWidth() + 2 + gemsIcon.getWidth(), gemsIcon.getHeight(), Touchable.disabled, false);
        potionPrice.addActor(gemsIcon);
        potionPrice.addActor(priceLabel);
        gemsIcon.setX(potionPrice.getWidth() - gemsIcon.getWidth());
        priceLabel.setPosition(potionPrice.getWidth() / 2 - priceLabel.getWidth() - 3, 3.5f);

        potionPrice.setVisible(!canRevive);

        // The pivot sits 20 px above the centre, so the wobble, the 540° spin and the bob all turn
        // about that point.
        mediumPotionGroup.setOrigin(mediumPotionGroup.getWidth() / 2, mediumPotionGroup.getHeight() / 2 + 20);

        mediumPotionGroup.setTouchable(Touchable.enabled);
        Lock lock = new Lock();
        mediumPotionGroup.addListener(new LockListener(lock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                // Removes the bar's shrink and its expiry callback, so expiry cannot fire from the
                // bar while the ad is showing.
                timerBar.clearActions();
                // On reward the player is revived, the overlay is removed and the lock is taken so
                // no later tap acts. The second callback unlocks it so the buttons respond again.
                adService.showRewardedVideoWithResizable(() -> {
                    triggerRevive.run();
                    delete();
                    lock.lock();
                }, lock::unlock);
            }
        });


        TextureActor timerFrame = new TextureActor(skin.getRegion("UI/Potions/timer_frame"));
        timerBar = new TextureActor(skin.getRegion("UI/Potions/timer_bar"));
        // Full width (104) before the countdown; resize() also reads this width.
        timerBar.setWidth(lifeTimer * LIFE_BAR_WIDTH / RESURRECT_TIMER);

        timerGroup = new Group();
        timerGroup.setSize(timerFrame.getWidth(), timerFrame.getHeight());
        timerFrame.setPosition(0, 0);
        // Offsets the bar 3 px into the frame.
        timerBar.setPosition(3, 3);
        timerGroup.addActor(timerFrame);
        timerGroup.addActor(timerBar);

        godRays = new TextureActor(skin.getRegion("UI/GameOver/Resizables/Loot/champs_god_rays"));

        TranslationManager.getTranslationBundle();

        int size = 45;
        String labelText = "REVIVE?";

        reviveLabel = new ScalableLabel(font, size);
        reviveLabel.setText(labelText);
        reviveLabel.setColor(ColorConstants.FONT_YELLOW_1);


        exitButton = Layouts.scaleSize(Layouts.actor(ServiceProvider.get(HDSkin.class), "Hd/UI/Icons/btnIconCancel"), 0.5f);
        exitButton.setColor(ColorConstants.FONT_YELLOW_1);

        // Shares the video button's lock; tapping exit ends the offer at once through the same
        // path as an empty bar.
        Layouts.addStrictLockTouchdownListener(exitButton, lock, this::reviveDelayExpiredAction);

        // The placement callback pins the gem view to this group's top-right corner, 4 px from the
        // right and 8 px from the top, using the group's bounds at layout time.
        gemsViewActor = new GemsViewActor(view -> view.setPosition(getRight() - view.getWidth() - 4, getHeight() - view.getHeight() - 8), skin);
        profileManager.getGemsManager().addViewObserver(gemsViewActor);

        cleanGemObserver = () -> profileManager.getGemsManager().removeViewObserver(gemsViewActor);


        TextureActor heartActor = Layouts.actor(skin, "UI/Potions/heart");
        Layouts.scaleSize(heartActor, 3);
        Container<ScalableLabel> revivesLabel = Layouts.textPad(String.valueOf(revivesLeft), "data/fonts/awesome_16_style1_complete.fnt", 28, Color.TAN);
        revivesLeftLabel = new BaseGroup(0, 0, heartActor.getWidth(), heartActor.getHeight(), Touchable.disabled, false);
        revivesLeftLabel.addActor(heartActor);
        revivesLeftLabel.addActor(revivesLabel);
        Layouts.centerInParent(revivesLabel, revivesLeftLabel);
        // After centring on the heart, the count is nudged 3 px right and 7 px up.
        revivesLabel.moveBy(3, 7);


        // Add order is draw order: the god rays sit behind the video button and the exit button is
        // drawn last.
        addActor(godRays);
        addActor(timerGroup);
        addActor(mediumPotionGroup);
        addActor(reviveLabel);
        addActor(revivesLeftLabel);
        addActor(gameStateHUD);
        addActor(exitButton);
        // Stays hidden until show().
        setVisible(false);
    }

    /**
     * ROGUE mode shows the score over "Best: n"; every other mode shows "Level n" over "Stage n".
     * The 40 and 20 sized labels are stacked with no spacing.
     */
    private static Actor createGameStateHUD(PatternPoolsSequencer.PatternPoolConfiguration.GameMode gameMode,
                                            int score, int best, int level, int stage, BitmapFontWrap font) {
        Container<ScalableLabel> header = Layouts.textPad(gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE ?
                String.valueOf(score) : "Level " + level, "data/fonts/awesome_16_style1_complete.fnt",
                40, ColorConstants.FONT_YELLOW_1);
        Container<ScalableLabel> subTitle = Layouts.textPad(gameMode == PatternPoolsSequencer.PatternPoolConfiguration.GameMode.ROGUE ?
                "Best: " + best : "Stage " + stage, "data/fonts/awesome_16_style1_complete.fnt",
                20, ColorConstants.FONT_YELLOW_1);
        return Layouts.verticalGroup(0, header, subTitle);
    }

    /**
     * Runs when the bar empties or exit is tapped. It turns off touch for the whole overlay, fades
     * out the labels and gem view, and empties the bar. It then swings the timer frame away, drops
     * and spins the video button, hides the god rays, and finally schedules the no-revive callback
     * as an action on this group.
     */
    private void reviveDelayExpiredAction() {
        gemsViewActor.addAction(Actions.fadeOut(.1f));
        cleanGemObserver.run();

        timerCanDecrease = false;
        setTouchable(Touchable.disabled);
        reviveLabel.clearActions();
        reviveLabel.addAction(Actions.fadeOut(.2f));
        exitButton.addAction(Actions.fadeOut(.2f));
        reviveLabel.addAction(Actions.fadeOut(.2f));

        timerBar.setWidth(0);

        // Rotation of a Group is drawn only when transform is on; the origin at (0, height) makes
        // the frame swing about its top-left corner.
        timerGroup.setTransform(true);
        timerGroup.setOrigin(0f, timerGroup.getHeight());

        float rotateDuration = 0.9f;
        float fadeOutDuration = 0.4f;

        // The -40° bounce lasts 0.9 s. The fade starts at 0.9 * 0.7 = 0.63 s and ends at 1.03 s,
        // after the swing.
        timerGroup.addAction(Actions.parallel(
                Actions.rotateBy(-40, rotateDuration, new Interpolation.BounceOut(5)),
                Actions.delay(rotateDuration * 0.7f, Actions.parallel(
                        Actions.fadeOut(fadeOutDuration)))
        ));

        // After 0.25 s the button falls 200 px and turns 1.5 times over 0.6 s, and is invisible
        // after 0.4 s.
        mediumPotionGroup.addAction(Actions.delay(0.25f, Actions.parallel(
                Actions.fadeOut(0.4f),
                Actions.moveBy(0, -200f, 0.6f),
                Actions.rotateBy(540, 0.6f)
        )));

        potionPrice.addAction(Actions.fadeOut(0.1f));

        revivesLeftLabel.addAction(Actions.delay(.25f, Actions.fadeOut(.4f)));
        godRays.addAction(Actions.sequence(Actions.fadeOut(.1f), Actions.visible(false)));

        float delay = rotateDuration + fadeOutDuration;

        addAction(Actions.delay(delay * 0f, Actions.run(startPlayerDeathNotRevived)));
    }

    /**
     * Fills the given size and lays out every child relative to the video button. For width 480
     * and button width w, x = (480 - w) / 2 + 96, a fifth of the width right of centre, at y 90.
     */
    public void resize(float width, float height) {
        setBounds(0, 0, width, height);

        int buttonY = 90;

        float x = (width - mediumPotionGroup.getWidth()) / 2 + width / 5;

        Layouts.centerXInParent(gameStateHUD, this);
        gameStateHUD.setY(height - gameStateHUD.getHeight());
        mediumPotionGroup.setPosition(x, buttonY);
        potionPrice.setPosition((width - potionPrice.getWidth()) / 2 + width / 5, mediumPotionGroup.getY() - 8 - potionPrice.getHeight());
        // The timer sits 100 px above the button's baseline, centred on the button; the revive
        // label goes 4 px above the timer.
        timerGroup.setPosition(Layouts.getCenterX(timerGroup, mediumPotionGroup), buttonY + 100);
        // The wrap uses the bar's current width: 156 while the bar is full at 104.
        reviveLabel.setWrap(1.5f * timerBar.getWidth());
        reviveLabel.setAlignment(Align.center);
        reviveLabel.setPosition(Layouts.getCenterX(reviveLabel, timerGroup), timerGroup.getTop() + 4);
        // The heart is centred under the button, shifted 50 px right and half below its bottom
        // edge, minus 2 px.
        revivesLeftLabel.setPosition(mediumPotionGroup.getX() + (mediumPotionGroup.getWidth() - revivesLeftLabel.getWidth()) / 2 + 50, mediumPotionGroup.getY() - revivesLeftLabel.getHeight() / 2 - 2);


        exitButton.setPosition(Layouts.getCenterX(exitButton, mediumPotionGroup), 15f);

        Layouts.center(godRays, mediumPotionGroup);

        gemsViewActor.layout();
    }

    /**
     * Called from show() once the button has settled. It refills the bar, shrinks it to 0 over
     * lifeTimer seconds (6) and then expires the offer if the flag is still set. It also starts
     * the button's periodic wobble.
     */
    private void startTimerBarReviveDelayAction() {
        timerCanDecrease = true;
        timerBar.setWidth(LIFE_BAR_WIDTH);
        timerBar.addAction(Actions.sequence(
                Actions.sizeTo(0, timerBar.getHeight(), lifeTimer),
                Actions.run(() -> {
                    if (!timerCanDecrease) return;
                    reviveDelayExpiredAction();
                })
        ));

        float rotateDuration = 0.02f;
        float rotateAmount = 5;

        // Each burst is three shakes of -5°, +10°, -5° over 0.08 s, 0.24 s in all. It is followed
        // by a 1 s pause, repeated forever, starting 0.9 s after the countdown begins.
        mediumPotionGroup.addAction(Actions.delay(0.90000004f,
                Actions.forever(Actions.sequence(Actions.repeat(3, Actions.sequence(
                        Actions.rotateBy(-rotateAmount, rotateDuration),
                        Actions.rotateBy(rotateAmount * 2, rotateDuration * 2),
                        Actions.rotateBy(-rotateAmount, rotateDuration)
                )), Actions.delay(1.0f))))
        );
    }

    /**
     * Keeps the callback for a declined revive, re-enables touch and animates the children in from
     * alpha 0. Each child is offset first and then moved back, so resize() positions must already
     * be set.
     */
    public void show(Runnable startPlayerDeath) {
        startPlayerDeathNotRevived = startPlayerDeath;
        setTouchable(Touchable.enabled);
        setVisible(true);

        mediumPotionGroup.getColor().a = 0;
        potionPrice.getColor().a = 0;
        revivesLeftLabel.getColor().a = 0;
        exitButton.getColor().a = 0;

        exitButton.setTouchable(Touchable.disabled);

        float backgroundDuration = 0.15f;
        float delay = backgroundDuration;
        float frameDuration = 0.25f;
        // Shared entry delay: 0.15 + 0.25 - 0.2 = 0.2 s.
        delay += frameDuration - 0.2f;

        potionPrice.addAction(Actions.fadeIn(0.1f));

        final float tOffset = 20;
        timerGroup.getColor().a = 0;
        // The timer starts 20 px high and drops back with an elastic ease over 1.2 s.
        timerGroup.moveBy(0, tOffset);
        float tDuration = 1.2f;
        timerGroup.addAction(Actions.delay(delay, Actions.parallel(
                Actions.fadeIn(0.21f),

                Actions.moveBy(0, -tOffset, tDuration, Interpolation.elasticOut))));

        final int offsetY = 30;


        mediumPotionGroup.moveBy(0, offsetY);
        float reviveDuration = .6f;
        godRays.getColor().a = 0;
        // After the 0.2 s delay the button bobs 6 px down and up forever (1 s + 1.2 s) while
        // fading in and swinging down 30 px. God rays start at 0.72 s and the countdown at 0.84 s,
        // i.e. 1.04 s after show().
        mediumPotionGroup.addAction(Actions.delay(delay, Actions.parallel(
                Actions.forever(Actions.sequence(
                        Actions.moveBy(0, -6, 1.0f, Interpolation.fade),
                        Actions.moveBy(0, 6, 1.2f, Interpolation.fade)
                )),
                Actions.fadeIn(reviveDuration, Interpolation.exp5Out),
                Actions.moveBy(0, -offsetY, reviveDuration, Interpolation.swingOut),
                Actions.delay(reviveDuration * 1.2f, Actions.run(() -> godRays.addAction(Actions.parallel(
                        Actions.alpha(0.7f, 1f),
                        Actions.forever(Actions.rotateBy(360, 2f))
                )))),
                Actions.delay(reviveDuration * 1.4f, Actions.run(this::startTimerBarReviveDelayAction)))
        ));

        float secondDelayFraction = 0.4f;

        revivesLeftLabel.addAction(Actions.delay(delay, Actions.fadeIn(0.1f)));

        exitButton.moveBy(0, -20f);
        // Exit appears 0.2 + 0.4 s after show, rises 20 px over 0.1 s and becomes tappable only
        // after that, at 0.7 s.
        exitButton.addAction(Actions.delay(delay,
                Actions.sequence(
                        Actions.delay(secondDelayFraction),
                        Actions.parallel(
                                Actions.fadeIn(0.1f),
                                Actions.moveBy(0, 20f, 0.1f, Interpolation.exp5Out)
                        ),
                        Actions.run(() -> exitButton.setTouchable(Touchable.enabled))
                )
        ));
    }

    /**
     * Stops input before detaching the overlay from its parent; called from the reward callback.
     */
    void delete() {
        setTouchable(Touchable.disabled);
        remove();
    }
}
