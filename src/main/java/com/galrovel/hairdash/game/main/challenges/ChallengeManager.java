/*
 * Owns the active challenges and the rank progression, and also acts as a Challenge itself by
 * forwarding every gameplay event and query to its ChallengeSelection. At construction each
 * challenge definition from Challenges is wrapped in a ChallengeFactory with a sequential id and
 * placed in one of three pools by star reward. New challenges are drawn at random from the pool
 * matching the current rank, skipping ids already selected. Completions flow from the selection to
 * registered observers; computeCompletedChallenges then turns the completed challenges' rewards
 * into rank progress and refills the selection. Save and load pass the shared ChallengeManagerData
 * through both the selection and the level manager.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiFunction;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import lombok.Value;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ChallengeManager implements SaveDataIOObserver, Challenge {
    /**
     * Number of picks made to fill an empty selection on load; also the initial capacity of the
     * completed list.
     */
    static final int CHALLENGE_NUMBER = 3;
    /**
     * These reward values also act as pool keys: getLevelFactory maps each one to a factory array,
     * and getUnlockCostFor prices each one.
     */
    static final int REWARD_1_STAR = 1;
    static final int REWARD_2_STAR = 2;
    static final int REWARD_3_STAR = 3;

    private final ChallengeSelection currentSelection;
    /**
     * Every factory keyed by its id; handed to the selection when loading.
     */
    private final IntMap<ChallengeFactory> challengeFactories;
    private final Array<ChallengeFactory> challengeFactoriesLv1;
    private final Array<ChallengeFactory> challengeFactoriesLv2;
    private final Array<ChallengeFactory> challengeFactoriesLv3;
    private final Logger log = Utility.debugLog(ChallengeManager.class);
    private final ChallengeLevelManager challengeLevelManager = new ChallengeLevelManager();

    private final Array<ChallengeObserver> challengeObservers = new Array<>();

    public ChallengeManager() {
        this.challengeFactoriesLv1 = new Array<>();
        this.challengeFactoriesLv2 = new Array<>();
        this.challengeFactoriesLv3 = new Array<>();
        this.challengeFactories = new IntMap<>();

        // populateChallenges calls insertChallengeFactory once per definition, so ids follow
        // registration order from 0, and the pools are filled before anything is picked.
        Challenges.populateChallenges(this::insertChallengeFactory);
        // The selection reports completions through notifyChallengeCompleted, which passes them on
        // to the observers.
        currentSelection = new ChallengeSelection(this::notifyChallengeCompleted);
    }

    public String getLevelName() {
        return challengeLevelManager.getChallengeLevel().getName();
    }

    /**
     * Example: a 2-star reward costs 80. An unknown reward logs through the ChallengeManager
     * registered in ServiceProvider and falls back to 160, so logging needs that instance to be
     * registered.
     */
    static int getUnlockCostFor(int reward) {
        switch (reward) {
            case REWARD_1_STAR:
                return 40;
            case REWARD_2_STAR:
                return 80;
            case REWARD_3_STAR:
                return 160;
            default:
                ServiceProvider.get(ChallengeManager.class).log.error("No cost found for the reward value: " + reward
                        + " Lv1: " + REWARD_1_STAR
                        + " Lv2: " + REWARD_2_STAR
                        + " Lv3: " + REWARD_3_STAR);
                return 160;
        }
    }

    public void addObserver(ChallengeObserver observer) {
        challengeObservers.add(observer);
        log.debug("Observer added size: " + challengeObservers.size);
    }

    public void removeObserver(ChallengeObserver observer) {
        // Compares by identity, so only the same observer instance is removed.
        challengeObservers.removeValue(observer, true);
        log.debug("Observer removed size: " + challengeObservers.size);
    }

    void completeChallenge(Challenge challenge) {
        // A false result means the selection did not accept the challenge; only an error is logged
        // and no state changes here.
        boolean completed = currentSelection.completeChallenge(challenge);
        if (!completed) {
            log.error("Can not completed the requested challenge: " + challenge
                    + " selection: " + currentSelection);
        }
    }

    @Override
    public void onLoad(SerializableSaveData data) {
        log.debug("Loading data: " + data);
        ChallengeManagerData load = (ChallengeManagerData) data;
        // The level is loaded before any picking, so pickSelection below draws from the pool for
        // the loaded rank.
        challengeLevelManager.onLoad(load);
        currentSelection.load(load, challengeFactories);
        // Default save data has no selected challenges, so a fresh game ends up here and gets
        // CHALLENGE_NUMBER random picks.
        if (currentSelection.isEmpty()) {
            log.debug("No challenges loaded, picking some.");
            for (int i = 0; i < CHALLENGE_NUMBER; i++) {
                pickSelection();
            }
        }
    }

    @Override
    public void onSave(SerializableSaveData data) {
        ChallengeManagerData save = (ChallengeManagerData) data;
        currentSelection.save(save);
        challengeLevelManager.onSave(save);
        log.debug("Saving data: " + save);
    }

    Array<Challenge> getChallenges() {
        return currentSelection.getChallenges();
    }

    boolean isChallengeCompleted(Challenge challenge) {
        return currentSelection.isChallengeCompleted(challenge);
    }

    /**
     * Completed challenges are collected and their rewards applied before the selection replaces
     * them. Each getReward value is the star count passed to updateLevel, giving one
     * LevelUpMessage per completed challenge, in order.
     */
    CompletedChallengeMessage computeCompletedChallenges() {
        Array<Challenge> completedChallenges = getCompletedChallenges();
        Array<Challenge> challengesBeforeUpdate = getChallenges();
        Array<ChallengeLevelManager.LevelUpMessage> levelUpMessages
                = new Array<>(true, completedChallenges.size);
        for (Challenge completedChallenge : completedChallenges) {
            levelUpMessages.add(challengeLevelManager.updateLevel(
                    completedChallenge, completedChallenge.getReward()));
        }
        // pickSelection supplies the replacements, and each pick is also added to the selection
        // inside pickSelection.
        Array<Challenge> newChallenges = currentSelection.replaceCompletedChallenges(
                this::pickSelection);
        return new CompletedChallengeMessage(levelUpMessages, challengesBeforeUpdate,
                completedChallenges, newChallenges);
    }

    /**
     * An unknown reward logs an error and falls back to the 3-star pool.
     */
    private Array<ChallengeFactory> getLevelFactory(int reward) {
        switch (reward) {
            case REWARD_1_STAR:
                return challengeFactoriesLv1;
            case REWARD_2_STAR:
                return challengeFactoriesLv2;
            case REWARD_3_STAR:
                return challengeFactoriesLv3;
            default:
                log.error("No map found for the reward value: " + reward
                        + " Lv1: " + REWARD_1_STAR
                        + " Lv2: " + REWARD_2_STAR
                        + " Lv3: " + REWARD_3_STAR);
                return challengeFactoriesLv3;
        }
    }

    private void insertChallengeFactory(int reward, BiFunction<Integer, Integer, Challenge> challengeSupplier) {
        // The map grows by one on each insertion, so ids are sequential. id and reward are
        // captured, so every get builds a fresh challenge with them.
        int id = this.challengeFactories.size;
        ChallengeFactory factory = new ChallengeFactory(id, () -> challengeSupplier.apply(id, reward));

        this.challengeFactories.put(id, factory);
        // The body runs with level equal to reward, adding the factory to the pool for its own
        // reward.
        for (int level = reward; level >= reward; level--) {
            getLevelFactory(level).add(factory);
        }
    }

    private void notifyChallengeCompleted(Challenge challenge) {
        // Observers are notified in registration order.
        for (ChallengeObserver observer : this.challengeObservers) {
            observer.onChallengeCompleted(challenge);
        }
    }

    private Array<Challenge> getCompletedChallenges() {
        Array<Challenge> challenges = currentSelection.getChallenges();
        // Builds a new array holding only the challenges the selection reports as completed.
        Array<Challenge> completedChallenges = new Array<>(true, CHALLENGE_NUMBER);
        for (Challenge challenge : challenges) {
            if (isChallengeCompleted(challenge)) {
                completedChallenges.add(challenge);
            }
        }
        return completedChallenges;
    }

    private Challenge pickSelection() {
        log.debug("Picking challenges for level: " + challengeLevelManager.level);
        // The pool is chosen by the current rank, not by the reward of any completed challenge.
        Array<ChallengeFactory> map = pickMap(challengeLevelManager.level);
        ChallengeFactory factory = getUnpickedRandomChallengeFactory(map);
        log.debug("Picking challenge: " + factory.id);
        Challenge challenge = factory.get();
        currentSelection.addNewChallenge(challenge);
        return challenge;
    }

    /**
     * Retries random indexes until it finds a factory whose id is not in the current selection.
     * The pool must hold at least one such id, or the loop does not end.
     */
    private ChallengeFactory getUnpickedRandomChallengeFactory(Array<ChallengeFactory> map) {
        int number, id;
        ChallengeFactory factory;
        do {
            number = MathUtils.random(0, map.size - 1);
            factory = map.get(number);
            id = map.get(number).id;
        } while (currentSelection.contains(id));
        return factory;
    }

    /**
     * Example: ranks 1-2 draw from the 1-star pool, ranks 3-7 from the 2-star pool, and rank 8 and
     * up from the 3-star pool.
     */
    private Array<ChallengeFactory> pickMap(int challengeLevel) {
        if (challengeLevel < 3) {
            return challengeFactoriesLv1;
        }
        if (challengeLevel < 8) {
            return challengeFactoriesLv2;
        }
        return challengeFactoriesLv3;
    }


    /**
     * Every Challenge method from here on delegates to the current selection, so the manager can
     * stand wherever a single Challenge is expected.
     */
    @Override
    public int getID() {
        return currentSelection.getID();
    }

    @Override
    public String getDescription() {
        return currentSelection.getDescription();
    }

    @Override
    public String getIconPath() {
        return currentSelection.getIconPath();
    }

    @Override
    public String getGoal() {
        return currentSelection.getGoal();
    }

    @Override
    public int getCostToUnlock() {
        return currentSelection.getCostToUnlock();
    }

    @Override
    public boolean reset() {
        return currentSelection.reset();
    }

    @Override
    public int getReward() {
        return currentSelection.getReward();
    }

    @Override
    public void onMode(MainStage.GameMode mode) {
        currentSelection.onMode(mode);
    }

    @Override
    public boolean onRightPlay() {
        return currentSelection.onRightPlay();
    }

    @Override
    public boolean onLeftPlay() {
        return currentSelection.onLeftPlay();
    }

    @Override
    public boolean onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
        return currentSelection.onEnemyKilled(enemy, sqrDistance);
    }

    @Override
    public boolean onPointsEarned(int points) {
        return currentSelection.onPointsEarned(points);
    }

    @Override
    public boolean onScoreReached(int score) {
        return currentSelection.onScoreReached(score);
    }

    @Override
    public boolean onEnemyDodged() {
        return currentSelection.onEnemyDodged();
    }

    @Override
    public boolean onArrowLanded(float distance) {
        return currentSelection.onArrowLanded(distance);
    }

    @Override
    public boolean onRevive() {
        return currentSelection.onRevive();
    }

    @Override
    public boolean onMissedAttack() {
        return currentSelection.onMissedAttack();
    }

    @Override
    public boolean onDistanceTravelled(float distance) {
        return currentSelection.onDistanceTravelled(distance);
    }

    @Override
    public boolean onSlap(int chainValue) {
        return currentSelection.onSlap(chainValue);
    }

    @Override
    public boolean onBoatDodge(int chainValue) {
        return currentSelection.onBoatDodge(chainValue);
    }

    @Override
    public void load(Map<String, String> data) {
        currentSelection.load(data);
    }

    @Override
    public Map<String, String> save() {
        return currentSelection.save();
    }

    @Override
    public void complete() {
        currentSelection.complete();
    }

    /**
     * Pairs a supplier with a stable id. The id is what getUnpickedRandomChallengeFactory checks
     * against the selection to avoid duplicates.
     */
    static class ChallengeFactory implements Supplier<Challenge> {
        int id;
        Supplier<Challenge> delegate;

        @Override
        public Challenge get() {
            return delegate.get();
        }

        public ChallengeFactory(int id, Supplier<Challenge> delegate) {
            this.id = id;
            this.delegate = delegate;
        }
    }

    @Value
    static final class CompletedChallengeMessage {
        private final Array<ChallengeLevelManager.LevelUpMessage> levelUpMessages;
        private final Array<Challenge> challengesBeforeUpdate;
        private final Array<Challenge> completedChallenges;
        private final Array<Challenge> newChallenges;
    }


    public interface ChallengeObserver {
        void onChallengeCompleted(Challenge challenge);
    }


    /**
     * Persistent state shared by the selection and the level manager; the level manager reads and
     * writes only challengeLevel and challengeLevelLocalStar.
     */
    public static class ChallengeManagerData extends SerializableSaveData {
        Map<String, Map<String, String>> selectedChallenges;
        Integer[] incompleteChallenges;
        int challengeLevel;
        int challengeLevelLocalStar;

        @Override
        public void initializeDefaultValues() {
            selectedChallenges = new HashMap<>();
            incompleteChallenges = new Integer[0];
            challengeLevelLocalStar = 0;
            challengeLevel = 1;
        }

        /**
         * Overwrites the selection with three fixed entries, two of them listed as incomplete, and
         * sets rank 11 with 9 stars.
         */
        void startDebug() {
            selectedChallenges.clear();
            selectedChallenges.put("3", createFieldMap());
            selectedChallenges.put("77", createFieldMap());
            selectedChallenges.put("4", createFieldMap());
            incompleteChallenges = new Integer[]{3, 4};

            challengeLevel = 11;
            challengeLevelLocalStar = 9;
        }

        private HashMap<String, String> createFieldMap() {
            HashMap<String, String> map = new HashMap<>();
            map.put("total", "2");
            map.put("reward", "3");
            return map;
        }

        @Override
        public String toString() {
            // deepToString is used because an array's own toString prints only its identity, not
            // its contents.
            return "ChallengeManager.ChallengeManagerData(" +
                    "selectedChallenges=" + selectedChallenges +
                    ", incompleteChallenges=" + Arrays.deepToString(incompleteChallenges) +
                    ", challengeLevel=" + challengeLevel +
                    ", challengeLevelLocalStar=" + challengeLevelLocalStar +
                    ")";
        }
    }
}
