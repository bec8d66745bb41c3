package com.galrovel.hairdash.game.main.entities.game_modes;

import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.GameController;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadManagerSequencers;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.SwordBonusSpawner;
import com.galrovel.hairdash.game.main.tutorial.FTUEController;

/**
 * Interface representing a game mode (blitz, rogue, editor, tutorial etc.) and all the configuration it must have.
 */
public interface GameModeConfiguration {

    MainStage.GameMode getGameMode();

    RoadManagerSequencers.RoadSequencer createRoadSequencer();

    /**
     * @return the {@link GameController} of this game mode
     */
    GameController createGameController();

    /**
     * @return the mode-specific {@link SwordBonusSpawner}
     */
    SwordBonusSpawner getSwordBonusSpawner();

    /**
     * @return the mode-specific {@link PatternPoolsSequencer} to fuel the spawners
     */
    PatternPoolsSequencer getPatternListSequencer();

    /**
     * @return the mode-specific {@link FTUEController}
     */
    FTUEController getTutorialController();

    /**
     * Logs the mode-specific information on a screen change.
     */
    void logScreenChange();
}
