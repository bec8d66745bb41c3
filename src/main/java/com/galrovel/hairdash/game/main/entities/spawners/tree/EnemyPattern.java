/*
 * Holds a two-lane enemy spawn pattern. Callers append builders to the left or right queue, and
 * each builder is wrapped in a Node that gets the pattern's minimal distance. Calling freeze then
 * locks the pattern and all of its nodes, and only after that can mirror build a lane-swapped
 * copy. The add methods, freeze and mirror all check the isFrozen flag: adding after freezing or
 * freezing twice throws IllegalStateException, and so does mirroring before freezing. computeHps
 * walks both queues and every child node to total the pattern's hit points.
 */
package com.galrovel.hairdash.game.main.entities.spawners.tree;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectSet;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryConditions;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Utility;

/**
 * Wrapper of a left and a right queue of {@link Node}s.
 *
 * Freezing :
 * <ul>
 *     <li>Freezing is only possible once.</li>
 *     <li>Freezing will freeze every {@link Node} of both queues.</li>
 *     <li>Freezing is necessary for mirroring (see {@link #mirror()}).</li>
 * </ul>
 */
public class EnemyPattern implements NodeConsumer {

    /**
     * Used by the single-argument constructor; the add methods pass the pattern's minimalDistance
     * into every Node they create.
     */
    private static final float DEFAULT_MINIMAL_DISTANCE = 119.0F;

    private final float minimalDistance;
    private String name;
    private int difficulty;
    private int life;
    private int combatToken;
    private int golds;
    private boolean isFrozen;
    private final Array<Node> leftQueue;
    private final Array<Node> rightQueue;
    private BiConsumer<RoadObjectManager, Actor> spawnCanonBall = Utility.nullBiConsumer();
    /**
     * Starts as VictoryConditions.noCondition() until setVictoryCondition replaces it.
     */
    private VictoryCondition victoryCondition = VictoryConditions.noCondition();

    public EnemyPattern(String name) {
        this(name, DEFAULT_MINIMAL_DISTANCE);
    }

    public EnemyPattern(String name, float minimalDistance) {
        this.name = name;
        this.minimalDistance = minimalDistance;
        this.leftQueue = new Array<>();
        this.rightQueue = new Array<>();
    }

    /**
     * Used only by mirror. It takes the given arrays as they are and leaves isFrozen false, so a
     * mirrored pattern can still take adds and must be frozen on its own.
     */
    private EnemyPattern(String name, Array<Node> leftQueue, Array<Node> rightQueue, float minimalDistance) {
        this.name = name;
        this.leftQueue = leftQueue;
        this.rightQueue = rightQueue;
        this.minimalDistance = minimalDistance;
    }

    public BiConsumer<RoadObjectManager, Actor> getSpawnCanonBall() {
        return spawnCanonBall;
    }

    public String getName() {
        return name;
    }

    /**
     * Add a {@link EnemyBuilders.Builder} to the left queue.
     *
     * Only possible if {@link EnemyPattern} is not frozen
     *
     * @param  builder the Builder to add
     * @return the resulting node
     */
    @Override
    public Node addToLeftQueue(EnemyBuilders.Builder builder) {
        return addToLeftQueue(builder, Bonuses.BonusMessage.NONE);
    }

    @Override
    public Node addToLeftQueue(EnemyBuilders.Builder builder, Bonuses.BonusMessage bonusMessage) {
        // The guard runs before the builder is touched, so a frozen pattern throws without
        // changing the builder's bonus message.
        frozenGuard("Current EnemyPattern is already frozen.");
        builder.setBonusMessage(bonusMessage);
        Node node = new Node(Utility.requireNonNull(builder), minimalDistance);
        addLeftNode(node);
        return node;
    }

    /**
     * Add a {@link EnemyBuilders.Builder} to the right queue.
     *
     * Only possible if {@link EnemyPattern} is not frozen
     *
     * @param  builder the Builder to add
     * @return the resulting node
     */
    @Override
    public Node addToRightQueue(EnemyBuilders.Builder builder) {
        return addToRightQueue(builder, Bonuses.BonusMessage.NONE);
    }

    @Override
    public Node addToRightQueue(EnemyBuilders.Builder builder, Bonuses.BonusMessage bonusMessage) {
        // Same order as the left-queue variant: check frozen state, set the bonus message, wrap
        // the builder, append.
        frozenGuard("Current EnemyPattern is already frozen.");
        builder.setBonusMessage(bonusMessage);
        Node node = new Node(Utility.requireNonNull(builder), minimalDistance);
        addRightNode(node);
        return node;
    }

    public Array<Node> getLeftQueue() {
        return leftQueue;
    }

    public Array<Node> getRightQueue() {
        return rightQueue;
    }

    /**
     * Freezes the pattern and every node of both queues. Can only be done once.
     *
     * @return this {@link EnemyPattern}, now frozen.
     */
    public EnemyPattern freeze() {
        // A second call throws here, before any node's freeze is called again.
        frozenGuard("Current EnemyPattern already frozen.");
        isFrozen = true;
        for (Node node : leftQueue) {
            node.freeze();
        }
        for (Node node : rightQueue) {
            node.freeze();
        }
        return this;
    }

    /**
     * Mirror
     *
     * Mirror the current pattern: the queues are swapped and every node is mirrored.
     *
     * @return the mirror of the {@link EnemyPattern}
     */
    public EnemyPattern mirror() {
        if (!isFrozen) {
            throw new IllegalStateException("Current EnemyPattern has to be already frozen before mirror.");
        }
        // Swapping is done by passing the right queue as the new left and the left as the new
        // right. copyQueue builds fresh arrays of mirrored nodes, so the two patterns do not share
        // queue arrays.
        EnemyPattern mirrored = new EnemyPattern(name, copyQueue(rightQueue), copyQueue(leftQueue), minimalDistance);
        mirrored.difficulty = difficulty;
        mirrored.life = life;
        mirrored.combatToken = combatToken;
        mirrored.golds = golds;
        // The spawner and victory condition are shared by reference between the original and the
        // mirror, not copied.
        mirrored.spawnCanonBall = spawnCanonBall;
        mirrored.victoryCondition = victoryCondition;
        return mirrored;
    }

    private Array<Node> copyQueue(Array<Node> queue) {
        // Pre-sized to the source size and filled in the same order, so node positions within a
        // lane are kept.
        Array<Node> builders = new Array<>(queue.size);
        for (Node node : queue) {
            builders.add(node.mirror());
        }
        return builders;
    }

    private void addLeftNode(Node node) {
        this.leftQueue.add(node);
    }

    private void addRightNode(Node node) {
        this.rightQueue.add(node);
    }

    /**
     * Shared by both add paths and by freeze; mirror checks the opposite condition itself.
     */
    private void frozenGuard(String msg) {
        if (isFrozen) {
            throw new IllegalStateException(msg);
        }
    }

    public void setVictoryCondition(VictoryCondition victoryCondition) {
        this.victoryCondition = victoryCondition;
    }

    public VictoryCondition getVictoryCondition() {
        return victoryCondition;
    }

    public int computeHps() {
        int nbHps = 0;
        // One set is shared across both queues, so a synchronize child reached from several nodes
        // in either lane is counted once.
        ObjectSet<Node> countedSynchronizeChildren = new ObjectSet<>();

        for (Node leftNode : leftQueue) {
            nbHps += computeNodeHpsRecursive(leftNode, countedSynchronizeChildren);
        }
        for (Node rightNode : rightQueue) {
            nbHps += computeNodeHpsRecursive(rightNode, countedSynchronizeChildren);
        }
        return nbHps;
    }

    /**
     * Adds the node's own hps times level, then recurses into right children, left children and
     * finally the synchronize child. For example, a node with 3 hps at level 2 and one child with
     * 1 hp at level 1 yields 6 + 1 = 7.
     */
    private int computeNodeHpsRecursive(Node node, ObjectSet<Node> countedSynchronizeChildren) {
        EnemyBuilders.Builder builder = node.getBuilder();
        // the child shared by synchronized nodes has no builder, and is counted once for the pair
        int nbHps = builder == null ? 0 : builder.getHpsNb() * builder.getLevel();
        for (Node childNode : node.getRightChildren()) {
            nbHps += computeNodeHpsRecursive(childNode, countedSynchronizeChildren);
        }
        for (Node childNode : node.getLeftChildren()) {
            nbHps += computeNodeHpsRecursive(childNode, countedSynchronizeChildren);
        }
        // ObjectSet.add returns false when the child is already in the set, so the second
        // synchronized node that shares it skips the recursion.
        if (node.isSynchronized() && countedSynchronizeChildren.add(node.getSynchronizeChild())) {
            nbHps += computeNodeHpsRecursive(node.getSynchronizeChild(), countedSynchronizeChildren);
        }
        return nbHps;
    }

    @Override
    public String toString() {
        // Array.toString(" ") joins each lane's nodes with spaces, using each Node's own toString.
        return "Left:\n" + leftQueue.toString(" ")
                + "\n"
                + "Right:\n" + rightQueue.toString(" ");
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Within this class, difficulty, life, combatToken and golds are only stored, read through
     * getters and copied by mirror; setting them is allowed even after freezing.
     */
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

    public int getCombatToken() {
        return combatToken;
    }

    public void setCombatToken(int combatToken) {
        this.combatToken = combatToken;
    }

    public int getGolds() {
        return golds;
    }

    public void setGolds(int golds) {
        this.golds = golds;
    }
}
