/*
 * Builds the end-of-stage screen of the rogue mode as two stacked layers of one popup. The first
 * is a summary that counts up the stage's gold and offers a doubled claim (through a rewarded
 * video) or a plain claim. The second is a shop that sells two power-ups, a one-round item and a
 * video gold bonus. Both layers share one Lock: the popup unlocks it once shown, and the button
 * handlers lock or unlock it around their work. Entrance animations are chained through
 * CompletionBarrierAction instances, so each group waits on the barrier its predecessor passes.
 * Purchases, item lists and the end of the shop come from ShopParameter callbacks.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.entities.home.CurrencyButtonController;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.BiFunction;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.IncrementalCounterHd;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.PopupStack;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.scene2d.showable.ShowableTable;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

/**
 * Must be shown through show() after construction; until then the summary animations wait on
 * frameAppeared and the shared lock stays held.
 */
class PowerUpShopView extends NonOpaqueResizable {
    /**
     * Hit by show(); the summary's stage label and title wait on it, so nothing slides in before
     * the popup frame is displayed.
     */
    private final CompletionBarrierAction frameAppeared = new CompletionBarrierAction(1);
    /**
     * Hit when the player leaves the summary; the shop's instruction label waits on it, and that
     * label in turn releases the rest of the shop's entrance chain.
     */
    private final CompletionBarrierAction shopAppearBarrier = new CompletionBarrierAction(1);
    private final ShowableTable rootTable;
    /**
     * Row holding the current power-up cards; createAndAddItems appends to it and the refresh body
     * clears it, so it must be assigned before the first fill.
     */
    private HorizontalGroup powerUpGroup;

    PowerUpShopView(PowerUpShopController.ShopParameter shopParameter) {
        // so we can click outside the resizable
        setTouchable(Touchable.childrenOnly);

        //Background
        PopupStack popup = new PopupStack();

        // One lock shared by every button of both layers and by the description popups, so only
        // one interaction runs at a time.
        Lock localLock = new Lock();

        // Built before the summary because the summary's switch callback captures shop, and a
        // lambda may only capture a local that is already definitely assigned.
        Stack shop = createShop(shopParameter, popup, localLock);

        // Runs on leaving the summary: it reveals the shop layer, starts its entrance chain and
        // tells the tutorial observer the shop is on screen.
        Stack preShop = createPreShop(shopParameter, localLock, () -> {
                    shop.setVisible(true);
                    shopAppearBarrier.hit();
                    shopParameter.getFtueObserver().onShopScreen();
                }
        );

        // Held from construction until the popup's show animation ends, so no button reacts while
        // the frame is still appearing.
        localLock.lock();
        rootTable = new ShowableTable() {
            @Override
            public void show() {
                super.show();
                // Forces a layout pass before the popup starts animating in.
                validate();

                // The shop layer is hidden on every show; only the summary's switch callback makes
                // it visible again.
                shop.setVisible(false);
                // The lock taken during construction is handed to the popup as its show callback
                // and released there.
                popup.show(localLock::unlock);

            }
        };
        rootTable.setFillParent(true);
        popup.fill();

        // Both layers fill the same popup slot as overlapping children with equal 80 padding;
        // visibility decides which one is seen.
        popup.add(Layouts.container(preShop).fill().pad(80));
        popup.add(Layouts.container(shop).fill().pad(80));
        popup.addFancyHeader("Stage completed");

        // The popup grows inside the root table but is fixed at 1800 wide.
        rootTable.add(popup).grow().width(1800);
        popup.padBottom(50);

        addActor(rootTable);

        // Reports the summary screen to the tutorial observer once everything is built, passing
        // this view.
        shopParameter.getFtueObserver().onPreShopScreen(this);
    }

    /**
     * Builds the summary layer and arms its entrance chain. The stage label and title start after
     * frameAppeared, then the gold box and counter run, then the two gold buttons appear, and last
     * the currencies and score. showShop runs when either gold button completes, wrapped with an
     * exit animation of this layer.
     */
    private Stack createPreShop(PowerUpShopController.ShopParameter shopParameter, Lock localLock, Runnable showShop) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);

        Stack preShopContent = new Stack();

        RogueModeController.RogueData rogueData = shopParameter.getRogueData();

        // rogueStage already holds the next stage, so the completed one is one less: with
        // rogueStage 4 this reads "Stage 3" while the shop's continue button reads "STAGE 4".
        CustomLabel stage = UIS.boldText70("Stage " + (rogueData.rogueStage - 1),
                UIS.GREYED_OUT_LABEL_COLOR);

        // These currency views belong to the summary only and are unsubscribed when it fades out;
        // the shop builds its own pair.
        CurrencyButtonController goldView =
                CurrencyButtonController.createGoldView(rogueData);
        CurrencyButtonController gemView =
                CurrencyButtonController.createPackedGemView(shopParameter.getPlayerStats());

        // Gold section
        CustomLabel goldLabel = UIS.boldText70("GOLD", UIS.GREYED_OUT_LABEL_COLOR);
        CustomLabel earnedLabel = UIS.boldText40("earned", UIS.GREYED_OUT_LABEL_COLOR);

        TextureActor goldStack = Layouts.actor(skin, "Hd/UI/Icons/icon_img_coin_01");

        IncrementalCounterHd earnedGoldValue = new IncrementalCounterHd(FontManager.getInstance().get("changa_bold_70.fnt")
                , "x", "",
                UIS.LIGHT_YELLOW_TEXT_COLOR, Color.WHITE);
        // Once started by the chain below, the counter runs up to the stage's gathered gold in 0.3
        // seconds, prefixed with "x".
        earnedGoldValue.setEndValue(rogueData.getStageGoldGathered()).setDuration(0.3f);

        Actor earnedGoldBkg = UIS.darkBkg();

        // Utility.wrap combines showShop with an exit animation: the summary slides 50 left while
        // fading over 0.1 seconds, is hidden, and only then drops its currency subscriptions.
        Runnable switchToShop =
                Utility.wrap(showShop,
                        () -> preShopContent.addAction(Actions.sequence(
                                Actions.parallel(
                                        Actions.moveBy(-50, 0, .1f, Interpolation.pow2Out),
                                        Actions.fadeOut(.1f)
                                ),
                                Actions.visible(false),
                                Actions.run(() -> {
                                    goldView.unsubscribe();
                                    gemView.unsubscribe();
                                })
                        )));
        // Both gold buttons end by calling switchToShop and releasing localLock; the double button
        // first goes through a rewarded video.
        Group doubleGoldButton =
                createDoubleGoldButton(rogueData, switchToShop, localLock);
        Group claimGoldButton =
                createClaimGoldButton(rogueData, switchToShop, localLock);
        Actor score = createScoreSection(shopParameter.getScore(), shopParameter.getBestScore());
        VerticalGroup title = Layouts.verticalGroup(-20, goldLabel, earnedLabel);
        HorizontalGroup earnedGoldHGroup = Layouts.horizontalGroup(60,
                goldStack, earnedGoldValue);
        Stack earnedGoldStack = new Stack();
        earnedGoldStack.add(earnedGoldBkg);
        earnedGoldStack.add(Layouts.container(earnedGoldHGroup).pad(30, 46, 30, 46));
        // Each button is wrapped by sizeGoldButton, so both fill the same 300 by 140 box, 136
        // apart.
        HorizontalGroup buttons = Layouts.horizontalGroup(136,
                sizeGoldButton(doubleGoldButton), sizeGoldButton(claimGoldButton)
        );
        Table content = new Table();
        content.add(title).padBottom(40).row();
        content.add(earnedGoldStack).padBottom(30).row();
        content.add(buttons);

        VerticalGroup currencies = Layouts.verticalGroup(10, gemView, goldView);

        // Four overlapping layers: stage label at the top, currencies top right, score top left,
        // and the centred gold content.
        preShopContent.add(Layouts.container(stage).top().padTop(50));
        preShopContent.add(layoutCurrencies(currencies));
        preShopContent.add(layoutScoreView(score));
        preShopContent.add(content);

        // LAYOUT DONE
        CompletionBarrierAction titleAppearedBarrier =
                new CompletionBarrierAction(1);
        CompletionBarrierAction goldCounterFinished =
                new CompletionBarrierAction(1);
        CompletionBarrierAction buttonsAppearedBarrier =
                new CompletionBarrierAction(1);

        // Everything that slides in starts transparent and the button row starts invisible, so
        // nothing flashes before its step in the chain.
        stage.getColor().a = 0;
        goldView.getColor().a = 0;
        gemView.getColor().a = 0;
        score.getColor().a = 0;
        title.getColor().a = 0;
        buttons.setVisible(false);
        ActionBuilders.prepareBouncyGrowApparition(doubleGoldButton);
        ActionBuilders.prepareBouncyGrowApparition(claimGoldButton);

        earnedGoldStack.getColor().a = 0;

        // First step: 0.2 seconds after the frame appears, the stage label slides by 50 on y; the
        // title follows at 0.5 seconds and then hits titleAppearedBarrier.
        stage.addAction(
                Actions.sequence(
                        frameAppeared.lock(),
                        Actions.delay(.2f),
                        ActionBuilders.slide(stage, 0, 50))
        );
        title.addAction(
                Actions.sequence(
                        frameAppeared.lock(),
                        Actions.delay(.5f),
                        ActionBuilders.slide(title, 0, 50),
                        titleAppearedBarrier
                )
        );
        earnedGoldStack.addAction(
                Actions.sequence(
                        titleAppearedBarrier.lock(),
                        Actions.delay(.2f),
                        ActionBuilders.slide(earnedGoldStack, 0, 50),
                        Actions.delay(0.1f),
                        Actions.run(() -> {
                            // With no gold gathered, the counter is skipped and the barrier is hit
                            // directly; without that branch the chain would stall and the buttons
                            // would never appear.
                            if (rogueData.getStageGoldGathered() > 0) {
                                earnedGoldValue.start(goldCounterFinished::hit);
                            } else {
                                goldCounterFinished.hit();
                            }
                        })
                )

        );
        // Passed once the button row becomes visible, 0.2 seconds after the counter finishes.
        CompletionBarrierAction buttonsReadyToAppear = new CompletionBarrierAction(1);
        buttons.addAction(
                Actions.sequence(
                        goldCounterFinished.lock(),
                        Actions.delay(.2f),
                        Actions.visible(true),
                        buttonsReadyToAppear)
        );
        doubleGoldButton.addAction(
                Actions.sequence(buttonsReadyToAppear.lock(),
                        ActionBuilders.bouncyGrowApparition()));

        // Claim grows 0.1 seconds after the double button; once it has grown, it lets the
        // currencies and score slide in.
        claimGoldButton.addAction(
                Actions.sequence(buttonsReadyToAppear.lock(),
                        Actions.delay(.1f),
                        ActionBuilders.bouncyGrowApparition(),
                        buttonsAppearedBarrier
                )
        );

        // Gem, gold and score views move together 0.2 seconds after the buttons; the currencies
        // slide by 50 on x and the score by -50.
        gemView.addAction(
                Actions.sequence(buttonsAppearedBarrier.lock(),
                        Actions.delay(.2f),
                        ActionBuilders.slide(gemView, 50, 0))
        );

        goldView.addAction(
                Actions.sequence(buttonsAppearedBarrier.lock(),
                        Actions.delay(.2f),
                        ActionBuilders.slide(goldView, 50, 0))
        );

        score.addAction(
                Actions.sequence(buttonsAppearedBarrier.lock(),
                        Actions.delay(.2f),
                        ActionBuilders.slide(score, -50, 0))
        );

        return preShopContent;
    }

    /**
     * Builds the shop layer: two power-up cards from weighedItems, a one-round item, a video gold
     * offer, a paid refresh and a continue button. Its chain starts at shopAppearBarrier and runs
     * through powerUpAppearanceBarrier to the cards. The one-round card's appearance then hits
     * continueButtonBarrier, which brings in the currencies, score and both footer buttons.
     */
    private Stack createShop(
            PowerUpShopController.ShopParameter shopParameter, PopupStack popup, Lock localLock) {

        CompletionBarrierAction powerUpAppearanceBarrier = new CompletionBarrierAction(1);

        RogueModeController.RogueData rogueData = shopParameter.getRogueData();

        CurrencyButtonController goldView =
                CurrencyButtonController.createGoldView(rogueData);
        CurrencyButtonController gemView =
                CurrencyButtonController.createPackedGemView(shopParameter.getPlayerStats());

        Stack shopContent = new Stack();

        Runnable endOfTheShop = shopParameter.getEndOfTheShop();
        Function<Integer, Array<NewPowerUp>> items = shopParameter.getItems();
        Function<Integer, Array<NewPowerUp>> weighedItems = shopParameter.getWeighedItems();
        Supplier<NewPowerUp> oneRoundItem = shopParameter.getOneRoundItem();
        BiFunction<NewPowerUp, Runnable, Boolean> buy = shopParameter.getBuy();
        PowerUpShopController.GoldVRGift goldRVItem = shopParameter.getGoldRVItem();

        // Continue path: drops this layer's currency subscriptions and hides the popup, handing
        // endOfTheShop to the hide call.
        Runnable closeTheWindow = () -> {
            goldView.unsubscribe();
            gemView.unsubscribe();
            popup.hide(endOfTheShop);
        };

        CustomButton continueButton = createContinueButton(rogueData.rogueStage,
                localLock, closeTheWindow);

        CustomLabel indications = UIS.boldText50("Buy abilities to survive longer!",
                UIS.GREYED_OUT_LABEL_COLOR);
        Actor score = createScoreSectionSmall(shopParameter.getScore(), shopParameter.getBestScore());
        CompletionBarrierAction continueButtonBarrier = new CompletionBarrierAction(1);

        Table powerUpTable = new Table();
        powerUpTable.defaults().uniformY().fillY();
        powerUpGroup = new HorizontalGroup().grow();

        // Created empty so buyAndOptionalRefresh can call it; the refresh body is attached further
        // down with add.
        Mutables.MutableConsumer<Boolean> refreshShop = new Mutables.MutableConsumer<>();

        // Card purchases left before both cards are replaced; it is a one-element array so the
        // lambdas can change it.
        final int[] nbItemsLeft = {2};
        // Wraps buy for the two cards. The purchase that takes the counter from 1 to 0 passes a
        // callback that refreshes the cards but keeps the one-round item, and a refused purchase
        // restores the count. Example: the first buy goes from 2 to 1 with an empty callback; the
        // second goes from 1 to 0 with the refresh callback, and if refused the count returns to
        // 1.
        Function<NewPowerUp, Boolean> buyAndOptionalRefresh = newPowerUp -> {
            Boolean bought;
            if (nbItemsLeft[0]-- == 1) {
                bought = buy.apply(newPowerUp, () -> refreshShop.accept(false));
            } else {
                bought = buy.apply(newPowerUp, Utility.nullRunnable());
            }
            if (!bought) {
                nbItemsLeft[0]++;
            }
            return bought;
        };
        int i = 0;

        // Add items in the center group

        i = createAndAddItems(
                shopParameter,
                localLock, powerUpAppearanceBarrier,
                weighedItems, buyAndOptionalRefresh,
                i);

        powerUpTable.add(powerUpGroup);
        // Add item for round
        OneRoundItemView oneRoundView = createOneRoundItemView(shopParameter, localLock, oneRoundItem, buy, powerUpAppearanceBarrier, 2, continueButtonBarrier);
        // The video gold offer grows 0.6 seconds after the cards' barrier, following the one-round
        // card at 0.4.
        GoldVRItemView rvGoldView = new GoldVRItemView(rogueData, goldRVItem, localLock);

        // The refresh button asks for a full refresh, which also replaces the one-round item
        // unless it was bought.
        CustomButton refreshItemsButton =
                createRefreshButton(() -> refreshShop.accept(true), localLock,
                        shopParameter.getPlayerStats());

        // The cell is kept so a refresh can swap the one-round view in place without rebuilding
        // the row.
        Cell<OneRoundItemView> oneRoundViewCell = powerUpTable.add(oneRoundView).padLeft(50);
        powerUpTable.add(rvGoldView).padLeft(50);

        shopContent.add(Layouts.container(indications).top().padTop(60));

        VerticalGroup currencies =
                Layouts.verticalGroup(10, gemView, goldView);
        shopContent.add(layoutCurrencies(currencies));
        shopContent.add(layoutScoreViewSmall(score));
        shopContent.add(Layouts.container(continueButton).bottom().right());
        shopContent.add(Layouts.container(refreshItemsButton).bottom().left());
        // The card table fills the stack and is pushed down by 180 of top padding.
        shopContent.add(powerUpTable.padTop(180));

        // LAYOUT DONE
        refreshShop.add(refreshOneRound -> {
            // Refresh body: resets the purchase counter and replaces both cards from items. When
            // refreshOneRound is true, it also replaces an unbought one-round item.
            nbItemsLeft[0] = 2;
            powerUpGroup.clear();
            // A fresh barrier gates the new cards; it is hit right after they are added, so they
            // grow at once with 0.2 second staggering instead of waiting on the shop's entrance
            // chain.
            CompletionBarrierAction barrier = new CompletionBarrierAction(1);
            createAndAddItems(shopParameter,
                    localLock, barrier,
                    items, buyAndOptionalRefresh,
                    0);
            // A bought one-round card stays as its emptied slot. A replacement gets a new continue
            // barrier that nothing waits on, since the footer is already shown.
            if (refreshOneRound && !oneRoundViewCell.getActor().bought) {
                oneRoundViewCell.clearActor();
                oneRoundViewCell.setActor(
                        createOneRoundItemView(shopParameter,
                                localLock, oneRoundItem, buy, barrier, 2, new CompletionBarrierAction(1)));
            }
            barrier.hit();
            // Releases the lock that the refresh button's click takes before paying.
            localLock.unlock();
        });

        // Shop parts start transparent or prepared for the grow animation; the cards and the
        // one-round view are prepared where they are created.
        indications.getColor().a = 0;

        ActionBuilders.prepareBouncyGrowApparition(rvGoldView);

        goldView.getColor().a = 0;
        gemView.getColor().a = 0;
        score.getColor().a = 0;
        ActionBuilders.prepareBouncyGrowApparition(continueButton);
        ActionBuilders.prepareBouncyGrowApparition(refreshItemsButton);

        // The instruction label slides in 0.2 seconds after the shop is shown, and 0.2 seconds
        // later it passes powerUpAppearanceBarrier, which releases the cards.
        indications.addAction(
                Actions.sequence(shopAppearBarrier.lock(),
                        Actions.delay(.2f),
                        ActionBuilders.slide(indications, 0, 50),
                        Actions.delay(.2f),
                        powerUpAppearanceBarrier
                )
        );
        rvGoldView.addAction(
                Actions.sequence(powerUpAppearanceBarrier.lock(),
                        Actions.delay(3 * 0.2f),
                        ActionBuilders.bouncyGrowApparition()
                )
        );

        goldView.addAction(
                Actions.sequence(continueButtonBarrier.lock(),
                        ActionBuilders.slide(goldView, 50, 0)));

        gemView.addAction(
                Actions.sequence(continueButtonBarrier.lock(),
                        ActionBuilders.slide(gemView, 50, 0))
        );

        score.addAction(
                Actions.sequence(continueButtonBarrier.lock(),
                        ActionBuilders.slide(score, -50, 0))
        );

        // The continue button first triggers the HUD's appearance, then grows 0.5 seconds later.
        continueButton.addAction(
                Actions.sequence(continueButtonBarrier.lock(),
                        Actions.run(() -> shopParameter.getTriggerHUDAppearance().run()),
                        Actions.delay(0.5f),
                        ActionBuilders.bouncyGrowApparition()
                )
        );

        refreshItemsButton.addAction(
                Actions.sequence(continueButtonBarrier.lock(),
                        Actions.delay(.2f),
                        ActionBuilders.bouncyGrowApparition())
        );

        return shopContent;
    }

    /**
     * Creates a one-round card from a new oneRoundItem.get(). Its purchases call buy with an empty
     * callback, so they never count toward the card refresh. It grows i*0.2 seconds after the
     * given barrier (0.4 for i=2) and then hits continueButtonBarrier.
     */
    private static OneRoundItemView createOneRoundItemView(PowerUpShopController.ShopParameter shopParameter, Lock localLock,
                                                           Supplier<NewPowerUp> oneRoundItem, BiFunction<NewPowerUp, Runnable, Boolean> buy,
                                                           CompletionBarrierAction powerUpAppearanceBarrier, int i, CompletionBarrierAction continueButtonBarrier) {
        OneRoundItemView oneRoundView =
                new OneRoundItemView(oneRoundItem.get(),
                        localLock, newPowerUp -> buy.apply(newPowerUp, Utility.nullRunnable()),
                        shopParameter.getGoldSupplier());
        ActionBuilders.prepareBouncyGrowApparition(oneRoundView);
        oneRoundView.addAction(
                Actions.sequence(
                        powerUpAppearanceBarrier.lock(),
                        Actions.delay(i * 0.2f),
                        ActionBuilders.bouncyGrowApparition(),
                        continueButtonBarrier
                )
        );
        return oneRoundView;
    }

    /**
     * Large score block for the summary layer, with SCORE stacked over BEST and 20 apart.
     */
    private static Actor createScoreSection(int score, int bestScore) {
        CustomLabel scoreHeader = UIS.boldText70("SCORE",
                UIS.ORANGE_LABEL_COLOR);
        CustomLabel scoreLabel = UIS.semiBoldText60(String.valueOf(score),
                UIS.BEIGE_LABEL_COLOR);
        CustomLabel bestHeader = UIS.boldText70("BEST",
                ColorUtils.genColor("877862"));
        CustomLabel bestLabel = UIS.semiBoldText60(String.valueOf(bestScore),
                ColorUtils.genColor("d1af70"));

        VerticalGroup scoreGroup = new VerticalGroup();
        scoreGroup.addActor(scoreHeader);
        scoreGroup.addActor(scoreLabel);
        VerticalGroup bestGroup = new VerticalGroup();
        bestGroup.addActor(bestHeader);
        bestGroup.addActor(bestLabel);
        VerticalGroup performancesGroup = new VerticalGroup().space(20);
        performancesGroup.addActor(scoreGroup);
        performancesGroup.addActor(bestGroup);
        return performancesGroup;
    }

    /**
     * Compact variant for the shop layer: smaller fonts, with score and best side by side 50
     * apart.
     */
    private static Actor createScoreSectionSmall(int score, int bestScore) {
        CustomLabel scoreHeader = UIS.boldText50("SCORE",
                UIS.ORANGE_LABEL_COLOR);
        CustomLabel scoreLabel = UIS.semiBoldText40(String.valueOf(score),
                UIS.BEIGE_LABEL_COLOR);
        CustomLabel bestHeader = UIS.boldText50("BEST",
                ColorUtils.genColor("877862"));
        CustomLabel bestLabel = UIS.semiBoldText40(String.valueOf(bestScore),
                ColorUtils.genColor("d1af70"));

        VerticalGroup scoreGroup = new VerticalGroup();
        scoreGroup.addActor(scoreHeader);
        scoreGroup.addActor(scoreLabel);
        VerticalGroup bestGroup = new VerticalGroup();
        bestGroup.addActor(bestHeader);
        bestGroup.addActor(bestLabel);
        HorizontalGroup performancesGroup = new HorizontalGroup().space(50);
        performancesGroup.addActor(scoreGroup);
        performancesGroup.addActor(bestGroup);
        return performancesGroup;
    }

    /**
     * Requests two power-ups from items and appends a card for each to powerUpGroup. Each card
     * grows i*0.2 seconds after the barrier, counting i up from the given start. Returns the index
     * after the last card, so a start of 0 with two items returns 2.
     */
    private int createAndAddItems(PowerUpShopController.ShopParameter shopParameter,
                                  Lock localLock, CompletionBarrierAction powerUpAppearanceBarrier,
                                  Function<Integer, Array<NewPowerUp>> items,
                                  Function<NewPowerUp, Boolean> buy,
                                  int i) {
        for (NewPowerUp newPowerUp : items.apply(2)) {
            ShopItemView shopItemView = new ShopItemView(newPowerUp, localLock, buy,
                    shopParameter.getGoldSupplier());
            powerUpGroup.addActor(shopItemView);
            ActionBuilders.prepareBouncyGrowApparition(shopItemView);
            shopItemView.addAction(
                    Actions.sequence(powerUpAppearanceBarrier.lock(),
                            Actions.delay(i * 0.2f),
                            ActionBuilders.bouncyGrowApparition())
            );
            i++;
        }
        return i;
    }

    /**
     * Currency column pinned to the top right with 20 bottom padding.
     */
    private static Container<Actor> layoutCurrencies(Actor currencies) {
        return Layouts.container(currencies)
                .top().padBottom(20).right();
    }

    /**
     * Score block pinned to the top left with 50 left padding.
     */
    private static Actor layoutScoreView(Actor scoreSection) {
        return Layouts.container(scoreSection)
                .top().padBottom(20).padLeft(50).left();
    }

    /**
     * Same placement without left padding, for the compact block.
     */
    private static Actor layoutScoreViewSmall(Actor scoreSection) {
        return Layouts.container(scoreSection)
                .top().padBottom(20).left();
    }

    /**
     * The label shows rogueStage unchanged, the stage about to be played; a click runs
     * closeTheWindow.
     */
    private CustomButton createContinueButton(int nextStage, Lock localLock, Runnable closeTheWindow) {
        CustomLabel label = UIS.boldText40("STAGE " + nextStage,
                UIS.GREEN_BUTTON_LABEL_COLOR);
        TextureActor next =
                Layouts.actor(ServiceProvider.get(HDSkin.class), "Hd/UI/Icons/bottom_icon_resume")
                        .color(UIS.GREEN_BUTTON_LABEL_COLOR);
        Layouts.scaleSize(next, 0.7f);
        HorizontalGroup hGroup =
                Layouts.horizontalGroup(10, label, next);
        return UIS.green(hGroup, localLock, closeTheWindow);
    }

    /**
     * Refresh button with a fixed price of 5, shown beside a gem icon and checked against
     * playerStats.getGolds().
     */
    private CustomButton createRefreshButton(Runnable refreshItems,
                                             Lock parentLock, PlayerStats playerStats) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

        final int price = 5;

        Actor refresh = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Icons/btnIconReset"), 0.9f);
        refresh.setColor(UIS.PURPLE_BUTTON_LABEL_COLOR);

        CustomLabel priceLabel = UIS.boldText50(String.valueOf(price), UIS.PURPLE_BUTTON_LABEL_COLOR);

        Actor gemIcon = Layouts.scaleSize(Layouts.actor(hdSkin, "Hd/UI/Common/icon_gem"), 0.5f);

        HorizontalGroup hGroup = Layouts.horizontalGroup(0, Layouts.container(refresh).padRight(8), gemIcon, Layouts.container(priceLabel).padRight(10));

        // Locks first. If the balance is below 5, it opens the store and unlocks when that store
        // closes. Otherwise it deducts 5 and refreshes, and the refresh body unlocks at its end.
        // Example: a balance of 12 becomes 7 and the cards change; a balance of 3 opens the store
        // without charging.
        Runnable onClick = () -> {
            parentLock.lock();
            AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);

            if (playerStats.getGolds() < price) {
                analyticsManager.onShopOpenedBecauseNoMoney();
                ServiceProvider.get(HighResolutionStage.class)
                        .addResizable(ShopBuilder.createShop(playerStats, parentLock::unlock, 0));
            } else {
                analyticsManager.onEndlessShopRefreshed(price);
                playerStats.setGolds(playerStats.getGolds() - price);
                refreshItems.run();
            }
        };
        return UIS.purple(hGroup, parentLock, onClick);
    }

    /**
     * Gives each gold button the same filled 300 by 140 box.
     */
    private static Container<Actor> sizeGoldButton(Actor doubleGoldButton) {
        return Layouts.container(doubleGoldButton)
                .fill().size(300, 140);
    }

    /**
     * Rewarded-video button. On reward it doubles the stage gold, computes the end-of-stage gold,
     * switches to the shop and unlocks. If the video fails it only unlocks, leaving the summary in
     * place.
     */
    private static Group createDoubleGoldButton(RogueModeController.RogueData rogueData, Runnable switchToShop, Lock localLock) {
        HDSkin skin = ServiceProvider.get(HDSkin.class);
        TextureActor icon = Layouts.actor(skin, "Hd/UI/Chest/icon_video_ad_trimmed")
                .color(UIS.PURPLE_BUTTON_LABEL_COLOR);
        CustomLabel x2Label = UIS.boldText70("x2", UIS.PURPLE_BUTTON_LABEL_COLOR);
        HorizontalGroup hGroup = Layouts.horizontalGroup(10, icon, x2Label);
        return UIS.purple(hGroup,
                localLock,
                () -> ServiceProvider.get(AdService.class)
                        .showRewardedVideoWithResizable(() -> {
                                    // The doubling runs before computeEndStageGameGold, the one
                                    // call the plain claim makes on its own.
                                    rogueData.doubleStageGatheredGold();
                                    rogueData.computeEndStageGameGold();
                                    switchToShop.run();
                                    localLock.unlock();
                                },
                                localLock::unlock
                        ));
    }

    /**
     * Plain claim: computes the end-of-stage gold without doubling, switches to the shop and
     * unlocks.
     */
    private static Group createClaimGoldButton(RogueModeController.RogueData rogueData, Runnable switchToShop, Lock localLock) {
        CustomLabel claimLabel = UIS.boldText70("CLAIM", UIS.BROWN_BUTTON_LABEL_COLOR);
        return UIS.brown(claimLabel, localLock, () -> {
            rogueData.computeEndStageGameGold();
            switchToShop.run();
            localLock.unlock();
        });
    }

    /**
     * Shows the root table, which hides the shop layer and starts the popup, then hits
     * frameAppeared so the summary's chain begins.
     */
    @Override
    public void show() {
        super.show();
        rootTable.show();
        frameAppeared.hit();
    }

    /**
     * Card for one of the two power-ups: name, type and optional level above the icon, with a
     * coin-priced buy button below. A successful purchase hides its contents and disables touch,
     * leaving an empty slot so the row does not shift.
     */
    static class ShopItemView extends Stack {
        private final Actor icon;
        private final Actor frame;
        private final Actor button;
        private final CustomLabel name;
        private final CustomLabel level;
        private final CustomLabel type;

        ShopItemView(NewPowerUp data, Lock parentLock, Function<NewPowerUp, Boolean> buyCode,
                     Supplier<Integer> goldSupplier) {
            HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

            this.icon = data.shopIcon();
            this.frame = data.shopFrame();
            this.button = createBuyButton(data, parentLock, buyCode, goldSupplier);

            Color color = UIS.LIGHT_YELLOW_TEXT_COLOR;
            // The quantity suffix appears only above 1: quantity 3 gives the name followed by "
            // x3", and quantity 1 gives the bare name.
            this.name = UIS.boldText40(data.name() + (data.quantity() > 1 ? " x" + data.quantity() : ""), color);
            this.type = UIS.semiBoldText40(data.type().name(), color);
            this.level = UIS.semiBoldText40(data.level() > 0 ? "lv " + data.level() : "", color);

            name.setAlignment(Align.center);
            type.setAlignment(Align.center);
            level.setAlignment(Align.center);

            Stack iconStack = new Stack();
            iconStack.add(Layouts.container(data.shopBackground()));
            iconStack.add(Layouts.container(icon));
            iconStack.add(frame);

            Table iconTable = new Table();
            iconTable.add(iconStack).padTop(30).size(200, 210).colspan(2);
            // Tapping the icon area opens the description popup.
            addListenerToIcon(data, iconTable, parentLock);


            Table layout = new Table();
            layout.bottom();
            layout.defaults().growX();
            layout.add(name).growX().colspan(2).row();
            layout.add(type).growX();
            // The level cell exists only when the level is above 0; otherwise the type row ends
            // alone.
            if (data.level() > 0) {
                layout.add(level).right().row();
            } else {
                layout.row();
            }
            layout.add(iconTable).growX().padBottom(30).colspan(2).row();
            layout.add(button).colspan(2).size(240, 120).row();

            this.add(Layouts.container(layout).width(300));
        }

        /**
         * Under the strict lock listener, opens the description popup on the top UI stage; the
         * popup releases parentLock when dismissed.
         */
        private void addListenerToIcon(NewPowerUp data, Actor icon, Lock parentLock) {
            Layouts.addStrictLockTouchdownListener(icon, parentLock, () -> {
                PopupResizable descriptionResizable = createDescriptionResizable(data, parentLock);
                ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(descriptionResizable);
            });
        }

        private Actor createBuyButton(NewPowerUp data, Lock parentLock, Function<NewPowerUp, Boolean> buyCode,
                                      Supplier<Integer> goldSupplier) {
            CustomLabel price = UIS.boldText50("" + data.price(), ColorConstants.FONT_YELLOW_1);
            TextureActor coin = Layouts.actor(ServiceProvider.get(HDSkin.class), "Hd/UI/Common/status_icon_coin");

            Table coinPriceTable = new Table();
            coinPriceTable.defaults().grow();
            coinPriceTable.add(coin).left();
            coinPriceTable.add(price).right();


            CustomButton button = UIS.brown(coinPriceTable, parentLock, createBuyListener(parentLock, data, buyCode));
            for (Cell cell : button.getCells()) {
                cell.grow();
            }
            // Re-checks the gold every frame and greys the button while gold is below the price;
            // this changes only its look, and buyCode still decides whether a purchase happens.
            button.addAction(
                    Actions.forever(
                            Actions.run(() -> {
                                if (goldSupplier.get() < data.price()) {
                                    button.setVisualDisabled(true);
                                } else {
                                    button.setVisualDisabled(false);
                                }
                            })
                    )
            );

            return button;
        }

        /**
         * Releases the lock before buying, then empties the card only when buyCode reports
         * success.
         */
        private Runnable createBuyListener(Lock parentLock, NewPowerUp data,
                                           Function<NewPowerUp, Boolean> buyCode) {
            return () -> {
                parentLock.unlock();
                if (buyCode.apply(data)) {
                    icon.setVisible(false);
                    frame.setVisible(false);
                    button.setVisible(false);
                    name.setVisible(false);
                    type.setVisible(false);
                    level.setVisible(false);
                    setTouchable(Touchable.disabled);
                }
            };
        }
    }

    /**
     * Description popup: a double-size icon beside wrapped markup text, titled with the power-up
     * name. Any touch on it unlocks parentLock and removes it.
     */
    private static PopupResizable createDescriptionResizable(NewPowerUp data, Lock parentLock) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        PopupResizable popup = new PopupResizable();

        Actor icon = data.icon();
        String name = data.name();
        CustomLabel description =
                UIS.semiBoldText60(data.description(), UIS.BEIGE_LABEL_COLOR)
                        .setLineHeight(65);
        // The flag is set on the BitmapFont's data, so it holds for every label that draws with
        // that font, not only this one.
        description.getStyle().font.getData().markupEnabled = true;
        description.setWrap(true);

        Table hGroup = new Table();
        hGroup.padRight(50).padTop(100).padBottom(100);
        hGroup.add(Layouts.scaleSize(icon, 2)).padRight(20).padLeft(20);
        hGroup.add(description).grow();

        popup.layoutWidth(1400);
        popup.add(hGroup);
        popup.addFancyHeader(name);
        popup.addShowAnimation(Utility.nullRunnable());

        Layouts.addTouchdownListener(popup, () -> {
            parentLock.unlock();
            popup.remove();
        });

        return popup;
    }

    /**
     * Card for the one-round item, with an orange ribbon behind the name and a fixed "ONE ROUND"
     * line. Its bought flag is read by the shop's refresh to keep a purchased card.
     */
    static class OneRoundItemView extends Stack {
        private final Actor icon;
        private final Actor frame;
        private final Actor button;
        private final CustomLabel type;
        private final Stack nameStack;
        /**
         * Set only by a successful purchase; the refresh body leaves a card with this flag in
         * place.
         */
        private boolean bought;

        OneRoundItemView(NewPowerUp data, Lock parentLock, Function<NewPowerUp, Boolean> buyCode, Supplier<Integer> goldSupplier) {
            HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

            this.icon = data.shopIcon();
            this.frame = data.shopFrame();
            this.button = createBuyButton(data, parentLock, buyCode, goldSupplier);

            Color color = UIS.LIGHT_YELLOW_TEXT_COLOR;
            CustomLabel name = UIS.boldText40(data.name(), color);
            this.type = UIS.semiBoldText40("ONE ROUND", color);

            Actor ribbon = UIS.orangeLabel();
            nameStack = new Stack();
            nameStack.add(ribbon);
            nameStack.add(Layouts.container(name).pad(2, 50, 7, 50));

            name.setAlignment(Align.center);
            type.setAlignment(Align.center);

            Stack iconStack = new Stack();
            iconStack.add(Layouts.container(data.shopBackground()));
            iconStack.add(Layouts.container(icon));
            iconStack.add(frame);

            Table iconTable = new Table();
            iconTable.add(iconStack).padTop(30).size(200, 210).colspan(2);
            addListenerToIcon(data, iconTable, parentLock);


            Table layout = new Table();
            layout.bottom();
            layout.defaults().growX();
            layout.add(nameStack).growX().row();
            layout.add(type).growX().row();
            layout.add(iconTable).padBottom(30).row();
            layout.add(button).size(240, 120).row();

            this.add(Layouts.container(layout).width(300));
        }

        private void addListenerToIcon(NewPowerUp data, Actor icon, Lock parentLock) {
            Layouts.addStrictLockTouchdownListener(icon, parentLock, () -> {
                PopupResizable descriptionResizable = createDescriptionResizable(data, parentLock);
                ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(descriptionResizable);
            });
        }

        private Actor createBuyButton(NewPowerUp data, Lock parentLock, Function<NewPowerUp, Boolean> buyCode,
                                      Supplier<Integer> goldSupplier) {
            CustomLabel price = UIS.boldText50("" + data.price(), ColorConstants.FONT_YELLOW_1);
            TextureActor coin = Layouts.actor(ServiceProvider.get(HDSkin.class), "Hd/UI/Common/status_icon_coin");

            Table coinPriceTable = new Table();
            coinPriceTable.defaults().grow();
            coinPriceTable.add(coin).left();
            coinPriceTable.add(price).right();


            CustomButton button = UIS.brown(coinPriceTable, parentLock, createBuyListener(parentLock, data, buyCode));
            for (Cell cell : button.getCells()) {
                cell.grow();
            }
            button.addAction(
                    Actions.forever(
                            Actions.run(() -> {
                                // Same per-frame affordability tint as the power-up cards; it does
                                // not block the click.
                                if (goldSupplier.get() < data.price()) {
                                    button.setVisualDisabled(true);
                                } else {
                                    button.setVisualDisabled(false);
                                }
                            })
                    )
            );

            return button;
        }

        /**
         * Marks the card as bought before hiding it, so a later refresh keeps this emptied slot.
         */
        private Runnable createBuyListener(Lock parentLock, NewPowerUp data,
                                           Function<NewPowerUp, Boolean> buyCode) {
            return () -> {
                parentLock.unlock();
                if (buyCode.apply(data)) {
                    bought = true;
                    icon.setVisible(false);
                    frame.setVisible(false);
                    button.setVisible(false);
                    nameStack.setVisible(false);
                    type.setVisible(false);
                    setTouchable(Touchable.disabled);
                }
            };
        }
    }

    /**
     * Rewarded-video offer of a gold amount from GoldVRGift. After a rewarded view it credits the
     * reward to the stage's shop gold and empties itself.
     */
    static class GoldVRItemView extends Stack {
        private final Actor icon;
        private final Actor button;
        private final CustomLabel price;
        private final Actor secondLine;

        GoldVRItemView(RogueModeController.RogueData rogueData, PowerUpShopController.GoldVRGift goldRVItem, Lock localLock) {
            Color color = UIS.LIGHT_YELLOW_TEXT_COLOR;

            this.icon = Layouts.scaleSize(
                    Layouts.actor(
                            ServiceProvider.get(HDSkin.class), "Hd/UI/Icons/icon_img_coin_01")
                    , .8f);
            this.button = createBuyButton(rogueData, goldRVItem, localLock);
            // Shows the gift's amount as "+N" above the word "coins".
            this.price = UIS.boldText40("+" + goldRVItem.getGoldAmount(), color);
            this.secondLine = UIS.boldText40("coins", color);

            price.setAlignment(Align.center);

            Stack iconStack = new Stack();
            iconStack.add(Layouts.actor(
                    ServiceProvider.get(HDSkin.class), "Hd/UI/Common/icon_background"
            ));
            iconStack.add(icon);

            Table iconAndData = new Table();
            iconAndData.add(price).row();
            iconAndData.add(secondLine).row();
            // The icon stack is pushed to the bottom of its cell, keeping the amount text above
            // it.
            iconAndData.add(iconStack).expandY().bottom().colspan(2);

            Table layout = new Table();
            layout.defaults().growX();
            layout.add(iconAndData).padBottom(50).growY().row();
            layout.add(button).size(240, 120).bottom().row();

            this.add(Layouts.container(layout).width(300).fill());
        }

        private Actor createBuyButton(RogueModeController.RogueData rogueData, PowerUpShopController.GoldVRGift goldRVItem, Lock localLock) {
            TextureActor icon = Layouts.actor(ServiceProvider.get(HDSkin.class), "Hd/UI/Chest/icon_video_ad");
            icon.setColor(ColorConstants.FONT_YELLOW_1);

            return UIS.purple(icon, localLock, createBuyListener(rogueData, localLock, goldRVItem));
        }

        /**
         * Locks before the ad, and both the reward and failure paths unlock. Only the reward path
         * empties the card, so a failed ad leaves the offer available.
         */
        private Runnable createBuyListener(RogueModeController.RogueData rogueData, Lock parentLock,
                                           PowerUpShopController.GoldVRGift goldRVItem) {
            return () -> {
                parentLock.lock();
                goldRVItem.showAd(reward -> {
                    ServiceProvider.get(AnalyticsManager.class).onEarnedGoldWithAd();
                    rogueData.shopGoldBonus(reward);
                    icon.setVisible(false);
                    button.setVisible(false);
                    price.setVisible(false);
                    secondLine.setVisible(false);
                    setTouchable(Touchable.disabled);
                    parentLock.unlock();
                }, parentLock::unlock);
            };
        }
    }
}
