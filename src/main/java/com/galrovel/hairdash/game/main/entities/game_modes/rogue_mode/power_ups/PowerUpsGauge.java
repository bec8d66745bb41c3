/*
 * Builds the end-of-run power-ups panel: a header, a reward row, an XP bar with a chest icon, and
 * a level label. Reveals each part in order through a chain of CompletionBarrierAction locks. Each
 * reward actor stamps in only after the one before it is done, adds its value as XP to the shared
 * RogueLevelManager, and advances the bar. On a level-up it updates the label and opens a
 * LevelUpScreen, and the chain waits until that screen's callback runs. finishedBarrier is hit
 * after the last reward, or at once if there are none.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpScreen;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.RogueLevelManager;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.ui.CustomNinePatchDrawable;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Iterator;

class PowerUpsGauge extends Stack {

    /**
     * startShow gates the whole reveal, shakeRunnable runs on every stamp, and finishedBarrier is
     * hit exactly once, when all rewards are processed.
     */
    PowerUpsGauge(Array<PowerUpsRewardsBuilder.RewardData> rewardDatas, ProfileManager profileManager, PlayerViewActor viewActor, Runnable shakeRunnable, CompletionBarrierAction startShow, CompletionBarrierAction finishedBarrier) {


        RogueLevelManager rogueLevelManager = profileManager.getRogueLevelManager();
        RogueLevelManager.RogueLevelBounds currentLevelBounds = rogueLevelManager.getCurrentLevelBounds();
        int currentXp = rogueLevelManager.getCurrentXp();

        final BitmapFontWrap font = FontManager.getInstance().get("changa_bold_50.fnt");
        ScalableLabel powerUpsHeader = new ScalableLabel("Power Ups", font, font.getSize());
        powerUpsHeader.setColor(UIS.ORANGE_LABEL_COLOR);

        // The bar covers only the current level's XP bounds, so it is re-ranged after each
        // level-up rather than showing total XP.
        ProgressBar bar = UIS.greenBar(currentLevelBounds.getMinXp(), currentLevelBounds.getMaxXp(), 0, Interpolation.pow2Out);
        bar.setHeight(100f);
        bar.setValue(currentXp);
        bar.setAnimateDuration(0.15f);

        CustomLabel levelHeader = UIS.semiBoldText60("Level ", UIS.BEIGE_LABEL_COLOR);
        // A slightly lighter copy of the beige colour, used for the level number and later passed
        // to the blink-and-jump effect on level-up.
        Color color = new Color(UIS.BEIGE_LABEL_COLOR);
        ColorUtils.lighter(color, 0.05f);
        CustomLabel levelLabel = UIS.semiBoldText60(String.valueOf(rogueLevelManager.getCurrentLevel()), color);
        levelLabel.setColorSupplier(() -> levelLabel.getStyle().fontColor);
        Actor miniChest = Layouts.scaleSize(Layouts.actor(ServiceProvider.get(HDSkin.class), "Hd/UI/Chest/luckybox_diamond"), 0.35f);
        HorizontalGroup levelGroup = new HorizontalGroup();
        levelGroup.addActor(levelHeader);
        levelGroup.addActor(levelLabel);

        Table powerUpsGroup = new Table();

        Table gaugeGroup = new Table();
        gaugeGroup.add(bar).growX().padRight(15);
        gaugeGroup.add(miniChest);

        VerticalGroup layout = new VerticalGroup();
        layout.space(15).grow();
        layout.addActor(Layouts.container(powerUpsHeader).padBottom(10));
        layout.addActor(Layouts.container(powerUpsGroup).height(180f));
        layout.addActor(Layouts.container(gaugeGroup).width(800f).fillX().padTop(-20f));
        layout.addActor(Layouts.container(levelGroup).padTop(-15f));

        add(layout);

        CompletionBarrierAction powerUpsHeaderAppeared = new CompletionBarrierAction(1);
        CompletionBarrierAction barAppeared = new CompletionBarrierAction(1);

        powerUpsHeader.setTransform(true);
        ActionBuilders.prepareStamp(powerUpsHeader, 1.5f);
        // The header waits for startShow, then stamps in, shakes, and releases
        // powerUpsHeaderAppeared so the gauge can follow.
        powerUpsHeader.addAction(Actions.sequence(startShow.lock(), ActionBuilders.stamp(() -> {
            shakeRunnable.run();
            powerUpsHeaderAppeared.hit();
        })));

        // The gauge starts fully transparent and stays hidden until the header has appeared;
        // barAppeared comes after its slide in the sequence.
        gaugeGroup.getColor().a = 0;
        gaugeGroup.addAction(Actions.sequence(powerUpsHeaderAppeared.lock(), ActionBuilders.slide(gaugeGroup, 0, 50), barAppeared));

        levelGroup.getColor().a = 0;
        // The level row and the rewards both lock on barAppeared, so they start together once the
        // gauge is in place.
        levelGroup.addAction(Actions.sequence(barAppeared.lock(), ActionBuilders.slide(levelGroup, 0, 50)));


        powerUpsGroup.addAction(Actions.sequence(barAppeared.lock(), Actions.delay(0.2f), Actions.run(() -> {
            // The first barrier is hit at once, so the first reward does not wait; each later
            // reward locks on the barrier of the reward before it.
            CompletionBarrierAction previousPowerUpOver = new CompletionBarrierAction(1);
            previousPowerUpOver.hit();

            // With no rewards nothing waits on the chain, so finishedBarrier is hit here. This
            // also keeps the division by size below from ever seeing zero.
            if (rewardDatas.size == 0) {
                finishedBarrier.hit();
                return;
            }

            int i = 0;
            for (PowerUpsRewardsBuilder.RewardData rewardData : rewardDatas) {

                // i is incremented first, so it is 1-based; the last reward gets i equal to
                // rewardDatas.size.
                i++;

                Actor actor = rewardData.asActor();
                actor.getColor().a = 0;
                Cell<Container<Actor>> cell = powerUpsGroup.add(Layouts.container(actor));
                // The row shares 700 units of width among the rewards using integer division; for
                // example, 3 rewards get a max of 233 each.
                cell.minWidth(0).maxWidth(700 / rewardDatas.size);

                CompletionBarrierAction thisActorBarrier = new CompletionBarrierAction(1);

                ActionBuilders.prepareStamp(actor, 1.5f);

                final int finalI = i;
                actor.addAction(Actions.sequence(previousPowerUpOver.lock(), ActionBuilders.stamp(() -> {
                    shakeRunnable.run();
                    // addXp returns whether this reward pushed the player past the level bound;
                    // the bar then moves to the new XP value.
                    boolean levelledUp = rogueLevelManager.addXp(rewardData.getValue());
                    bar.setValue(rogueLevelManager.getCurrentXp());
                    ((CustomNinePatchDrawable) bar.getStyle().knob).flash(true);
                    ((CustomNinePatchDrawable) bar.getStyle().knobBefore).flash(true);
                    // After 0.15 s, which matches the bar's animate duration, the knob flash is
                    // switched off and the chain continues.
                    actor.addAction(Actions.sequence(Actions.delay(0.15f), Actions.run(() -> {
                        ((CustomNinePatchDrawable) bar.getStyle().knob).flash(false);
                        ((CustomNinePatchDrawable) bar.getStyle().knobBefore).flash(false);
                        if (!levelledUp) {
                            thisActorBarrier.hit();

                            // Only the last reward (finalI 3 of 3, say) hits finishedBarrier;
                            // earlier ones release only their own barrier.
                            if (finalI >= rewardDatas.size)
                                finishedBarrier.hit();
                        } else {
                            // On a level-up the chain stalls here until the LevelUpScreen's first
                            // callback runs, so later rewards add XP within the new level's range.
                            levelLabel.setText(String.valueOf(rogueLevelManager.getCurrentLevel()));
                            levelLabel.addAction(Actions.sequence(ActionBuilders.blinkAndJump(color), Actions.run(() -> {
                                LevelUpScreen levelUpScreen = new LevelUpScreen(() -> {
                                    RogueLevelManager.RogueLevelBounds levelBounds = rogueLevelManager.getCurrentLevelBounds();
                                    // The bar takes the new level's bounds only now, after the
                                    // screen is dismissed, before the next reward is released.
                                    bar.setRange(levelBounds.getMinXp(), levelBounds.getMaxXp());
                                    thisActorBarrier.hit();
                                    if (finalI >= rewardDatas.size)
                                        finishedBarrier.hit();
                                }, part -> {
                                    // Runs when a part is chosen on the level-up screen: it
                                    // records the equip, then swaps the part into a copy of the
                                    // player's skin.
                                    ServiceProvider.get(AnalyticsManager.class).onEquipmentEquipped(part.getID(), part.getPartType().getTypeAsName(), part.getName());
                                    SkinComposite skinComposite = viewActor.getSkinCompositeCopy();
                                    Array<BaseCustomizationElement> parts = skinComposite.getPartsCopy();
                                    Iterator<BaseCustomizationElement> iterator = parts.iterator();
                                    while (iterator.hasNext()){
                                        BaseCustomizationElement next = iterator.next();
                                        // Only the first part of the same type is removed because
                                        // of the break; the new part is then appended in its
                                        // place.
                                        if (next.getPartType()== part.getPartType()) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                    parts.add(part);

                                    viewActor.replaceComposite(SkinComposite.of(skinComposite.getTracked(), parts.toArray(BaseCustomizationElement.class)));
                                    System.out.println("composite replaced");
                                }, 1, profileManager);
                                ServiceProvider.get(LowResolutionStage.class).addResizable(levelUpScreen);

                            })));
                        }
                    })));
                }, 0.05f)));
                // Chains the next reward to this one's barrier.
                previousPowerUpOver = thisActorBarrier;
            }
        })));

    }


}
