package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

import java.time.LocalDate;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Root group of one pattern. Holds its metadata and a stack of node layers, and edits always
 * target the top layer.
 */
public class EditorPattern extends BaseGroup implements EditorNodeConsumer {

    // ==============================
    // Data Fields
    // ==============================

    /**
     * A {@link LinkedList} is used to allow multiple layers of nested node layers.
     * The last layer in the stack is the layer that is currently in the focus and can be edited.
     */
    private final LinkedList<EditorNodeLayer> layerStack;
    private final EditorPatternHUD hud;

    private int difficulty;
    private int life;
    private int xp;
    private int golds;

    private String name;
    private String fileName;
    private String folder;

    private LocalDate creationDate;
    private LocalDate lastModificationDate;

    private EditorNodeLayer root;
    private int defaultLevel = 1;
    private int defaultRelativeLevel = -2;
    private Spawner.EnemySpawnerEnum currentType = Spawner.EnemySpawnerEnum.STANDARD_ENEMY;

    private String author;

    // ==============================
    // Constructors
    // ==============================

    EditorPattern(EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> enemiesConfigurations,
                                                                                        Skin skin) {
        // Placeholder name, file, folder and author. Both dates are today.
        this(enemiesConfigurations, "NO_NAME", "NO_NAME", "NO_NAME",
                LocalDate.now(), LocalDate.now(), skin, "NO_AUTHOR");
    }

    private EditorPattern(EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> enemiesConfigurations,
                          String name, String fileName, String folder, LocalDate creationDate,
                          LocalDate lastModificationDate, Skin skin, String author) {
        // The group itself takes no touches, only its children do.
        super(Touchable.childrenOnly);

        this.name = name;
        this.fileName = fileName;
        this.folder = folder;
        this.creationDate = creationDate;
        this.lastModificationDate = lastModificationDate;
        this.author = author;

        layerStack = new LinkedList<>();
        hud = new EditorPatternHUD(this, this::hideCurrentLayer, skin);
        // Current type and default levels are passed as suppliers, so later changes reach new
        // nodes without rebuilding the layer.
        root = new EditorNodeLayer(enemiesConfigurations, () -> currentType,
                newType -> currentType = newType, hud::setCurrentDataHUDShown,
                this::showNewLayer, () -> defaultLevel, () -> defaultRelativeLevel,
                2, skin);

        // The root stays at the bottom of the stack; hideCurrentLayer never pops it.
        layerStack.addLast(root);

        Layouts.copySize(this, root);
        addActor(root);
        hud.refreshGridButton();
    }

    public void save() {
        // The dump runs before the date changes, so the dumped data still holds the previous
        // modification date.
        dump();
        lastModificationDate = LocalDate.now();
    }

    void dump() {
        // Nodes cleanup is performed only at the time of saving the file.
        root.updateAndCleanNodes();
        // Dump failures are only printed, and save still updates the date.
        try {
            EditorDumper.toJSON(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setName(String name) {
        this.name = name;
        hud.setPatternName(name);
    }

    void setAuthor(String author) {
        this.author = author;
        hud.setAuthorName(author);
    }

    // ==============================
    // Get the info of the pattern
    // ==============================

    /**
     * Get a representation of the nodes of the top layer of the pattern in the
     * form of a String.
     *
     * @return a String containing a representation of the nodes of the top layer of the pattern.
     */
    public String toString() {
        return layerStack.getLast().getNodes().toString();
    }

    // ==============================
    // Methods to edit EditorNodes
    // ==============================

    /**
     * Use this method to add a node to the top layer of the pattern.
     * @param x The X position for the new node
     * @param type The type of the new node
     * @return The added {@code EditorNodeWrapper}
     */
    @Override
    public EditorNodeWrapper addNode(float x, Spawner.EnemySpawnerEnum type) {
        return layerStack.getLast().addNode(x, type);
    }

    /**
     * This method handles the synchronization between two super nodes on the
     * top layer of the node pattern.
     * @param editorNode The super node, synchronization starts with this node
     * @param synchronizedNode The node being synchronized to the super node
     * @return The {@code EditorNodeLayer} with the synchronized nodes via {@code editorNode}
     */
    @Override
    public EditorNodeLayer onSynchronization(EditorNodeWrapper editorNode,
                                             EditorNodeWrapper synchronizedNode) {
        return layerStack.getLast().onSynchronization(editorNode, synchronizedNode);
    }

    /**
     * Converts a queue based x coordinate into a x pixel coordinate for the top layer.
     * @param xOffsetQueuedFromPlayer A x coordinates offset from the position of the player
     * at the start of the node pattern.
     * @param direction The queue of the x coordinates
     * @return The x pixel coordinate for the nodes on the top layer.
     */
    float fromXOffsetToXLayer(float xOffsetQueuedFromPlayer, Direction direction) {
        return layerStack.getLast().fromXOffsetToXLayer(xOffsetQueuedFromPlayer, direction);
    }

    /**
     * Adds a new layer on top of the layer stack, shifts the older layers down and
     * refreshes the grid button.
     */
    private void showNewLayer(EditorNodeLayer newLayer) {
        // Every older layer moves down 50 and loses focus. With two nested layers open, the root
        // sits at y -100.
        for(EditorNodeLayer oldLayers : layerStack) {
            oldLayers.moveBy(0, -50);
            oldLayers.focus(false);
        }
        newLayer.setY(0);
        layerStack.addLast(newLayer);
        newLayer.focus(true);
        addActor(newLayer);
        hud.refreshGridButton();
    }

    /**
     * Removes the top most layer, focuses its successor and refreshes the grid button.
     */
    private void hideCurrentLayer() {
        // The root layer is never hidden.
        if (layerStack.size() <= 1) return;
        for(EditorNodeLayer oldLayers : layerStack) {
            // Shifts every layer, including the one being removed, reversing showNewLayer.
            oldLayers.moveBy(0, 50);
        }
        // Pops the top layer and also detaches it from the scene.
        layerStack.removeLast().remove();
        layerStack.getLast().focus(true);
        hud.refreshGridButton();
    }

    boolean hasMoreThanOneNodesToPaste() {
        // The clipboard is a single shared instance, so copied nodes outlive this pattern.
        return EditorPatternClipboard.getINSTANCE().hasMoreThanOneNodesToPaste();
    }

    boolean hasNodesToPaste() {
        return EditorPatternClipboard.getINSTANCE().hasNodesToPaste();
    }

    Map<Integer, String> getCopiedNodesSymbolicList() {
        return EditorPatternClipboard.getINSTANCE().getCopiedNodesSymbolicList();
    }

    boolean copySelectedNodes() {
        Array<EditorNodeWrapper> selectedNodes = layerStack.getLast().getEditorNodesSelector()
                .getSelectedNodes();
        return EditorPatternClipboard.getINSTANCE().copySelectedNodes(selectedNodes);
    }

    boolean pasteLastCopiedNodes(boolean atCursorPosition) {
        return EditorPatternClipboard.getINSTANCE().pasteLastCopiedNodes(atCursorPosition,
                layerStack.getLast());
    }

    void pasteNodes(int requestedCopyNumber) {
        EditorPatternClipboard.getINSTANCE().pasteNodes(requestedCopyNumber, layerStack.getLast());
    }

    int setDefaultLevel(int level) {
        // Clamped to at least 1; for example 0 becomes 1. The stored value is returned so callers
        // can show it. The relative level is not clamped.
        if (level < 1) {
            level = 1;
        }
        defaultLevel = level;
        return defaultLevel;
    }

    int setDefaultRelativeLevel(int level) {
        defaultRelativeLevel = level;
        return defaultRelativeLevel;
    }

    EditorGridComponent getCurrentGridComponent() {
        return layerStack.getLast().getGridComponent();
    }

    void mirrorCurrentlySelectedNodes() {
        layerStack.getLast().mirrorCurrentlySelectedNodes();
    }

    void selectAllNodesInCurrentLayer() {
        layerStack.getLast().selectAllNodes();
    }

    void deleteCurrentlySelectedNodes() {
        layerStack.getLast().deleteCurrentlySelectedNodes();
    }

    void duplicateSelectedNodes() {
        // Goes through the shared clipboard, replacing whatever was copied before, and pastes at a
        // position other than the cursor.
        copySelectedNodes();
        pasteLastCopiedNodes(false);
    }

    // ==============================
    // Getters and Setters
    // ==============================

    public LinkedList<EditorNodeLayer> getLayerStack() {
        // The live stack, not a copy.
        return layerStack;
    }

    public EditorPatternHUD getHud() {
        return hud;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getLife() {
        return life;
    }

    public void setLife(int life) {
        this.life = life;
    }

    public int getXp() {
        return xp;
    }

    public void setXp(int xp) {
        this.xp = xp;
    }

    public int getGolds() {
        return golds;
    }

    public void setGolds(int golds) {
        this.golds = golds;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setCreationDate(LocalDate creationDate) {
        this.creationDate = creationDate;
    }

    public LocalDate getCreationDate() {
        return creationDate;
    }

    public void setLastModificationDate(LocalDate lastModificationDate) {
        this.lastModificationDate = lastModificationDate;
    }

    public LocalDate getLastModificationDate() {
        return lastModificationDate;
    }

    public EditorNodeLayer getRoot() {
        return root;
    }

    public int getDefaultLevel() {
        return defaultLevel;
    }

    public int getDefaultRelativeLevel() {
        return defaultRelativeLevel;
    }

    public String getAuthor() {
        return author;
    }
}
