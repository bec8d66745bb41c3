/*
 * Runs the game with the hairdash.arcade system property set before each test and cleared after
 * it. Each test starts from a fresh save with the playfab_standin.json file deleted. steps()
 * flattens the step arrays from gameOver together with single steps before GameRun.play gets them.
 * One test checks the attract screen, the world choice, and R and Esc on the game over. The other
 * registers twenty rivals with scores, then Ranger, and checks Ranger's row is scrolled into view
 * with the score shown.
 */
package com.galrovel.hairdash.game.main.entities.horde.arcade;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.GameRun.Step;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.account.PlayfabAccountCredentialsManager;
import com.galrovel.hairdash.game.main.account.PlayfabService;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController.LeaderboardMode;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.find;
import static com.galrovel.hairdash.GameRun.key;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

/** The arcade cabinet start and its game over keys, and the online leaderboard of the arcade game over. */
class ArcadeGameOverTest {

    /**
     * No launch arguments are passed to the game.
     */
    private static final String[] PLAYER_START = new String[0];
    /**
     * The number of calls each waiting step of gameOver allows before handing over to the next;
     * five such steps give up to 5000 calls.
     */
    private static final int WAIT_STEP_FRAMES = 1000;

    @BeforeEach
    void arcadeCabinetWithANewPlayer() {
        // Set before freshSave and play, and cleared in @AfterEach so later tests in the same JVM
        // do not inherit it.
        System.setProperty("hairdash.arcade", "true");
        GameRun.freshSave();
        // delete returns false when the file is absent; that result is ignored.
        new File("playfab_standin.json").delete();
    }

    @AfterEach
    void playerStart() {
        System.clearProperty("hairdash.arcade");
    }

    @Test
    void attractScreenWorldChoiceThenRetryAndMainMenuFromTheKeyboard() {
        // R on the game over must remove it; a second game over then takes Esc back to the attract
        // text.
        GameRun.play(PLAYER_START, steps(screen(MainScreen.class), shows("PRESS ANY BUTTON"), noShopArmoryOrAdventureBar(),
                key(Input.Keys.SPACE), shows("World 2"), key(Input.Keys.LEFT),
                gameOver(), offersRegisterAndLogin(),
                key(Input.Keys.R), gameOverGone(),
                gameOver(), key(Input.Keys.ESCAPE), shows("PRESS ANY BUTTON")));
    }

    @Test
    void theSubmittedScoreIsListedOnlineAndScrolledTo() {
        GameRun.play(PLAYER_START, steps(screen(MainScreen.class), betterRivalsThenRangerLoggedIn(),
                key(Input.Keys.SPACE), shows("World 1"), key(Input.Keys.LEFT),
                gameOver(), listedAndScrolledTo("Ranger"), listedWithTheScoreShown("Ranger")));
    }

    private static Step noShopArmoryOrAdventureBar() {
        return game -> {
            assertNull(find("SHOP"));
            assertNull(find("ARMORY"));
            assertNull(find("Adventure"));
            return true;
        };
    }

    private static Step offersRegisterAndLogin() {
        return game -> inGameOver("Register") != null && inGameOver("Login") != null;
    }

    private static Step gameOverGone() {
        return game -> gameOverScreen() == null;
    }

    private static Step betterRivalsThenRangerLoggedIn() {
        return game -> {
            PlayfabService playfab = ServiceProvider.get(PlayfabService.class);
            PlayfabAccountCredentialsManager credentials = ServiceProvider.get(PlayfabAccountCredentialsManager.class);
            // The first call registers everyone and returns false. Later calls finish only once
            // the current username is Ranger, the last one registered.
            if (playfab.getUsername() != null) return "Ranger".equals(playfab.getUsername());
            for (int i = 1; i <= 20; i++) { // more than the visible part of the list
                playfab.register("Rival" + i, "rival" + i + "@example.com", "secret1", Utility.nullRunnable(), error -> fail(error), credentials);
                // Scores go 1000, 2000, up to 20000 for Rival1 to Rival20, and any error callback
                // fails the test.
                playfab.submitScore(LeaderboardMode.BEGINNER, 1000 * i, Utility.nullRunnable(), error -> fail(error));
            }
            playfab.register("Ranger", "ann@example.com", "secret1", Utility.nullRunnable(), error -> fail(error), credentials);
            return false;
        };
    }

    private static Step listedAndScrolledTo(String name) {
        // The name must be both listed in the game over and inside the scroll pane's visible area.
        return game -> inGameOver(name) != null && inView(inGameOver(name));
    }

    /** The player's row shows the score the game over shows. */
    private static Step listedWithTheScoreShown(String name) {
        return game -> {
            Label scoreTitle = inGameOver("SCORE");
            // The shown score is the SCORE title's next sibling by z-index, and the listed score
            // is the last child of the row holding the name, so the test depends on that layout.
            Label shownScore = (Label) scoreTitle.getParent().getChildren().get(scoreTitle.getZIndex() + 1);
            Label listedScore = (Label) inGameOver(name).getParent().getChildren().peek();
            assertEquals(shownScore.getText().toString(), listedScore.getText().toString());
            return true;
        };
    }

    /** Waits (a run lasts longer than one step's patience) until the player has lost and the arcade game over shows. */
    private static Step[] gameOver() {
        // Five waiting steps, each ending on the game over or after WAIT_STEP_FRAMES calls, chain
        // the wait past one step's limit. The sixth step then requires the screen with RETRY and
        // MAIN MENU.
        Step[] steps = new Step[6];
        for (int i = 0; i < steps.length - 1; i++) {
            // A fresh counter per step, so each waiting step counts only its own calls.
            int[] frames = {0};
            steps[i] = game -> gameOverScreen() != null || ++frames[0] >= WAIT_STEP_FRAMES;
        }
        steps[steps.length - 1] = game -> gameOverScreen() != null && inGameOver("RETRY") != null && inGameOver("MAIN MENU") != null;
        return steps;
    }

    private static Group gameOverScreen() {
        // Either game over class counts; the first visible one found under the HD UI stage is
        // returned.
        return (Group) first(ServiceProvider.get(HDUIStage.class).getRoot(),
                actor -> actor instanceof ArcadeGameOver || actor instanceof ArcadeGameOverHard);
    }

    private static Label inGameOver(String text) {
        // Matches the exact text only, and gives null when no game over is shown.
        return (Label) first(gameOverScreen(), actor -> actor instanceof Label && text.equals(((Label) actor).getText().toString()));
    }

    /** The label is inside the visible part of the scroll pane that holds it. */
    private static boolean inView(Label label) {
        // Climbs parents up to the nearest ScrollPane holding the label.
        Actor pane = label;
        while (!(pane instanceof ScrollPane)) pane = pane.getParent();
        // Takes the label's bottom-left corner in pane coordinates; it is in view when both bottom
        // and top lie within 0 and the pane height, e.g. y 40 with height 30 fits a 200-high pane.
        Vector2 position = label.localToActorCoordinates(pane, new Vector2(0, 0));
        boolean inView = position.y >= 0 && position.y + label.getHeight() <= pane.getHeight();
        // Once the row is in view, scrollY above zero shows that the pane had to scroll to reach
        // it.
        if (inView) assertTrue(((ScrollPane) pane).getScrollY() > 0, "scrolled down to the player");
        return inView;
    }

    private interface ActorTest {
        boolean test(Actor actor);
    }

    /**
     * Depth-first over visible children only, testing each child before its own children. The
     * group itself is never tested, and a null group gives null.
     */
    private static Actor first(Group group, ActorTest test) {
        if (group == null) return null;
        for (Actor child : group.getChildren()) {
            if (!child.isVisible()) continue;
            if (test.test(child)) return child;
            if (child instanceof Group) {
                Actor found = first((Group) child, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Step[] steps(Object... stepsOrStepArrays) {
        List<Step> steps = new ArrayList<>();
        for (Object part : stepsOrStepArrays) {
            // Arrays are spliced in place, so each gameOver call adds its six steps where it
            // stands; any other part is cast to Step.
            if (part instanceof Step[]) steps.addAll(List.of((Step[]) part));
            else steps.add((Step) part);
        }
        return steps.toArray(new Step[0]);
    }
}
