/*
 * Invisible actor that takes editor mouse input. Each press is offered first to the node selector,
 * then to whatever else on the stage is under the pointer. Only if neither takes it does the
 * controller clear the selection, start a selection box and check for a double click. Drags either
 * move the selected nodes horizontally or stretch the selection box, and releases either finish
 * the move or apply the box selection. A double click passes its x to the supplied callback.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.utilities.Consumer;

class EditorMouseController extends Actor {

    /**
     * Milliseconds, since it is compared with differences of System.currentTimeMillis.
     */
    private static final float DOUBLE_CLICK_MAX_TIME = 400f;

    private final EditorNodesSelector editorNodesSelector;

    EditorMouseController(Consumer<Float> onDoubleClick, EditorNodesSelector editorNodesSelector) {
        this.editorNodesSelector = editorNodesSelector;
        addListener(doubleClickToCreateChildren(onDoubleClick));
    }

    private InputListener doubleClickToCreateChildren(Consumer<Float> onDoubleClick) {
        return new InputListener() {

            private long lastClickTime = -1;
            private boolean moving = false;
            private float lastDragX;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The selector returns null when the press missed the nodes and their HUD, true to
                // keep the event and false to let it pass on; it can set moving through the first
                // callback, so that later drags move nodes.
                Boolean catchEvent = editorNodesSelector.clickInteractionWithNodes(button, x, y, () -> moving = true,
                        () -> propagateClickToStage(x, y));
                lastDragX = x;

                if (catchEvent != null) {
                    // catch event if the click happened on a node or node related hud
                    if (!catchEvent) {
                        propagateClickToStage(x, y);
                    }
                    return catchEvent;
                }

                // Another actor on the stage took the press, so this listener declines it and
                // receives no drag or release for it.
                if (propagateClickToStage(x, y)) return false;

                editorNodesSelector.unselectAllNodes();

                long clickTime = System.currentTimeMillis();

                editorNodesSelector.initializeSelectionBox(x, y);

                // -1 means no first click is pending.
                if (lastClickTime == -1) {
                    lastClickTime = clickTime;
                    return true;
                }

                // The gap is too long, so this press becomes the new first click; presses at 1000
                // and 1300 ms differ by 300, which is under 400, and count as a double click.
                if (clickTime - lastClickTime >= DOUBLE_CLICK_MAX_TIME) {
                    lastClickTime = clickTime;
                    return true;
                }

                resetDoubleClick();
                onDoubleClick.accept(x);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (moving) {
                    moving = false;
                    editorNodesSelector.finalizeMovement();
                } else {
                    editorNodesSelector.performSelection();
                }
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                if (moving) {
                    // Moves by the x change since the previous event rather than since the press,
                    // so each delta is applied once; vertical movement is ignored.
                    float dragX = x - lastDragX;
                    editorNodesSelector.moveSelectedNodes(dragX);
                    lastDragX = x;
                    return;
                }
                // Dragging cancels any pending first click, so a drag-select followed by a click
                // is not taken as a double click.
                resetDoubleClick();
                editorNodesSelector.updateSelectionBoxBottomRightCorner(x, y);
            }

            private void resetDoubleClick() {
                lastClickTime = -1;
            }

        };
    }

    private boolean propagateClickToStage(float x, float y) {
        // With touch disabled, the stage hit test skips this actor, so the forwarded press reaches
        // what lies beneath instead of coming back into this listener.
        setTouchable(Touchable.disabled);
        // Stage.touchDown expects screen coordinates, so the point is converted from local to
        // stage to screen; it is sent as pointer 0, button 0.
        Vector2 p = getStage().stageToScreenCoordinates(localToStageCoordinates(new Vector2(x, y)));
        boolean handled = getStage().touchDown((int) p.x, (int) p.y, 0, 0);
        setTouchable(Touchable.enabled);
        return handled;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

}
