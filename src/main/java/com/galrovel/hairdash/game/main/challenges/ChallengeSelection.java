/*
 * Keeps the list of selected challenges plus the subset still in progress, and while the mode is
 * ROGUE passes each game event to every in-progress challenge. When a challenge answers an event
 * with true, completeChallenge takes it out of the in-progress set, tells the observer and calls
 * its complete(). Completed challenges stay in the selection until replaceCompletedChallenges
 * prunes them and asks a supplier for replacements. load rebuilds the selection from saved
 * per-challenge data through factories before it resolves the saved in-progress IDs against it,
 * and save writes both back.
 */
package com.galrovel.hairdash.game.main.challenges;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.SnapshotArray;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;

import java.util.Iterator;
import java.util.Map;

/**
 * Handles the selection of the challenges and forwards game events to the ongoing ones.
 */
class ChallengeSelection implements Challenge {

    /**
     * Ordered selection with initial capacity 3; it holds completed and in-progress challenges
     * alike until removeCompletedChallenges prunes it.
     */
    private final Array<Challenge> challenges = new Array<>(true, 3);
    /**
     * A SnapshotArray lets completeChallenge remove entries while the event handlers iterate a
     * begin() snapshot; entries are added alongside challenges by addNewChallenge or resolved from
     * it in loadOnGoingChallenges.
     */
    private final SnapshotArray<Challenge> onGoingChallenges = new SnapshotArray<>(true, 3);
    private final ChallengeManager.ChallengeObserver completionObserver;
    /**
     * Starts outside ROGUE, so every event handler ignores events until onMode switches to ROGUE.
     */
    private MainStage.GameMode mode = MainStage.GameMode.HOME_MENU;
    private final Logger log = Utility.debugLog(ChallengeSelection.class);

    ChallengeSelection(ChallengeManager.ChallengeObserver completionObserver) {
        this.completionObserver = completionObserver;
    }

    void clear() {
        challenges.clear();
        onGoingChallenges.clear();
    }

    boolean isEmpty() {
        return challenges.isEmpty();
    }

    Array<Challenge> getChallenges() {
        return new Array<>(challenges);
    }

    /**
     * Any challenge absent from the in-progress set counts as completed, including one that was
     * never selected; the lookup uses equals, whereas completeChallenge matches by identity.
     */
    boolean isChallengeCompleted(Challenge challenge) {
        return !onGoingChallenges.contains(challenge, false);
    }

    boolean contains(int challengeID) {
        return getChallenge(challengeID) != null;
    }

    /**
     * Example: 3 selected with 1 still in progress gives 2 to replace, so the 2 completed ones are
     * dropped and the supplier is called twice. The returned challenges are only collected here;
     * nothing in this method adds them to either list.
     */
    Array<Challenge> replaceCompletedChallenges(Supplier<Challenge> generateAndInsertNewChallenge) {

        // A full in-progress set means nothing has completed, so no removal or generation happens.
        if (onGoingChallenges.size == 3) {
            return new Array<>();
        }

        // Number of completed challenges to replace
        final int challengeToReplace = challenges.size - onGoingChallenges.size;

        removeCompletedChallenges();

        // Generate and insert new ones
        final Array<Challenge> newChallenges = new Array<>(true, challengeToReplace);
        for (int i = 0; i < challengeToReplace; i++) {
            newChallenges.add(generateAndInsertNewChallenge.get());
        }
        return newChallenges;
    }

    /**
     * The selection only forwards events, so the descriptive Challenge methods here return null, 0
     * or -1 instead of real values.
     */
    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public int getReward() {
        return 0;
    }

    @Override
    public void onMode(MainStage.GameMode mode) {
        this.mode = mode;
    }

    /**
     * Every handler follows one pattern: take a snapshot, fix n before the loop so removals during
     * it cannot shift indices, and release the snapshot with end(). It always returns false, so
     * the selection never reports itself as complete.
     */
    @Override
    public boolean onRightPlay() {
        if (mode == MainStage.GameMode.ROGUE) {
            // begin() and end() must stay paired, or later modifications of the SnapshotArray keep
            // copying the backing array.
            Object[] tmp = onGoingChallenges.begin();
            int n = onGoingChallenges.size;
            for (int i = 0; i < n; i++) {
                Challenge challenge = (Challenge)tmp[i];
                removeAndNotifyCompletedChallenge(challenge, challenge.onRightPlay());
            }
            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onLeftPlay() {
        if (mode == MainStage.GameMode.ROGUE) {
            Object[] tmp = onGoingChallenges.begin();
            int n = onGoingChallenges.size;
            for (int i = 0; i < n; i++) {
                Challenge challenge = (Challenge)tmp[i];
                removeAndNotifyCompletedChallenge(challenge, challenge.onLeftPlay());
            }
            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
        if (mode == MainStage.GameMode.ROGUE) {
            Object[] tmp = onGoingChallenges.begin();
            int n = onGoingChallenges.size;
            for (int i = 0; i < n; i++) {
                Challenge challenge = (Challenge)tmp[i];
                removeAndNotifyCompletedChallenge(challenge, challenge.onEnemyKilled(enemy, sqrDistance));
            }
            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onPointsEarned(int points) {
        if (mode == MainStage.GameMode.ROGUE) {
            Object[] tmp = onGoingChallenges.begin();
            int n = onGoingChallenges.size;
            for (int i = 0; i < n; i++) {
                Challenge challenge = (Challenge)tmp[i];
                removeAndNotifyCompletedChallenge(challenge, challenge.onPointsEarned(points));
            }
            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onScoreReached(int score) {
        if (mode == MainStage.GameMode.ROGUE) {
            Object[] tmp = onGoingChallenges.begin();
            int n = onGoingChallenges.size;
            for (int i = 0; i < n; i++) {
                Challenge challenge = (Challenge)tmp[i];
                removeAndNotifyCompletedChallenge(challenge, challenge.onScoreReached(score));
            }
            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onEnemyDodged() {
        if (mode == MainStage.GameMode.ROGUE) {
            Object[] tmp = onGoingChallenges.begin();
            int n = onGoingChallenges.size;
            for (int i = 0; i < n; i++) {
                Challenge challenge = (Challenge)tmp[i];
                removeAndNotifyCompletedChallenge(challenge, challenge.onEnemyDodged());
            }
            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onArrowLanded(float distance) {
        if (mode == MainStage.GameMode.ROGUE) {
            Object[] tmp = onGoingChallenges.begin();
            int n = onGoingChallenges.size;
            for (int i = 0; i < n; i++) {
                Challenge challenge = (Challenge)tmp[i];
                removeAndNotifyCompletedChallenge(challenge, challenge.onArrowLanded(distance));
            }
            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onRevive() {
        if (mode == MainStage.GameMode.ROGUE) {
            Object[] tmp = onGoingChallenges.begin();
            int n = onGoingChallenges.size;
            for (int i = 0; i < n; i++) {
                Challenge challenge = (Challenge)tmp[i];
                removeAndNotifyCompletedChallenge(challenge, challenge.onRevive());
            }
            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onMissedAttack() {
        if (mode == MainStage.GameMode.ROGUE) {
            Object[] tmp = onGoingChallenges.begin();
            int n = onGoingChallenges.size;
            for (int i = 0; i < n; i++) {
                Challenge challenge = (Challenge)tmp[i];
                removeAndNotifyCompletedChallenge(challenge, challenge.onMissedAttack());
            }
            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onDistanceTravelled(float distance) {
        if (mode == MainStage.GameMode.ROGUE) {
            Object[] tmp = onGoingChallenges.begin();
            int n = onGoingChallenges.size;
            for (int i = 0; i < n; i++) {
                Challenge challenge = (Challenge)tmp[i];
                removeAndNotifyCompletedChallenge(challenge, challenge.onDistanceTravelled(distance));
            }
            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onSlap(int chainValue) {
        if (mode == MainStage.GameMode.ROGUE) {
            Object[] tmp = onGoingChallenges.begin();
            int n = onGoingChallenges.size;
            for (int i = 0; i < n; i++) {
                Challenge challenge = (Challenge)tmp[i];
                removeAndNotifyCompletedChallenge(challenge, challenge.onSlap(chainValue));
            }
            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean onBoatDodge(int chainValue) {
        if (mode == MainStage.GameMode.ROGUE) {
            Object[] tmp = onGoingChallenges.begin();
            int n = onGoingChallenges.size;
            for (int i = 0; i < n; i++) {
                Challenge challenge = (Challenge)tmp[i];
                removeAndNotifyCompletedChallenge(challenge, challenge.onBoatDodge(chainValue));
            }
            onGoingChallenges.end();
        }
        return false;
    }

    @Override
    public boolean reset() {
        // reset is forwarded like any event, so a challenge whose reset returns true is completed
        // here as well.
        if (mode == MainStage.GameMode.ROGUE) {
            Object[] tmp = onGoingChallenges.begin();
            int n = onGoingChallenges.size;
            for (int i = 0; i < n; i++) {
                Challenge challenge = (Challenge)tmp[i];
                removeAndNotifyCompletedChallenge(challenge, challenge.reset());
            }
            onGoingChallenges.end();
        }

        return false;
    }

    private void removeAndNotifyCompletedChallenge(Challenge challenge, boolean completed) {

        if (!completed) {
            return;
        }

        completeChallenge(challenge);
    }

    /**
     * Returns true only for a challenge that is in progress by identity, so a second completion of
     * the same challenge returns false and does not notify the observer again.
     */
    boolean completeChallenge(Challenge challenge) {

        // Only a challenge that is still ongoing can be completed
        if (onGoingChallenges.contains(challenge, true)) {
            log.debug("Challenge: " + challenge.getID() + " completed");

            // Completion logic is delegated to the observer
            onGoingChallenges.removeValue(challenge, true);
            completionObserver.onChallengeCompleted(challenge);

            challenge.complete();
            log.debug("Ongoing challenges: " + onGoingChallenges);
            return true;
        }

        return false;
    }

    @Override
    public void load(Map<String, String> data) {}

    @Override
    public Map<String, String> save() {
        return null;
    }

    @Override
    public void complete() {

    }

    @Override
    public int getID() {
        return -1;
    }

    @Override
    public String getIconPath() {
        return null;
    }

    @Override
    public String getGoal() {
        return null;
    }

    @Override
    public int getCostToUnlock() {
        return 0;
    }

    /**
     * The order matters: loadOnGoingChallenges looks IDs up in the challenges just rebuilt by
     * loadChallenges.
     */
    void load(ChallengeManager.ChallengeManagerData load, IntMap<ChallengeManager.ChallengeFactory> challengeFactories) {
        // Load manager
        loadChallenges(load, challengeFactories);
        log.debug("Loaded challenges: " + challenges);

        loadOnGoingChallenges(load);
        log.debug("Picked challenges: " + onGoingChallenges);
    }

    /**
     * Saved IDs with no matching selected challenge are logged and skipped, so the in-progress set
     * can end up shorter than the saved list.
     */
    private void loadOnGoingChallenges(ChallengeManager.ChallengeManagerData load) {
        onGoingChallenges.clear();
        for (Integer challengeID : load.incompleteChallenges) {
            final Challenge challenge = getChallenge(challengeID);

            if (challenge == null) {
                log.error("Trying to load a null challenge: id: " + challengeID + " challenges: " + challenges);
            } else {
                onGoingChallenges.add(challenge);
            }
        }
    }

    /**
     * incompleteChallenges is replaced wholesale and selectedChallenges is refilled, keyed by the
     * ID as a decimal string to match Integer.parseInt in loadChallenges.
     */
    void save(ChallengeManager.ChallengeManagerData save) {
        save.incompleteChallenges = computeIncompleteChallengesArray();
        save.selectedChallenges.clear();
        for (Challenge challenge : challenges) {
            save.selectedChallenges.put(challenge.getID() + "", challenge.save());
        }
        log.debug("Saved challenges: " + save);
    }

    /**
     * Keeps the in-progress order, which loadOnGoingChallenges restores in the same sequence.
     */
    private Integer[] computeIncompleteChallengesArray() {
        final Integer[] incompleteChallengesArray = new Integer[onGoingChallenges.size];

        int n = onGoingChallenges.size;
        for (int i = 0; i < n; i++) {
            incompleteChallengesArray[i] = onGoingChallenges.get(i).getID();
        }
        return incompleteChallengesArray;
    }

    /**
     * Linear scan that returns the first challenge with that ID, or null when none matches.
     */
    private Challenge getChallenge(int id) {
        for (Challenge challenge : challenges) {
            if (challenge.getID() == id) {
                return challenge;
            }
        }
        return null;
    }

    private void loadChallenges(ChallengeManager.ChallengeManagerData load,
            IntMap<ChallengeManager.ChallengeFactory> factories) {

        // Reconstruct the challenges
        challenges.clear();
        for (Map.Entry<String, Map<String, String>> data : load.selectedChallenges.entrySet()) {

            // A key that is not a decimal integer makes parseInt throw NumberFormatException and
            // aborts the load.
            final int id = Integer.parseInt(data.getKey());
            final ChallengeManager.ChallengeFactory factory = factories.get(id);
            Challenge challenge;
            // For an unknown ID the first factory from the map's value iterator is used instead,
            // and that challenge receives the saved data of the missing ID; its own ID may then
            // not match any saved in-progress ID.
            if (factory == null) {
                log.error("Cannot find factory: " + id + " in factories: " + factories);
                // Go for the first challenge if by chance we cannot find the correct id
                challenge = factories.values().next().get();
            } else {
                challenge = factory.get();
            }
            challenge.load(data.getValue());
            // Varargs addAll with a single element, so it appends this one challenge.
            challenges.addAll(challenge);

        }
    }

    /**
     * The new challenge is both selected and in progress; there is no size cap or duplicate check
     * here.
     */
    void addNewChallenge(Challenge challenge) {
        challenges.add(challenge);
        onGoingChallenges.add(challenge);
    }

    /**
     * Keeps only the selected challenges that are still in progress, compared by identity, and
     * removes the rest through the iterator.
     */
    private void removeCompletedChallenges() {
        final Iterator<Challenge> it = challenges.iterator();
        while (it.hasNext()) {
            final Challenge challenge = it.next();
            if (!onGoingChallenges.contains(challenge, true)) {
                it.remove();
            }
        }
    }

    @Override
    public String toString() {
        return "ChallengeSelection(" +
                "challenges=" + getChallenges() +
                ", onGoingChallenges=" + onGoingChallenges +
                ", completionObserver=" + completionObserver +
                ", mode=" + mode +
                ", log=" + log +
                ')';
    }
}
