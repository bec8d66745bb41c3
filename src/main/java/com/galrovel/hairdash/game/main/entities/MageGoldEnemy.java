/*
 * Mage variant that fires a gold projectile and reports MAGE_GOLD to quests; all other behaviour
 * comes from MageEnemy. It reuses the parent's HP rule and constructor, then sets givesGold, which
 * createProjectile reads when the attack fires.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;

public class MageGoldEnemy extends MageEnemy {

	/**
	 * Declared to return MageEnemy, so callers get the base mage type.
	 */
	public static MageEnemy createMageGoldEnemy(Vector2 pos, Direction dir, Player target, Skin skin,
												EntitiesContainer container, Bonuses.BonusCreator bonusCreator,
												EntitiesLayer entitiesLayer, EnemyAnimation animations, int relativeLevel,
												Consumer<Actor> deadWeaponConsumer, int level) {
		Array<HPDirection> hp = computeHP(dir);
		return new MageGoldEnemy(pos, hp, target, skin, container, entitiesLayer, animations, bonusCreator,
				deadWeaponConsumer, relativeLevel, level);
	}

	private MageGoldEnemy(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin,
						  EntitiesContainer container, EntitiesLayer entitiesLayer,
						  EnemyAnimation animations, Bonuses.BonusCreator bonusCreator, Consumer<Actor> deadWeaponConsumer,
						  int relativeLevel, int level) {
		super(pos, hp, target, skin, container, entitiesLayer, animations, bonusCreator, deadWeaponConsumer,
				relativeLevel, level);
		// Setting it after super is enough, because createProjectile reads it only once the attack
		// frame is reached.
		givesGold = true;
	}

	@Override
	public Quest.EnemyMessage getMessageType() {
		return Quest.EnemyMessage.MAGE_GOLD;
	}
}
