/*
 * Shows two counters side by side: the player's running score and the gold gathered in the current
 * stage. The constructor builds both counters, wires them to their update callbacks, and then adds
 * them as children. The gold counter moves itself next to the score counter on every act() call,
 * so resize() only has to place the score counter. hideGold and showGold always switch both
 * counters together.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.PlayerInputsAndScoreObserverFactory;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;

public class RogueModeScoreHUD extends NonOpaqueResizable {
    public static final int Y = 263;
    private final RogueCounterHUD scoreHUD;
    private final RogueCounterHUD golHUD;

    public RogueModeScoreHUD(Skin skin,
                             Consumer<PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver> playerObserver,
                             RogueModeController.RogueData rogueData) {
        scoreHUD = new RogueCounterHUD(skin,
                "data/fonts/awesome_16_style4_complete.fnt", "UI/Rogue/InGame/hit_icon");

        golHUD = new RogueCounterHUD(skin,
                "data/fonts/awesome_16_style9_complete.fnt", "UI/Rogue/InGame/in_game_gold") {
            @Override
            public void act(float delta) {
                // Reads the score counter's right edge again on every frame, so the gold counter
                // stays 10 units to its right wherever the score counter moves and however wide it
                // gets.
                golHUD.setPosition(scoreHUD.getRight() + 10, scoreHUD.getY());
                super.act(delta);
            }
        };

        // Must run after both counters are assigned, because the callbacks capture scoreHUD and
        // golHUD.
        configurePlayerObservers(playerObserver, rogueData);
        addActor(scoreHUD);
        addActor(golHUD);
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        // Only the score counter gets a fixed spot. The gold counter follows it the next time
        // act() runs.
        scoreHUD.setPosition(4, Y);
    }

    /**
     * Despite the name, this also hides the score counter.
     */
    void hideGold() {
        scoreHUD.setVisible(false);
        golHUD.setVisible(false);
    }

    void showGold() {
        scoreHUD.setVisible(true);
        golHUD.setVisible(true);
    }

    private void configurePlayerObservers(
            Consumer<PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver> playerObserver,
            RogueModeController.RogueData rogueData) {
        rogueData.getOnInGameGoldEarned().add(
                gold -> golHUD.setValue(rogueData.getStageGoldGathered() + ""));

        // Only score changes reach the display. The four attack callbacks are deliberately empty.
        playerObserver.accept(new PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver() {
            @Override
            public void onLeftAttackLanded() {}

            @Override
            public void onLeftAttackMissed() {}

            @Override
            public void onRightAttackLanded() {}

            @Override
            public void onRightAttackMissed() {}

            @Override
            public void onScoreIncreased(int amount, int totalScore) {
                // Displays the running total rather than the increment, so a missed or repeated
                // callback still ends up showing the right number.
                scoreHUD.setValue(totalScore + "");
            }
        });
    }
}
