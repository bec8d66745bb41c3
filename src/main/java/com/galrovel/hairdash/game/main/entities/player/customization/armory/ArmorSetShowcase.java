/*
 * Lays out a card for one character set as a single-column table. It holds a name banner, an
 * enlarged preview of the character wearing all of the set's parts, a completion indicator and an
 * action button. A fully owned set shows a "Set complete!" row and an EQUIP button. Otherwise the
 * card shows a progress gauge with an owned/total count and a gold price button. Buying deducts
 * gold, unlocks and equips the set, and swaps both the button and the progress row for their
 * completed forms; with too little gold the button flashes and shakes and the shop opens instead.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.Ornament;
import com.galrovel.hairdash.game.main.entities.new_shop.ShopBuilder;
import com.galrovel.hairdash.game.main.entities.player.GameStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterSet;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Gauge;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class ArmorSetShowcase extends Table {
    ArmorSetShowcase(Skin skin, SkinsManager skinsManager, PlayerStats playerStats, CharacterSet set, Consumer<Array<BaseCustomizationElement>> onEquip,
                     Consumer<Layer.Resizable> addAndShowResizable, Lock lock) {
        // Lets the card receive touches so its buttons can be pressed.
        setTouchable(Touchable.enabled);

        background(Layouts.tableBackground(ColorUtils.genColor("392826"), skin));
        // Rows are packed from the top of the card, and each cell's content is top-aligned.
        top();
        defaults().top();

        String name = set.getFormattedName();

        Table nameTable = new Table();
        nameTable.padBottom(5f).padTop(10f);
        Ornament ornament = new Ornament(name, set.getRarity(), skin);
        ornament.setTransform(true);
        ornament.appear();
        nameTable.background(Layouts.tableBackground(ColorUtils.genColor("271d1b"), skin));
        nameTable.add(ornament);
        // The name banner has a fixed width of 250 px.
        add(nameTable).width(250);

        row();

        // The preview is built from every part in the set, so it shows the whole outfit whether or
        // not the parts are owned.
        PlayerViewActor setPreview = AccessoriesPane.createCharmingActorWithAccessories(skin, skinsManager, set.getParts().values().toArray(
                new BaseCustomizationElement[0]));
        TextureActor shadow = Layouts.actor(skin, "Entities/Shadows/shadow_big");
        setPreview.addActor(shadow);
        setPreview.setScale(2f);
        // The shadow is moved behind the character after being added.
        shadow.toBack();
        Layouts.centerXInParent(shadow, setPreview);
        shadow.moveBy(-10f, 0f);
        // Scale does not change the width and height that Table layout reads, so the cell is given
        // double size to reserve room for the 2x preview.
        add(setPreview).padLeft(100f).size(setPreview.getWidth() * 2f, setPreview.getHeight() * 2f).padBottom(30);

        row();

        Stack completeStack = new Stack();
        TextureActor star1 = Layouts.actor(skin, "UI/GameUI/star_golden");
        TextureActor star2 = Layouts.actor(skin, "UI/GameUI/star_golden");
        star1.setScale(0.7f);
        star2.setScale(0.7f);
        // Negative spacing of -2 and a -3 left pad pull the stars in against the text.
        completeStack.add(Layouts.horizontalGroup(-2, star1, Layouts.text("Set complete!", "data/fonts/awesome_16_style11_complete.fnt", 20),
                new Container<>(star2).padLeft(-3)));

        Stack notCompleteStack = new Stack();
        Gauge gauge = new Gauge(80, 10, () -> new TextureActor(skin.getRegion("UI/Transitions/white_background")), true,
                ColorConstants.FONT_YELLOW_1, skin, new Color(0.15f, 0.15f, 0.15f, 1f));
        // A semi-transparent white backing fills the stack, and the gauge is inset by 1 px so the
        // backing shows as a border.
        notCompleteStack.add(new Container<>(Layouts.whiteSquare(skin, new Color(1f, 1f, 1f, 0.7f))).fill());
        notCompleteStack.add(new Container<>(gauge).pad(1f));
        ScalableLabel completedAmount =
                Layouts.text(set.nbOwned() + "/" + set.nbParts(), "data/fonts/awesome_16_style1_complete.fnt", 14);
        notCompleteStack.add(new Container<>(new Container(completedAmount).height(6)));
        // For 3 of 5 parts owned, the gauge fills to 0.6 and the label reads "3/5".
        gauge.update((float) set.nbOwned() / set.nbParts());

        boolean isOwned = set.nbOwned() == set.nbParts();
        // The cell is kept so the indicator can be swapped after a purchase.
        Cell<Stack> completeCell = add(isOwned ? completeStack : notCompleteStack);
        row();

        // These defaults apply only to cells added after this line, which here is the button cell.
        defaults().padTop(8f).padBottom(5f);
        Color color = new Color(1f, 1f, 1f, 0.5f);
        // Equips the whole set at once; the EQUIP button and the purchase handler both run it.
        Runnable equipSet = () -> onEquip.accept(new Array<>(set.getParts().values().toArray(new BaseCustomizationElement[0])));
        // Built in both branches, because a successful purchase swaps it into the buy cell.
        Group equipButton = Layouts.createTexturedButton("EQUIP", "data/fonts/rework_awesome_16_style1_complete.fnt", 30, color, 3f,
                "UI/Armory/large_button", lock, equipSet, skin);
        if (set.nbOwned() == set.nbParts()) {
            add(equipButton);
        }
        else {
            // The price depends only on the set's rarity.
            Integer price = GameStats.SET_PRICES_SUPPLIER.apply(set.getRarity());
            Color buttonColor = ColorUtils.genColor("f4b91b");
            TextureActor buttonBackground = Layouts.whiteSquare(skin, 149f, 36f, buttonColor);
            Stack buyButton = new Stack(buttonBackground,
                Layouts.container(Layouts.horizontalGroup(0,
                    Layouts.textPad(price + " ", 30, Color.WHITE).padBottom(8f),
                    Layouts.actor(skin, "UI/Rogue/InGame/in_game_gold")))
            );
            // The handler is attached after the listener because it refers to buyCell, which only
            // exists once the button is added.
            Mutables.MutableRunnable onClick = new Mutables.MutableRunnable();
            Layouts.addLockTouchdownListener(buyButton, lock, onClick);
            Cell<Stack> buyCell = add(buyButton);

            onClick.add(() -> {
                AnalyticsManager analyticsManager = ServiceProvider.get(AnalyticsManager.class);
                if (playerStats.getGolds() < price) {
                    // Not enough gold: flash and shake the button, then open the shop
                    buttonBackground.clearActions();
                    // The button turns red at once and fades back over 0.2 s, while it shakes 2 px
                    // right, 2 px left and back to x 0 in 0.05 s steps.
                    buttonBackground.addAction(Actions.parallel(
                        Actions.sequence(Actions.color(Color.RED), Actions.color(buttonColor, 0.2f)),
                        Actions.sequence(Actions.moveTo(2f, 0f, 0.05f), Actions.moveTo(-2f, 0f, 0.05f), Actions.moveTo(0f, 0f, 0.05f))
                    ));
                    analyticsManager.onShopOpenedBecauseNoMoney();
                    ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(ShopBuilder.createShop(playerStats, Utility.nullRunnable(), 0));
                    // Returning here leaves gold and the set untouched.
                    return;
                }
                analyticsManager.onSetBought(price, set.getCharacter() + "." + set.getName(), (float)set.nbParts() / set.nbOwned());
                // Gold is deducted before the set is unlocked.
                playerStats.setGolds(playerStats.getGolds() - price);
                skinsManager.unlockSet(set);
                // The gauge is set full directly, while the count label is read again from the set
                // after the unlock.
                gauge.update(1f);
                completedAmount.setText(set.nbOwned() + "/" + set.nbParts());
                equipSet.run();
                // The price button is replaced by the EQUIP button, and invalidate makes the table
                // lay out again.
                buyCell.setActor(equipButton);
                invalidate();
                // The progress row switches to "Set complete!" after a 0.1 s delay.
                addAction(Actions.delay(0.1f, Actions.run(() -> completeCell.setActor(completeStack))));
            });
        }

        // Lays out now so the table's size reflects all rows as soon as the constructor returns.
        validate();
    }
}
