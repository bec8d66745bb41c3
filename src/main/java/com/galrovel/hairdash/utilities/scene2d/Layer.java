package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Class that represent a container for scene2d objects. Each layer is placed in the center of the camera and has
 * by default a size of 480x320. If the camera changes position the layers change position as well.
 */
public class Layer extends BaseGroup {

    public static Layer nullLayer() {
        return new Layer(Touchable.disabled) {};
    }

    /**
     * Placeholder that is never a child, so the first real resizable shown has something to push
     * onto the history.
     */
    private Resizable currentResizableShown = createNullResizable();
    private final LinkedList<Resizable> oldResizableShownQueue;
    private final ArrayList<Resizable> resizables = new ArrayList<>();

    public void resume() {
        resizables.forEach(Resizable::resume);
    }

    public void pause() {
        resizables.forEach(Resizable::pause);
    }

    public Layer(Touchable touchable) {
        this(480f, 320f, touchable);
    }

    public Layer(float width, float height, Touchable touchable) {
        // Centers the layer on the 480x320 reference area; for example, width 600 gives x = -60.
        super((480f - width) / 2f, (320f - height) / 2f, width, height, touchable, false);
        oldResizableShownQueue = new LinkedList<>();
    }

    /**
     * Main loop
     */
    @Override
    public void act(float delta) {
        // The layer moves to the camera before its children act, so they see this frame's
        // position.
        updateCamera(delta);
        updateLayer(delta);
    }

    /**
     * Add a new resize able actor
     */
    public void addResizable(Resizable resizable) {
        resizables.add(Utility.requireNonNull(resizable));
        addActor(resizable);
        // Resize runs before the parent is set, so resize must not use the parent layer. show() on
        // a resizable works only after it has been added here.
        resizable.resize(getWidth(), getHeight());
        resizable.setParentLayer(this);
    }

    protected void setNewCurrentResizableShown(Resizable currentResizableShown) {
        // The history is a stack: the shown resizable is hidden and pushed on the front, and
        // showLastResizableShown pops it again.
        oldResizableShownQueue.addFirst(this.currentResizableShown);
        this.currentResizableShown.setVisible(false);
        this.currentResizableShown = currentResizableShown;
        this.currentResizableShown.setVisible(true);
    }

    protected void showLastResizableShown() {
        // Throws if the history is empty. The resizable that was current is not hidden here.
        currentResizableShown = oldResizableShownQueue.pop();
        currentResizableShown.setVisible(true);
    }

    @Override
    public boolean removeActor(Actor actor, boolean unfocus) {
        // Both overloads clean up, so one removal may clean up twice. The second pass finds the
        // actor no longer current.
        cleanRemovedResizable(actor);
        return super.removeActor(actor, unfocus);
    }

    @Override
    public boolean removeActor(Actor actor) {
        cleanRemovedResizable(actor);
        return super.removeActor(actor);
    }

    private void cleanRemovedResizable(Actor actor) {
        if (actor instanceof Resizable) {
            resizables.remove(actor);
            // Removing the shown resizable brings back the previous one. Otherwise the actor is
            // dropped from the history so it is never reshown.
            if (currentResizableShown == actor)
                showLastResizableShown();
            else
                oldResizableShownQueue.remove(actor);
        }
    }

    /**
     * Override for each implemented layer
     */
    public void show() {
    }

    /**
     * Update the layer position and the other of the children
     */
    protected void updateLayer(float delta) {
        super.act(delta);
    }

    /**
     * Keep the layer centered on the camera position
     */
    protected void updateCamera(float delta) {
        if (getStage() == null) return;

        final Vector3 position = getStage().getCamera().position;
        // Sets the bottom-left corner so that the layer's center sits on the camera.
        setPosition(position.x - getWidth() / 2f, position.y - getHeight() / 2f);
    }

    /**
     * Resize group and resizableChildren
     */
    public void resize(float width, float height) {
        // Uses the same centering as the constructor, then gives every tracked resizable the new
        // size.
        setBounds((480f - width) / 2f, (320f - height) / 2f, width, height);
        for (Resizable resizable : resizables) {
            resizable.resize(width, height);
        }
    }

    /**
     * Child of a layer that is resized with it; only one is shown at a time,
     * the previously shown ones are kept to be shown again.
     */
    public abstract static class Resizable extends BaseGroup {

        private Layer parentLayer;
        private boolean isMainResizableShown;

        public Resizable() {

        }

        public Resizable(Touchable touchable) {
            super(touchable);
        }

        public abstract void resize(float width, float height);

        public void show() {
            setNewMainResizableShown();
        }

        protected void setNewMainResizableShown() {
            isMainResizableShown = true;
            parentLayer.setNewCurrentResizableShown(this);
        }

        protected void showLastResizableShown() {
            // Only a resizable that made itself current through show can step back, and only once
            // per show.
            if (isMainResizableShown) {
                isMainResizableShown = false;
                parentLayer.showLastResizableShown();
            }
        }

        void setParentLayer(Layer parentLayer) {
            this.parentLayer = parentLayer;
        }

        public void resume() { }

        public void pause() { }
    }

    private static Resizable createNullResizable() {
        // Does nothing on resize, since it is never added to a layer.
        return new Resizable() {
            @Override
            public void resize(float width, float height) { }
        };
    }
}
