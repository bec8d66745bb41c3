/*
 * Runs the player's combat loop: it takes left or right attack inputs, picks a target, dashes to
 * it frame by frame, strikes it through animation callbacks, and turns kills, dodges and power-up
 * mechanics into score. Shared fields such as state, dir, dashTarget, weaponState, life and score
 * are read and changed by input handling, update, the hit and death paths and the sword pickup
 * sequence. Timed steps are wrapped in CompletionBarrierAction callbacks and handed to the view
 * actor, so state changes follow the animations rather than timers. setContainer and
 * setRevivesCount are needed before targeting, dashing or hit can reach the container and the
 * revive count.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Queue;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.PlaceholderEnemyAudioController;
import com.galrovel.hairdash.game.main.audio_controllers.lords.LordAudioController;
import com.galrovel.hairdash.game.main.challenges.ChallengeManager;
import com.galrovel.hairdash.game.main.entities.CameraShakeWrappers;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.Projectile;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.banners.ArcaneComponent;
import com.galrovel.hairdash.game.main.entities.banners.ArcaneDataBundle;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.bonuses.BaseBonusLifeObserver;
import com.galrovel.hairdash.game.main.entities.bonuses.BonusComponent;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.game.main.entities.points.Views;
import com.galrovel.hairdash.game.main.entities.skills.SkillsManager;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.entities.techTree.techs.TechBundle;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectSpawner;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Owned by one Player, which it reaches through _this for position, observers and the
 * controlsActive flag; most methods are package-private and are called from that player.
 */
public class PlayerController {

    /**
     * Points per dodge: onTankMissedHisAttack multiplies the miss number by this, so a second miss
     * is worth 6.
     */
    public static final int POINT_PER_DODGE = 3;

    public static final int POINT_PER_SLAP = 5;
    /**
     * Codes stored in queuedActions for an attack that was pressed while the player was busy.
     */
    private static final int ATTACK_LEFT = 0;
    private static final int ATTACK_RIGHT = 1;
    /**
     * With a size of 1, a new input pressed while one is queued replaces the older one instead of
     * joining it.
     */
    private static final int MAX_INPUT_QUEUE_SIZE = 1;
    /**
     * Seconds a queued input stays valid; each queued press resets the countdown to this value.
     */
    private static final float MAX_INPUT_QUEUE_DELAY = 0.19f;
    private static final int SWORD_RANGE_BONUS = 13;
    /**
     * Base score per projectile in a kill chain, multiplied by the chain position before the score
     * power-ups apply.
     */
    private static final int POINTS_PER_ARROW = 10;
    final SwordComponent swordComponent;
    private final Player _this;
    private final EntitiesSpeedManager speedManager;
    final EntitiesLayer layer;
    private final PlayerDataObserver playerDataObserver;
    final InGameTextEffectSpawner textEffectSpawner;
    final BiConsumer<PlayerViewActor.Tracked, Integer> scoreBannerConsumer;
    final Runnable swordCritEffect;
    private final SkillsManager skillsManager;
    private final PlayerStats playerStats;
    PlayerViewActor viewActor;
    private final List<PlayerObserver> playerObservers;
    private final ParticleActor particle;
    private final Skin skin;
    /**
     * Set before the constructor body runs, and passed to every container kill or stagger call so
     * projectiles they destroy report their coordinates here.
     */
    BiConsumer<Float, Float> killProjectilesCallBack = createKillProjectileCallBack();
    private final Array<PowerUp.PowerUpDataObserver> dashObservers = new Array<>();
    /**
     * Extra hits the player can take: hit decrements it and absorbs the hit while it stays at zero
     * or above, so the default 0 absorbs nothing.
     */
    int life = 0;
    private EntitiesContainer container;
    Player.State state;
    /**
     * Countdown for queuedActions, lowered by the frame delta in updateQueuedInputs.
     */
    private float queuedActionsDelay;
    private final Queue<Integer> queuedActions;
    PlayerAnimationsPool.WeaponState weaponState = PlayerAnimationsPool.WeaponState.UNARMED;
    /**
     * Enemy chosen by the last attack input; cleared on idle, after the strike and whenever it
     * turns out to be null or dying.
     */
    Enemy dashTarget;
    private boolean hasAttacked;
    Direction dir;
    /**
     * Running total fed by updateGlobalScore; it only grows.
     */
    int score;
    boolean hasCritAmplifier;
    private Supplier<Integer> revivesCount;
    private final ArrayList<PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver> playerInputsAndScoreObservers;
    private final EnemyAttackObserverComponent attackObserverComponent;
    final BonusComponent bonusComponent;
    private final DashPointsComponents.DashPointsComponent dashPointsComponent;
    final ArcaneDataBundle arcaneDataBundle;
    final ArcaneComponent arcaneComponent;
    private final TargetComponent targetComponent;
    final PowerUpComponent powerUpComponent;
    final SlowMotionDashComponent slowMotionDashComponent;
    BiConsumer<Runnable, Runnable> waitingReviveObserver = Utility.nullBiConsumer();
    Runnable deathObserver = Utility.nullRunnable();
    Runnable startingDeath = Utility.nullRunnable();
    Consumer<Actor> startDyingObserver = Utility.nullConsumer();
    ChallengeManager challengeManager = ServiceProvider.get(ChallengeManager.class);
    private boolean invincible;
    /**
     * Returned by the revive supplier set through setRevivesCount; hit reads it only when neither
     * the bonus nor the second chance saves the player.
     */
    private Supplier<Boolean> playerHit;
    EnemyGoldGameplayObserver rogueGameplayObserver;
    /**
     * Position in the current arrow kill chain; reset to 1 when a chain starts and incremented
     * after each arrow.
     */
    private int arrowChain;

    PlayerController(Player _this,
                     EntitiesSpeedManager speedManager,
                     EntitiesLayer layer,
                     PlayerDataObserver playerDataObserver,
                     SkillsManager skillsManager,
                     InGameTextEffectSpawner textEffectSpawner,
                     BiConsumer<PlayerViewActor.Tracked, Integer> scoreBannerConsumer,
                     PlayerViewActor viewActor,
                     List<PlayerObserver> playerObservers,
                     BaseBonusLifeObserver baseBonusLifeObserver,
                     ParticleActor particle, TechBundle techBundle, PlayerStats playerStats, Skin skin
                     ) {
        this.playerStats = playerStats;
        this.skin = skin;
        this._this = _this;
        this.speedManager = speedManager;
        this.layer = layer;
        this.playerDataObserver = playerDataObserver;
        this.textEffectSpawner = textEffectSpawner;
        this.swordCritEffect = () -> CameraShakeWrappers.normalAttack(layer.getShakeManager());
        this.scoreBannerConsumer = scoreBannerConsumer;
        this.viewActor = viewActor;
        this.playerObservers = playerObservers;
        this.particle = particle;

        this.skillsManager = skillsManager;
        this.slowMotionDashComponent = new SlowMotionDashComponent();

        // The player starts facing left until the first attack or hit sets a direction.
        dir = Direction.LEFT;

        // The capacity is only an initial size for the libGDX queue; attack keeps it at
        // MAX_INPUT_QUEUE_SIZE entries.
        queuedActions = new Queue<>(3);
        attackObserverComponent = new EnemyAttackObserverComponent(_this, this);

        playerInputsAndScoreObservers = new ArrayList<>(2);

        bonusComponent = new BonusComponent(playerDataObserver,
                speedManager,
                baseBonusLifeObserver);
        swordComponent = new SwordComponent(playerDataObserver, this);

        // The four lambdas capture the constructor's viewActor parameter, so they keep toggling
        // the FX on that actor even if the viewActor field is reassigned later.
        powerUpComponent = new PowerUpComponent(
                enabled -> viewActor.toggleAttackFXSpawner(_this.skinsManager.getBlueAttackFX(), enabled), // blue
                enabled -> viewActor.toggleAttackFXSpawner(_this.skinsManager.getRedAttackFX(), enabled),
                enabled -> viewActor.toggleAttackFXSpawner(_this.skinsManager.getGreenAttackFX(), enabled), // green
                enabled -> viewActor.toggleAttackFXSpawner(_this.skinsManager.getGoldAttackFX(), enabled)
        );

        arcaneDataBundle = techBundle.get(ArcaneDataBundle.class);
        arcaneComponent = new ArcaneComponent();
        dashPointsComponent = DashPointsComponents.createDashPointsComponent(Views.pointSpawner(layer));

        // Range is passed as a method reference so the target component reads the current range,
        // including power-up changes, on each query.
        targetComponent = new TargetComponent(
                swordComponent,
                arcaneDataBundle,
                bonusComponent,
                attackObserverComponent,
                this::getRange
        );

        // Called last because it needs particle and viewActor already set; it gives the controller
        // its first state, IDLE.
        startIdling();
    }

    /**
     * Targeting keeps its own reference, so both must be updated together here.
     */
    public void setContainer(EntitiesContainer container) {
        this.container = container;
        targetComponent.setContainer(container);
    }

    public EntitiesContainer getContainer() {
        return container;
    }

    void addPlayerInputsAndScoreObserver(
            PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver playerInputsAndScoreObserver) {
        playerInputsAndScoreObservers.add(Utility.requireNonNull(playerInputsAndScoreObserver));
    }

    /**
     * Queued inputs are handled first, so an attack released from the queue can start before this
     * frame's dash step runs.
     */
    public void update(float delta) {
        updateQueuedInputs(delta);
        if (container != null) {
            // Skipped until a container is set, since the range check asks the container for
            // enemies and projectiles.
            bonusComponent.update(isEnemyInRange(), delta);
        }
        // The sword timer is scaled by the non-flying enemy speed, so it slows down with enemy
        // slow motion.
        swordComponent.update(speedManager.getNonFlyingEnemyScale() * delta);
        dashPointsComponent.update(state);
        arcaneComponent.update(delta);
        // -1 means no shield points are waiting; any other value is added to the score.
        int shieldPoints = bonusComponent.consumeShieldPoints();
        if (shieldPoints != -1) {
            updateGlobalScore(shieldPoints);
        }
        switch (state) {
            case DASHING:
                updateDashing(delta);
                break;
        }
    }

    /**
     * rangeToClosestEnemy notifies the range observer as a side effect, and the ORs stop at the
     * first hit, so the left side is not checked or reported when an enemy is in range on the
     * right.
     */
    private boolean isEnemyInRange() {
        return rangeToClosestEnemy(Direction.RIGHT) != -1 ||
                rangeToClosestEnemy(Direction.LEFT) != -1 ||
                container.isFreeProjectileInRange(_this.getRange(), _this.getX());
    }

    /**
     * Base range 165 goes through the BONUS_RANGE delegate first, then the INFINITE_RANGE_ROUND
     * delegate, so the infinite range power-up sees the already boosted value.
     */
    public int getRange() {
        return this.powerUpComponent.get(PowerUpComponent.PowerUpID.INFINITE_RANGE_ROUND).apply(this.powerUpComponent.get(PowerUpComponent.PowerUpID.BONUS_RANGE).apply(165));
    }

    boolean hasInfiniteRange() {
        return false;
    }


    /**
     * Once the countdown goes below zero the queue is emptied and the delay clamped to 0, so an
     * input held longer than 0.19 s without a chance to attack is dropped.
     */
    private void updateQueuedInputs(float delta) {
        queuedActionsDelay -= delta;
        if (queuedActionsDelay < 0f) {
            clearInputs();
            queuedActionsDelay = 0f;
            return;
        }
        // At most one queued action is released per frame, and only when canAttack allows it;
        // attack then acts on it directly instead of queueing it again.
        if (canAttack() && queuedActions.size != 0) {
            switch (queuedActions.removeFirst()) {
                case ATTACK_LEFT:
                    attack(Direction.LEFT);
                    break;
                case ATTACK_RIGHT:
                    attack(Direction.RIGHT);
                    break;
            }
        }
    }

    void clearInputs() {
        queuedActions.clear();
    }

    /**
     * Attacking is allowed when idle or during the last attack animation, which lets a new strike
     * chain from the end of the previous one.
     */
    private boolean canAttack() {
        return state == Player.State.IDLE ||
                (state == Player.State.ATTACKING && viewActor.isLastAttackAnimation());
    }

    /**
     * Called after a regular attack animation fully ended.
     */
    private void startReturningToIdle() {
        state = Player.State.RETURNING_TO_IDLE;
        viewActor.changeAnimation(Player.State.RETURNING_TO_IDLE, this::startIdling);
    }

    /**
     * Passed to the attack animation as its strike callback; hasAttacked is set and dashTarget
     * cleared afterwards, so the same target is not struck twice by one animation.
     */
    private void triggerAttack()
    {
        if (dashTarget != null) {
            attackTarget();
        } else {
            startIdling();
        }
        hasAttacked = true;
        dashTarget = null;
    }

    /**
     * A target that started dying while the player was on the way is skipped and the player goes
     * back to idle with no hit reported.
     */
    private void attackTarget() {
        if (dashTarget.isDying()) {
            startIdling();
            return;
        }
        swordComponent.attack(dashTarget.getMessageType());
        // With kill-all from the bonus or the KILL_ALL power-up the target is killed outright and
        // the play always counts for that side.
        if (bonusComponent.hasKillAll() || powerUpComponent.isActivated(PowerUpComponent.PowerUpID.KILL_ALL)) {
            dashTarget.kill(attackObserverComponent, false, true, true);
            if (dir == Direction.LEFT) {
                _this.playerDataObserver.onLeftPlay();
                challengeManager.onLeftPlay();
            } else {
                _this.playerDataObserver.onRightPlay();
                challengeManager.onRightPlay();
            }
        } else if (dashTarget.hit(attackObserverComponent)) {
            if (dir == Direction.LEFT) {
                _this.playerDataObserver.onLeftPlay();
                challengeManager.onLeftPlay();
            } else {
                challengeManager.onRightPlay();
                _this.playerDataObserver.onRightPlay();
            }
        }
        spawnHitsFXOnTheParentLayer();
    }

    void onComboAndUnitsValuesUpdated() {

    }

    void cancelAction() {
        startIdling();
    }

    void activateInfiniteDash() {
        bonusComponent.onInfiniteDashActivated();
    }

    void stopInfiniteDash() {
        bonusComponent.stopInfiniteDashActivated();
    }

    /**
     * False during landing, dying, death, lying, reviving, banner activation and while the sword
     * is being picked up; hit treats these states as returning true at once.
     */
    public boolean isPlaying() {
        return state != Player.State.LANDING_ON_STAGE
                && state != Player.State.DEAD
                && state != Player.State.DYING
                && state != Player.State.LANDING
                && state != Player.State.LYING_ON_GROUND
                && state != Player.State.REVIVING
                && state != Player.State.ACTIVATING_BANNER
                && weaponState != PlayerAnimationsPool.WeaponState.GETTING_SWORD;
    }


    void patternEnded() {
        _this.spawnerObserver.notifyPatternEnded();
    }

    @SuppressWarnings("EmptyMethod")
    private void spawnHitsFXOnTheParentLayer() {
    }

    /**
     * Called each frame while DASHING; an invalid target ends the dash by returning the player to
     * idle.
     */
    private void updateDashing(float delta) {
        if (invalidDashTarget()) {
            return;
        }

        // The closest enemy is fetched again each frame, so the dash follows whichever enemy is
        // now nearest in that direction.
        if (getClosestEnemy(dir) != dashTarget) {
            dashTarget = getClosestEnemy(dir);
            System.err.println("Should only happen with a mage !! :" + dashTarget);
        }
        if (invalidDashTarget()) {
            return;
        }

        // Stopping point: target x minus the attack range plus the target's hit range, on the
        // player's side. Armed (36) with a hit range of 10 and a target at 300 facing right, the
        // player stops at 254.
        float xRange = dashTarget.getX() - dir.v * (getAttackRange() + dashTarget.getRangeToBeHit());

        float dashSpeed = hasWeapon() ? Player.DASH_SPEED_WITH_SWORD : Player.DASH_SPEED;

        // If this frame's step would reach or pass the stopping point, the player is snapped onto
        // it instead: from 245 with a 12 px step toward 254, 257 passes it, so the player lands at
        // 254 and attacks.
        if ((dir == Direction.RIGHT && _this.getX() + dashSpeed * delta >= xRange)
                || (dir == Direction.LEFT && _this.getX() - dashSpeed * delta <= xRange)) {
            moveInRangeThenAttack(xRange);
            slowMotionDashComponent.stopDashing();
        } else {
            dashTowardsTarget(delta, dashSpeed);
        }
    }

    /**
     * Clearing the target and cancelling the slow-motion tracker keeps a dash that lost its target
     * from awarding dash points.
     */
    private boolean invalidDashTarget() {
        if (dashTarget == null || dashTarget.isDying()) {
            dashTarget = null;
            slowMotionDashComponent.cancel();
            startIdling();
            return true;
        }
        return false;
    }

    private void dashTowardsTarget(float delta, float dashSpeed) {
        float dist = dashSpeed * delta;
        _this.setX(_this.getX() + dir.v * dist);
        dashPointsComponent.dash(_this.getX(), dist);

        // Distance is reported in units of 40 px, so an 80 px step counts as 2.
        final float distance = (dashSpeed * delta) / 40f;
        playerDataObserver.onDistanceTravelled(distance);
        challengeManager.onDistanceTravelled(distance);
    }

    /**
     * The player only moves when farther from the target than the stopping point, so a target
     * already closer than the attack range does not push the player back; the attack starts either
     * way.
     */
    private void moveInRangeThenAttack(float rangeForAttack) {
        if (Math.abs(dashTarget.getX() - _this.getX()) > Math.abs(dashTarget.getX() - rangeForAttack)) {
            final float lastPos = _this.getX();
            _this.setX(rangeForAttack);
            final float newPos = _this.getX();
            final float distance = Math.abs(lastPos - newPos) / 40f;
            playerDataObserver.onDistanceTravelled(distance);
            challengeManager.onDistanceTravelled(distance);
        }
        startAttacking();
    }


    void outOfCombat() {
        _this.combatObserver.accept(false);
    }

    void inCombat() {
        _this.combatObserver.accept(true);
    }

    /**
     * Returns true when not playing or when this hit starts a death sequence, and false when the
     * hit is ignored or absorbed.
     */
    boolean hit(Actor hittingActor, Direction enemyDir) {
        if (!isPlaying())
            return true;
        if (invincible) {
            return false;
        }
        // The first dash observer that handles the coming death cancels it and the hit costs no
        // life.
        for (PowerUp.PowerUpDataObserver observer : dashObservers) {
            if (observer.onPlayerDyingNextFrame(_this, hittingActor, enemyDir.opposite(), layer::onPowerUpBreakStart, layer::onPowerUpBreakEnd))
                return false;
        }
        // Example: with life at 2 the first two hits leave 1 and 0 and only trigger a critical-hit
        // slowdown; the third drops to -1 and goes on to the bonus check.
        life--;
        if (life >= 0) {
            speedManager.onCriticalHit(100);
            return false;
        }
        // If the bonus component does not absorb the hit, the order is: second chance power-up,
        // then an available revive, then final death; the death notifications go out on all three
        // paths.
        if (!bonusComponent.hit()) {
            if (this.powerUpComponent.get(PowerUpComponent.PowerUpID.SECOND_CHANCE).triggerSecondChance()) {
                triggerSecondChance(hittingActor, enemyDir);
            } else if (revivesCount.get() > 0) {
                startDyingForWaitingRevive(hittingActor, enemyDir);
            } else {
                startDying(hittingActor, enemyDir);
            }
            playerDataObserver.onDeath();
            ServiceProvider.get(AnalyticsManager.class).onDeath();
            return true;
        }
        return false;
    }

    void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {
        for (PowerUp.PowerUpDataObserver observer : dashObservers) {
            observer.onKnifeLastChance(knife);
        }
    }

    /**
     * Also used as the completion callback of several animations, so it must stay safe to call
     * from any state.
     */
    void startIdling() {
        particle.stopWithCompletion();
        state = Player.State.IDLE;
        viewActor.changeAnimation(Player.State.IDLE);
        dashTarget = null;
    }

    /**
     * After the view is set to unarmed, the current state's animation is restarted; any other
     * state, DYING included, falls back to idle.
     */
    private void stopRaisingSword() {
        particle.stopWithCompletion();
        viewActor.changeWeaponState(PlayerAnimationsPool.WeaponState.UNARMED);
        stopRaisingWeapon();
        if (state == Player.State.ATTACKING) {
            startAttacking();
        } else if (state == Player.State.DASHING) {
            startDashing();
        } else {
            startIdling();
        }
    }

    /**
     * The audio falls back to the placeholder enemy controller when there is no target.
     * triggerAttack is the strike callback, and startReturningToIdle runs after the animation
     * ends, as its own comment states.
     */
    private void startAttacking() {
        particle.stopWithCompletion();
        state = Player.State.ATTACKING;
        hasAttacked = false;
        AudioControllers.getINSTANCE().get(LordAudioController.class)
                .startPunchWhoosh(dashTarget == null ? AudioControllers.getINSTANCE().get(PlaceholderEnemyAudioController.class) : dashTarget.getAudioController());
        viewActor.changeAnimation(Player.State.ATTACKING, 2, this::triggerAttack, this::startReturningToIdle);
    }

    private void startDashing() {
        particle.startEmittingWithPossibleRestart();
        state = Player.State.DASHING;
        viewActor.changeAnimation(Player.State.DASHING);
        slowMotionDashComponent.startDashing();
    }

    /**
     * The second chance barrier asks the layer to show the second chance and revive once the dying
     * animation reaches it.
     */
    private void triggerSecondChance(Actor killer, Direction enemyDir) {
        setDying(killer, enemyDir);
        CompletionBarrierAction hitObserver = createHitObserver();
        CompletionBarrierAction triggerSecondChance = createTriggerSecondChanceObserver();
        viewActor.startDyingWaitingForRevive(enemyDir, hitObserver, triggerSecondChance);
    }

    /**
     * The waiting barrier hands the observer two follow-ups: finish dying with the full sequence,
     * or play the shorter end used when the revive wait times out.
     */
    private void startDyingForWaitingRevive(Actor killer, Direction enemyDir) {
        setDying(killer, enemyDir);
        CompletionBarrierAction hitObserver = createHitObserver();
        CompletionBarrierAction waitingReviveObserver = createWaitingReviveObserver(killer, enemyDir);
        viewActor.startDyingWaitingForRevive(enemyDir, hitObserver, waitingReviveObserver);
    }

    /**
     * No setDying here, because the player already entered DYING when the wait for a revive
     * started.
     */
    private void startDyingAfterReviveTimeOut(Direction enemyDir) {
        FlashFXActor.TintFXActor flash = new FlashFXActor.TintFXActor(layer, Color.BLACK, 1.6f, 0.3f, skin);
        CompletionBarrierAction hitGround = createHitGroundCompletion(flash);
        CompletionBarrierAction dyingObserver = createDyingCompletionBarrier();
        CompletionBarrierAction setDeadBarrier = createDeadObserver();
        CompletionBarrierAction deadAnimation = createDeadCompletionBarrier(flash);
        viewActor.startDyingAfterReviveTimeOut(enemyDir, dyingObserver, hitGround, deadAnimation, setDeadBarrier);
    }

    /**
     * The black tint flash is created up front and passed both to the ground-hit barrier, which
     * shows it, and to the dead barrier, which removes it.
     */
    private void startDying(Actor killer, Direction enemyDir) {
        setDying(killer, enemyDir);
        CompletionBarrierAction hit = createHitObserver();
        FlashFXActor.TintFXActor flash = new FlashFXActor.TintFXActor(layer, Color.BLACK, 1.6f, 0.3f, skin);
        CompletionBarrierAction hitGround = createHitGroundCompletion(flash);
        CompletionBarrierAction dyingObserver = createDyingCompletionBarrier();
        CompletionBarrierAction setDeadBarrier = createDeadObserver();
        CompletionBarrierAction deadAnimation = createDeadCompletionBarrier(flash);
        viewActor.startDyingComplete(enemyDir, hit, hitGround, dyingObserver, deadAnimation, setDeadBarrier);
    }

    void startLandingOnStage() {
        AudioControllers.getINSTANCE().get(LordAudioController.class).startLandingOnStage();
    }

    /**
     * Each barrier has a count of 1; endBarrier combines startIdling with the caller's end
     * callback.
     */
    void landOnStage(Runnable endCallBack, Runnable onGroundCallBack) {
        state = Player.State.LANDING_ON_STAGE;
        viewActor.changeAnimation(Player.State.LANDING_ON_STAGE);
        CompletionBarrierAction onGroundBarrier = new CompletionBarrierAction(1, onGroundCallBack);
        CompletionBarrierAction endBarrier = new CompletionBarrierAction(1, Utility.wrap(this::startIdling, endCallBack));
        viewActor.startLandingOnStage(onGroundBarrier, endBarrier);
    }

    void onTheGround() {
        viewActor.onTheGround();
        startIdling();
    }


    /**
     * Speed is reset before the revive animation, and REVIVING blocks attacks and non-revive sword
     * pickups until the completed barrier sets the player back to idle.
     */
    void startReviving(boolean killAll, Runnable completion) {
        state = Player.State.REVIVING;
        speedManager.reset();
        viewActor.changeAnimation(Player.State.REVIVING);

        CompletionBarrierAction hitGround = new CompletionBarrierAction(1, () -> {
            playerDataObserver.onPlayerStartRevive();
            for (PlayerObserver obs : playerObservers) {
                obs.onPlayerHittingGroundWhenReviving();
            }
            spawnDashForReviveFX(true);
            spawnDashForReviveFX(false);
            spawnFlash(Color.WHITE);
        });
        CompletionBarrierAction hitGround2 = new CompletionBarrierAction(1, () -> {
            for (PlayerObserver obs : playerObservers) {
                obs.onPlayerHittingGroundWithZoomWhenReviving();
            }
        });
        CompletionBarrierAction killAllBarrier = new CompletionBarrierAction(1, () -> {
            if (killAll) {
                killAll();
            } else {
                staggerEnemies();
            }
            speedManager.onKillAllRevive();
        });
        // Adding the player again to its own parent moves it to the end of the scene2d child list,
        // so it is drawn above its siblings.
        CompletionBarrierAction outOfTheGround = new CompletionBarrierAction(1, () -> _this.getParent().addActor(_this));
        CompletionBarrierAction revive2 = new CompletionBarrierAction(1, () -> {
            for (PlayerObserver playerObserver : playerObservers) {
                playerObserver.onReviveSecondJump();
            }
        });
        // The caller's completion runs last, after the player is idle and the observers have been
        // told of the revive.
        CompletionBarrierAction completed = new CompletionBarrierAction(1, () -> {
            _this.playerDataObserver.onPlayerRevived();
            challengeManager.onRevive();
            startIdling();
            for (PlayerObserver obs : playerObservers) {
                obs.onPlayerRevived();
            }
            completion.run();
        });
        viewActor.startReviving(hitGround, hitGround2, killAllBarrier, outOfTheGround, completed, revive2);
    }

    /**
     * Speed is reset and the death observer runs once the dead frame is shown; the flash passed in
     * is removed at that point.
     */
    private CompletionBarrierAction createDeadCompletionBarrier(FlashFXActor.TintFXActor flash) {
        return new CompletionBarrierAction(1, () -> {
            for (PlayerObserver obs : playerObservers) {
                obs.onPlayerDeadFrameShown();
            }
            speedManager.reset();
            deathObserver.run();
            flash.remove();
        });
    }

    private CompletionBarrierAction createDyingCompletionBarrier() {
        return new CompletionBarrierAction(1, () -> startingDeath.run());
    }

    private CompletionBarrierAction createTriggerSecondChanceObserver() {
        return new CompletionBarrierAction(1, layer::showSecondChanceAndRevive);
    }

    /**
     * The two runnables are built now but only run when the observer picks one, so killer and
     * enemyDir are kept for later.
     */
    private CompletionBarrierAction createWaitingReviveObserver(Actor killer, Direction enemyDir) {
        return new CompletionBarrierAction(1, () ->
                waitingReviveObserver.accept(() -> startDying(killer, enemyDir), () -> startDyingAfterReviveTimeOut(enemyDir)));
    }

    private CompletionBarrierAction createDeadObserver() {
        return new CompletionBarrierAction(1, this::startDead);
    }

    private CompletionBarrierAction createHitGroundCompletion(FlashFXActor.TintFXActor flash) {
        return new CompletionBarrierAction(1, () -> {
            spawnDashForReviveFX(true);
            spawnDashForReviveFX(false);
            for (PlayerObserver obs : playerObservers) {
                obs.onPlayerHittingGroundWhenDying();
            }
            spawnFlash(flash);
        });
    }

    private CompletionBarrierAction createHitObserver() {
        return new CompletionBarrierAction(1, speedManager::triggerStageSlowMotionForPlayerDeath);
    }

    /**
     * Paired with stopSlowMotion, which undoes each of the four steps; the SLOW_MOTION power-up
     * also turns on dash-distance scoring in SlowMotionDashComponent.
     */
    void startSlowMotion() {
        setInvincible(true);
        this.speedManager.triggerEnemiesSlowMotionForBonus();
        this.activateInfiniteDash();
        this.powerUpComponent.start(PowerUpComponent.PowerUpID.SLOW_MOTION);
    }

    void stopSlowMotion() {
        setInvincible(false);
        this.speedManager.endEnemiesSlowMotionForBonus();
        this.stopInfiniteDash();
        this.powerUpComponent.stop(PowerUpComponent.PowerUpID.SLOW_MOTION);
    }

    /**
     * Inputs and actions are cleared first so a queued attack or a running sword sequence does not
     * act on a dying player.
     */
    private void setDying(Actor killer, Direction enemyDir) {
        clearInputs();
        _this.clearActions();
        state = Player.State.DYING;
        removeWeapon();
        onComboAndUnitsValuesUpdated();
        bonusComponent.stop();
        // Set again because removeWeapon ends in stopRaisingSword, which calls startIdling and
        // sets IDLE.
        state = Player.State.DYING;
        dir = enemyDir.opposite();
        startDyingObserver.accept(killer);
    }

    private void spawnFlash(Color color) {
        spawnFlash(new FlashFXActor(layer, color, skin));
    }

    private void spawnFlash(Actor flash) {
        layer.addProjectileFX(flash);
    }

    private void startDead() {
        state = Player.State.DEAD;
        viewActor.changeAnimation(Player.State.DEAD);
    }

    /**
     * Distance kept from the target when striking: the unarmed placement range, or 36 with the
     * sword.
     */
    private int getAttackRange() {
        if (!hasWeapon()) {
            return Player.ATTACK_PLACEMENT_RANGE;
        } else {
            return 36;
        }
    }

    boolean hasWeapon() {
        return weaponState == PlayerAnimationsPool.WeaponState.ARMED;
    }

    void killAll(Direction queue) {
        container.killEnemies(queue, attackObserverComponent, true, killProjectilesCallBack);
    }

    void killAll() {
        container.killEnemies(attackObserverComponent, true, killProjectilesCallBack);
    }

    void killProjectiles() {
        onArrowKilledMechanicStarted();
        container.killProjectiles(this::onGoldMechanicArrowKilled);
    }

    void staggerEnemies() {
        staggerEnemies(Direction.LEFT);
        staggerEnemies(Direction.RIGHT);
    }

    /**
     * The counter is local, so each side restarts: staggered enemies give 5, 10, 15 ... before the
     * SCORE_X2 and DOUBLE_SCORE_ROUND delegates, and each gets its own score popup.
     */
    void staggerEnemies(Direction queue) {
        Array<Enemy> enemies = container.staggerEnemies(1F / 2F, attackObserverComponent, killProjectilesCallBack, queue);
        int points = 1;
        for (Enemy enemy : enemies) {
            int pointsEarned = powerUpComponent.get(PowerUpComponent.PowerUpID.DOUBLE_SCORE_ROUND).apply(powerUpComponent.get(PowerUpComponent.PowerUpID.SCORE_X2).apply(5 * points++));
            layer.onPushbackPowerupMechanicTriggered(enemy.getViewX(), enemy.getTop(), pointsEarned);
            updateGlobalScore(pointsEarned);
        }
    }

    /**
     * Forward FX sits 20 px ahead of the player in dir and faces dir; the backward one sits 20 px
     * behind and faces the other way, both 7 px above the player's y.
     */
    private void spawnDashForReviveFX(boolean forward) {
        AnimationActor fx = FXFactory.createDashFX(_this.getX() + dir.v * 20 * (forward ? 1 : -1), _this.getY() + 7f, forward ? dir : dir.opposite(), skin);
        layer.addFX(fx);
    }


    private void stopRaisingWeapon() {
        weaponState = PlayerAnimationsPool.WeaponState.UNARMED;
        viewActor.changeWeaponState(PlayerAnimationsPool.WeaponState.UNARMED);
    }

    private void raiseWeapon() {
        weaponState = PlayerAnimationsPool.WeaponState.ARMED;
        viewActor.changeWeaponState(PlayerAnimationsPool.WeaponState.ARMED);
    }

    /**
     * Unequip is only reported when the player was actually armed.
     */
    void removeWeapon() {
        if (hasWeapon()) {
            _this.playerDataObserver.onSwordUnequipped();
        }
        stopRaisingSword();
        swordComponent.deactivate();
    }

    /**
     * Sword pickups are ignored while reviving unless they come from the revive itself; picking
     * one up while armed or already getting a sword only calls swordComponent.again().
     */
    void acquireWeapon(float spawnX, float spawnY, Direction dir, boolean fromRevive) {
        if (!fromRevive && state.equals(Player.State.REVIVING)) {
            return;
        }
        if (!weaponState.equals(PlayerAnimationsPool.WeaponState.ARMED) &&
                !weaponState.equals(PlayerAnimationsPool.WeaponState.GETTING_SWORD)) {

            weaponState = PlayerAnimationsPool.WeaponState.GETTING_SWORD;
            // This flips the parameter, which shadows the field; the field is set to the flipped
            // value further down.
            dir = dir.opposite();
            _this.clearActions();
            clearInputs();
            // Controls stay off until the clean barrier turns them back on at the end of the
            // sequence.
            _this.controlsActive = false;
            float delayBeforeStopMotion = 0.01f;
            // Timings: the stop motion starts after 0.01 s, its second part 0.31 s later (0.32 s
            // in total); the punch slow motion lasts 0.21 s.
            float stopMotionDuration = delayBeforeStopMotion + 0.30f;
            float punchSlowMotionDuration = delayBeforeStopMotion + 0.2f;
            // Runs on unscaled time so the speed changes it schedules are not slowed by themselves
            Actor speedManagerModifierActor = new Actor() {
                @Override
                public void act(float delta) {
                    super.act(speedManager.getUnscaledDeltaTime());
                }
            };
            // Nested delays run in sequence, so the second speed change fires 0.32 s after the
            // actor is added, measured in unscaled time.
            speedManagerModifierActor.addAction(sequence(
                    delay(delayBeforeStopMotion, run(() -> speedManager.triggerSwordAnimationStopMotionFirstPart())),
                    delay(stopMotionDuration, run(speedManager::triggerSwordAnimationSlowMotionSecondPart))));
            viewActor.getStage().addActor(speedManagerModifierActor);

            ParticleActor impactParticles = ParticleManager.getInstance().createParticle("data/Particles/bonus_impact.p");
            Group impactParticlesGroup = new Group();
            impactParticlesGroup.addActor(impactParticles);
            // The negative x scale mirrors the impact particles for the left direction;
            // setTransform is needed for a group's scale to apply to its children.
            impactParticlesGroup.setScale(1f * dir.v, 1f);
            impactParticlesGroup.setTransform(true);
            impactParticles.startEmitting();
            impactParticlesGroup.setPosition(spawnX, spawnY);

            ParticleActor particleExplosion = ParticleManager.getInstance().createParticle("data/Particles/bonus_get_explosion.p");

            TextureActor swordActor = new TextureActor(skin.getRegion("UI/GameUI/Bonus/Sword/sword"));
            TextureActor ray = new TextureActor(skin.getRegion("UI/GameOver/Resizables/Loot/champs_god_rays"));
            BaseGroup sword = new BaseGroup(0, 0, swordActor.getWidth(), swordActor.getHeight(), Touchable.disabled, true) {
            };
            sword.addActor(ray);
            sword.addActor(swordActor);
            sword.setOrigin(Align.center);
            sword.rotateBy(dir.v * 38);
            swordActor.setOrigin(Align.center);

            ray.setOrigin(Align.center);
            // Light blue-white tint at 40% alpha; the rays are shown at half size and spin a full
            // turn every 1.5 s while the sword exists.
            ray.setColor(new Color(0.8235294f, 0.8235294f, 1f, 0.4f));
            ray.setScale(0.5f);
            Layouts.center(ray, sword);
            ray.addAction(forever(parallel(rotateBy(360, 1.5f))));
            float xDest, yDest;

            // Fist position is 3 px behind the player's facing side, minus the view width when
            // facing left (v of -1), and 24 px above the player's y.
            float fistX = _this.getX() - dir.v * 3 + (dir.v == -1 ? -viewActor.getWidth() : 0);
            float fistY = _this.getY() + 50f - 26;
            xDest = fistX;
            yDest = fistY;
            viewActor.getStage().addActor(impactParticlesGroup);
            viewActor.getStage().addActor(particleExplosion);

            particleExplosion.setPosition(fistX + 20F, fistY + 20);

            FlashFXActor.TintFXActor flash = new FlashFXActor.TintFXActor(this.layer, Color.WHITE, 0.05f, 1f, this.skin);
            // Move-out lasts 0.21 + 0.30 = 0.51 s and move-in 0.25 s; the layer keeps the sword
            // for 0.51 + 0.25 + 0.2 = 0.96 s.
            float moveOutDuration = punchSlowMotionDuration + 0.30f + 0.0f;
            final float moveInDuration = 0.25f;
            boolean moveIn = false;
            this.dir = dir;
            sword.setPosition(spawnX, spawnY);
            layer.spawnSword(sword, false, moveOutDuration + moveInDuration + 0.2f);

            CompletionBarrierAction swordMoveEnded = new CompletionBarrierAction(1);
            sword.clearActions();
            int spin = dir.v * 360;
            Direction finalDir = dir;
            // The sword flies 126 px outward in the facing direction and 101 px up while bobbing 8
            // px, squashing to 2 x 0.85 and back, then returns to the fist at 1.3 scale; after
            // that the explosion and shake fire and swordMoveEnded completes.
            sword.addAction(
                    sequence(
                            parallel(
                                    run(() -> swordActor.addAction(
                                            sequence(
                                                    scaleTo(2f, 0.85f, moveOutDuration / 4, Interpolation.pow2In),
                                                    delay(moveOutDuration / 2),
                                                    scaleTo(1f, 1f, moveOutDuration / 4, Interpolation.pow2Out),
                                                    rotateBy(-finalDir.v * 7)
                                            ))),
                                    moveBy(dir.v * 126, 101, moveOutDuration, Interpolation.exp5Out),
                                    sequence(
                                            sequence(
                                                    moveBy(0, 8, moveOutDuration / 2, Interpolation.pow2Out),
                                                    moveBy(0, -8, moveOutDuration / 2, Interpolation.pow2In)
                                            )
                                    )
                            ),
                            parallel(
                                    run(() -> swordActor.addAction(
                                            sequence(
                                                    scaleTo(2f, 0.85f, moveInDuration / 4, Interpolation.pow2In),
                                                    delay(moveInDuration / 2),
                                                    scaleTo(1f, 1f, moveInDuration / 4, Interpolation.pow2Out)
                                            ))),
                                    moveTo(xDest, yDest, moveInDuration, Interpolation.pow2In),
                                    scaleTo(1.3f, 1.3f, moveInDuration, Interpolation.pow2)
                            ),

                            run(() -> {
                                particleExplosion.startEmitting();
                                CameraShakeWrappers.criticalHitShake(this.layer.getShakeManager());
                            })
                            , swordMoveEnded)

            );

            // BANNER_RAISE is read when raisingSword runs, which is why that callback passes the
            // field instead of a fixed state.
            state = Player.State.BANNER_RAISE;
            CompletionBarrierAction raisingSword = new CompletionBarrierAction(1, () -> {
                viewActor.changeAnimation(state);
                // The sword component appears over the full flight time, 0.76 s.
                swordComponent.appear(moveOutDuration + moveInDuration);
            });
            CompletionBarrierAction swordInHand = new CompletionBarrierAction(1, () -> {
                spawnFlash(flash);
                container.killProjectiles(killProjectilesCallBack);
            });


            // Only here does the weapon become ARMED, so hasWeapon and the armed attack range
            // apply from this point on.
            CompletionBarrierAction armedAndReady = new CompletionBarrierAction(1, () -> {
                raiseWeapon();
                state = Player.State.IDLE;
                viewActor.changeAnimation(state);
                _this.playerDataObserver.onSwordEquipped();
                swordComponent.activate();
                sword.remove();
            });

            // Ends the pickup: the flash goes, controls return and the sword speed effects are
            // reset.
            CompletionBarrierAction clean = new CompletionBarrierAction(1, () -> {
                flash.remove();
                _this.controlsActive = true;
                speedManager.triggerSwordAnimationResetEnd();
            });
            viewActor.gettingSwordTransition(punchSlowMotionDuration, raisingSword, swordMoveEnded, swordInHand, armedAndReady, clean);
        } else {
            swordComponent.again();
        }
    }


    /**
     * @param dir represents the direction where we should look for the enemy to attack.
     * @return true if an enemy is available on this direction or the input was queued, false otherwise.
     */
    public boolean attack(Direction dir) {
        // Input is refused outright while dying, dead, reviving or when controls are off; none of
        // these queue the press.
        if (state == Player.State.DYING ||
                state == Player.State.DEAD ||
                state == Player.State.REVIVING ||
                !_this.controlsActive) {
            return false;
        }

        // While busy the press is queued, replacing any queued one, and counts as handled so it
        // returns true.
        if (!canAttack()) {
            if (queuedActions.size >= MAX_INPUT_QUEUE_SIZE) {
                queuedActions.removeLast();
            }
            switch (dir) {
                case LEFT:
                    queuedActions.addLast(ATTACK_LEFT);
                    break;
                case RIGHT:
                    queuedActions.addLast(ATTACK_RIGHT);
                    break;
            }
            queuedActionsDelay = MAX_INPUT_QUEUE_DELAY;
            return true;
        }

        this.dir = dir;
        dashTarget = targetComponent.attack(dir);
        if (dashTarget != null && targetComponent.canAttack(_this, dashTarget)) {
            if (dir == Direction.LEFT) {
                for (PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver playerInputsAndScoreObserver : playerInputsAndScoreObservers) {
                    playerInputsAndScoreObserver.onLeftAttackLanded();
                }
            } else {
                for (PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver playerInputsAndScoreObserver : playerInputsAndScoreObservers) {
                    playerInputsAndScoreObserver.onRightAttackLanded();
                }
            }
            // Already within the attack range plus the target's hit range, the player steps onto
            // the stopping point and strikes at once; otherwise a dash starts and updateDashing
            // finishes the approach.
            if (Utility.dist(dashTarget, _this) <= getAttackRange() + dashTarget.getRangeToBeHit()) {
                float xRange = dashTarget.getX() - dir.v * (getAttackRange() + dashTarget.getRangeToBeHit());
                moveInRangeThenAttack(xRange);
            } else {
                startDashing();
            }
        } else { // MISSED THE ENEMY
            dashTarget = null;
            if (dir == Direction.LEFT) {
                for (PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver playerInputsAndScoreObserver : playerInputsAndScoreObservers) {
                    playerInputsAndScoreObserver.onLeftAttackMissed();
                }
                challengeManager.onMissedAttack();
            } else {
                for (PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver playerInputsAndScoreObserver : playerInputsAndScoreObservers) {
                    playerInputsAndScoreObserver.onRightAttackMissed();
                }
                challengeManager.onMissedAttack();
            }
            return false;
        }
        return true;
    }


    /**
     * Returns -1 when the closest enemy is out of range, otherwise the distance cut down to an
     * int; an enemy in range is also reported to the player's range observer.
     */
    int rangeToClosestEnemy(Direction dir) {
        Enemy e = getClosestEnemy(dir);
        if (!targetComponent.targetInRange(_this, e)) {
            return -1;
        }

        int dist = (int) Utility.dist(e, _this);
        _this.rangeObserver.onEnemyInRange(e, e.getMessageType(), dist);
        return dist;
    }

    private Enemy getClosestEnemy(Direction dir) {
        return container.getClosesDamageableEnemy(dir, attackObserverComponent);
    }

    /**
     * Every gain goes to the data observer, the challenge manager and each inputs-and-score
     * observer, with both the amount and the new total.
     */
    void updateGlobalScore(int valueAmount) {
        score += valueAmount;
        playerDataObserver.onPointsAddedToScore(valueAmount);
        playerDataObserver.onGlobalScoreReached(score);
        challengeManager.onPointsEarned(valueAmount);
        challengeManager.onScoreReached(score);
        for (PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver playerInputsAndScoreObserver : playerInputsAndScoreObservers) {
            playerInputsAndScoreObserver.onScoreIncreased(valueAmount, score);
        }
    }

    /**
     * Killed projectiles also trigger the stage slow motion; every player observer is told of each
     * kill.
     */
    public void onEnemyKilled(Enemy e) {
        if (e instanceof Projectile) {
            speedManager.triggerStageSlowMotionForProjectileKilled();
        }
        for (PlayerObserver obs : playerObservers) {
            obs.onEnemyKilledByPlayer();
        }
    }

    void inTheAirWaitingGameLaunch() {
        viewActor.inTheAirWaitingGameLaunch();
    }

    void loadArcaneComponent(BannerPowerFactory.ArcaneEnum arcaneEnum) {
        arcaneComponent.load(arcaneDataBundle.getDelayToUse(), arcaneEnum);
        playerDataObserver.onArcanePickedUp();
    }

    /**
     * Holds a single observer; a later call replaces the earlier one, and the gold methods below
     * need it set before they are called.
     */
    void addGoldGameplayObserver(EnemyGoldGameplayObserver goldGameplayObserver) {
        rogueGameplayObserver = goldGameplayObserver;
    }

    /**
     * Example: a second miss reports the dodge and adds 2 x 3 = 6 points.
     */
    void onTankMissedHisAttack(Enemy enemy, int missNumber) {
        rogueGameplayObserver.boatDodge(enemy, missNumber);
        updateGlobalScore(missNumber * POINT_PER_DODGE);
    }

    int onGoldSwiftKilled(Enemy enemy) {
        return rogueGameplayObserver.swiftSlap(enemy);
    }

    void onBombKilled(Enemy enemy) {
        rogueGameplayObserver.bombKilled(enemy);
    }

    void parrotKilled(Projectile enemy) {
        rogueGameplayObserver.parrotKilled(enemy);
    }

    private BiConsumer<Float, Float> createKillProjectileCallBack() {
        return (arrowX, arrowY) -> {
        };
    }

    private void onArrowKilledMechanicStarted() {
        arrowChain = 1;
    }

    private void onGoldMechanicArrowKilled(float x, float y) {
        // Chain scoring: the first arrow gives 10, the second 20, the third 30, each then passed
        // through SCORE_X2 and DOUBLE_SCORE_ROUND, with a popup at the arrow's position.
        int point = powerUpComponent.get(PowerUpComponent.PowerUpID.DOUBLE_SCORE_ROUND).apply(powerUpComponent.get(PowerUpComponent.PowerUpID.SCORE_X2).apply(POINTS_PER_ARROW * arrowChain++));
        updateGlobalScore(point);
        layer.onArrowKillerPowerupMechanicTriggered(x, y, point);
    }


    void updateLastEnemyHit(Quest.EnemyMessage enemyMessageType, boolean isEnemyKilled) {
        rogueGameplayObserver.updateLastEnemyHit(enemyMessageType, isEnemyKilled);
    }

    void addDashObserver(PowerUp.PowerUpDataObserver powerUpDataObserver) {
        dashObservers.add(powerUpDataObserver);
    }

    void setRevivesCount(Supplier<Integer> revivesCount) {
        this.revivesCount = revivesCount;
    }

    public EnemyAttackObserverComponent getAttackObserverComponent() {
        return attackObserverComponent;
    }

    public void setInvincible(boolean invincible) {
        this.invincible = invincible;
    }

    public void start(PowerUpComponent.PowerUpID powerUp) {
        this.powerUpComponent.start(powerUp);
    }

    public void stop(PowerUpComponent.PowerUpID powerUp) {
        this.powerUpComponent.stop(powerUp);
    }

    public boolean isActivated(PowerUpComponent.PowerUpID powerUp) {
        return this.powerUpComponent.isActivated(powerUp);
    }

    public void onRoundEnded() {
        this.powerUpComponent.onRoundEnded();
    }

    public void increaseLevel(PowerUpComponent.PowerUpID powerUp) {
        this.powerUpComponent.increaseLevel(powerUp);
    }

    public PowerUpComponent.PowerUpDelegate get(PowerUpComponent.PowerUpID powerUp) {
        return this.powerUpComponent.get(powerUp);
    }

    public EnumMap<PowerUpComponent.PowerUpID, PowerUpComponent.PowerUpDelegate> getPowerUps() {
        return this.powerUpComponent.getPowerUps();
    }

    /**
     * Scores dash distance while the SLOW_MOTION power-up is active; startDashing and stopDashing
     * bracket one dash, and cancel drops it without scoring.
     */
    class SlowMotionDashComponent {

        boolean started;
        Vector2 startPosition = new Vector2();
        Vector2 endPosition = new Vector2();

        void startDashing() {
            // Without the power-up nothing is recorded, so the stop call that follows also returns
            // early.
            if (!powerUpComponent.isActivated(PowerUpComponent.PowerUpID.SLOW_MOTION))
                return;
            started = true;
            startPosition.set(_this.getX(), _this.getY());
        }

        void stopDashing() {
            if (!powerUpComponent.isActivated(PowerUpComponent.PowerUpID.SLOW_MOTION))
                return;
            started = false;
            endPosition.set(_this.getX(), _this.getY());
            float dst = startPosition.dst(endPosition);
            // The distance is cut to an int before dividing: a 130.9 px dash gives 130 / 20 = 6
            // points before the multipliers.
            int points = powerUpComponent.get(PowerUpComponent.PowerUpID.DOUBLE_SCORE_ROUND).apply(powerUpComponent.get(PowerUpComponent.PowerUpID.SCORE_X2).apply((int) dst / 20));
            // One point or less is not awarded, so dashes shorter than 40 px give nothing without
            // multipliers.
            if (points <= 1)
                return;
            Direction dir = startPosition.x < endPosition.x ? Direction.RIGHT : Direction.LEFT;
            // The popup is placed halfway along the dash, 10 px above its start: for a 130 px dash
            // to the right starting at 100, x is 165.
            float x = startPosition.x + dir.v * dst / 2f;
            updateGlobalScore(points);
            layer.onSlowMotionPowerupMechanicTriggered(x, startPosition.y + 10f, dir, points);
        }

        void cancel() {
            started = false;
        }
    }
}
