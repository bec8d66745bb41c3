/*
 * A top bar that layers a nine-patch background, a left slot for player stats, a right slot for
 * one button and a row of currency widgets in a single table stack. Currency widgets and player
 * stats are also stored in a map keyed by their runtime class, so callers can fetch them back with
 * getComponent. Registered currencies are unsubscribed when removeAndUnsubscribeCurrencies runs.
 * The home button's handler triggers that before running the close code.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class CurrencyTopBarResizable extends NonOpaqueResizable {

    private static final int LR_PADS = 34;
    private static final int BT_PAD = 16;

    private final HorizontalGroup currencies;
    private final Actor homeButton;
    private final Array<CurrencyObserver> unsubscribeCurrencies;
    private final Container<Actor> leftPlayerStatsContainer;
    private final ObjectMap<Class<?>, Object> components = new ObjectMap<>();
    private final NinePatchActor bkg;
    private final Container<Actor> rightButtonContainer;

    public CurrencyTopBarResizable() {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        // Only the children receive touches; the bar area itself does not take them.
        setTouchable(Touchable.childrenOnly);
        unsubscribeCurrencies = new Array<>();
        Table root = new Table(hdSkin);

        currencies = new HorizontalGroup();

        homeButton = Layouts.actor(hdSkin, "Hd/UI/CurrencyBar/stage_btn_home");

        bkg = new NinePatchActor(hdSkin.getRegion("Hd/UI/CurrencyBar/stage_top_bg"), 316, 316, 0, 27);

        rightButtonContainer = Layouts.container(null);

        currencies.space(46);
        // Hidden until setHomeButtonListener puts it in the right slot.
        homeButton.setVisible(false);

        root.setFillParent(true);
        root.top().left();

        leftPlayerStatsContainer = Layouts.container(null);

        // Stack order is draw order, so the background is drawn first and the currencies last, on
        // top. The right slot keeps 16 bottom padding and 34 right padding until setRightButton
        // resets it to zero.
        root.stack(bkg,
                leftPlayerStatsContainer.left().pad(-140, -20, 0, 0),
                rightButtonContainer.right().pad(0, 0, BT_PAD, LR_PADS),
                currencies.center().padBottom(16))
                .growX();
        addActor(root);
    }

    public void noBackground(){
        bkg.setVisible(false);
    }

    public void currenciesToTheRight(){
        currencies.right();
        // Invalidating the hierarchy makes the parents lay out again with the new alignment.
        currencies.invalidateHierarchy();
    }

    public void addCurrency(CurrencyObserver currency){
        currencies.addActor(currency.asActor());
        unsubscribeCurrencies.add(currency);
        addComponent(currency);
    }

    /**
     * Lookup uses the exact class, so a supertype or interface key returns null. A second
     * component of the same class replaces the first in the map.
     */
    @SuppressWarnings("unchecked")
    public <T> T getComponent(Class<T> clazz){
        return (T) components.get(clazz);
    }

    public void setRightButton(Actor actor){
        rightButtonContainer.setActor(actor);
        rightButtonContainer.right();
        rightButtonContainer.pad(0);
    }

    public void setHomeButtonListener(Runnable closeCode, Lock lock){
        this.rightButtonContainer.setActor(homeButton);
        homeButton.setVisible(true);

        homeButton.setTouchable(Touchable.enabled);
        // Old listeners are cleared so that repeated calls do not stack handlers.
        homeButton.clearListeners();
        homeButton.addListener(new LockListener(lock) {
            @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                // The order is: release the lock, unsubscribe the currencies and remove the bar,
                // then run closeCode.
                lock.unlock();
                removeAndUnsubscribeCurrencies();
                closeCode.run();
            }
        });
    }

    public void addPlayerStats(Actor actor){
        leftPlayerStatsContainer.setActor(actor);
        addComponent(actor);
    }

    public void removeAndUnsubscribeCurrencies() {
        for (CurrencyObserver unsubscribeCurrency : unsubscribeCurrencies) {
            unsubscribeCurrency.unsubscribe();
        }
        // remove() detaches this bar from its parent once every registered currency has been
        // unsubscribed. The list of currencies is kept.
        remove();
    }

    private void addComponent(Object component){
        components.put(component.getClass(), component);
    }

    public Actor getHomeButton() {
        return homeButton;
    }

    /**
     * Specific currencies are declared here.
     */

    public static class Currency extends Stack {

        /**
         * A background nine-patch with a row of icon, value and plus button, spaced 20 apart,
         * stacked on top of it.
         */
        private Currency(Actor icon, Actor value) {
            HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
            NinePatchActor bkg = new NinePatchActor(hdSkin.getRegion("Hd/UI/CurrencyBar/status_bg_color"),
                    82, 95, 33, 33);
            TextureActor plusButton = Layouts.actor(hdSkin, "Hd/UI/Common/btn_add");
            HorizontalGroup actors = new HorizontalGroup();
            actors.space(20);
            actors.addActor(icon);
            actors.addActor(value);
            actors.addActor(plusButton);
            add(bkg);
            add(actors.pad(2, 8, 0, 8));
        }
    }

    /**
     * Currency interface
     */
    public interface CurrencyObserver {
        /**
         * When removed from view to clear stuff
         */
        void unsubscribe();

        /**
         * The actor that addCurrency places in the currency row.
         */
        Actor asActor();
    }
}
