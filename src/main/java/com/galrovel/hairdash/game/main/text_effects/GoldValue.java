/*
 * Lays out an optional coin animation and a number label side by side, sized to fit its content.
 * Callers change the number through setText, which repacks the group so anything reading its width
 * sees the new size. scaleSize resizes the coin and the label together.
 */
package com.galrovel.hairdash.game.main.text_effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.entities.game_modes.GoldCoinAnimations;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class GoldValue extends HorizontalGroup {
    public static final int SIZE = 30;

    private static final String FONT = "data/fonts/awesome_16_style9_complete.fnt";

    private final ScalableLabel label;

    private final Actor coin;

    public GoldValue(boolean showGold, Skin skin) {
        boolean arcadeBuild = ServiceProvider.get(GameConfiguration.class).isArcadeBuild();
        // Arcade builds use a different font style.
        BitmapFontWrap font = FontManager.getInstance().get(arcadeBuild ? "data/fonts/awesome_16_style1_complete.fnt" : FONT);

        // Yellow used by the flicker below.
        Color color = ColorUtils.genColor("FFE721");
        label = new ScalableLabel("+1",
                font,
                SIZE
        );

        coin = GoldCoinAnimations.createInGameGoldJump(skin);

        // Short yellow/white flicker when the value appears
        label.addAction(Actions.sequence(
                Actions.delay(0.025f, Actions.color(color)),
                Actions.delay(0.025f, Actions.color(Color.WHITE)),
                Actions.delay(0.025f, Actions.color(color)),
                Actions.delay(0.025f, Actions.color(Color.WHITE)),
                Actions.delay(0.025f, Actions.color(color)),
                Actions.delay(0.025f, Actions.color(Color.WHITE))
        ));

        // Two units of space between the coin and the label.
        this.space(2);

        if(showGold) {
            addActor(coin);
        }

        // The label goes inside a container that adds 17 units of padding below it.
        addActor(Layouts.container(label).padBottom(17f));

        // Sizes the group to its children's preferred size.
        pack();

    }

    public void scaleSize(float scale) {
        Layouts.scaleSize(coin, scale);
        // The label size scales from SIZE, e.g. a scale of 0.5 gives 15.
        label.setSize(SIZE * scale);
        pack();
    }

    public void setText(String text) {
        this.label.setText(text);
        // Invalidating first makes pack measure the new text width rather than a cached one.
        invalidateHierarchy();
        pack();
    }

    public String getText() {
        return this.label.getText();
    }

}
