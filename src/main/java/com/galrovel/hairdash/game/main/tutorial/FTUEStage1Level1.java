/*
 * Builds the scripted tutorial for the first level: one FTUEResizable layer is filled with a fixed
 * list of sequences and then wrapped in an FTUEController. The four private builders add their
 * sequences to the same layer in the order stage1Level1 calls them. They share the layer's
 * textBox, selection, background and floatBundle. Each sequence reacts to game callbacks (an enemy
 * coming in range, being hit or killed, a pattern starting), pauses or resumes entities through
 * the pauseEntities consumer, and moves on with ftueLayer.nextSequence. Several range checks
 * multiply the reported distance by four before comparing it with 576.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.TutorialStage;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.HollowActor;
import com.galrovel.hairdash.utilities.scene2d.HollowRectangleActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * Static holder for the first-level tutorial script; the private constructor below blocks
 * instantiation.
 */
final class FTUEStage1Level1 {
    static FTUEController stage1Level1(Consumer<Boolean> pauseEntities) {
        FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);
        // Keep the builder calls in this order. firstStandards writes enemyFirstX into floatBundle
        // before its own later sequence reads it, and each group's sequences are added after the
        // previous group's.
        firstStandards(ftueLayer, pauseEntities);
        firstMultipleHPs(pauseEntities, ftueLayer);
        firstAlternateHPs(pauseEntities, ftueLayer);
        congratulations(pauseEntities, ftueLayer);
        // The layer is registered with the tutorial stage only after every sequence has been
        // added.
        ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);
        // getCurrentSequenceAdapter is called only after all addSequence calls have run.
        FTUEController ftueController = new FTUEController(ftueLayer.getCurrentSequenceAdapter(), ftueLayer);
        // This tutorial hides the player input HUD and skips the pre-event ceremony.
        ftueController.setShowPlayerInputHUD(false);
        ftueController.setShowPreEventCeremony(false);
        return ftueController;
    }

    /**
     * Adds four sequences: a warning when a running enemy approaches, a follow-up text, a
     * three-hit drill that alternates right and left zones, and a timed gratification message.
     */
    private static void firstAlternateHPs(Consumer<Boolean> pauseEntities, FTUEResizable ftueLayer) {
        TextBox textBox = ftueLayer.textBox;
        I18NBundle bundle = TranslationManager.getTranslationBundle();
        ftueLayer.addSequence(new BaseFTUESequence() {
            // Set once a running enemy comes close. isSkippedAfterOneClickOnScenario returns this
            // flag, so it reports false until then.
            private boolean triggered;

            @Override
            public void show() {
                ftueLayer.setVisible(true);
                textBox.hide();
            }

            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
                // Scales the distance by four. A reported distance of 144 becomes 576 and passes
                // the check below; 145 becomes 580 and does not.
                distance *= 4;
                // The !triggered guard stops the background, pause and warning text from repeating
                // on later range callbacks.
                if (!triggered && distance <= 576) {
                    if (enemy.getState() == Enemy.EnemyState.RUNNING) {
                        ftueLayer.background.show();
                        triggered = true;
                        pauseEntities.accept(true);
                        textBox.setTextAndBounce(bundle.get("tutoWarningLabel"));
                    }
                }
            }

            @Override
            public boolean isSkippedAfterOneClickOnScenario() {
                return triggered;
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            public void show() {
                textBox.setTextAndBounce(bundle.get("tutoSwiftLabel"));
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence(false) {
            // Hits left in this drill. The switch reads the value after each decrement: 3→2 shows
            // the right zone, 2→1 shows the left zone, and 1→0 falls to default and ends the
            // sequence.
            private int hpNB = 3;
            private Actor currentZone;
            private boolean triggered;

            @Override
            public void show() {
                ftueLayer.background.hide();
                pauseEntities.accept(false);
            }

            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
                // Unlike the other range checks, this distance is not scaled and is compared
                // directly with 50.
                if (!triggered && distance <= 50) {
                    if (enemy.getState() == Enemy.EnemyState.RUNNING) {
                        // The actor is kept in currentZone so the hit handler can remove it before
                        // showing the next zone.
                        currentZone = ftueLayer.leftZoneTransition();
                        triggered = true;
                        pauseEntities.accept(true);
                        addActor(currentZone);
                    }
                }
            }

            @Override
            public void onEnemyHit(Enemy enemy, boolean killedTheEnemy) {
                // Math.max clamps at zero, so any hit after the third still lands in the default
                // branch.
                hpNB = Math.max(0, hpNB - 1);
                switch (hpNB) {
                    case 1:
                        currentZone.remove();
                        // Waits 0.2 seconds before pausing again and adding the next zone.
                        addAction(Actions.delay(.2f, Actions.run(() -> {
                            pauseEntities.accept(true);
                            currentZone = ftueLayer.leftZoneTransition();
                            addActor(currentZone);
                        })));
                        break;
                    case 2:
                        currentZone.remove();
                        addAction(Actions.delay(.2f, Actions.run(() -> {
                            pauseEntities.accept(true);
                            currentZone = ftueLayer.rightZoneTransition();
                            addActor(currentZone);
                        })));
                        break;
                    // Reached when hpNB is 0: hides the selection and advances.
                    default:
                        ftueLayer.hideSelectionAction();
                        ftueLayer.nextSequence();
                        break;
                }
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            public void show() {
                textBox.setTextAndBounce(bundle.get("tutoGratificationLabel"));
                // Moves to the next sequence automatically after 1.5 seconds while the entities
                // stay paused.
                addAction(Actions.delay(1.5f, Actions.run(ftueLayer::nextSequence)));
                pauseEntities.accept(true);
            }

            @Override
            void hide() {
                // Clearing actions drops the pending delayed advance if this sequence is left
                // before the 1.5 seconds pass.
                clearActions();
            }
        });

    }

    /**
     * Adds the closing sequences: two texts, then a drill that ends after two hits on the
     * highlighted right zone.
     */
    private static void congratulations(Consumer<Boolean> pauseEntities, FTUEResizable ftueLayer) {
        TextBox textBox = ftueLayer.textBox;
        I18NBundle bundle = TranslationManager.getTranslationBundle();
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            public void show() {
                ftueLayer.setVisible(true);
                textBox.setTextAndBounce(bundle.get("tutoReadinessLabel"));
            }

            @Override
            void hide() {
                clearActions();
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            public void show() {
                textBox.setTextAndBounce(bundle.get("tutoObjectiveLabel"));
            }

            @Override
            void hide() {
                // Leaving the objective text resumes the entities for the final drill.
                pauseEntities.accept(false);

            }
        });

        ftueLayer.addSequence(new BaseFTUESequence(false) {
            private HollowRectangleActor rightSelection;
            // Counts hits on the enemy; the drill ends when this reaches 2.
            private int hit;

            @Override
            public void show() {
                textBox.hide();
                ftueLayer.background.hide();
            }

            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
                distance *= 4;
                // The rightSelection == null check makes the setup run once. After the ×4 scaling,
                // any reported distance up to 144 triggers it.
                if (distance <= 576 && rightSelection == null) {
                    rightSelection = new HollowRectangleActor(8f, ServiceProvider.get(Skin.class));
                    ftueLayer.selectRightZone(rightSelection);
                    ftueLayer.addActor(rightSelection);
                    addActor(ftueLayer.leftZoneTransition());
                    // The click zone starts at the selection's right edge, at rightSelection's y,
                    // with the selection's width and height. Its runnable does nothing.
                    addActor(ftueLayer.createDirectClickZone(ftueLayer.selection.getRight(), rightSelection.getY(),
                            ftueLayer.selection.getWidth(), ftueLayer.selection.getHeight(), Utility.nullRunnable()));
                }
            }

            @Override
            public void onEnemyHit(Enemy enemy, boolean killedTheEnemy) {
                hit++;
                // Only the second hit ends the drill; the counter never equals 2 again after that.
                if (hit == 2) {
                    ftueLayer.hideSelectionAction();
                    rightSelection.clearActions();
                    // The highlight fades over one second and then removes itself from its parent.
                    rightSelection.addAction(Actions.sequence(Actions.fadeOut(1f), Actions.removeActor()));
                    // The next sequence starts after 0.4 seconds, while the fade is still running.
                    addAction(Actions.delay(.4f, Actions.run(ftueLayer::nextSequence)));
                }
            }
        });
    }

    /**
     * Adds the multi-HP lesson: highlight an attacking enemy, count three hits on the right zone,
     * then three on the left zone, then a "Well done" pause.
     */
    private static void firstMultipleHPs(Consumer<Boolean> pauseEntities, FTUEResizable ftueLayer) {
        HollowActor selection = ftueLayer.selection;
        TextBox textBox = ftueLayer.textBox;
        I18NBundle bundle = TranslationManager.getTranslationBundle();
        ftueLayer.addSequence(new BaseFTUESequence(false) {
            private boolean triggered;

            @Override
            public void show() {
                textBox.hide();
                pauseEntities.accept(false);
            }

            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
                distance *= 4;
                if (distance <= 576 && !triggered) {
                    // This check needs an ATTACKING enemy, where the alternate-HP lesson waits for
                    // RUNNING.
                    if (enemy.getState() == Enemy.EnemyState.ATTACKING) {
                        triggered = true;
                        textBox.setTextAndBounce(bundle.get("tutoMultipleHP"));
                        pauseEntities.accept(true);
                        // The x position uses the scaled distance. With a width of 1280 and a
                        // scaled distance of 400, xCenter = 640 + 400 + 64 = 1104 and firstX =
                        // 984.
                        float xCenter = getWidth() / 2 + distance + 64;
                        float firstX = xCenter - 120;
                        float firstY = 300f + 60f;
                        selection.clearActions();
                        // Highlights a 200×200 red zone at y 300 starting from firstX.
                        ftueLayer.selectZone(firstX, 300f, 200, 200, Color.RED);
                        skippedAfterOneClickOnScenario(true);
                    }
                }
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence(false) {
            // Remaining hits shown in the label; it counts down from 3 to 0.
            private int nbHit = 3;

            @Override
            public void show() {
                textBox.setTextAndBounce(bundle.get("tutoAttackMultipleHPLabel"));
                Actor rightZone = ftueLayer.rightZoneTransition();
                pauseEntities.accept(false);
                Label hp = UIS.boldOutlineText140(nbHit + "", Color.WHITE);
                // The forever action re-reads nbHit and re-centres the label on the right zone
                // every time it runs, so the label follows the counter without explicit updates.
                hp.addAction(Actions.forever(Actions.run(() -> {
                    hp.setText(nbHit + "");
                    Layouts.center(hp, rightZone);
                })));
                addActor(hp);
                addActor(rightZone);
            }

            @Override
            public void onEnemyHit(Enemy enemy, boolean killedTheEnemy) {
                // Clamped at zero, so the advance below happens on the third hit only.
                nbHit = Math.max(0, nbHit - 1);
                if (nbHit == 0) {
                    ftueLayer.hideSelectionAction();
                    textBox.hide();
                    ftueLayer.nextSequence();
                }
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence(false) {
            private int nbHit = 3;
            // Ensures the left-zone prompt and label are created only once, even though range
            // callbacks keep arriving.
            private boolean oneTime;

            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
                distance *= 4;
                if (distance <= 576) {
                    if (!oneTime && enemy.getState() == Enemy.EnemyState.ATTACKING) {
                        oneTime = true;
                        textBox.setTextAndBounce(bundle.get("tutoAttackLeftMultipleHPLabel"));

                        Actor leftZone = ftueLayer.leftZoneTransition();
                        // Entities are resumed here, at the moment the prompt appears, rather than
                        // paused.
                        pauseEntities.accept(false);
                        Label hp = UIS.boldOutlineText140(nbHit + "", Color.WHITE);
                        // Same self-refreshing label as the right-zone drill, centred on the left
                        // zone.
                        hp.addAction(Actions.forever(Actions.run(() -> {
                            hp.setText(nbHit + "");
                            Layouts.center(hp, leftZone);
                        })));
                        addActor(hp);
                        addActor(leftZone);
                    }
                }
            }

            @Override
            public void onEnemyHit(Enemy enemy, boolean killedTheEnemy) {
                nbHit = Math.max(0, nbHit - 1);
                if (nbHit == 0) {
                    // Here the sequence advances before the selection is hidden, the reverse order
                    // of the right-zone drill.
                    ftueLayer.nextSequence();
                    ftueLayer.hideSelectionAction();
                }
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence() {

            @Override
            public void show() {
                // Shows a fixed English string rather than a bundle key.
                textBox.setTextAndBounce("Well done");
                pauseEntities.accept(true);
            }

            @Override
            void hide() {
                // Resumes entities when leaving the message.
                pauseEntities.accept(false);
            }
        });
    }

    /**
     * Adds the opening lesson: welcome text, danger text, the first enemy highlighted, its red HP
     * bar highlighted, one hit on the right zone, then a gratification text on the kill. firstY is
     * shared by both highlights.
     */
    private static void firstStandards(FTUEResizable ftueLayer, Consumer<Boolean> pauseEntities) {
        float firstY = 360f;
        HollowActor selection = ftueLayer.selection;
        TextBox textBox = ftueLayer.textBox;
        I18NBundle bundle = TranslationManager.getTranslationBundle();
        ObjectMap<String, Float> floatBundle = ftueLayer.floatBundle;
        // Waits for the pattern to start before showing any text.
        ftueLayer.addSequence(new BaseFTUESequence(false) {
            @Override
            void show() {
                // Shows the whole layer as soon as this sequence is shown.
                ftueLayer.showLayer();
            }

            @Override
            public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> spawnCanonBalls, boolean isDay, int number, Difficulty difficulty) {
                ftueLayer.showTools();
                pauseEntities.accept(true);
                textBox.setTextAndBounce(bundle.get("tutoWelcomeLabel"));
                // Passes true to skippedAfterOneClickOnScenario once the welcome text is up.
                skippedAfterOneClickOnScenario(true);
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            public void show() {
                textBox.setTextAndBounce(bundle.get("tutoDangerLabel"));
            }

            @Override
            void hide() {
                // Leaving the danger text hides the tools and resumes the entities.
                ftueLayer.hideTools();
                pauseEntities.accept(false);

            }
        });
        ftueLayer.addSequence(new BaseFTUESequence(false) {
            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
                // Scaled by four, so reported distances up to 144 pass.
                distance *= 4;
                // There is no guard flag here, so every in-range callback while this sequence is
                // current repeats the pause, the text and the highlight.
                if (distance <= 576) {
                    ftueLayer.showTools();
                    pauseEntities.accept(true);
                    textBox.setTextAndBounce(bundle.get("tutoFirstEnemyLabel"));
                    // Uses the constant 576 instead of the distance. With a width of 1280, xCenter
                    // = 640 + 576 + 50 = 1266 and firstX = 1146.
                    float xCenter = ftueLayer.getWidth() / 2 + 576 + 50;
                    float firstX = xCenter - 120f;
                    // Stored for the next sequence, which highlights the HP bar at the same x.
                    floatBundle.put("enemyFirstX", firstX);
                    ftueLayer.selectZone(firstX, firstY + 40f, 240, 320, Color.RED);
                    skippedAfterOneClickOnScenario(true);
                }
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            public void show() {
                pauseEntities.accept(true);
                // Unboxing a missing value would throw NullPointerException, so this sequence must
                // come after the one that stores enemyFirstX.
                float firstX = floatBundle.get("enemyFirstX");
                textBox.setTextAndBounce(bundle.get("tutoRedHPLabel"));
                selection.clearActions();
                selection.setColor(Color.RED);
                // Same x and y as the enemy highlight, but 60 high instead of 320, so only the HP
                // bar area is framed.
                ftueLayer.selectZone(firstX, firstY + 40f, 240, 60, Color.RED);
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence(false) {

            @Override
            public void show() {
                textBox.setTextAndBounce(bundle.get("tutoHowToAttackLabel"));
                ftueLayer.background.hide();
                // The callback passed to the right-zone transition resumes the entities.
                Actor zone = ftueLayer.rightZoneTransition(() -> {
                    pauseEntities.accept(false);
                });
                addActor(zone);
            }

            @Override
            public void onEnemyHit(Enemy enemy, boolean killedTheEnemy) {
                // Advances on the first hit, whether or not the hit killed the enemy.
                ftueLayer.nextSequence();
                ftueLayer.hideSelectionAction();
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            public void onEnemyKilled(Quest.EnemyMessage enemy, float distance) {
                textBox.setTextAndBounce(bundle.get("tutoGratificationLabel"));
                pauseEntities.accept(true);
                ftueLayer.background.hide();
            }
        });

    }

    /**
     * Throws to prevent instances.
     */
    private FTUEStage1Level1() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
