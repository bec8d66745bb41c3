/*
 * Tracks the best normal and hard scores, which come from and go back to ScoreData through the
 * save observer calls. setNewScore raises the normal best and tells the registered
 * BestScoreObserver instances. It also keeps a league best that lives only in memory. The hard
 * best changes only through its setter or a load.
 */
package com.galrovel.hairdash.utilities.manager;

import com.galrovel.hairdash.game.main.entities.saves.SaveDataIOObserver;
import com.galrovel.hairdash.game.main.entities.saves.ScoreData;
import com.galrovel.hairdash.game.main.entities.saves.SerializableSaveData;
import com.galrovel.hairdash.game.main.entities.social.GameSparksService;
import com.galrovel.hairdash.game.main.entities.social.GamesparksAccountChangeObserver;
import com.galrovel.hairdash.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class ScoreManager implements GamesparksAccountChangeObserver, SaveDataIOObserver {

    /**
     * Does nothing, so an account change leaves the stored scores as they are.
     */
    @Override
    public void onGSAccountChanged(GameSparksService gameSparksService) {
    }

    /**
     * Sets the value directly and does not tell observers, unlike a best reached through
     * setNewScore.
     */
    public void setBestScore(int newBestScore) {
        this.bestScore = newBestScore;
    }

    public void setBestScoreHard(int newBestScore) {
        this.bestScoreHard = newBestScore;
    }



    public interface BestScoreObserver {
        void onNewBestScore(int newBestScore);
    }

    private int bestScore;
    private int bestScoreHard;
    /**
     * Raised only by setNewScore and left out of onLoad and onSave, so it starts at zero in each
     * run.
     */
    private int bestScoreLeague;

    private final List<BestScoreObserver> observers = new ArrayList<>(1);

    @Override
    public void onLoad(SerializableSaveData serializableSaveData) {
        // The cast requires the save system to hand over a ScoreData; any other type throws
        // ClassCastException.
        ScoreData scoreData = (ScoreData) serializableSaveData;
        this.bestScore = scoreData.getBest();
        this.bestScoreHard = scoreData.getBestHard();
    }

    public int getBestScore() {
        return bestScore;
    }

    public int getBestScoreHard() { return bestScoreHard; }

    /**
     * For example, with best 100, league best 120 and a new score of 110, best becomes 110 and
     * observers are told, while the league best stays 120. An equal score changes neither.
     */
    public void setNewScore(int newScore) {
        if (newScore > getBestScore()) {
            this.setNewBestScore(newScore);
        }
        if (newScore > this.bestScoreLeague) {
            this.bestScoreLeague = newScore;
        }
    }

    public void addNewBestScoreObserver(BestScoreObserver observer) {
        this.observers.add(Utility.requireNonNull(observer));
    }

    public void removeNewBestScoreObserver(BestScoreObserver observer) {
        this.observers.remove(Utility.requireNonNull(observer));
    }

    private void setNewBestScore(int newBestScore) {
        bestScore = newBestScore;
        for (BestScoreObserver observer : observers) {
            observer.onNewBestScore(newBestScore);
        }
    }

    @Override
    public void onSave(SerializableSaveData serializableSaveData) {
        ScoreData scoreData = (ScoreData) serializableSaveData;
        scoreData.setBest(bestScore);
        scoreData.setBestHard(bestScoreHard);
    }

}
