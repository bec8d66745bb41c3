/*
 * Opens the shop from the home screen and from the gem counter and tries each purchase first
 * unpaid and then approved. After each attempt it records the gems and the two bonus flags in
 * seen. approveNextPurchase reaches PurchaseSystemService's private purchaseManager by reflection
 * and tells it to approve the next purchase. The test asserts that state changes only after such
 * an approval.
 */
package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.entities.game_over.menu.InAppPurchasesManager;
import com.galrovel.hairdash.game.main.purchase.PurchaseSystemService;
import com.galrovel.hairdash.stubs.StandInPurchaseManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.firstLevelWon;
import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.profile;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tap;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The home's SHOP and the "+" on the gem counter open the shop with the game's fallback prices (each bonus
 * described on at most two lines); the billing stand-in answers unpaid and nothing is granted, until the test itself
 * approves a purchase.
 */
class ShopTest {

    private final List<String> seen = new ArrayList<>();
    /**
     * The line count of the longer of the two bonus descriptions, as GameRun.lines reports it.
     */
    private int bonusLines;

    @Test
    void onlyAPaidPurchaseGrantsItsGoods() {
        GameRun.freshSave();
        // The lambda stops waiting once either description spans at least one line, keeping the
        // larger count.
        GameRun.play(new String[0], firstLevelWon(), screen(MainScreen.class),
                tapImage("Hd/UI/Icons/menu_shop"), shows("NO ADS"), shows("GEMS x2"),
                game -> (bonusLines = Math.max(GameRun.lines("Remove interstitial ads"), GameRun.lines("Doubles gems gains!"))) > 0,
                buy("NO ADS"), frames(5), see("unpaid"),
                game -> approveNextPurchase(), buy("GEMS x2"), shows("ITEM BOUGHT"), see("GEMS x2 paid"),
                GameRun.tap("TAP TO CONTINUE"),
                tapImage("Hd/UI/Common/btn_add"), shows("$9.99"), buy("110"), frames(30), see("unpaid"),
                // the pressed button springs back before it takes a tap again
                game -> approveNextPurchase(), buy("110"), shows("OPEN YOUR CHEST"), see("110 paid"));

        // Gems x2 stays on through the later unpaid tap, and only the paid 110 pack raises the
        // gems from 0 to 110.
        assertTrue(bonusLines <= 2, bonusLines + " lines");
        assertEquals(List.of(
                "unpaid: gems 0, no ads false, gems x2 false",
                "GEMS x2 paid: gems 0, no ads false, gems x2 true",
                "unpaid: gems 0, no ads false, gems x2 true",
                "110 paid: gems 110, no ads false, gems x2 true"), seen);
    }

    private GameRun.Step see(String when) {
        return game -> {
            InAppPurchasesManager iap = ServiceProvider.get(InAppPurchasesManager.class);
            // List.add returns true, so the snapshot is taken once and the step ends.
            return seen.add(when + ": gems " + profile().getPlayerStats().getGolds() + ", no ads " + iap.isInterstitialsDisabled()
                    + ", gems x2 " + iap.isGoldMultiplier());
        };
    }

    /** Taps the price button of the shop entry that shows this name (a bonus) or this amount (a gem pack). */
    private static GameRun.Step buy(String entry) {
        return game -> {
            // Waits until a label with exactly this text shows, then climbs to the enclosing
            // PermanentEntry or GoldEntry.
            Label name = GameRun.find(entry);
            if (name == null) return false;
            Actor shopEntry = name;
            while (!(shopEntry instanceof PermanentEntry) && !(shopEntry instanceof GoldEntry)) shopEntry = shopEntry.getParent();
            // Taps the first label starting with "$" found depth-first inside the entry, such as
            // "$9.99".
            tap(price((Group) shopEntry));
            return true;
        };
    }

    private static Label price(Group group) {
        // Checks children in order and recurses into groups; unlike the other finders here it
        // ignores visibility.
        for (Actor child : group.getChildren()) {
            if (child instanceof Label && ((Label) child).getText().toString().startsWith("$")) return (Label) child;
            if (child instanceof Group && price((Group) child) != null) return price((Group) child);
        }
        return null;
    }

    private static boolean approveNextPurchase() {
        try {
            // The private field name must match, or the step throws IllegalStateException.
            Field billing = PurchaseSystemService.class.getDeclaredField("purchaseManager");
            billing.setAccessible(true);
            ((StandInPurchaseManager) billing.get(ServiceProvider.get(PurchaseSystemService.class))).approveNextPurchase();
            return true;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
