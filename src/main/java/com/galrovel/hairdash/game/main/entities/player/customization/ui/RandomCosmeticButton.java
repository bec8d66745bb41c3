/*
 * Wraps one purple button that starts the random-cosmetic flow for a price of 20 and keeps its
 * price display in step with a gold value read from a supplier. On every act the button shows one
 * of two displays. If the value is below 20, it looks disabled and shows the current amount
 * against "/20"; otherwise it shows the plain price. A click runs onPreClick, hands the remaining
 * callbacks to ArmorSetsResizable.triggerRandomCosmeticCode, and then runs onPostClick.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.armory.ArmorSetsResizable;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;

public class RandomCosmeticButton extends Stack {
    private final CustomButton cosmeticButton;
    private final HorizontalGroup notEnoughGoldCosmeticPrice, normalCosmeticPrice;
    private final CustomLabel goldPriceCounter, playerGoldCounter, cosmeticPrice;
    private final Actor helmetIcon;
    /**
     * Not final: it can be replaced through setVisualGoldSupplier and is read again on every act,
     * so the display follows whichever supplier is current.
     */
    private Supplier<Integer> visualGoldSupplier;

    public RandomCosmeticButton(ProfileManager profileManager, Lock lock, HDSkin hdSkin, Runnable onEquipmentUnlocked, Runnable onGoldBought, Consumer<BaseCustomizationElement> onEquipmentEquipped, Supplier<Integer> visualGoldSupplier, Runnable onPreClick, Runnable onPostClick) {
        this.visualGoldSupplier = visualGoldSupplier;

        helmetIcon = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Icons/btnIconHelmet"), 1.3f);
        cosmeticPrice = UIS.boldText70("20", ColorConstants.FONT_YELLOW_1);
        normalCosmeticPrice = Layouts.horizontalGroup(
            0,
            cosmeticPrice,
            Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Common/icon_gem"), .65f)
        ).center();

        // Initialised from the supplier here, then refreshed in act only while the value is below
        // 20.
        playerGoldCounter = UIS.boldText70(String.valueOf(visualGoldSupplier.get()), ColorConstants.FONT_YELLOW_1);
        goldPriceCounter = UIS.boldText40("/20", UIS.PURPLE_BUTTON_LABEL_COLOR);

        notEnoughGoldCosmeticPrice = Layouts.horizontalGroup(
            0,
            playerGoldCounter,
            Layouts.container(goldPriceCounter).padTop(15f),
            Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Common/icon_gem"), .65f)
        );

        HorizontalGroup cosmeticButtonIcon = Layouts.horizontalGroup(
            0,
            helmetIcon,
            new Stack(
                normalCosmeticPrice,
                notEnoughGoldCosmeticPrice
            )
        );
        // onPostClick runs as soon as triggerRandomCosmeticCode returns; the callbacks passed to
        // that method run whenever it invokes them.
        cosmeticButton = UIS.purple(cosmeticButtonIcon, lock, () -> {
            onPreClick.run();

            ArmorSetsResizable.triggerRandomCosmeticCode(profileManager, Utility.nullRunnable(),
                () -> {
                    // Run the unlock callback after a short delay
                    cosmeticButtonIcon.addAction(
                        Actions.delay(
                            0.2f,
                            Actions.run(onEquipmentUnlocked)
                        )
                    );
                },
                onGoldBought,
                onEquipmentEquipped
            );

            onPostClick.run();
        });

        add(cosmeticButton);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // 20 matches the price on both labels. With a value of 12, the button looks disabled and
        // reads "12/20"; with 25, it shows the plain price and looks enabled.
        if (visualGoldSupplier.get() < 20) {
            cosmeticButton.setVisualDisabled(true);
            cosmeticButton.setVisualDisabled(true);
            notEnoughGoldCosmeticPrice.setVisible(true);
            normalCosmeticPrice.setVisible(false);
            goldPriceCounter.setColor(Color.LIGHT_GRAY);
            playerGoldCounter.setText(String.valueOf(visualGoldSupplier.get()));
        } else {
            notEnoughGoldCosmeticPrice.setVisible(false);
            normalCosmeticPrice.setVisible(true);
            cosmeticButton.setVisualDisabled(false);
            goldPriceCounter.setColor(UIS.PURPLE_BUTTON_LABEL_COLOR);
            helmetIcon.setColor(ColorConstants.FONT_YELLOW_1);
            cosmeticPrice.setColor(ColorConstants.FONT_YELLOW_1);
        }
    }

    /**
     * The new supplier takes effect on the next act.
     */
    public void setVisualGoldSupplier(Supplier<Integer> visualGoldSupplier) {
        this.visualGoldSupplier = visualGoldSupplier;
    }
}
