/*
 * Keeps the list of selected node wrappers for one layer and drives selection by click and by
 * rubber-band box. A click picks the first supplied node under the point; a box is started,
 * resized while dragging, normalised, then checked for overlap against every supplied node. Moves
 * go to each selected wrapper as raw deltas, and a separate finalizeMovement call snaps them to
 * the grid. Callbacks report the selection and add or remove the buttons that act on it.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;

class EditorNodesSelector {

    private final Array<EditorNodeWrapper> selectedNodes = new Array<>();

    private final Consumer<Array<EditorNodeWrapper>> onNodesSelected;
    private final Supplier<Array<EditorNodeWrapper>> nodesSupplier;
    private final Consumer<Array<EditorNodeWrapper>> addRelevantButtons;
    private final Runnable removeRelevantButtons;

    private final Actor selectionActor;

    /**
     * Non-null only between initializeSelectionBox and performSelection.
     */
    private Rectangle selectionBox;

    /**
     * This method is used to handle clicks or drag started on nodes.
     * Selection of nodes is also handled here.
     *
     * @param button the button that was pressed with the click/down
     * @param x x-coord of the event
     * @param y y-coord of the event
     * @param onMoving action to perform if the event is part of a drag event
     * @param propagateClick true if the selector can add the node to its selection false otherwise
     * @return true if the event was handled
     */
    Boolean clickInteractionWithNodes(int button, float x, float y,
                                      Runnable onMoving, Supplier<Boolean> propagateClick) {

        // The first node whose bounds contain the point handles the click. An empty selection
        // takes that node; a single selection is replaced only when propagateClick is false; a
        // selection of two or more is left unchanged.
        for (EditorNodeWrapper wrapper : nodesSupplier.get()) {
            if (wrapper.getNodeBounds().contains(x, y)) {
                if (selectedNodes.size == 0) {
                    selectedNodes.add(wrapper);
                    onNodesSelected.accept(selectedNodes);
                }
                else if(selectedNodes.size == 1 && !propagateClick.get()){
                    unselectAllNodes();
                    selectedNodes.add(wrapper);
                    onNodesSelected.accept(selectedNodes);
                }
                // A right click also opens the substitution HUD for the node that was hit.
                if (button == Input.Buttons.RIGHT) {
                    wrapper.displaySubstituteHUD();
                }
                onMoving.run();
                return true;
            }
        }
        // When no node is hit the result is null, not false, so callers must handle null.
        return null;
    }

    /**
     * Every supplied node is unselected, not only the selected ones, before the list is cleared
     * and the buttons removed.
     */
    void unselectAllNodes() {
        for(EditorNodeWrapper wrapper : nodesSupplier.get()) {
            wrapper.unSelect();
        }
        selectedNodes.clear();
        removeRelevantButtons.run();
    }

    void initializeSelectionBox(float x, float y) {
        selectionBox = new Rectangle(x, y, 0 , 0);
        selectionActor.setPosition(x, y);
        selectionActor.setSize(0,0);
        selectionActor.setVisible(true);
        selectionActor.toFront();
    }

    /**
     * Width and height go negative when dragging left or down; performSelection normalises them.
     */
    void updateSelectionBoxBottomRightCorner(float x, float y) {
        selectionBox.width = x - selectionBox.x;
        selectionBox.height = y - selectionBox.y;
        selectionActor.setSize(selectionBox.width, selectionBox.height);
    }

    /**
     * Raw deltas are passed on; finalizeMovement snaps the nodes once the drag ends.
     */
    void moveSelectedNodes(float dragX) {
        for(EditorNodeWrapper wrapper : selectedNodes) {
            wrapper.moveBy(dragX);
        }
    }

    /**
     * Performs the selection of nodes under the selection box and fire any
     * relevant events.
     */
    void performSelection() {
        if (selectionBox == null) {
            System.err.println("No selection box, can't perform selection.");
            return;
        }
        // Overlap tests need a positive size; x 100 with width -40 becomes x 60 with width 40.
        reorderSelectionBox();
        Array<EditorNodeWrapper> nodesList = new Array<>();
        // The empty list is handed out first and filled in place afterwards; selectedNodes is not
        // cleared, so a box adds to the existing selection.
        onNodesSelected.accept(nodesList);

        selectNodesInSelectionBox(nodesList);
        selectionBox = null;
        selectionActor.setVisible(false);
        if(selectedNodes.size > 0) {
            addRelevantButtons.accept(selectedNodes);
        }
    }

    void addToSelectedNodes(EditorNodeWrapper wrapper) {
        selectedNodes.add(wrapper);
        addRelevantButtons.accept(selectedNodes);
    }

    private void selectNodesInSelectionBox(Array<EditorNodeWrapper> nodesList) {
        // Partial overlap is enough for a node to be selected.
        for (int i = 0; i < nodesSupplier.get().size; i++) {
            EditorNodeWrapper wrapper = nodesSupplier.get().get(i);
            if (selectionBox.overlaps(wrapper.getNodeBounds())) {
                wrapper.select();
                selectedNodes.add(wrapper);
                nodesList.add(wrapper);
            }
        }
    }

    private void reorderSelectionBox() {
        if (selectionBox.width < 0) {
            selectionBox.x = selectionBox.x + selectionBox.width;
            selectionBox.width = -selectionBox.width;
        }
        if (selectionBox.height < 0) {
            selectionBox.y = selectionBox.y + selectionBox.height;
            selectionBox.height = -selectionBox.height;
        }

    }

    Array<EditorNodeWrapper> getSelectedNodes() {
        // A copy is returned, so callers that change it do not change the selection.
        return new Array<>(selectedNodes);
    }

    void finalizeMovement() {
        for(EditorNodeWrapper wrapper : selectedNodes) {
            wrapper.finalizeMovement();
        }
    }

    public EditorNodesSelector(Consumer<Array<EditorNodeWrapper>> onNodesSelected,
                        Supplier<Array<EditorNodeWrapper>> nodesSupplier,
                        Consumer<Array<EditorNodeWrapper>> addRelevantButtons,
                        Runnable removeRelevantButtons,
                        Actor selectionActor) {
        this.onNodesSelected = onNodesSelected;
        this.nodesSupplier = nodesSupplier;
        this.addRelevantButtons = addRelevantButtons;
        this.removeRelevantButtons = removeRelevantButtons;
        this.selectionActor = selectionActor;
    }
}
