/*
 * Ties one editor node actor to its HUD and HP view, and keeps the three positioned, selected and
 * levelled together. Horizontal moves build up in an unsnapped x value; the actor is only ever
 * placed at the grid-snapped value, and a final call snaps the stored value too. Substituting the
 * enemy type discards the actor, HUD and HP view and rebuilds them, keeping the levels and
 * position. Synchronization links two wrappers through one shared layer that both of them
 * reference. Each wrapper also owns a children layer that it forwards node creation to.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilderHPType;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeHPView;
import com.galrovel.hairdash.utilities.BiFunction;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;

public class EditorNodeWrapper implements EditorNodeConsumer {

    private EditorNode node;
    private EditorNodeHUD hud;
    private EditorNodeHPView hpView;

    /**
     * Unsnapped x built up from drag deltas, so moves smaller than a grid step are not lost
     * between frames.
     */
    private float internalX;

    /**
     * Last offset passed to updateData; it is only stored and returned here.
     */
    private float offsetXFromPlayer;

    private final Function<Float, Float> xCoordinatesGridSnapper;
    private final Consumer<EditorNodeWrapper> onDataUpdated;
    /**
     * Passed to the HUD as its substitution action; it replaces this wrapper's actors in place
     * with ones for the new type.
     */
    private Consumer<Spawner.EnemySpawnerEnum> substituteFor;

    private final BiFunction<EditorNodeWrapper, EditorNodeWrapper, EditorNodeLayer>
            onSynchronizationWith;

    private EditorNodeLayer childrenLayer;

    /**
     * Set on both wrappers at once by createSynchronizedPair and cleared on both by
     * removeSynchronizedLayer, so each partner points at the other and at the same layer.
     */
    private EditorNodeLayer synchronizedNodes;
    private EditorNodeWrapper synchronizePair;
    EditorNodeWrapper synchronizedTemporaryCopy;

    EditorNodeWrapper(CustomDurationAnimationActor idleActor,
                      Spawner.EnemySpawnerEnum type,
                      Consumer<EditorNodeWrapper> onDataUpdated,
                      Consumer<EditorNodeWrapper> onRemoved,
                      Consumer<EditorNodeWrapper> onSynchronizationWithSelection,
                      BiFunction<EditorNodeWrapper, EditorNodeWrapper, EditorNodeLayer>
                              onSynchronizationWith,
                      Consumer<EditorNodeLayer> onEditChildren,
                      Supplier<EditorNodeLayer> createLayer,
                      Skin skin,
                      EditorNodeHPView hpView,
                      Function<Float, Float> xCoordinatesGridSnapper,
                      Integer level, Integer relativeLevel,
                      Function<Spawner.EnemySpawnerEnum, EnemyConfiguration> getConfiguration,
                      Consumer<Actor> addNodeToScene,
                      Consumer<Spawner.EnemySpawnerEnum> setCurrentType) {

        this.onSynchronizationWith = onSynchronizationWith;
        childrenLayer = createLayer.get();

        this.xCoordinatesGridSnapper = xCoordinatesGridSnapper;
        this.onDataUpdated = onDataUpdated;
        this.internalX = 0;
        this.hpView = hpView;
        // The node gets this wrapper as its consumer, so node creation from the node is routed to
        // the children layer.
        node = new EditorNode(idleActor, type, this);

        // Levels are read before the old HP view is removed, and both are restored after the new
        // HUD exists, because setLevel writes to the HUD as well.
        substituteFor = newType -> {

            EnemyConfiguration conf = getConfiguration.apply(newType);
            CustomDurationAnimationActor newIdle = new CustomDurationAnimationActor(
                    conf.getAnimation().get("RUNNING").getAnimation1(), true);
            int oldLevel = this.hpView.getLevel();
            int oldRelativeLevel = this.hpView.getRelativeLevel();
            float oldX = node.getX();

            node.remove();
            hud.remove();
            this.hpView.remove();

            // The new type's configuration supplies a fresh HP view, which replaces the field
            // before setupHUD so the HUD's level lambdas reach it.
            this.hpView = conf.getEditorHPView().get();
            node = new EditorNode(newIdle, newType, this);
            setupHUD(onDataUpdated, onRemoved, onSynchronizationWithSelection,
                    onEditChildren, skin, hpView);
            node.setY(120);
            // moveBy(0) puts the new actor at the kept internalX, then finalizeMovement snaps it
            // to the grid.
            moveBy(0);
            finalizeMovement();
            setLevel(oldLevel);
            setRelativeLevel(oldRelativeLevel);
            addNodeToScene.accept(node);
            addNodeToScene.accept(hud);
            addHPViewToHUD(this.hpView, hud);
            System.out.println(this.hpView);
            setCurrentType.accept(newType);
        };
        // The HUD must exist before addHPViewToHUD and setLevel, because both dereference hud.
        setupHUD(onDataUpdated, onRemoved, onSynchronizationWithSelection, onEditChildren,
                skin, hpView);

        addHPViewToHUD(hpView, hud);

        // Set the raw HP / level after setting up commands and hints.
        setLevel(level);
        setRelativeLevel(relativeLevel);

        // ==============================
        // Actor Initialization
        // ==============================

        node.setY(120);
        addNodeToScene.accept(node);
        addNodeToScene.accept(hud);
    }

    /**
     * The HUD's level getters and setters read the hpView field when they are called, not the
     * parameter, so after a substitution they reach the current view. Removal notifies onRemoved
     * before onDataUpdated.
     */
    private void setupHUD(Consumer<EditorNodeWrapper> onDataUpdated,
                          Consumer<EditorNodeWrapper> onRemoved,
                          Consumer<EditorNodeWrapper> onSynchronizationWithSelection,
                          Consumer<EditorNodeLayer> onEditChildren, Skin skin,
                          EditorNodeHPView hpView) {
        hud = new EditorNodeHUD(node, () -> {
            onRemoved.accept(this);
            onDataUpdated.accept(this);
        }, () -> onEditChildren.accept(childrenLayer),
                event -> {
                    // Stops the synchronization click from bubbling up to the actors that contain
                    // the node.
                    event.setBubbles(false);
                    onSynchronizationWithSelection.accept(this);
                }, () -> !childrenLayer.isEmpty(), () -> this.hpView.getLevel(),
                level -> this.hpView.setLevel(level), () -> this.hpView.getRelativeLevel(),
                level -> this.hpView.setRelativeLevel(level),
                substituteFor, skin);
    }

    private void addHPViewToHUD(EditorNodeHPView hpView, EditorNodeHUD hud) {
        hud.addActor(hpView);
        // Centres the view horizontally under the node and sits it just below the HUD's origin;
        // with a node 64 wide and a view 40 wide, x = 12.
        hpView.setPosition((node.getWidth() - hpView.getWidth())/2,-hpView.getHeight());
    }

    /**
     * Allows to move the node to an absolute position. The position of the node is automatically
     * snapped on grid.
     */
    void moveTo(float x) {
        // Turns the absolute target into a delta; with internalX 30 and x 100 this calls
        // moveBy(70).
        moveBy(x - internalX);
    }

    /**
     * Allows to move the node by a relative shift. The position of the node is automatically
     * snapped on grid.
     */
    void moveBy(float x) {
        // Only the actor's x is snapped here; internalX keeps the raw sum so a drag can continue
        // smoothly.
        internalX += x;
        // Subtracting the origin puts the node's origin, not its left edge, on the grid point.
        node.setX(convertToGrid(internalX) - node.getOriginX());
        onDataUpdated.accept(this);
    }

    /**
     * Where the node is released after a succession of moves during a drag touch, the node is
     * centered on grid with the following call.
     */
     void finalizeMovement() {
        // Writes the snapped value back so the next drag starts from a grid point.
        internalX = convertToGrid(internalX);
        node.setX(internalX - node.getOriginX());
        onDataUpdated.accept(this);
    }

    private float convertToGrid(float xToConvert) {
        return xCoordinatesGridSnapper.apply(xToConvert);
    }

    /**
     * The HP view is a child of the HUD, so removing the HUD also takes it off the scene.
     */
    void remove() {
        node.remove();
        hud.remove();
    }

    /**
     * Returns the unsnapped value, which differs from the actor's position until finalizeMovement
     * runs.
     */
    float getX() {
        return internalX;
    }

    Rectangle getNodeBounds() {
        return new Rectangle(node.getX(), node.getY(), node.getWidth(), node.getHeight());
    }

    int getLevel() {
        return hpView.getLevel();
    }

    int getRelativeLevel() {
        return hpView.getRelativeLevel();
    }

    /**
     * Both the HP view and the HUD are updated so they show the same level.
     */
    void setLevel(int level) {
        hpView.setLevel(level);
        hud.setLevel(level);
    }

    void setRelativeLevel(int level) {
        hpView.setRelativeLevel(level);
        hud.setRelativeLevel(level);
    }

    void unSelect() {
        hpView.unSelect();
        hud.unSelect();
        node.unSelect();
    }

    void select() {
        hpView.select();
        hud.select();
        node.select();
    }

    void showSynchronizedMarker() {
        hud.triggerSynchronizedState(true);
    }

    Actor getDataHUD() {
        return node.getDataHUD();
    }

    void updateData(float offsetXFromPlayer, Direction queue) {
        this.offsetXFromPlayer = offsetXFromPlayer;
        node.updateData(offsetXFromPlayer, queue);
        // The HP view goes on the side opposite the queue direction that node.updateData has just
        // applied.
        hpView.switchSide(node.queue.opposite());
    }

    Direction getQueue() {
        return node.getQueue();
    }

    boolean hasParent() {
        return node.hasParent();
    }

    void showData(boolean visible) {
        node.showData(visible);
    }

    void showAvailableSynchronizationMarker() {
        hud.triggerSynchronizedState(false);
    }

    Spawner.EnemySpawnerEnum getType() {
         return node.getType();
    }

    /**
     * The old view is detached before the new one is attached, so only one sits in the HUD.
     */
    void setHpView(EditorNodeHPView hpView) {
        this.hpView.remove();
        this.hpView = hpView;
        addHPViewToHUD(hpView, hud);
    }

    EditorNodeHPView getHpView() {
        return hpView;
    }

    float getOffsetXFromPlayer() {
        return offsetXFromPlayer;
    }

    EnemyBuilderHPType getHPType() {
        return hpView.getHPType();
    }

    String[] getHPs() {
        return hpView.getHPs();
    }

    @Override
    public EditorNodeWrapper addNode(float x, Spawner.EnemySpawnerEnum type) {
        return childrenLayer.addNode(x, type);
    }

    @Override
    public EditorNodeLayer onSynchronization(EditorNodeWrapper editorNode,
                                             EditorNodeWrapper synchronizedNode) {
        return onSynchronizationWith.apply(editorNode, synchronizedNode);
    }

    void displaySubstituteHUD() {
         hud.displaySubstitutionHUD();
    }

    /**
     * The partner is cleared through its setters, which do not call back here, so the two wrappers
     * cannot recurse into each other.
     */
    void removeSynchronizedLayer() {
        if(synchronizePair != null) {
            synchronizePair.setSynchronizePair(null);
            synchronizePair.setSynchronizedNodes(null);
        }
        synchronizePair = null;
        synchronizedNodes = null;
    }

    boolean isSynchronized() {
        return synchronizedNodes != null;
    }

    /**
     * With no partner a new layer is created; with the same partner the shared layer is returned;
     * with a different partner the old link is broken on both sides first. The supplier is called
     * only when a new layer is needed.
     */
    EditorNodeLayer getOrCreateSynchronizePair(EditorNodeWrapper synchronizePair,
                                                Supplier<EditorNodeLayer> createLayer) {
        if(this.synchronizePair == null) {
            return createSynchronizedPair(synchronizePair, createLayer.get());
        } else if (synchronizePair == this.synchronizePair){
            return synchronizedNodes;
        } else {
            removeSynchronizedLayer();
            return createSynchronizedPair(synchronizePair, createLayer.get());
        }
    }

    /**
     * Links both wrappers to the same layer in both directions.
     */
    private EditorNodeLayer createSynchronizedPair(EditorNodeWrapper synchronizePair,
                                                   EditorNodeLayer synchronizedLayer) {
        synchronizedNodes = synchronizedLayer;
        this.synchronizePair = synchronizePair;
        synchronizePair.setSynchronizedNodes(synchronizedLayer);
        synchronizePair.setSynchronizePair(this);
        return synchronizedLayer;
    }

    /**
     * Only valid while isSynchronized() is true, because synchronizedNodes is dereferenced without
     * a check.
     */
    void updateSynchronizedNodes() {
        synchronizedNodes.updateNodes();
    }

    /**
     * Unpairs only when a synchronized layer exists and holds no nodes.
     */
    void cleanEmptySynchronizedLayer() {
        if(synchronizedNodes == null || !synchronizedNodes.isEmpty()) {
            return;
        } else {
            removeSynchronizedLayer();
        }
    }

    public EditorNode getNode() {
        return node;
    }

    /**
     * The HUD lambdas read childrenLayer when they run, so a replaced layer is picked up by the
     * edit-children and has-children actions.
     */
    public void setChildrenLayer(EditorNodeLayer childrenLayer) {
        this.childrenLayer = childrenLayer;
    }

    public EditorNodeLayer getChildrenLayer() {
        return childrenLayer;
    }

    public EditorNodeLayer getSynchronizedNodes() {
        return synchronizedNodes;
    }

    public void setSynchronizedNodes(EditorNodeLayer synchronizedNodes) {
        this.synchronizedNodes = synchronizedNodes;
    }

    public EditorNodeWrapper getSynchronizePair() {
        return synchronizePair;
    }

    public void setSynchronizePair(EditorNodeWrapper synchronizePair) {
        this.synchronizePair = synchronizePair;
    }
}
