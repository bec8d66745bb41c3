/*
 * Builds a demo screen for the level multiplier HUD. Over a parallax background, a scripted action
 * sequence shows the UI layer and then grants XP in five steps. After each step the HUD is rebuilt
 * from the updated multiplier.
 */
package com.galrovel.hairdash.game.main.entities.player;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.tests_screen.DynamicParallaxScreen;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;

public final class PlayerUIsTest {

    public static Screen createLevelMultiplierGauge(Skin skin) {

        DynamicParallaxScreen screen = new DynamicParallaxScreen("Backgrounds/BackgroundSunnyDynamic/", skin);

        NonOpaqueResizable ui = new NonOpaqueResizable();
        // A fresh multiplier, separate from any profile, so the demo starts from its initial level
        // and XP.
        PlayerScoreMultiplier levelMultiplier = new PlayerScoreMultiplier();

        screen.addUI(ui);
        float duration = .4f;
        // Each delay waits 0.4 seconds before its run, so the UI appears at 0.4 s and the five XP
        // steps land at 0.8, 1.2, 1.6, 2.0 and 2.4 s, adding 25 XP in all.
        ui.addAction(sequence(delay(duration, Actions.run(ui::show)),
                delay(duration, run(() -> {
                    // Removes the previous HUD so only one is shown; the new HUD reads the
                    // multiplier's state after the addXP call.
                    ui.clearChildren();

                    levelMultiplier.addXP(5);
                    ui.addActor(new PlayerLevelMultiplierHUD(levelMultiplier, skin));

                })),

                delay(duration,
                        run(() -> {
                            ui.clearChildren();

                            levelMultiplier.addXP(5);
                            ui.addActor(new PlayerLevelMultiplierHUD(levelMultiplier, skin));
                        })),
                delay(duration,
                        run(() -> {
                            ui.clearChildren();

                            levelMultiplier.addXP(5);
                            ui.addActor(new PlayerLevelMultiplierHUD(levelMultiplier, skin));
                        })),
                delay(duration,
                        run(() -> {
                            ui.clearChildren();

                            levelMultiplier.addXP(5);
                            ui.addActor(new PlayerLevelMultiplierHUD(levelMultiplier, skin));
                        })),
                delay(duration,
                        run(() -> {
                            ui.clearChildren();

                            levelMultiplier.addXP(5);
                            ui.addActor(new PlayerLevelMultiplierHUD(levelMultiplier, skin));
                        }))));

        return screen;
    }


    /**
     * Throws so that even reflective instantiation of this static-only holder fails.
     */
    private PlayerUIsTest() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
