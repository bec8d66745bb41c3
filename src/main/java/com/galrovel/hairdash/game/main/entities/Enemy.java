/*
 * Drives a ground enemy in a side-scrolling melee. An Enemy group owns its view, life bar, combo
 * display, shadow and a stack of hit points, while the nested EnemyController runs a state machine
 * that moves it toward the player, keeps spacing from other enemies and attacks. Each frame, act
 * scales the delta through the speed manager and hands it to the controller, which dispatches on
 * the current state. Hits enter through hit, where the controller strips a block or hit point and
 * then either staggers the enemy or makes it dash to the player's other side. Death and leaving
 * remove the enemy from the shared EntitiesContainer and notify its listeners.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.EnemyAudioController;
import com.galrovel.hairdash.game.main.challenges.ChallengeManager;
import com.galrovel.hairdash.game.main.entities.bonuses.Bonuses;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.enemies.LifeActor;
import com.galrovel.hairdash.game.main.entities.enemies.view.EnemyViewController;
import com.galrovel.hairdash.game.main.entities.enemies.view.EnemyViewControllers;
import com.galrovel.hairdash.game.main.entities.player.FXFactory;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.points.PointsComponent;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.HashSet;
import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Subclasses supply getMessageType and can override the speed, duration, bonus and range hooks.
 * The controller passed in decides behaviour; its _this is assigned through set_this, which these
 * constructors do not call, so it must be set before the first act.
 */
public abstract class Enemy extends BaseGroup implements Entity, EnemyViewController {

    /**
     * Forward speed in world units per second, multiplied by the scaled delta in computeMovement;
     * e.g. at 165 and a delta of 0.02 the enemy advances 3.3 units.
     */
    static final float RUN_SPEED = 165f;
    /**
     * Backward slide speed while staggered; hit resets the controller to this value before doing
     * anything else.
     */
    private static final float DEFAULT_PUSH_BACK_SPEED = 90f;
    /**
     * The fall from the spawn height takes SPAWN_DURATION minus LANDING_DURATION, 0.12 s of scaled
     * time by default, and the landing delay the rest.
     */
    protected static final float LANDING_DURATION = 0.28f;
    protected static final float SPAWN_DURATION = 0.4f;
    /**
     * Fixed group width given to BaseGroup; the height comes from the subclass.
     */
    private static final int WIDTH = 80;
    final EntitiesSpeedManager speedManager;
    final LifeActor lifeActor;
    final PointsComponent pointsComponent;
    private final Skin skin;
    private final ChallengeManager challengeManager;
    final EnemyAudioController audioController;
    private final EnemyLifeObserver lifeObserver;
    private final ComboActor comboActor;
    final EnemyController controller;
    final Shadow shadow;
    public EnemyViewActor viewActor;
    /**
     * Stack of hit points with the top at index 0; the same Array instance is handed to LifeActor,
     * so it is only modified in place.
     */
    final Array<HP> hp;
    /**
     * Combat observers told about hits, blocks, missed attacks and deaths; addKillObserver keeps
     * duplicates out.
     */
    Set<EnemyCombatVisitor> observers;
    /**
     * Side the enemy advances toward: computeMovement adds dir.v times speed, and container
     * lookups and removals use dir.opposite() as the enemy's side.
     */
    Direction dir;
    /**
     * Attackers told through onEnemyDying when the enemy dies or leaves.
     */
    private Set<EnemyAttackObserver> attackers;
    /**
     * Kept as one of this actor's actions, so clearActions in startDying or startLeave cancels it.
     */
    private SequenceAction spawnAction;
    /**
     * Animation frame number at or after which updateAttacking resolves the strike against the
     * player.
     */
    private int attackFrame;
    private float landingDuration = Enemy.LANDING_DURATION;
    private float spawningDuration = Enemy.SPAWN_DURATION;

    @Override
    public float getViewX() {
        return getX() + viewActor.getX();
    }

    @Override
    public float getFrameDeltaScale() {
        return speedManager.getNonFlyingEnemyScale();
    }

    @Override
    public boolean hasBonus() {
        return false;
    }

    public Bonuses.Bonus computeBonus() {
        return null;
    }

    /**
     * Makes dir equal queue.opposite(), doing nothing if it already is. If the top hit point's
     * side then differs from dir.opposite(), every hit point is mirrored (LEFT becomes RIGHT, any
     * other value becomes LEFT) and the life bar is told to switch its display.
     */
    void changeQueue(Direction queue) {
        if (queue.opposite() == dir) {
            return;
        }

        dir = queue.opposite();
        if (hp.get(0).queue.dir != dir.opposite()) {
            for (HP hitPoint : hp) {
                hitPoint.queue = hitPoint.queue == HPDirection.LEFT ? HPDirection.RIGHT : HPDirection.LEFT;
            }
            lifeActor.switchHPs();
        }
    }

    /**
     * The view is built through a lambda because the enemy needed by
     * EnemyViewControllers.viewController only exists once the delegated constructor calls the
     * creator with this.
     */
    Enemy(Vector2 pos, Array<HPDirection> hp, float height, EnemyController controller, EnemyAnimation animations,
          Skin skin,
          EntitiesSpeedManager speedManager,
          EnemyAudioController audioController,
          int attackFrame, Shadow.ShadowType shadowType, Consumer<Actor> deadWeaponConsumer
    ) {
        this(pos, hp, height, controller, (enemy) -> EnemyViewActor.createEnemyViewActor(animations,
                EnemyViewControllers.viewController(enemy), deadWeaponConsumer), skin, speedManager, audioController,
                attackFrame, shadowType
        );
    }

    /**
     * hp must not be empty: the initial dir is the opposite of the first entry's side, so a first
     * entry of LEFT or BASH_LEFT gives dir RIGHT.
     */
    Enemy(Vector2 pos, Array<HPDirection> hp, float height, EnemyController controller, ViewCreator viewCreator,
          Skin skin,
          EntitiesSpeedManager speedManager,
          EnemyAudioController audioController,
          int attackFrame, Shadow.ShadowType shadowType
    ) {
        super(pos.x, pos.y, Enemy.WIDTH, height, Touchable.disabled, false);
        this.attackFrame = attackFrame;
        this.dir = hp.get(0).dir == Direction.LEFT ? Direction.RIGHT : Direction.LEFT;
        // Each HP starts with the controller's blockNumber blocks, 1 unless it was changed before
        // this call.
        this.hp = controller.createHPFromDirections(hp);
        this.attackers = new HashSet<>(1);
        this.observers = new HashSet<>(3);
        this.skin = skin;
        this.controller = controller;
        this.speedManager = Utility.requireNonNull(speedManager);
        this.audioController = audioController;
        this.challengeManager = ServiceProvider.get(ChallengeManager.class);
        // Built after the other fields so the creator sees an initialised enemy; the combo actor
        // below needs this view.
        this.viewActor = viewCreator.createEnemyViewActor(this);

        comboActor = new ComboActor(this, viewActor);
        // The life bar shares the hp Array, so removals done by the controller are seen there
        // directly.
        this.lifeActor = new LifeActor(Layouts.trackedView(this), this.hp, skin);
        this.lifeObserver = lifeActor;
        pointsComponent = new PointsComponent();
        shadow = new Shadow(this, shadowType, 0, skin);
        addActor(viewActor);
    }

    /**
     * Addition to the container is deferred: the controller runs addToContainer part-way through
     * the spawn animation.
     */
    public void startSpawning(Runnable addToContainer) {
        controller.startSpawning(addToContainer);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ", dir : " + getDir() + ", Hashcode : " + hashCode()
                + " state : " + getState();
    }

    ComboActor getComboActor() {
        return comboActor;
    }

    @Override
    public Player getTarget() {
        return controller.target;
    }

    LifeActor getLifeActor() {
        return lifeActor;
    }

    Actor getPointsLayer() {
        return pointsComponent.getPointsLayer();
    }

    @Override
    public Shadow getShadow() {
        return shadow;
    }

    /**
     * Counts hit points, not blocks; an HP with several blocks left counts once.
     */
    public int getLife() {
        return hp.size;
    }

    @Override
    public float getHitColorDuration() {
        return 0.125f;
    }

    @Override
    public boolean doesFlashDuringAttack() {
        return true;
    }

    /**
     * The life bar, combo actor and shadow are removed with the group so none of them stays on the
     * stage.
     */
    @Override
    public boolean remove() {
        lifeActor.remove();
        comboActor.remove();
        shadow.remove();
        return super.remove();
    }

    /**
     * Actions, including the spawn and fall sequences, run on the scaled delta; the controller
     * receives both the scaled and the unscaled delta.
     */
    @Override
    public void act(float delta) {
        float scaledDelta = computeScaledDelta(delta);
        super.act(scaledDelta);
        controller.update(scaledDelta, delta);
    }

    public boolean canBeDamagedBy(EnemyAttackObserver attacker) {
        return controller.canBeDamagedBy(attacker);
    }

    /**
     * A spawning enemy uses the spawning scale and every other state the non-flying scale; e.g. a
     * scale of 0.5 turns a 0.016 s frame into 0.008 s.
     */
    private float computeScaledDelta(float delta) {
        if (getState() != EnemyState.SPAWNING) {
            delta = speedManager.getNonFlyingEnemyScale() * delta;
        } else {
            delta = speedManager.getSpawningEnemyScale() * delta;
        }
        return delta;
    }

    public EnemyAudioController getAudioController() {
        return audioController;
    }

    @Override
    public EnemyState getState() {
        return controller.state;
    }

    @Override
    public void startIdle() {
        controller.startIdle();
    }

    /**
     * Returns whether the attack connected. The push back speed is reset first, even when the hit
     * is then ignored. An already dead or dying enemy counts as hit without further effect; an
     * enemy the attacker may not damage, or one that is leaving, returns false.
     */
    public boolean hit(EnemyAttackObserver attacker) {
        controller.setPushBackSpeed();
        if (hp.size == 0 || controller.state == EnemyState.DYING) {
            return true; // An enemy that is already dead counts as hit and is not killed again
        }
        if (!controller.canBeDamagedBy(attacker) || controller.state == EnemyState.LEAVING) {
            return false;
        }

        Direction oldDirection = getDir();
        boolean isDying = controller.takeDamage(attacker);
        for (EnemyCombatVisitor observer : observers) {
            observer.onEnemyHit(this, isDying);
        }
        // takeDamage changes dir only when the enemy dashes to the player's other side, so a
        // change here is reported to the attacker as a dodged hit.
        boolean hasDodgedTheHit = oldDirection != getDir();
        attacker.onEnemyHitByThisAttacker(isDying, this, hasDodgedTheHit, controller.pointsPerBlockHit, getBonusValue
                (), true,
                Utility.nullConsumer());
        // controller.kill drains any hit points left and enters the dying state, which notifies
        // observers and leaves the container; the hit sound plays only when the enemy survives.
        if (isDying)
            controller.kill();

        if (!isDying)
            audioController.onEvent("HIT");
        return true;
    }

    /**
     * A duplicate observer is ignored, so each one is notified once per event.
     */
    void addKillObserver(EnemyCombatVisitor observer) {
        Utility.requireNonNull(observer);
        if (observers.contains(observer)) {
            return;
        }
        observers.add(observer);
    }

    public void addAttacker(EnemyAttackObserver attacker) {
        Utility.requireNonNull(attacker);
        if (attackers.contains(attacker)) {
            return;
        }
        attackers.add(attacker);
    }

    protected float getRunSpeed() {
        return Enemy.RUN_SPEED;
    }

    protected float getPushBackSpeed() {
        return controller.getPushBackSpeed();
    }

    public void kill(EnemyAttackObserver attacker, boolean massKill, boolean getPoints) {
        kill(attacker, massKill, getPoints, false);
    }

    /**
     * The bonus is read and the attacker informed before controller.kill drains the hit points, so
     * getLife() still gives the remaining count; the attacker receives it in the place where hit
     * passes the points per block hit.
     */
    public void kill(EnemyAttackObserver attacker, boolean massKill, boolean getPoints, boolean byPowerUp) {
        int bonusValue = getBonusValue();
        attacker.onEnemyHitByThisAttacker(true, this, false, getLife(), bonusValue, getPoints, Utility.nullConsumer(),
                byPowerUp);
        controller.kill(0, massKill);
    }

    @Override
    public boolean isAttacking() {
        return getState() == EnemyState.ATTACKING;
    }

    @Override
    public boolean isSwitchingSide() {
        return getState() == EnemyState.DASHING;
    }

    public boolean isDying() {
        return getState() == EnemyState.DYING;
    }

    @Override
    public Direction getDir() {
        return dir;
    }

    @Override
    public int getBonusValue() {
        return controller.bonusNumber;
    }

    public int getRangeToBeHit() {
        return 12;
    }

    /**
     * Hiding also hides the life bar and combo actor; showing the enemy again does not restore
     * them.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (!visible) {
            lifeActor.setVisible(false);
            comboActor.setVisible(false);
        }
    }

    /**
     * The stage is read before remove clears it; re-adding puts the enemy last among the stage's
     * actors, so it draws above them. remove also takes away the life bar, combo actor and shadow,
     * which are not re-added here.
     */
    @Override
    public void toFrontDying() {
        Stage stage = getStage();
        remove();
        stage.addActor(this);
    }

    @Override
    public Actor getThis() {
        return this;
    }

    /**
     * Reports the kill type with the absolute horizontal distance between the player and this
     * enemy.
     */
    void visitEnemyDead(EnemyCombatVisitor observer) {
        float dist = Utility.dist(getTarget().getX(), getX());

        observer.onEnemyKilled(getMessageType(), dist);
    }

    /**
     * Called by updateAttacking when the strike frame is reached with the player out of range; the
     * challenge manager counts it as a dodge.
     */
    protected void onAttackMissed(Player target) {
        for (EnemyCombatVisitor observer : observers) {
            observer.onEnemyAttackMissed();
        }
        challengeManager.onEnemyDodged();
    }

    public abstract Quest.EnemyMessage getMessageType();

    /**
     * target.hit returning false means the player blocked, which each observer hears about; a true
     * result is reported to analytics through onKilledByEnemy.
     */
    void hitTarget(Player target, Direction dir) {
        Quest.EnemyMessage type = getMessageType();
        if (!target.hit(this, dir)) {
            for (EnemyCombatVisitor observer : observers) {
                observer.onEnemyBlocked(type);
            }
        } else {
            ServiceProvider.get(AnalyticsManager.class).onKilledByEnemy(type);
        }
    }

    public void setAttackFrame(int attackFrame) {
        this.attackFrame = attackFrame;
    }

    @Override
    public int getAttackFrame() {
        return attackFrame;
    }

    protected float getLandingDuration() {
        return landingDuration;
    }

    protected float getSpawningDuration() {
        return spawningDuration;
    }

    /**
     * Called once by the constructor, with the enemy itself, to build the view actor.
     */
    interface ViewCreator {
        EnemyViewActor createEnemyViewActor(Enemy enemy);
    }

    /**
     * Side a hit point belongs to; the bash variants map to the same sides as LEFT and RIGHT.
     */
    public enum HPDirection {
        LEFT(Direction.LEFT),
        RIGHT(Direction.RIGHT),
        BASH_LEFT(Direction.LEFT),
        BASH_RIGHT(Direction.RIGHT);

        final Direction dir;

        HPDirection(Direction dir) {
            this.dir = dir;
        }
    }

    /**
     * States of the controller's state machine; a state without a case in EnemyController.update
     * does nothing there.
     */
    public enum EnemyState {
        STAGGERED,
        RUNNING,
        ATTACKING,
        DYING,
        IDLE,
        DASHING,
        LEAVING,
        APPEARING,
        DISAPPEARING,
        JUMPING,
        FLY_UP,
        FLY_DOWN,
        FLY_LAND,
        JUMP_ENDED,
        SPAWNING,
        BACK_TO_IDLE,
        LANDING
    }

    /**
     * One hit point: its side and the blocks it absorbs before removal. Lombok generates
     * accessors, toString and a constructor taking both fields in order.
     */
    @Getter
    @Setter
    @ToString
    @AllArgsConstructor
    public static class HP {
        HPDirection queue;
        int blockNumber;
    }

    /**
     * State machine behind an Enemy: update dispatches on state each frame, and the start methods
     * change state and animation. Movement and spacing are computed against the container's
     * neighbouring enemies and the player's x.
     */
    public static class EnemyController {
        private static final float STAGGER_DURATION = 0.25f;
        /**
         * Minimum gap kept between consecutive enemies on the same side.
         */
        static final int MIN_INTERVAL = 40;
        /**
         * Default horizontal reach of an attack, used by the shorter constructor.
         */
        static final int ATTACK_RANGE = 28;
        /**
         * Player level read once at construction and passed to attackers as the points for a block
         * hit.
         */
        private final int pointsPerBlockHit;
        protected Enemy _this;
        /**
         * Push back speed after an attack.
         */
        private float pushBackSpeed = DEFAULT_PUSH_BACK_SPEED;
        /**
         * While true, updateRunning keeps running toward the target even within attack range.
         */
        boolean tooClose;
        /**
         * Set by the spawn callback, cleared when the enemy dies or leaves.
         */
        boolean insideContainer;
        final EntitiesContainer container;
        protected final CameraShakeManager shakeManager;
        EnemyState state;
        final Player target;
        /**
         * Whether or not the enemy has attacked during its current attacking animation.
         */
        boolean hasAttacked;
        /**
         * Bonus number obtained by killing this enemy.
         */
        private int bonusNumber;
        /**
         * Remaining stagger time, counted down by updateStaggerDuration.
         */
        private float staggerDuration;
        private float attackRange;
        int level = 1;
        int blockNumber = 1;

        EnemyController(EntitiesContainer container, Player target,
                        CameraShakeManager shakeManager, int level, int relativeLevel) {
            this(container, target, Utility.requireNonNull(shakeManager), ATTACK_RANGE, level, relativeLevel);
        }

        public EnemyController(EntitiesContainer container, Player target, CameraShakeManager shakeManager,
                               float range, int baseLevel, int relativeLevel) {
            this.pointsPerBlockHit = ServiceProvider.get(PlayerStats.class).getLevel();
            this.container = container;
            this.shakeManager = shakeManager;
            state = EnemyState.RUNNING;
            this.target = target;
            this.attackRange = range;
        }

        public float getAttackRange() {
            return attackRange;
        }

        void set_this(Enemy e) {
            _this = e;
        }

        void setPushBackSpeed() {
            pushBackSpeed = DEFAULT_PUSH_BACK_SPEED;
        }

        /**
         * Stagger is handled before the switch, and a running enemy whose target is not alive
         * drops to idle; these two cases return false. Every other state returns true, including
         * states without a case.
         */
        protected boolean update(float delta, float notSlowMotionDelta) {
            if (state == EnemyState.STAGGERED) {
                updateStagger(delta);
                return false;
            } else if (state == EnemyState.RUNNING && !isTargetAlive(target)) {
                startIdle();
                return false;
            }

            switch (state) {
                case SPAWNING:
                    updateSpawning();
                    break;
                case IDLE:
                    updateIdle(delta);
                    break;
                case LEAVING:
                    updateLeave(delta);
                    break;
                case RUNNING:
                    updateRunning(delta);
                    break;
                case BACK_TO_IDLE:
                    updateBackToIdle(delta);
                    break;
                case ATTACKING:
                    updateAttacking(delta);
                    break;
                case DYING:
                    updateDying(delta);
                    break;
            }
            return true;
        }

        void updateSpawning() {
            moveBackToMinimalDistanceIfNeeded();
        }

        void updateDying(float delta) {
        }

        /**
         * An attack is abandoned for running when another enemy is too close ahead, unless a
         * subclass can fire behind it. The strike resolves once per attack, since hasAttacked
         * stays true until startAttackingNoChangeAnimationForShield clears it.
         */
        void updateAttacking(float delta) {
            if (isTooCloseToNextEnemy() && !canFireBehindEnemy()) {
                startRunning();
            }
            if (_this.viewActor.getCurrentFrameNumber() >= _this.getAttackFrame() && !hasAttacked) {
                if (isTargetInRange()) {
                    _this.hitTarget(target, _this.getDir());
                } else {
                    _this.onAttackMissed(target);
                }
                createHitShake();
                hasAttacked = true;
            }
            if (_this.viewActor.isAnimationFinished()) {
                startRunning();
            }
        }

        void updateBackToIdle(float delta) {
        }

        protected void createHitShake() {
        }

        /**
         * Basic enemies resume running when the player is alive and there is room ahead; ranged
         * subclasses can resume through canFireBehindEnemy. Spacing is corrected afterwards in
         * either case.
         */
        void updateIdle(float delta) {
            boolean conditionForBasicEnemies = isTargetAlive(target) && !isTooCloseToNextEnemy();
            boolean conditionForRangeEnemies = canFireBehindEnemy();
            if (conditionForBasicEnemies || conditionForRangeEnemies)
                startRunning();
            moveBackToMinimalDistanceIfNeeded();
        }

        boolean canFireBehindEnemy() {
            return false;
        }

        /**
         * If the enemy ahead is within MIN_INTERVAL, this enemy is snapped back to exactly
         * MIN_INTERVAL behind it.
         */
        void moveBackToMinimalDistanceIfNeeded() {
            Enemy nextEnemy = getNextEnemyBeforePlayer();
            if (nextEnemy == null) {
                return;
            }
            float distance = Utility.dist(nextEnemy, _this);
            boolean isTooClose = distanceTooCloseToNextEnemy(distance);
            if (!isTooClose) {
                return;
            }
            moveBackToMinimalDistance(nextEnemy);
        }

        /**
         * Move the enemy to MinimalDistance
         *
         * @param nextEnemy the enemy before this one
         */
        private void moveBackToMinimalDistance(Enemy nextEnemy) {
            _this.setX(getMinimalDistanceX(nextEnemy, true));
        }

        /**
         * onTheBackOfEnemy picks behind (+MIN_INTERVAL) or in front (-MIN_INTERVAL) along
         * nextEnemy.dir.opposite(); e.g. for an enemy at x=200 whose dir.opposite().v is 1, behind
         * gives 240 and in front 160.
         */
        float getMinimalDistanceX(Enemy nextEnemy, boolean onTheBackOfEnemy) {
            int onTheBackOffset = onTheBackOfEnemy ? MIN_INTERVAL : -MIN_INTERVAL;
            return nextEnemy.getX() + nextEnemy.dir.opposite().v * onTheBackOffset;
        }

        void updateLeave(float delta) {
            if (_this.viewActor.isAnimationFinished())
                _this.remove();
        }

        /**
         * Within attack range, the enemy goes idle if another enemy stands ahead on its side or
         * the player is targeting it; otherwise it snaps to the attack position and attacks. Out
         * of range it keeps running.
         */
        void updateRunning(float delta) {
            if (Math.abs(_this.getX() - target.getX()) <= getAttackRange() && !tooClose) { // If in range
                if (container.getPreviousEnemy(_this, _this.dir.opposite()) != null ||
                        target.getTarget() == _this) {
                    startIdle();
                } else {
                    moveInRangeThenAttack();
                }
            } else {
                runTowardsTarget(delta);
            }
        }

        /**
         * Slides opposite to dir at the push back speed; e.g. 90 units per second over the 0.25 s
         * default stagger moves it 22.5 units back before onEndOfStagger.
         */
        void updateStagger(float delta) {
            _this.setX(_this.getX() + _this.dir.v * -_this.getPushBackSpeed() * delta);
            updateStaggerDuration(delta);
        }

        void updateStaggerDuration(float delta) {
            staggerDuration -= delta;
            if (staggerDuration <= 0) {
                onEndOfStagger();
            }
        }

        void onEndOfStagger() {
            startRunning();
        }

        /**
         * computeMovement returns false when it had to snap behind a too-close enemy, and the
         * enemy then waits in idle.
         */
        void runTowardsTarget(float delta) {
            if (!computeMovement(delta, _this.getRunSpeed(), false))
                startIdle();
        }

        public void runEscapeTarget(float delta, float speed) {
            if (!computeMovement(delta, speed, true))
                startIdle();
        }

        void computeBackwardRunMovement(float delta) {
            computeMovement(delta, _this.getRunSpeed(), true);
        }

        /**
         * Moves along dir, or against it when backward, then clamps. With no enemy ahead the limit
         * is the attack position: a target at 300 with dir.v 1 and range 28 gives 273, so a step
         * of 165 × 0.02 = 3.3 from 270 stops at 273. With an enemy ahead the limit is MIN_INTERVAL
         * behind it; if the gap is already that small, the enemy is placed there and false is
         * returned.
         */
        boolean computeMovement(float delta, float speed, boolean backward) {
            Direction direction = backward ? _this.dir.opposite() : _this.dir;

            Enemy nextEnemy = getNextEnemyBeforePlayer();
            if (nextEnemy == null) {
                float distance = direction.v * speed * delta;
                float xDest = _this.getX() + distance;
                float maxXDest = getTargetXRangeToAttack();
                _this.setX(clampComputedMovement(xDest, maxXDest));
                return true;
            }
            float distanceToNextEnemy = Utility.dist(nextEnemy, _this);
            boolean isTooClose = distanceTooCloseToNextEnemy(distanceToNextEnemy);
            if (isTooClose) {
                moveBehindNextEnemy(nextEnemy);
                return false;
            }
            float xDest = _this.getX() + direction.v * speed * delta;
            float maxXDest = nextEnemy.getX() + _this.dir.opposite().v * MIN_INTERVAL;
            _this.setX(clampComputedMovement(xDest, maxXDest));
            return true;
        }

        /**
         * Caps xDest only in the direction of dir, so an advancing enemy never passes the limit.
         */
        private float clampComputedMovement(float xDest, float maxXDest) {
            if ((_this.dir.v == 1 && xDest > maxXDest) ||
                    (_this.dir.v == -1 && xDest < maxXDest))
                return maxXDest;
            else
                return xDest;
        }

        private void moveBehindNextEnemy(Enemy nextEnemy) {
            moveToEnemyMinInterval(nextEnemy, _this.dir.opposite(), MIN_INTERVAL);
        }

        private void moveToEnemyMinInterval(Enemy enemy, Direction side, float minInterval) {
            _this.setX(enemy.getX() + side.v * minInterval);
        }

        /**
         * Starts a repulsion chain with a zero shift for this enemy.
         */
        void repulseNextEnemies() {
            recursiveRepulse(0);
        }

        /**
         * Shifts this enemy by distanceToRepulse along its dir. If the next enemy ahead is closer
         * than intervalToBlockNextEnemy, it is pushed by the missing gap and the check repeats
         * down the line; e.g. a gap of 30 with an interval of 40 shifts the next enemy by 10. The
         * chain stops at the first enemy with enough room or none ahead.
         */
        void recursiveRepulse(float distanceToRepulse) {
            moveToEnemyMinInterval(_this, _this.dir, distanceToRepulse);
            Enemy nextEnemy = getNextEnemyBeforePlayer();
            boolean tooClose = checkMinimalInterval(nextEnemy);
            if (!tooClose) {
                return;
            }
            repulseNextEnemies(nextEnemy);
        }

        void repulseNextEnemies(Enemy nextEnemyBeforePlayer) {
            float distanceToRepulse = intervalToBlockNextEnemy() - Utility.dist(_this, nextEnemyBeforePlayer);
            nextEnemyBeforePlayer.controller.recursiveRepulse(distanceToRepulse);
        }

        boolean checkMinimalInterval(Enemy enemy) {
            if (enemy == null) {
                return false;
            }
            float distance = Utility.dist(enemy, _this);
            return distance < intervalToBlockNextEnemy();
        }

        float intervalToBlockNextEnemy() {
            return MIN_INTERVAL;
        }


        /**
         * getDistanceToNextEnemy returns -1 when no enemy is ahead, which counts as not too close.
         */
        boolean isTooCloseToNextEnemy() {
            float distance = getDistanceToNextEnemy();
            if (distance == -1f) {
                return false;
            }
            return distanceTooCloseToNextEnemy(distance);
        }

        /**
         * Inclusive: a gap of exactly MIN_INTERVAL already counts as too close.
         */
        private boolean distanceTooCloseToNextEnemy(float distance) {
            return distance <= MIN_INTERVAL;
        }

        /**
         * @return -1 if no enemy front else return the distance
         */
        private float getDistanceToNextEnemy() {
            Enemy prevEnemy = getNextEnemyBeforePlayer();
            if (prevEnemy == null) {
                return -1;
            }
            return Utility.dist(prevEnemy, _this);
        }

        /**
         * Asks the container for the nearest enemy ahead on this enemy's side, passed as
         * dir.opposite(); null when there is none.
         */
        Enemy getNextEnemyBeforePlayer() {
            return container.getPreviousEnemy(_this, _this.dir.opposite());
        }

        void moveInRangeThenAttack() {
            _this.setX(getTargetXRangeToAttack());
            startAttacking();
        }

        /**
         * @return The x position from which the target is just within attack range
         */
        private float getTargetXRangeToAttack() {
            // One unit inside the reach: a target at 300, dir.v 1 and range 28 give 273, 27 units
            // from the player.
            return target.getX() - _this.dir.v * (getAttackRange() - 1);
        }

        void setStateAndView(EnemyState state) {
            this.state = state;
            setView(state);
        }

        public void setView(EnemyState state) {
            _this.viewActor.changeAnimation(state);
        }

        /**
         * Runs two parallel action sequences joined by a one-count CompletionBarrierAction. The
         * fall puts the enemy at y=220, eases it back to its original y, plays the landing sound
         * and animation, waits the landing duration and releases the barrier. The other sequence
         * adds the enemy to the container after 20% of the spawn time, waits at the barrier, then
         * starts running. With the defaults the enemy joins at 0.08 s and runs after 0.4 s of
         * scaled time.
         */
        void startSpawning(Runnable addEnemyToContainer) {
            if (!startingState(EnemyState.SPAWNING)) {
                return;
            }
            Runnable markInsideContainer = Utility.wrap(addEnemyToContainer, () -> insideContainer = true);
            _this.viewActor.changeAnimation(EnemyState.SPAWNING);
            float oldY = _this.getY();
            _this.setY(220f);
            CompletionBarrierAction enemyInContainer = new CompletionBarrierAction(1);
            _this.spawnAction = Actions.sequence(
                    Actions.delay(_this.getSpawningDuration() * 0.2f, Actions.run(markInsideContainer)),
                    enemyInContainer.lock(),
                    Actions.run(() -> {
                        startRunning();
                        _this.viewActor.onGround();
                    })
            );
            _this.addAction(_this.spawnAction);
            _this.addAction(Actions.sequence(
                    CustomActions.moveToYAction(oldY, _this.getSpawningDuration() - Enemy.LANDING_DURATION,
                            Interpolation.exp10In),
                    Actions.run(() -> _this.audioController.onEvent("LAND")),
                    Actions.run(() -> _this.viewActor.startLanding()),
                    Actions.delay(_this.getLandingDuration()),
                    enemyInContainer
            ));
        }

        /**
         * Records the new state and returns true here, so each start method proceeds; an override
         * returning false makes the start method return without touching the view.
         */
        protected boolean startingState(EnemyState state) {
            this.state = state;
            return true;
        }

        public void startIdle() {
            EnemyState newState = EnemyState.IDLE;
            if (!startingState(newState)) {
                return;
            }
            checkNotDead(newState);
            _this.viewActor.changeAnimation(EnemyState.IDLE);
        }

        void startBackToIdle() {
            EnemyState newState = EnemyState.BACK_TO_IDLE;
            if (!startingState(newState)) {
                return;
            }
            checkNotDead(newState);
            _this.viewActor.changeAnimation(EnemyState.BACK_TO_IDLE);
        }

        public void startRunning() {
            EnemyState newState = EnemyState.RUNNING;
            if (!startingState(newState)) {
                return;
            }
            checkNotDead(newState);
            _this.viewActor.changeAnimation(state);
        }

        /**
         * The state is set here and again in the shield variant, which also clears hasAttacked so
         * the new attack can strike once.
         */
        void startAttacking() {
            if (!startingState(EnemyState.ATTACKING)) {
                return;
            }
            startAttackingNoChangeAnimationForShield();
            _this.viewActor.changeAnimation(state);
        }

        void startAttackingNoChangeAnimationForShield() {
            EnemyState newState = EnemyState.ATTACKING;
            if (!startingState(newState)) {
                return;
            }
            checkNotDead(newState);
            hasAttacked = false;
        }

        /**
         * Brings both the view and the group to the front and plays the switch sound; takeDamage
         * then moves the enemy and flips its direction.
         */
        void startSwitchingSide() {
            if (!startingState(EnemyState.DASHING)) {
                return;
            }
            _this.viewActor.changeAnimation(state);
            _this.viewActor.toFront();
            _this.toFront();
            _this.audioController.onEvent("SWITCH_SIDE");
        }

        /**
         * clearActions cancels any spawn or fall sequence still running. After the container
         * removal, other enemies' getNextEnemyBeforePlayer no longer returns this one, and toBack
         * draws the body behind its siblings.
         */
        void startDying() {
            if (!startingState(EnemyState.DYING)) {
                return;
            }
            _this.audioController.onEvent("DEATH");
            _this.clearActions();
            notifyDying();
            container.removeEnemy(_this, _this.dir.opposite());
            insideContainer = false;
            _this.viewActor.changeAnimation(state);
            _this.lifeActor.setVisible(false);
            _this.toBack();
        }

        /**
         * Removes the enemy without notifying the kill observers
         */
        public void startLeave() {
            // Unlike startDying, only attackers are told, through removeFromSpawner; combat
            // observers and the challenge manager are not. updateLeave removes the actor once the
            // LEAVING animation ends.
            if (!startingState(EnemyState.LEAVING)) {
                return;
            }
            removeFromSpawner();
            _this.clearActions();
            container.removeEnemy(_this, _this.dir.opposite());
            insideContainer = false;
            _this.viewActor.changeAnimation(EnemyState.LEAVING.name());
            _this.lifeActor.setVisible(false);
            _this.toBack();
        }

        /**
         * Order of notification: attackers first, then each combat observer through
         * visitEnemyDead, then the challenge manager with the distance to the player.
         */
        void notifyDying() {
            removeFromSpawner();
            for (EnemyCombatVisitor observer : _this.observers) {
                _this.visitEnemyDead(observer);
            }
            float dist = Utility.dist(getTarget().getX(), _this.getX());
            _this.challengeManager.onEnemyKilled(_this.getMessageType(), dist);
        }

        void removeFromSpawner() {
            for (EnemyAttackObserver attacker : _this.attackers) {
                attacker.onEnemyDying(_this);
            }
        }

        /**
         * Throws IllegalStateException when state reads DYING, guarding the start methods that
         * call it.
         */
        private void checkNotDead(EnemyState newState) {
            if (state == EnemyState.DYING) {
                throw new IllegalStateException("Can not switch to state = " + newState + " while being = " + state);
            }
        }

        void startStaggered(EnemyAttackObserver staggerTrigger) {
            startStaggered(Enemy.EnemyController.STAGGER_DURATION, staggerTrigger, false);
        }

        /**
         * The break-through hook runs before the stagger starts. The slide effect goes 21 units
         * behind the enemy and 15 up, into its parent and behind the other children, so the enemy
         * must have a parent here.
         */
        void startStaggered(float duration, EnemyAttackObserver staggerTrigger, boolean breakThroughStagger) {
            if (!startingState(EnemyState.STAGGERED)) {
                return;
            }

            if (breakThroughStagger)
                onBreakThroughStagger();

            staggerDuration = duration;
            _this.viewActor.changeAnimation(state);

            AnimationActor fx = FXFactory.createSlideFX(_this.getX() + _this.dir.opposite().v * 21,
                    _this.getY() + 15f, _this.dir.opposite(), _this.skin);
            _this.getParent().addActor(fx);
            fx.toBack();
        }

        protected void onBreakThroughStagger() {
        }

        boolean isTargetInRange() {
            return isTargetInRange(0);
        }

        /**
         * Absolute horizontal distance; e.g. at range 28 with no additional range, a gap of 28 is
         * in range and 29 is not.
         */
        boolean isTargetInRange(float additionalRange) {
            return Math.abs(target.getX() - _this.getX()) <= getAttackRange() + additionalRange;
        }

        /**
         * Alive means neither dead, dying nor reviving.
         */
        boolean isTargetAlive(Player target) {
            return !target.isDead() && !this.target.isDying() && !this.target.isReviving();
        }

        /**
         * take damage to the enemy
         * @return enemy should die
         */
        protected boolean takeDamage(EnemyAttackObserver attacker) {
            // Example: hit points [LEFT, RIGHT] with one block each and dir RIGHT. The hit removes
            // LEFT and the new top is RIGHT, equal to dir, so the enemy dashes 28 + 20 = 48 units
            // along dir past the player, its container side is switched and dir becomes LEFT. A
            // new top on the other side staggers it instead.
            takeHitOnTopHP();
            if (_this.hp.size == 0 || state == EnemyState.DYING) {
                return true;
            }

            Enemy.HPDirection hpDirection = _this.hp.get(0).queue;
            Direction newDir =
                    hpDirection == Enemy.HPDirection.RIGHT || hpDirection == Enemy.HPDirection.BASH_RIGHT ?
                            Direction.RIGHT : Direction.LEFT;

            if (newDir == _this.dir) {
                startSwitchingSide();

                _this.setX(_this.getX() + _this.dir.v * (getAttackRange() + 20f));

                container.switchStack(_this, _this.dir.opposite());
                _this.dir = _this.dir.opposite();
                _this.viewActor.notifySideChanged();
                Group parent = _this.getParent();
                if (parent == null) {
                    System.err.println("PARENT OF " + this + "IS NULL !!! state: " + state + " removing.");
                    return false;
                }
                // Adding the enemy to its own parent again moves it to the end of the children, so
                // it draws on top.
                parent.addActor(_this);
            } else {
                startStaggered(attacker);
            }
            return false;
        }

        /**
         * Loose one hit point. Remove the hitPoint if it has no blocks left
         * and notifies the life observers
         */
        private void takeHitOnTopHP() {
            // Example with blockNumber 2: the first hit leaves one block and reports a top hit;
            // the second reaches 0 and removes the hit point.
            if (_this.hp.isEmpty()) {
                return;
            }
            HP topHP = _this.hp.get(0);
            topHP.blockNumber--;
            boolean topHPLost = topHP.blockNumber <= 0;

            if (topHPLost) {
                looseTheTopHP();
            } else {
                _this.lifeObserver.onEnemyTopHPHit();
            }
        }

        /**
         * Remove a full hp from the enemy's hp stack and notify the life observer
         */
        private void looseTheTopHP() {
            _this.hp.removeIndex(0);
            _this.lifeObserver.onEnemyTopHPLost();
        }

        /**
         * Replaces the contents of the existing hp Array rather than assigning a new one, because
         * the life bar holds that same instance; each new hit point gets blockNumber blocks.
         */
        public void regenerateHP(Array<HPDirection> hps) {
            Array<HP> hp = createHPFromDirections(hps);
            _this.hp.clear();
            _this.hp.addAll(hp);
            _this.lifeObserver.onRegenerateHPs(hp);
        }

        private Array<HP> createHPFromDirections(Array<Enemy.HPDirection> hps) {
            Array<HP> hp = new Array<>(true, hps.size);
            for (Enemy.HPDirection direction : hps) {
                hp.add(new HP(direction, blockNumber));
            }
            return hp;
        }

        public void kill() {
            kill(0, false);
        }

        /**
         * Removes the hit points one at a time, so the life observer sees each loss, then enters
         * the dying state; with none left it goes straight to startDying.
         */
        void kill(int hitMultiplier, boolean massKill) {
            while (_this.getLife() > 0) {
                looseTheTopHP();
            }
            startDying();
        }

        /**
         * Value returned by Enemy.getBonusValue and passed to attackers on hit or kill.
         */
        void setBonusNumber(int bonus) {
            bonusNumber = bonus;
        }

        /**
         * Every attacker can damage the enemy here; Enemy.hit and Enemy.canBeDamagedBy both defer
         * to this.
         */
        public boolean canBeDamagedBy(EnemyAttackObserver attacker) {
            return true;
        }

        public Enemy get_this() {
            return _this;
        }

        public float getPushBackSpeed() {
            return pushBackSpeed;
        }

        public Player getTarget() {
            return target;
        }
    }
}
