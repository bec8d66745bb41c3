/*
 * Holds one delegate per registered power-up ID in an EnumMap, and routes start, stop, level-up,
 * round-end and value queries to the delegate for that ID. Each delegate keeps its own state: a
 * running flag for timed or one-round effects, or a level for passives. Callers feed game values
 * through apply, landCriticalHit, landCriticalGold or triggerSecondChance. Timed effects change
 * their value only while running, levelled passives only once levelled. The gold and red toggler
 * callbacks are switched on and off alongside the running flag of their power-up.
 */
package com.galrovel.hairdash.game.main.entities.player.passive_powerups;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.utilities.Consumer;

import java.util.EnumMap;

public class PowerUpComponent {

	/**
	 * Entries are filled only in the constructor; IDs never put here, such as DAZZLER and
	 * KNIFE_KILLER, make every lookup method throw.
	 */
	private final EnumMap<PowerUpID, PowerUpDelegate> powerUps = new EnumMap<>(PowerUpID.class);

	public PowerUpComponent(Consumer<Boolean> blueFxToggler, Consumer<Boolean> redFxToggler, Consumer<Boolean> greenFxToggler, Consumer<Boolean> goldFxToggler) {

		powerUps.put(PowerUpID.SCORE_X2, doubleScore(goldFxToggler));
		// A plain delegate: only its running flag changes, and apply returns its input unchanged.
		powerUps.put(PowerUpID.SLOW_MOTION, new PowerUpDelegate());
		powerUps.put(PowerUpID.KILL_ALL, killAll(redFxToggler));
		powerUps.put(PowerUpID.DOUBLE_GOLD_ROUND, doubleGoldRound());
		powerUps.put(PowerUpID.DOUBLE_SCORE_ROUND, doubleScoreRound());
		powerUps.put(PowerUpID.INFINITE_RANGE_ROUND, infiniteRangeRound());
		powerUps.put(PowerUpID.CRITICAL_HIT, criticalHitPassive());
		powerUps.put(PowerUpID.CRITICAL_GOLD, criticalGoldPassive());
		powerUps.put(PowerUpID.SECOND_CHANCE, secondChance());
		powerUps.put(PowerUpID.BONUS_RANGE, bonusRange());
	}

	/**
	 * Turns the red effect on in start and off in stop, right after the running flag is set.
	 */
	private PowerUpDelegate killAll(Consumer<Boolean> redFxToggler) {
		return new PowerUpDelegate() {
			@Override
			void start() {
				super.start();

				redFxToggler.accept(true);
			}

			@Override
			void stop() {
				super.stop();

				redFxToggler.accept(false);
			}
		};
	}

	/**
	 * Start, stop, isActivated, increaseLevel and get all throw IllegalStateException for an
	 * unregistered ID instead of returning quietly.
	 */
	public void start(PowerUpID powerUp) {
		if (powerUps.containsKey(powerUp)) {
			powerUps.get(powerUp).start();
		} else {
			notFoundException(powerUp);
		}
	}

	public void stop(PowerUpID powerUp) {
		if (powerUps.containsKey(powerUp)) {
			powerUps.get(powerUp).stop();
		} else {
			notFoundException(powerUp);
		}
	}

	public boolean isActivated(PowerUpID powerUp) {
		if (powerUps.containsKey(powerUp)) {
			return powerUps.get(powerUp).running;
		} else {
			notFoundException(powerUp);
			// Never reached, because notFoundException always throws.
			return false;
		}
	}

	// a bit ad-hoc for one-round scenario
	public void onRoundEnded() {
		// Only one-round delegates react; the base onRoundEnded does nothing, so timed and
		// levelled power-ups survive the round.
		for (PowerUpDelegate power : powerUps.values()) {
			power.onRoundEnded();
		}
	}

	public void increaseLevel(PowerUpID powerUp) {
		if (powerUps.containsKey(powerUp)) {
			powerUps.get(powerUp).increaseLevel();
		} else {
			notFoundException(powerUp);
		}
	}

	private static void notFoundException(PowerUpID powerUp) {
		throw new IllegalStateException("Power up not registered: " + powerUp);
	}

	/**
	 * Returns the live delegate, so callers can read its value methods directly.
	 */
	public PowerUpDelegate get(PowerUpID powerUp) {
		if (powerUps.containsKey(powerUp)) {
			return powerUps.get(powerUp);
		} else {
			notFoundException(powerUp);
			return null;
		}
	}

	private PowerUpDelegate doubleScore(Consumer<Boolean> goldFxToggler) {
		return new PowerUpDelegate() {
			@Override
			void start() {
				super.start();

				goldFxToggler.accept(true);
			}

			@Override
			void stop() {
				super.stop();

				goldFxToggler.accept(false);
			}

			@Override
			public int apply(int gold) {
				// Doubles only while running, e.g. 15 becomes 30; once stopped it returns 15.
				return running ? gold * 2 : gold;
			}
		};
	}

	private PowerUpDelegate doubleGoldRound() {
		return new OneRoundPowerUpDelegate() {
			@Override
			public int apply(int gold) {
				return running ? gold * 2 : gold;
			}
		};
	}

	private PowerUpDelegate doubleScoreRound() {
		return new OneRoundPowerUpDelegate() {
			@Override
			public int apply(int score) {
				return running ? score * 2 : score;
			}
		};
	}

	private PowerUpDelegate infiniteRangeRound() {
		return new OneRoundPowerUpDelegate() {
			@Override
			public int apply(int range) {
				// While running it replaces any range with the fixed 1000000, rather than adding
				// to it.
				return running ? 1000000 : range;
			}
		};
	}

	private PowerUpDelegate criticalHitPassive() {
		return new LevelledPowerUpDelegate() {
			@Override
			public int landCriticalHit() {
				// MathUtils.random(1, 5) includes both ends, giving a 1-in-5 chance; at level 2 a
				// hit returns multiplier 3, otherwise 1.
				if (level != 0 && 1 == MathUtils.random(1, 5)) {
					return level + 1;
				} else {
					return PowerUpDelegate.DEFAULT_CRITIC;
				}
			}
		};
	}

	private PowerUpDelegate criticalGoldPassive() {
		return new LevelledPowerUpDelegate() {
			@Override
			public int landCriticalGold() {
				// A 1-in-20 chance returns the level as extra gold; any other roll, and level 0,
				// give 0.
				if (level != 0 && 1 == MathUtils.random(1, 20)) {
					return level;
				} else {
					return 0;
				}
			}
		};
	}

	private PowerUpDelegate secondChance() {
		return new LevelledPowerUpDelegate() {

			@Override
			public void increaseLevel() {
				// Each level adds 5, and canLevelUp stops at 30, so the level takes six steps: 5,
				// 10, ..., 30.
				level += 5;
			}

			@Override
			public boolean canLevelUp() {
				return level < 30;
			}

			@Override
			public boolean triggerSecondChance() {
				// random(0, 100) has 101 equal outcomes, so level 30 succeeds on 30 of them, and
				// level 0 never succeeds.
				return MathUtils.random(0, 100) < level;
			}
		};
	}

	private PowerUpDelegate bonusRange() {
		return new LevelledPowerUpDelegate() {
			// This level field is separate from the inherited one, and apply and increaseLevel use
			// it.
			private int level = 0;

			@Override
			public void increaseLevel() {
				level += 5;
			}

			@Override
			public boolean canLevelUp() {
				return true;
			}

			@Override
			public int apply(int range) {
				// Adds 5 per level with no cap; after two level-ups apply(100) returns 110.
				return range + level;
			}
		};
	}

	public EnumMap<PowerUpID, PowerUpDelegate> getPowerUps() {
		// Returns the internal map itself, so changes by the caller affect this component.
		return powerUps;
	}

	public enum PowerUpType {
		PASSIVE,
		ACTIVE,
		ONE_ROUND,
	}

	public enum PowerUpID {
		SCORE_X2,
		SLOW_MOTION,
		KILL_ALL,
		DAZZLER,
		KNIFE_KILLER,

		DOUBLE_GOLD_ROUND,
		DOUBLE_SCORE_ROUND,
		INFINITE_RANGE_ROUND,

		CRITICAL_HIT, // +1
		CRITICAL_GOLD, // +1
		SECOND_CHANCE, // 5%
		BONUS_RANGE, // +5
	}

	/**
	 * Ends itself by calling stop when the round ends.
	 */
	private static class OneRoundPowerUpDelegate extends PowerUpDelegate {
		@Override
		public void onRoundEnded() {
			stop();
		}
	}

	/**
	 * Level starts at 0; the critical passives stay inactive until increaseLevel has been called.
	 */
	private static class LevelledPowerUpDelegate extends PowerUpDelegate {
		int level;

		@Override
		public void increaseLevel() {
			level++;
		}

		@Override
		public boolean canLevelUp() {
			return true;
		}
	}

	public static class PowerUpDelegate {
		/**
		 * The neutral multiplier of 1 returned when no critical hit lands.
		 */
		static final int DEFAULT_CRITIC = 1;

		/**
		 * Set only through start and stop; value methods check it to decide whether to alter their
		 * input.
		 */
		boolean running;

		void start() {
			running = true;
		}

		void stop() {
			running = false;
		}

		public int apply(int value) {
			return value;
		}

		public int landCriticalHit() {
			return DEFAULT_CRITIC;
		}

		public int landCriticalGold() {
			return DEFAULT_CRITIC;
		}

		public boolean triggerSecondChance() {
			return false;
		}

		public void increaseLevel() {

		}

		public boolean canLevelUp() {
			return false;
		}

		void onRoundEnded() {
		}
	}

}
