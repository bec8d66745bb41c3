/*
 * Builds a "Rate us" popup: a heading, five star icons, an explanatory subtext and a row of three
 * buttons. Each button does its own action on PlayerMetadata or SocialServices. It then runs a
 * shared callback that removes the popup before running the caller's onCompleted. Later delays the
 * rating counter, Never disables it, and Rate asks the social service to rate the game.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import com.galrovel.hairdash.utilities.social.SocialServices;

public final class RateUsBuilder {
    public static PopupResizable create(PlayerMetadata playerMetadata, Runnable onCompleted) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        PopupResizable popupResizable = new PopupResizable();

        CustomLabel enjoying = UIS.boldText70("Are you enjoying Hair Dash?", UIS.BEIGE_LABEL_COLOR);

        CustomLabel subtext = UIS.semiBoldText60("If so, rating us on the store would \nhelp us tremendously!", UIS.BEIGE_LABEL_COLOR);
        // Centered, wrapped text with a fixed line height, so the two lines stay evenly spaced
        // inside the growX cell.
        subtext.setAlignment(Align.center);
        subtext.setLineHeight(65);
        subtext.setWrap(true);

        HorizontalGroup stars = new HorizontalGroup();
        // Five identical star icons, placed side by side in a HorizontalGroup.
        for (int i = 0; i < 5; i++) {
            stars.addActor(Layouts.actor(hdSkin, "Hd/UI/Levels/icon_count_star"));
        }

        // The popup is removed first, then the caller's callback runs, so onCompleted runs after
        // the popup is gone.
        Actor buttons = createButtons(playerMetadata, () -> {
            popupResizable.remove();
            onCompleted.run();
        });

        Table contents = new Table();
        // Contents are pinned to the top. The large bottom pad keeps them clear of the button row
        // added below.
        contents.top().padTop(100).padBottom(400);
        contents.add(enjoying).padBottom(50).row();
        contents.add(stars).padBottom(30).row();
        contents.add(subtext).growX().row();

        popupResizable.addFancyHeader("Rate us!");
        popupResizable.add(contents);
        // The buttons fill the width, sit at the bottom and are inset by 70 on each side.
        popupResizable.add(Layouts.container(buttons).fillX().bottom().padBottom(60).padLeft(70).padRight(70));
        popupResizable.layoutSize(1200, 700);
        return popupResizable;
    }

    private static Actor createButtons(PlayerMetadata playerMetadata, Runnable onCompleted) {
        // A single Lock instance is handed to all three buttons.
        Lock lock = new Lock();

        CustomButton later = UIS.brown(Layouts.container(UIS.boldText70("Later", UIS.BROWN_BUTTON_LABEL_COLOR).align(Align.center)).width(200), lock, () -> {
            playerMetadata.delayRatingCounter();
            onCompleted.run();
        });
        CustomButton no = UIS.brown(Layouts.container(UIS.boldText70("Never", UIS.BROWN_BUTTON_LABEL_COLOR).align(Align.center)).width(200), lock, () -> {
            playerMetadata.disableRatingCounter();
            onCompleted.run();

        });
        CustomButton rate = UIS.green(Layouts.container(UIS.boldText70("Rate", UIS.GREEN_BUTTON_LABEL_COLOR).align(Align.center)).width(200), lock, () -> {
            ServiceProvider.get(SocialServices.class).rateGame();
            onCompleted.run();
        });

        Table table = new Table();
        // expandX pushes Later to the far left. Never and Rate sit on the right, 30 apart.
        table.add(later).expandX().left();
        table.add(no).right().padRight(30);
        table.add(rate).right();
        return table;
    }

    /**
     * Only the static create method is meant to be used.
     */
    private RateUsBuilder() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
