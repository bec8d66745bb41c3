/*
 * Represents the player as a scene2d group whose gameplay state (state, life, score, weapon,
 * direction, power-ups) lives in a PlayerController built in the constructor. Most public methods
 * forward to that controller, to the PlayerViewActor (drawing, skin composites, attack FX) or to
 * the EntitiesLayer (FX, arcane pickup, power-up UI). Each frame, act scales delta by the speed
 * manager's player scale, lets the children act, updates the controller, then asks the layer to
 * pick up road arcane. The anonymous Tracked and RogueFXObserver objects read position and
 * direction from the player on every call, so views and effects follow it without being updated.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.configuration.ForcedValue;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EnemyAttackObserver;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.Entity;
import com.galrovel.hairdash.game.main.entities.PlayerRangeObserver;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.Shadow;
import com.galrovel.hairdash.game.main.entities.banners.ArcaneComponent;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;
import com.galrovel.hairdash.game.main.entities.bonuses.BaseBonusLifeObserver;
import com.galrovel.hairdash.game.main.entities.bonuses.BonusComponent;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpControllerResizable;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.PowerUp;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.power_ups.RogueFXObserver;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.skills.SkillsManager;
import com.galrovel.hairdash.game.main.entities.spawners.SpawnerObserver;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.entities.techTree.techs.TechBundle;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectBuilder;
import com.galrovel.hairdash.game.main.text_effects.InGameTextEffectSpawner;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.BoundsUtils;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.logging.Logger;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;

/**
 * This class is an actor that represents the player in the game and keeps track of its position.
 * It moves, attacks, and handles collision with the sprite
 */
@ToString
public class Player extends BaseGroup implements SpawnerObserver, Entity, PowerUpHandler {

    private static final Logger log = Logger.getLogger(Player.class.getName());

    /**
     * Package-visible scale between world units and pixels: one meter is 40 pixels.
     */
    static final float
            ONE_METER_TO_PIXELS = 40.0f;

    public static final int INFINITE_RANGE = 1000000;

    /**
     * Scratch rectangle that receives the overlap area in intersect; only the boolean result is
     * used, so its contents are thrown away.
     */
    private static final Rectangle TMP = new Rectangle();

    /**
     * Required non-null; told after a banner power has been activated, on both the already-active
     * and the first-activation paths.
     */
    final PlayerDataObserver playerDataObserver;

    final SpawnerObserver spawnerObserver;

    @Getter
    private final RogueFXObserver rogueFXObserver;

    /**
     * Starts as a no-op lambda so it can be called before setRangeObserver supplies a real
     * observer.
     */
    PlayerRangeObserver rangeObserver = (enemy, enemyMessage, distance) -> {
    };

    final SkinsManager skinsManager;

    private final Consumer<BannerPowerFactory.ArcaneEnum> onBannerFirstTimeActivatedObserver;

    /**
     * Read once from the GameConfiguration service; hit ignores damage only when this value is
     * both forced and true.
     */
    private final ForcedValue<Boolean> playerImmortal;

    //PROPERTIES
    public static final float Y = 120f;

    private final EntitiesSpeedManager speedManager;

    // PLAYER ATTRIBUTES
    public static final int HEIGHT = 64;
    /**
     * Width and HEIGHT give the group's 64x64 size in the super call.
     */
    private static final int WIDTH = 64;

    static final float DASH_SPEED = 1200;
    /**
     * Dash speed while armed, higher than DASH_SPEED.
     */
    static final float DASH_SPEED_WITH_SWORD = 1500;
    // PLAYER ATTRIBUTES END

    private PlayerViewActor viewActor;

    final Consumer<Boolean> combatObserver;

    /**
     * Created in the constructor holding the constructor's observer, and passed by reference to
     * the controller, so both see the same list.
     */
    final List<PlayerObserver> playerObservers;

    static final int ATTACK_PLACEMENT_RANGE = 23;

    /**
     * Range tiers rising from 100 to 165; OLD_RANGE sits below them at 89.
     */
    public static final int DEFAULT_RANGE1 = 100;
    public static final int DEFAULT_RANGE2 = 120;
    public static final int DEFAULT_RANGE3 = 140;
    public static final int DEFAULT_RANGE4 = 150;
    public static final int DEFAULT_RANGE5 = 165;
    public static final int OLD_RANGE = 89;

    private final PlayerController controller;

    final Skin skin;

    @Getter
    private final EntitiesLayer layer;

    private final Shadow shadow;

    /**
     * Set to true at the end of the constructor; the Lombok setter lets callers switch it.
     */
    @Setter
    boolean controlsActive; // true means that the player can use the controls

    /**
     * The player ignores the start of a pattern; only its end is forwarded to the controller.
     */
    @Override
    public void notifyPatternStarted(String name, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> roundSpawner, boolean immediate, int distanceToNextRound, Difficulty difficulty) {

    }

    @Override
    public void notifyPatternEnded() {
        controller.patternEnded();
    }

    @Override
    public boolean removeFromObservedSpawner() {
        // Always answers false to the spawner's removal query.
        return false;
    }

    @Override
    public void notifySpawnerScenarioEnded() {

    }

    public BonusComponent getBonusComponent() {
        return controller.bonusComponent;
    }

    public void onSwordActivated(PlayerViewActor.Tracked pos) {
        // Acquires the weapon at the tracked position and facing; the final argument is passed as
        // false.
        controller.acquireWeapon(pos.getX(), pos.getY(), pos.getDir(), false);
    }

    /**
     * Does nothing unless the controller is playing and the arcane component reports loaded.
     * Otherwise it consumes the loaded arcane, looks up its duration in the controller's arcane
     * data bundle, builds the matching banner power and activates it with the bonus component and
     * speed manager.
     */
    public void activateArcaneIfLoaded() {
        if (!isPlaying())
            return;

        final ArcaneComponent arcaneComponent = controller.arcaneComponent;
        if (!arcaneComponent.isLoaded())
            return;

        final BannerPowerFactory.ArcaneEnum arcaneEnum = arcaneComponent.useArcane();

        float time = controller.arcaneDataBundle.getTime(arcaneEnum);

        final BannerPowerFactory.BannerPower power = BannerPowerFactory.createPower(time, arcaneEnum);
        // onBannerPowerActivated runs before activate is called, so on the already-active path the
        // stagger and notification happen at once, whatever activate does with the returned
        // runnable.
        power.activate(getBonusComponent(), onBannerPowerActivated(arcaneEnum), speedManager);
    }

    /**
     * Stores the four callbacks straight on the controller's fields, replacing any earlier ones.
     */
    public void setWaitingReviveAndDeathObservers(BiConsumer<Runnable, Runnable> waitingReviveObserver, Runnable deathObserver,
                                                  Runnable startingDeath, Consumer<Actor> startDying) {
        this.controller.waitingReviveObserver = waitingReviveObserver;
        this.controller.deathObserver = deathObserver;
        this.controller.startingDeath = startingDeath;
        this.controller.startDyingObserver = startDying;
    }


    public boolean isAlive() {
        // Alive means not DEAD, DYING or REVIVING; every other state, including LYING_ON_GROUND
        // and LANDING, counts as alive.
        return !isDead() && !isDying() && !isReviving();
    }

    public boolean isPlaying() {
        return controller.isPlaying();
    }

    public void addScore(int score) {
        controller.updateGlobalScore(score);
    }

    public int getScore() {
        return controller.score;
    }

    /**
     * Only x and y are overridden, and they read the player's current position on each call; every
     * other value comes from the BoundsImpl built with zeros.
     */
    public BoundsUtils.Bounds bounds() {
        return new BoundsUtils.BoundsImpl(0f, 0f, 0f, 0f) {
            @Override public float getX() {
                return Player.this.getX();
            }
            @Override public float getY() {
                return Player.this.getY();
            }

        };
    }

    /**
     * The player box is centred horizontally on x and starts at y, sized from the view actor: with
     * x 200 and width 64 it spans 168 to 232. Boxes that only share an edge do not overlap.
     */
    public boolean intersect(float x, float y, float width, float height) {
        float x1 = getX();
        float y1 = getY();

        float width1 = viewActor.getWidth();
        // Uses the libGDX shared Rectangle.tmp and tmp2 instances, so their values are overwritten
        // on each call.
        Rectangle r1 = Rectangle.tmp.set(x1 - width1 / 2f, y1, width1, viewActor.getHeight());

        Rectangle r2 = Rectangle.tmp2.set(x, y, width, height);
        return Intersector.intersectRectangles(r1, r2, TMP);
    }

    /**
     * If a banner bonus is already active, it staggers enemies and notifies the data observer
     * right away and returns a no-op. Otherwise it returns a runnable that, when run, notifies the
     * first-activation observer, puts the controller in ACTIVATING_BANNER and then notifies the
     * data observer.
     */
    private Runnable onBannerPowerActivated(BannerPowerFactory.ArcaneEnum bonus) {


        if (controller.bonusComponent.bannerActive()) {
            controller.staggerEnemies();
            playerDataObserver.onPostBannerActivated();
            return Utility.nullRunnable();
        }

        return () -> {
            onBannerFirstTimeActivatedObserver.accept(bonus);
            controller.state = State.ACTIVATING_BANNER;
            playerDataObserver.onPostBannerActivated();
        };

    }

    /**
     * Ends the ACTIVATING_BANNER state set by the banner runnable: staggers enemies, then returns
     * the controller to IDLE.
     */
    public void onPlayerTouchGroundAfterBannerActivated() {
        controller.staggerEnemies();
        controller.state = State.IDLE;
    }

    public void clearMovements() {
        controller.clearInputs();
    }

    public void inTheAirWaitingGameLaunch() {
        controller.inTheAirWaitingGameLaunch();
    }

    public void startInvincible() {
        controller.setInvincible(true);

    }

    public void stopInvincible() {
        controller.setInvincible(false);
    }

    public void addDashObserver(@NonNull PowerUp.PowerUpDataObserver powerUpDataObserver) {
        controller.addDashObserver(powerUpDataObserver);
    }

    public void megaJump() {
        layer.megaJump();
    }

    public void setRevivesCount(Supplier<Integer> revivesCount) {
        controller.setRevivesCount(revivesCount);
    }

    /**
     * Order matters: the shadow is built before the view actor that draws it, and the view actor
     * and observer list exist before the controller, which receives both.
     */
    public Player(Vector2 pos, EntitiesLayer layer, Skin skin, EntitiesSpeedManager speedManager,
                  Consumer<BannerPowerFactory.ArcaneEnum> onBannerFirstTimeActivatedObserver, Runnable bannerDeactivated,
                  PlayerObserver playerObserver, PlayerDataObserver playerDataObserver,
                  SpawnerObserver spawnerObserver, Consumer<Boolean> combatObserver, TechBundle techBundle,
                  SkinsManager skinsManager, SkillsManager skillsManager, PlayerStats playerStats) {

        // Positions the group at pos with a 64x64 size; touch is disabled, so input does not hit
        // the player.
        super(pos.x, pos.y, WIDTH, HEIGHT, Touchable.disabled, false);


        this.skinsManager = skinsManager;

        this.combatObserver = combatObserver;

        this.onBannerFirstTimeActivatedObserver = onBannerFirstTimeActivatedObserver;

        // The dash particle is centred in the group, at (32, 32) for a 64x64 size, and handed to
        // the controller.
        ParticleActor particle = ParticleManager.getInstance().createParticle("data/Particles/player_dash.p");
        particle.setPosition(getWidth() / 2f, getHeight() / 2f);

        // Checked before use because the shadow, view actor, text spawner and FX consumer all
        // depend on the layer.
        this.layer = Utility.requireNonNull(layer);
        shadow = new Shadow(this, Shadow.ShadowType.SMALL, 0, skin);

        // VIEW ACTOR

        viewActor = createPlayerViewActor(layer, shadow, skin, skinsManager.getEquippedAccessories(), skinsManager.getEquippedAttackFX());


        this.skin = skin;

        this.playerObservers = new ArrayList<>();

        this.playerDataObserver = Utility.requireNonNull(playerDataObserver);
        this.spawnerObserver = Utility.requireNonNull(spawnerObserver);
        playerObservers.add(Utility.requireNonNull(playerObserver));

        this.speedManager = Utility.requireNonNull(speedManager);

        // CONTROLLER

        final InGameTextEffectSpawner textEffectSpawner = new InGameTextEffectSpawner(speedManager, layer, skin);

        // Adds a score text effect to the layer at the tracked position, shifted by the given
        // offset.
        BiConsumer<PlayerViewActor.Tracked, Integer> scoreBannerEffectConsumer = (tracked, offset) ->
                layer.addFX(InGameTextEffectBuilder.createScoreTextEffect(tracked, offset, skin));


        // The controller gets this player, the shared observer list and an end-of-banner observer
        // that runs bannerDeactivated only for banner bonuses.
        controller = new PlayerController(this, speedManager, layer, playerDataObserver, skillsManager, textEffectSpawner, scoreBannerEffectConsumer, viewActor, playerObservers, endOfBanner(bannerDeactivated), particle, techBundle, playerStats, skin);

        playerImmortal = ServiceProvider.get(GameConfiguration.class).getPlayerImmortal();

        // Made a child so it acts and draws with the group; getViewX adds its local x to the
        // group's x.
        addActor(viewActor);

        controlsActive = true;

        // ROGUE

        rogueFXObserver = new RogueFXObserver() {
            @Override
            public float getX() {
                return Player.this.getX();
            }

            @Override
            public float getY() {
                return Player.this.getY();
            }

            @Override
            public Direction getDir() {
                return Player.this.getDir();
            }

            @Override
            public Actor asActor() {
                return Player.this;
            }
        };
    }

    /**
     * Each call returns a new Tracked; direction comes from the controller's dir field, so setDir
     * changes what every tracked view sees.
     */
    private PlayerViewActor.Tracked createTracked() {
        return new PlayerViewActor.Tracked() {

            @Override public float getX() { return Player.this.getX(); }

            @Override public float getY() { return Player.this.getY(); }

            @Override public Direction getDir() {
                return Player.this.getDir();
            }

        };
    }

    /**
     * The equipped accessories are copied into an array and composed with a tracked object, and
     * effects are routed to the layer through layer::addFX.
     */
    private PlayerViewActor createPlayerViewActor(EntitiesLayer layer, Shadow shadow, Skin skin, Array<BaseCustomizationElement> currentAccessories, BaseCustomizationElement currentAttackFXSpawner) {

        final PlayerViewActor.Tracked tracked = createTracked();
        final BaseCustomizationElement[] parts = currentAccessories.toArray(BaseCustomizationElement.class);
        return PlayerViewActorBuilder.createPlayerViewActor(skin, tracked, layer::addFX, SkinComposite.of(tracked, parts), currentAttackFXSpawner, shadow);
    }

    /**
     * Bonuses that end for a reason other than a banner do not call bannerDeactivated.
     */
    private BaseBonusLifeObserver endOfBanner(Runnable bannerDeactivated) {
        return new BaseBonusLifeObserver() {
            @Override
            public void onBonusEnded(boolean fromBanner) {
                if (fromBanner)
                    bannerDeactivated.run();
            }
        };
    }

    @Override
    public boolean remove() {
        // Removes the shadow first, then the group; the result is the group's own removal result.
        shadow.remove();
        return super.remove();
    }

    @Override
    public void setX(float x) {
        super.setX(x);
    }

    public Shadow getShadow() {
        return shadow;
    }

    /**
     * Group x plus the view actor's local x offset.
     */
    @Override
    public float getViewX() {
        return getX() + viewActor.getX();
    }

    @Override
    public void act(float delta) {
        // Scaled before anything else, so children and the controller both use the same time: a
        // scale of 0.5 turns 0.016 s into 0.008 s.
        delta = speedManager.getPlayerScale() * delta;

        super.act(delta);

        controller.update(delta);

        // Runs after the controller update, so the pickup check uses this frame's position.
        layer.pickupRoadArcane(this);
    }

    public void setRangeObserver(PlayerRangeObserver rangeObserver) {
        this.rangeObserver = rangeObserver;
    }

    public void startLandingOnStage() {
        controller.startLandingOnStage();
    }

    public void landOnStage(Runnable onGroundCallBack, Runnable endCallBack) {
        // The controller takes the callbacks in the opposite order: the end callback first, then
        // the ground callback.
        controller.landOnStage(endCallBack, onGroundCallBack);
    }

    public void onTheGround() {
        controller.onTheGround();
    }

    /**
     * Read straight from the controller's life field.
     */
    public int getLife() {
        return controller.life;
    }

    public void startIdling() {
        controller.startIdling();
    }

    public void startReviving(boolean killAll, Runnable completion) {
        controller.startReviving(killAll, completion);
    }

    public void outOfCombat() {
        controller.outOfCombat();
    }

    public void inCombat() {
        controller.inCombat();
    }

    /**
     * The four state checks compare the controller's current state with a single constant.
     */
    public boolean isDead() {
        return controller.state == State.DEAD;
    }

    public boolean isDying() {
        return controller.state == State.DYING;
    }

    public boolean isReviving() {
        return controller.state == State.REVIVING;
    }

    /**
     * Package-private, for use inside the player package only.
     */
    boolean isDashing() {
        return controller.state == State.DASHING;
    }

    public void addInputsAndScoreObserver(PlayerInputsAndScoreObserverFactory.PlayerInputsAndScoreObserver playerInputsAndScoreObserver) {
        controller.addPlayerInputsAndScoreObserver(Utility.requireNonNull(playerInputsAndScoreObserver));
    }

    public SkinComposite getSkinCompositeCopy() {
        return viewActor.getSkinCompositeCopy();
    }

    public SkinComposite getSkinCompositeCopy(Direction overridenTrackedDir) {
        return viewActor.getSkinCompositeCopy(overridenTrackedDir);
    }

    /**
     * Builds a new composite with a fresh tracked object, so the parts follow the player's live
     * position and direction.
     */
    public void replaceSkinComposite(BaseCustomizationElement... parts) {
        replaceSkinComposite(SkinComposite.of(createTracked(), parts));
    }

    public void replaceSkinComposite(SkinComposite composite) {
        viewActor.replaceComposite(composite);
    }

    public void replaceAttackFXSpawner(BaseCustomizationElement attackFXSpawner) {
        viewActor.replaceAttackFXSpawner(attackFXSpawner);
    }

    public BaseCustomizationElement getFxSpawnerCopy() {
        return viewActor.getFxSpawnerCopy();
    }

    public boolean attack(Direction dir) {
        return controller.attack(dir);
    }

    public void addGoldGameplayObserver(@NonNull EnemyGoldGameplayObserver goldGameplayObserver) {
        controller.addGoldGameplayObserver(goldGameplayObserver);
    }

    public boolean hit(Actor hittingActor, Direction enemyDir) {
        // With forced immortality on, returns false without reaching the controller; otherwise
        // enemyDir must be non-null.
        if (playerImmortal.isForced() && playerImmortal.getValue()) {
            return false;
        }

        return controller.hit(hittingActor, Utility.requireNonNull(enemyDir));
    }

    public void onTankMissedHisAttack(Enemy enemy, int missNumber) {
        controller.onTankMissedHisAttack(enemy, missNumber);
    }

    public EnemyAttackObserver asAttacker() {
        return controller.getAttackObserverComponent();
    }

    public void killAll() {
        controller.killAll();
    }

    public void killAll(Direction queue) {
        controller.killAll(queue);
    }


    @Override
    public void killProjectiles() {
        // Passes controller::killProjectiles to the layer's arrow killer instead of calling it
        // directly.
        layer.arrowKiller(controller::killProjectiles);
    }

    @Override
    public void stagger() {
        controller.staggerEnemies();
    }

    @Override
    public void activeEnded(PowerUpComponent.PowerUpID id) {
        layer.onActivePowerUpOver(id);
    }

    public void stagger(Direction queue) {
        controller.staggerEnemies(queue);
    }

    @Override
    public void startTimer(PowerUpControllerResizable.TimerDataProvider timerDataProvider) {
        viewActor.addTimer(timerDataProvider);
    }

    @Override
    public void triggerActivePowerUp(PowerUpComponent.PowerUpID id, String name, Actor icon, Runnable onCompletion) {
        layer.onActivePowerUpActivated(id, name, icon, onCompletion);
    }

    /**
     * Slow motion also switches on the blue attack FX; stopSlowMotion switches it off again.
     */
    @Override
    public void startSlowMotion() {
        controller.startSlowMotion();
        viewActor.toggleAttackFXSpawner(skinsManager.getBlueAttackFX(), true);

    }

    @Override
    public void stopSlowMotion() {
        controller.stopSlowMotion();
        viewActor.toggleAttackFXSpawner(skinsManager.getBlueAttackFX(), false);

    }

    public void lightningRod() {
        layer.lightingRod();
    }

    /**
     * Starts slow motion on the controller only, without the blue attack FX that startSlowMotion
     * adds.
     */
    public void wind() {
        controller.startSlowMotion();
    }

    public int rangeToClosestEnemy(Direction dir) {
        return controller.rangeToClosestEnemy(dir);
    }

    public boolean hasWeapon() {
        // True only when ARMED; GETTING_SWORD and UNARMED both return false.
        return controller.weaponState == PlayerAnimationsPool.WeaponState.ARMED;
    }

    public Enemy getTarget() {
        return controller.dashTarget;
    }

    public void setContainer(EntitiesContainer container) {
        controller.setContainer(container);
    }

    public int getRange() {
        return controller.getRange();
    }

    public EntitiesContainer getContainer() {
        return controller.getContainer();
    }

    /**
     * Writes the controller's dir, which every tracked object and rogueFXObserver read.
     */
    public void setDir(Direction dir) {
        controller.dir = dir;
    }

    @Override
    public Direction getDir() {
        return controller.dir;
    }

    public void onKnifeLastChance(ProjectileLauncherEnemyComponent.KnifeProjectile knife) {
        // The knife is passed to the controller first, then to the layer.
        controller.onKnifeLastChance(knife);
        layer.onKnifeLastChance(knife);
    }

    public PowerUpComponent getPowerupComponent() {
        return controller.powerUpComponent;
    }

    public void startLanding() {
        // Changes only the view animation; the controller's state stays as it was.
        viewActor.changeAnimation(State.LANDING);
    }

    // ---------- POWERUPS ----------

    @Override
    public void start(PowerUpComponent.PowerUpID powerUp) {
        // The power-up methods below forward to the controller with the same id.
        controller.start(powerUp);
    }

    @Override
    public void stop(PowerUpComponent.PowerUpID powerUp) {
        controller.stop(powerUp);
    }

    public boolean isActivated(PowerUpComponent.PowerUpID powerUp) {
        return controller.isActivated(powerUp);
    }

    public void onRoundEnded() {
        controller.onRoundEnded();
    }

    @Override
    public void increaseLevel(PowerUpComponent.PowerUpID powerUp) {
        controller.increaseLevel(powerUp);
    }

    public PowerUpComponent.PowerUpDelegate get(PowerUpComponent.PowerUpID powerUp) {
        return controller.get(powerUp);
    }

    public EnumMap<PowerUpComponent.PowerUpID, PowerUpComponent.PowerUpDelegate> getPowerUps() {
        return controller.getPowerUps();
    }

    // Each state is shown with its related animation
    public enum State {
        /**
         * Each state names one animation; LANDING_ON_STAGE and REVIVING share GRAVEBURST, and
         * ATTACKING and ACTIVATING_BANNER share ATTACK_1.
         */
        IDLE(PlayerAnimationsRegionsBuilder.AnimationType.IDLE),
        DASHING(PlayerAnimationsRegionsBuilder.AnimationType.DASH),
        ATTACKING(PlayerAnimationsRegionsBuilder.AnimationType.ATTACK_1),
        RETURNING_TO_IDLE(PlayerAnimationsRegionsBuilder.AnimationType.BACK_TO_IDLE),
        DYING(PlayerAnimationsRegionsBuilder.AnimationType.HIT),
        LYING_ON_GROUND(PlayerAnimationsRegionsBuilder.AnimationType.DEAD),
        DEAD(PlayerAnimationsRegionsBuilder.AnimationType.TOMBSTONE),
        LANDING_ON_STAGE(PlayerAnimationsRegionsBuilder.AnimationType.GRAVEBURST),
        REVIVING(PlayerAnimationsRegionsBuilder.AnimationType.GRAVEBURST),
        BANNER_RAISE(PlayerAnimationsRegionsBuilder.AnimationType.BANNER_RAISED),
        ACTIVATING_BANNER(PlayerAnimationsRegionsBuilder.AnimationType.ATTACK_1),
        LANDING(PlayerAnimationsRegionsBuilder.AnimationType.LANDING);

        private PlayerAnimationsRegionsBuilder.AnimationType relatedAnimation;

        State(PlayerAnimationsRegionsBuilder.AnimationType relatedAnimation) {
            this.relatedAnimation = relatedAnimation;
        }

        public PlayerAnimationsRegionsBuilder.AnimationType getRelatedAnimation() {
            return relatedAnimation;
        }
    }

}
