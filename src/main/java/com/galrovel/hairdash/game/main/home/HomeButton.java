/*
 * Builds a square home-menu button: a nine-patch button whose content stacks a fixed 180x180
 * spacer under a top-aligned icon, with the name shown on an orange badge at the bottom. When
 * showLabel is false only the orange badge is hidden; the text stays and its container is pushed
 * 20 pixels lower.
 */
package com.galrovel.hairdash.game.main.home;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;

public class HomeButton extends Stack {

    final CustomLabel label;

    public HomeButton(Actor icon, String name, Lock lock, Runnable onClick, boolean showLabel) {
        label = UIS.semiBoldText40(name, UIS.GREEN_BUTTON_LABEL_COLOR);
        Actor orangeLabel = UIS.orangeLabel();
        Stack stack = new Stack();
        // An empty 180x180 container gives the button content a fixed minimum size, since a Stack
        // takes the largest preferred size among its children.
        stack.add(Layouts.container(null).size(180, 180));
        stack.add(Layouts.container(icon).top().pad(30, 10, 20, 16));

        CustomButton button = UIS.customButton(createButtonStyle(), stack, lock, onClick);

        Stack labelStack = new Stack();
        labelStack.add(orangeLabel);
        labelStack.add(Layouts.container(label).padLeft(65).padRight(65).padBottom(10));

        orangeLabel.setVisible(showLabel);

        add(Layouts.container(button).top());

        add(Layouts.container(labelStack).bottom().padBottom(showLabel ? 0 : -20));
        // The outer spacer is 30 pixels taller than the button content, leaving room for the label
        // below the button.
        add(Layouts.container(null).size(180, 180 + 30));

        setTouchable(Touchable.enabled);
    }

    /**
     * Down and disabled share the pressed texture; content sits 6 pixels up when unpressed and 2
     * when pressed, so a press drops it by 4.
     */
    private Button.ButtonStyle createButtonStyle(){
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = UIS.npDrawable("Hd/UI/Common/menu_bg", 53, 47, 49, 69);
        buttonStyle.down = UIS.npDrawable("Hd/UI/Common/menu_bg_pressed", 53, 47, 65, 64);
        buttonStyle.disabled = UIS.npDrawable("Hd/UI/Common/menu_bg_pressed", 53, 47, 65, 64);

        buttonStyle.pressedOffsetY = 2;
        buttonStyle.unpressedOffsetY = 6;
        buttonStyle.checkedOffsetY = 6;
        return buttonStyle;
    }
}
