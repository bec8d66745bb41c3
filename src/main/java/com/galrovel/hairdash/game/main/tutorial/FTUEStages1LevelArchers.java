/*
 * Builds the tutorial flows for three levels that teach the knife-throwing enemy. Each builder
 * creates an FTUEResizable layer and queues sequences that react to game events such as an enemy
 * coming in range, a knife's last chance, hits and kills. A sequence moves on with nextSequence or
 * by calling skippedAfterOneClickOnScenario(true). Every sequence that pauses through the shared
 * pauseEntities callback is later released with false in a hide or a callback. Each layer is then
 * registered with TutorialStage and handed to an FTUEController with the player input HUD and
 * pre-event ceremony turned off.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.game.main.TutorialStage;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

final class FTUEStages1LevelArchers {
    private FTUEStages1LevelArchers() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    static FTUEController stage1Level3(Consumer<Boolean> pauseEntities){
        FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);
        TextBox textBox = ftueLayer.textBox;

        // Each sequence's distance is multiplied by four before it is tested against a threshold.
        // For example, 155 becomes 620 and passes here, while 156 becomes 624 and is ignored.
        ftueLayer.addSequence(new BaseFTUESequence(false) {
            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
                distance = distance * 4;
                if (distance > 620) {
                    return;
                }
                ftueLayer.showTools();
                pauseEntities.accept(true);
                textBox.setTextAndBounce("Meet the knife thrower! \n[GOLD]She attacks from afar.");
                // The selection zone sits to the right of centre. With a layer width of 1920, diff
                // is 960 + 576 - 100 = 1436, and x is 1436 - 120 + 170 = 1486.
                float diff = ftueLayer.getWidth() / 2 + 576 - 100;
                float x = diff - 120 + 170;
                ftueLayer.selectZone(x, 390, 240, 320, Color.RED);
                skippedAfterOneClickOnScenario(true);
            }
            @Override
            void hide() {
                // Removes the info that the zone selection put up before the knife sequence takes
                // over.
                ftueLayer.hideInfo();
                pauseEntities.accept(false);
            }
        });


        ftueLayer.addSequence(new BaseFTUESequence(false) {
            @Override
            public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {
                ftueLayer.showInfo();
                ftueLayer.background.hide();
                pauseEntities.accept(true);
                textBox.setText("You need to move to dodge the knife.\n[GOLD]Move by attacking the enemy.");
                textBox.setXAnchor(20);

                BitmapFontWrap font = FontManager.getInstance().get("changa_bold_outline_140.fnt");
                ScalableLabel tap = new ScalableLabel("TAP!", font, font.getSize()).color(ColorConstants.FONT_YELLOW_1);
                Actor actor = ftueLayer.rightZoneTransition();
                addActor(actor);
                addActor(tap);
                Layouts.center(tap, actor);

                // prepareBouncyGrow runs before the grow-and-squeeze action, which loops with the
                // arguments 1.2 and 1.0.
                ActionBuilders.prepareBouncyGrow(tap);
                tap.addAction(ActionBuilders.bouncyGrowAndPeriodicSqueeze(1.2f, 1.0f));
            }

            @Override
            void hide() {

                pauseEntities.accept(false);
            }

            @Override
            public void onEnemyHit(Enemy enemy, boolean killedTheEnemy) {
                ftueLayer.nextSequence();
                ftueLayer.hideSelectionAction();
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            public void show() {
                // A 0.1 second delay runs before pausing and showing the message, instead of doing
                // both at once on show.
                ftueLayer.addAction(Actions.delay(0.1f, Actions.run(() -> {
                    pauseEntities.accept(true);
                    textBox.setTextAndBounce("Congratulations! Try to finish the level.");
                })));
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            public void show() {
                textBox.setTextAndBounce("Remember to [GOLD]dodge the knives.");
            }

            // This hide also releases the pause taken by the previous sequence, which overrides no
            // hide of its own.
            @Override
            void hide() {
                ftueLayer.hideTools();
                pauseEntities.accept(false);
            }
        });

        ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);
        FTUEController ftueController = new FTUEController(ftueLayer.getCurrentSequenceAdapter(), ftueLayer);
        // The same two flags are turned off for every level in this class.
        ftueController.setShowPlayerInputHUD(false);
        ftueController.setShowPreEventCeremony(false);
        return ftueController;
    }

    /**
     * No sequences are added, so the adapter comes from a layer with an empty list. Even so, the
     * layer is registered and the controller set up like the others.
     */
    static FTUEController stage1Level4(Consumer<Boolean> pauseEntities){
        FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);

        //Nothing todo for this lvl.

        ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);
        FTUEController ftueController = new FTUEController(ftueLayer.getCurrentSequenceAdapter(), ftueLayer);
        ftueController.setShowPlayerInputHUD(false);
        ftueController.setShowPreEventCeremony(false);
        return ftueController;
    }

    static FTUEController stage1Level5(Consumer<Boolean> pauseEntities){
        FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);
        // This is only read by the second sequence, which places the zone at y = 400.
        float firstY = 360;
        TextBox textBox = ftueLayer.textBox;

        ftueLayer.addSequence(new BaseFTUESequence(false) {
            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
                // The threshold is 576, so raw distances up to 144 trigger the sequence. The tools
                // shown here stay visible into the next sequence because this hide only unpauses.
                distance = distance * 4;
                if (distance > 576) {
                    return;
                }

                ftueLayer.showTools();
                pauseEntities.accept(true);
                textBox.setTextAndBounce("Knive throwers are deadly when [GOLD]combined with other enemies.");
                skippedAfterOneClickOnScenario(true);
            }
            @Override
            void hide() {
                pauseEntities.accept(false);
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence(false) {
            @Override
            public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
                distance = distance * 4;
                // The threshold is 456, so raw distances up to 114 trigger the sequence, closer
                // than the first one.
                if (distance > 456) {
                    return;
                }
                pauseEntities.accept(true);
                textBox.setTextAndBounce("Barrels don't recoil when you attack them.\n[GOLD]They are very dangerous combined with knife throwers.");

                // x works out to width / 2 + 356. With a width of 1920 that is 1316, which is 170
                // left of the zone used in stage1Level3.
                float diff = ftueLayer.getWidth()/ 2 + 576 - 100;
                float x = diff - 120;
                ftueLayer.selectZone(x, firstY+ 40, 240, 320, Color.RED);
                skippedAfterOneClickOnScenario(true);
            }
            @Override
            void hide() {
                ftueLayer.hideInfo();
                ftueLayer.hideSelectionAction();
                pauseEntities.accept(false);
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence(false) {

            // shown stops later knife events in this sequence from building the overlay again.
            // nbHit is the number shown on the label, and enemyKilled counts the archer and shield
            // kills still needed.
            private boolean shown;
            private int nbHit = 4;
            private int enemyKilled = 2;

            @Override
            public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {
                if (shown) {
                    return;
                }
                ftueLayer.showTools();
                ftueLayer.background.hide();
                textBox.setText("Now is the time!\n[GOLD]Attack the barrel as fast as possible and defeat the knife thrower!");
                textBox.setXAnchor(20);

                shown = true;
                pauseEntities.accept(true);

                // The callback given to rightZoneTransition releases the pause taken just above,
                // because this sequence has no hide override.
                Actor rightZone = ftueLayer.rightZoneTransition(() -> {
                    pauseEntities.accept(false);
                });

                Label hp = UIS.boldOutlineText140(nbHit + "", Color.WHITE);
                // The forever run action rereads nbHit and recentres the label on rightZone every
                // time it acts, so the label follows the count without any other update.
                hp.addAction(Actions.forever( Actions.run( () -> {
                    hp.setText(nbHit + "");
                    Layouts.center(hp, rightZone);
                })));
                addActor(hp);

                addActor(rightZone);
            }

            @Override
            public void onEnemyHit(Enemy enemy, boolean killedTheEnemy) {
                ftueLayer.textBox.hide();
                // Math.max stops the count at zero. Starting from 4, hits show 3, 2, 1, 0, and any
                // further hits keep it at 0.
                nbHit = Math.max(0, nbHit-1);
            }

            @Override
            public void onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
                // Only ARCHER and SHIELD kills count toward advancing. Other kills are ignored.
                if(enemy != Quest.EnemyMessage.ARCHER && enemy != Quest.EnemyMessage.SHIELD){
                    return;
                }

                enemyKilled--;
                // The check is for equality, so only the second counted kill advances. A third
                // kill brings the count to -1 and does nothing.
                if(enemyKilled == 0){
                    ftueLayer.hideSelectionAction();
                    ftueLayer.hideInfo();
                    ftueLayer.nextSequence();
                }
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence(false){
            @Override
            void show() {
                pauseEntities.accept(true);

                ftueLayer.showTools();
                ftueLayer.background.hide();
                // Resets the anchor moved to 20 by the previous sequence so the message is placed
                // normally again.
                ftueLayer.setTextBoxToDefaultAnchor();

                textBox.setTextAndBounce("Congratulations!\nRemember, [GOLD]movement is key against knife throwers.");
                // skippedAfterOneClickOnScenario(true) runs 0.3 seconds later through an action on
                // the text box, not at once.
                textBox.addAction(Actions.delay(0.3f, Actions.run(()-> skippedAfterOneClickOnScenario(true))));

            }

            @Override
            void hide() {
                ftueLayer.hideInfo();
                pauseEntities.accept(false);
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence(false) {
            // counter counts kills of every enemy type. From the eighth kill onward, each kill
            // calls nextSequence.
            private int counter;

            @Override
            void show() {
                ftueLayer.hideTools();
            }

            @Override
            public void onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
                counter ++;
                if(counter >= 8) ftueLayer.nextSequence();
            }
        });

        ftueLayer.addSequence(new BaseFTUESequence(false) {
            @Override
            void show() {
                ftueLayer.showTools();
                ftueLayer.hideInfo();

                // The info is hidden first and shown again after one second, together with the
                // pause and the message.
                ftueLayer.addAction(Actions.delay(1, Actions.run(() -> {
                    ftueLayer.showInfo();
                    pauseEntities.accept(true);
                    textBox.setTextAndBounce("This situation is tougher! Try to beat them!\nRemember to [GOLD]use enemies to move and dodge knives.");
                    textBox.addAction(Actions.delay(0.3f, Actions.run(()-> skippedAfterOneClickOnScenario(true))));
                })));
            }

            @Override
            void hide() {
                ftueLayer.hideTools();
                pauseEntities.accept(false);
            }
        });


        ServiceProvider.get(TutorialStage.class).addResizable(ftueLayer);
        // The controller is set up the same way as for levels 3 and 4.
        FTUEController ftueController = new FTUEController(ftueLayer.getCurrentSequenceAdapter(), ftueLayer);
        ftueController.setShowPlayerInputHUD(false);
        ftueController.setShowPreEventCeremony(false);
        return ftueController;
    }
}
