/*
 * Builds the end-of-round popup for the rogue mode: a stage sub-header, the character preview with
 * its title, the score and best score, a ladder section, and a rewards section with coins, a
 * power-ups gauge and the final buttons. createScreen makes a chain of one-hit
 * CompletionBarrierAction objects and hands each builder the barrier it waits on and the one it
 * completes, so the sections animate strictly one after another. The chain starts when the popup's
 * show animation hits frameAppearedBarrier, and the player's NEXT tap moves it from the ladder to
 * the rewards. A single Lock is shared by every tappable element, so only one tap handler runs at
 * a time.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.lords.CombatMusicAudioController;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.horde.HordeLadder;
import com.galrovel.hairdash.game.main.entities.horde.HordeRankingManager;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActorBuilder;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.IncrementalCounterHd;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class PowerUpsRewardsBuilder {
    /**
     * One reward the power-ups gauge can show: an icon actor plus an integer value.
     */
    public interface RewardData {
        Actor asActor();

        int getValue();
    }

    /**
     * Wires the barrier chain and lays out the popup. Order of barriers: frame appeared,
     * sub-header, character preview, performances, ladder appeared, switch to rewards (hit by the
     * NEXT button), rewards finished. The last one reveals the final buttons, the leaderboard
     * button and the left-pane tap target. rewardDatas is changed in place when coins were earned.
     */
    public static PopupResizable createScreen(SkinComposite skinComposite, BaseCustomizationElement attackFXSpawner, int stage, int score, int bestScore, Array<RewardData> rewardDatas, int coinsEarned, Runnable retry, Runnable home, Runnable leaderboards, ProfileManager profileManager, HordeRankingManager hordeRankingManager) {
        // Each barrier is created with a count of 1, so a single hit releases everything locked on
        // it.
        CompletionBarrierAction frameAppearedBarrier = new CompletionBarrierAction(1);

        CompletionBarrierAction subHeaderBarrier = new CompletionBarrierAction(1);
        CompletionBarrierAction characterPreviewAppearedBarrier = new CompletionBarrierAction(1);
        CompletionBarrierAction performancesSectionBarrier = new CompletionBarrierAction(1);
        CompletionBarrierAction ladderSectionBarrier = new CompletionBarrierAction(1);
        CompletionBarrierAction switchToRewardSectionBarrier = new CompletionBarrierAction(1);
        CompletionBarrierAction rewardSectionBarrier = new CompletionBarrierAction(1);

        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        Skin skin = ServiceProvider.get(Skin.class);

        // A tie counts as a new best: score 120 with bestScore 120 gives "NEW BEST!".
        boolean newBest = score >= bestScore;

        // Shared by the NEXT button, the leaderboard button, the left-pane listener and the
        // retry/home buttons, which keeps two taps from running handlers at once.
        Lock lock = new Lock();

        PopupResizable popupResizable = new PopupResizable();

        // Passed to the ladder and reward sections so their impact moments can shake the whole
        // popup layout.
        Runnable shakeRunnable = () -> popupResizable.getLayout().addAction(ActionBuilders.hdShake());

        // Filled in by createCharacterView and passed to the ladder, so a title change during the
        // ladder animation updates the label under the character.
        Mutables.MutableConsumer<String> onTitleChanged = new Mutables.MutableConsumer<>();

        // A coin reward is added only when coins were earned; zero or negative coinsEarned adds
        // nothing.
        if (coinsEarned > 0) {
            // Integer division then clamp to 1..4: 50 coins gives 0 and then 1, 250 gives 2, 900
            // gives 9 and then 4.
            int coinsValue = coinsEarned / 100;
            rewardDatas.add(new RewardData() {
                @Override
                public Actor asActor() {
                    return Layouts.actor(hdSkin, "Hd/UI/Common/icon_gold");
                }

                @Override
                public int getValue() {
                    return MathUtils.clamp(coinsValue, 1, 4);
                }
            });
        }

        Actor subHeader = createSubHeader(stage, frameAppearedBarrier, subHeaderBarrier);

        // 640x408 canvas that holds the character preview and its title; touch is disabled so it
        // never swallows taps.
        BaseGroup characterGroup = new BaseGroup(0, 0, 640, 408, Touchable.disabled, true);
        // The view actor is built before the character view and the rewards section because both
        // take it: one places it, the other hands it to the gauge.
        PlayerViewActor viewActor = createViewActor(skinComposite, attackFXSpawner, skin, characterGroup);

        Actor charaterView = createCharacterView(hordeRankingManager.getPlayerTitle(), subHeaderBarrier, characterPreviewAppearedBarrier, onTitleChanged, skin, characterGroup, viewActor);

        Actor simplifiedPerformancesSection = createSimplifiedPerformancesSection(score, bestScore, characterPreviewAppearedBarrier, performancesSectionBarrier);

        Actor buttonLadder = createButtonLadder(ladderSectionBarrier, switchToRewardSectionBarrier, lock, hdSkin);

        Actor leaderboardButton = createLeaderboardButton(leaderboards, rewardSectionBarrier, lock, hdSkin);

        Actor buttonsFinal = createButtonsFinal(retry, home, rewardSectionBarrier, lock, hdSkin);

        // The ladder and rewards sections share switchToRewardSectionBarrier: the ladder slides
        // out on it while the rewards become visible.
        Actor ladderSection = createLadderSection(score, newBest, buttonLadder, hordeRankingManager, performancesSectionBarrier, ladderSectionBarrier, switchToRewardSectionBarrier, shakeRunnable, popupResizable::spawnConfettis, onTitleChanged);
        Actor rewardsSection = createRewardsSection(coinsEarned, shakeRunnable, rewardDatas, profileManager, viewActor, buttonsFinal, hdSkin, switchToRewardSectionBarrier, rewardSectionBarrier);

        Table subHeaderTable = new Table();

        subHeaderTable.top().pad(34).padTop(135);

        subHeaderTable.add(subHeader);

        VerticalGroup leftPane = new VerticalGroup();

        leftPane.space(70);

        leftPane.addActor(charaterView);
        leftPane.addActor(Layouts.container(simplifiedPerformancesSection).fill().padRight(20));

        // Once the rewards have finished, tapping anywhere on the left pane also opens the
        // leaderboards, under the same lock as the other buttons.
        leftPane.addAction(Actions.sequence(rewardSectionBarrier.lock(), Actions.run(() -> {
            Layouts.addStrictLockTouchdownListener(leftPane, lock, () -> {
                leaderboards.run();

                // The lock is released after the leaderboards callback returns so later taps still
                // work.
                lock.unlock();
            });
        })));

        Table contents = new Table();
        contents.pad(34);
        contents.add(leftPane).left().bottom().padBottom(100);
        // The ladder and the rewards are stacked in one cell, so they take the same space, and
        // only one is visible at a time given the visibility actions on each.
        contents.stack(Layouts.container(ladderSection).fill().padTop(200).padBottom(34).padRight(40), rewardsSection).grow().right();

        if (newBest) {
            popupResizable.addVictoryHeader("NEW BEST!");
        } else {
            popupResizable.addVictoryHeader("GAME OVER");
        }

        popupResizable.add(subHeaderTable);

        popupResizable.add(contents);

        popupResizable.add(Layouts.container(leaderboardButton).bottom().left().padBottom(64).padLeft(140));

        // Fixed layout size in the popup's own units, which the padding values above are tuned
        // against.
        popupResizable.layoutSize(1650, 1100);

        // Tells the combat music controller the round is over as soon as the screen is built.
        AudioControllers.getINSTANCE().get(CombatMusicAudioController.class).onEvent("ROUND_ENDED");

        // Hitting frameAppearedBarrier from the show animation's callback is what starts the whole
        // chain; without it no section would ever appear.
        popupResizable.addShowAnimation(frameAppearedBarrier::hit, 0);

        // The layout starts fully transparent, so nothing shows before the show animation runs.
        popupResizable.getLayout().getColor().a = 0;

        return popupResizable;
    }

    /**
     * Builds a player view that stays at the origin facing right, with no game movement behind it,
     * and adds any actors it spawns straight into characterGroup.
     */
    private static PlayerViewActor createViewActor(SkinComposite skinComposite, BaseCustomizationElement attackFXSpawner, Skin skin, BaseGroup characterGroup) {
        return PlayerViewActorBuilder.createPlayerViewActor(skin, new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return 0;
            }

            @Override
            public float getY() {
                return 0;
            }

            @Override
            public Direction getDir() {
                return Direction.RIGHT;
            }
        }, characterGroup::addActor, skinComposite, attackFXSpawner, new Actor());
    }

    /**
     * Builds the green NEXT button that moves the screen from the ladder to the rewards.
     */
    private static Actor createButtonLadder(CompletionBarrierAction startBarrier, CompletionBarrierAction switchToRewardSectionBarrier, Lock lock, HDSkin hdSkin) {
        TextureActor nextIcon = Layouts.actor(hdSkin, "Hd/UI/Icons/bottom_icon_resume");
        CustomLabel nextLabel = UIS.boldText70("NEXT", UIS.GREEN_BUTTON_LABEL_COLOR);
        Layouts.scaleSize(nextIcon, 1.5f);
        nextIcon.setColor(UIS.GREEN_BUTTON_LABEL_COLOR);

        HorizontalGroup continueButtonGroup = new HorizontalGroup();
        continueButtonGroup.space(10);
        continueButtonGroup.addActor(nextLabel);
        continueButtonGroup.addActor(nextIcon);

        Table buttons = new Table();
        // The handler hits the switch barrier, then disables touch on the whole button table so a
        // second tap cannot hit the barrier again, then releases the shared lock.
        CustomButton leaderboardsButton = UIS.green(continueButtonGroup, lock, () -> {
            switchToRewardSectionBarrier.hit();
            buttons.setTouchable(Touchable.disabled);
            lock.unlock();
        });

        buttons.defaults().grow().spaceLeft(40).spaceRight(40);
        buttons.add(leaderboardsButton).uniformX();

        // Fixed 120 height, filling the width of its cell.
        Container<Table> finalButtonsContainer = Layouts.container(buttons).fillX().height(120);
        // Hidden and transparent until startBarrier, which createScreen passes to the ladder as
        // its finished-appearing barrier, so NEXT only shows once the ladder is done.
        finalButtonsContainer.getColor().a = 0;
        finalButtonsContainer.setVisible(false);
        finalButtonsContainer.addAction(Actions.sequence(startBarrier.lock(), Actions.visible(true), ActionBuilders.slide(finalButtonsContainer, 0, -50)));
        return finalButtonsContainer;
    }

    /**
     * Builds the ladder panel on a dark background with the NEXT button below it.
     */
    private static Actor createLadderSection(int score, boolean newBest, Actor buttonLadder, HordeRankingManager hordeRankingManager, CompletionBarrierAction startBarrier, CompletionBarrierAction finishedAppearingBarrier, CompletionBarrierAction disappearBarrier, Runnable shakeRunnable, Runnable spawnConfettisRunnable, Mutables.MutableConsumer<String> onTitleChanged) {
        // Hit once the panel has slid in, and passed to HordeLadder together with
        // finishedAppearingBarrier.
        CompletionBarrierAction ladderAppeared = new CompletionBarrierAction(1);

        Actor darkBkg = UIS.darkBkg();
        HordeLadder hordeLadder = new HordeLadder(hordeRankingManager, newBest, score, shakeRunnable, spawnConfettisRunnable, ladderAppeared, finishedAppearingBarrier, onTitleChanged);

        Stack stack = new Stack();
        stack.add(darkBkg);
        stack.add(Layouts.container(hordeLadder).fill().padBottom(10));

        Table table = new Table();
        table.add(stack).grow().row();

        table.stack(buttonLadder).bottom().padTop(50).padLeft(100).padRight(100).growX();

        // Starts transparent, and the slide below brings it in.
        table.getColor().a = 0;

        // Enter sequence: after startBarrier and 0.3 s, touch is turned on, the table slides in,
        // then ladderAppeared is reached.
        table.addAction(Actions.sequence(startBarrier.lock(), Actions.delay(0.3f), Actions.touchable(Touchable.enabled), ActionBuilders.slide(table, -50, 0), ladderAppeared));

        // Runs at the same time as the enter sequence but waits on disappearBarrier: it moves 50
        // right and fades out over 0.1 s, then hides the table so the rewards in the same stack
        // cell can be seen.
        table.addAction(Actions.sequence(disappearBarrier.lock(), Actions.parallel(Actions.moveBy(50, 0, 0.1f, Interpolation.pow2In), Actions.fadeOut(0.1f)), Actions.visible(false)));

        return table;
    }

    /**
     * Builds the SCORE and BEST columns. The group, the score value and the best column appear one
     * after another, each gated by its own one-hit barrier, and finishedBarrier is reached last.
     */
    private static Actor createSimplifiedPerformancesSection(int score, int bestScore, CompletionBarrierAction startBarrier, CompletionBarrierAction finishedBarrier) {
        CustomLabel scoreHeader = UIS.boldText70("SCORE", UIS.ORANGE_LABEL_COLOR);
        CustomLabel scoreLabel = UIS.semiBoldText60(String.valueOf(score), UIS.BEIGE_LABEL_COLOR);
        CustomLabel bestHeader = UIS.boldText70("BEST", ColorUtils.genColor("877862"));
        CustomLabel bestLabel = UIS.semiBoldText60(String.valueOf(bestScore), ColorUtils.genColor("d1af70"));

        VerticalGroup scoreGroup = new VerticalGroup();
        scoreGroup.addActor(scoreHeader);
        scoreGroup.addActor(scoreLabel);

        VerticalGroup bestGroup = new VerticalGroup();
        bestGroup.addActor(bestHeader);
        bestGroup.addActor(bestLabel);

        Table performancesGroup = new Table();
        // uniformX gives both columns the same width, so the 35 px pads on each side keep them
        // centred on each other.
        performancesGroup.defaults().uniformX();
        performancesGroup.add(scoreGroup).padRight(35);
        performancesGroup.add(bestGroup).padLeft(35);

        CompletionBarrierAction scoreSectionAppeared = new CompletionBarrierAction(1);
        CompletionBarrierAction scoreLabelAppeared = new CompletionBarrierAction(1);

        // All three parts start transparent, and each slide makes its own part appear.
        performancesGroup.getColor().a = 0;
        scoreLabel.getColor().a = 0;
        bestGroup.getColor().a = 0;

        // After startBarrier and 0.3 s the whole group slides in, with only the headers seen
        // because the score value and the best column are still at alpha 0.
        performancesGroup.addAction(Actions.sequence(startBarrier.lock(), Actions.delay(0.3f), ActionBuilders.slide(performancesGroup, 0, 50), scoreSectionAppeared));

        // 0.2 s after the group, the score value slides in.
        scoreLabel.addAction(Actions.sequence(scoreSectionAppeared.lock(), Actions.delay(0.2f), ActionBuilders.slide(scoreLabel, 0, 50), scoreLabelAppeared));

        // 0.2 s after the score value, the best column slides in and then finishedBarrier is
        // reached, which lets the ladder section start.
        bestGroup.addAction(Actions.sequence(scoreLabelAppeared.lock(), Actions.delay(0.2f), ActionBuilders.slide(bestGroup, 0, 50), finishedBarrier));

        return performancesGroup;
    }

    /**
     * Stacks the gold section, the gauge and the final buttons in one table that stays hidden
     * until startBarrier. The gold counter's barrier links the first two, and finishedBarrier is
     * handed on to the gauge.
     */
    private static Actor createRewardsSection(int coinsEarned, Runnable shakeScreen, Array<RewardData> rewardDatas, ProfileManager profileManager, PlayerViewActor viewActor, Actor buttonsFinal, HDSkin hdSkin, CompletionBarrierAction startBarrier, CompletionBarrierAction finishedBarrier) {
        CompletionBarrierAction coinsEarnedIncrementalCounterFinished = new CompletionBarrierAction(1);

        VerticalGroup goldSection = createGoldSection(coinsEarned, shakeScreen, hdSkin, startBarrier, coinsEarnedIncrementalCounterFinished);

        Actor gaugeSection = createGaugeSection(shakeScreen, rewardDatas, profileManager, viewActor, coinsEarnedIncrementalCounterFinished, finishedBarrier);

        VerticalGroup sectionsGroup = new VerticalGroup();
        sectionsGroup.space(20).grow();

        sectionsGroup.addActor(goldSection);
        sectionsGroup.addActor(gaugeSection);

        // Adding the gold and gauge sections here moves them out of sectionsGroup, since a scene2d
        // actor has only one parent.
        Table vGroup = new Table();
        vGroup.add(goldSection).growX().padTop(200).padBottom(20).row();
        vGroup.add(gaugeSection).growX().padBottom(30).row();
        vGroup.add(buttonsFinal).growX().bottom().padBottom(15).padRight(100).padLeft(100).row();

        // Hidden rather than transparent, so it takes no input while the ladder occupies the
        // shared cell.
        vGroup.setVisible(false);
        vGroup.addAction(Actions.sequence(startBarrier.lock(), Actions.visible(true)));

        return vGroup;
    }

    /**
     * The gauge waits on previousSectionFinished (the end of the coin count) and receives
     * finishedBarrier along with the rewards, profile and view actor.
     */
    private static Actor createGaugeSection(Runnable shakeScreen, Array<RewardData> rewardDatas, ProfileManager profileManager, PlayerViewActor viewActor, CompletionBarrierAction previousSectionFinished, CompletionBarrierAction finishedBarrier) {
        return new PowerUpsGauge(rewardDatas, profileManager, viewActor, shakeScreen, previousSectionFinished, finishedBarrier);
    }

    /**
     * Builds the "Coins collected" header and a gold icon with a counter running from 0 to
     * coinsEarned.
     */
    private static VerticalGroup createGoldSection(int coinsEarned, Runnable shakeScreen, HDSkin hdSkin, CompletionBarrierAction startBarrier, CompletionBarrierAction coinsEarnedIncrementalCounterFinished) {
        FontManager fontManager = FontManager.getInstance();

        BitmapFontWrap font = fontManager.get("changa_bold_50.fnt");

        ScalableLabel coinsCollectedLabel = new ScalableLabel("Coins collected", font, font.getSize());

        coinsCollectedLabel.setColor(UIS.ORANGE_LABEL_COLOR);

        IncrementalCounterHd coinsEarnedIncrementalCounter = new IncrementalCounterHd(fontManager.get("changa_semibold_60.fnt"), "", "", UIS.BEIGE_LABEL_COLOR, Color.WHITE);

        // The counter runs for 0.5 s, and the delay before coinsEarnedIncrementalCounterFinished
        // below uses the same length.
        float coinsCounterDuration = 0.5f;

        coinsEarnedIncrementalCounter.setStartValue(0).setEndValue(coinsEarned).setDuration(coinsCounterDuration);

        Actor goldIcon = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Common/icon_gold"), 0.7f);

        HorizontalGroup goldGroup = new HorizontalGroup();
        goldGroup.space(50);
        goldGroup.addActor(goldIcon);
        goldGroup.addActor(coinsEarnedIncrementalCounter);

        VerticalGroup vGroup = new VerticalGroup();
        vGroup.addActor(coinsCollectedLabel);
        vGroup.addActor(Layouts.container(goldGroup).padTop(5));

        CompletionBarrierAction coinsHeaderAppeared = new CompletionBarrierAction(1);

        // Transform is turned on so the stamp animation can scale the label, starting from the 1.5
        // scale set by prepareStamp.
        coinsCollectedLabel.setTransform(true);
        ActionBuilders.prepareStamp(coinsCollectedLabel, 1.5f);
        // 0.5 s after the rewards show, the header is stamped in, and its callback shakes the
        // popup and releases the gold row.
        coinsCollectedLabel.addAction(Actions.sequence(startBarrier.lock(), Actions.delay(0.5f), ActionBuilders.stamp(() -> {
            shakeScreen.run();
            coinsHeaderAppeared.hit();
        })));

        // The gold row stays transparent until the header has landed.
        goldGroup.getColor().a = 0;
        // Slides the row in, starts the counter, waits out its 0.5 s, then reaches the barrier
        // that starts the gauge.
        goldGroup.addAction(Actions.sequence(coinsHeaderAppeared.lock(), ActionBuilders.slide(goldGroup, 0, 50), Actions.run(coinsEarnedIncrementalCounter::start), Actions.delay(0.5f), coinsEarnedIncrementalCounterFinished));
        return vGroup;
    }

    /**
     * Places the character and its title between two lines in characterGroup and registers a
     * listener that rewrites the title. The frameAppearedBarrier argument is the sub-header
     * barrier passed in by createScreen.
     */
    private static Actor createCharacterView(String title, CompletionBarrierAction frameAppearedBarrier, CompletionBarrierAction characterPreviewAppearedBarrier, Mutables.MutableConsumer<String> onTitleChanged, Skin skin, BaseGroup characterGroup, PlayerViewActor viewActor) {
        // Both lines are 100 wider than the label: a 300-wide title gives 400-wide lines.
        CustomLabel titleLabel = UIS.semiBoldText60(title, UIS.GREYED_OUT_LABEL_COLOR);
        TextureActor horizontalLine = Layouts.whiteSquare(skin, titleLabel.getWidth() + 100, 3, UIS.GREYED_OUT_LABEL_COLOR);
        TextureActor horizontalLine2 = Layouts.whiteSquare(skin, titleLabel.getWidth() + 100, 3, UIS.GREYED_OUT_LABEL_COLOR);

        // Padding scales with the view actor's own size (28 widths left, 9 heights up) to place
        // the character inside the 640x408 group.
        characterGroup.addActor(Layouts.container(viewActor).padLeft(viewActor.getWidth() * 28).padBottom(viewActor.getHeight() * 9));
        characterGroup.addActor(horizontalLine);
        characterGroup.addActor(titleLabel);
        characterGroup.addActor(horizontalLine2);

        float animationXCompensation = 0;

        viewActor.changeAnimation(Player.State.IDLE);
        // Scale 8 is set after IDLE is chosen, and the padding above is computed from the actor's
        // size, not its scale.
        viewActor.setScale(8);

        Layouts.centerXInParent(titleLabel, characterGroup);
        titleLabel.moveBy(animationXCompensation, -30);

        Layouts.centerXInParent(horizontalLine, characterGroup);
        horizontalLine.moveBy(0, 30);

        Layouts.centerXInParent(horizontalLine2, characterGroup);
        horizontalLine2.moveBy(0, -35);

        characterGroup.getColor().a = 0;

        // After the barrier and 0.3 s the group jumps 50 left, then slides back while fading in
        // over 0.1 s, and then reaches characterPreviewAppearedBarrier.
        characterGroup.addAction(Actions.sequence(frameAppearedBarrier.lock(), Actions.delay(0.3f), Actions.moveBy(-50, 0), Actions.parallel(Actions.fadeIn(0.1f), Actions.moveBy(50, 0, 0.1f, Interpolation.pow2Out)), characterPreviewAppearedBarrier));

        onTitleChanged.add((newTitle) -> {
            // Compared with the title the screen opened with, not the last one shown, so a change
            // back to that title is ignored.
            if (newTitle.equals(title)) return;

            // pack resizes the label to the new text before the lines are widened to its width
            // plus 100 and all three are centred again.
            titleLabel.setText(newTitle);
            titleLabel.pack();
            horizontalLine.setWidth(titleLabel.getWidth() + 100);
            horizontalLine2.setWidth(titleLabel.getWidth() + 100);
            Layouts.centerXInParent(titleLabel, characterGroup);
            Layouts.centerXInParent(horizontalLine, characterGroup);
            Layouts.centerXInParent(horizontalLine2, characterGroup);
        });

        return characterGroup;
    }

    /**
     * "Stage N" label that animates in once the popup frame has appeared and then hits
     * stageAppeared.
     */
    private static Actor createSubHeader(int stage, CompletionBarrierAction frameAppearedBarrier, CompletionBarrierAction stageAppeared) {
        CustomLabel stageLabel = UIS.boldText50("Stage " + stage, UIS.GREYED_OUT_LABEL_COLOR);
        setupSubHeaderActions(stageLabel, frameAppearedBarrier, stageAppeared);
        return stageLabel;
    }

    private static void setupSubHeaderActions(CustomLabel blitzLabel, CompletionBarrierAction frameAppearedBarrier, CompletionBarrierAction stageAppeared) {
        // Starts transparent, and the fade below shows it.
        blitzLabel.getColor().a = 0;
        // After the barrier and 0.1 s it jumps 50 up, then falls back while fading in over 0.1 s
        // with exp5Out easing, and then reaches stageAppeared.
        blitzLabel.addAction(Actions.sequence(frameAppearedBarrier.lock(), Actions.delay(0.1f), Actions.run(() -> {
            blitzLabel.moveBy(0, 50);
        }), Actions.parallel(Actions.fadeIn(0.1f), Actions.moveBy(0, -50, 0.1f, Interpolation.exp5Out)), stageAppeared));
    }

    /**
     * A dark-backed "Tap to see rankings" label that opens the leaderboards under the shared lock
     * and appears with the final buttons.
     */
    private static Actor createLeaderboardButton(Runnable leaderboards, CompletionBarrierAction barrierAction, Lock lock, HDSkin hdSkin) {
        CustomLabel leaderboardLabel = UIS.semiBoldText40("Tap to see rankings", UIS.GREYED_OUT_LABEL_COLOR);

        Stack leaderboardStack = new Stack(UIS.darkBkg(), Layouts.container(leaderboardLabel).pad(8, 20, 8, 20));

        VerticalGroup leaderboardsButton = new VerticalGroup();
        leaderboardsButton.addActor(leaderboardStack);

        // The handler releases the shared lock after the leaderboards callback returns.
        Layouts.addStrictLockTouchdownListener(leaderboardsButton, lock, () -> {
            leaderboards.run();
            lock.unlock();
        });

        setupButtonsActions(leaderboardsButton, barrierAction);

        return leaderboardsButton;
    }

    /**
     * Home and retry buttons side by side with equal widths; their callbacks go straight to the
     * buttons along with the shared lock.
     */
    private static Actor createButtonsFinal(Runnable retry, Runnable home, CompletionBarrierAction barrier, Lock lock, HDSkin hdSkin) {
        TextureActor retryIcon = Layouts.actor(hdSkin, "Hd/UI/GameOver/bottom_icon_restart");
        TextureActor homeIcon = Layouts.actor(hdSkin, "Hd/UI/Icons/bottom_icon_home");

        Layouts.scaleSize(homeIcon, 1.4f);
        Layouts.scaleSize(retryIcon, 1.4f);
        retryIcon.setColor(UIS.PURPLE_BUTTON_LABEL_COLOR);
        homeIcon.setColor(UIS.BROWN_BUTTON_LABEL_COLOR);

        CustomButton retryButton = UIS.purple(retryIcon, lock, retry);
        CustomButton homeButton = UIS.brown(homeIcon, lock, home);

        Table buttons = new Table();
        buttons.defaults().grow().spaceLeft(75).spaceRight(75);
        buttons.add(homeButton).uniformX();
        buttons.add(retryButton).uniformX();

        setupButtonsActions(buttons, barrier);

        return buttons;
    }

    /**
     * Shared reveal used by the leaderboard button and the final buttons: transparent and hidden
     * until the barrier, then after 0.3 s shown 50 lower and raised back while fading in over 0.1
     * s.
     */
    private static void setupButtonsActions(Actor buttons, CompletionBarrierAction barrier) {
        buttons.getColor().a = 0;
        // Hiding as well as clearing alpha keeps the actor from taking taps before it appears.
        buttons.setVisible(false);
        buttons.addAction(Actions.sequence(barrier.lock(), Actions.delay(0.3f), Actions.run(() -> {
            buttons.setVisible(true);
            buttons.moveBy(0, -50);
        }), Actions.parallel(Actions.fadeIn(0.1f), Actions.moveBy(0, 50, 0.1f, Interpolation.exp5Out))));
    }
}
