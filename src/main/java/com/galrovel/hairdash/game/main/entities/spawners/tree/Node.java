package com.galrovel.hairdash.game.main.entities.spawners.tree;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.utilities.Utility;

/**
 * <p>Basic Implementation of Tree</p>
 *
 * <div>
 *     Basic N-ary Tree with a left and a right list of children.
 * </div>
 *
 * <div>
 * <ul>
 * <li> No parents are stored.</li>
 * <li> A Node is {@code empty} as long as no child has been added to it.</li>
 * <li> A Node may hold no {@link EnemyBuilders.Builder} at all.</li>
 * <li> A Node can be synchronized only once (see {@link #synchronize(Node, Node)}).</li>
 * </ul>
 * </div>
 *
 * @see     EnemyBuilders.Builder
 * @see     EnemyPattern
 */
public class Node implements NodeConsumer {

    /**
     * Child lists are created lazily with this capacity on the first add.
     */
    private static final int DEFAULT_ARRAY_CAPACITY = 4;

    /**
     * Returned for any child list that was never created. It is shared by every node, so callers
     * must not add to it.
     */
    private static final Array<Node> EMPTY_ARRAY = new Array<>(0);
    private final EnemyBuilders.Builder element;
    private final float minimalDistance;
    private Array<Node> leftChildren;
    private Array<Node> rightChildren;
    private boolean frozen;
    private boolean isEmpty;
    private boolean isSynchronized;
    /**
     * synchronizeChild is the node both members of a pair share. synchronizePair is the other
     * member. synchronizeMirrorCopy holds the first member's mirror until its partner is mirrored.
     */
    private Node synchronizeChild;
    private Node synchronizePair;
    private Node synchronizeMirrorCopy;
    private RoadObjectNode roadObjectNode = RoadObjectNode.NULL;

    /**
     * Node without a {@link EnemyBuilders.Builder}, used as the shared child of synchronized nodes.
     *
     * @param minimalDistance initial minimal distance
     */
    private Node(float minimalDistance) {
        this.element = null;
        this.minimalDistance = minimalDistance;
    }

    /**
     * Create a node to encapsulate the {@link EnemyBuilders.Builder}.
     *
     * @param minimalDistance initial minimal distance
     */
    Node(EnemyBuilders.Builder element, float minimalDistance) {
        // New nodes count as empty and have no child lists until a first child is added.
        this(element, true, null, null, minimalDistance);
    }

    /**
     * Create a node to encapsulate the {@link EnemyBuilders.Builder}.
     *
     * @param minimalDistance initial minimal distance
     */
    private Node(EnemyBuilders.Builder element, boolean isEmpty, Array<Node> leftChildren, Array<Node> rightChildren, float minimalDistance) {
        this.element = Utility.requireNonNull(element);
        this.minimalDistance = minimalDistance;
        this.isEmpty = isEmpty;
        this.leftChildren = leftChildren;
        this.rightChildren = rightChildren;
    }

    /**
     * Create a node without a {@link EnemyBuilders.Builder} but with the given children.
     */
    private Node(boolean isEmpty, Array<Node> leftChildren, Array<Node> rightChildren, float minimalDistance) {
        this.element = null;
        this.minimalDistance = minimalDistance;
        this.isEmpty = isEmpty;
        this.leftChildren = leftChildren;
        this.rightChildren = rightChildren;
    }

    /**
     * Create a synchronized node with the given synchronizeChild.
     */
    private Node(EnemyBuilders.Builder element, Array<Node> leftChildren, Array<Node> rightChildren, Node synchronizeChild, float minimalDistance) {
        // Used only by mirror() for synchronized nodes. Child lists are null and the node counts
        // as empty.
        this.element = element;
        this.minimalDistance = minimalDistance;
        this.isEmpty = true;
        this.leftChildren = leftChildren;
        this.rightChildren = rightChildren;
        this.synchronizeChild = synchronizeChild;
        this.isSynchronized = true;
    }


    public Array<Node> getLeftChildren() {
        return listOrEmpty(leftChildren);
    }


    public Array<Node> getRightChildren() {
        return listOrEmpty(rightChildren);
    }

    /**
     * @return true once a child has been added through add{Left|Right}Queue
     */
    public boolean hasChildren() {
        // Reflects the flag rather than the lists. Any add clears it, even before the list is
        // used.
        return !isEmpty;
    }


    public float getMinimalDistance() {
        return minimalDistance;
    }

    public EnemyBuilders.Builder getBuilder() {
        return element;
    }

    public boolean isSynchronized() {
        return isSynchronized;
    }

    public Node getSynchronizePair() {
        return synchronizePair;
    }

    Node getSynchronizeChild() {
        return synchronizeChild;
    }

    @Override
    public Node addToLeftQueue(EnemyBuilders.Builder builder) {
        return addToLeftQueue(builder, Bonuses.BonusMessage.NONE);
    }

    @Override
    public Node addToRightQueue(EnemyBuilders.Builder builder) {
        return addToRightQueue(builder, Bonuses.BonusMessage.NONE);
    }

    /**
     * @return the new child node
     * @throws IllegalStateException if the node is frozen or already synchronized
     */
    @Override
    public Node addToLeftQueue(EnemyBuilders.Builder builder, Bonuses.BonusMessage bonusMessage) {
        // Checks run in order: frozen first, then synchronized. A synchronized node can take no
        // direct children.
        frozenGuard("Node already frozen.");
        synchronizeGuard();
        if (leftChildren == null) {
            leftChildren = new Array<>(DEFAULT_ARRAY_CAPACITY);
        }
        builder.setBonusMessage(bonusMessage);
        // Once cleared, this node can no longer be passed to synchronize().
        isEmpty = false;
        Node node = new Node(Utility.requireNonNull(builder), minimalDistance);
        leftChildren.add(node);
        return node;
    }

    /**
     * @return the new child node
     * @throws IllegalStateException if the node is frozen or already synchronized
     */
    @Override
    public Node addToRightQueue(EnemyBuilders.Builder builder, Bonuses.BonusMessage bonusMessage) {
        frozenGuard("Node already frozen.");
        synchronizeGuard();
        if (rightChildren == null) {
            rightChildren = new Array<>(DEFAULT_ARRAY_CAPACITY);
        }
        builder.setBonusMessage(bonusMessage);
        isEmpty = false;
        Node node = new Node(Utility.requireNonNull(builder), minimalDistance);
        rightChildren.add(node);
        return node;
    }

    void freeze() {
        // Only this node is frozen; calling it twice throws.
        frozenGuard("The Current Node is already frozen : element : " + element);
        frozen = true;
    }

    Node mirror() {
        return mirror(minimalDistance);
    }

    /**
     * Mirror
     * <p>
     * Mirror the current node: the builder is mirrored and the children queues are swapped.
     * This also mirrors the children recursively.
     *
     * @return a new {@link Node} mirrored.
     */
    private Node mirror(float minimalDistance) {
        // Nodes without a builder (shared children) only have their child lists swapped and
        // mirrored.
        if (element == null) {
            return new Node(isEmpty, copyQueue(rightChildren), copyQueue(leftChildren), minimalDistance);
        }
        // A pair must come out as a pair. The first member mirrored builds a copy holding the
        // mirrored shared child and parks it on itself. The second member finds that copy through
        // synchronizePair, links the two copies and reuses the same shared child.
        if (isSynchronized) {

            if (synchronizePair.synchronizeMirrorCopy != null) {
                //the pair was mirrored first, reuse its copy
                Node mirror = new Node(element.mirror(), null, null, synchronizePair.synchronizeMirrorCopy.synchronizeChild, minimalDistance);
                mirror.synchronizePair = synchronizePair.synchronizeMirrorCopy;
                synchronizePair.synchronizeMirrorCopy.synchronizePair = mirror;
                // Clearing the parked copy lets the pair be mirrored again into a fresh pair.
                synchronizePair.synchronizeMirrorCopy = null;
                return mirror;
            }
            else {
                //no mirror copy yet, create one for the pair to pick up
                this.synchronizeMirrorCopy = new Node(element.mirror(), null, null, synchronizeChild.mirror(), minimalDistance);
                return this.synchronizeMirrorCopy;
            }
        }
        // Children swap sides, the same way EnemyPattern.mirror swaps its queues.
        return new Node(element.mirror(), isEmpty, copyQueue(rightChildren), copyQueue(leftChildren), minimalDistance);
    }

    private Array<Node> copyQueue(Array<Node> queue) {
        // A null list stays null, so the copy still reports no children through listOrEmpty.
        if (queue == null) {
            return null;
        }
        Array<Node> builders = new Array<>(queue.size);
        for (Node node : queue) {
            builders.add(node.mirror());
        }
        return builders;
    }

    private void frozenGuard(String msg) {
        if (frozen) {
            throw new IllegalStateException(msg);
        }
    }

    private void synchronizeGuard() {
        if (isSynchronized) {
            throw new IllegalStateException("Node already synchronized.");
        }
    }

    private Array<Node> listOrEmpty(Array<Node> rightChildren) {
        return rightChildren == null ? EMPTY_ARRAY : rightChildren;
    }

    /**
     * Synchronize
     * <p>
     * Synchronize both {@link Node}s with one new shared {@link Node}.
     * Both nodes have to be without children and not synchronized yet.
     *
     * @param n1 first {@link Node} to be synchronized
     * @param n2 second {@link Node} to be synchronized
     * @return the shared child {@link Node}
     * @throws IllegalStateException if a node has children or is already synchronized
     */
    public static Node synchronize(Node n1, Node n2) {
        return synchronize(n1, n2, n1.minimalDistance);
    }

    /**
     * All four checks run before anything changes, so a failed call leaves both nodes untouched.
     */
    public static Node synchronize(Node n1, Node n2, float minimalDistance) {
        if (!n1.isEmpty) {
            throw new IllegalStateException("Node n1 has to be empty (no children) to be synchronized with n2.");
        }
        if (!n2.isEmpty) {
            throw new IllegalStateException("Node n2 has to be empty (no children) to be synchronized with n1.");
        }
        if (n1.isSynchronized) {
            throw new IllegalStateException("Node n1 is already synchronized. I can not be synchronized with n2.");
        }
        if (n2.isSynchronized) {
            throw new IllegalStateException("Node n2 is already synchronized. I can not be synchronized with n1.");
        }

        n1.isSynchronized = true;
        n2.isSynchronized = true;
        n1.synchronizePair = n2;
        n2.synchronizePair = n1;

        // The shared child has no builder and uses the given distance, which the two-argument form
        // takes from n1.
        Node n3 = new Node(minimalDistance);

        n1.synchronizeChild = n3;
        n2.synchronizeChild = n3;

        return n3;
    }

    @Override
    public String toString() {
        return description("\t");
    }

    /**
     * The separator doubles at each depth: "\t", then "\t\t", then "\t\t\t\t".
     */
    private String description(String separator) {
        StringBuilder leftSB = new StringBuilder();
        StringBuilder rightSB = new StringBuilder();

        if (leftChildren != null) {
            leftSB.append("\n").append(separator).append("Left: \n");
            for (Node leftChild : leftChildren) {
                leftSB.append(leftChild.description(separator + separator)).append("\n");
            }
        }

        if (rightChildren != null) {
            rightSB.append("\n").append(separator).append("Right: \n");
            for (Node rightChild : rightChildren) {
                rightSB.append(rightChild.description(separator + separator)).append("\n");
            }
        }

        return separator
                + "x: " + element.getX()
                + " type: " + element.getClass().getSimpleName()
                + leftSB.toString()
                + rightSB.toString();
    }

    public RoadObjectNode getRoadObjectNode() {
        return roadObjectNode;
    }
}
