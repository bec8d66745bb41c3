/*
 * Keeps the game's live enemies in two x-ordered stacks, one for each side of a middle x, plus a
 * holding list for enemies taken out of both, and keeps the list of free projectiles. Each stack
 * is kept so that index 0 is the enemy nearest the middle: the right stack by ascending x, the
 * left by descending x. insertEnemy keeps that order on each insert, and sortEnemy(float) rebuilds
 * it in full. Enemies parked in the unsorted list are skipped by the targeting and position
 * queries until insertBackUnsortedEnemy puts them back. killEnemies and staggerEnemies work on
 * copies of the lists and also kill every free projectile.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.enemies.BaseEnemyAttackObserver;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Utility;

import java.util.Comparator;
import java.util.Iterator;

// container to store all entities of the game and querying them
public class EntitiesContainer {

    /**
     * Used only by the all-sides killEnemies, which needs setSpawner to have been called first.
     */
    private Spawner spawner;
    /**
     * Enemies left of the middle, in descending x, so index 0 is the one nearest the middle.
     */
    private final Array<Enemy> leftStack;
    /**
     * Enemies at or right of the middle, in ascending x, so index 0 is the one nearest the middle.
     */
    private final Array<Enemy> rightStack;
    /**
     * Enemies taken out of both stacks by setUnsortedEnemy; getEnemy, getPosition,
     * getPreviousEnemy and getClosesDamageableEnemy never see them, but they can still be killed
     * and removed.
     */
    private final Array<Enemy> unsortedEnemy;
    private final Array<FreeProjectile> projectiles;

    private final Logger log = Utility.debugLog(EntitiesContainer.class);

    public EntitiesContainer() {
        leftStack = new Array<>();
        rightStack = new Array<>();
        projectiles = new Array<>();

        unsortedEnemy = new Array<>();

        // Ordered arrays shift the remaining elements on removal instead of moving the last one
        // into the gap, which keeps the x order of the stacks intact.
        leftStack.ordered = true;
        rightStack.ordered = true;
    }

    public void setSpawner(Spawner spawner) {
        this.spawner = spawner;
    }

    /**
     * Returns the neighbour one slot nearer the middle; null for the front enemy (index 0 gives
     * -1) and for an enemy not in the stack (indexOf gives -1, so -2).
     */
    Enemy getPreviousEnemy(Enemy requester, Direction queue) {
        Array<Enemy> stack = getStack(queue);
        int index = stack.indexOf(requester, true);

        return index - 1 <= -1 ? null : stack.get(index - 1);
    }

    /**
     * Index in the given stack, 0 being nearest the middle, or -1 when the enemy is not there, for
     * instance while it is unsorted.
     */
    int getPosition(Enemy requester, Direction queue) {
        Array<Enemy> stack = getStack(queue);
        return stack.indexOf(requester, true);
    }

    /**
     * Indices past the end are clamped to the last enemy, so index 7 on a 3-enemy stack returns
     * the one at 2; an empty stack or a negative index gives null.
     */
    Enemy getEnemy(int index, Direction queue) {
        Array<Enemy> stack = getStack(queue);

        int clampedIndex = Math.min(index, stack.size - 1);

        return clampedIndex < 0 ? null : stack.get(clampedIndex);
    }

    /**
     * Looks in the named stack first and falls back to the opposite one, so the enemy is detached
     * even if its queue is out of date, then parks it in the unsorted list.
     */
    void setUnsortedEnemy(Enemy enemy, Direction queue) {
        log.debug("setUnsortedEnemy : " + enemy.getClass().getSimpleName() + "_" + enemy.hashCode() + " queue: " + queue);
        if (!getStack(queue).removeValue(enemy, true)) {
            getStack(queue.opposite()).removeValue(enemy, true);
        }
        unsortedEnemy.add(enemy);
    }

    /**
     * Reverses setUnsortedEnemy: the queue is recomputed from the current x, so sortEnemy always
     * takes its matching branch and inserts in order, and then the enemy is told its queue.
     */
    void insertBackUnsortedEnemy(Enemy enemy, float middleX) {
        unsortedEnemy.removeValue(enemy, true);

        Direction queue = computeEnemyQueue(enemy, middleX);

        log.debug("insertBackUnsortedEnemy: " + enemy.getClass().getSimpleName() + "_" + enemy.hashCode() + "x: " + enemy.getX() + ", middleX: " + middleX + " queue: " + queue);
        sortEnemy(enemy, queue, middleX);
        enemy.changeQueue(queue);
    }

    /**
     * Only updates the enemy's own queue from its x; the enemy stays in the unsorted list.
     */
    void changeUnsortedEnemyQueue(Enemy unsortedEnemy, float middleX) {
        unsortedEnemy.changeQueue(computeEnemyQueue(unsortedEnemy, middleX));
    }

    /**
     * Removes the enemy from the stack of the given queue, then inserts it in order into whichever
     * stack its x belongs to, calling changeQueue only when that differs from the given queue.
     * Example: queue RIGHT, x 40 and middleX 100 put it in the left stack and switch its queue to
     * LEFT.
     */
    void sortEnemy(Enemy enemy, Direction queue, float middleX) {
        Array<Enemy> stack = getStack(queue);

        boolean insideLeftStack = enemy.getX() < middleX;
        stack.removeValue(enemy, true);

        // if the 'queue' correspond to the new stack
        if ((queue == Direction.LEFT && insideLeftStack) || (queue == Direction.RIGHT && !insideLeftStack)) {
            insertEnemy(enemy, queue, stack);
            return;
        }

        Array<Enemy> endStack = insideLeftStack ? leftStack : rightStack;
        Direction endStackName = queue.opposite();

        updateQueue(enemy, endStack, endStackName);
    }

    /**
     * The comparison is strict, so an enemy exactly at middleX goes to the right.
     */
    private static Direction computeEnemyQueue(Enemy enemy, float middleX) {
        return enemy.getX() < middleX ? Direction.LEFT : Direction.RIGHT;
    }

    private void updateQueue(Enemy enemy, Array<Enemy> stack, Direction stackName) {
        insertEnemy(enemy, stackName, stack);
        enemy.changeQueue(stackName);
    }

    /**
     * Any direction other than LEFT maps to the right stack.
     */
    private Array<Enemy> getStack(Direction queue) {
        return queue == Direction.LEFT ? leftStack : rightStack;
    }

    // sort all enemies depending of the middle position (checks if they are in the correct stack)
    void sortEnemy(float middleX) {

        // The first pass moves left-stack enemies at or past the middle to the right stack. They
        // are appended out of order and put in place by the sort at the end.
        Iterator<Enemy> it = leftStack.iterator();

        while (it.hasNext()) {
            Enemy enemy = it.next();
            if (enemy.getX() >= middleX) { // should be in the right stack
                it.remove(); // remove from left stack
                rightStack.add(enemy);
                enemy.changeQueue(Direction.RIGHT);
            }
        }

        // The second pass does the reverse. Enemies just moved in from the left all have x >=
        // middleX, so none of them is moved back.
        it = rightStack.iterator();

        while (it.hasNext()) {
            Enemy enemy = it.next();
            if (enemy.getX() < middleX) {  // should be in the left stack
                it.remove(); // remove from right stack
                leftStack.add(enemy);
                enemy.changeQueue(Direction.LEFT);
            }
        }

        // sort right by ascending x and left by descending x
        Comparator<Enemy> comparator = (e1, e2) -> {
            if (e1.getX() == e2.getX()) {
                return 0;
            }
            return e1.getX() <= e2.getX() ? -1 : 1;
        };

        // Ascending x on the right and the reversed comparator on the left put the enemy nearest
        // the middle at index 0; left x 90, 20, 60 with middle 100 becomes 90, 60, 20.
        rightStack.sort(comparator);
        leftStack.sort((e1, e2) -> comparator.compare(e2, e1));

    }

    /**
     * Scans from index 0 outward, so the result is the nearest enemy on that side that accepts
     * damage from the observer, skipping those that refuse it; null when none does.
     */
    public Enemy getClosesDamageableEnemy(Direction dir, EnemyAttackObserver attackObserver) {
        Array<Enemy> stack = dir == Direction.RIGHT ? rightStack : leftStack;
        if (stack.size == 0) return null;

        // the first enemy that can be damaged, the collision is by priority 0,1,2,3...
        for (Enemy enemy : stack) {
            if (enemy.canBeDamagedBy(attackObserver))
                return enemy;
        }

        return null;
    }

    public void addEnemy(Enemy e, Direction d) { // add the enemy keeping the stack ordered
        Array<Enemy> stack = d == Direction.RIGHT ? rightStack : leftStack;

        if (stack.size == 0) {
            stack.add(e);
            return;
        }

        insertEnemy(e, d, stack);
    }

    /**
     * Linear scan for the first enemy farther from the middle than e: on the right one with a
     * larger x, on the left one with a smaller x. Equal x falls through, so e goes after existing
     * enemies at the same x. Example: right stack 10, 30 with new x 20 inserts at 1; left stack
     * 50, 30 with new x 40 also inserts at 1.
     */
    private void insertEnemy(Enemy e, Direction d, Array<Enemy> stack) {
        float x = e.getX();

        for (int i = 0; i < stack.size; i++) {
            float x1 = stack.get(i).getX();

            // right stack, insert before the enemy closest than it
            if (d == Direction.RIGHT ? x < x1 : x > x1) {
                stack.insert(i, e);
                return;
            }
        }

        // No farther enemy was found, so e becomes the last, farthest entry.
        stack.insert(stack.size, e);
    }


    /**
     * Checks only the stack for dir and then the unsorted list; an enemy sitting in the opposite
     * stack is not found, and only an error is logged.
     */
    void removeEnemy(Enemy e, Direction dir) {
        Array<Enemy> stack = dir == Direction.RIGHT ? rightStack : leftStack;
        boolean enemyNotRemoved = !stack.removeValue(e, true);

        if (enemyNotRemoved) {
            if (!unsortedEnemy.removeValue(e, true)) {
                log.error("TRIED TO REMOVE ENEMY BUT DIDN'T WORK : " + e + " \nright : " + rightStack + " \nleft : " + leftStack + " \nuntargetstack : " + unsortedEnemy);
            }
        }
    }

    /**
     * dir names the stack the enemy sits in now. The enemy moves to index 0 of the other stack,
     * nearest the middle, without an x-order check or a changeQueue call.
     */
    void switchStack(Enemy e, Direction dir) {
        Array<Enemy> addTo = dir == Direction.RIGHT ? leftStack : rightStack;
        removeEnemy(e, dir);
        addTo.insert(0, e);
    }

    /**
     * Kills only the given side's stack and iterates a copy, so the loop is unaffected if kill
     * removes enemies from the stack. Unsorted enemies are left alone, while every free projectile
     * is killed.
     */
    public void killEnemies(Direction queue, EnemyAttackObserver attacker, boolean getPoints, BiConsumer<Float, Float> playerGetsPointsForProjectileKilledOnX) {
        Array<Enemy> snapshotStack = new Array<>(getStack(queue));
        for (Enemy aSnapshotLeft : snapshotStack) {
            aSnapshotLeft.kill(attacker, true, getPoints);
        }
        killProjectiles(playerGetsPointsForProjectileKilledOnX);
        snapshotStack.clear();
    }

    /**
     * Copies all three lists before any kill, and stops the spawn nodes before the kills and
     * restarts them after; if setSpawner was never called this throws NullPointerException.
     */
    public void killEnemies(EnemyAttackObserver attacker, boolean getPoints, BiConsumer<Float, Float> playerGetsPointsForProjectileKilledOnX) {
        Array<Enemy> snapshotLeft = new Array<>(leftStack);
        Array<Enemy> snapshotRight = new Array<>(rightStack);
        Array<Enemy> snapshotUnsorted = new Array<>(unsortedEnemy);
        spawner.stopSpawnNodesUntilNextPattern();

        for (Enemy aSnapshotLeft : snapshotLeft) {
            aSnapshotLeft.kill(attacker, true, getPoints);
        }
        for (Enemy aSnapshotRight : snapshotRight) {
            aSnapshotRight.kill(attacker, true, getPoints);
        }
        for (Enemy aSnapshotUntargetable : snapshotUnsorted) {
            aSnapshotUntargetable.kill(attacker, true, getPoints);
        }
        killProjectiles(playerGetsPointsForProjectileKilledOnX);
        snapshotLeft.clear();
        snapshotRight.clear();
        snapshotUnsorted.clear();
        spawner.restartSpawnNodesUntilNextPattern();
    }

    /**
     * Projectiles are killed first, then each enemy in the side's stack is staggered; the returned
     * array is a copy, so later changes to the stack don't affect it.
     */
    public Array<Enemy> staggerEnemies(float staggerDuration, EnemyAttackObserver staggerTrigger, BiConsumer<Float, Float> playerGetsPointsForProjectileKilledOnX, Direction queue) {
        Array<Enemy> stack = getStack(queue);
        killProjectiles(playerGetsPointsForProjectileKilledOnX);
        for (Enemy enemy : stack) {
            enemy.controller.startStaggered(staggerDuration, staggerTrigger, true);
        }
        return new Array<>(stack);
    }


    /**
     * Matches the exact class only, so subclasses of BombEnemy and unsorted enemies are not
     * included. Bombs are collected first and killed afterwards, with getPoints false.
     */
    public void killBombs() {
        Array<Enemy> snapshotBombs = new Array<>();

        for (Enemy enemy : rightStack) {
            if (enemy.getClass().equals(BombEnemy.class)) {
                snapshotBombs.add(enemy);
            }
        }
        for (Enemy enemy : leftStack) {
            if (enemy.getClass().equals(BombEnemy.class)) {
                snapshotBombs.add(enemy);
            }
        }

        BaseEnemyAttackObserver observer = new BaseEnemyAttackObserver(); // when killing bombs, no one gets credited
        for (Enemy bomb : snapshotBombs) {
            bomb.kill(observer, true, false);
        }
    }

    /**
     * Iterates a copy because the projectile list may change as each projectile is killed.
     */
    public void killProjectiles(BiConsumer<Float, Float> playerGetsPointsForProjectileKilledOnX) {
        Array<FreeProjectile> snapshotProjectiles = new Array<>(projectiles);
        for (FreeProjectile aSnapshotProjectile : snapshotProjectiles) {
            aSnapshotProjectile.killByPlayer(playerGetsPointsForProjectileKilledOnX);
        }
    }

    /**
     * Unlike removeEnemy, a missing projectile is treated as an error and throws
     * IllegalStateException.
     */
    public void removeFreeProjectile(FreeProjectile projectile) {
        if (!projectiles.removeValue(projectile, true)) {
            throw new IllegalStateException("TRIED TO REMOVE FREEM PROJECTILE BUT DIDN'T WORK : " + projectile + "\nprojectiles : " + projectiles);
        }
    }

    void addFreeProjectile(FreeProjectile freeProjectile) {
        projectiles.add(Utility.requireNonNull(freeProjectile));
    }

    /**
     * The distance test is inclusive: with range 100 and originX 50, a projectile at x 150 counts.
     */
    public boolean isFreeProjectileInRange(float range, float originX) {
        if (projectiles.size == 0) return false;
        for (FreeProjectile projectile : projectiles) {
            if (Math.abs(originX - projectile.getX()) <= range) return true;
        }
        return false;
    }


    /**
     * What the container needs from a projectile: its position for range checks, and a kill that
     * takes a callback for crediting points.
     */
    public interface FreeProjectile {
        float getX();

        float getY();

        void killByPlayer(BiConsumer<Float,Float> playerGetsPointsForProjectileKilledOnX);
    }
}
