package com.galrovel.hairdash.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import java.util.HashMap;

// UI system positioning items relative to the borders of the screen.
public class UIBorderLayout extends BaseGroup {

    /**
     * Corners fix both axes. *_MID centres along an edge. LEFT/RIGHT use percentY and TOP/BOTTOM
     * use percentX. MID centres both axes.
     */
    public enum BorderLayout {
        RIGHT, LEFT, TOP, BOTTOM,
        MID, TOP_MID, TOP_RIGHT, TOP_LEFT,
        BOTTOM_RIGHT, BOTTOM_LEFT, BOTTOM_MID,
        RIGHT_MID, LEFT_MID,
        FREE // user specifies the (x,y) coordinates
    }

    private class BorderConfiguration {

        private final float percentX;
        private final float percentY;
        private final BorderLayout layout;

        private BorderConfiguration(BorderLayout layout, float percentX, float percentY) {
            this.percentX = percentX;
            this.percentY = percentY;
            this.layout = layout;
        }
    }

    private final float border;

    private final HashMap<Actor, BorderConfiguration> layouts;

        private UIBorderLayout(float x, float y, float worldWidth, float worldHeight, float border) {
        super(x, y, worldWidth, worldHeight, Touchable.enabled, false);
        this.border = border;
        layouts = new HashMap<>();
    }

    /**
     * The layout is inset by border on every side and centred on (centerX, centerY). Example:
     * 800x480 world, border 10, centre (400,240) gives 780x460 at (10,10).
     */
    public static UIBorderLayout createUIBorderLayout(float centerX, float centerY, float worldWidth, float worldHeight, float border) {
        float w = worldWidth - 2 * border;
        float h = worldHeight - 2 * border;
        float x = centerX - w / 2;
        float y = centerY - h / 2;
        return new UIBorderLayout(x, y, w, h, border);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Size is recalibrated before following the camera, because the centring uses the new
        // width and height. Both calls need the group to be on a Stage.
        calibrateSizeLAZY();
        followStageCamera();
    }

    /**
     * Add an element to the UI border layout
     *
     * @param element  the element to add
     * @param decision the orientation on this layout
     * @param perY     the y coordinate in percentage of height
     */
    public void addUIElementY(Actor element, BorderLayout decision, float perY) {

        // percentY is only read for LEFT and RIGHT, so this overload only matters for those.
        addUIElement(element, decision, 0, perY);
    }

    /**
     * Add an element to the UI border layout
     *
     * @param element  the element to add
     * @param decision the orientation on this layout
     * @param perX     the x coordinate in percentage of width
     */
    public void addUIElementX(Actor element, BorderLayout decision, float perX) {

        // percentX is only read for TOP and BOTTOM, so this overload only matters for those.
        addUIElement(element, decision, perX, 0);
    }

    /**
     * Add an element to the UI border layout
     *
     * @param element  the actor to add
     * @param decision the orientation on this layout
     */
    public void addUIElement(Actor element, BorderLayout decision) {
        addUIElement(element, decision, 0, 0);
    }

    /**
     * Add an element to the UI border layout
     *
     * @param element  the element to add
     * @param decision the orientation on this layout
     * @param perX     the x coordinate in percentage of width
     * @param perY     the y coordinate in percentage of height
     */
    public void addUIElement(Actor element, BorderLayout decision, float perX, float perY) {
        // Detach from any previous parent
        element.remove();
        // Adding the same actor again replaces its earlier configuration.
        BorderConfiguration conf = new BorderConfiguration(decision, perX, perY);
        // Positions are computed against the group's current size and are recomputed on the next
        // resize.
        attachElementOnBorder(element, conf);
        layouts.put(element, conf);
        addActor(element);
    }

    private void calibrateSizeLAZY() {
        Stage stage = getStage();
        float worldWidth = stage.getWidth();
        float worldHeight = stage.getHeight();
        if (worldWidth != getWidth() || worldHeight != getHeight()) {
            // rebuild
            float w = worldWidth - 2 * border;
            float h = worldHeight - 2 * border;
            setSize(w, h);
            // Every child must have been added through addUIElement; otherwise
            // reattachElementOnBorder throws.
            for (Actor actor : getChildren()) {
                reattachElementOnBorder(actor);
            }
        }
    }

    private void followStageCamera() {
        Stage stage = getStage();
        float camX = stage.getCamera().position.x;
        float camY = stage.getCamera().position.y;
        // Keeps the layout centred on the camera, so it stays on screen while the camera moves.
        float x = camX - getWidth() / 2;
        float y = camY - getHeight() / 2;
        setPosition(x, y);
    }

    private void attachElementOnBorder(Actor element, BorderConfiguration conf) {
        BorderLayout layout = conf.layout;
        // FREE keeps the actor's own x and y, relative to this group.
        if (layout == BorderLayout.FREE) {
            return;
        }
        // Positioning
        switch (layout) {
            case BOTTOM_LEFT:
            case TOP_LEFT:
            case LEFT_MID:
            case LEFT:
                element.setX(0);
                break;
            default:
                break;
        }
        switch (layout) {
            case BOTTOM_RIGHT:
            case TOP_RIGHT:
            case RIGHT_MID:
            case RIGHT:
                element.setX(getWidth() - element.getWidth());
                break;
            default:
                break;
        }
        switch (layout) {
            case TOP_LEFT:
            case TOP_RIGHT:
            case TOP_MID:
            case TOP:
                element.setY(getHeight() - element.getHeight());
                break;
            default:
                break;
        }
        switch (layout) {
            case BOTTOM_LEFT:
            case BOTTOM_RIGHT:
            case BOTTOM_MID:
            case BOTTOM:
                element.setY(0);
                break;
            default:
                break;
        }
        // Centered element
        switch (layout) {
            case LEFT_MID:
            case RIGHT_MID:
            {
                float h = element.getHeight() / 2;
                element.setY(50 * getHeight() / 100 - h);
                break;
            }
            case LEFT:
            case RIGHT:
            {
                float h = element.getHeight() / 2;
                // With the default perY of 0, the element's centre sits on the bottom edge, so
                // half of it lies below the layout.
                element.setY(conf.percentY * getHeight() / 100 - h);
                break;
            }
            case TOP_MID:
            case BOTTOM_MID:
            {
                float w = element.getWidth() / 2;
                element.setX(50 * getWidth() / 100 - w);
                break;
            }
            case TOP:
            case BOTTOM:
            {
                float w = element.getWidth() / 2;
                element.setX(conf.percentX * getWidth() / 100 - w);
                break;
            }
            case MID:
            {
                float h = element.getHeight() / 2;
                float w = element.getWidth() / 2;
                element.setX(50 * getWidth() / 100 - w);
                element.setY(50 * getHeight() / 100 - h);
                break;
            }
            default:
                break;
        }
    }

    private void reattachElementOnBorder(Actor actor) {
        BorderConfiguration conf = layouts.get(actor);
        if (conf == null) {
            // Reached when a child was attached directly with addActor instead of addUIElement.
            throw new IllegalStateException("Actor " + actor + " has no border defaultLayout in the current group : " + getChildren());
        }
        attachElementOnBorder(actor, conf);
    }

}
