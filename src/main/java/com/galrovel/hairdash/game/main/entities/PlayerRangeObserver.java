/*
 * Callback fired when an enemy comes within the player's range, with its quest message and
 * distance.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.quests.Quest;

public interface PlayerRangeObserver {
	void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance);

	class BasePlayerRangeObserver implements PlayerRangeObserver {
		/**
		 * Held by reference, so delegates added to this array later also receive calls, each in
		 * array order.
		 */
		private final Array<? extends PlayerRangeObserver> delegates;

		public BasePlayerRangeObserver(Array<? extends PlayerRangeObserver> delegates) {
			this.delegates = delegates;
		}

		public BasePlayerRangeObserver() {
			this.delegates = new Array<>();
		}

		@Override
		public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
			for (PlayerRangeObserver delegate : delegates) {
				delegate.onEnemyInRange(enemy, enemyMessage, distance);
			}
		}
	}
}
