/*
 * Drives enemy waves from pattern trees. spawnNewPattern pulls pattern pools from the sequencer,
 * hands a shared barrier to every registered SpawnerController, then instantiates a random pattern
 * into currentEnemyList and stages those enemies. Each staged enemy reports its death to
 * enemiesObserver, which removes its wrapper, spawns the dead node's left and right children and
 * starts the next pattern once the list is empty. Wrappers are pooled and linked in synchronized
 * pairs through wrapperSynchronizePairIndex. stopSpawnNodesUntilNextPattern suspends child
 * spawning, and restartSpawnNodesUntilNextPattern ends that phase by forcing a new pattern.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.Pool;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EnemyAttackObserver;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.BaseEnemyAttackObserver;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Wrapper;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.security.RunnableBarrier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NodeSpawner {

    /**
     * Tracks every wrapper sitting free in cache, so freeing the same wrapper twice prints an
     * error and is ignored instead of pooling it twice; obtain takes the returned wrapper out of
     * cache again, which does nothing for freshly created ones.
     */
    private Pool<Wrapper> wrapperPool = new Pool<Wrapper>() {

        private final Array<Wrapper> cache = new Array<>();

        @Override
        protected Wrapper newObject() {
            return new Wrapper();
        }

        @Override
        public void free(Wrapper object) {
            if (cache.contains(object, true)) {
                System.err.println("ERROR NODE ALREADY FREED: " + object + "\nFreed: " + cache);
            } else {
                cache.add(object);
                object.reset();
                super.free(object);
            }
        }

        @Override
        public Wrapper obtain() {
            Wrapper obtain = super.obtain();
            cache.removeValue(obtain, true);
            return obtain;
        }
    };
    private final Skin skin;
    private EntitiesLayer layer;
    /**
     * Holds the same object as layer; both are assigned from the constructor's layer argument.
     */
    private final EntitiesLayer entitiesLayer;

    private final EntitiesSpeedManager speedManager;

    private final EntitiesContainer entitiesContainer;

    private final SwordBonusSpawner swordBonus;

    private final EnemyAttackObserver enemiesObserver;

    /**
     * Keyed by a synchronized node not yet spawned, valued by the already spawned wrapper of its
     * partner; spawnQueue links the two when the key node spawns and removes the entry.
     */
    private final HashMap<Node, Wrapper> wrapperSynchronizePairIndex = new HashMap<>();

    /**
     * Wrappers whose deaths count toward the current pattern, which ends when this is empty.
     * Created unordered, so removeIndex fills the gap with the last element and positions are not
     * stable.
     */
    private Array<Wrapper> currentEnemyList = new Array<>(false, 20);

    /**
     * Wrappers moved out of currentEnemyList by restartSpawnNodesUntilNextPattern; their deaths
     * only free them and never spawn children or end a pattern.
     */
    private Array<Wrapper> magesNotSuppressedAfterKillAll = new Array<>(2);

    private PatternPool currentPatternPool;

    private final PatternPoolsSequencer sequencer;

    final ArrayList<SpawnerObserver> spawnerObservers;

    private final Array<SpawnerController> spawnerControllers;

    private final Spawner enclosingSpawner;

    @SuppressWarnings("FieldCanBeLocal")
    private final Logger log = Utility.debugLog(NodeSpawner.class, true);
    /**
     * Set once the sequencer runs out of pools; nothing here resets it, so every later
     * spawnNewPattern call returns at once.
     */
    private boolean scenarioEnded;

    /**
     * Observers added here receive the same pattern and scenario notifications as the one given to
     * the constructor.
     */
    void addSpawnerObserver(SpawnerObserver obs) {
        spawnerObservers.add(Utility.requireNonNull(obs));
    }

    @SuppressWarnings("NullableProblems")
    NodeSpawner(
            PatternPoolsSequencer sequencer,
            SwordBonusSpawner swordBonus,
            Skin skin,
            SpawnerObserver spawnerObserver,
            EntitiesLayer layer,
            EntitiesSpeedManager speedManager,
            EntitiesContainer entitiesContainer,
            Spawner enclosingSpawner
    ) {
        this.enclosingSpawner = enclosingSpawner;
        this.skin = Utility.requireNonNull(skin);
        this.speedManager = speedManager;
        this.entitiesContainer = Utility.requireNonNull(entitiesContainer);
        this.layer = Utility.requireNonNull(layer);
        this.swordBonus = swordBonus;
        this.entitiesLayer = layer;
        this.spawnerObservers = new ArrayList<>(2);
        this.spawnerControllers = new Array<>(1);
        this.spawnerObservers.add(Utility.requireNonNull(spawnerObserver));
        this.sequencer = sequencer;

        // Attached to every staged enemy, so all deaths from this spawner arrive here.
        this.enemiesObserver = new BaseEnemyAttackObserver() {

            @Override
            public void onEnemyDying(Enemy e) {
                // indexOf with identity false compares with equals, so a match depends on how
                // Wrapper.equals treats the temporary wrapper built around e.
                Wrapper tmp = Wrapper.tmpWrapper(e);
                int index = currentEnemyList.indexOf(tmp, false);
                // An enemy outside the current pattern must be one moved aside by
                // restartSpawnNodesUntilNextPattern; if it is in neither list the bookkeeping is
                // out of step and an exception is thrown.
                if (index == -1) {

                    index = magesNotSuppressedAfterKillAll.indexOf(tmp, false);
                    if (index != -1) {
                        magesNotSuppressedAfterKillAll.get(index).remove();
                        // Freed before removeIndex; get(index) still reaches the same wrapper
                        // because freeing does not touch this list.
                        wrapperPool.free(magesNotSuppressedAfterKillAll.get(index));
                        magesNotSuppressedAfterKillAll.removeIndex(index);
                        return;
                    } else {
                        throw new IllegalStateException("Enemy dying not present in the spawn queue : " + e + "\n" + currentEnemyList);
                    }

                }
                Wrapper wrapper = currentEnemyList.removeIndex(index);

                // While spawning is suspended a death releases the wrapper without invoking
                // children or ending the pattern. For a synchronized wrapper, a pending pair entry
                // is dropped; otherwise the partner wrapper is freed here only if it is already
                // removed.
                if (stopSpawnNodesUntilNextPattern) {
                    wrapper.remove();
                    if (wrapper.hasSynchronizeChild()) {
                        if (wrapperSynchronizePairIndex.containsKey(wrapper.getSynchronizePair())) {
                            wrapperSynchronizePairIndex.remove(wrapper.getSynchronizePair());
                        } else {
                            if (wrapper.getSynchronizeWrapper().isRemoved()) {
                                wrapperPool.free(wrapper.getSynchronizeWrapper());
                            }
                        }
                    }
                    wrapperPool.free(wrapper);
                    return;
                }

                // Children are spawned before the emptiness check, so a death whose node has
                // children keeps the pattern running.
                deleteWrapperAndInvokeChildren(wrapper, layer);

                if (!areDead()) {
                    return;
                }
                // Observers hear that the pattern ended before the next one is requested.
                for (SpawnerObserver obs : spawnerObservers) {
                    obs.notifyPatternEnded();
                }
                spawnNewPattern();
            }


        };
    }


    /**
     * Starts a pattern only when no enemy is pending, so a call while a pattern runs has no
     * effect.
     */
    public void start() {
        if (!areDead()) {
            return;
        }
        spawnNewPattern();
    }

    /**
     * While true, deaths never spawn child nodes or end the pattern; only
     * restartSpawnNodesUntilNextPattern clears it.
     */
    private boolean stopSpawnNodesUntilNextPattern;

    void stopSpawnNodesUntilNextPattern() {
        stopSpawnNodesUntilNextPattern = true;
        // Pending pair entries are dropped, since deaths no longer spawn the child nodes that
        // would complete them.
        wrapperSynchronizePairIndex.clear();
    }

    void cleanRemovedObserver() {
        // Asks every observer whether to detach and removes those answering true through the
        // iterator, so the list can shrink during the loop; the query runs on each observer either
        // way.
        Iterator<SpawnerObserver> it = spawnerObservers.iterator();
        while (it.hasNext()) {
            if (it.next().removeFromObservedSpawner()) it.remove();
        }
    }

    void restartSpawnNodesUntilNextPattern() {
        stopSpawnNodesUntilNextPattern = false;

        // Enemies still alive are moved aside so their later deaths cannot end the new pattern,
        // and the emptied list means spawnNewPattern stages only new wrappers.
        magesNotSuppressedAfterKillAll.addAll(currentEnemyList);
        currentEnemyList.clear();

        for (SpawnerObserver obs : spawnerObservers) {
            obs.notifyPatternEnded();
        }

        spawnNewPattern();
    }

    /**
     * Both sides share one result list and the pair map, so a synchronized pair split across left
     * and right links up whichever side spawns first; every enemy starts from the player's view x.
     */
    void spawnNodeQueues(EntitiesLayer layer, Array<Wrapper> list, Player player, Array<Node> leftChildren, Array<Node> rightChildren) {
        spawnQueue(player, layer, speedManager, list, leftChildren,
                Direction.LEFT, player.getViewX(), wrapperSynchronizePairIndex);
        spawnQueue(player, layer, speedManager, list, rightChildren,
                Direction.RIGHT, player.getViewX(), wrapperSynchronizePairIndex);
    }

    private void deleteWrapperAndInvokeChildren(Wrapper wrapper, //includes last killed enemy
                                                EntitiesLayer layer) {
        // Read before remove() and free() so the node is still at hand after the pool resets the
        // wrapper.
        Node node = wrapper.getNodeToInvoke();
        Node synchronizeChild = wrapper.remove();
        // A synchronized wrapper releases children only when remove() yields a node; then that
        // node's children spawn and both wrappers go back to the pool, while a null result frees
        // nothing here.
        if (wrapper.hasSynchronizeChild()) {
            if (synchronizeChild != null) {
                invokeNodeChildren(layer, synchronizeChild);
                wrapperPool.free(wrapper.getSynchronizeWrapper());
                wrapperPool.free(wrapper);
            }
            //if is == null do nothing
        } else {
            wrapperPool.free(wrapper);
            invokeNodeChildren(layer, node);
        }
    }

    private void spawnEnemiesInStage(EntitiesLayer entitiesLayer, EnemyAttackObserver enemyAttacker,
                                     Array<Wrapper> list) {
        for (Wrapper wrapper : list) {
            Enemy enemy = wrapper.getEnemy();
            // The enemy enters entitiesContainer, facing opposite to its direction, only through
            // the callback given to startSpawning, while the layer and death observer are wired up
            // right away.
            enemy.startSpawning(() -> entitiesContainer.addEnemy(enemy, enemy.getDir().opposite()));
            entitiesLayer.addEnemy(enemy);
            enemy.addAttacker(enemyAttacker);
        }
    }

    private void invokeNodeChildren(EntitiesLayer layer, Node node) {
        if (!node.hasChildren()) {
            return;
        }
        Array<Node> leftChildren = node.getLeftChildren();
        Array<Node> rightChildren = node.getRightChildren();
        // Sized for one wrapper per child node; the wrappers join currentEnemyList only after
        // staging.
        Array<Wrapper> list = new Array<>(leftChildren.size + rightChildren.size);
        Player player = layer.getPlayer();
        spawnNodeQueues(layer, list, player, leftChildren, rightChildren);
        spawnEnemiesInStage(layer, enemiesObserver, list);
        currentEnemyList.addAll(list);
    }

    private boolean areDead() {
        return currentEnemyList.size == 0;
    }

    private void spawnNewPattern() {
        log.debug("Spawn new pattern method " + scenarioEnded);
        if (scenarioEnded) return;

        // Stays NONE when the current pool still has patterns to instantiate; otherwise it becomes
        // the key of the pool just fetched.
        PatternPoolsSequencer.PatternPoolConfiguration patternPoolConfiguration = PatternPoolsSequencer.PatternPoolConfiguration.NONE;
        // Exhausted pools are skipped; a null entry from the sequencer ends the scenario after
        // telling every observer.
        while (currentPatternPool == null || currentPatternPool.hasFinishedToInstantiateRequestedPatternNumber()) {
            Map.Entry<PatternPoolsSequencer.PatternPoolConfiguration, PatternPool> nextPatternList = sequencer.getNextPatternList(enclosingSpawner);
            if (nextPatternList == null) {
                for (SpawnerObserver spawnerObserver : spawnerObservers) {
                    spawnerObserver.notifySpawnerScenarioEnded();
                }
                log.debug("Scenario ended");
                scenarioEnded = true;
                return;
            }
            patternPoolConfiguration = nextPatternList.getKey();
            currentPatternPool = nextPatternList.getValue();
            log.debug("New pool: " + patternPoolConfiguration + " pool size= " + currentPatternPool.size());
        }

        // The count is one per registered controller plus one for the completed() call at the end
        // of this method, so with no controllers it is 1.
        RunnableBarrier spawnPatternBarrier = new RunnableBarrier(spawnerControllers.size + 1, () -> {
                    Player target = layer.getPlayer();

                    log.debug("Spawning pattern.");
                    // currentEnemyList is empty whenever spawnNewPattern is called (start and the
                    // death path check areDead, restart clears it), so staging the whole list
                    // stages just this pattern.
                    currentPatternPool.instantiateRandomPattern(target, entitiesLayer, currentEnemyList);
                    log.debug("Size first nodes: " + currentEnemyList.size);

                    spawnEnemiesInStage(entitiesLayer, enemiesObserver, currentEnemyList);
                }
        );
        log.debug("Notifying spawning observers (via onPreSpawnPattern)");
        for (SpawnerController controller : spawnerControllers) {
            controller.onPreSpawnPattern(spawnPatternBarrier, patternPoolConfiguration);
        }

        spawnPatternBarrier.completed();
    }

    private void spawnQueue(Player target, EntitiesLayer entitiesLayer, EntitiesSpeedManager speedManager, Array<Wrapper> list, Array<Node> queue,
                            Direction direction, float startX, HashMap<Node, Wrapper> pairMap) {
        for (Node node : queue) {
            EnemyBuilders.Builder builder = node.getBuilder();
            Bonuses.BonusCreator bonusCreator;
            // Nodes whose builder asks for a sword get a fresh sword bonus; every other enemy
            // takes the result of swordBonus.updateSwordBonus().
            bonusCreator = builder.getBonusMessage() == Bonuses.BonusMessage.SWORD ?
                    Bonuses.createSwordBonus() : swordBonus.updateSwordBonus();

            Enemy enemy = builder.instantiate(startX, node.getMinimalDistance(), direction, entitiesContainer, target,
                    speedManager, entitiesLayer, bonusCreator, skin);

            Wrapper wrapper = wrapperPool.obtain();
            wrapper.setInner(enemy);
            wrapper.setToInvoke(node);

            // Example for paired nodes A and B: spawning A stores B mapped to A's wrapper;
            // spawning B finds that entry, links the two wrappers to each other and removes B from
            // the map.
            if (node.isSynchronized()) {
                Wrapper synchronizeNodeWrapper = pairMap.get(node);
                if (synchronizeNodeWrapper != null) {
                    synchronizeNodeWrapper.setSynchronized(wrapper);
                    wrapper.setSynchronized(synchronizeNodeWrapper);
                    pairMap.remove(node);
                } else {
                    Node synchronizeNode = node.getSynchronizePair();
                    pairMap.put(synchronizeNode, wrapper);
                }
            }
            list.add(wrapper);
        }
    }

    /**
     * Each controller added raises the barrier count of later patterns by one and receives
     * onPreSpawnPattern before every spawn.
     */
    void addSpawnerController(SpawnerController controller) {
        spawnerControllers.add(controller);
    }
}
