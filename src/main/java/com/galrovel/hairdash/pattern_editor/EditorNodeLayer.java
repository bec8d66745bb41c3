/*
 * Holds one editable layer of enemy spawn nodes laid along a wide horizontal strip around a
 * central player marker, together with the editor controls that act on them. The constructor
 * connects an EditorMouseController, which adds a node of the current type where clicked, to an
 * EditorNodesSelector. The selector's callbacks either mark a single selected node and show its
 * HUD, or build a button bar for a set of nodes. updateNodeData turns each node's x into a
 * distance and side (queue) relative to the marker. updateNodes prunes detached nodes, recursing
 * into each node's child layer, and then re-sorts them. Synchronization pairs nodes through extra
 * layers built by createLayer and pushed through stackLayer.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.Iterator;

/**
 * Implements EditorNodeConsumer through addNode and onSynchronization, which node wrappers call
 * back into.
 */
public class EditorNodeLayer extends BaseGroup implements EditorNodeConsumer {
    /**
     * One shared, empty actor for every layer, handed to addHUD whenever no node HUD should be
     * shown.
     */
    private final static Actor NULL_ACTOR = new Actor();

    /**
     * Width of the layer in local units; the constructor sets the height separately to 32 * 10.
     */
    public static final int LAYER_SIZE = 10000;

    private final EditorPlayerMarker playerMarker;

    /**
     * Only this layer's own nodes; each node's child layer keeps its own array, reached through
     * getChildrenLayer().nodes.
     */
    private final Array<EditorNodeWrapper> nodes;

    private final Function<Spawner.EnemySpawnerEnum, EnemyConfiguration> getConfiguration;

    private final Consumer<EditorNodeLayer> stackLayer;

    /**
     * Builds a new layer with the same configurations and callbacks; used for synchronized pairs
     * and pasted copies.
     */
    final Supplier<EditorNodeLayer> createLayer;

    private final Supplier<Integer> defaultLevelSupplier;

    private final Supplier<Integer> defaultRelativeLevelSupplier;

    private final Skin skin;

    private final Consumer<Spawner.EnemySpawnerEnum> setCurrentType;

    private final Consumer<Actor> addHUD;

    /**
     * The node from the last single-node selection; addNode's first synchronization callback pairs
     * new requests with it.
     */
    private EditorNodeWrapper lastSelectedNode;

    private final EditorGridComponent gridComponent;

    private final EditorMouseController mouseController;

    private final EditorNodesSelector editorNodesSelector;

    EditorNodeLayer(EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> enemiesConfigurations,
                    Supplier<Spawner.EnemySpawnerEnum> getCurrentType,
                    Consumer<Spawner.EnemySpawnerEnum> setCurrentType,
                    Consumer<Actor> addHUD,
                    Consumer<EditorNodeLayer> stackLayer,
                    Supplier<Integer> defaultLevelSupplier,
                    Supplier<Integer> defaultRelativeLevelSupplier,
                    int gridComponentIndex,
                    Skin skin) {
        super(Touchable.childrenOnly);

        this.setCurrentType = setCurrentType;
        this.addHUD = addHUD;

        this.stackLayer = stackLayer;
        this.defaultLevelSupplier = defaultLevelSupplier;
        this.defaultRelativeLevelSupplier = defaultRelativeLevelSupplier;
        this.skin = skin;
        this.nodes = new Array<>();

        // Runs when the selector reports a new selection; the previous single selection is always
        // unselected first.
        final Consumer<Array<EditorNodeWrapper>> onNodesSelected = newSelection -> {
            if (lastSelectedNode != null)
                lastSelectedNode.unSelect();

            // Only a selection of exactly one node becomes lastSelectedNode; an empty or
            // multi-node selection returns here and leaves the field pointing at the node just
            // unselected.
            if (newSelection.size > 1 || newSelection.size == 0)
                return;

            lastSelectedNode = newSelection.get(0);
            newSelection.get(0).select();
            showSelectedNodeHUD();
            showSynchronizedNodeMarkers();
        };

        // Green rectangle at 20% alpha, hidden until the selector uses it to draw the drag area.
        final TextureActor selectionActor = TextureActor.of(skin, "UI/Transitions/white_background");
        selectionActor.setColor(Color.GREEN);
        selectionActor.getColor().a = 0.2f;
        selectionActor.setVisible(false);

        // Builds a fresh button bar for each multi-node selection; every button closure captures
        // this selectedNodes array.
        final Consumer<Array<EditorNodeWrapper>> addRelevantButtons = selectedNodes -> {
            final Group deleteButton = Layouts.createButton("X",
                    50, 20, Color.RED, Color.WHITE,
                    () -> deleteSelectedNodes(selectedNodes), button -> {
                    }, skin, 16);

            final Group mirrorButton = Layouts.createButton("mirror",
                    50, 20, Color.CYAN, Color.WHITE,
                    () -> mirrorNodes(selectedNodes), button -> {
                    }, skin, 16);

            final Table levelTable = new Table();

            // A one-element array so the button lambdas can update it; -1 marks "unset", and the
            // first node seeds it. For levels 3, 1, 2 it ends as 1.
            final int[] minLevel = { -1 };

            for (EditorNodeWrapper wrapper : selectedNodes) {
                if (minLevel[0] == -1)
                    minLevel[0] = wrapper.getLevel();
                if (minLevel[0] > wrapper.getLevel())
                    minLevel[0] = wrapper.getLevel();
            }

            final ScalableLabel levelLabel = Layouts.text(String.valueOf(minLevel[0]), 20, Color.WHITE);
            final int size = 10;
            final Group plusButton = Layouts.createButton("+", size, size, new Color(0, 0, 0, 0), new Color(0, 0, 0, 0),
                    () -> {
                        for (EditorNodeWrapper wrapper : selectedNodes) {
                            // Every node gets minimum + 1, so levels 1 and 3 both become 2; the
                            // label is then read back from the first node.
                            wrapper.setLevel(minLevel[0] + 1);
                        }
                        minLevel[0] = selectedNodes.get(0).getLevel();
                        levelLabel.setText(String.valueOf(minLevel[0]));
                    }, b -> {
                    }, skin, 16);

            final Group minusButton = Layouts.createButton("-", size, size, new Color(0, 0, 0, 0), new Color(0, 0, 0, 0),
                    () -> {
                        for (EditorNodeWrapper wrapper : selectedNodes) {
                            wrapper.setLevel(minLevel[0] - 1);
                        }
                        minLevel[0] = selectedNodes.get(0).getLevel();
                        levelLabel.setText(String.valueOf(minLevel[0]));
                    }, b -> {
                    }, skin, 16);

            levelTable.add(minusButton).left().size(size, size);
            levelTable.add(levelLabel).center().expand().padLeft(5).padRight(5).padBottom(3f);
            levelTable.add(plusButton).right().size(size, size);

            final Group spaceButton = Layouts.createButton("Space",
                    50, 20, ColorUtils.genColor("1781a4"), Color.WHITE,
                    () -> {
                        // sorted by x
                        selectedNodes.sort((n1, n2) -> (int) (n2.getX() - n1.getX()));

                        // The comparator above sorts by descending x, so width and step are
                        // negative and nodes are spread from the rightmost down to the leftmost.
                        // For x = 300, 100, 0: width = -300, step = -150, and the results are 300,
                        // 150, 0. The int cast makes gaps under one unit compare as equal.
                        final float width = selectedNodes.get(selectedNodes.size - 1).getX() - selectedNodes.get(0).getX();
                        final float step = width / (selectedNodes.size - 1);
                        float currentOffset = selectedNodes.get(0).getX();

                        for (EditorNodeWrapper wrapper : selectedNodes) {
                            wrapper.moveTo(currentOffset);
                            currentOffset += step;
                        }
                    }, Utility.nullConsumer(), skin, 16);

            // Gap used by "Space by", 100 units unless the user types another integer.
            final int[] specificSpacing = { 100 };
            final ScalableLabel specificSpacingLabel = Layouts.text(String.valueOf(specificSpacing[0]), 25, Color.WHITE);
            specificSpacingLabel.setTouchable(Touchable.enabled);
            specificSpacingLabel.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Opens the platform text-input dialog; text that does not parse as an int
                    // returns before the label changes, so the old spacing stays.
                    Gdx.input.getTextInput(new Input.TextInputListener() {
                        @Override
                        public void input(String text) {
                            try {
                                specificSpacing[0] = Integer.parseInt(text);
                            } catch (NumberFormatException e) {
                                return;
                            }
                            specificSpacingLabel.setText(text);
                        }

                        @Override
                        public void canceled() {
                        }
                    }, "Spacing", specificSpacingLabel.getText(), "");
                    return true;
                }
            });

            final VerticalGroup specificSpacingGroup = Layouts.verticalGroup(
                    2,
                    Layouts.createButton("Space by",
                            50, 20, ColorUtils.genColor("1781a4"), Color.WHITE,
                            () -> {
                                // sorted by x
                                selectedNodes.sort((n1, n2) -> (int) (n1.getX() - n2.getX()));
                                // Ascending order this time; the leftmost node stays put and each
                                // next one is placed a fixed gap further right. With a gap of 100,
                                // x = 10, 50, 300 becomes 10, 110, 210.
                                float currentOffset = selectedNodes.get(0).getX();
                                for (EditorNodeWrapper wrapper : selectedNodes) {
                                    wrapper.moveTo(currentOffset);
                                    currentOffset += specificSpacing[0];
                                }
                            }, Utility.nullConsumer(), skin, 16),
                    specificSpacingLabel
            );

            final Table buttons = new Table();
            buttons.top();
            buttons.defaults().expand().top();

            buttons.add(deleteButton);
            buttons.add(mirrorButton);
            buttons.add(levelTable).center().padLeft(2);
            buttons.add(spaceButton);
            buttons.add(specificSpacingGroup);

            // Replaces the HUD with this bar.
            addHUD.accept(buttons);
        };

        // Called by the selector when the button bar should go away.
        final Runnable removeRemoveButton = () -> addHUD.accept(NULL_ACTOR);

        // The selector receives a supplier rather than the array, so it reads this layer's nodes
        // at call time.
        this.editorNodesSelector = new EditorNodesSelector(onNodesSelected, () -> nodes, addRelevantButtons, removeRemoveButton, selectionActor);
        // A click on empty space adds a node at the clicked x, using whatever enemy type is
        // current at that moment.
        this.mouseController = new EditorMouseController(x -> addNode(x, getCurrentType.get()), editorNodesSelector);

        this.playerMarker = new EditorPlayerMarker(skin);

        this.getConfiguration = enemiesConfigurations::get;
        // getGridComponent() runs only when a layer is created, after construction, so each new
        // layer starts with this layer's current padding index.
        this.createLayer = () -> new EditorNodeLayer(
                enemiesConfigurations,
                getCurrentType,
                setCurrentType,
                addHUD,
                stackLayer,
                defaultLevelSupplier,
                defaultRelativeLevelSupplier,
                getGridComponent().getCurrentPaddingIndex(),
                skin
        );

        setSize(LAYER_SIZE, 32f * 10);

        Layouts.centerXInParent(playerMarker, this);
        playerMarker.setY(120f);
        // The mouse controller covers the whole layer so clicks anywhere reach it.
        Layouts.copySize(mouseController, this);

        addActor(mouseController);
        addActor(selectionActor);
        addActor(playerMarker);

        // Built after the marker is centred, so the grid is anchored at the marker's final middle
        // x.
        this.gridComponent = new EditorGridComponent(getPlayerMarkerMiddlePosition(), gridComponentIndex);
    }

    /**
     * Every selected node must be in this layer's nodes; it is found by identity, then detached
     * from the scene along with its synchronized layer.
     */
    private void deleteSelectedNodes(Array<EditorNodeWrapper> selectedNodes) {
        for (EditorNodeWrapper wrapper : selectedNodes) {
            nodes.removeIndex(nodes.indexOf(wrapper, true));
            wrapper.remove();
            wrapper.removeSynchronizedLayer();
        }
        editorNodesSelector.unselectAllNodes();
    }

    void mirrorCurrentlySelectedNodes() {
        mirrorNodes(editorNodesSelector.getSelectedNodes());
    }

    /**
     * Reflects each node about the player marker's middle. With the middle at 5000, a node at 5200
     * has offset 200 and moves by -400, to 4800.
     */
    private void mirrorNodes(Array<EditorNodeWrapper> selectedNodes) {
        for (EditorNodeWrapper wrapper : selectedNodes) {
            final float offset = wrapper.getX() - getPlayerMarkerMiddlePosition();
            wrapper.moveBy(-2f * offset);
        }
    }

    /**
     * True when this layer holds no top-level nodes; child layers are not checked.
     */
    boolean isEmpty() {
        return nodes.size <= 0;
    }

    /**
     * Creates a node of the given type at layer x, wires it back to this layer, and returns it
     * after registering it. The type must have a configuration with a "RUNNING" animation and an
     * editor HP view.
     */
    @Override
    public EditorNodeWrapper addNode(float x, Spawner.EnemySpawnerEnum type) {
        final EnemyConfiguration configuration = getConfiguration.apply(type);

        final Consumer<EditorNodeWrapper> onDataUpdated = s -> updateNodeData(playerMarker, s);


        // Same teardown as deleteSelectedNodes but for one node, and without touching the
        // selection.
        final Consumer<EditorNodeWrapper> onRemoved = wrapper -> {
            nodes.removeIndex(nodes.indexOf(wrapper, true));
            wrapper.remove();
            wrapper.removeSynchronizedLayer();
        };

        final CustomDurationAnimationActor idle = new CustomDurationAnimationActor(
                configuration.getAnimation().get("RUNNING").getAnimation1(),
                true
        );

        // The first synchronization callback pairs the node with lastSelectedNode; new actors go
        // in before mouseController in child order.
        final EditorNodeWrapper enemy = new EditorNodeWrapper(
                idle,
                type,
                onDataUpdated,
                onRemoved,
                editorNode -> onSynchronization(editorNode, lastSelectedNode),
                this::onSynchronization,
                stackLayer,
                createLayer,
                skin,
                configuration.getEditorHPView().get(),
                gridComponent::xToGrid,
                defaultLevelSupplier.get(),
                defaultRelativeLevelSupplier.get(),
                getConfiguration,
                actor -> addActorBefore(mouseController, actor),
                setCurrentType
        );

        // moveBy, then finalizeMovement, so the node's grid snapping and its data are set before
        // the first updateNodeData.
        enemy.moveBy(x);
        enemy.finalizeMovement();
        updateNodeData(playerMarker, enemy);

        nodes.add(enemy);
        // Keeps the mouse controller last among the children, above the node just added.
        mouseController.toFront();
        return enemy;
    }

    /**
     * Returns null, and does nothing, when there is no partner or a node is paired with itself.
     * Otherwise it gets or creates the pair's layer, stacks it, and marks both nodes.
     */
    @Override
    public EditorNodeLayer onSynchronization(EditorNodeWrapper editorNode, EditorNodeWrapper synchronizedNode) {
        if (synchronizedNode == null) return null;
        if (synchronizedNode == editorNode) return null;

        final EditorNodeLayer synchronizedLayer = editorNode.getOrCreateSynchronizePair(synchronizedNode, createLayer);
        stackLayer.accept(synchronizedLayer);

        synchronizedNode.showSynchronizedMarker();
        editorNode.showSynchronizedMarker();

        return synchronizedLayer;
    }

    private void showSelectedNodeHUD() {
        if (lastSelectedNode == null) {
            addHUD.accept(NULL_ACTOR);
            return;
        }
        final Actor data = lastSelectedNode.getDataHUD();
        addHUD.accept(data);
    }

    /**
     * The marker's middle is x + originX. With the middle at 5000, a node at 4900 gets offset 100
     * and queue LEFT; a node exactly at 5000 also counts as LEFT.
     */
    private void updateNodeData(EditorPlayerMarker playerMarker, EditorNodeWrapper wrapper) {
        final float playerX = playerMarker.getX() + playerMarker.getOriginX();
        final float offsetXFromPlayer = Math.abs(wrapper.getX() - playerX);
        final Direction queue = wrapper.getX() <= playerX ? Direction.LEFT : Direction.RIGHT;
        wrapper.updateData(offsetXFromPlayer, queue);
    }

    /**
     * Inverse of updateNodeData: an offset of 100 with queue LEFT and the middle at 5000 gives
     * 4900.
     */
    float fromXOffsetToXLayer(float offsetXFromPlayer, Direction queue) {
        final float playerX = playerMarker.getX() + playerMarker.getOriginX();
        return playerX + offsetXFromPlayer * (queue == Direction.LEFT ? -1 : 1);
    }

    void updateAndCleanNodes() {
        updateNodes();
        updateSynchronizedNodes();
    }

    /**
     * Each pair is updated once, from whichever member comes first. Its partner is then skipped
     * because it is already in visited. The list lookups make this quadratic in the node count.
     */
    private void updateSynchronizedNodes() {
        final ArrayList<EditorNodeWrapper> visited = new ArrayList<>();
        for (EditorNodeWrapper node : nodes) {
            if (visited.contains(node))
                continue;
            visited.add(node);

            final EditorNodeWrapper synchronizationPair = node.getSynchronizePair();
            if (!node.isSynchronized() || visited.contains(synchronizationPair))
                continue;

            node.updateSynchronizedNodes();
        }
    }

    private void splitNodesInQueues(Array<EditorNode> nodes, Array<EditorNode> leftQueue, Array<EditorNode> rightQueue) {
        for (EditorNode node : nodes) {
            if (node.getQueue() == Direction.LEFT)
                leftQueue.add(node);
            else
                rightQueue.add(node);
        }
    }

    /**
     * Cleans up before sorting, so the sort sees fresh queue values and only attached nodes.
     */
    void updateNodes() {
        updateAndClean(playerMarker, nodes);
        sortNodes(nodes);
    }

    /**
     * Orders RIGHT-queue nodes before LEFT ones, each side nearest the player first. With right
     * nodes at 5300 and 5100 and left nodes at 4700 and 4900, the order is 5100, 5300, 4900, 4700.
     */
    private void sortNodes(Array<EditorNodeWrapper> nodes) {
        final Comparator<EditorNodeWrapper> comparator = (n1, n2) -> {
            if (n1.getQueue() == Direction.LEFT && n2.getQueue() == Direction.RIGHT)
                return 1;
            if (n2.getQueue() == Direction.LEFT && n1.getQueue() == Direction.RIGHT)
                return -1;
            if (n1.getQueue() == Direction.LEFT && n2.getQueue() == Direction.LEFT)
                return Float.compare(n2.getX(), n1.getX());

            return Float.compare(n1.getX(), n2.getX());
        };

        nodes.sort(comparator);

        // Sorts each node's direct child layer with the same order; deeper layers are not sorted
        // here.
        for (EditorNodeWrapper node : nodes) {
            node.getChildrenLayer().nodes.sort(comparator);
        }
    }

    /**
     * A node with no parent has left the scene, so its child layer and synchronized layer are
     * removed and the iterator drops it. The other nodes are refreshed, and so are their child
     * layers at every depth, all measured against this layer's marker.
     */
    private void updateAndClean(EditorPlayerMarker playerMarker, Array<EditorNodeWrapper> nodes) {
        final Iterator<EditorNodeWrapper> it = nodes.iterator();
        while (it.hasNext()) {
            final EditorNodeWrapper node = it.next();
            if (!node.hasParent()) {
                node.getChildrenLayer().remove();
                it.remove();
                node.removeSynchronizedLayer();
            } else {
                updateNodeData(playerMarker, node);
                updateAndClean(playerMarker, node.getChildrenLayer().nodes);
            }
        }
    }

    private void hideNodeData() {
        for (EditorNodeWrapper node : nodes)
            node.showData(false);
        playerMarker.setVisible(false);
    }

    private void showNodeData() {
        for (EditorNodeWrapper node : nodes)
            node.showData(true);
        playerMarker.setVisible(true);
    }

    private void showSynchronizedNodeMarkers() {
        if (lastSelectedNode == null)
            return;

        for (EditorNodeWrapper node : nodes)
            node.showAvailableSynchronizationMarker();

        if (lastSelectedNode.isSynchronized()) {
            lastSelectedNode.getSynchronizePair().showSynchronizedMarker();
            lastSelectedNode.showSynchronizedMarker();
        }
    }

    /**
     * With focus the layer is opaque, touchable, and shows its data, HUD and markers, after empty
     * synchronized layers are cleaned. Without focus it stays visible at 30% alpha but ignores
     * touch.
     */
    public void focus(boolean focus) {
        if (focus) {
            getColor().a = 1f;
            showNodeData();
            setTouchable(Touchable.enabled);
            setVisible(true);
            showSelectedNodeHUD();
            for (EditorNodeWrapper node : nodes)
                node.cleanEmptySynchronizedLayer();

            showSynchronizedNodeMarkers();
        } else {
            getColor().a = 0.3f;
            hideNodeData();
            setTouchable(Touchable.disabled);
        }
    }

    private float getPlayerMarkerMiddlePosition() { return playerMarker.getX() + playerMarker.getOriginX(); }

    /**
     * Keeps the copied nodes' spacing; with atCursorPosition they are shifted so the player
     * position lands on the cursor. With the marker at 5000 and the cursor at 5300, a node copied
     * from 4900 is added at 5200. The pasted nodes end up as the new selection.
     */
    void pasteNodes(Array<EditorNodeWrapper> nodes, boolean atCursorPosition) {
        final float clickInGroupX = screenToLocalCoordinates(new Vector2(Gdx.input.getX(), Gdx.input.getY())).x;
        final float playerX = getPlayerMarkerMiddlePosition();

        editorNodesSelector.unselectAllNodes();

        Array<EditorNodeWrapper> unmatchedSynchronizedNodes = new Array<>();

        for (EditorNodeWrapper wrapper : nodes) {
            final EditorNodeWrapper nodeAdded = addNode(wrapper.getX() + (atCursorPosition ? clickInGroupX - playerX : 0), wrapper.getType());
            EditorPatternClipboard.deepCopyNode(wrapper, nodeAdded, createLayer, unmatchedSynchronizedNodes, skin);
            nodeAdded.select();
            editorNodesSelector.addToSelectedNodes(nodeAdded);
        }

        // Runs once after the loop, so it sees every pasted node's synchronization leftovers
        // together.
        EditorPatternClipboard.cleanUnmatchedSynchronizedNodes(unmatchedSynchronizedNodes);
    }

    /**
     * Clears the current selection, then selects every top-level node of this layer.
     */
    void selectAllNodes() {
        editorNodesSelector.unselectAllNodes();
        for (EditorNodeWrapper node : nodes) {
            node.select();
            editorNodesSelector.addToSelectedNodes(node);
        }
    }

    void deleteCurrentlySelectedNodes() {
        deleteSelectedNodes(editorNodesSelector.getSelectedNodes());
    }

    /**
     * Returns the live array, so changes made by callers affect this layer directly.
     */
    public Array<EditorNodeWrapper> getNodes() {
        return nodes;
    }

    public Consumer<EditorNodeLayer> getStackLayer() {
        return stackLayer;
    }

    public Skin getSkin() {
        return skin;
    }

    EditorGridComponent getGridComponent() {
        return gridComponent;
    }

    public EditorNodesSelector getEditorNodesSelector() {
        return editorNodesSelector;
    }
}
