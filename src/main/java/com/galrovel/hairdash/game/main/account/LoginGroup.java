/*
 * Shows one of three account states in the same spot and opens the login or register popup on
 * request. The constructor layers a welcome label, a "Connecting..." label and a Register/Login
 * button row in a Stack, and act() picks which one is visible on every frame from the
 * PlayfabService state. The lock passed in is handed to both buttons, and its unlock method is
 * passed on as the exit callback for both popups.
 */
package com.galrovel.hairdash.game.main.account;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class LoginGroup extends Stack {
    /**
     * Looked up once when the group is built and then polled in act() on every frame, so the
     * service must be registered before this group is created.
     */
    private final PlayfabService playfabService = ServiceProvider.get(PlayfabService.class);
    private final CustomLabel nameLabel;
    private final Actor hGroup;
    private final CustomLabel loggingIn;

    public LoginGroup(Lock lock) {
        // Passing lock::unlock as the exit callback means the lock given to the buttons is
        // released once either popup succeeds or is closed.
        hGroup = createLoginGroup(lock::unlock, lock);
        
        nameLabel = UIS.boldOutlineText70("", ColorConstants.FONT_YELLOW_1);
        loggingIn = UIS.boldOutlineText70("Connecting...", ColorConstants.FONT_YELLOW_1);

        add(Layouts.container(nameLabel));
        add(Layouts.container(loggingIn));
        add(Layouts.container(hGroup));
        
        // Both labels start hidden so the button row is the only thing shown until the first act()
        // call sets visibility from the service state.
        nameLabel.setVisible(false);
        loggingIn.setVisible(false);
    }

    /** @param onScreenExited run on register/login success or on popup exit */
    @SuppressWarnings("SameParameterValue")
    public static Actor createLoginGroup(Runnable onScreenExited, Lock lock) {
        // Both popups receive the same onScreenExited, and both buttons share one lock, so the two
        // popups are built and shown through the same HDUIStage.
        HDUIStage hduiStage = ServiceProvider.get(HDUIStage.class);

        CustomButton registerButton = UIS.brown(UIS.semiBoldText60("Register", UIS.BROWN_BUTTON_LABEL_COLOR), lock, () -> {
            hduiStage.addTopUIResizableAndShow(RegisterPopupBuilder.create(onScreenExited));
        });
        CustomButton loginButton = UIS.green(UIS.semiBoldText60("Login", UIS.GREEN_BUTTON_LABEL_COLOR), lock, () -> {
            hduiStage.addTopUIResizableAndShow(LoginPopupBuilder.create(onScreenExited));
        });
        return Layouts.horizontalGroup(10, registerButton, loginButton);
    }

    /**
     * The checks run in priority order: a login in progress shows "Connecting..." even if a user
     * is already logged in, and only when neither applies is the welcome label shown; each branch
     * sets all three actors so stale visibility never carries over.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        if (playfabService.isLoggingIn()) {
            nameLabel.setVisible(false);
            hGroup.setVisible(false);
            loggingIn.setVisible(true);
            return;
        }

        if (!playfabService.isLoggedIn()) {
            nameLabel.setVisible(false);
            loggingIn.setVisible(false);
            hGroup.setVisible(true);
            return;
        }

        // The text is rebuilt on every frame while logged in, so a username change shows up
        // without any extra call.
        nameLabel.setText("Welcome " + playfabService.getUsername() + "!");
        nameLabel.setVisible(true);
        hGroup.setVisible(false);
        loggingIn.setVisible(false);
    }
}
