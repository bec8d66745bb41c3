/*
 * Builds the shop tutorial as ten queued steps on one overlay layer, registers the layer with the
 * tutorial stage and returns a controller that follows its running step. The first and third steps
 * hide the overlay's tools and wait for the pre-shop and shop screen callbacks. Each callback
 * shows the layer and, after a one-second delay, puts up text. The second step highlights the
 * claim button and forwards clicks on it to the pre-shop screen's stage. The remaining steps each
 * highlight one shop region and explain it.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.TutorialStage;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class FTUERogue {
    static FTUEController shopTutorial(Consumer<Boolean> pauseEntities) {
        final FTUEResizable ftueLayer = new FTUEResizable(pauseEntities);
        final TextBox textBox = ftueLayer.textBox;

        ftueLayer.addSequence(new BaseFTUESequence(false) {
            @Override
            void show() {
                ftueLayer.hideTools();
            }

            @Override
            public void onPreShopScreen(Actor actor) {
                // Stored so the next step can route its click zone to this actor's stage.
                ftueLayer.actorsBundle.put("preshop", actor);

                ftueLayer.showLayer();
                // The text appears one second after the screen is reported. The layer is already
                // visible and touchable by then.
                ftueLayer.addAction(Actions.delay(1, Actions.run(() -> {
                    ftueLayer.textBox.setVisible(true);
                    // Anchored low for the pre-shop screen; the shop step later moves it back to
                    // the default top spot.
                    textBox.setYAnchor(-10);
                    textBox.setTextAndBounce("On this screen, you can [GOLD]claim the gold[] you've earned during the stage!");
                    skippedAfterOneClickOnScenario(true);
                })));
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence(false) {

            @Override
            void show() {
                textBox.setTextAndBounce("Click on this button to claim the gold you earned!");
                // Offsets are measured from the layer centre. On a 1920x1080 layer the box spans x
                // 1010 to 1340 and y 275 to 440.
                ftueLayer.selectZone(ftueLayer.getWidth() / 2 + 50, ftueLayer.getHeight() / 2 -265, 330, 165, Color.YELLOW);
                // Uses the same bounds as the highlight. Touches go to the pre-shop actor's stage,
                // so this step relies on the first step having stored that actor under "preshop".
                addActor(ftueLayer.createDirectClickZone(ftueLayer.getWidth() / 2 + 50, ftueLayer.getHeight() / 2 -265, 330, 165, () -> {
                    // Hides the highlight outright; later steps bring it back through selectZone.
                    ftueLayer.selection.setVisible(false);
                    // Advances straight from the click zone, since the touch on the underlying
                    // button is taken by this zone.
                    ftueLayer.nextSequence();
                },  ftueLayer.actorsBundle.get("preshop").getStage()));
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence(false) {
            @Override
            void show() {
                ftueLayer.hideTools();
            }

            @Override
            public void onShopScreen() {
                ftueLayer.showLayer();
                ftueLayer.addAction(Actions.delay(1, Actions.run(() -> {
                    ftueLayer.textBox.setVisible(true);
                    ftueLayer.setTextBoxToDefaultAnchor();
                    textBox.setTextAndBounce("This is the [GOLD]shop[]!\n" +
                            "Here you can [GOLD]spend the gold[] you earned to buy [GOLD]powerful powers[].");

                    skippedAfterOneClickOnScenario(true);
                })));
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                // Same centre-relative scheme: on a 1920x1080 layer this box starts at x 1500, y
                // 870 and is 300 by 90.
                ftueLayer.selectZone(ftueLayer.getWidth() /2+540, ftueLayer.getHeight()/2 + 330, 300, 90, Color.YELLOW);
                textBox.setTextAndBounce("This is your [GOLD]gold[].");
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                ftueLayer.selectZone(ftueLayer.getWidth() /2-750, ftueLayer.getHeight()/2 - 360, 1500, 550, Color.YELLOW);
                textBox.setTextAndBounce("These are the [GOLD]powers[] you can buy.\n" +
                        "There are 3 [GOLD]types[] of powers.");
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                ftueLayer.selectZone(ftueLayer.getWidth() /2-630, ftueLayer.getHeight()/2 + 45, 250, 80, Color.YELLOW);
                textBox.setTextAndBounce("[GOLD]Active[] powers can be used during stages to help you in hard situations. Their [GOLD]number of uses[] is limited but you can restock them in the shop.");
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                ftueLayer.selectZone(ftueLayer.getWidth() /2-340, ftueLayer.getHeight()/2 + 45, 270, 80, Color.YELLOW);
                textBox.setTextAndBounce("[GOLD]Passive[] powers grant you special, powerful abilities that " +
                                "activate automatically. They can be [GOLD]levelled up[] and become more powerful.");
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                ftueLayer.selectZone(ftueLayer.getWidth() /2+27, ftueLayer.getHeight()/2 + 40, 250, 80, Color.YELLOW);
                textBox.setTextAndBounce("[GOLD]One round[] powers are especially powerful but only last one round. They are usually more expensive but can change the tide of the game.");
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                // Only x is centre-relative here; y stays 130 from the bottom whatever the height.
                ftueLayer.selectZone(ftueLayer.getWidth() /2-830, 130, 300, 150, Color.YELLOW);
                textBox.setTextAndBounce("You can [GOLD]refresh[] the shop using gems. " +
                        "\nHint : buying the first two items will [GOLD]automatically refresh[] the shop for free.");
            }
        });
        ftueLayer.addSequence(new BaseFTUESequence() {
            @Override
            void show() {
                // The final step shows text only. When it advances, the queue is empty and the
                // layer removes itself.
                ftueLayer.selection.setVisible(false);
                textBox.setTextAndBounce("That's it for the shop! Final tip, [GOLD]you can tap on any power icon[]" +
                        " to get a description about it. \n[GOLD]Have fun!");
            }
        });

        // The layer is handed to the tutorial stage, which takes care of adding and sizing it
        // there.
        ServiceProvider.get(TutorialStage.class)
                .addResizable(ftueLayer);


        // The adapter only ever holds the running step, so the controller follows the tutorial as
        // it advances.
        FTUEController ftueController = new FTUEController(ftueLayer.getCurrentSequenceAdapter(), ftueLayer);
        ftueController.setShowPlayerInputHUD(false);
        ftueController.setShowPreEventCeremony(false);
        return ftueController;
    }
}
