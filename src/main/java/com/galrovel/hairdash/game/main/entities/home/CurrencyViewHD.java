/*
 * Builds a currency bar as a stack with a stretchable background under a one-row table. The row
 * holds the icon token, the value label and an add button, and the token lays a centered energy
 * label over the given icon. A touch anywhere on the bar runs the given popup action through a
 * lock-guarded listener. removePlusButtonAndPack turns the bar into a narrower, display-only
 * version.
 */
package com.galrovel.hairdash.game.main.entities.home;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class CurrencyViewHD extends Stack {

    /**
     * Width while the add button is shown; PACKED_FRAME_WIDTH is 100 narrower, for the bar without
     * it.
     */
    private static final int FRAME_WIDTH = 370;
    private static final int PACKED_FRAME_WIDTH = 270;
    private final Label label;
    private final Label energy;
    private final TextureActor plusButton;
    private final Stack energyToken;
    private final NinePatchActor background;

    public CurrencyViewHD(Actor icon, Runnable openPopup) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        // One lock per view, shared by the touch listener and its callback; the callback unlocks
        // it once openPopup has run.
        Lock lock = new Lock();

        /** Background **/{
            background = new NinePatchActor(hdSkin.getRegion("Hd/UI/CurrencyBar/status_bg_color"), 82, 95, 33, 33);
            plusButton = Layouts.actor(hdSkin, "Hd/UI/Common/btn_add");
            label = UIS.boldText50("FULL", ColorConstants.POPUP_TEXT_COLOR);
            energy = UIS.boldText50("", Color.WHITE);
            energyToken = new Stack();
            energy.setAlignment(Align.center);

            energyToken.add(icon);
            // Padding of 10 on the bottom and right keeps the energy text off the token's lower
            // right edge.
            energyToken.add(Layouts.container(energy).pad(0, 0, 10, 10));
            Table content = new Table();
            content.add(energyToken).center().expandX().left().padLeft(10);
            // The defaults are set after the token cell is added, so right alignment and the 16
            // right padding apply only to the label and add button cells.
            content.defaults().right().padRight(16);
            content.add(label);
            content.add(plusButton).center();

            background.setWidth(FRAME_WIDTH);

            add(background);
            add(content);
        }

        /** Listening touch down and executing popup **/{
            Layouts.addStrictLockTouchdownListener(this, lock, () -> {
                openPopup.run();
                lock.unlock();
            });
        }
    }

    /**
     * Removing the button and shrinking the background from 370 to 270 changes preferred sizes, so
     * invalidateHierarchy makes the parents lay out again. Touches are disabled, so the popup
     * listener can no longer fire.
     */
    public void removePlusButtonAndPack() {
        plusButton.remove();
        background.setWidth(PACKED_FRAME_WIDTH);
        invalidateHierarchy();
        setTouchable(Touchable.disabled);
    }

    public Label label() {
        return label;
    }

    public Label energy() {
        return energy;
    }

    public TextureActor plusButton() {
        return plusButton;
    }

    public Stack energyToken() {
        return energyToken;
    }

    public NinePatchActor background() {
        return background;
    }
}
