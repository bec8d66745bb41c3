/*
 * Factories for scene2d actions that animate an OrthographicCamera instead of an actor: zoom to a
 * value, move to a point, or move by an offset. Each action changes camera fields on every update
 * and then calls camera.update() so the camera's matrices follow. The absolute variants read their
 * start value in begin(), which runs on their first act, so they start from wherever the camera is
 * at that moment rather than when they were created. The shorter overloads default to linear
 * interpolation.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.RelativeTemporalAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.galrovel.hairdash.utilities.Utility;

public class CameraActions {

    public static Action zoomTo(float zoom, float duration, OrthographicCamera camera){
        return zoomTo(zoom, duration, camera, Interpolation.linear);
    }

    public static Action zoomTo(float zoom, float duration, OrthographicCamera camera,
                                Interpolation interpolation){

        Utility.requireNonNull(camera);
        Utility.requireNonNull(interpolation);

        // Example: a camera at zoom 1 with a target of 0.5 gives an amount of -0.5. At percent 0.4
        // the zoom is 1 + 0.4 * -0.5 = 0.8.
        return new TemporalAction(duration, interpolation) {

            private float startZoom, amount;
            @Override
            protected void begin() {
                startZoom = camera.zoom;
                amount = zoom - startZoom;
                super.begin();
            }

            @Override
            protected void update(float percent) {
                camera.zoom = startZoom + percent * amount;
                camera.update();
            }
        };
    }

    public static Action moveTo(float x, float y, float duration, OrthographicCamera camera){
        return moveTo(x, y, duration, Interpolation.linear, camera);
    }

    public static Action moveTo(float endX, float endY, float duration, Interpolation interpolation,
                                OrthographicCamera camera){

        Utility.requireNonNull(interpolation);
        Utility.requireNonNull(camera);

        return new TemporalAction(duration, interpolation) {

            // The start point is captured in begin(). Each update then interpolates x and y
            // between it and the end point, leaving the camera's z as it is.
            private float startX, startY;
            @Override
            protected void begin() {
                startX = camera.position.x;
                startY = camera.position.y;
                super.begin();
            }

            @Override
            protected void update(float percent) {
                Vector3 position = camera.position;
                position.set(startX + (endX - startX)*percent, startY + (endY - startY)*percent,
                        position.z);
                camera.update();
            }
        };
    }

    public static Action moveBy(float amountX, float amountY, float duration, OrthographicCamera camera){
        return moveBy(amountX, amountY, duration, Interpolation.linear, camera);
    }

    public static Action moveBy(float amountX, float amountY, float duration, Interpolation interpolation,
                                OrthographicCamera camera){

        Utility.requireNonNull(interpolation);
        Utility.requireNonNull(camera);

        // RelativeTemporalAction passes the change in percent since the last update, so the camera
        // is nudged by increments that add up to the full amount. For example, an amount of 100
        // with percents 0.3 then 0.7 moves +30 and then +40. Because it only adds, it combines
        // with other code that moves the camera at the same time.
        class CameraMoveBy extends RelativeTemporalAction {

            private float xAmount = amountX, yAmount = amountY;

            @Override
            protected void updateRelative(float percentDelta) {
                camera.position.x += xAmount*percentDelta;
                camera.position.y += yAmount*percentDelta;
                camera.update();
            }

            /**
             * These setters let the offset change while the action runs. Later increments use the
             * new amounts.
             */
            public void setAmount(float x, float y){
                xAmount = x;
                yAmount = y;
            }

            public float getAmountX(){
                return xAmount;
            }

            public void setAmountX(float x){
                xAmount = x;
            }

            public float getAmountY(){
                return yAmount;
            }

            public void setAmountY(float y){
                yAmount = y;
            }
        }

        // The action is created with new, not taken from a pool. The field initialisers already
        // hold the amounts, and setAmount sets them again.
        CameraMoveBy action = new CameraMoveBy();
        action.setAmount(amountX, amountY);
        action.setDuration(duration);
        action.setInterpolation(interpolation);

        return action;
    }
}
