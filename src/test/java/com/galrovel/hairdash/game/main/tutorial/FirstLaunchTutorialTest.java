/*
 * From a fresh save, taps "Touch to play!" and plays the tutorial level. followingTheTutorial
 * wraps fightUntil and, on every frame, answers each tutorial touch zone and text box until the
 * fight step sees "Congratulation!". Back at home the current level is read from the profile and
 * must be 2. zones and text search the tutorial stage's actor tree for the touch zones and the
 * shown text.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.main.TutorialStage;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.fightUntil;
import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tap;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** A fresh save's "Touch to play!" starts level 1 of stage 1 with its scripted tutorial; played to its end, the home offers Adventure. */
class FirstLaunchTutorialTest {

    @Test
    void theTutorialLevelIsPlayedToItsEndThenTheHomeOffersAdventure() {
        GameRun.freshSave();
        // A one-element array because the lambda cannot assign a local variable; the step waits
        // until the level it reads is above 0.
        int[] currentLevel = new int[1];
        GameRun.play(new String[0], shows("Touch to play!"), frames(120), tap("Touch to play!"), shows("Welcome, hero!"),
                followingTheTutorial(fightUntil("Congratulation!")),
                tapImage("Hd/UI/Icons/bottom_icon_resume"), shows("Adventure"),
                game -> (currentLevel[0] = GameRun.profile().getLevelsManager().getCurrentLevel()) > 0);
        assertEquals(2, currentLevel[0]);
    }

    /** Reads each tutorial text a moment, then taps on; strikes towards each attack zone shown and taps it. */
    private static GameRun.Step followingTheTutorial(GameRun.Step fighting) {
        return new GameRun.Step() {
            // Each zone actor is answered once, even if it stays shown on later frames.
            final List<Actor> zonesTapped = new ArrayList<>();
            String text;
            // Frames the current text has stayed unchanged, restarted at 0 whenever it changes.
            int framesShown;

            @Override
            public boolean done(MyGame game) {
                Group tutorial = ServiceProvider.get(TutorialStage.class).getRoot();
                for (Actor zone : zones(tutorial, new ArrayList<>())) {
                    if (zonesTapped.contains(zone)) continue;
                    zonesTapped.add(zone);
                    Vector2 middle = zone.localToScreenCoordinates(new Vector2(zone.getWidth() / 2, zone.getHeight() / 2));
                    // The key matches the side of the screen the zone's middle lies on; a zone
                    // centred at x 600 on a 1000-wide screen gives RIGHT.
                    int key = middle.x > Gdx.graphics.getWidth() / 2f ? Input.Keys.RIGHT : Input.Keys.LEFT;
                    Gdx.input.getInputProcessor().keyDown(key);
                    Gdx.input.getInputProcessor().keyUp(key);
                    GameRun.tap(zone);
                    // Returning false leaves the text handling and the fight check to the next
                    // frame, so at most one zone is answered per frame.
                    return false;
                }
                String shown = text(tutorial);
                // A text that disappears or changes restarts the count.
                if (shown == null || !shown.equals(text)) {
                    text = shown;
                    framesShown = 0;
                } else if (++framesShown == 40) {
                    GameRun.tapScreen(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 3);
                }
                return fighting.done(game);
            }

            @Override
            public int timeoutFrames() {
                // The wrapper times out after as many frames as the wrapped fight step.
                return fighting.timeoutFrames();
            }
        };
    }

    /** The touch zones a tutorial step lays over one side of the screen. */
    private static List<Actor> zones(Actor actor, List<Actor> zones) {
        // An invisible actor and everything under it is left out.
        if (!actor.isVisible()) return zones;
        // Only plain Actor instances, not subclasses, that are touchable and have listeners count,
        // which leaves out labels, images and groups.
        if (actor.getClass() == Actor.class && actor.getTouchable() == Touchable.enabled && actor.getListeners().size > 0) {
            zones.add(actor);
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) zones(child, zones);
        }
        return zones;
    }

    /** The text of the tutorial's visible text box, or null. */
    private static String text(Actor actor) {
        if (!actor.isVisible()) return null;
        // Only a label whose parent sits directly inside a TextBox counts; the depth-first search
        // returns the first such visible text.
        if (actor instanceof Label && actor.hasParent() && actor.getParent().getParent() instanceof TextBox) {
            return ((Label) actor).getText().toString();
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                String text = text(child);
                if (text != null) return text;
            }
        }
        return null;
    }
}
