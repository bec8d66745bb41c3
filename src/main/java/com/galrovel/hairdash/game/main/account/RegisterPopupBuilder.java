/*
 * Builds the registration popup: email, username and masked password fields, a red error label and
 * a Register button inside a PopupResizable. The Register button and the close button share one
 * new Lock. On a click the values are checked locally in a fixed order; the first failing check
 * shows its message and releases the lock. If all checks pass, a waiting overlay is shown while
 * PlayfabService.register runs. Success removes the overlay and the popup and runs onComplete,
 * while an error removes the overlay, releases the lock and shows the service's message.
 */
package com.galrovel.hairdash.game.main.account;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.ads.WaitingAdResizable;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public final class RegisterPopupBuilder {
    /**
     * Throwing here blocks reflective construction as well as ordinary new calls.
     */
    private RegisterPopupBuilder() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /** @param onComplete run on register success or on popup exit */
    public static PopupResizable create(Runnable onComplete) {
        PlayfabService playfabService = ServiceProvider.get(PlayfabService.class);
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        // Each popup owns its lock, separate from the one used by the buttons that opened it.
        Lock lock = new Lock();


        PopupResizable popupResizable = new PopupResizable();

        // Used by both the close button and a successful registration, so the popup is removed and
        // onComplete runs whichever way the popup exits.
        Runnable onFinished = () -> {
            popupResizable.remove();
            onComplete.run();
        };

        CustomLabel subheader = UIS.semiBoldText60("Register to access online features!", UIS.GREYED_OUT_LABEL_COLOR);
        CustomLabel error = createErrorLabel();
        TextField mailTextField = createMailTextField(hdSkin);
        TextField usernameTextField = createUsernameTextField(hdSkin);
        TextField passwordTextField = createPasswordTextField(hdSkin);
        // The text fields are passed in by reference, so the click reads whatever they hold at
        // click time, not at build time.
        Runnable onClick = createClickRunnable(playfabService, lock, error, mailTextField, usernameTextField, passwordTextField, onFinished);
        Actor registerButton = createRegisterButton(lock, onClick);

        // The rows run error, email, username, password, button; each cell has 20 padding above
        // and below and 50 at the sides inside a 64 border, and only the button row is fixed, at
        // 200 high.
        Table contents = new Table();
        contents.pad(64);
        contents.defaults().pad(20, 50, 20, 50);
        contents.add(error).growX().row();
        contents.add(mailTextField).growX().row();
        contents.add(usernameTextField).growX().row();
        contents.add(passwordTextField).growX().row();
        contents.add(registerButton).growX().height(200).row();

        popupResizable.addFancyHeader("Register");
        popupResizable.add(contents);
        popupResizable.add(Layouts.container(subheader).top().padTop(100));
        popupResizable.layoutSize(1400, 1000);
        // Closing shares the click's lock, so the close button is tied to the same lock as a
        // registration attempt.
        popupResizable.addCloseButton(lock, onFinished);
        popupResizable.addShowAnimation(Utility.nullRunnable());

        return popupResizable;
    }

    private static CustomLabel createErrorLabel() {
        CustomLabel error = UIS.semiBoldText60("", Color.RED).setLineHeight(65);
        error.setWrap(true);
        error.setAlignment(Align.center);
        return error;
    }

    private static Runnable createClickRunnable(
            PlayfabService playfabService, Lock lock, CustomLabel error,
            TextField mailTextField, TextField usernameTextField, TextField passwordTextField,
            Runnable onFinished) {
        // Checks run in a fixed order, email first, and stop at the first failure, so only one
        // message shows at a time.
        return () -> {
            String mail = mailTextField.getText();
            String username = usernameTextField.getText();
            String password = passwordTextField.getText();

            if (!(mail.contains("@") && mail.contains("."))) {
                error.setText("Invalid email address.");
                lock.unlock();
                return;
            }

            // Username must be 3 to 20 chars inclusive: a 2-char name hits this branch and a
            // 21-char name hits the next one.
            if (username.length() < 3) {
                error.setText("Username must be at least 3 characters long");
                lock.unlock();
                return;
            }

            if (username.length() > 20) {
                error.setText("Username can't be longer than 20 characters");
                lock.unlock();
                return;
            }

            // Password must be 6 to 100 chars inclusive, the same limits as the login popup.
            if (password.length() < 6) {
                error.setText("Password must have at least 6 characters");
                lock.unlock();
                return;
            }

            if (password.length() > 100) {
                error.setText("Password can't be longer than 100 characters");
                lock.unlock();
                return;
            }

            // The waiting overlay is added on top before the request starts and is removed in both
            // callbacks.
            HDUIStage highResolutionStage = ServiceProvider.get(HDUIStage.class);
            WaitingAdResizable adResizable = new WaitingAdResizable(Utility.nullRunnable(), Utility.nullRunnable());
            highResolutionStage.addTopUIResizableAndShow(adResizable);

            // Arguments go in the order username, mail, password, matching the interface rather
            // than the field order on screen.
            playfabService.register(username, mail, password, () -> {
                adResizable.remove();
                onFinished.run();

            }, errorMessage -> {
                // Releasing the lock before setting the message lets the user edit the fields and
                // press Register again.
                adResizable.remove();
                lock.unlock();
                error.setText(errorMessage);

            }, ServiceProvider.get(PlayfabAccountCredentialsManager.class));
        };
    }

    /**
     * The blue button carries the same lock that the click runnable releases on each failure path.
     */
    private static Actor createRegisterButton(Lock lock, Runnable onClick) {
        CustomLabel registerLabel = UIS.boldText70("Register", UIS.BLUE_BUTTON_LABEL_COLOR);
        return UIS.blue(registerLabel, lock, onClick);
    }

    /**
     * The message text is only a hint shown while the field is empty; getText() returns an empty
     * string then, which fails the email check.
     */
    private static TextField createMailTextField(HDSkin hdSkin) {
        TextField textField = UIS.textField(hdSkin);
        textField.setMessageText("Email address");
        return textField;
    }

    private static TextField createUsernameTextField(HDSkin hdSkin) {
        TextField textField = UIS.textField(hdSkin);
        textField.setMessageText("Username");
        return textField;
    }

    private static TextField createPasswordTextField(HDSkin hdSkin) {
        TextField textField = UIS.textField(hdSkin);
        textField.setPasswordMode(true);
        textField.setPasswordCharacter('*');
        textField.setMessageText("Password");
        return textField;
    }
}
