/*
 * Builds two short tutorial flows, each as an ordered list of sequences on a new FTUEResizable
 * layer. Each package-level builder fills the layer through a private helper, registers the layer
 * with the TutorialStage service, then wraps the layer's current sequence adapter and the layer in
 * an FTUEController. All sequences share the caller's pauseEntities callback. A sequence passes
 * true when its message appears and a later hide passes false. The last sequence moves on by
 * itself.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.TutorialStage;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

final class FTUEStages1Level8TankAndParrotGold {
    /**
     * Throwing here also blocks instantiation through reflection, not just through ordinary calls.
     */
    private FTUEStages1Level8TankAndParrotGold() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Sequences are added before the layer is registered and before its current sequence adapter
     * is read for the controller.
     */
    static FTUEController stage1Level8TankGold(Consumer<Boolean> pauseEntities){

        FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);

        firstTank(ftueLayer, pauseEntities);

        ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);
        return new FTUEController(ftueLayer.getCurrentSequenceAdapter(), ftueLayer);
    }

    /**
     * Built in the same order as stage1Level8TankGold, but with the parrot sequences.
     */
    static FTUEController stage1Level9ParrotGold(Consumer<Boolean> pauseEntities){

        FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);

        firstParrot(ftueLayer, pauseEntities);

        ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);
        return new FTUEController(ftueLayer.getCurrentSequenceAdapter(), ftueLayer);
    }

    private static void firstTank(FTUEResizable ftueLayer, Consumer<Boolean> pauseEntities) {
        TextBox textBox = ftueLayer.textBox;
        ftueLayer.addSequence(new BaseFTUESequence(false) {
            @Override
            void show() {
                ftueLayer.showLayer();
            }

            @Override
            public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> spawnCanonBalls, boolean isDay, int number, Difficulty difficulty) {
                ftueLayer.showTools();
                ftueLayer.background.hideBot();

                pauseEntities.accept(true);
                textBox.setTextAndBounce("And now [GOLD]the boat dodge!");
                skippedAfterOneClickOnScenario(true);
            }

            @Override
            void hide() {
                // Releases the pause taken at pattern start. Without it, entities would stay
                // frozen after the message.
                pauseEntities.accept(false);
                ftueLayer.hideTools();
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence(false) {

            @Override
            void show() {
                // After a 0.4 second delay nextSequence runs, so this step needs no input from the
                // player.
                addAction(Actions.delay(0.4f, Actions.run(ftueLayer::nextSequence)));
            }
        });

    }

    private static void firstParrot(FTUEResizable ftueLayer, Consumer<Boolean> pauseEntities) {
        TextBox textBox = ftueLayer.textBox;

        ftueLayer.addSequence(new BaseFTUESequence(false) {
            @Override
            void show() {
                ftueLayer.showLayer();
            }

            @Override
            public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> spawnCanonBalls, boolean isDay, int number, Difficulty difficulty) {
                ftueLayer.showTools();
                pauseEntities.accept(true);

                textBox.setTextAndBounce("Finally,\nthe [GOLD]parrot pop!");
                skippedAfterOneClickOnScenario(true);
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence() {
                               @Override
                               void show() {
                                   textBox.setTextAndBounce("When you see a parrot, [GOLD]make him travel as far as possible!");
                               }

                               @Override
                               void hide() {
                                   ftueLayer.hideTools();
                                   pauseEntities.accept(false);
                               }
                           }
        );

        ftueLayer.addSequence(new BaseFTUESequence(false){
            @Override
            void show() {
                addAction(Actions.delay(0.4f, Actions.run(ftueLayer::nextSequence)));
            }
        });
    }
}
