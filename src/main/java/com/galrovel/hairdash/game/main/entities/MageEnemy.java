/*
 * A ranged enemy that starts hidden, appears with a camera shake, fires one projectile partway
 * through its attack animation, then flees and flies off. MageEnemyController moves through
 * RUNNING, APPEARING, ATTACKING and DISAPPEARING on successive updates. It counts the projectiles
 * it has spawned through an observer on each one. Once the shot is fired and that count is back to
 * zero, the mage removes itself and enters DYING. A mage that left by flying off is not reported
 * to death visitors. The givesGold flag, set by the gold subclass, decides which projectile
 * factory is used.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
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

public class MageEnemy extends Enemy {

	//magic numbers
	public static final float ATTACK_SPEED = 0.01f;
	private static final float DIST_BEFORE_ATTACK = 10164f;
	private static final float HEIGHT = 52;
	private static final int BONUS_NUMBER = 0;
	private static final int ATTACK_FRAME = 12;
	private static final int PROJECTILE_LEVEL = 1;
	private static final int PROJECTILE_RELATIVE_LEVEL = 0;
	/**
	 * Read only by createProjectile when the shot is fired; false here, and set to true by
	 * MageGoldEnemy after this constructor returns.
	 */
	boolean givesGold;

	/**
	 * Derives the single-entry HP list from the facing direction, then forwards every other
	 * argument to the constructor.
	 */
	public static MageEnemy createMageEnemy(Vector2 pos, Direction dir, Player target, Skin skin, EntitiesContainer container,
											Bonuses.BonusCreator bonusCreator, EntitiesLayer entitiesLayer,
											EnemyAnimation animations, int relativeLevel, Consumer<Actor> deadWeaponConsumer, int level) {
		Array<HPDirection> hp = computeHP(dir);

		return new MageEnemy(pos, hp, target, skin, container, entitiesLayer,
				animations, bonusCreator, deadWeaponConsumer, relativeLevel, level);
	}

	MageEnemy(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin,
			  EntitiesContainer container, EntitiesLayer entitiesLayer,
			  EnemyAnimation animations, Bonuses.BonusCreator bonusCreator, Consumer<Actor> deadWeaponConsumer,
			int relativeLevel, int level) {
		// The view actor comes from a factory that is handed the new enemy; the controller gets
		// DIST_BEFORE_ATTACK as its range.
		super(pos, hp, HEIGHT,
				new MageEnemyController(container, target, DIST_BEFORE_ATTACK, skin,
						entitiesLayer, BONUS_NUMBER, level, relativeLevel),
				enemy -> MageEnemyViewActor.createMageEnemyViewActor(animations, enemy, deadWeaponConsumer)
				, skin, entitiesLayer.speedManager,
				AudioControllers.getINSTANCE().get(PlaceholderEnemyAudioController.class),
				ATTACK_FRAME, Shadow.ShadowType.SMALL);
		// Net upward shift of 7 units.
		moveBy(0, -7 + 14);
		// Every controller handler reads _this, so the back-reference must be set before the first
		// update.
		controller.set_this(this);
		// Body and shadow stay hidden until startAppearing shows them; the life bar is removed at
		// spawn instead.
		viewActor.setVisible(false);
		shadow.setVisible(false);
		lifeActor.setVisible(false);
		givesGold = false;
	}

	/**
	 * RIGHT for Direction.RIGHT and LEFT for any other direction, as a one-element array.
	 */
	static Array<HPDirection> computeHP(Direction dir) {
		Array<HPDirection> hp = new Array<>(1);
		hp.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
		return hp;
	}

	/**
	 * dyingOnHisOwn is set by updateDisappearing at the moment the fly-out starts.
	 */
	@Override
	void visitEnemyDead(EnemyCombatVisitor observer) {
		// a mage that flew away by itself is not reported as killed
		if (!((MageEnemyController) controller).dyingOnHisOwn) {
			super.visitEnemyDead(observer);
		}
	}

	@Override
	public boolean doesFlashDuringAttack() {
		return false;
	}

	@Override
	public Quest.EnemyMessage getMessageType() {
		return Quest.EnemyMessage.MAGE;
	}

	/**
	 * Drives the mage through its states; every handler works on the enemy through _this.
	 */
	static class MageEnemyController extends EnemyController {
		protected final Skin skin;
		final EntitiesLayer entitiesLayer;
		/**
		 * Latches on the first fly-out pass, so the fly-out action and animation are queued only
		 * once.
		 */
		private boolean isOutsideTheContainer;
		boolean dyingOnHisOwn;
		private boolean hasDisappeared;
		/**
		 * Live projectiles from this mage: incremented in spawnProjectile, decremented by each
		 * projectile's onEnemyDying callback.
		 */
		private int projectileNB;

		MageEnemyController(EntitiesContainer container, Player target, float range, Skin skin,
				EntitiesLayer entitiesLayer, int bonusNumber, int level, int relativeLevel) {
			super(container, target, entitiesLayer.getShakeManager(), range, level, relativeLevel);
			this.skin = skin;
			this.entitiesLayer = entitiesLayer;
		}

		@Override
		protected boolean update(float delta, float notSlowMotionDelta) {
			// If the base update returns false, the mage-specific steps are skipped for this frame
			// and false is passed up.
			if (!super.update(delta, notSlowMotionDelta)) {
				return false;
			}
			switch (state) {
			case APPEARING:
				updateAppearing();
				break;
			case DISAPPEARING:
				updateDisappearing();
				break;
			}
			// Self-removal needs the shot already fired and every spawned projectile gone; the
			// DYING check keeps notifyDying from firing again on later frames.
			if (projectileNB <= 0 && hasAttacked && state != EnemyState.DYING) {
				_this.remove();
				state = EnemyState.DYING;
				notifyDying();
			}
			return true;
		}

		/**
		 * Also called directly from startAppearing, so an animation that is already finished
		 * starts the attack on the same frame.
		 */
		private void updateAppearing() {
			if (_this.viewActor.isAnimationFinished()) {
				startAttacking();
			}
		}

		/**
		 * Replaces the base spawning: drops the life bar, goes straight to running and grounds the
		 * view; the Runnable argument is not called here.
		 */
		@Override
		void startSpawning(Runnable addEnemyToContainer) {

			_this.lifeActor.remove();
			startRunning();
			_this.viewActor.onGround();
		}

		private void updateDisappearing() {
			// Nothing happens while the player's current target is this mage.
			if (target.getTarget() == _this) {
				return;
			}

			// First pass after the flee animation ends hides the enemy, marks it as leaving on its
			// own and queues the fly-out; later passes only remove the shadow again.
			if (_this.viewActor.isAnimationFinished() || isOutsideTheContainer) {
				_this.getShadow().remove();
				if (!isOutsideTheContainer) {
					isOutsideTheContainer = true;
					_this.setVisible(false);
					dyingOnHisOwn = true;
					_this.clearActions();
					_this.viewActor.setCurrentAnimationAndBlankAnimation(_this.viewActor.animations.get("FLY_OUT"));
					// Moves 200 times the opposite direction's v horizontally and 250 upward over
					// 0.25 s with exp5Out easing, then sets hasDisappeared.
					_this.addAction(Actions.sequence(
							Actions.moveBy(_this.dir.opposite().v * 200, 250, .25f, Interpolation.exp5Out),
							Actions.run(() -> hasDisappeared = true)));
				}
			}
		}

		/**
		 * The first running update switches straight to appearing, so RUNNING lasts a single
		 * update.
		 */
		@Override
		void updateRunning(float delta) {
			startAppearing();
		}

		private void startAppearing() {
			state = EnemyState.APPEARING;
			_this.viewActor.setVisible(true);
			_this.shadow.setVisible(true);
			_this.viewActor.changeAnimation(state);
			// Uses the layer's shake manager, the same one passed to the base controller.
			CameraShakeWrappers.mageAppearShake(entitiesLayer.getShakeManager());
			updateAppearing();
		}

		void startDisappearing() {
			state = EnemyState.DISAPPEARING;
			_this.viewActor.changeAnimation(state);
		}

		@Override
		void updateAttacking(float delta) {
			// Frame 34 of the 44-frame ATTACKING animation fires the shot; hasAttacked keeps it to
			// one shot per attack.
			if (_this.viewActor.getCurrentFrameNumber() >= 34 && !hasAttacked) {
				spawnProjectile();
				hasAttacked = true;
			}
			if (_this.viewActor.isAnimationFinished()) {
				startDisappearing();
			}
		}

		/**
		 * The projectile is added to the container facing opposite to the mage. Its observer
		 * ignores hits, only decrements projectileNB when the projectile dies, and reports that it
		 * cannot damage bomb enemies.
		 */
		void spawnProjectile() {
			Projectile projectile = createProjectile();
			container.addEnemy(projectile, _this.dir.opposite());
			projectileNB++;
			projectile.addAttacker(new EnemyAttackObserver() {
				@Override
				public void onEnemyHitByThisAttacker(boolean isDead, Enemy e, boolean hasDodgedTheHit, int pointsValue,
						int bonusValue, boolean givesPoints, Consumer<Integer> pointsEarnedConsumer) {
				}

				@Override
				public void onEnemyHitByThisAttacker(boolean isDead, Enemy e, boolean hasDodgedTheHit, int pointsValue,
						int bonusValue, boolean givesPoints, Consumer<Integer> pointsEarnedConsumer, boolean byPowerUp) {
				}

				@Override
				public void onEnemyDying(Enemy e) {
					projectileNB--;
				}

				@Override
				public boolean canDamageBombEnemy() {
					return false;
				}
			});
			entitiesLayer.addProjectileEnemy(projectile);
		}

		/**
		 * Both branches spawn 10 units along dir.v from the mage at its height, with the same
		 * arguments; only the factory differs, gold or plain.
		 */
		Projectile createProjectile() {
			if (_this instanceof MageEnemy && ((MageEnemy) _this).givesGold) {
				return ProjectileGoldEnemy.createGoldProjectile(new Vector2(_this.getX() + _this.dir.v * 10, _this.getY()),
						_this.dir.opposite(),
						entitiesLayer, entitiesLayer, target, skin,
						container, _this.speedManager, new Projectile.ProjectileAnimation("Entities/Projectile_001/", skin, .3f),
						shakeManager, 1, 0);
			} else {
				return Projectile.createProjectile(new Vector2(_this.getX() + _this.dir.v * 10, _this.getY()),
						_this.dir.opposite(),
						entitiesLayer, entitiesLayer, target, skin,
						container, _this.speedManager, new Projectile.ProjectileAnimation("Entities/Projectile_001/", skin, .3f),
						shakeManager, 1, 0);
			}
		}
	}

	static class MageEnemyViewActor extends EnemyViewActor {
		private MageEnemyViewActor(float x, float y, float width, float height, EnemyAnimation animations,
								   Enemy e, Consumer<Actor> deadWeaponConsumer) {
			super(x, y, width, height, animations, e, deadWeaponConsumer);
		}

		static EnemyViewActor createMageEnemyViewActor(EnemyAnimation animations, Enemy enemy, Consumer<Actor> deadWeaponConsumer) {
			// Sizes the actor from the untrimmed size of the first IDLE frame; that frame must be
			// an AtlasRegion or the cast throws.
			TextureAtlas.AtlasRegion sampleFrame = (TextureAtlas.AtlasRegion) animations.get("IDLE").getAnimation1().getKeyFrame(0);
			return new MageEnemyViewActor(0, 0, sampleFrame.originalWidth, sampleFrame.originalHeight, animations, enemy, deadWeaponConsumer);
		}

		@Override
		void startDyingAnimation() {
			// The mage can be hidden before it appears or after it flies off, so it is made
			// visible before the death animation plays.
			setVisible(true);
			super.startDyingAnimation();
		}
	}
}
