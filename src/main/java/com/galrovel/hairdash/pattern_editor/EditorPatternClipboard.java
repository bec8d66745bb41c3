/*
 * Keeps a history of up to 15 copied node selections so pattern editor layers can paste them
 * later. A copy rebuilds the selected nodes inside a fresh detached layer made by the generator
 * from setupLayers, recursively copying children and synchronized partners. copiedNodes and layers
 * are parallel arrays: entry i of each belongs to the same copy, and pastes read the nodes back
 * from layers. One shared instance is reached through getINSTANCE.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

class EditorPatternClipboard {
    /**
     * Entry i holds the top-level nodes created in layers[i], in source order, and always has the
     * same index as its layer.
     */
    private final Array<Array<EditorNodeWrapper>> copiedNodes = new Array<>();

    private Supplier<EditorNodeLayer> layerGenerator;
    private Array<EditorNodeLayer> layers = new Array<>();

    private static final EditorPatternClipboard INSTANCE = new EditorPatternClipboard();

    /**
     * Must run before the first copySelectedNodes, because layerGenerator is null until then. The
     * generator captures these arguments so every clipboard layer is built with the same setup.
     */
    void setupLayers(EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> enemiesConfigurations,
                    Supplier<Spawner.EnemySpawnerEnum> getCurrentType, Consumer<Actor> addHUD,
                    Consumer<EditorNodeLayer> stackLayer, Supplier<Integer> defaultLevelSupplier,
                    int gridComponentIndex, Skin skin) {
        this.layerGenerator = () -> new EditorNodeLayer(enemiesConfigurations, getCurrentType, Utility.nullConsumer(),
                addHUD, stackLayer, defaultLevelSupplier, () -> -2, gridComponentIndex, skin);
    }

    /**
     * Pastes take their nodes from the clipboard layer itself, not from copiedNodes, so they
     * include everything that layer holds.
     */
    private Array<EditorNodeWrapper> getNodesFrom(int index) {
        return layers.get(index).getNodes();
    }

    /**
     * Each source node is re-added to the target layer at the same x and type, then deep-copied
     * using the target layer's createLayer supplier and skin; the new nodes are returned in source
     * order.
     */
    private static Array<EditorNodeWrapper> copyNodesInsideLayer(Array<EditorNodeWrapper> nodes,
                                                                 EditorNodeLayer layer,
                                                                 Array<EditorNodeWrapper> uncleanedSynchronizedNodes) {
        Array<EditorNodeWrapper> nodesCreated = new Array<>(nodes.size);
        for (EditorNodeWrapper wrapper : nodes) {
            EditorNodeWrapper nodeAdded = layer.addNode(wrapper.getX(), wrapper.getType());
            nodesCreated.add(nodeAdded);
            deepCopyNode(wrapper, nodeAdded, layer.createLayer, uncleanedSynchronizedNodes, layer.getSkin());
        }
        return nodesCreated;
    }

    boolean hasMoreThanOneNodesToPaste() {
        return copiedNodes.size > 1;
    }

    boolean hasNodesToPaste() {
        return copiedNodes.size > 0;
    }

    /**
     * A LinkedHashMap keeps the entries in index order. Each value starts with "." and then adds
     * the first two letters of each node type name followed by "." (two nodes of types named
     * "ABxx" and "CDyy" give ".AB.CD.").
     */
    Map<Integer, String> getCopiedNodesSymbolicList() {
        Map<Integer, String> copiedNodesList = new LinkedHashMap<>();
        for (int i = 0; i < copiedNodes.size; i++) {
            StringBuilder sb = new StringBuilder();
            sb.append(".");
            for (EditorNodeWrapper copiedNode : copiedNodes.get(i)) {
                sb.append(copiedNode.getType().name().charAt(0)).append(copiedNode.getType().name().charAt(1)).append(".");
            }
            copiedNodesList.put(i, sb.toString());
        }
        return copiedNodesList;
    }

    /**
     * An empty selection is rejected with no change to the history.
     */
    boolean copySelectedNodes(Array<EditorNodeWrapper> selectedNodes) {
        if (selectedNodes.size == 0) {
            System.err.println ("Can't copy 0 nodes");
            return false;
        }

        // When 15 copies are stored, the oldest is dropped from both arrays so their indices stay
        // aligned; after a sixteenth copy, the former index 1 becomes index 0.
        if (copiedNodes.size == 15) {
            copiedNodes.removeIndex(0);
            layers.removeIndex(0);
        }

        layers.add(layerGenerator.get());
        EditorNodeLayer layer = layers.get(layers.size - 1);
        Array<EditorNodeWrapper> uncleanedSynchronizedNodes = new Array<>();
        copiedNodes.add(copyNodesInsideLayer(selectedNodes, layer, uncleanedSynchronizedNodes));
        // Cleanup waits until the whole selection is copied, because a synchronized node's partner
        // may appear later in the same selection and must still be able to find the temporary
        // link.
        cleanUnmatchedSynchronizedNodes(uncleanedSynchronizedNodes);
        return true;
    }

    /**
     * Uses the most recent copy, which is the last index, and passes atCursorPosition on to the
     * layer.
     */
    boolean pasteLastCopiedNodes(boolean atCursorPosition, EditorNodeLayer layer) {
        if (copiedNodes.size == 0) {
            System.err.println("Can't paste nodes because no nodes were previously copied. ");
            return false;
        }
        layer.pasteNodes(getNodesFrom(copiedNodes.size - 1), atCursorPosition);
        return true;
    }

    /**
     * Indices from 0 to size-1 are valid; any index at or above the history size throws instead of
     * pasting.
     */
    void pasteNodes(int index, EditorNodeLayer layer) {
        if (copiedNodes.size <= index) {
            throw new IllegalArgumentException("Can't paste nodes with index " + index +
                    " because pasteListe is only " + copiedNodes.size + " long");
        }

        layer.pasteNodes(getNodesFrom(index), false);
    }

    /**
     * Copies the HP view (through the skin), level and relative level, then recursively copies the
     * child layer's nodes, and finally rebuilds the synchronization link if fromNode has one.
     */
    static void deepCopyNode(EditorNodeWrapper fromNode, EditorNodeWrapper toNode, Supplier<EditorNodeLayer> layerGenerator,
                             Array<EditorNodeWrapper> uncleanedSynchronizedNodes, Skin skin) {
        toNode.setHpView(fromNode.getHpView().copy(skin));
        toNode.setLevel(fromNode.getLevel());
        toNode.setRelativeLevel(fromNode.getRelativeLevel());
        toNode.moveBy(0);

        Array<EditorNodeWrapper> childrenNodes = fromNode.getChildrenLayer().getNodes();
        recursiveAddChildrenNodes(toNode, childrenNodes, layerGenerator, uncleanedSynchronizedNodes, skin);
        // Synchronized nodes come in pairs sharing a layer; synchronizedTemporaryCopy on a source
        // node records its copy during one copy operation so the partner can find it.
        if (!fromNode.isSynchronized()) {
            return;
        }
        EditorNodeWrapper synchronizedPair = fromNode.getSynchronizePair();
        EditorNodeLayer synchronizedLayer = fromNode.getSynchronizedNodes();
        // The partner was copied earlier, so the two copies are linked to each other and share the
        // partner copy's synchronized layer, and the partner leaves the unmatched list.
        if (synchronizedPair.synchronizedTemporaryCopy != null) {
            uncleanedSynchronizedNodes.removeValue(synchronizedPair, true);
            toNode.setSynchronizePair(synchronizedPair.synchronizedTemporaryCopy);
            toNode.setSynchronizedNodes(synchronizedPair.synchronizedTemporaryCopy.getSynchronizedNodes());
            synchronizedPair.synchronizedTemporaryCopy.setSynchronizePair(toNode);
            synchronizedPair.synchronizedTemporaryCopy = null;
            return;
        }

        // First node of its pair: it is marked unmatched, and its copy gets a new synchronized
        // layer holding copies of the shared nodes. Its pair stays null until the partner is
        // copied.
        uncleanedSynchronizedNodes.add(fromNode);
        EditorNodeLayer newSynchronizedLayer = layerGenerator.get();
        toNode.setSynchronizedNodes(newSynchronizedLayer);
        toNode.setSynchronizePair(null);
        fromNode.synchronizedTemporaryCopy = toNode;
        copyNodesInsideLayer(synchronizedLayer.getNodes(), newSynchronizedLayer, uncleanedSynchronizedNodes);
    }

    private static void recursiveAddChildrenNodes(EditorNodeWrapper parentForChildrenNodes, Array<EditorNodeWrapper> childrenNodesToCopy,
                                                  Supplier<EditorNodeLayer> layerGenerator,
                                                  Array<EditorNodeWrapper> uncleanedSynchronizedNodes, Skin skin) {
        for (EditorNodeWrapper childNode : childrenNodesToCopy) {
            EditorNodeWrapper nodeAddedChild = parentForChildrenNodes.addNode(childNode.getX(), childNode.getType());
            deepCopyNode(childNode, nodeAddedChild, layerGenerator, uncleanedSynchronizedNodes, skin);
        }
    }

    /**
     * For each source node whose partner was never copied, clears its temporary link and detaches
     * the copy's synchronized layer. Entries already matched have a null link and are skipped.
     */
    static void cleanUnmatchedSynchronizedNodes(Array<EditorNodeWrapper> unmatchedSynchronizedNodes) {
        for (EditorNodeWrapper unmatchedSynchronizedNode : unmatchedSynchronizedNodes) {
            EditorNodeWrapper synchronizedTemporaryCopy = unmatchedSynchronizedNode.synchronizedTemporaryCopy;
            if (synchronizedTemporaryCopy == null) {
                continue;
            }
            System.out.println("Cleaning unmatched synchronized selection: "
                    + unmatchedSynchronizedNode.getType() + unmatchedSynchronizedNode.getOffsetXFromPlayer());
            unmatchedSynchronizedNode.synchronizedTemporaryCopy = null;
            synchronizedTemporaryCopy.setSynchronizedNodes(null);
        }
    }

    public static EditorPatternClipboard getINSTANCE() {
        return INSTANCE;
    }
}
