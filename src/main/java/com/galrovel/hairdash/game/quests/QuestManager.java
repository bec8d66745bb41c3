/*
 * Routes gameplay events to the one active quest and moves through a chapter's quests as each one
 * completes. Each event handler forwards the event to a game observer, sometimes records it in a
 * shared data proxy, then hands it to the current quest. It compares the quest's completion
 * percent before and after the event to choose between reporting progress, starting the chapter's
 * next quest, or closing the chapter. Quests are built on demand from a registry of creator
 * functions split into easy, medium and hard tiers, and each newly started quest is caught up from
 * the data proxy. Shared null-object instances stand in for no quest, no chapter and no game
 * observer, so handlers never branch on null.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.observers.GameObserver;
import com.galrovel.hairdash.game.main.entities.player.PlayerDataObserver;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.game_life_cycle.BaseGameLifeCycleObserver;
import com.galrovel.hairdash.game.main.game_life_cycle.GameLifeCycleObserver;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.BlastManager;
import com.galrovel.hairdash.utilities.manager.GoldManager;
import com.galrovel.hairdash.utilities.scene2d.Layer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Implements every observer interface itself, so one instance can be registered with the combat,
 * player data, gold, spawner, loot and blast sources and still feed a single current quest.
 */
public class QuestManager implements
        EnemyCombatVisitor,
        PlayerDataObserver,
        GoldManager.GoldObserver,
        SpawnerObserver,
        LootObtentionObserver,
        BlastManager.BlastsObserver
{
    /**
     * Single shared instance; notifyNewQuest, addCompletionObserver and getCurrentQuest test for
     * it by identity, so it must not be replaced by an equal copy.
     */
    private static final Quest NULL_QUEST = Quests.nullQuest();
    /**
     * Default target for the forwarding calls at the top of each handler, so they can call it
     * without a null check; reset puts this instance back.
     */
    private static final GameObserver NULL_GAME_OBSERVER = new GameObserver();
    /**
     * Declared after NULL_QUEST because static fields initialise in textual order; it serves as
     * the current chapter until a real chapter is started.
     */
    private static final GenericDailyQuestChapter NULL_CHAPTER = createNullChapter();

    private Quest currentQuest = NULL_QUEST;
    private QuestChapters.QuestChapter currentChapter = NULL_CHAPTER;
    /**
     * Always the null quest; launchNextChapter installs it as the current quest once a chapter
     * ends, until a new chapter or saved chapter is started.
     */
    private final Quest transitionQuest = NULL_QUEST;
    /**
     * Notification order follows insertion order; the list accepts duplicates, so an observer
     * added twice hears every event twice.
     */
    private final ArrayList<QuestCompletionObserver> observers;
    /**
     * Keyed by chapter number from 1 to 24 in insertion order; instantiateChapters fills it and
     * eraseChapters refills it.
     */
    private final LinkedHashMap<Integer, QuestChapters.QuestChapter> chapters;
    /**
     * Accumulates event data (skins, patterns, banners, gold, score, weapons, accolades) so a
     * quest started later can catch up through onQuestUpdatedByProxy; reset clears it.
     */
    private final QuestDataProxy dataProxy;

    private final BaseGameLifeCycleObserver lifeCycleObserver;
    private GameObserver gameObserver = NULL_GAME_OBSERVER;

    /**
     * Maps a quest key to a function that, given an id, returns a creator; every lookup passes the
     * key itself as the id.
     */
    private final HashMap<String, Function<String, QuestChapters.QuestCreator>> allQuestCreators;
    /**
     * Key snapshots per tier, used only for random picks in generateChapter.
     */
    private final String[] iterableEasyCreatorKeys, iterableMediumCreatorKeys, iterableHardCreatorKeys;

    public QuestManager() {
        observers = new ArrayList<>(2);
        chapters = new LinkedHashMap<>(10);
        dataProxy = new QuestDataProxy();
        // Runs after the chapters map is created, since it writes into that map.
        instantiateChapters();
        lifeCycleObserver = new BaseGameLifeCycleObserver() {
            // Releases the round immediately, so the quest system never delays a round from
            // starting.
            @Override public void onPreRoundStarted(Layer preRoundStarted, Runnable releaseCode) { releaseCode.run();}
            @Override public void onCycleEnded() {
                // Reads the gameObserver field at call time through the outer instance, so after
                // reset the cycle-end event reaches the default observer.
                QuestManager.this.gameObserver.onCycleEnded();
            }
        };
        //####################### CREATE ALL QUESTS HERE ###########################
        allQuestCreators = new HashMap<>();

        // Each entry is a two-step factory: the outer lambda binds the id, and the returned
        // creator builds a fresh quest object every time it is invoked, so a chapter can
        // instantiate the same quest again.
        HashMap<String, Function<String, QuestChapters.QuestCreator>> easyCreators = new HashMap<>(),
                mediumCreators = new HashMap<>(), hardCreators = new HashMap<>();

        //EASY
        easyCreators.put("quest1", id -> () -> new QuestActivateAnyArcaneXTimes(id, 3) );
        easyCreators.put("quest2", id -> () -> new QuestCompleteXTrials(id, 4, false) );
        easyCreators.put("quest3", id -> () -> new QuestAttackSameDirXTimes(id, 15) );
        easyCreators.put("quest4", id -> () -> new QuestEquipXSwords(id, 3, false) );
        easyCreators.put("quest5", id -> () -> new QuestTravelXMeters(id, 200f) );
        //MEDIUM
        mediumCreators.put("quest6", id -> () -> new QuestActivateXBannerYTimes(id, 2, BannerPowerFactory.ArcaneEnum.BONUS_SLOW_MOTION));
        // Quests 6 and 7 share one class and differ only in the banner power they track.
        mediumCreators.put("quest7", id -> () -> new QuestActivateXBannerYTimes(id, 2, BannerPowerFactory.ArcaneEnum.BONUS_KILL_ALL));
        mediumCreators.put("quest8", id -> () -> new QuestCompleteXTrialsYRoundsInARow(id, 2, 2) );
        mediumCreators.put("quest9", id -> () -> new QuestAttackDifferentDirXTimes(id, 10) );
        mediumCreators.put("quest10", id -> () -> new QuestGetXBonusPointsWithWeapon(id, 150, false) );
        //HARD
        hardCreators.put("quest11", id -> () -> new QuestAttackXTimesInARowWithoutKilling(id, 10) );
        hardCreators.put("quest12", id -> () -> new QuestEarnXConsecutivePointsWithoutMissing(id, 200) );
        hardCreators.put("quest13", id -> () -> new QuestKeepXAccoladeMoreThanYSeconds(id, 2, 5f) );
        hardCreators.put("quest14", id -> () -> new QuestKillXEnemiesWhileReviving(id, 5) );
        hardCreators.put("quest15", id -> () -> new QuestReachXPointsXTimesInARow(id, 800, 2) );

        // Tier keys are all distinct, so merging never overwrites an entry and any key can be
        // resolved without knowing its tier.
        allQuestCreators.putAll(easyCreators);
        allQuestCreators.putAll(mediumCreators);
        allQuestCreators.putAll(hardCreators);

        // Order comes from HashMap iteration and does not follow quest numbering; that is harmless
        // because indices are only ever drawn at random.
        iterableEasyCreatorKeys = easyCreators.keySet().toArray(new String[0]);
        iterableMediumCreatorKeys = mediumCreators.keySet().toArray(new String[0]);
        iterableHardCreatorKeys = hardCreators.keySet().toArray(new String[0]);
    }

    /**
     * Its one creator, keyed "quest0", returns the shared null quest on every call instead of
     * building a new one.
     */
    private static GenericDailyQuestChapter createNullChapter() {
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>();
        creators.put("quest0", () -> NULL_QUEST);
        return new GenericDailyQuestChapter(creators);
    }

    /**
     * Uses put with fixed keys, so calling it again replaces all 24 chapter objects with fresh
     * ones rather than adding entries.
     */
    private void instantiateChapters() {
        chapters.put(1, new Chapter1());
        chapters.put(2, new Chapter2());
        chapters.put(3, new Chapter3());
        chapters.put(4, new Chapter4());
        chapters.put(5, new Chapter5());
        chapters.put(6, new Chapter6());
        chapters.put(7, new Chapter7());
        chapters.put(8, new Chapter8());
        chapters.put(9, new Chapter9());
        chapters.put(10, new Chapter10());
        chapters.put(11, new Chapter11());
        chapters.put(12, new Chapter12());
        chapters.put(13, new Chapter13());
        chapters.put(14, new Chapter14());
        chapters.put(15, new Chapter15());
        chapters.put(16, new Chapter16());
        // Keys stay contiguous even where the chapter class names skip numbers, so key 17 holds
        // Chapter19 and key 24 holds Chapter20End.
        chapters.put(17, new Chapter19());
        chapters.put(18, new Chapter20());
        chapters.put(19, new Chapter21());
        chapters.put(20, new Chapter22());
        chapters.put(21, new Chapter23());
        chapters.put(22, new Chapter24());
        chapters.put(23, new Chapter25());
        chapters.put(24, new Chapter20End());
    }

    /**
     * Must be registered with the game life cycle for cycle-end events to reach the game observer
     * and for pre-round releases to run.
     */
    public GameLifeCycleObserver getLifeCycleObserver() {
        return lifeCycleObserver;
    }

    // Game events

    @Override
    public void onEnemyAttackMissed() {
        // Every handler follows this order: game observer first, then the data proxy where the
        // event is recorded, then the quest, so the proxy already includes the event if completing
        // this quest starts another that reads it.
        gameObserver.onEnemyAttackMissed();
        // Snapshot taken before the quest sees the event; any difference afterwards, up or down,
        // is what triggers an onQuestUpdated notification.
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onEnemyAttackMissed();
        // Passes whether the percent moved plus the quest's own completion flag; a completion flag
        // alone is enough to advance to the next quest.
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onStandardEnemyKilled() {
        gameObserver.onStandardEnemyKilled();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onStandardEnemyKilled();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onSwiftEnemyKilled() {
        gameObserver.onSwiftEnemyKilled();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onSwiftEnemyKilled();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override public void onBarrelBossKilled() {

    }

    @Override public void onSwiftBossKilled() {

    }

    @Override
    public void onTankEnemyKilled() {
        gameObserver.onTankEnemyKilled();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onTankEnemyKilled();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onProjectileEnemyKilled(float lifeDuration) {
        gameObserver.onProjectileEnemyKilled(lifeDuration);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onProjectileEnemyKilled(lifeDuration);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onArrowLanded(float worldDistance) {
        gameObserver.onArrowLanded(worldDistance);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onArrowLanded(worldDistance);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onMageEnemyKilled() {
        gameObserver.onMageEnemyKilled();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onMageEnemyKilled();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onHardMageEnemyKilled() {
        gameObserver.onHardMageEnemyKilled();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onHardMageEnemyKilled();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onBombEnemyKilled() {
        gameObserver.onBombEnemyKilled();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onBombEnemyKilled();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onShieldEnemyKilled() {
        gameObserver.onShieldEnemyKilled();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onShieldEnemyKilled();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onArcherEnemyKilled() {
        gameObserver.onArcherEnemyKilled();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onArcherEnemyKilled();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onDwarfGunnerEnemyKilled() {
        gameObserver.onDwarfGunnerEnemyKilled();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onDwarfGunnerEnemyKilled();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onTripleArcherEnemyKilled() {
        gameObserver.onTripleArcherEnemyKilled();
        final float oldPercent = currentQuest.getPercentCompleted();
        // A triple archer kill reaches the quest as a hard archer kill, while the game observer
        // receives it under its own name.
        boolean isComplete = currentQuest.onHardArcherEnemyKilled();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onHardSwiftEnemyKilled() {
        gameObserver.onHardSwiftEnemyKilled();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onHardSwiftEnemyKilled();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
        gameObserver.onEnemyKilled(enemy, sqrDistance);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onEnemyKilled(enemy, sqrDistance);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onEnemyBlocked(Quest.EnemyMessage enemy) {
        gameObserver.onEnemyBlocked(enemy);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onEnemyBlocked(enemy);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onEnemyHit(Enemy enemy, final boolean killedTheEnemy) {
        gameObserver.onEnemyHit(enemy, killedTheEnemy);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onEnemyHit(enemy, killedTheEnemy);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    /**
     * Not an interface override and not sent to the game observer; the skin count is stored in the
     * proxy before the quest sees it.
     */
    public void onNumberOfSkinsUnlocked(int numberOfSkinsUnlocked) {
        dataProxy.onNumberOfSkinsUnlocked(numberOfSkinsUnlocked);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onNumberOfSkinsUnlocked(numberOfSkinsUnlocked);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    /**
     * Goes to the quest only; neither the game observer nor the proxy hears about round ends here.
     */
    public void onRoundEnded() {
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onRoundEnded();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    // Pattern

    @Override
    public void notifyPatternStarted(String patternName,
                                     VictoryCondition victoryCondition,
                                     BiConsumer<RoadObjectManager, Actor> spawnCanonBalls,
                                     boolean isDay, int number, Difficulty difficulty)
    {
        // The game observer receives every argument, while the proxy and quest receive only the
        // pattern name, the day flag and the cannonball spawner.
        gameObserver.notifyPatternStarted(patternName, victoryCondition, spawnCanonBalls, isDay, number, difficulty);
        dataProxy.notifyPatternStarted(patternName, isDay, spawnCanonBalls);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.notifyPatternStarted(patternName, isDay, spawnCanonBalls);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void notifyPatternEnded() {
        gameObserver.notifyPatternEnded();
        dataProxy.notifyPatternEnded();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onPatternEnded();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void notifySpawnerScenarioEnded() {
        gameObserver.notifySpawnerScenarioEnded();
        dataProxy.notifySpawnerScenarioEnded();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onSpawnerScenarioEnded();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public boolean removeFromObservedSpawner() {
        // Returns false regardless of what the game observer does.
        gameObserver.removeFromObservedSpawner();
        return false;
    }

    // Lootings

    @Override
    public void onScrollsObtained(BannerPowerFactory.ArcaneEnum power, int quantity) {
        gameObserver.onScrollsObtained(power, quantity);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onScrollsObtained(power, quantity);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onBannerLevelReached(BannerPowerFactory.ArcaneEnum arcaneEnum, int level) {
        gameObserver.onBannerLevelReached(arcaneEnum, level);
        // Banner level is stored in the proxy so a quest started later still sees the level
        // already reached.
        dataProxy.onBannerLevelReached(arcaneEnum, level);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onBannerLevelReached(arcaneEnum, level);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    /**
     * Goes to the quest only, with the boxed value passed through unchanged.
     */
    public void onGiftOpen(Integer value) {
        final float oldPercent = currentQuest.getPercentCompleted();
        final boolean isComplete = currentQuest.onGiftOpen(value);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    /**
     * Separate from onEnemyAttackMissed, and unlike it this event is not forwarded to the game
     * observer.
     */
    public void onAttackMissed() {
        final float oldPercent = currentQuest.getPercentCompleted();
        final boolean isComplete = currentQuest.onAttackMissed();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    // #######################################################
    // ##################   CHAPTER TESTERS   ################
    // #######################################################

    public void eraseChapters() {
        // Rebuilds the chapter map only; the current chapter and current quest are left untouched.
        instantiateChapters();
    }

    /**
     * Builds a three-quest chapter with one random quest from each tier, then starts its first
     * uncompleted quest.
     */
    void generateChapter() {
        QuestChapters.QuestChapter chapter = new GenericDailyQuestChapter(
                pickQuestCreatorsEasyMediumHard(allQuestCreators,
                        iterableEasyCreatorKeys, iterableMediumCreatorKeys, iterableHardCreatorKeys, 3));
        startChapter(chapter);
    }

    /**
     * Receives a LinkedHashMap containing the quest creator keys and their completion state.
     * Builds a creator for each key and restores the chapter, then starts the given quest.
     */
    void loadUncompletedChapter(LinkedHashMap<String, Boolean> completedQuests, Quest quest) {
        // Runs before any state changes, so the current chapter is only replaced once a quest is
        // present.
        Utility.requireNonNull(quest);

        // Keeps the saved key order, so the restored chapter offers its quests in the same
        // sequence as when it was saved.
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>( completedQuests.size());
        for (Map.Entry<String, Boolean> entry : completedQuests.entrySet()) {
            // Every saved key must exist in the registry; an unknown key makes get return null and
            // the apply call then throws.
            creators.put(entry.getKey(), allQuestCreators.get(entry.getKey()).apply(entry.getKey()));
        }
        // The completion flags are handed to the chapter along with the rebuilt creators, so it
        // knows which quests are already done.
        this.currentChapter = new GenericDailyQuestChapter(completedQuests, creators);
        // Starts the supplied quest directly rather than asking the chapter for one, then runs the
        // same start notification and proxy catch-up as any new quest.
        startAndNotifyNewQuest(quest);
    }

    private static LinkedHashMap<String, QuestChapters.QuestCreator> pickQuestCreatorsEasyMediumHard(
            HashMap<String, Function<String, QuestChapters.QuestCreator>> allQuestCreators,
            String easyCreators[], String mediumCreators[], String hardCreators[], int questNB)
    {
        // questNB only sizes the map; exactly three entries are added, one per tier, and tier keys
        // never collide so all three survive.
        LinkedHashMap<String, QuestChapters.QuestCreator> creators = new LinkedHashMap<>(questNB);
        // MathUtils.random(int, int) is inclusive at both ends, so with five keys per tier the
        // index range is 0 to 4 and every key can be drawn.
        String questEasyID = easyCreators[MathUtils.random(0, easyCreators.length - 1)],
                questMediumID = mediumCreators[MathUtils.random(0, mediumCreators.length - 1)],
                questHardID = hardCreators[MathUtils.random(0, hardCreators.length - 1)];
        creators.put(questEasyID, allQuestCreators.get(questEasyID).apply(questEasyID));
        creators.put(questMediumID, allQuestCreators.get(questMediumID).apply(questMediumID));
        creators.put(questHardID, allQuestCreators.get(questHardID).apply(questHardID));
        return creators;
    }

    /**
     * Replaces the chapter outright; the previous quest's progress is not reported as completed.
     */
    private void startChapter(QuestChapters.QuestChapter chapter) {
        this.currentChapter = Utility.requireNonNull(chapter);
        Quest quest = currentChapter.instantiateNextQuestUncompleted();

        startNewQuest(quest);
        notifyNewQuest(currentQuest);
        // Catch-up runs after observers hear onQuestStarted, so any progress or immediate
        // completion from recorded data arrives as a later notification.
        onQuestUpdatedByProxy(currentQuest);
    }

    // ####################################################
    // ##################   CHAPTERS  #####################
    // ####################################################

    private void startAndNotifyNewQuest(Quest quest) {
        // Same three steps as startChapter: make the quest current, announce it, then catch it up
        // from the proxy.
        startNewQuest(quest);
        notifyNewQuest(quest);
        onQuestUpdatedByProxy(quest);
    }

    private void startNewQuest(Quest quest) {
        this.currentQuest = Utility.requireNonNull(quest);
    }

    /**
     * Compares the quest's old percent against currentQuest; each caller makes this quest current
     * first, so both sides read the same object.
     */
    private void onQuestUpdatedByProxy(Quest quest) {
        final float oldPercent = quest.getPercentCompleted();
        // Lets a fresh quest account for state gathered before it started; if that alone completes
        // it, checkCompletion advances again, which can chain through several quests in one call.
        boolean isComplete = quest.onQuestUpdatedByProxy(dataProxy);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    private void notifyNewQuest(Quest quest) {
        for (QuestCompletionObserver observer : observers) {
            // Identity check against the shared instance tells observers whether a real quest is
            // running.
            observer.onQuestStarted(quest.getDescription(), quest == NULL_QUEST);
        }
    }

    public interface QuestCompletionObserver {
        /**
         * Called as soon as the current quest has been completed
         */
        void onQuestCompleted(String completedQuestDescription, String nextQuestDescription, float nextQuestPercent);
        /**
         * Quest percent updated. Occurs on an external event.
         */
        void onQuestUpdated(String questDescription, float questPercent);
        /**
         * Called when the observer is added and each time a new chapter quest is started.
         * @param isNullQuest set to true if the started quest is the null quest
         */
        void onQuestStarted(String questDescription, boolean isNullQuest);

        /**
         * Called from launchNextChapter with the finished chapter's reward, just before the
         * current quest becomes the transition quest.
         */
        void onChapterCompleted(QuestManager manager, int reward);
    }

    public void addCompletionObserver(QuestCompletionObserver observer) {
        this.observers.add(Utility.requireNonNull(observer));
        // Brings a newly added observer in sync at once, sending both the start notice and the
        // current percent without waiting for the next event.
        observer.onQuestStarted(currentQuest.getDescription(), currentQuest == NULL_QUEST);
        observer.onQuestUpdated(currentQuest.getDescription(), currentQuest.getPercentCompleted());
    }

    public void removeCompletionObserver(QuestCompletionObserver observer) {
        // Removes only the first matching entry; an observer that was never added is ignored.
        this.observers.remove(observer);
    }

    Quest getCurrentQuest() {
        // Hides the null quest behind a null return, unlike the other getters, which report the
        // null quest's description and percent.
        return currentQuest == NULL_QUEST ? null : currentQuest;
    }

    public float getCurrentQuestPercent() {
        return currentQuest.getPercentCompleted();
    }

    /**
     * Returns the null chapter before any chapter is started, and the finished chapter after one
     * completes until another is started.
     */
    public QuestChapters.QuestChapter getChapter() {
        return currentChapter;
    }

    public String getCurrentQuestDescription() {
        return currentQuest.getDescription();
    }

    public float getPercentCompleted() {
        return currentQuest.getPercentCompleted();
    }

    /**
     * The frame delta goes to the quest unchanged; completion during update advances quests
     * exactly as an event would.
     */
    public void update(float delta) {
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.update(delta);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    // ##################################################
    // #########   DATA PROXY EVENT OBSERVERS  ##########
    // ##################################################

    /**
     * Gold Observer
     */

    @Override
    public void onGoldAmountReached(int amount) {
        gameObserver.onGoldAmountReached(amount);
        // Gold totals are recorded in the proxy, but earned amounts are not, so only reached
        // amounts are available for catch-up.
        dataProxy.onGoldAmountReached(amount);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onGoldAmountReached(amount);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onGoldAmountEarned(int amount) {
        gameObserver.onGoldAmountEarned(amount);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onGoldAmountEarned(amount);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    /**
     * Player Data Observer
     */

    @Override
    public void onGlobalScoreReached(int score) {
        gameObserver.onGlobalScoreReached(score);
        dataProxy.onGlobalScoreReached(score);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onGlobalScoreReached(score);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onPointsAddedToScore(int pointsAdded) {
        gameObserver.onPointsAddedToScore(pointsAdded);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onPointsAddedToScore(pointsAdded);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onRightPlay() {
        gameObserver.onRightPlay();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onRightPlay();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onLeftPlay() {
        gameObserver.onLeftPlay();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onLeftPlay();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onSwordEquipped() {
        gameObserver.onSwordEquipped();
        // Sword equip and unequip events are recorded in the proxy under its weapon methods.
        dataProxy.onWeaponEquipped();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onSwordEquipped();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onSwordMultiplierUpgraded(int newMultiplier) {
        gameObserver.onSwordMultiplierUpgraded(newMultiplier);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onSwordMultiplierUpgraded(newMultiplier);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onSwordUnequipped() {
        gameObserver.onSwordUnequipped();
        dataProxy.onWeaponUnequipped();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onSwordUnequipped();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onPlayerStartRevive() {
        gameObserver.onPlayerStartRevive();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onPlayerStartRevive();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onPlayerRevived() {
        gameObserver.onPlayerRevived();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onPlayerRevived();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onArcanePickedUp() {
        gameObserver.onArcanePickedUp();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onArcanePickedUp();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onBannerPlanted() {
        gameObserver.onBannerPlanted();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onBannerPlanted();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onBannerActivated(BannerPowerFactory.ArcaneEnum power) {
        gameObserver.onBannerActivated(power);
        dataProxy.onBannerActivated(power);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onBannerActivated(power);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onPostBannerActivated() {
        gameObserver.onPostBannerActivated();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onPostBannerActivated();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onBannerEnded() {
        gameObserver.onBannerEnded();
        dataProxy.onBannerEnded();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onBannerEnded();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onNewRecord(float score) {
        gameObserver.onNewRecord(score);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onNewRecord(score);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onChestOpened() {
        gameObserver.onChestOpened();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onChestOpened();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onDistanceTravelled(float distance) {
        gameObserver.onDistanceTravelled(distance);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onDistanceTravelled(distance);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onNewAccolade(int level) {
        gameObserver.onNewAccolade(level);
        dataProxy.onNewAccolade(level);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onNewAccolade(level);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onBannerRechargedBySword() {
        gameObserver.onBannerRechargedBySword();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onBannerRechargedBySword();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onCriticalHit(int criticalHit) {
        gameObserver.onCriticalHit(criticalHit);
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onCriticalHit(criticalHit);
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    @Override
    public void onDeath() {
        gameObserver.onDeath();
        final float oldPercent = currentQuest.getPercentCompleted();
        boolean isComplete = currentQuest.onDeath();
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), isComplete);
    }

    /**
     * Resets the game observer, the quest data proxy and the current quest.
     */
    public void reset() {
        // Only restores the default instance; the lifecycle observer picks this up on its next
        // call because it reads the field each time.
        gameObserver = NULL_GAME_OBSERVER;
        dataProxy.reset();
        final float oldPercent = currentQuest.getPercentCompleted();
        currentQuest.reset();
        // Treats the reset quest's completed state as a completion signal, so a quest that reports
        // completed after reset still launches the next quest.
        checkCompletion(oldPercent != currentQuest.getPercentCompleted(), currentQuest.isCompleted());
    }


    // ############################################################
    // ########################   NOTIFIERS   #####################
    // ###############################################


    private boolean checkCompletion(boolean hasPercentChanged, boolean completion) {
        // Completion wins over the percent check; the warning only flags a completion reported
        // without any progress in the same call.
        if (completion) {
            if (! hasPercentChanged)
                System.err.println("Warning the pattern his already completed : " + currentQuest.getName());
            launchNextQuest();
            return true;
        }
        // No change and no completion means nothing is sent, so repeated events that do not affect
        // the quest stay silent.
        if (! hasPercentChanged) return false;
        notifyQuestUpdated();
        return false;
    }

    private void notifyQuestUpdated() {
        for (QuestCompletionObserver observer : observers) {
            observer.onQuestUpdated(currentQuest.getDescription(), currentQuest.getPercentCompleted());
        }
    }

    private void launchNextQuest() {
        // Kept so observers can still be given the finished quest's description after the current
        // quest is replaced.
        Quest oldQuest = currentQuest;

        // The chapter marks the quest done and reports whether that was its last uncompleted
        // quest.
        boolean isChapterCompleted = currentChapter.questCompleted(oldQuest);

        if (! isChapterCompleted) {
            Quest  newQuest = currentChapter.instantiateNextQuestUncompleted();
            startNewQuest(newQuest);
            // #### Old quest has been completed, new quest launched ####
            for (QuestCompletionObserver observer : observers) {
                // Observers get the new quest's starting percent before the proxy catch-up below,
                // so any catch-up progress arrives as a separate update or completion.
                observer.onQuestCompleted(oldQuest.getDescription(), currentQuest.getDescription(), currentQuest.getPercentCompleted());
            }
            onQuestUpdatedByProxy(newQuest);
        }
        else {
            launchNextChapter();
        }
    }

    private void launchNextChapter() {
        // The manager passes itself, so the observer can act on it when the chapter ends.
        for (QuestCompletionObserver observer : observers)
            observer.onChapterCompleted(this, currentChapter.getReward());
        // currentChapter is left as the finished chapter, and observers get no onQuestStarted for
        // the transition quest.
        currentQuest = transitionQuest;
    }
}
