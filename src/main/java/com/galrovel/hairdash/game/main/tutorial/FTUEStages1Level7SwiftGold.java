/*
 * Builds the level 7 tutorial about pirates that drop gold after a special move, using hard-coded
 * English texts with libGDX [GOLD] colour markup. The flow: wait for the pattern, show three
 * texts, let the player kill five enemies, pause briefly, show a combo warning, then auto-advance
 * after a short delay. Pausing and resuming goes through pauseEntities, and the layer is wrapped
 * in a controller exactly as in the level 1 tutorial.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.TutorialStage;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

final class FTUEStages1Level7SwiftGold {

	static FTUEController stage1Level7SwiftGold(Consumer<Boolean> pauseEntities) {
		FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);
		// All sequences are added before the layer is registered and the controller is built.
		firstSwifts(ftueLayer, pauseEntities);
		ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);
		FTUEController ftueController = new FTUEController(ftueLayer.getCurrentSequenceAdapter(), ftueLayer);
		ftueController.setShowPlayerInputHUD(false);
		ftueController.setShowPreEventCeremony(false);
		return ftueController;
	}

	private static void firstSwifts(FTUEResizable ftueLayer, Consumer<Boolean> pauseEntities) {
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
						  textBox.setTextAndBounce("Some pirates give gold after a [GOLD]special movement");
						  // Passes true to skippedAfterOneClickOnScenario after the intro text.
						  skippedAfterOneClickOnScenario(true);
					  }
				  }
		);
		ftueLayer.addSequence(new BaseFTUESequence() {
					  @Override
					  public void show() {

						  textBox.setTextAndBounce("Let's try one of these [GOLD]special move");
					  }
				  }
		);

		ftueLayer.addSequence(new BaseFTUESequence() {
					  @Override
					  public void show() {
						  textBox.setTextAndBounce("[GOLD]SLAP TIME");
					  }
				  }
		);

		ftueLayer.addSequence(new BaseFTUESequence() {
			// Counts down kills. The fifth kill makes it 0 and advances; later kills make it
			// negative, so the advance happens once.
			private int killedNB = 5;

			@Override
			public void show() {
				// Resumes play and hides the tools for the kill drill.
				pauseEntities.accept(false);
				ftueLayer.hideTools();
			}

			@Override
			public void onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
				killedNB--;
				if (killedNB == 0) {
					ftueLayer.nextSequence();
				}
			}
		});

		ftueLayer.addSequence(new BaseFTUESequence(false) {
					  @Override
					  void show() {
						  // Advances on its own after 0.4 seconds, giving a short gap before the
						  // next text.
						  addAction(Actions.delay(.4f, Actions.run(ftueLayer::nextSequence)));
					  }
				  }
		);

		ftueLayer.addSequence(new BaseFTUESequence(false) {
					  @Override
					  public void show() {
						  ftueLayer.showTools();
						  pauseEntities.accept(true);
						  textBox.setTextAndBounce("You can loose the slap combo. Try to [GOLD]Slap them in a row!");
						  // Sets the skip flag only after 0.5 seconds.
						  addAction(Actions.delay(.5f, Actions.run(()-> skippedAfterOneClickOnScenario(true))));
					  }

					  @Override
					  void hide() {
						  // Leaving the combo warning resumes entities and hides the tools.
						  pauseEntities.accept(false);
						  ftueLayer.hideTools();
					  }
				  }
		);
		ftueLayer.addSequence(new BaseFTUESequence(false) {
					  @Override
					  void show() {
						  // Final sequence: advances again after 0.4 seconds.
						  addAction(Actions.delay(.4f, Actions.run(ftueLayer::nextSequence)));
					  }
				  }
		);
	}

	private FTUEStages1Level7SwiftGold() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
