/*
 * Walks a chain of PatternPoolSupplier steps held as a successor map. start points at the first
 * step, and each getNextPatternList call builds that step's pool, looks up its successor and moves
 * to it. Each static factory closes its chain into a loop, so calls keep producing pools after the
 * last new step.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.StepBuilder;

import java.util.AbstractMap;
import java.util.EnumMap;
import java.util.Map;

/**
 * An implementation for the {@link PatternPoolsSequencer} who use an ObjectMap as a map for the stages at an indefinite length.
 * Use the static creation methods for more configuration.
 */
public class PatternPoolsSequencerImpl implements PatternPoolsSequencer {

    /**
     * Maps each step to the step that follows it; lookups use the suppliers' equals and hashCode.
     */
    private final ObjectMap<PatternPoolSupplier, PatternPoolSupplier> nextStepsList;
    /**
     * Current position; null before start, or after a step with no successor has been returned.
     */
    private PatternPoolSupplier nextStepReturned;
    private final PatternPoolSupplier startStep;

    public static PatternPoolsSequencer createRogueSequencer(PatternPoolSupplier tutorial, PatternPoolSupplier easy,
            PatternPoolSupplier mid, PatternPoolSupplier hard) {
        final ObjectMap<PatternPoolSupplier, PatternPoolSupplier> nextStepsList = new ObjectMap<>(4);
        nextStepsList.put(tutorial, easy);
        nextStepsList.put(easy, mid);
        nextStepsList.put(mid, hard);
        // hard maps to itself, so after tutorial, easy and mid, every later call rebuilds hard.
        nextStepsList.put(hard, hard);

        return new PatternPoolsSequencerImpl(nextStepsList, tutorial);
    }

    @SafeVarargs
    public static PatternPoolsSequencer createRogueStagesSequencers(EnumMap<StepBuilder.PatternType, PatternPoolSupplier>... stages) {
        final ObjectMap<PatternPoolSupplier, PatternPoolSupplier> nextStepsList = new ObjectMap<>(6);

        // At least one stage is required, since stages[0] is read unconditionally.
        EnumMap<StepBuilder.PatternType, PatternPoolSupplier> first = stages[0];
        Map<StepBuilder.PatternType, PatternPoolSupplier> old = first;
        for (int i = 1; i < stages.length; i++) {
            EnumMap<StepBuilder.PatternType, PatternPoolSupplier> next = stages[i];

            // Within a stage, the fun pool leads to its boss pool, and the boss pool leads to the
            // next stage's fun pool; e.g. stages S1, S2 give S1 fun, S1 boss, S2 fun, S2 boss, S2
            // fun, and so on.
            nextStepsList.put(old.get(StepBuilder.PatternType.FUN), old.get(StepBuilder.PatternType.BOSS));

            nextStepsList.put(old.get(StepBuilder.PatternType.BOSS), next.get(StepBuilder.PatternType.FUN));

            old = next;
        }

        // the last stage loops between its fun and boss pools
        nextStepsList.put(old.get(StepBuilder.PatternType.FUN), old.get(StepBuilder.PatternType.BOSS));
        nextStepsList.put(old.get(StepBuilder.PatternType.BOSS), old.get(StepBuilder.PatternType.FUN));

        return new PatternPoolsSequencerImpl(nextStepsList, first.get(StepBuilder.PatternType.FUN));
    }

    /**
     * @param loopIndex the index of the loop, looping from the last mean restarting to index.
     * @param patterns  the patterns to load.
     * @return the created sequencer.
     */
    public static PatternPoolsSequencer createRogueSequencer(int loopIndex, PatternPoolSupplier... patterns) {
        final ObjectMap<PatternPoolSupplier, PatternPoolSupplier> nextStepsList = new ObjectMap<>(patterns.length);

        PatternPoolSupplier old = patterns[0];
        for (int i = 1; i < patterns.length; i++) {
            PatternPoolSupplier next = patterns[i];
            nextStepsList.put(old, next);
            old = next;
        }

        final PatternPoolSupplier last = patterns[patterns.length - 1];
        // Closes the chain: with A, B, C and loopIndex 1, the map is A→B, B→C, C→B, so the order
        // is A, B, C, B, C and so on; loopIndex must lie in 0..patterns.length-1.
        nextStepsList.put(last, patterns[loopIndex]);

        return new PatternPoolsSequencerImpl(nextStepsList, patterns[0]);
    }

    private PatternPoolsSequencerImpl(ObjectMap<PatternPoolSupplier, PatternPoolSupplier> nextStepsList, PatternPoolSupplier startStep) {
        this.nextStepsList = nextStepsList;
        this.startStep = startStep;
    }

    @Override
    public void start() {
        this.nextStepReturned = startStep;
    }

    @Override
    public Map.Entry<PatternPoolConfiguration, PatternPool> getNextPatternList(Spawner spawner) {
        if (nextStepReturned == null) {
            return null;
        }
        // The configuration is read from the same supplier whose pool is built, before advancing,
        // so the pair always describes that step.
        PatternPoolConfiguration configuration = nextStepReturned.getConfiguration();
        PatternPool nextPatternList = nextStepReturned.apply(spawner);

        // A step missing from the map yields null here, so every later call returns null until
        // start is called again.
        PatternPoolSupplier nextSupplier = nextStepsList.get(nextStepReturned);
        nextStepReturned = nextSupplier;
        return new AbstractMap.SimpleEntry<>(configuration, nextPatternList);
    }

    @Override
    public PatternPoolsSequencer copy() {
        // The copy shares the successor map and start step but has no current position, so it must
        // be started on its own and then advances independently.
        return new PatternPoolsSequencerImpl(nextStepsList, startStep);
    }
}
