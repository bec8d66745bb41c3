/*
 * Models rogue-mode power-ups. The passive base only hooks into stage start and end, while
 * ActivePowerUp holds a charge state, a use count and a view. Factory methods return anonymous
 * subclasses for each kind. An active power-up becomes CHARGED in setView and reacts to the two
 * observer events only while CHARGED, handing them to activateChargedPowerUp. Uses go through
 * decreaseCount, which updates the view and drops to EMPTY at zero, so setView must run before any
 * use.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.enemies.FlyingProjectile;
import com.galrovel.hairdash.game.main.entities.enemies.clouds.AngryCloud;
import com.galrovel.hairdash.game.main.entities.free_projectiles.ArcherKnife;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.BoundsUtils;
import com.galrovel.hairdash.utilities.security.RunnableBarrier;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NonNull;

@Data
public abstract class PowerUp {
    private final int xpValue;
    private final String typeID;
    private final Actor icon;
    /**
     * These default to no-op callbacks, so they can be invoked without null checks until a setter
     * replaces them.
     */
    public Runnable onPowerUpLoaded = Utility.nullRunnable();
    public Consumer<ActivePowerUp> onPowerUpActivated = Utility.nullConsumer();

    PowerUp(int xpValue, String typeID, Actor icon){
        this.xpValue = xpValue;
        this.typeID = typeID;
        this.icon = icon;
    }

    /**
     * There is no setup, so the barrier is completed at once; the skyCleaner override also
     * completes it itself.
     */
    public void applyBeforeStage(RunnableBarrier launchStageBarrier, Player player){
        launchStageBarrier.completed();
    }

    public void onBeforeStageEnds(Player player){

    }

    public Actor computeIcon(){
        return icon;
    }

    public boolean isPassive(){
        return true;
    }

    public boolean isConsumedConsumable(){
        return false;
    }

    @Override
    public String toString() {
        return typeID;
    }

    public static PowerUp skyCleaner(int xpValue, String typeID, RogueModeController.RogueData rogueData, EntitiesLayer layer, Runnable onSkyCleanerUsed, BiConsumer<Integer, BoundsUtils.Bounds> goldSpawner, Actor smallIcon){
        return new PowerUp(xpValue, typeID, smallIcon) {
            private boolean isConsumedConsumable;

            @Override
            public boolean isConsumedConsumable() {
                return isConsumedConsumable;
            }

            @Override
            public void applyBeforeStage(RunnableBarrier launchStageBarrier, Player player) {
                onSkyCleanerUsed.run();
                layer.skyCleaner(new Consumer<FlyingProjectile>() {
                    // goldChain grows with every cleared projectile, and the running total is
                    // credited and shown, not the single value: values 2 then 3 add 2 then 5 gold.
                    private int goldChain;
                    @Override
                    public void accept(FlyingProjectile projectile) {
                        goldChain += projectile.getGoldValue();
                        rogueData.addStageGold(goldChain);
                        goldSpawner.accept(goldChain, BoundsUtils.bounds(projectile.asActor()));
                    }
                });
                // The barrier is completed right after layer.skyCleaner returns, and then the
                // power-up reports itself as consumed.
                launchStageBarrier.completed();
                isConsumedConsumable = true;
            }
        };

    }

    public static ActivePowerUp arrowKiller(String typeID, Actor smallIcon, int quantity){
        return new ActivePowerUp(typeID, smallIcon,1, quantity) {
            @Override
            public void activateChargedPowerUpOnKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {
                // This kind ignores the player argument, so null is passed from the knife
                // callback.
                activateChargedPowerUp(null, knife);
            }

            @Override
            public boolean activateChargedPowerUp(Player player, Actor hittingActor) {
                // Only knife projectiles are handled; any other actor leaves count and state
                // unchanged and reports false.
                if( !(hittingActor instanceof ProjectileLauncherEnemyComponent.KnifeProjectile))
                    return false;
                ((ArcherKnife) hittingActor).killByPlayer(Utility.nullBiConsumer());
                onPowerUpActivated.accept(this);
                // With quantity 2, the first use leaves 1 and the state stays CHARGED, so the next
                // knife can be stopped too.
                decreaseCount();
                return true;
            }
        };

    }

    public static ActivePowerUp slowMotion(String typeID, Actor smallIcon){
        return new ActivePowerUp(typeID, smallIcon, 1) {
            @Override
            public boolean activateChargedPowerUp(Player player, Actor hittingActor) {
                // ACTIVE makes onPlayerDyingNextFrame return false until the stage ends, so slow
                // motion is not started twice. The use is only spent in onBeforeStageEnds.
                state = State.ACTIVE;
                player.startSlowMotion();
                onPowerUpActivated.accept(this);
                view.onPowerUpAvailable(quantity);
                return true;
            }

            @Override
            public void onBeforeStageEnds(Player player) {
                if(state != State.ACTIVE)
                    return;
                // The ACTIVE check above means a use is spent and slow motion stopped only if it
                // was actually triggered this stage.
                state = State.EMPTY;
                player.stopSlowMotion();
                decreaseCount();
            }
        };
    }

    public static ActivePowerUp megaJump(String typeID, Actor smallIcon){
        return new ActivePowerUp(typeID, smallIcon, 1) {
            @Override
            public boolean activateChargedPowerUp(Player player, Actor hittingActor) {
                decreaseCount();
                player.megaJump();
                return true;
            }
        };
    }

    public static ActivePowerUp lightningRod(String typeID, Actor smallIcon){
        return new ActivePowerUp(typeID, smallIcon,1) {
            @Override
            public boolean activateChargedPowerUp(Player player, Actor hittingActor) {
                // Only an AngryCloud triggers the rod; other actors return false and leave the
                // count untouched.
                if(!(hittingActor instanceof AngryCloud))
                    return false;
                AngryCloud cloud = (AngryCloud) hittingActor;
                decreaseCount();
                cloud.stagger();
                player.lightningRod();
                return true;
            }
        };
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    public static abstract class ActivePowerUp extends PowerUp implements PowerUpDataObserver {
        /**
         * Starts EMPTY and becomes CHARGED on setView. ACTIVE appears only for slow motion,
         * between activation and stage end.
         */
        State state = State.EMPTY;
        ActivePowerUpViews.ActivePowerUpView view;

        enum State{
            EMPTY,
            CHARGED,
            ACTIVE
        }

        int quantity;

        ActivePowerUp(String typeID, Actor icon, int xpValue){
            this(typeID, icon, xpValue, 1);
        }

        ActivePowerUp(String typeID, Actor icon, int xpValue, int quantity) {
            super(xpValue, typeID, icon);
            this.quantity = quantity;
        }

        @Override
        public boolean isPassive() {
            return false;
        }

        /**
         * Lombok rejects a null view. The view is first reset to its empty look; then charged()
         * marks the power-up ready and shows the quantity with the loaded flash.
         */
        public void setView(@NonNull ActivePowerUpViews.ActivePowerUpView view){
            this.view = view;
            this.view.onPowerUpEmpty();
            charged();
        }

        @Override
        public String toString() {
            return super.toString() + " quantity: "+quantity;
        }

        private void charged(){
            state = State.CHARGED;
            onPowerUpLoaded.run();
            view.onPowerUpAvailable(quantity);
        }

        @Override
        public boolean onPlayerDyingNextFrame(Player player, Actor hittingActor, Direction wall, BiConsumer<Direction, Actor> started, BiConsumer<Direction, Actor> finished) {
            if(state != State.CHARGED)
                return false;
            return activateChargedPowerUp(player, hittingActor);
        }

        @Override
        public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {
            if(state != State.CHARGED)
                return;
            activateChargedPowerUpOnKnifeLastChance(knife);
        }

        /**
         * Quantity may be added before setView; the view is updated only once it exists, and
         * setView then shows the new total.
         */
        public void addQuantity(int quantity){
            this.quantity += quantity;
            if(view != null) {
                view.onPowerUpAvailable(this.quantity);
            }
        }

        /**
         * This requires a view. Above zero, the view shows the new count and the state is left as
         * is. At zero or below, the state becomes EMPTY and the view resets.
         */
        void decreaseCount() {
            quantity -= 1;
            if(quantity > 0) {
                view.onPowerUpAvailable(quantity);
                return;
            }
            state = State.EMPTY;
            view.onPowerUpEmpty();
        }

        /**
         * Returns true when this hit used the power-up, and false for actors this kind does not
         * handle.
         */
        abstract boolean activateChargedPowerUp(Player player, Actor hittingActor);

        /**
         * Empty by default, so only kinds that override it react to the knife last chance.
         */
        void activateChargedPowerUpOnKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {

        }
    }

    public void setOnPowerUpLoaded(Runnable onPowerUpLoaded) {
        this.onPowerUpLoaded = onPowerUpLoaded;
    }

    public void setOnPowerUpActivated(Consumer<PowerUp.ActivePowerUp> onPowerUpActivated) {
        this.onPowerUpActivated = onPowerUpActivated;
    }

    public interface PowerUpDataObserver{

        boolean onPlayerDyingNextFrame(Player player, Actor hittingActor, Direction wall, BiConsumer<Direction, Actor> started, BiConsumer<Direction, Actor> finished);

        void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife);
    }
}
