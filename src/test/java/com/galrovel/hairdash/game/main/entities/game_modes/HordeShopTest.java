/*
 * Plays a World 2 Horde run past the first boss into the shop. It then doubles the stage gold,
 * tries a buy without gold, buys the cheapest item, refreshes the offer for gems and starts stage
 * 2. Each step stores what it sees in fields such as stageGold, runGold, price and offer, and all
 * assertions run after GameRun.play returns. shopItems rebuilds the list of visible ShopItemView
 * actors on every call, so two results compare the actor instances on offer.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.fightUntil;
import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.find;
import static com.galrovel.hairdash.GameRun.key;
import static com.galrovel.hairdash.GameRun.profile;
import static com.galrovel.hairdash.GameRun.recordCalls;
import static com.galrovel.hairdash.GameRun.rogueData;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tapButton;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * After the first boss the shop (in a World 2 run, with the World 2 best) doubles the stage gold through the ad
 * service ("x2"), sells a power-up for run gold, refreshes its offer for 5 gems and goes on to stage 2.
 */
class HordeShopTest {

    private final List<String> adCalls = new ArrayList<>();
    private int stageGold;
    private int runGold;
    /**
     * Set by buyTheCheapest to the lowest price parsed from the items' button labels.
     */
    private int price;
    private int runGoldAfterBuying;
    private boolean offerKeptAfterAFailedTap;
    private int gemsAfterRefresh;
    /**
     * The shop items seen right after entering the shop; later snapshots are compared against
     * these same actor instances.
     */
    private Array<Actor> offer;
    private boolean offerRefreshed;
    private String best;
    private int stage;

    @Test
    void doubleTheGoldBuyRefreshAndGoOn() {
        GameRun.freshSave();
        GameRun.play(new String[0], recordCalls(AdService.class, adCalls), screen(MainScreen.class), game -> {
                    profile().getScoreManager().setBestScore(2800); // a returning player: no shop tutorial
                    profile().getScoreManager().setBestScoreHard(1700);
                    // This is exactly the 5 gems the refresh costs, so gemsAfterRefresh is
                    // expected to be 0.
                    profile().getPlayerStats().setGolds(5);
                    return true;
                }, key(Input.Keys.SPACE), shows("LEVEL SELECTION"), key(Input.Keys.RIGHT), tapButton("OK"),
                fightUntil("CLAIM"), game -> {
                    // Read on the claim screen before x2. The assert then expects run gold of
                    // twice this, e.g. 40 gathered must give 80.
                    stageGold = rogueData().getStageGoldGathered();
                    return true;
                }, tapButton("x2"), shows("STAGE 2"), game -> {
                    runGold = rogueData().getGameGolds();
                    offer = shopItems();
                    // The distinct bests 1700 and 2800 show which world's best the shop displays.
                    best = "World 2 " + (find("1700") != null) + ", World 1 " + (find("2800") != null);
                    return true;
                }, tapTheFirstWithoutGold(), buyTheCheapest(), frames(120), game -> {
                    runGoldAfterBuying = rogueData().getGameGolds();
                    // containsAll with identity true checks that the very same actor objects are
                    // still shown, not merely equal ones.
                    offerKeptAfterAFailedTap = shopItems().containsAll(offer, true);
                    return true;
                }, tapImage("Hd/UI/Icons/btnIconReset"), game -> {
                    gemsAfterRefresh = profile().getPlayerStats().getGolds();
                    // Array.equals compares items in order, so any replaced or reordered item
                    // marks the offer as refreshed.
                    offerRefreshed = !shopItems().equals(offer);
                    return true;
                }, tapButton("STAGE 2"), shows("GO!"), game -> {
                    stage = rogueData().getRogueStage();
                    return true;
                });

        // Only the x2 claim may request a rewarded video.
        assertEquals(1, adCalls.stream().filter(call -> call.startsWith("showRewardedVideoWithResizable")).count());
        assertTrue(stageGold > 0);
        assertEquals(2 * stageGold, runGold);
        assertEquals("World 2 true, World 1 false", best);
        // Exactly the parsed price of the cheapest item must have been deducted from the run gold
        // seen in the shop.
        assertEquals(runGold - price, runGoldAfterBuying);
        assertTrue(offerKeptAfterAFailedTap, "a tap without the gold and one buy do not refresh the offer");
        assertEquals(0, gemsAfterRefresh);
        assertTrue(offerRefreshed);
        assertFalse(offer.isEmpty());
        assertEquals(2, stage);
    }

    /** Once the shop stands still, taps the price of the first power-up on offer while the run has no gold, then gives the gold back. */
    private GameRun.Step tapTheFirstWithoutGold() {
        return game -> {
            // Waits until GameRun.still reports the first item's button settled, so the tap lands
            // on a button at rest.
            CustomButton first = find((Group) shopItems().first(), CustomButton.class);
            if (!GameRun.still(first)) return false;
            // Empties the run gold by its full amount, taps, then decreases by the negative amount
            // to restore it, e.g. 80 down to 0 and back to 80.
            rogueData().decreaseGameGold(runGold);
            GameRun.tap(first);
            rogueData().decreaseGameGold(-runGold);
            return true;
        };
    }

    /** Once the shop stands still, taps the price of the cheapest power-up on offer. */
    private GameRun.Step buyTheCheapest() {
        return game -> {
            CustomButton cheapest = null;
            // Parses the first label under each item's button as an integer price and keeps the
            // lowest. A tie keeps the earlier item because the comparison is strict.
            for (Actor item : shopItems()) {
                CustomButton button = find((Group) item, CustomButton.class);
                int itemPrice = Integer.parseInt(find(button, Label.class).getText().toString());
                if (cheapest == null || itemPrice < price) {
                    cheapest = button;
                    price = itemPrice;
                }
            }
            // Waits while any ancestor is untouchable or still has actions running, since a tap
            // there would not reach the button.
            for (Actor parent = cheapest.getParent(); parent != null; parent = parent.getParent()) {
                if (parent.getTouchable() == Touchable.disabled || parent.hasActions()) return false;
            }
            GameRun.tap(cheapest);
            return true;
        };
    }

    private static Array<Actor> shopItems() {
        Array<Actor> items = new Array<>();
        collect(ServiceProvider.get(HDUIStage.class).getRoot(), items);
        return items;
    }

    private static void collect(Actor actor, Array<Actor> items) {
        if (!actor.isVisible()) return;
        // Stops at a ShopItemView without searching inside it and skips hidden subtrees, so only
        // the outer visible items are listed.
        if (actor instanceof PowerUpShopView.ShopItemView) items.add(actor);
        else if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, items);
    }
}
