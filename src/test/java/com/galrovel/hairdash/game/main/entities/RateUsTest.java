package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import com.galrovel.hairdash.utilities.social.SocialServices;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.firstLevelWon;
import static com.galrovel.hairdash.GameRun.levelWon;
import static com.galrovel.hairdash.GameRun.profile;
import static com.galrovel.hairdash.GameRun.recordCalls;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tap;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;

/** J18: the win on which the rating counter runs out asks "Rate us!"; Rate opens the store through the social service. */
class RateUsTest {

    private final List<String> socialCalls = new ArrayList<>();
    private MainStage levelStage;

    @Test
    void theWinThatEndsTheCounterAsksForARating() {
        GameRun.freshSave();
        GameRun.play(new String[0], recordCalls(SocialServices.class, socialCalls), firstLevelWon(), screen(MainScreen.class),
                shows("SHOP"), game -> {
                    PlayerMetadata metadata = profile().getPlayerMetadata();
                    metadata.triggerRatingCounter();
                    metadata.onGameOver(true);
                    metadata.onGameOver(true);
                    levelStage = ServiceProvider.get(MainStage.class);
                    levelStage.startLevelModeButtonHit(2, 1);
                    return true;
                }, levelWon(), shows("Congratulation!"), tapImage("Hd/UI/Icons/bottom_icon_resume"), shows("Rate us!"),
                shows("Later"), shows("Never"), tap("Rate"), game -> ServiceProvider.get(MainStage.class) != levelStage,
                shows("SHOP"));

        assertEquals(List.of("rateGame null"), socialCalls.stream().filter(call -> call.startsWith("rateGame")).toList());
    }
}
