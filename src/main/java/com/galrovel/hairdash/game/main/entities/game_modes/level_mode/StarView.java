/*
 * Draws one star slot as four stacked layers: the slot background, a goal caption, the filled
 * star, and a white flash overlay. The star and the overlay start fully transparent. stampAppear
 * hides the caption and stamps the star in after a shared delay, and flash briefly lights the
 * overlay and bobs the whole slot.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.level_mode;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class StarView extends Stack {
    private final TextureActor star;
    private final TextureActor starWhite;
    private final CustomLabel goalText;

    /**
     * The label is the caption drawn over the empty slot, for example "12.5s"; an empty string
     * leaves the slot without a caption.
     */
    StarView(String label) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        TextureActor starBackground = Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_star_bg");
        goalText = UIS.semiBoldText40(label, ColorUtils.genColor("bc8252"));
        star = Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_star");
        starWhite = Layouts.actor(hdSkin, "Hd/UI/GameOver/complete_star_bg_white");

        // A Stack draws its children in the order they are added, so the white overlay sits above
        // the star and the star covers the caption.
        add(starBackground);
        add(Layouts.container(goalText));
        add(star);
        add(starWhite);

        star.setAlpha(0);
        starWhite.setAlpha(0);
    }

    /**
     * The caption fade of 0.1 s and the stamp both start after the same delay. When onAppeared
     * fires is decided by ActionBuilders.stamp.
     */
    void stampAppear(Runnable onAppeared, float delay) {
        goalText.addAction(Actions.delay(delay, Actions.fadeOut(.1f)));
        // prepareStamp runs at once rather than after the delay, so the star is already in its
        // pre-stamp state while it waits.
        ActionBuilders.prepareStamp(star, 1.5f);
        star.addAction(Actions.sequence(
                Actions.delay(delay),
                ActionBuilders.stamp(onAppeared)));
    }

    public void flash() {
        // Clearing first means a repeated flash restarts from 0.65 alpha instead of stacking two
        // fades on the overlay.
        starWhite.clearActions();
        starWhite.setAlpha(.65f);
        starWhite.addAction(Actions.fadeOut(.15f, Interpolation.exp5In));

        // The bob goes down 10 and back up 10 over 0.15 s in total, so the slot returns to its
        // starting position.
        addAction(Actions.sequence(
                Actions.moveBy(0, -10, .075f, Interpolation.exp5Out),
                Actions.moveBy(0, 10, .075f, Interpolation.exp5In)
        ));
    }
}
