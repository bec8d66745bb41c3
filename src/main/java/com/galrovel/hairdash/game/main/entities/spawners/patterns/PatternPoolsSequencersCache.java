/*
 * Picks and starts the pattern sequencer for a rogue run or a level, and an editor-forced
 * sequencer, when set, overrides both. Every public start method runs the chosen sequencer's
 * start() before returning it.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns;

import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;

public class PatternPoolsSequencersCache {

    private final InfiniteBuilder infiniteBuilder;
    private LevelBuilder levelBuilder;
    private PatternPoolsSequencer editorForcedPattern;

    PatternPoolsSequencersCache(InfiniteBuilder infiniteBuilder, LevelBuilder levelBuilder) {
        this.infiniteBuilder = infiniteBuilder;
        this.levelBuilder = levelBuilder;
    }

    /**
     * A new LevelBuilder starts with an empty level cache, so the next startLevelScenario loads
     * its patterns again.
     */
    public void reloadLevelScenarioForDevelopment(){
        levelBuilder = new LevelBuilder();
    }

    public PatternPoolsSequencer startRogueScenario(int stage) {
        // Stage 1 gets the challenger infinite sequencer; every other stage, zero and negatives
        // included, gets the veteran one.
        if(stage == 1) {
            return editorForcedPattern != null ?
                    startSequencer(editorForcedPattern) :
                    startSequencer(infiniteBuilder.createChallengerInfiniteSequencer());
        } else {
            return editorForcedPattern != null ?
                    startSequencer(editorForcedPattern) :
                    startSequencer(infiniteBuilder.createVeteranInfiniteSequencer());
        }
    }

    public PatternPoolsSequencer startLevelScenario(int levelID, int stageID) {
        return editorForcedPattern != null ?
                startSequencer(editorForcedPattern) :
                startSequencer(levelBuilder.createLevel(levelID, stageID));
    }

    private static PatternPoolsSequencer startSequencer(PatternPoolsSequencer editorForcedPattern) {
        editorForcedPattern.start();
        return editorForcedPattern;
    }

    public InfiniteBuilder getInfiniteBuilder() {
        return infiniteBuilder;
    }

    public LevelBuilder getLevelBuilder() {
        return levelBuilder;
    }

    /**
     * The same forced instance is returned and restarted on every start call until this is set
     * back to null.
     */
    public void setEditorForcedPattern(PatternPoolsSequencer editorForcedPattern) {
        this.editorForcedPattern = editorForcedPattern;
    }
}
