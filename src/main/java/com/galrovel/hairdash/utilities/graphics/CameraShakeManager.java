/*
 * Drives camera shake and zoom effects through scene2d actions. Each kind of effect owns one
 * invisible ShakeActor child, and the actions queued on that actor move or zoom the shared
 * OrthographicCamera through CameraActions as the group is acted. Because each kind has its own
 * actor, horizontal, vertical, background and zoom effects can overlap, while a new request of the
 * same kind replaces the running one. Each shake method checks the actor's goal, so a weaker shake
 * does not cut short a stronger one.
 */
package com.galrovel.hairdash.utilities.graphics;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.utilities.scene2d.CameraActions;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class CameraShakeManager extends Group {

    private final OrthographicCamera camera;
    private final ShakeActor verticalShakeActor;
    private final ShakeActor horizontalShakeActor;
    private final ShakeActor backgroundHorizontalShakeActor;

    /**
     * Moves the camera by the fraction lerp * delta of the remaining distance to (x, y). With the
     * camera at x 0, a target of 10, lerp 5 and delta 0.016, it moves 0.8, so the steps shrink as
     * the camera nears the target.
     */
    public void lerp(float x, float y, float lerp, float delta) {
        this.camera.position.x += (x - this.camera.position.x) * lerp * delta;
        this.camera.position.y += (y - this.camera.position.y) * lerp * delta;
    }

    class ShakeActor extends Actor {

        /**
         * Offset of the shake currently queued on this actor, used to reject weaker requests. The
         * zoom actor stores the zoom level to return to instead.
         */
        private float goal;

    }

    public CameraShakeManager(OrthographicCamera camera) {
        this.camera = camera;
        verticalShakeActor = new ShakeActor();
        horizontalShakeActor = new ShakeActor();
        backgroundHorizontalShakeActor = new ShakeActor();
        setTransform(false);
        setTouchable(Touchable.disabled);
        addActor(verticalShakeActor);
        addActor(horizontalShakeActor);
        addActor(backgroundHorizontalShakeActor);
        // zoomActor is declared further down, but its field initializer runs before this
        // constructor body, so it is not null here.
        addActor(zoomActor);
    }

    /**
     * Start an infinite shake on the horizontal axis
     * @param delay the delay before starting
     * @param duration duration of one horizontal shake
     * @param offset max horizontal shake offset
     */
    public void startInfiniteHorizontalShake(float delay, float duration, float offset) {
        // Ignore calls to shake with less shaking intensity
        if (horizontalShakeActor.hasActions() && horizontalShakeActor.goal > offset) return;

        // A running shake is kept only when its offset is larger than the new one. For example, if
        // a shake of 8 is running, a request of 4 is ignored and a request of 8 restarts it. Each
        // back-and-forth cycle splits duration in two, so duration 0.2 gives 0.1 per move.
        final float halfDuration = duration * 0.5f;
        horizontalShakeActor.clearActions();
        horizontalShakeActor.goal = offset;
        horizontalShakeActor.addAction(delay(delay,
                forever(sequence(CameraActions.moveBy(offset, 0, halfDuration, camera),
                        CameraActions.moveBy(-offset, 0, halfDuration, camera)))));
    }

    public void verticalShake(float delay, float duration, float offset, int repeatCount) {
        // Ignore calls to shake with less shaking intensity
        if (verticalShakeActor.hasActions() && verticalShakeActor.goal > offset) return;

        final float halfDuration = duration * 0.5f;
        verticalShakeActor.clearActions();
        verticalShakeActor.goal = offset;
        verticalShakeActor.addAction(delay(delay,
                repeat(repeatCount, sequence(CameraActions.moveBy(0, offset, halfDuration, camera),
                        CameraActions.moveBy(0, -offset, halfDuration, camera)))));
    }

    private ShakeActor zoomActor = new ShakeActor();

    public void clearZoomActions() {
        zoomActor.clearActions();
    }

    public void zoomInShake(float delay, float duration, float zoom) {
        // While a zoom is still running, camera.zoom is partway through the animation, so the
        // level saved earlier in goal is reused as the return target. Otherwise the current zoom
        // is kept.
        float oldZoom = zoomActor.hasActions() ? zoomActor.goal : camera.zoom;
        zoomActor.clearActions();
        zoomActor.goal = oldZoom;

        // After the delay, the camera zooms to the target over duration, then returns to the saved
        // zoom over another duration with a bounceOut curve.
        zoomActor.addAction(sequence(delay(delay, CameraActions.zoomTo(zoom, duration, camera)),
                CameraActions.zoomTo(oldZoom, duration, camera,
                                Interpolation.bounceOut)));
    }

    /**
     * Makes one move by offset over the full duration with no return move. It shares the vertical
     * actor and its goal with verticalShake, so each can replace or be blocked by the other.
     */
    public void oneWayVerticalShake(float delay, float duration, float offset) {
        // Ignore calls to shake with less shaking intensity
        if (verticalShakeActor.hasActions() && verticalShakeActor.goal > offset) return;

        verticalShakeActor.clearActions();
        verticalShakeActor.goal = offset;
        verticalShakeActor.addAction(delay(delay, CameraActions.moveBy(0, offset, duration, camera)));
    }

    public void horizontalShake(float delay, float duration, float offset, int repeatCount) {
        // Ignore calls to shake with less shaking intensity
        if (horizontalShakeActor.hasActions() && horizontalShakeActor.goal > offset) return;

        final float halfDuration = duration * 0.5f;
        horizontalShakeActor.clearActions();
        horizontalShakeActor.goal = offset;
        horizontalShakeActor.addAction(delay(delay,
                repeat(repeatCount, sequence(CameraActions.moveBy(offset, 0, halfDuration, camera),
                        CameraActions.moveBy(-offset, 0, halfDuration, camera)))));
    }

    /**
     * Here offset only ranks the request against the running background shake. The moves are fixed
     * at 1, 2 and 4 units each way and repeat with no delay until cleared.
     */
    public void backgroundHorizontalShake(float oneWayShakeDuration, float offset) {
        if (backgroundHorizontalShakeActor.hasActions() && backgroundHorizontalShakeActor.goal > offset) return;

        backgroundHorizontalShakeActor.clearActions();
        backgroundHorizontalShakeActor.goal = offset;
        backgroundHorizontalShakeActor.addAction(forever(sequence(
                CameraActions.moveBy(1, 0, oneWayShakeDuration, camera),
                CameraActions.moveBy(-1, 0, oneWayShakeDuration, camera),
                CameraActions.moveBy(2, 0, oneWayShakeDuration, camera),
                CameraActions.moveBy(-2, 0, oneWayShakeDuration, camera),
                CameraActions.moveBy(4, 0, oneWayShakeDuration, camera),
                CameraActions.moveBy(-4, 0, oneWayShakeDuration, camera))));
    }

    public void stopBackgroundHorizontalShake() {
        backgroundHorizontalShakeActor.clearActions();
    }

    public void stop() {
        backgroundHorizontalShakeActor.clearActions();
        horizontalShakeActor.clearActions();
        verticalShakeActor.clearActions();
        zoomActor.clearActions();
    }

    /**
     * Horizontal counterpart of oneWayVerticalShake, sharing horizontalShakeActor and its goal
     * with both other horizontal methods.
     */
    public void oneWayHorizontalShake(float delay, float duration, float offset) {
        // Ignore calls to shake with less shaking intensity
        if (horizontalShakeActor.hasActions() && horizontalShakeActor.goal > offset) {
            return;
        }

        horizontalShakeActor.clearActions();
        horizontalShakeActor.goal = offset;
        horizontalShakeActor.addAction(delay(delay,
                CameraActions.moveBy(offset, 0, duration, camera)));
    }
}
