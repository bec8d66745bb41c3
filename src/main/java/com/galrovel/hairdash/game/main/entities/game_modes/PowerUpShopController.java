/*
 * Builds the rogue-mode power-up shop and applies its purchases. onShop hides the power-up
 * controller and gathers several pieces for a PowerUpShopView inside a ShopParameter: random item
 * pickers, the buy callback, a rewarded-video gold gift and hooks for showing and leaving the
 * shop. Each purchase goes through buy, which checks and deducts the run's gold in RogueData,
 * notifies the FTUE observer, runs the item's own buy action and passes it to PowerUpOrganizer.
 * The organizer sends each item to the controller by type; an active item goes into a slot, or the
 * player is asked to pick one when none is free. The pickers draw from per-type factory arrays and
 * redraw until their rules hold.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.AdService;
import com.galrovel.hairdash.utilities.BiFunction;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.HollowRectangleActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.EnumMap;

class PowerUpShopController {

    /**
     * Gold paid by the rewarded-video gift that onShop creates for each shop visit.
     */
    static final int RV_GOLD = 100;
    static final int ONE_ROUND_COST = 180;
    /**
     * Price ceiling used by pickCheapItem: a drawn item counts as cheap when its price is at most
     * this value, so a price of 40 passes and 41 is redrawn.
     */
    static final int CHEAP_ACTIVES_COST = 40;
    /**
     * Defined from CHEAP_ACTIVES_COST, so changing that constant also changes this one.
     */
    static final int PASSIVE_BASE_COST = CHEAP_ACTIVES_COST;
    static final int EXPENSIVE_ACTIVES_COST = 80;

    /**
     * Shared with the view through the hooks built in onShop; it is hidden and untouchable while
     * the shop opens, and the buy path reaches its organizer.
     */
    private final PowerUpControllerResizable powerUpController;
    private final RogueModeController.RogueData rogueData;

    PowerUpShopController(RogueModeController.RogueData rogueData, PowerUpControllerResizable powerUpController) {
        this.rogueData = rogueData;
        this.powerUpController = powerUpController;
    }

    /**
     * Returns the view without showing the controller. The view later runs the appearance hook,
     * which slides the controller up into place and calls enterShop. The end hook combines the
     * caller's endOfTheShop with exitShop and turns touch back on. The plain picker draws with no
     * exclusion, and the weighted picker changes its rules by bestScore.
     */
    PowerUpShopView onShop(Runnable endOfTheShop, EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> factories, PlayerStats playerStats, int score, int bestScore) {
        // Touch stays disabled until the end hook runs; the appearance hook makes the controller
        // visible but does not re-enable touch.
        powerUpController.setVisible(false);
        powerUpController.setTouchable(Touchable.disabled);
        Function<Integer, Array<NewPowerUp>> items = nb -> pickItems(factories, nb, null);
        Function<Integer, Array<NewPowerUp>> weightedItems = nb -> pickWeightedItems(factories, bestScore, nb);
        Supplier<NewPowerUp> oneRoundItem = () -> pickOneRoundItem(factories);
        // A new gift is made on each call, so its consumed flag starts false for every shop visit.
        GoldVRGift goldRVItem = new GoldVRGift(RV_GOLD);
        return new PowerUpShopView(new ShopParameter(rogueData, this::buy, items, weightedItems, oneRoundItem, goldRVItem, playerStats, score, bestScore, rogueData::getGameGolds, () -> {
            // Starts 200 units below its resting position so that the 0.1 s moveTo to (0, 0)
            // slides it up into view.
            powerUpController.setPosition(0, -200);
            powerUpController.setVisible(true);
            powerUpController.addAction(Actions.moveTo(0, 0, .1f, Interpolation.pow2Out));
            powerUpController.enterShop();
        }, Utility.wrap(endOfTheShop, () -> {
            powerUpController.exitShop();
            powerUpController.setTouchable(Touchable.enabled);
        }), powerUpController.getFtueObserver()));
    }

    /**
     * Returns false with no side effects when gold is below the price. For example, 30 gold
     * against a price of 40 fails, while 40 against 40 succeeds and leaves 0. Gold is deducted
     * before the item's own buy action and before placement. onComplete goes to the organizer,
     * which may run it only after the player picks a slot, and true is returned even in that case.
     */
    private boolean buy(NewPowerUp data, Runnable onComplete) {
        if (rogueData.getGameGolds() < data.price()) {
            return false;
        }
        powerUpController.getFtueObserver().onPowerUpBought(data);
        rogueData.decreaseGameGold(data.price());
        rogueData.powerUpBought(data);
        data.buy().run();
        powerUpController.getOrganizer().addPowerUp(data, onComplete);
        return true;
    }

    /**
     * When bestScore is 0, nb is ignored and exactly two items come back, one active and one
     * passive. Otherwise the result is one cheap item plus nb - 1 others, none equal to it. For
     * example, nb = 3 gives the cheap item plus two from pickItems. When nb is 1 or less,
     * pickItems adds nothing and only the cheap item is returned.
     */
    private static Array<NewPowerUp> pickWeightedItems(EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> powerUpDataFactories, int bestScore, int nb) {
        if (bestScore == 0) { // FTUE active + passive
            Array<NewPowerUp> items = new Array<>();
            items.add(pickActiveItem(powerUpDataFactories));
            items.add(pickPassiveItem(powerUpDataFactories));
            return items;
        } else {
            NewPowerUp cheapItem = pickCheapItem(powerUpDataFactories);
            // Passing the cheap item as the exclusion keeps it from appearing twice in the offer.
            Array<NewPowerUp> items = pickItems(powerUpDataFactories, nb - 1, cheapItem);
            items.add(cheapItem);
            // Without the shuffle, the cheap item would always sit in the last position.
            items.shuffle();
            return items;
        }
    }

    /**
     * For each slot a coin flip chooses the ACTIVE or PASSIVE pool, and a fresh item is built from
     * a random factory. A draw is rejected when it equals an item already picked, equals
     * excludedPowerUp, or is a passive at max level. A rejected draw decrements i so the same slot
     * is drawn again, with no limit on retries. The two pools must therefore hold at least nb
     * distinct eligible items for the loop to finish.
     */
    private static Array<NewPowerUp> pickItems(EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> powerUpDataFactories, int nb, NewPowerUp excludedPowerUp) {
        Array<NewPowerUp> items = new Array<>();
        for (int i = 0; i < nb; i++) {
            PowerUpComponent.PowerUpType type = PowerUpComponent.PowerUpType.ACTIVE;
            if (MathUtils.randomBoolean()) {
                type = PowerUpComponent.PowerUpType.PASSIVE;
            }
            // Each get() builds a new item, so duplicates are found with equals and not by
            // identity; contains(..., false) also compares with equals.
            NewPowerUp randomPowerUp = powerUpDataFactories.get(type).random().get();
            if (items.contains(randomPowerUp, false) || randomPowerUp.equals(excludedPowerUp)) {
                // Undoes the loop's i++ so this slot is drawn again.
                i--;
            }
            else {
                if (randomPowerUp.type() == PowerUpComponent.PowerUpType.PASSIVE) {
                    // The cast relies on every item whose type is PASSIVE being a PassivePowerUp.
                    PassivePowerUp castedPowerUp = (PassivePowerUp) randomPowerUp;
                    if (castedPowerUp.isMaxLevel()) {
                        i--;
                        // Skips the add; together with i-- this redraws the slot.
                        continue;
                    }
                }
                items.add(randomPowerUp);
            }
        }
        return items;
    }

    /**
     * Draws from a random pool until an item's price is at most CHEAP_ACTIVES_COST. If neither
     * pool can produce such an item, the loop does not end.
     */
    private static NewPowerUp pickCheapItem(EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> powerUpDataFactories) {
        while (true) {
            PowerUpComponent.PowerUpType type = PowerUpComponent.PowerUpType.ACTIVE;
            if (MathUtils.randomBoolean()) {
                type = PowerUpComponent.PowerUpType.PASSIVE;
            }
            NewPowerUp randomPowerUp = powerUpDataFactories.get(type).random().get();
            if (randomPowerUp.price() > CHEAP_ACTIVES_COST) {
                continue;
            }
            return randomPowerUp;
        }
    }

    private static NewPowerUp pickActiveItem(EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> powerUpDataFactories) {
        return powerUpDataFactories.get(PowerUpComponent.PowerUpType.ACTIVE).random().get();
    }

    private static NewPowerUp pickPassiveItem(EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> powerUpDataFactories) {
        return powerUpDataFactories.get(PowerUpComponent.PowerUpType.PASSIVE).random().get();
    }

    /**
     * Backs the oneRoundItem supplier handed to the view. libGDX Array.random() returns null on an
     * empty array, so the ONE_ROUND pool needs at least one factory.
     */
    private static NewPowerUp pickOneRoundItem(EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> powerUpDataFactories) {
        return powerUpDataFactories.get(PowerUpComponent.PowerUpType.ONE_ROUND).random().get();
    }

    /**
     * Chooses a type uniformly from every PowerUpType value; MathUtils.random(int, int) includes
     * both bounds, hence length - 1. Every type then needs a non-empty factory array in the map.
     */
    private static NewPowerUp pickSpecialItem(EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> powerUpDataFactories) {
        return powerUpDataFactories.get(PowerUpComponent.PowerUpType.values()[MathUtils.random(0, PowerUpComponent.PowerUpType.values().length - 1)]).random().get();
    }

    /**
     * Overlay that places bought power-ups into the controller. It stays invisible until an active
     * item needs the player to choose a slot, and then shows a full-size dark background behind
     * the prompt. With Touchable.childrenOnly, only its children can take touches.
     */
    static class PowerUpOrganizer extends NonOpaqueResizable {
        private final Table root;
        PowerUpControllerResizable powerUpController;
        /**
         * Scratch vector reused by each addSideSelector call for coordinate conversion; its value
         * only matters within one call.
         */
        private final Vector2 tmp = new Vector2();

        PowerUpOrganizer(PowerUpControllerResizable powerUpController) {
            this.powerUpController = powerUpController;
            setTouchable(Touchable.childrenOnly);
            root = new Table();
            root.setFillParent(true);
            root.background(Layouts.tableBackground(ColorConstants.BACKGROUND_BLACK, ServiceProvider.get(Skin.class)));
            addActor(root);
            setVisible(false);
        }

        /**
         * A passive is handed to the controller before increaseLevel, so the controller sees the
         * level from before the purchase. Active items go through slot resolution. For any other
         * type nothing happens, and completion is not run.
         */
        void addPowerUp(NewPowerUp data, Runnable completion) {
            switch (data.type()) {
                case PASSIVE:
                    powerUpController.addPassivePowerUp(data, completion);
                    data.increaseLevel();
                    return;
                case ONE_ROUND:
                    powerUpController.addOneRoundPowerUp(data, completion);
                    return;
                case ACTIVE:
                    addActivePowerUp(data, completion);
                    break;
                default:
                    break;
            }
        }

        /**
         * Tries three options in turn: the slot getSlotFor returns for this item, then any empty
         * slot, then a prompt where the player picks LEFT or RIGHT. Only in the third case is
         * completion delayed until a tap.
         */
        private void addActivePowerUp(NewPowerUp data, Runnable completion) {
            //Add to the slot matching this power up first
            Direction slot = powerUpController.getSlotFor(data);
            if (slot != null) {
                powerUpController.addPowerUp(data, slot, completion);
                return;
            }
            Direction side = powerUpController.getEmptySlot();
            // otherwise use a free slot
            if (side != null) {
                powerUpController.addPowerUp(data, side, completion);
                return;
            }
            //ask player to pick slot
            CustomLabel hint = UIS.boldText50("Pick a slot to add or replace this power up", UIS.LIGHT_YELLOW_TEXT_COLOR);
            NinePatchActor bkg = UIS.npSubBackground();
            // The organizer becomes visible only on this prompt path, and its background dims
            // everything behind the prompt.
            setVisible(true);
            Table layout = new Table();
            layout.setFillParent(true);
            layout.stack(data.shopBackground(), data.shopIcon()).padBottom(20).row();
            layout.stack(bkg, Layouts.container(hint).fill().pad(40));
            // The same Lock instance goes to both side selectors, so their listeners share it.
            Lock localLock = new Lock();
            // A new layer is built for each prompt and removed after a choice, so prompts do not
            // stack up.
            BaseGroup localLayer = createFullSizeLayer();
            addSideSelector(localLayer, data, completion, localLock, Direction.LEFT);
            addSideSelector(localLayer, data, completion, localLock, Direction.RIGHT);
            localLayer.addActor(layout);
            addActor(localLayer);
        }

        /**
         * Puts a selection arrow above the slot on newSide and a hollow rectangle over the slot. A
         * tap on the rectangle installs the item on that side, replacing whatever is there, then
         * hides the overlay and removes this prompt's layer.
         */
        private void addSideSelector(Group layer, NewPowerUp data, Runnable completion, Lock localLock, Direction newSide) {
            Container<PowerUpControllerResizable.PowerUpController> slot = powerUpController.getPowerUps().get(newSide);
            TextureActor arrow = UIS.createSelectionActor(ServiceProvider.get(HDSkin.class));
            HollowRectangleActor censor = new HollowRectangleActor(10, ServiceProvider.get(Skin.class));
            // Converts the slot's bottom-centre to stage space and then to organizer space. For
            // example, a slot 120 wide and 100 high whose bottom-centre maps to (360, 50) gets
            // rectangle bounds (300, 50, 120, 100), and the arrow's bottom sits at y = 50 + 100 +
            // 60 = 210.
            slot.localToStageCoordinates(tmp.set(slot.getWidth() / 2, 0));
            stageToLocalCoordinates(tmp);
            arrow.setPosition(tmp.x - arrow.getWidth() / 2, tmp.y + slot.getHeight() + 60);
            censor.setBounds(tmp.x - slot.getWidth() / 2, tmp.y, slot.getWidth(), slot.getHeight());
            // Enabled explicitly so taps on the slot area reach this listener.
            censor.setTouchable(Touchable.enabled);
            censor.addListener(new LockListener(localLock) {
                @Override
                protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                    powerUpController.addPowerUp(data, newSide, completion);
                    // Hides the organizer again, so the next prompt starts from an invisible
                    // overlay.
                    setVisible(false);
                    layer.remove();
                }
            });
            layer.addActor(arrow);
            layer.addActor(censor);
        }

        /**
         * Layer that fills the organizer and follows its size.
         */
        private BaseGroup createFullSizeLayer() {
            BaseGroup group = new BaseGroup(Touchable.childrenOnly) {
                @Override
                public void act(float delta) {
                    super.act(delta);
                    // Resizing on every act keeps the layer matched to the organizer if the
                    // organizer is resized while the prompt is open.
                    setSize(PowerUpOrganizer.this.getWidth(), PowerUpOrganizer.this.getHeight());
                }
            };
            // Overrides the childrenOnly passed to the constructor; with enabled, the layer itself
            // catches taps that miss its children, so actors underneath the prompt cannot be
            // touched.
            group.setTouchable(Touchable.enabled);
            return group;
        }
    }

    /**
     * Immutable bundle of everything PowerUpShopView receives from onShop. Most of its fields are
     * lambdas or method references, which compare by identity. As a result, two parameter objects
     * built by separate onShop calls are not equal under equals.
     */
    static final class ShopParameter {

        private final RogueModeController.RogueData rogueData;
        private final BiFunction<NewPowerUp, Runnable, Boolean> buy;
        private final Function<Integer, Array<NewPowerUp>> items;
        private final Function<Integer, Array<NewPowerUp>> weighedItems;
        private final Supplier<NewPowerUp> oneRoundItem;
        private final GoldVRGift goldRVItem;
        private final PlayerStats playerStats;
        private final int score;
        private final int bestScore;
        private final Supplier<Integer> goldSupplier;
        private final Runnable triggerHUDAppearance;
        private final Runnable endOfTheShop;
        private final PowerUpObserver ftueObserver;

        public ShopParameter(RogueModeController.RogueData rogueData, BiFunction<NewPowerUp, Runnable, Boolean> buy, Function<Integer, Array<NewPowerUp>> items, Function<Integer, Array<NewPowerUp>> weighedItems, Supplier<NewPowerUp> oneRoundItem, GoldVRGift goldRVItem, PlayerStats playerStats, int score, int bestScore, Supplier<Integer> goldSupplier, Runnable triggerHUDAppearance, Runnable endOfTheShop, PowerUpObserver ftueObserver) {
            this.rogueData = rogueData;
            this.buy = buy;
            this.items = items;
            this.weighedItems = weighedItems;
            this.oneRoundItem = oneRoundItem;
            this.goldRVItem = goldRVItem;
            this.playerStats = playerStats;
            this.score = score;
            this.bestScore = bestScore;
            this.goldSupplier = goldSupplier;
            this.triggerHUDAppearance = triggerHUDAppearance;
            this.endOfTheShop = endOfTheShop;
            this.ftueObserver = ftueObserver;
        }

        public RogueModeController.RogueData getRogueData() {
            return this.rogueData;
        }

        public BiFunction<NewPowerUp, Runnable, Boolean> getBuy() {
            return this.buy;
        }

        public Function<Integer, Array<NewPowerUp>> getItems() {
            return this.items;
        }

        public Function<Integer, Array<NewPowerUp>> getWeighedItems() {
            return this.weighedItems;
        }

        public Supplier<NewPowerUp> getOneRoundItem() {
            return this.oneRoundItem;
        }

        public GoldVRGift getGoldRVItem() {
            return this.goldRVItem;
        }

        public PlayerStats getPlayerStats() {
            return this.playerStats;
        }

        public int getScore() {
            return this.score;
        }

        public int getBestScore() {
            return this.bestScore;
        }

        public Supplier<Integer> getGoldSupplier() {
            return this.goldSupplier;
        }

        public Runnable getTriggerHUDAppearance() {
            return this.triggerHUDAppearance;
        }

        public Runnable getEndOfTheShop() {
            return this.endOfTheShop;
        }

        public PowerUpObserver getFtueObserver() {
            return this.ftueObserver;
        }

        /**
         * Compares all thirteen fields in turn, treating two nulls as equal and comparing score
         * and bestScore as ints.
         */
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof ShopParameter)) return false;
            ShopParameter other = (ShopParameter)o;
            Object this$rogueData = this.getRogueData(), other$rogueData = other.getRogueData();
            if (this$rogueData == null ? other$rogueData != null : !this$rogueData.equals(other$rogueData)) return false;
            Object this$buy = this.getBuy(), other$buy = other.getBuy();
            if (this$buy == null ? other$buy != null : !this$buy.equals(other$buy)) return false;
            Object this$items = this.getItems(), other$items = other.getItems();
            if (this$items == null ? other$items != null : !this$items.equals(other$items)) return false;
            Object this$weighedItems = this.getWeighedItems(), other$weighedItems = other.getWeighedItems();
            if (this$weighedItems == null ? other$weighedItems != null : !this$weighedItems.equals(other$weighedItems)) return false;
            Object this$oneRoundItem = this.getOneRoundItem(), other$oneRoundItem = other.getOneRoundItem();
            if (this$oneRoundItem == null ? other$oneRoundItem != null : !this$oneRoundItem.equals(other$oneRoundItem)) return false;
            Object this$goldRVItem = this.getGoldRVItem(), other$goldRVItem = other.getGoldRVItem();
            if (this$goldRVItem == null ? other$goldRVItem != null : !this$goldRVItem.equals(other$goldRVItem)) return false;
            Object this$playerStats = this.getPlayerStats(), other$playerStats = other.getPlayerStats();
            if (this$playerStats == null ? other$playerStats != null : !this$playerStats.equals(other$playerStats)) return false;
            if (this.getScore() != other.getScore()) return false;
            if (this.getBestScore() != other.getBestScore()) return false;
            Object this$goldSupplier = this.getGoldSupplier(), other$goldSupplier = other.getGoldSupplier();
            if (this$goldSupplier == null ? other$goldSupplier != null : !this$goldSupplier.equals(other$goldSupplier)) return false;
            Object this$triggerHUDAppearance = this.getTriggerHUDAppearance(), other$triggerHUDAppearance = other.getTriggerHUDAppearance();
            if (this$triggerHUDAppearance == null ? other$triggerHUDAppearance != null : !this$triggerHUDAppearance.equals(other$triggerHUDAppearance)) return false;
            Object this$endOfTheShop = this.getEndOfTheShop(), other$endOfTheShop = other.getEndOfTheShop();
            if (this$endOfTheShop == null ? other$endOfTheShop != null : !this$endOfTheShop.equals(other$endOfTheShop)) return false;
            Object this$ftueObserver = this.getFtueObserver(), other$ftueObserver = other.getFtueObserver();
            if (this$ftueObserver == null ? other$ftueObserver != null : !this$ftueObserver.equals(other$ftueObserver)) return false;
            return true;
        }

        public int hashCode() {
            // Folds each field in with multiplier 59, using 43 for a null reference and adding
            // score and bestScore as raw ints, so equal objects give equal hashes.
            final int PRIME = 59;
            int result = 1;
            Object $rogueData = this.getRogueData();
            result = result * PRIME + ($rogueData == null ? 43 : $rogueData.hashCode());
            Object $buy = this.getBuy();
            result = result * PRIME + ($buy == null ? 43 : $buy.hashCode());
            Object $items = this.getItems();
            result = result * PRIME + ($items == null ? 43 : $items.hashCode());
            Object $weighedItems = this.getWeighedItems();
            result = result * PRIME + ($weighedItems == null ? 43 : $weighedItems.hashCode());
            Object $oneRoundItem = this.getOneRoundItem();
            result = result * PRIME + ($oneRoundItem == null ? 43 : $oneRoundItem.hashCode());
            Object $goldRVItem = this.getGoldRVItem();
            result = result * PRIME + ($goldRVItem == null ? 43 : $goldRVItem.hashCode());
            Object $playerStats = this.getPlayerStats();
            result = result * PRIME + ($playerStats == null ? 43 : $playerStats.hashCode());
            result = result * PRIME + this.getScore();
            result = result * PRIME + this.getBestScore();
            Object $goldSupplier = this.getGoldSupplier();
            result = result * PRIME + ($goldSupplier == null ? 43 : $goldSupplier.hashCode());
            Object $triggerHUDAppearance = this.getTriggerHUDAppearance();
            result = result * PRIME + ($triggerHUDAppearance == null ? 43 : $triggerHUDAppearance.hashCode());
            Object $endOfTheShop = this.getEndOfTheShop();
            result = result * PRIME + ($endOfTheShop == null ? 43 : $endOfTheShop.hashCode());
            Object $ftueObserver = this.getFtueObserver();
            result = result * PRIME + ($ftueObserver == null ? 43 : $ftueObserver.hashCode());
            return result;
        }

        /**
         * Lambda fields print as their default object strings, so this output is only useful for
         * identity checks.
         */
        public String toString() {
            return "PowerUpShopController.ShopParameter(rogueData=" + this.getRogueData() + ", buy=" + this.getBuy() + ", items=" + this.getItems() + ", weighedItems=" + this.getWeighedItems() + ", oneRoundItem=" + this.getOneRoundItem() + ", goldRVItem=" + this.getGoldRVItem() + ", playerStats=" + this.getPlayerStats() + ", score=" + this.getScore() + ", bestScore=" + this.getBestScore() + ", goldSupplier=" + this.getGoldSupplier() + ", triggerHUDAppearance=" + this.getTriggerHUDAppearance() + ", endOfTheShop=" + this.getEndOfTheShop() + ", ftueObserver=" + this.getFtueObserver() + ")";
        }
    }

    /**
     * A single rewarded-video gold offer. consumed becomes true only inside the reward callback,
     * so a cancelled video leaves the offer unconsumed.
     */
    static class GoldVRGift {
        private final Actor icon;
        private final int goldAmount;
        private boolean consumed = false;

        /**
         * The private constructor limits creation to the enclosing class, which uses RV_GOLD. The
         * coin icon comes from the HDSkin service by name.
         */
        private GoldVRGift(int goldAmount) {
            this.goldAmount = goldAmount;
            icon = Layouts.actor(ServiceProvider.get(HDSkin.class), "Hd/UI/Icons/icon_img_coin_01");
        }

        /**
         * Does not check consumed itself; callers read isConsumed. On reward, consumed is set
         * before the gold is passed on; with RV_GOLD that is accept(100). On cancel only
         * onVideoCancelled runs.
         */
        void showAd(Consumer<Integer> completionForGold, Runnable onVideoCancelled) {
            ServiceProvider.get(AdService.class).showRewardedVideoWithResizable(() -> {
                consumed = true;
                completionForGold.accept(goldAmount);
            }, onVideoCancelled);
        }

        public boolean isConsumed() {
            return this.consumed;
        }

        public Actor getIcon() {
            return this.icon;
        }

        public int getGoldAmount() {
            return this.goldAmount;
        }
    }
}
