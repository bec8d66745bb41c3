/*
 * Plays twice on the same save. The first play switches music and sounds off, taps four community
 * buttons and closes the settings and a shop popup, and its last step always returns false. The
 * second play starts anew and only reads the settings back. SocialServices calls are recorded so
 * the openWebsite URLs can be compared in order, and both settings snapshots go into seen.
 */
package com.galrovel.hairdash.game.main.entities.options;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import com.galrovel.hairdash.utilities.social.SocialServices;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.firstLevelWon;
import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.profile;
import static com.galrovel.hairdash.GameRun.recordCalls;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tap;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The gear opens the settings; music and sounds are switched off and stay off at the next start; the community
 * buttons open their pages through the social service; a tap outside the frame closes it.
 */
class SettingsTest {

    /**
     * One string per SocialServices call, with the method name followed by its arguments in
     * brackets.
     */
    private final List<String> socialCalls = new ArrayList<>();
    private final List<String> seen = new ArrayList<>();

    @Test
    void settingsAreKeptAndCommunityLinksOpen() {
        // Only the first play calls freshSave, so the second play starts on the save the first one
        // left.
        GameRun.freshSave();
        GameRun.play(new String[0], recordCalls(SocialServices.class, socialCalls), firstLevelWon(), screen(MainScreen.class),
                tapImage("Hd/UI/Home/menu_setting"), shows("Music"), tapCheckbox(0), tapCheckbox(1), see(),
                tapImage("UI/Community/discord_button"), tapImage("UI/Community/twitter_button"),
                tapImage("UI/Community/facebook_button"), tapImage("UI/Community/website_button"),
                tapOutsideTheFrame(), frames(20), tapImage("Hd/UI/Icons/menu_shop"), shows("BONUS"),
                tapImage("Hd/UI/Shop/popup_btn_close"), frames(20), tapImage("Hd/UI/Shop/popup_btn_close"), game -> false);
        // Reads the settings again after a new start on the unchanged save.
        GameRun.play(new String[0], screen(MainScreen.class), see());

        // One snapshot is taken right after the toggles and one after the restart; both must read
        // off.
        assertEquals(List.of("music false, sounds false", "music false, sounds false"), seen);
        // The order matters: Discord, Twitter, Facebook, then website, and only openWebsite calls
        // are compared.
        assertEquals(List.of("openWebsite [https://discord.gg/examplestudio]", "openWebsite [https://twitter.com/ExampleStudio]",
                "openWebsite [https://www.facebook.com/ExampleStudio/]", "openWebsite [http://studio.example]"),
                socialCalls.stream().filter(call -> call.startsWith("openWebsite")).toList());
    }

    private GameRun.Step see() {
        return game -> {
            PlayerMetadata settings = profile().getPlayerMetadata();
            return seen.add("music " + settings.isMusicEnabled() + ", sounds " + settings.isSfxEnabled());
        };
    }

    /** Taps the settings' nth checkbox (0: music, 1: sounds). */
    private static GameRun.Step tapCheckbox(int index) {
        return game -> {
            List<Actor> checkboxes = new ArrayList<>();
            // Collects visible Checkbox actors in depth-first order, so indexes 0 and 1 are the
            // first two found; the step waits until enough are shown.
            collect(ServiceProvider.get(LowResolutionStage.class).getRoot(), Checkbox.class, checkboxes);
            if (checkboxes.size() <= index) return false;
            tap(checkboxes.get(index));
            return true;
        };
    }

    /** Taps the dark background of the settings, next to the screen's corner. */
    private static GameRun.Step tapOutsideTheFrame() {
        return game -> {
            List<Actor> frames = new ArrayList<>();
            collect(ServiceProvider.get(LowResolutionStage.class).getRoot(), SettingsFrame.class, frames);
            // Point (5, 5) in the first SettingsFrame's local coordinates is converted to screen
            // coordinates, then truncated to ints for tapScreen.
            Vector2 corner = frames.get(0).localToScreenCoordinates(new Vector2(5, 5));
            GameRun.tapScreen((int) corner.x, (int) corner.y);
            return true;
        };
    }

    /**
     * Unlike the finders in the other tests, this keeps searching inside a match, so nested
     * matches are collected too; hidden subtrees are skipped.
     */
    private static void collect(Actor actor, Class<?> type, List<Actor> found) {
        if (!actor.isVisible()) return;
        if (type.isInstance(actor)) found.add(actor);
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, type, found);
    }
}
