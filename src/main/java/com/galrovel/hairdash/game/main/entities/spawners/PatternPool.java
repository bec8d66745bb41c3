package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.PatternData;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Wrapper;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds entries, each an ordered sequence of patterns plus a unique flag. A random entry is drawn,
 * and all of its patterns play in order before another entry is drawn. sequenceToSpawn counts
 * drawn entries, not single patterns.
 */
public class PatternPool {
    /**
     * A value of true means the entry is removed from the pool after its first draw.
     */
    private final Array<Map.Entry<Array<PatternData>, Boolean>> patterns;
    private final int initialSequenceToSpawn;
    private int sequenceToSpawn;
    private final Spawner spawner;

    private Array<PatternData> currentSequence;
    private int currentSequenceIndex;

    /**
     * Keyed by the 1-based ordinal of the draw. A pattern stored here replaces the random draw for
     * that slot.
     */
    private HashMap<Integer, PatternData> positionedPatterns;

    private final Logger log = Utility.debugLog(PatternPool.class);

    /**
     *
     * @param patternToSpawnNB the number of pattern to spawn in a game
     * @param spawner the spawner to use
     */
    public PatternPool(int patternToSpawnNB, Spawner spawner) {
        patterns = new Array<>();
        this.initialSequenceToSpawn = patternToSpawnNB;
        this.sequenceToSpawn = patternToSpawnNB;
        this.spawner = spawner;
        this.positionedPatterns = new HashMap<>();
    }

    public interface PatternSupplier extends Supplier<EnemyPattern> {

    }

    public void register(PatternData pattern) {
        register(pattern, false);
    }

    public void register(PatternSupplier pattern) {
        register(pattern, false);
    }

    public void register(PatternSupplier pattern, boolean unique) {
        register(wrapInPatternData(pattern), unique);
    }

    /**
     *
     * @return size of patterns list
     */
    public int size(){
        return this.patterns.size;
    }

    /**
     * Register a future pattern in the pool of patterns to instantiate, the pattern will only be instantiated if
     * the pool is not empty and his size != 0.
     *
     * @param unique if set to true the pattern to register will be used only for one execution of this pattern list
     * @param pattern the pattern to register
     */
    public void register(PatternData pattern, boolean unique) {
        final Array<PatternData> singleton = new Array<>();
        singleton.add(Utility.requireNonNull(pattern));

        this.patterns.add(new AbstractMap.SimpleEntry<>(singleton, unique));
    }


    /**
     * Merges all registered patterns into a single non unique sequence, played in registration order.
     *
     * @return this pool
     */
    public PatternPool playAllRegisteredPattern() {
        final Array<PatternData> sequence = new Array<>();

        for (Map.Entry<Array<PatternData>, Boolean> entry : patterns) {
            for (PatternData patternData : entry.getKey()) {
                sequence.add(patternData);
            }
        }

        // Unique entries lose their flag here. The pool becomes one sequence that plays every
        // pattern on each draw.
        patterns.clear();
        patterns.add(new AbstractMap.SimpleEntry<>(sequence, false));

        return this;
    }

    public void registerSequence(PatternSupplier... patterns) {
        registerSequence(wrapInPatternData(patterns));
    }

    public void registerSequence(PatternData... patterns) {
        registerSequence(false, patterns);
    }

    /**
     * Register a sequence of pattern, the sequence pattern will be instantiate in the same order it was registered,
     * the pattern will only be instantiated if the pool is not empty and his size != 0
     *
     * @param unique if set to true the patterns sequence to register will be used only for one execution of this pattern list
     * @param patterns the patterns of the sequence
     */
    private void registerSequence(boolean unique, PatternData... patterns) {
        final Array<PatternData> sequence = new Array<>();
        sequence.addAll(patterns);

        this.patterns.add(new AbstractMap.SimpleEntry<>(sequence, unique));
    }

    private static PatternData wrapInPatternData(PatternSupplier pattern) {
        // Suppliers carry no level data. Observers receive -1 as the number and DUMMY as the
        // difficulty.
        return new PatternData(false, -1, Difficulty.DUMMY, pattern);
    }

    private static PatternData[] wrapInPatternData(PatternSupplier[] patterns) {
        final PatternData[] patternData = new PatternData[patterns.length];
        for (int i = 0; i < patterns.length; i++) {
            PatternSupplier pattern = patterns[i];
            patternData[i] = wrapInPatternData(pattern);
        }

        return patternData;
    }

    void instantiateRandomPattern(Player target, EntitiesLayer entitiesLayer, Array<Wrapper> list) {
        // If the sequence type is being used
        if (currentSequence != null && currentSequenceIndex < currentSequence.size) {
            final PatternData pattern = currentSequence.get(currentSequenceIndex++);
            instantiatePattern(target, entitiesLayer, pattern, list);

            return;
        }

        if (patterns.size == 0)
            throw new IllegalStateException("No more pattern to instantiate in the current PatternList");

        if (sequenceToSpawn == 0){
            throw new IllegalStateException("No more pattern to instantiate in the current PatternList remaining: " + sequenceToSpawn);
        }

        sequenceToSpawn--;
        currentSequenceIndex = 0;

        // For example, with 5 initial slots the first draw leaves sequenceToSpawn at 4, so the key
        // is 1.
        PatternData positionedPattern = positionedPatterns.get(initialSequenceToSpawn - sequenceToSpawn);
        // currentSequence is left as it was, with its index already reset to 0. The next call
        // therefore continues from the first pattern of that sequence.
        if (positionedPattern != null) {
            instantiatePattern(target, entitiesLayer, positionedPattern, list);
            return;
        }

        // MathUtils.random(int) includes its upper bound, so the index ranges over 0..size-1.
        final int patternIndex = MathUtils.random(patterns.size - 1);
        final Map.Entry<Array<PatternData>, Boolean> patternEntry = patterns.get(patternIndex);

        currentSequence = patternEntry.getKey();
        final PatternData patternData = currentSequence.get(currentSequenceIndex++);
        final Boolean isUnique = patternEntry.getValue();
        // The drawn sequence is still held in currentSequence, so its remaining patterns keep
        // playing after removal.
        if (isUnique) // If pattern is unique, remove it
            patterns.removeIndex(patternIndex);

        instantiatePattern(target, entitiesLayer, patternData, list);
    }

    boolean hasFinishedToInstantiateRequestedPatternNumber() {
        // Finished only when no draws remain and the current sequence is exhausted.
        return sequenceToSpawn == 0 && (currentSequence == null || currentSequence.size <= currentSequenceIndex);
    }

    private void instantiatePattern(Player target, EntitiesLayer entitiesLayer, PatternData patternData, Array<Wrapper> list) {
        // The caller's list is reused and afterwards holds only this pattern's wrappers.
        list.clear();

        final EnemyPattern pattern = patternData.getEnemyPatternSupplier().get();
        final Array<Node> leftQueue = pattern.getLeftQueue();
        final Array<Node> rightQueue = pattern.getRightQueue();
        list.ensureCapacity(leftQueue.size + rightQueue.size);

        spawner.spawnNodeQueues(entitiesLayer, list, target, leftQueue, rightQueue);
        // Removed observers are purged before the notification loop below iterates them.
        spawner.cleanRemovedObserver();

        for (SpawnerObserver obs : spawner.getSpawnerObservers()) {
            obs.notifyPatternStarted(pattern.getName(), pattern.getVictoryCondition(), pattern.getSpawnCanonBall(), patternData.isDay(), patternData.getNumber(), patternData.getDifficulty());
        }

        log.debug("Pattern name: " + pattern.getName());
    }
}
