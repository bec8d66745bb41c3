/*
 * Mage variant that fires two projectiles per attack: one at frame 34 of the attack animation and
 * a second after a 0.1 s countdown. It reuses MageEnemyController's appear, attack, flee and
 * self-removal flow. It calls a different Enemy constructor that takes the animations directly,
 * and it hides only the life bar, so body and shadow are visible from the start. It reports
 * HARD_MAGE.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.PlaceholderEnemyAudioController;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;

public class MageHardEnemy extends Enemy {

	//magic numbers
	public static final float ATTACK_SPEED = 0.2f;
	private static final float DIST_BEFORE_ATTACK = 114f;
	private static final float HEIGHT = 52;
	private static final int BONUS_NUMBER = 0;
	private static final int ATTACK_FRAME = 12;

	public static MageHardEnemy createMageHardEnemy(Vector2 pos, Direction dir, Player target, Skin skin, EntitiesContainer container,
													Bonuses.BonusCreator bonusCreator, EntitiesLayer entitiesLayer, EnemyAnimation animations, int relativeLevel,
													Consumer<Actor> deadWeaponConsumer, int level) {
		// Same rule as MageEnemy.computeHP: RIGHT when facing right, LEFT otherwise.
		Array<HPDirection> hp = new Array<>(1);
		hp.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);

		return new MageHardEnemy(pos, hp, target, skin, container, entitiesLayer, animations, bonusCreator,
				deadWeaponConsumer, relativeLevel, level);
	}

	private MageHardEnemy(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin,
						  EntitiesContainer container, EntitiesLayer entitiesLayer,
						  EnemyAnimation animations, Bonuses.BonusCreator bonusCreator, Consumer<Actor> deadWeaponConsumer,
						  int relativeLevel, int level) {
		super(pos, hp, HEIGHT, new MageHardEnemyController(container, target, DIST_BEFORE_ATTACK, skin, entitiesLayer, relativeLevel, level),
				animations, skin, entitiesLayer.speedManager, AudioControllers.getINSTANCE().get(PlaceholderEnemyAudioController.class),
				ATTACK_FRAME, Shadow.ShadowType.SMALL, deadWeaponConsumer);
		// The inherited handlers all read _this, so this is set before any update.
		controller.set_this(this);
		lifeActor.setVisible(false);
		moveBy(0, -7 + 14);
	}

	@Override
	void visitEnemyDead(EnemyCombatVisitor observer) {
		// dyingOnHisOwn is the flag inherited from MageEnemyController and set when the fly-out
		// starts.
		if (!((MageHardEnemyController) controller).dyingOnHisOwn) {
			super.visitEnemyDead(observer);
		}
	}

	@Override
	public boolean doesFlashDuringAttack() {
		return false;
	}

	@Override
	public Quest.EnemyMessage getMessageType() {
		return Quest.EnemyMessage.HARD_MAGE;
	}

	private static class MageHardEnemyController extends MageEnemy.MageEnemyController {
		/**
		 * Shots fired: 1 after the frame-34 shot arms the delay, 2 after the delayed shot, after
		 * which the delayed branch no longer matches.
		 */
		private int nbAttack;
		private static final float ATTACK_DELAY = 0.1f;
		/**
		 * Seconds left before the second shot, counted down with the slow-motion-scaled delta.
		 */
		private float attackDelay;

		MageHardEnemyController(EntitiesContainer container, Player target, float range, Skin skin, EntitiesLayer entitiesLayer, int relativeLevel, int level) {
			super(container, target, range, skin, entitiesLayer, BONUS_NUMBER, level, relativeLevel);
		}

		@Override
		protected boolean update(float delta, float notSlowMotionDelta) {
			if (!super.update(delta, notSlowMotionDelta)) {
				return false;
			}
			// second projectile fired shortly after the first one
			if (state == EnemyState.ATTACKING && nbAttack == 1) {
				// Example: starting at 0.1 with 0.016 s frames, six steps leave 0.004 and the
				// seventh gives -0.012, which fires the shot.
				attackDelay -= delta;
				if (attackDelay <= 0) {
					// spawnProjectile increments projectileNB, so self-removal waits until both
					// projectiles are gone.
					spawnProjectile();
					nbAttack++;
				}
			}
			return true;
		}

		@Override
		void updateAttacking(float delta) {
			// Like the parent, but it also arms the second shot, and the early return skips the
			// finished-animation check on the frame that fires.
			if (_this.viewActor.getCurrentFrameNumber() >= 34 && !hasAttacked) {

				spawnProjectile();
				hasAttacked = true;
				nbAttack++;
				attackDelay = ATTACK_DELAY;
				return;
			}
			if (_this.viewActor.isAnimationFinished()) {
				startDisappearing();
			}
		}
	}
}
