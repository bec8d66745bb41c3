/*
 * Keeps the power-ups a rogue-mode run owns and passes game events on to them. Passive power-ups
 * are stored by type ID. An active one must first have a reference instance registered through
 * registerActive; add then merges its quantity into that instance and notifies the listener.
 * Before each stage the passives share one barrier that runs the next stage, and consumed ones are
 * then purged, while dying and knife events go to the registered actives.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp.ActivePowerUp;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.security.RunnableBarrier;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode
@NoArgsConstructor(access = AccessLevel.PRIVATE)
@SuppressWarnings("rawtypes")
public final class PowerUpManager implements PowerUp.PowerUpDataObserver {
	/**
	 * Passive power-ups by type ID; adding a second passive with the same ID replaces the first.
	 */
	private final ObjectMap<String, PowerUp> powerUps = new ObjectMap<>();
	/**
	 * One shared instance per active type ID; actives passed to add only raise its quantity and
	 * are not stored here.
	 */
	private final ObjectMap<String, PowerUp.ActivePowerUp> referenceActivePowerUps = new ObjectMap<>();
	private final ObjectIntMap<String> powerUpsGetCount = new ObjectIntMap<>();

	/**
	 * Has no default, unlike the two callbacks below, so it must be set before an active power-up
	 * reaches add.
	 */
	private Consumer<ActivePowerUp> onActivePowerUpCreated;
	private Consumer<ActivePowerUp> onActivePowerUpRemoved;

	private Runnable onPowerUpLoaded = Utility.nullRunnable();
	private Consumer<ActivePowerUp> onPowerUpActivated = Utility.nullConsumer();

	private Player player;

	private final Logger log = Utility.debugLog(PowerUpManager.class);

	public static PowerUpManager of() {
		return new PowerUpManager();
	}

	public void registerActive(ActivePowerUp activePowerUp) {
		referenceActivePowerUps.put(activePowerUp.getTypeID(), activePowerUp);
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public void add(PowerUp powerUp) {
		log.debug("ADDING POWER UP: " + powerUp);

		String typeID = powerUp.getTypeID();
		if (powerUp.isPassive()) {
			log.debug("POWER UP IS A PASSIVE");

			powerUps.put(typeID, powerUp);
		} else {
			log.debug("POWER UP IS AN ACTIVE");

			// An active type that was never registered is logged and dropped, leaving every map
			// unchanged.
			if (!referenceActivePowerUps.containsKey(typeID)) {
				log.error("POWER IS NOT FOUND IN THE REGISTERED MAP! " + powerUp + "\nMAP: " + referenceActivePowerUps);
				return;
			}

			log.debug("POWER UP INSTANCE ADDED");

			PowerUp.ActivePowerUp reference = referenceActivePowerUps.get(typeID);

			// The count grows by the reference's quantity as read before this power-up's quantity
			// is merged in; e.g. reference 2 plus a new 1 gives count +2 and reference 3.
			addOnePowerUpInstance(typeID, reference.getQuantity());
			reference.addQuantity(((ActivePowerUp)powerUp).getQuantity());

			log.debug("POWER UP ACTIVE INSTANCES: " + reference.getQuantity());
			log.debug("POWER UP TOTAL INSTANCES: " + getPowerUpInstanceCount(typeID));

			onActivePowerUpCreated.accept(reference);

			// The instance keeps the callbacks held at this moment, so setting new ones later does
			// not reach it.
			powerUp.setOnPowerUpLoaded(onPowerUpLoaded);
			powerUp.setOnPowerUpActivated(onPowerUpActivated);
		}
	}

	private void addOnePowerUpInstance(String typeID, int quantity) {
		powerUpsGetCount.put(typeID, powerUpsGetCount.get(typeID, 0) + quantity);
	}

	int getPowerUpInstanceCount(String typeID) {
		return powerUpsGetCount.get(typeID, 0);
	}

	public void onBeforeStageStart(Runnable launchNextStage) {
		// One slot per stored power-up plus one for the manager's own completed() call, which
		// comes only after every power-up has been handed the barrier.
		RunnableBarrier barrier = new RunnableBarrier(powerUps.size + 1, launchNextStage);
		for (ObjectMap.Entry<String, PowerUp> powerUp : powerUps)
			powerUp.value.applyBeforeStage(barrier, player);
		barrier.completed();

		cleanConsumedConsumables();
	}

	public void onBeforeStageEnds(Player player) {
		for (ObjectMap.Entry<String, ActivePowerUp> powerUp : referenceActivePowerUps)
			powerUp.value.onBeforeStageEnds(player);
	}

    @Override
    public boolean onPlayerDyingNextFrame(Player player, Actor hittingActor, Direction directionFromPlayerToActor, BiConsumer<Direction, Actor> startBreakPowerup, BiConsumer<Direction, Actor> endBreakPowerup) {
		// Stops at the first active that returns true, so actives later in the map's iteration
		// order are not asked; false means none returned true.
		for (ObjectMap.Entry<String, ActivePowerUp> powerUp : referenceActivePowerUps)
			if (powerUp.value.onPlayerDyingNextFrame(player, hittingActor, directionFromPlayerToActor, startBreakPowerup, endBreakPowerup))
				return true;

		return false;
    }

    @Override
    public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {
		for (ObjectMap.Entry<String, ActivePowerUp> powerUp : referenceActivePowerUps)
			powerUp.value.onKnifeLastChance(knife);
    }

    /**
     * Uses the iterator's own remove so entries can be dropped during the walk; passive entries go
     * silently, and others are reported to onActivePowerUpRemoved.
     */
    private void cleanConsumedConsumables() {
		ObjectMap.Entries<String, PowerUp> it = powerUps.iterator();
		while (it.hasNext) {
			ObjectMap.Entry<String, PowerUp> powerUp = it.next();
			if (powerUp.value.isConsumedConsumable()) {
				it.remove();

				if (powerUp.value.isPassive())
					continue;
				onActivePowerUpRemoved.accept((ActivePowerUp)powerUp.value);
			}
		}
	}
}
