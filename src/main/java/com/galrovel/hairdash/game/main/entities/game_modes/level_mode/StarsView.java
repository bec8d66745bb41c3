/*
 * Lays out three StarView slots in a row with a hidden "perfect" stamp drawn over them, and plays
 * their reveal. Slot 0 has no caption, while slots 1 and 2 show goal1 and goal2 formatted as
 * seconds. nbStars decides how many slots get stamped, and a flag tells the caller when the last
 * one has appeared.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.level_mode;

import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.text.NumberFormat;

class StarsView extends Stack {
    private final TextureActor perfect;
    private final Array<StarView> starViews = new Array<>(3);
    /**
     * This is the number of slots that triggerStarsAppearance stamps. Because it is used as an
     * index limit into three slots, a value above 3 makes that loop fail.
     */
    private final int nbStars;

    StarsView(int nbStars, float goal1, float goal2) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        this.nbStars = nbStars;

        perfect = Layouts.actor(hdSkin, "Hd/UI/StylizedText/perfect");

        starViews.add(new StarView(""));
        // NumberFormat.getInstance follows the default locale, so 12.5 can show as "12,5s"; by
        // default it keeps up to three fraction digits.
        starViews.add(new StarView(NumberFormat.getInstance().format(goal1) + "s"));
        starViews.add(new StarView(NumberFormat.getInstance().format(goal2) + "s"));

        Layouts.scaleSize(perfect, .5f);

        HorizontalGroup stars = new HorizontalGroup();
        // Negative spacing makes neighbouring slots overlap by 10 units.
        stars.space(-10);
        stars.addActor(starViews.get(0));
        stars.addActor(starViews.get(1));
        stars.addActor(starViews.get(2));

        add(stars);
        add(Layouts.container(perfect).bottom().padBottom(10));

        // pack runs layout before the middle slot's y is set to 45, which raises it above its two
        // neighbours.
        pack();

        starViews.get(1).setY(45);

        perfect.getColor().a = 0;
    }

    void triggerStarsAppearance(Consumer<Boolean> onStarAppeared) {
        // Star i is stamped after i * 0.25 s, so with 3 stars the delays are 0, 0.25 and 0.5 s.
        // The callback gets true only for index nbStars - 1, and with nbStars 0 it is never
        // called.
        for (int i = 0; i < nbStars; i++) {
            int finalI = i;
            starViews.get(i).stampAppear(() -> onStarAppeared.accept(finalI == nbStars - 1), i * .25f);
        }
    }

    /**
     * i selects slot 0, 1 or 2.
     */
    void flash(int i) {
        starViews.get(i).flash();
    }

    void triggerPerfect(Runnable onComplete) {
        // The perfect stamp is prepared at factor 3, and the extra 0.2 is passed on to
        // ActionBuilders.stamp.
        ActionBuilders.prepareStamp(perfect, 3);
        perfect.addAction(ActionBuilders.stamp(onComplete, .2f));
    }
}
