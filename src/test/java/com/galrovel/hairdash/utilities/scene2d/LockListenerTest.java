/*
 * Two buttons share one Lock, first as LockListener subclasses and then through
 * Layouts.addStrictLockTouchdownListener. Bare InputEvents are passed straight to each actor's
 * first listener with no Stage involved. Every button appends its name to ran, so the tests can
 * check which presses the shared lock let through and when it is released.
 */
package com.galrovel.hairdash.utilities.scene2d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.galrovel.hairdash.utilities.security.Lock;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Two buttons sharing one {@link Lock}, as the game's screens wire them. */
class LockListenerTest {

    private final Lock lock = new Lock();
    private final List<String> ran = new ArrayList<>();

    @Test
    void touchDownRunsAndHoldsTheLockUntilTouchUp() {
        Actor settings = button("settings");
        Actor tutorial = button("tutorial");

        // The first touch-down runs settings and takes the lock, so tutorial's touch-down runs
        // nothing while the lock is held.
        touchDown(settings);
        assertTrue(lock.isLocked());
        touchDown(tutorial);
        assertEquals(List.of("settings"), ran);

        // A normal touch-up releases the lock, after which tutorial runs on its own touch-down.
        touchUp(settings, false);
        assertFalse(lock.isLocked());
        touchDown(tutorial);
        assertEquals(List.of("settings", "tutorial"), ran);
    }

    @Test
    void scrollPaneButtonsRunOnTouchUpAndAScrollFreesTheLock() {
        Actor retry = Layouts.addStrictLockTouchdownListener(new Actor(), lock, () -> ran.add("retry"));
        Actor home = Layouts.addStrictLockTouchdownListener(new Actor(), lock, () -> ran.add("home"));

        // touchDown returns true for the button that takes the lock and false for one refused
        // while it is held.
        assertTrue(touchDown(retry));
        assertFalse(touchDown(home));
        // A touch-up cancelled by a scroll frees the lock without running retry.
        touchUp(retry, true);
        assertFalse(lock.isLocked());

        // home runs only on its touch-up, and retry's next touch-down is still refused after home
        // has run.
        assertTrue(touchDown(home));
        touchUp(home, false);
        assertEquals(List.of("home"), ran);
        assertFalse(touchDown(retry));
    }

    private Actor button(String name) {
        Actor actor = new Actor();
        actor.addListener(new LockListener(lock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                ran.add(name);
            }
        });
        return actor;
    }

    private static boolean touchDown(Actor actor) {
        return listener(actor).touchDown(event(InputEvent.Type.touchDown), 0, 0, 0, 0);
    }

    /**
     * libGDX's Stage.cancelTouchFocus, which a ScrollPane calls when it starts scrolling, sends
     * touch-ups with both stage coordinates set to Integer.MIN_VALUE; these lines mimic that.
     */
    private static void touchUp(Actor actor, boolean cancelledByScroll) {
        InputEvent event = event(InputEvent.Type.touchUp);
        if (cancelledByScroll) {
            event.setStageX(Integer.MIN_VALUE);
            event.setStageY(Integer.MIN_VALUE);
        }
        listener(actor).touchUp(event, 0, 0, 0, 0);
    }

    /**
     * This assumes the lock listener is the actor's first listener, as both button builders here
     * make it.
     */
    private static InputListener listener(Actor actor) {
        return (InputListener) actor.getListeners().first();
    }

    private static InputEvent event(InputEvent.Type type) {
        InputEvent event = new InputEvent();
        event.setType(type);
        return event;
    }
}
