/*
 * Builds the small on-screen widgets that show an active power-up's charge and remaining uses.
 * Each public factory picks an icon region and passes it to createView. createView stacks a gauge,
 * a background, the icon, a flash effect and a quantity label in one group. It returns an
 * anonymous view whose callbacks drive those actors: onPowerUpEmpty resets the gauge,
 * onGaugeIncreased fills it, and onPowerUpAvailable shows the count and plays the loaded flash.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public final class ActivePowerUpViews {
    /**
     * Initial gauge tint, black at 20% opacity. The first reset replaces it with yellow, and a
     * full load replaces it with white and then green.
     */
    private static final Color LOADING_GAUGE_COLOR = new Color(0f, 0f, 0f, 0.2f);

    public static ActivePowerUpView knifeKillerView(Skin skin){
        TextureActor icon = new TextureActor(skin.getRegion("UI/Rogue/Shop/Miniicons/knife_killer"));
        return createView(icon, skin);
    }

    public static ActivePowerUpView slowMotion(Skin skin){
        TextureActor icon = new TextureActor(skin.getRegion("UI/Rogue/Shop/Miniicons/slowmotion"));
        return createView(icon, skin);
    }

    public static ActivePowerUpView lightningRod(Skin skin){
        TextureActor icon = new TextureActor(skin.getRegion("UI/Rogue/Shop/Miniicons/lightning_rod"));
        return createView(icon, skin);
    }

    public static ActivePowerUpView megaJump(Skin skin){
        TextureActor icon = new TextureActor(skin.getRegion("UI/Rogue/Shop/Miniicons/mega_jump"));
        return createView(icon, skin);
    }

    private static ActivePowerUpView createView(TextureActor icon, Skin skin){
        TextureActor bkg = new TextureActor(skin.getRegion("UI/Rogue/Shop/Miniicons/background"));
        TextureActor gauge = gauge(skin);
        final float maxHeight = icon.getHeight();
        TextureActor loadedEffect = loadedEffect(maxHeight, skin);
        ScalableLabel quantityText = new ScalableLabel("", FontManager.getInstance().get("data/fonts/awesome_16_style8_complete.fnt"), 20);
        quantityText.setColor(Color.RED);
        // The callbacks close over the gauge, flash and label created just above, so each view
        // owns its own actors.
        ActivePowerUpView view = new ActivePowerUpView() {
            @Override
            public void onPowerUpEmpty() {
                resetPowerUp(this, gauge);
                quantityText.setVisible(false);
            }

            @Override
            public void onPowerUpCreate() {
                powerUpCreate(this);
            }

            @Override
            public void onGaugeIncreased(float percent) {
                fillGauge(percent, gauge, maxHeight);
            }

            @Override
            public void onPowerUpAvailable(int quantity) {
                quantityText.setText(quantity +"");
                quantityText.setVisible(true);
                gaugeFullyLoaded(gauge, loadedEffect, maxHeight);
            }
        };
        configureView(icon, gauge, bkg, loadedEffect, quantityText, view);
        return view;
    }

    /**
     * Receives charge and quantity updates from a power-up, and each subclass decides how to draw
     * them. deActivate only hides the group.
     */
    public static abstract class ActivePowerUpView extends BaseGroup{

        public abstract void onPowerUpEmpty();

        public abstract void onPowerUpCreate();

        public void deActivate(){
            setVisible(false);
        }

        public abstract void onGaugeIncreased(float percent);

        public abstract void onPowerUpAvailable(int quantity);
    }

    /**
     * Percent is a fraction of full height, not 0–100: with an icon 64 high, 0.5 gives a 32-high
     * gauge. Only the height changes, so the bar grows upward from its fixed bottom edge.
     */
    private static void fillGauge(float percent, TextureActor gauge, float maxHeight) {
        gauge.setHeight(percent *maxHeight);
    }

    /**
     * Shows the view at 40% opacity; resetPowerUp later restores full opacity.
     */
    private static void powerUpCreate(ActivePowerUpView view) {
        view.getColor().a = 0.4f;
        view.setVisible(true);
    }

    private static void gaugeFullyLoaded(TextureActor gauge, TextureActor loadedEffect, float maxHeight) {
        // The gauge fade-in waits until the flash effect's delay releases the barrier
        CompletionBarrierAction lock = new CompletionBarrierAction(1);
        gauge.setHeight(maxHeight);
        gauge.setColor(Color.WHITE);
        gauge.getColor().a = 0f;
        // Clearing first drops any fade still running from an earlier load, so repeated calls
        // restart the animation instead of stacking it.
        gauge.clearActions();
        gauge.addAction(sequence(lock.lock(), fadeIn(0.3f), color(Color.GREEN, 1f)));

        // This also removes the endless re-centring action left by the previous call.
        loadedEffect.clearActions();
        loadedEffect.setVisible(true);
        Layouts.copySize(loadedEffect, gauge);
        loadedEffect.setScale(1f);
        loadedEffect.setColor(Color.WHITE);
        loadedEffect.getColor().a = 0f;
        Layouts.center(loadedEffect, gauge);
        loadedEffect.setOrigin(Align.center);
        final int scale = 7;
        // The flash rises to 0.7 alpha in 0.1 s and fades out by 0.2 s while growing sevenfold
        // about its centre. At 0.1 s the barrier opens, so the gauge fades in over 0.3 s and then
        // tints from white to green over 1 s. The forever step re-centres the flash on the gauge
        // every frame, so the parallel never finishes until the next clearActions.
        loadedEffect.addAction(
                parallel(delay(0.1f, lock),
                        sequence(alpha(0.7f, 0.1f), fadeOut(0.1f)),
                        scaleTo(scale, scale, 0.2f), forever(run(() -> Layouts.center(loadedEffect, gauge)))));
    }

    /**
     * Undoes powerUpCreate's transparency and empties the gauge, tinted yellow at 40%, so later
     * onGaugeIncreased calls refill it from zero.
     */
    private static void resetPowerUp(ActivePowerUpView activePowerUpView, TextureActor gauge) {
        activePowerUpView.getColor().a = 1f;
        activePowerUpView.setVisible(true);
        gauge.setColor(Color.YELLOW);
        gauge.getColor().a = 0.4f;
        gauge.setVisible(true);
        gauge.setHeight(0f);
    }

    private static TextureActor gauge(Skin skin) {
        TextureActor gauge = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        gauge.setColor(LOADING_GAUGE_COLOR);
        return gauge;
    }

    private static TextureActor loadedEffect(float height, Skin skin) {
        TextureActor effect = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        effect.setHeight(height);
        return effect;
    }

    private static void configureView(TextureActor icon, TextureActor gauge, TextureActor bkg, TextureActor loadedEffect, ScalableLabel quantity, ActivePowerUpView view) {
        // Add order is draw order: the gauge sits behind the background and icon, and the flash
        // and label are drawn on top.
        view.addActor(gauge);
        view.addActor(bkg);
        view.addActor(icon);
        view.addActor(loadedEffect);
        view.addActor(quantity);
        Layouts.copySize(view, icon);
        Layouts.copySize(gauge, icon);
        Layouts.copySize(loadedEffect, icon);
        Layouts.centerInParent(icon, view);
        Layouts.centerInParent(gauge, view);
        Layouts.centerInParent(loadedEffect, view);
        // The label is only centred horizontally; its vertical position keeps its default.
        Layouts.centerXInParent(quantity, view);
        // The flash appears only during gaugeFullyLoaded. The view stays hidden until
        // onPowerUpCreate or onPowerUpEmpty shows it.
        loadedEffect.setVisible(false);
        view.setVisible(false);
    }

    private ActivePowerUpViews(){
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
