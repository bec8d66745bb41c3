package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.security.Lock;

/**
 * An {@link InputListener} that works with a {@link Lock}:<br>
 *     -Take the lock during touch down<br>
 *     -Free the lock during touch up<br>
 *     -Do not take the lock if you cannot take it<br>
 *     <br>
 *     Additionally, if you are in a scrollpane (i.e. {@link com.badlogic.gdx.scenes.scene2d.ui.ScrollPane})
 *     touchDownListeners are delayed to check for scroll (otherwise you cannot scroll anymore)
 */
public abstract class LockListener extends InputListener {
    private final Lock lock;

    private final boolean inScrollPane;

    protected LockListener(Lock lock) {
        this(lock, false);
    }

    protected LockListener(Lock lock, boolean inScrollPane) {
        this.lock = lock;
        this.inScrollPane = inScrollPane;
        // Lock must be non-null. Every touch path below calls take or unlock on it.
        Utility.requireNonNull(lock);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // In scroll pane mode the action is deferred to touch up. If a ScrollPane cancelled touch
        // focus because the user scrolled, only the lock is released. The action does not release
        // it, so touchDownLocked must unlock when it is done.
        if (!event.isTouchFocusCancel() && inScrollPane) {
            touchDownLocked(event, x, y, pointer, button, lock);
        } else {
            lock.unlock();
        }
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // When the lock is already held, the touch is ignored and not claimed.
        if (lock.take()) {
           if (inScrollPane) {
                // Claiming the touch is what makes touchUp reach this listener.
                return true;
            } else {
               touchDownLocked(event, x, y, pointer, button, lock);
               // The touch is not claimed, so no touchUp arrives and the lock stays held until
               // touchDownLocked or other code unlocks it.
               return false;
           }
        }
        return false;
    }

    /**
     * Method called once the lock has been taken
     * @param event InputEvent
     * @param x X
     * @param y Y
     * @param pointer pointer
     * @param button button
     * @param lock Lock held for this touch (it cannot be taken again until unlock is called)
     */
    protected abstract void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock);
}
