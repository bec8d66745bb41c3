/*
 * Runs the game twice on one save with no freshSave in between: the first run changes the profile
 * and taps the home's close button, and the second run only reads the profile back. The fields
 * hold what the second run reads, and their starting values differ from the expected ones, so the
 * assertions fail if that run never reaches its step. tapCross finds the close button by the
 * texture region it draws and taps its centre in screen coordinates.
 */
package com.galrovel.hairdash.game.main.home;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.jupiter.api.Test;

import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/** The cross at the top right of the home quits the game; what was played is there at the next start. */
class HomeQuitTest {

    private int level;
    private int golds;
    private int bestScoreHard;
    /**
     * Starts true so that assertFalse passes only if the second run actually read the setting.
     */
    private boolean musicEnabled = true;

    @Test
    void theCrossQuitsAndTheNextStartHasTheProgress() {
        GameRun.freshSave();
        GameRun.play(new String[0], screen(MainScreen.class), shows("Touch to play!"), game -> {
            ProfileManager profile = profile();
            profile.getLevelsManager().completeStarsForLevelIfNewRecord(1, 1, 3);
            // Recording 3 stars for level 1 and completing it makes level 2 the current level at
            // the next start.
            profile.getLevelsManager().completeLastLevel();
            profile.getPlayerStats().setGolds(345);
            profile.getScoreManager().setBestScoreHard(80);
            profile.getPlayerMetadata().toggleMusic(false);
            return true;
        }, tapCross(), game -> false);

        GameRun.play(new String[0], screen(MainScreen.class), game -> {
            ProfileManager profile = profile();
            level = profile.getLevelsManager().getCurrentLevel();
            golds = profile.getPlayerStats().getGolds();
            bestScoreHard = profile.getScoreManager().getBestScoreHard();
            musicEnabled = profile.getPlayerMetadata().isMusicEnabled();
            return true;
        });

        assertEquals(2, level);
        assertEquals(345, golds);
        assertEquals(80, bestScoreHard);
        assertFalse(musicEnabled);
    }

    private static ProfileManager profile() {
        return ServiceProvider.get(MainStage.class).createSocialBuilderParameter().getProfileManager();
    }

    /** Taps the home's close button, the texture actor drawn with the HD skin's "Hd/UI/Shop/popup_btn_close". */
    private static GameRun.Step tapCross() {
        return game -> {
            TextureRegion cross = ServiceProvider.get(HDSkin.class).getRegion("Hd/UI/Shop/popup_btn_close");
            Actor actor = find(ServiceProvider.get(HDUIStage.class).getRoot(), cross);
            if (actor == null) return false;
            // The centre is taken in the actor's own coordinates, moved to stage coordinates and
            // then to screen coordinates for tapScreen.
            Vector2 screen = actor.getStage().stageToScreenCoordinates(
                    actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            GameRun.tapScreen((int) screen.x, (int) screen.y);
            return true;
        };
    }

    private static Actor find(Actor actor, TextureRegion region) {
        // An invisible actor is skipped together with all its children; the search is depth first
        // and returns the first match in child order.
        if (!actor.isVisible()) return null;
        // Regions are compared by reference, so only an actor holding the very region object the
        // skin returned matches.
        if (actor instanceof TextureActor && ((TextureActor) actor).getRegion() == region) return actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = find(child, region);
                if (found != null) return found;
            }
        }
        return null;
    }
}
