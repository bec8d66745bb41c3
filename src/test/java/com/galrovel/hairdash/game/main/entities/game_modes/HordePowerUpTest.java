/*
 * Plays a new player's first Horde run up to the shop, steps through the shop tutorial, buys the
 * active power-up and uses it back in the run. Helper steps are GameRun.Step lambdas that return
 * false to be called again and true when done. Several keep a one-element int array as a call
 * counter so they repeat a tap only every 30 calls. useThePowerUp stores the power-up's uses
 * before and after into instance fields, and the test asserts exactly one use was spent.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.TutorialStage;
import com.galrovel.hairdash.game.main.tutorial.FTUEResizable;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import org.junit.jupiter.api.Test;

import java.lang.reflect.Field;

import static com.galrovel.hairdash.GameRun.fightUntil;
import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.key;
import static com.galrovel.hairdash.GameRun.screen;
import static com.galrovel.hairdash.GameRun.shows;
import static com.galrovel.hairdash.GameRun.tapButton;
import static com.galrovel.hairdash.GameRun.tapImage;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * A new player's first Horde shop (with its tutorial: the gold is claimed in the highlighted zone) sells an active
 * power-up, bought with the run gold and the ad's gold gift; back in the run its button uses it (one use less).
 */
class HordePowerUpTest {

    /**
     * Both come from the controller's private quantity field: the first value seen, then the
     * latest value.
     */
    private int usesBought;
    private int usesLeft;

    @Test
    void anActivePowerUpBoughtInTheShopIsUsedFromItsButton() {
        GameRun.freshSave();
        // The frames(90) and frames(60) waits surround the middle tap on the claim screen. The ad
        // icon comes after the tutorial, so its gift is in hand before the buy.
        GameRun.play(new String[0], screen(MainScreen.class), key(Input.Keys.SPACE), shows("LEVEL SELECTION"),
                key(Input.Keys.LEFT), tapButton("OK"), fightUntil("CLAIM"), frames(90), tapMiddle(), frames(60),
                tapButton("CLAIM"), shows("STAGE 2"), tapUntilTheTutorialIsOver(),
                tapImage("Hd/UI/Chest/icon_video_ad"), frames(30), buyTheActivePowerUp(), tapButton("STAGE 2"),
                useThePowerUp());

        // Passes only if tapping dropped the count by exactly one, e.g. 3 uses bought leaves 2.
        assertEquals(usesBought - 1, usesLeft);
    }

    private static GameRun.Step tapMiddle() {
        return game -> {
            // x is half the width and y a quarter of the height, e.g. (640, 180) on a 1280x720
            // window.
            GameRun.tapScreen(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 4);
            return true;
        };
    }

    private static GameRun.Step tapUntilTheTutorialIsOver() {
        // A one-element array lets the lambda change its counter; each call of this method makes a
        // new counter.
        int[] frames = {0};
        return game -> {
            // Done once no visible FTUEResizable remains under the tutorial stage; because find
            // skips hidden actors, a hidden tutorial also counts as over.
            if (find(ServiceProvider.get(TutorialStage.class).getRoot(), FTUEResizable.class) == null) return true;
            // Taps only on every 30th call, giving the tutorial time to react between taps.
            if (++frames[0] % 30 == 0) tapMiddle().done(game);
            return false;
        };
    }

    private static GameRun.Step buyTheActivePowerUp() {
        return game -> {
            // Climbs from the "ACTIVE" label to its enclosing shop item, then taps the first
            // visible CustomButton inside that item.
            Actor item = GameRun.find("ACTIVE");
            while (!(item instanceof PowerUpShopView.ShopItemView)) item = item.getParent();
            GameRun.tap(find((Group) item, CustomButton.class));
            return true;
        };
    }

    /** Taps the power-up's button until it is used: its uses go down by one. */
    private GameRun.Step useThePowerUp() {
        int[] frames = {0};
        return game -> {
            PowerUpControllerResizable.PowerUpController powerUp =
                    find(ServiceProvider.get(HighResolutionStage.class).getRoot(), PowerUpControllerResizable.PowerUpController.class);
            // Keeps waiting while the controller is absent or hidden in the high-resolution stage.
            if (powerUp == null) return false;
            // The first call that finds a controller records the starting quantity; later calls
            // only update usesLeft.
            if (frames[0]++ == 0) usesBought = uses(powerUp);
            usesLeft = uses(powerUp);
            // Finishes as soon as the count drops; otherwise it taps whenever the counter reaches
            // a multiple of 30.
            if (usesLeft < usesBought) return true;
            if (frames[0] % 30 == 0) GameRun.tap(powerUp);
            return false;
        };
    }

    private static int uses(PowerUpControllerResizable.PowerUpController powerUp) {
        try {
            // Reads the private field by name, so renaming quantity makes this throw
            // IllegalStateException.
            Field quantity = PowerUpControllerResizable.PowerUpController.class.getDeclaredField("quantity");
            quantity.setAccessible(true);
            return quantity.getInt(powerUp);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T extends Actor> T find(Actor actor, Class<T> type) {
        // Depth-first search, testing each parent before its children. An invisible actor hides
        // its whole subtree, and the first match wins.
        if (!actor.isVisible()) return null;
        if (type.isInstance(actor)) return type.cast(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                T found = find(child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
