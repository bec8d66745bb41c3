/*
 * Drives the game through GameRun step lists to check the account flow from the main screen. It
 * covers registering through the popup, logging in with a wrong and then the right password, and a
 * later start logging in again from the saved credentials alone. The type and tapPopupButton steps
 * return false while their widget is not found. They locate widgets inside the open popup with a
 * depth-first search over visible actors, then tap each widget's center in screen coordinates.
 * Each test starts from a fresh save and with the file of registered accounts removed.
 */
package com.galrovel.hairdash.game.main.account;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.GameRun.Step;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.utilities.Encryptor;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.File;

import static com.galrovel.hairdash.GameRun.firstLevelWon;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/**
 * Registering and logging in from the home, and the next start logging in again by itself (the save keeps no password),
 * with the PlayFab stand-in.
 */
class PlayfabAccountTest {

    private static final String[] PLAYER_START = new String[0];

    @BeforeEach
    void newPlayer() {
        GameRun.freshSave();
        // Removes the stored accounts and their scores so that no name or mail from an earlier
        // test is already taken. File.delete just returns false when the file is absent.
        new File("playfab_standin.json").delete();
    }

    @Test
    void registerOnTheHomeThenLogInWithAWrongAndTheRightPassword() {
        // Registration only counts as done once the welcome text shows and, in the last step, no
        // visible PopupResizable remains on the UI stage.
        GameRun.play(PLAYER_START, firstLevelWon(), screen(MainScreen.class), tap("Register"),
                type("Email address", "ann@example.com"), type("Username", "Ranger"), type("Password", "secret1"),
                tapPopupButton("Register"), shows("Welcome Ranger!"), game -> popup() == null);

        GameRun.freshSave(); // a new install: the account is known online, not to this save
        GameRun.play(PLAYER_START, firstLevelWon(), screen(MainScreen.class), tap("Login"),
                type("Username", "Ranger"), type("Password", "secret2"), tapPopupButton("Login"),
                shows("Invalid username or password"), game -> {
                    Label error = GameRun.find("Invalid username or password");
                    // With no wrapping and no color markup, the label's text forms a single glyph
                    // run. A wrap onto a second line would make runs.size 2.
                    assertEquals(Color.RED, error.getStyle().fontColor);
                    assertEquals(1, error.getGlyphLayout().runs.size, "the error is laid out on one line");
                    return true;
                },
                type("Password", "secret1"), tapPopupButton("Login"), shows("Welcome Ranger!"));
    }

    @Test
    void theNextStartLogsInAgainByItself() {
        GameRun.play(PLAYER_START, firstLevelWon(), screen(MainScreen.class), game -> {
            // Registers through the service directly rather than the UI. The manager passed in
            // receives the user name and session ticket on success, and any error fails the test.
            // The next step waits until the service reports a login.
            ServiceProvider.get(PlayfabService.class).register("Ranger", "ann@example.com", "secret1", Utility.nullRunnable(),
                    error -> fail(error), ServiceProvider.get(PlayfabAccountCredentialsManager.class));
            return true;
        }, game -> ServiceProvider.get(PlayfabService.class).isLoggedIn());

        // This second play is a new start with no typed login, so the welcome can only come from
        // the name and ticket kept in the save.
        GameRun.play(PLAYER_START, screen(MainScreen.class), shows("Welcome Ranger!"));
        // save_000.log is stored encrypted, so it is decrypted before its text is searched.
        String save = Encryptor.getInstance().decrypt(Gdx.files.local("save_000.log").readString());
        assertTrue(save.contains("Ranger"));
        assertFalse(save.contains("secret1"), "the save keeps no password");
    }

    /** Taps the text field of the open popup that shows this hint, selects its text and types over it. */
    private static Step type(String hint, String text) {
        // Returns false while the open popup has no visible field with this hint. selectAll makes
        // the typed keys replace earlier text, which the second login attempt relies on after the
        // wrong password was typed.
        return game -> {
            TextField field = (TextField) findInPopup(popup(), actor -> actor instanceof TextField && hint.equals(((TextField) actor).getMessageText()));
            if (field == null) return false;
            tapCenter(field);
            field.selectAll();
            for (char c : text.toCharArray()) {
                // Each character goes to the current input processor as keyboard input would,
                // rather than being set on the field directly.
                Gdx.input.getInputProcessor().keyTyped(c);
            }
            return true;
        };
    }

    /** Taps the button of the open popup that shows this text. */
    private static Step tapPopupButton(String text) {
        return game -> {
            // A button matches when any visible descendant is a Label with exactly this text, so
            // labels nested in tables inside the button count too.
            Actor button = findInPopup(popup(), actor -> actor instanceof Button && findInPopup((Group) actor,
                    label -> label instanceof Label && text.equals(((Label) label).getText().toString())) != null);
            if (button == null) return false;
            tapCenter(button);
            return true;
        };
    }

    private static Group popup() {
        // Searches the whole UI stage for the first visible PopupResizable. Null means no popup is
        // open, and the steps that use it then find nothing.
        return (Group) findInPopup(ServiceProvider.get(HDUIStage.class).getRoot(), actor -> actor instanceof PopupResizable);
    }

    private interface ActorTest {
        boolean test(Actor actor);
    }

    /**
     * Searches depth-first in child order and skips each invisible actor together with its whole
     * subtree. The first match wins, and a null group gives null.
     */
    private static Actor findInPopup(Group group, ActorTest test) {
        if (group == null) return null;
        for (Actor child : group.getChildren()) {
            if (!child.isVisible()) continue;
            if (test.test(child)) return child;
            if (child instanceof Group) {
                Actor found = findInPopup((Group) child, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tapCenter(Actor actor) {
        // Converts the actor's center from local to stage and then to screen coordinates, where y
        // points down, so the tap lands where a real touch would.
        Vector2 screen = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        GameRun.tapScreen((int) screen.x, (int) screen.y);
    }
}
