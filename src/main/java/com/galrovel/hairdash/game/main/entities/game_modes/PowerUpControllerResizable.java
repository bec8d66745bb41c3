/*
 * Builds the power-up HUD: two bottom slots, LEFT and RIGHT, each holding one tappable active
 * power-up, plus a top-left row showing the one-round power-up and the level of each passive.
 * createPowerUpFactories builds the active, passive and one-round factories once, and they are
 * exposed through getFactories. The passive factories read the current view levels each time they
 * run, so their data and descriptions take account of levels already gained. Callers feed results
 * in through addPowerUp, addPassivePowerUp and addOneRoundPowerUp. Each slot's PowerUpController
 * then runs its own timed state machine, empties its slot once its quantity is used up, and is
 * forced to finish by onEndOfTheStage.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PowerUpHandler;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;

import java.util.EnumMap;

import static com.badlogic.gdx.graphics.Color.WHITE;
import static com.badlogic.gdx.math.Interpolation.pow2In;
import static com.galrovel.hairdash.game.main.entities.Direction.LEFT;
import static com.galrovel.hairdash.game.main.entities.Direction.RIGHT;
import static com.galrovel.hairdash.game.main.entities.game_modes.PowerUpControllerResizable.PowerUpController.State.ACTIVATED;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.BONUS_RANGE;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.CRITICAL_GOLD;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.CRITICAL_HIT;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.DAZZLER;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.DOUBLE_GOLD_ROUND;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.DOUBLE_SCORE_ROUND;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.INFINITE_RANGE_ROUND;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.KILL_ALL;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.KNIFE_KILLER;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.SCORE_X2;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.SECOND_CHANCE;
import static com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent.PowerUpID.SLOW_MOTION;
import static com.galrovel.hairdash.utilities.Utility.nullRunnable;
import static com.galrovel.hairdash.utilities.constants.ColorConstants.FONT_YELLOW_1;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.blinkAndJump;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.actor;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.addStrictLockTouchdownListener;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;
import static com.galrovel.hairdash.utilities.scene2d.UIS.boldOutlineText40;
import static com.galrovel.hairdash.utilities.scene2d.UIS.boldText70;
import static com.galrovel.hairdash.utilities.services.ServiceProvider.get;

public class PowerUpControllerResizable extends NonOpaqueResizable implements PowerUp.PowerUpDataObserver {
    /**
     * Height of the strip at the bottom of each slot that is pushed below the screen edge; each
     * slot reserves an empty row of this height, and the root row gets the same amount as negative
     * padding, so only the icon area stays visible.
     */
    private static final int INVISIBLE_BOTTOM_PART = 30;

    /**
     * Shared by both slot controllers and handed to their touch-down listeners, so that both
     * buttons work against the same lock.
     */
    private final Lock localLock;
    /**
     * Exactly two entries, LEFT and RIGHT, and neither is ever removed; a slot is empty when its
     * container's actor is null.
     */
    private final EnumMap<Direction, Container<PowerUpController>> powerUps;

    private final Runnable staggerEnemiesWhenLoosingPowerUps;
    private final PowerUpShopController.PowerUpOrganizer organizer;
    private final EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> factories;
    private final OneRoundPowerUpView oneRoundPowerUpView;
    private final PassivePowerUpViewData passivePowerUpViewData;
    private final PowerUpHandler powerUpHandler;
    private final Supplier<Float> mainStageScaleSupplier;
    private final PowerUpObserver ftueObserver;
    private final Table passivesTable;

    /**
     * Touchable.childrenOnly lets touches reach the slot buttons while the group's own bounds do
     * not catch them.
     */
    PowerUpControllerResizable(Runnable killAll, PowerUpHandler powerUpHandler, Supplier<Float> mainStageScaleSupplier, PowerUpObserver ftueObserver) {
        this.powerUpHandler = powerUpHandler;
        this.mainStageScaleSupplier = mainStageScaleSupplier;
        this.ftueObserver = ftueObserver;

        setTouchable(Touchable.childrenOnly);

        localLock = new Lock();
        organizer = new PowerUpShopController.PowerUpOrganizer(this);
        // factories is filled before passivePowerUpViewData is assigned, which works because the
        // passive lambdas read that field only when they are invoked, and the first invocation is
        // the loop below.
        factories = createPowerUpFactories(powerUpHandler);
        powerUps = new EnumMap<>(Direction.class);
        passivePowerUpViewData = new PassivePowerUpViewData();
        staggerEnemiesWhenLoosingPowerUps = killAll;
        Container<PowerUpController> left = Layouts.container((PowerUpController) null).fill();
        Container<PowerUpController> right = Layouts.container((PowerUpController) null).fill();
        powerUps.put(LEFT, left);
        powerUps.put(RIGHT, right);

        oneRoundPowerUpView = new OneRoundPowerUpView();
        // The one-round view is added to the group before any passive view, so it stays first in
        // the row.
        passivePowerUpViewData.passivesGroup.addActor(oneRoundPowerUpView);
        // Every passive is added once at level 0, so each one appears greyed out from the start;
        // later purchases only raise the level of these existing views.
        for (PowerUpData.PowerUpDataFactory passive : factories.get(PowerUpComponent.PowerUpType.PASSIVE)) {
            addPassivePowerUp(passive.get(), nullRunnable());
        }

        Table powerUpTable = new Table();
        powerUpTable.defaults().grow().uniform();
        // uniform() gives both cells the same size, and spaceRight(10) keeps a 10-unit gap between
        // the slots.
        powerUpTable.add(powerUps.get(LEFT)).left().spaceRight(10);
        powerUpTable.add(powerUps.get(RIGHT)).right();

        Table root = new Table();
        root.bottom();
        // The slot pair fills 45% of the row width. The row is 320 tall, and the -30 bottom pad
        // lets the last 30 units fall outside the group.
        root.add(Layouts.container(powerUpTable).fill(0.45f, 1)).growX().height(320).padBottom(-INVISIBLE_BOTTOM_PART);
        root.setFillParent(true);

        passivesTable = new Table();
        // setFillParent on both tables makes them follow this group's size on resize instead of
        // needing manual layout.
        passivesTable.top().left().pad(15).setFillParent(true);
        passivesTable.add(passivePowerUpViewData.passivesGroup);

        addActor(passivesTable);
        addActor(root);
    }

    /**
     * Active and one-round factories build fresh data with fixed numbers on every call. Passive
     * factories first replay the view's current level onto the new PassivePowerUp and then write a
     * description from level().
     */
    private EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> createPowerUpFactories(PowerUpHandler player) {
        HDSkin skin = get(HDSkin.class);
        EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> powerupFactories = new EnumMap<>(PowerUpComponent.PowerUpType.class);

        Array<PowerUpData.PowerUpDataFactory> activeFactories = new Array<>();
        // Icons are passed as suppliers, so each request creates a new actor and one icon actor is
        // never shared between two parents.
        activeFactories.add(() -> new ActivePowerUp(SLOW_MOTION, 1, 80, 2, "Slow motion", "[GOLD]Slows[] enemies down for 5 seconds. \n[GOLD]Unlimited dash[] range for 5 seconds. \nEarn points for each dash for 5 seconds, depending on [GOLD]distance travelled[].",
                () -> slowMotionIcon(skin), 5f, () -> slowMotionIcon(skin), player::startSlowMotion, player::stopSlowMotion));
        activeFactories.add(() -> new ActivePowerUp(SCORE_X2, 1, 80, 2, "Score x2", "[GOLD]Doubles every points[] earned for 5 seconds. \nCan cumulate with all the other power ups.",
                () -> scoreMultiplierIcon(skin), 5f, () -> scoreMultiplierIcon(skin), () -> player.start(SCORE_X2), () -> player.stop(SCORE_X2)));
        activeFactories.add(() -> new ActivePowerUp(KILL_ALL, 1, 80, 2, "Killer", "Defeat enemies in [GOLD]1 hit[] for 5 seconds. \nEarn points depending on [GOLD]number of health points[] on defeated enemies.",
                () -> killAllIcon(skin), 5f, () -> killAllIcon(skin), () -> player.start(KILL_ALL), () -> player.stop(KILL_ALL)));
        // Duration 0 means the effect ends on the next frames: activation runs killProjectiles,
        // and the end callback does nothing.
        activeFactories.add(() -> new ActivePowerUp(KNIFE_KILLER, 2, 40, 1, "Knife killer", "[GOLD]Destroys all knives[] currently in the air. \nEarn points depending on [GOLD]number of knives[] destroyed.",
                () -> knifeKillerIcon(skin), 0f, () -> knifeKillerIcon(skin), player::killProjectiles, nullRunnable()));
        activeFactories.add(() -> new ActivePowerUp(DAZZLER, 2, 40, 1, "Dazzler", "[GOLD]Pushes back[] all enemies on the field. \nEarn points depending on [GOLD]number of enemies[] pushed back.",
                () -> dazzlerIcon(skin), 0f, () -> dazzlerIcon(skin), player::stagger, nullRunnable()));

        Array<PowerUpData.PowerUpDataFactory> passiveFactories = new Array<>();
        passiveFactories.add(() -> {
            PassivePowerUp passivePowerUp = new PassivePowerUp(CRITICAL_HIT, 1, 10, 40, 1, "Critical hits", "",
                    () -> criticalHitsIcon(skin), () -> criticalHitsIcon(skin), () -> player.increaseLevel(CRITICAL_HIT));
            // The EnumMap lookup returns null before a view exists for this id, so the level
            // defaults to 0 and nothing is replayed.
            PassivePowerUpView view = passivePowerUpViewData.passives.get(passivePowerUp.id());
            int level = view == null ? 0 : view.level;
            for (int i = 0; i < level; i++) {
                passivePowerUp.increaseLevel();
            }
            // For example, if level() reports 2 after the replay, the text reads x3.
            passivePowerUp.description("Attacks have [GOLD]10%[] chances to trigger a [GOLD]critical hit[]. \nCritical hits earn [GOLD]x" + (passivePowerUp.level() + 1) + "[] points.");
            return passivePowerUp;
        });
        passiveFactories.add(() -> {
            PassivePowerUp passivePowerUp = new PassivePowerUp(CRITICAL_GOLD, 1, 10, 40, 1, "Critical golds", "",
                    () -> criticalGoldsIcon(skin), () -> criticalGoldsIcon(skin), () -> player.increaseLevel(CRITICAL_GOLD));
            PassivePowerUpView view = passivePowerUpViewData.passives.get(passivePowerUp.id());
            int level = view == null ? 0 : view.level;
            for (int i = 0; i < level; i++) {
                passivePowerUp.increaseLevel();
            }
            // The gold bonus equals level(), so if level() reports 3 the text reads +3.
            passivePowerUp.description("Attacks have [GOLD]10%[] chances to trigger a [GOLD]critical gold hit[]. \nCritical gold hits earn [GOLD]+" + passivePowerUp.level() + "[] gold.");
            return passivePowerUp;
        });
        passiveFactories.add(() -> {
            PassivePowerUp passivePowerUp = new PassivePowerUp(SECOND_CHANCE, 1, 10, 40, 1, "Second chance", "",
                    () -> secondChanceIcon(skin), () -> secondChanceIcon(skin), () -> player.increaseLevel(SECOND_CHANCE));
            PassivePowerUpView view = passivePowerUpViewData.passives.get(passivePowerUp.id());
            int level = view == null ? 0 : view.level;
            for (int i = 0; i < level; i++) {
                passivePowerUp.increaseLevel();
            }
            // Five percent per level, so if level() reports 3 the text reads 15%.
            passivePowerUp.description("You have [GOLD]" + (passivePowerUp.level() * 5) + "%[] chances of [GOLD]resisting death[].");
            return passivePowerUp;
        });
        passiveFactories.add(() -> {
            PassivePowerUp passivePowerUp = new PassivePowerUp(BONUS_RANGE, 1, 10, 40, 1, "Range increased", "",
                    () -> bonusRangeIcon(skin), () -> bonusRangeIcon(skin), () -> player.increaseLevel(BONUS_RANGE));
            PassivePowerUpView view = passivePowerUpViewData.passives.get(passivePowerUp.id());
            int level = view == null ? 0 : view.level;
            for (int i = 0; i < level; i++) {
                passivePowerUp.increaseLevel();
            }
            // If level() reports 2, the text reads 10 meters.
            passivePowerUp.description("[GOLD]Dash range[] increased by [GOLD]" + (passivePowerUp.level() * 5) + "[] meters.");
            return passivePowerUp;
        });

        Array<PowerUpData.PowerUpDataFactory> oneRoundFactories = new Array<>();
        oneRoundFactories.add(() -> new OneRoundPowerUp(DOUBLE_GOLD_ROUND, 180, 3, "Double gold", "[GOLD]Double gold[] for the round's duration.",
                () -> doubleGoldIcon(skin), () -> doubleGoldIcon(skin), () -> player.start(DOUBLE_GOLD_ROUND)));
        oneRoundFactories.add(() -> new OneRoundPowerUp(DOUBLE_SCORE_ROUND, 180, 3, "Double score", "[GOLD]Double points[] for the round's duration. \nCumulates with other score modifiers.",
                () -> scoreMultiplierIcon(skin), () -> scoreMultiplierIcon(skin), () -> player.start(DOUBLE_SCORE_ROUND)));
        oneRoundFactories.add(() -> new OneRoundPowerUp(INFINITE_RANGE_ROUND, 180, 3, "Infinite range", "[GOLD]Infinite dash[] for the round's duration.",
                () -> infiniteRangeIcon(skin), () -> infiniteRangeIcon(skin), () -> player.start(INFINITE_RANGE_ROUND)));

        powerupFactories.put(PowerUpComponent.PowerUpType.ACTIVE, activeFactories);
        powerupFactories.put(PowerUpComponent.PowerUpType.PASSIVE, passiveFactories);
        powerupFactories.put(PowerUpComponent.PowerUpType.ONE_ROUND, oneRoundFactories);
        return powerupFactories;
    }

    void enterShop() {
        // While the shop is open the passives row moves to the centre and is raised by 600 units.
        // layout() applies the change immediately instead of waiting for the next validation pass.
        passivesTable.center().padBottom(600).layout();
    }

    void exitShop() {
        // Puts back the top-left placement set in the constructor, with the bottom padding
        // cleared.
        passivesTable.padBottom(0).top().left().layout();
    }

    void deactivate() {
        // Disabled stops all touch handling for this group and its children until activate
        // restores childrenOnly.
        setTouchable(Touchable.disabled);
    }

    void activate() {
        setTouchable(Touchable.childrenOnly);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Moving to the front every frame keeps the HUD drawn above actors added to the same
        // parent later on.
        toFront();
    }

    void addOneRoundPowerUp(NewPowerUp data, Runnable completion) {
        // The new icon replaces whatever one-round icon was shown; the completion runs right away
        // because there is no animation to wait for.
        oneRoundPowerUpView.activate(data.icon());
        completion.run();
    }

    /**
     * Returns the side whose controller already holds the same power-up id, checking LEFT first,
     * or null when neither slot has it; an empty slot never matches.
     */
    Direction getSlotFor(NewPowerUp data) {
        if (getSlot(data, LEFT) != null) {
            return LEFT;
        }
        if (getSlot(data, RIGHT) != null) {
            return RIGHT;
        }
        return null;
    }

    private Direction getSlot(NewPowerUp data, Direction side) {
        PowerUpController controller = powerUps.get(side).getActor();
        if (controller != null) {
            return controller.data.id().equals(data.id()) ? side : null;
        }
        return null;
    }

    private void deactivateOneRoundPowerUp() {
        oneRoundPowerUpView.deactivate();
    }

    /**
     * The completion runs before the view changes. A known id gains one level and flashes. An
     * unknown id gets a new view at level 0 (icon faded, no label) that only flashes, which is the
     * path the constructor uses to create the greyed views.
     */
    void addPassivePowerUp(NewPowerUp data, Runnable completion) {
        completion.run();
        if (passivePowerUpViewData.contains(data.id())) {
            PassivePowerUpView passive = passivePowerUpViewData.passives.get(data.id());
            passive.increaseLevel();
            passive.flash();
        } else {
            PassivePowerUpView view = new PassivePowerUpView(data);
            passivePowerUpViewData.passives.put(data.id(), view);
            passivePowerUpViewData.passivesGroup.addActor(view);
            view.flash();
        }
    }

    /**
     * Three cases: an empty slot gets a new controller, the same id adds the incoming quantity to
     * the existing stack, and a different id discards the old controller and its remaining
     * quantity. Every branch leaves an actor in the slot, which makePowerUpJump relies on.
     */
    void addPowerUp(NewPowerUp data, Direction queue, Runnable completion) {
        PowerUpController powerUp = powerUps.get(queue).getActor();
        if (powerUp == null) {
            instantiateNewPowerUp(data, queue, completion);
            makePowerUpJump(queue);
        } else if (powerUp.data.id().equals(data.id())) {
            increasePowerUpQuantity(completion, powerUp, data.quantity());
            makePowerUpJump(queue);
        } else {
            replacePowerUp(data, queue, completion, powerUp);
            makePowerUpJump(queue);
        }
    }

    private void makePowerUpJump(Direction queue) {
        PowerUpController powerUp = powerUps.get(queue).getActor();
        // Clearing actions first keeps jumps from piling up when several additions land on the
        // same slot quickly.
        powerUp.clearActions();
        powerUp.addAction(blinkAndJump(WHITE));
    }

    private void instantiateNewPowerUp(NewPowerUp data, Direction queue, Runnable completion) {
        instantiatePowerUp(data, queue);
        completion.run();
    }

    private void increasePowerUpQuantity(Runnable completion, PowerUpController powerUp, int quantity) {
        powerUp.addQuantity(quantity);
        completion.run();
    }

    private void replacePowerUp(NewPowerUp data, Direction queue, Runnable completion, PowerUpController powerUp) {
        // remove() takes the old controller out of its container before setActor puts the new one
        // in.
        powerUp.remove();
        instantiateNewPowerUp(data, queue, completion);
    }

    private void instantiatePowerUp(NewPowerUp data, Direction queue) {
        // removePowerUp is bound to this side, so a consumed controller empties its own slot and
        // getEmptySlot can return that side again.
        powerUps.get(queue).setActor(new PowerUpController(data, () -> removePowerUp(queue), localLock, powerUpHandler, mainStageScaleSupplier));
    }

    @Override
    public boolean onPlayerDyingNextFrame(Player player, Actor hittingActor, Direction queue, BiConsumer<Direction, Actor> startBreakPowerup, BiConsumer<Direction, Actor> endBreakPowerup) {
        return false;
    }

    /**
     * Detaches the slot's controller so the container's actor becomes null; the result is true
     * only when the slot was already empty.
     */
    private boolean removePowerUp(Direction queue) {
        PowerUpController powerUp = powerUps.get(queue).getActor();
        if (powerUp == null) {
            return true;
        }
        powerUp.remove();
        return false;
    }

    @Override
    public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {
    }

    /**
     * One-round icons are cleared, and any active effect still running is cut short so its end
     * callback runs on the slot's next act.
     */
    void onEndOfTheStage() {
        deactivateOneRoundPowerUp();
        deactivateActivePowerUp(LEFT);
        deactivateActivePowerUp(RIGHT);
    }

    private void deactivateActivePowerUp(Direction right) {
        PowerUpController powerUp = powerUps.get(right).getActor();
        if (powerUp != null) {
            // Only ACTIVATED controllers are touched; READY ones keep their quantity, and
            // RECOVERING ones are already finishing.
            if (powerUp.state != ACTIVATED) {
                return;
            }
            powerUp.onRecovering();
        }
    }

    /**
     * Prefers LEFT when both slots are free; returns null when both are taken.
     */
    Direction getEmptySlot() {
        if (powerUps.get(LEFT).getActor() == null) {
            return LEFT;
        }
        if (powerUps.get(RIGHT).getActor() == null) {
            return RIGHT;
        }
        return null;
    }

    static TextureActor criticalHitsIcon(Skin skin) {
        return actor(skin, "Hd/UI/Icons/icon_critical_hit");
    }

    static TextureActor doubleGoldIcon(Skin skin) {
        return actor(skin, "Hd/UI/Icons/icon_double_gold");
    }

    static TextureActor criticalGoldsIcon(Skin skin) {
        return actor(skin, "Hd/UI/Icons/icon_gold_crits");
    }

    private static TextureActor secondChanceIcon(Skin skin) {
        return actor(skin, "Hd/UI/Icons/icon_second_chance");
    }

    private static TextureActor bonusRangeIcon(Skin skin) {
        return actor(skin, "Hd/UI/Icons/icon_bonus_range");
    }

    private static TextureActor infiniteRangeIcon(Skin skin) {
        return actor(skin, "Hd/UI/Icons/icon_infinite_range");
    }

    static TextureActor scoreMultiplierIcon(Skin skin) {
        return actor(skin, "Hd/UI/Icons/score_multiplier");
    }

    private static TextureActor slowMotionIcon(Skin skin) {
        return actor(skin, "Hd/UI/Icons/icon_sandglass");
    }

    private static TextureActor knifeKillerIcon(Skin skin) {
        return actor(skin, "Hd/UI/Icons/icon_sword_B");
    }

    private static TextureActor dazzlerIcon(Skin skin) {
        return actor(skin, "Hd/UI/Icons/icon_hammer");
    }

    private static TextureActor killAllIcon(Skin skin) {
        return actor(skin, "Hd/UI/Icons/icon_skull");
    }

    public PowerUpShopController.PowerUpOrganizer getOrganizer() {
        return organizer;
    }

    public EnumMap<Direction, Container<PowerUpController>> getPowerUps() {
        return powerUps;
    }

    public EnumMap<PowerUpComponent.PowerUpType, Array<PowerUpData.PowerUpDataFactory>> getFactories() {
        return factories;
    }

    PowerUpObserver getFtueObserver() {
        return ftueObserver;
    }

    /**
     * Remaining and total time of a running effect, for example for a progress display; the
     * remaining time counts down from the total to zero or below.
     */
    public interface TimerDataProvider {
        float getCurrentTime();

        float getTotalTime();
    }

    /**
     * Keeps the id-to-view map and the row that shows those views together, so addPassivePowerUp
     * can update both.
     */
    private static class PassivePowerUpViewData {
        private final EnumMap<PowerUpComponent.PowerUpID, PassivePowerUpView> passives;
        private final HorizontalGroup passivesGroup;

        private PassivePowerUpViewData() {
            passives = new EnumMap<>(PowerUpComponent.PowerUpID.class);
            passivesGroup = new HorizontalGroup().space(10);
        }

        private boolean contains(PowerUpComponent.PowerUpID id) {
            return passives.containsKey(id);
        }
    }

    /**
     * A slot button that moves through the states READY, then ACTIVATED on a tap, then RECOVERING
     * when its time runs out. From there it goes back to READY if quantity is left, or the
     * consumed callback removes it from its slot.
     */
    static class PowerUpController extends Stack implements TimerDataProvider {
        private final Runnable onPowerUpConsumed;
        private final Stack button;
        private final Supplier<Float> mainStageScaleSupplier;
        private State state;

        enum State {
            READY, ACTIVATED, RECOVERING, LOCKED
        }

        private final Vector2 tmp = new Vector2();
        private final NewPowerUp data;
        private int quantity;
        private CustomLabel quantityLabel;
        private float recoverDelay;
        private float activationDuration;
        /**
         * Set on each activation and reset after it runs, so an end callback fires at most once
         * per activation.
         */
        private Runnable onEndedCallback = nullRunnable();

        private PowerUpController(NewPowerUp data, Runnable onPowerUpConsumed, Lock parentLock, PowerUpHandler powerUpHandler, Supplier<Float> mainStageScaleSupplier) {
            this.mainStageScaleSupplier = mainStageScaleSupplier;
            this.quantity = data.quantity();
            this.data = data;
            this.onPowerUpConsumed = onPowerUpConsumed;
            quantityLabel = boldText70("" + quantity, UIS.LIGHT_YELLOW_TEXT_COLOR);
            Runnable listener = createActivatePowerUpListener(parentLock, powerUpHandler);

            Table content = new Table();
            content.stack(container(data.icon()), container(quantityLabel).top()).grow().pad(10).row();
            // The empty bottom row is the part pushed off screen by the root's negative padding.
            content.add().height(INVISIBLE_BOTTOM_PART);

            button = new Stack();
            Actor darkBkg = UIS.darkBkg();
            // Only the background is made half transparent; the icon and label keep full opacity.
            darkBkg.getColor().a = 0.5f;
            button.add(darkBkg);
            button.add(content);
            addStrictLockTouchdownListener(button, parentLock, listener);

            add(button);
            setTouchable(Touchable.enabled);

            addDashTooListener();
            setReadyState();
        }

        @Override
        public void act(float delta) {
            // Timers and actions follow the main stage's time scale: at 0.5, a 0.016 frame counts
            // as 0.008, so a 5-second effect lasts about 10 real seconds.
            delta *= mainStageScaleSupplier.get();
            updateState(delta);
            super.act(delta);
        }

        void addQuantity(int addToQuantity) {
            quantity += addToQuantity;
            updateQuantityLabel();
        }

        void updateState(float delta) {
            switch (state) {
                // READY waits for a tap, so there is no timer to advance; LOCKED is handled the
                // same way.
                case READY:
                case LOCKED:
                    break;
                case ACTIVATED:
                    updateActivatedState(delta);
                    break;
                case RECOVERING:
                    updateRecoveringState(delta);
                    break;
            }
        }

        private void updateRecoveringState(float delta) {
            recoverDelay -= delta;
            // With recoverDelay at 0 this fires on the first RECOVERING frame. The end action runs
            // before the callback, and READY is restored only when quantity remains.
            if (recoverDelay <= 0) {
                data.end().run();
                onEndedCallback.run();
                onEndedCallback = nullRunnable();
                if (quantity == 0) {
                    onPowerUpConsumed.run();
                } else {
                    setReadyState();
                }
            }
        }

        private void updateActivatedState(float delta) {
            activationDuration -= delta;
            // For example, a 5-second effect under 0.1-second frames gets here on the 50th frame.
            // With duration 0 it gets here on the first frame, and because the switch handles only
            // one state per frame, the end runs on the following frame.
            if (activationDuration <= 0) {
                onRecovering();
            }
        }

        /**
         * A delay of zero means recovery finishes on the next update; onEndOfTheStage also calls
         * this to end an effect early.
         */
        private void onRecovering() {
            state = State.RECOVERING;
            recoverDelay = 0;
        }

        private void setReadyState() {
            state = State.READY;
            setVisible(true);
        }

        private void onActivated(Runnable onEndedCallback) {
            this.onEndedCallback = onEndedCallback;
            state = State.ACTIVATED;
            // The quantity is used up when the effect starts, not when it ends; the consumed check
            // later happens in updateRecoveringState.
            quantity--;
            updateQuantityLabel();
            activationDuration = data.duration();
            data.activate().run();
        }

        private void updateQuantityLabel() {
            quantityLabel.setText("" + quantity);
            // Hidden at zero, so the last charge shows no number while its effect runs.
            quantityLabel.setVisible(quantity > 0);
        }

        private void addDashTooListener() {
            button.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Returning true claims the touch-down, so the event counts as handled at the
                    // button.
                    return true;
                }
            });
        }

        private Runnable createActivatePowerUpListener(Lock parentLock, PowerUpHandler powerUpHandler) {
            return () -> {
                // The lock is released before the state check, so a tap that is ignored also
                // releases it.
                parentLock.unlock();
                if (state != State.READY) {
                    return;
                }
                // Touch stays off until the handler calls back, which blocks further taps while
                // the activation is pending; the callback starts the timer, activates the effect
                // and turns touch back on.
                setTouchable(Touchable.disabled);

                powerUpHandler.triggerActivePowerUp(data.id(), data.name(), data.icon(), () -> {
                    powerUpHandler.startTimer(this);
                    onActivated(() -> powerUpHandler.activeEnded(data.id()));
                    setTouchable(Touchable.enabled);
                });
            };
        }

        public Actor getIcon() {
            return data.icon();
        }

        @Override
        public float getCurrentTime() {
            // Returns the remaining activation time, which counts down and can end slightly below
            // zero.
            return activationDuration;
        }

        @Override
        public float getTotalTime() {
            return data.duration();
        }
    }

    /**
     * A passive's tile: dark background, an orange layer used only to flash, the icon, and a level
     * label in the top-left corner.
     */
    static class PassivePowerUpView extends Stack {
        private final Actor orangeBkg;
        private int level;
        private final CustomLabel levelLabel;
        private final Actor icon;

        PassivePowerUpView(NewPowerUp data) {
            Actor darkBkg = UIS.darkBkg();
            darkBkg.getColor().a = 0.3f;
            orangeBkg = UIS.orangeBkg();
            icon = Layouts.scaleSize(data.icon(), 0.65f);
            level = 0;
            levelLabel = boldOutlineText40("", FONT_YELLOW_1);
            add(darkBkg);
            add(orangeBkg);
            add(container(icon).pad(-5));
            add(container(levelLabel).top().left().padLeft(5).padTop(5));
            // The icon is shown at 0.2 alpha until the first level is gained, and the orange layer
            // starts invisible.
            icon.getColor().a = 0.2f;
            orangeBkg.getColor().a = 0;
        }

        void increaseLevel() {
            icon.getColor().a = 1;
            // Pre-increment, so a view at level 0 shows "lv 1" after its first call.
            levelLabel.setText("lv " + ++level);
        }

        void flash() {
            // The orange layer snaps to full alpha and fades out over 0.3 seconds, easing in.
            orangeBkg.getColor().a = 1;
            orangeBkg.addAction(Actions.fadeOut(0.3f, pow2In));
        }
    }

    /**
     * Shows the current one-round power-up, or only an empty 180 by 180 placeholder before the
     * first one is activated.
     */
    static class OneRoundPowerUpView extends Stack {
        private final Actor orangeBkg;
        private Actor icon;

        OneRoundPowerUpView() {
            Actor darkBkg = UIS.darkBkg();
            darkBkg.getColor().a = 0.3f;
            orangeBkg = UIS.orangeBkg();
            icon = container(new Actor()).size(180, 180);
            add(darkBkg);
            add(orangeBkg);
            add(icon);
            orangeBkg.getColor().a = 0;
        }

        void activate(Actor newIcon) {
            // The current icon is detached and the new one is added last, so it is drawn above
            // both backgrounds; the orange layer stays at half alpha while a power-up is active.
            icon.remove();
            icon = newIcon;
            add(icon);
            orangeBkg.getColor().a = 0.5f;
        }

        void deactivate() {
            // Only detaches the icon; the field still refers to it, and a later activate calls
            // remove on it again, which has no effect once an actor has no parent.
            icon.remove();
            orangeBkg.getColor().a = 0;
        }
    }
}
