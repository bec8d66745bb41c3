/*
 * Pairs an Enemy with the Node to run for it, a removed flag and an optional partner wrapper.
 * Removal is coordinated through the partner: remove() marks this wrapper, and if the partner has
 * already been removed it returns the synchronize child of this wrapper's node. tmpWrapper reuses
 * one static instance, so a lookup can be compared against stored wrappers through equals, which
 * reads only inner.
 */
package com.galrovel.hairdash.game.main.entities.spawners.tree;

import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.utilities.Utility;

public class Wrapper {
    /**
     * Shared by every tmpWrapper call, so a returned reference holds its enemy only until the next
     * call overwrites it.
     */
    private static final Wrapper cache = new Wrapper();

    private Enemy inner = null;
    private Node toInvoke = null;
    private boolean isRemoved;
    private Wrapper synchronizeWrapper;

    @Override
    public String toString() {
        return "Wrapper: " + inner + " isRemoved: " + isRemoved;
    }

    /**
     * Only inner is replaced. The other fields of the shared instance are left as they are, which
     * is enough for equals because it compares inner alone.
     */
    public static Wrapper tmpWrapper(Enemy e) {
        cache.inner = e;
        return cache;
    }

    public Enemy getEnemy() {
        return inner;
    }

    public Node getNodeToInvoke() {
        return toInvoke;
    }

    /**
     * toInvoke must already be set; a null node makes this call throw NullPointerException.
     */
    public boolean hasSynchronizeChild() {
        return toInvoke.isSynchronized();
    }

    public Wrapper getSynchronizeWrapper() {
        return synchronizeWrapper;
    }

    public Node getSynchronizePair() {
        return toInvoke.getSynchronizePair();
    }

    @Override
    public boolean equals(Object obj) {
        // Matches another wrapper holding an equal enemy, or a bare Enemy equal to inner. inner
        // must be non-null here.
        if (obj instanceof Wrapper) {
            return inner.equals(((Wrapper) obj).inner);
        }
        return obj instanceof Enemy && inner.equals(obj);
    }

    /**
     * If both wrappers of a pair point at each other, the one removed second returns its node's
     * synchronize child. For example, with A and B linked, A.remove() returns null because B is
     * not yet removed, and then B.remove() sees A removed and returns that child. An unpaired
     * wrapper always returns null.
     */
    public Node remove() {
        isRemoved = true;
        if (synchronizeWrapper != null && synchronizeWrapper.isRemoved) {
            return toInvoke.getSynchronizeChild();
        }
        return null;
    }

    public void setSynchronized(Wrapper synchronizeWrapper) {
        // Unlike setSynchronizeWrapper, the value passes through Utility.requireNonNull first.
        this.synchronizeWrapper = Utility.requireNonNull(synchronizeWrapper);
    }

    /**
     * Clears all four fields so the instance can be filled again for another enemy.
     */
    public void reset() {
        inner = null;
        toInvoke = null;
        isRemoved = false;
        synchronizeWrapper = null;
    }

    public boolean isRemoved() {
        return isRemoved;
    }

    public void setInner(Enemy inner) {
        this.inner = inner;
    }

    public void setToInvoke(Node toInvoke) {
        this.toInvoke = toInvoke;
    }

    public void setRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    public void setSynchronizeWrapper(Wrapper synchronizeWrapper) {
        this.synchronizeWrapper = synchronizeWrapper;
    }
}
