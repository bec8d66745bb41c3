/*
 * Renders and animates one player as a scene2d Group that holds a SkinComposite and a stack of
 * power-up timer gauges. Game logic calls changeAnimation with a Player.State, or one of the
 * staged sequences (landing, dying, reviving, sword), whose CompletionBarrierAction arguments fire
 * at set points in a scene2d action timeline. A Tracked source supplies the position and facing
 * used to place dust, slash and attack effects, and those effects go to fxConsumer instead of into
 * this group. elapsedTime is reset by changeAnimation and advanced in act, and it drives
 * isLastAttackAnimation. Each staged sequence starts with clearActions, so starting one cancels
 * any sequence still running.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.game_modes.PowerUpControllerResizable;
import com.galrovel.hairdash.game.main.entities.player.customization.AttackFXSpawner;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.FrameReachedObserver;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomDurationAnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Gauge;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.effect_factories.Dusts;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;

import static com.badlogic.gdx.math.Interpolation.bounceOut;
import static com.badlogic.gdx.math.Interpolation.circleOut;
import static com.badlogic.gdx.math.Interpolation.exp10In;
import static com.badlogic.gdx.math.Interpolation.exp5In;
import static com.badlogic.gdx.math.Interpolation.linear;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.game.main.entities.Direction.LEFT;
import static com.galrovel.hairdash.game.main.entities.player.Player.State.DEAD;
import static com.galrovel.hairdash.game.main.entities.player.Player.State.DYING;
import static com.galrovel.hairdash.game.main.entities.player.Player.State.IDLE;
import static com.galrovel.hairdash.game.main.entities.player.Player.State.LANDING;
import static com.galrovel.hairdash.game.main.entities.player.Player.State.LYING_ON_GROUND;
import static com.galrovel.hairdash.game.main.entities.player.Player.State.REVIVING;
import static com.galrovel.hairdash.utilities.Utility.nullRunnable;
import static com.galrovel.hairdash.utilities.scene2d.CustomActions.moveToYAction;
import static com.galrovel.hairdash.utilities.scene2d.CustomActions.noAlphaColor;

/**
 * Player view that handles all rendering and animations.
 */
public class PlayerViewActor extends Group {

    /**
     * Resting Y of the actor (-3). resetY puts the actor here, and the default Tracked adds it
     * back, so a resting player reports Y 0.
     */
    public static final float SPRITES_OFFSET = -3;
    /**
     * Y used once the player lies on the ground; the tombstone sits one unit lower, at -5.
     */
    public static final int LYING_ON_GROUND_Y = -4;
    public static final int TOMBSTONE_OFFSET_Y = LYING_ON_GROUND_Y - 1;
    /**
     * Tracked that always reports (0, 0) and faces LEFT.
     */
    public static final Tracked NULL_TRACKED = new Tracked() {
        @Override
        public float getX() {
            return 0;
        }

        @Override
        public float getY() {
            return 0;
        }

        @Override
        public Direction getDir() {
            return Direction.LEFT;
        }
    };
    private static final Color SOUL_COLOR = new Color(1f, 1f, 1f, 0.15f);
    /**
     * Long-lived foot dust particle. It is created once, handed to fxConsumer, moved onto the
     * tracked point on every act, and stopped on every state change other than DASHING.
     */
    private final ParticleActor dust;
    /**
     * Builds a fresh one-shot trailing dust animation each time a dash starts.
     */
    private final Supplier<AnimationActor> dustSupplier;
    private final Skin skin;
    private final VerticalGroup timersGroup;
    /**
     * Position and facing source for dust and FX placement. It can be swapped with setTracked.
     */
    Tracked tracked;
    private final Actor shadow;
    private final Consumer<Actor> fxConsumer;
    private SkinComposite skinComposite;
    /**
     * Index 0 holds the base spawner from construction, which replaceAttackFXSpawner replaces and
     * copy and getFxSpawnerCopy read. Further entries come from toggleAttackFXSpawner, and every
     * entry spawns FX on each attack.
     */
    private Array<AttackFXSpawner> fxSpawner;
    /**
     * Seconds since the last changeAnimation call, advanced in act.
     */
    private float elapsedTime;
    /**
     * True while the player is knocked back during a death, and cleared once the player lies down
     * or revives.
     */
    private boolean drawSoulWhenDying;
    /**
     * Stored by the six-argument changeAnimation together with scoreBannerActive.
     */
    private int accoladeLevel;
    private boolean scoreBannerActive;

    /**
     * Copy the given view actor
     */
    public static PlayerViewActor copy(PlayerViewActor viewActor) {
        // skin, tracked, shadow and fxConsumer are shared with the source, and the composite is
        // copied through SkinComposite.copy. Only the spawner at index 0 is passed on, so spawners
        // added by toggleAttackFXSpawner are not carried over. The new actor also creates its own
        // dust particle and hands it to fxConsumer.
        PlayerViewActor copiedActor = new PlayerViewActor(viewActor.skin, viewActor.tracked,
                viewActor.shadow, viewActor.fxConsumer, SkinComposite.copy(viewActor.skinComposite), viewActor.fxSpawner.get(0));
        return copiedActor;
    }

    /**
     * A null tracked makes the actor track its own position. fxSpawner must be an AttackFXSpawner
     * at runtime, or the cast below throws ClassCastException.
     */
    PlayerViewActor(Skin skin, Tracked tracked, Actor shadow, Consumer<Actor> fxConsumer, SkinComposite skinComposite,
                    BaseCustomizationElement fxSpawner) {
        this.skin = skin;

        if (tracked == null) {
            this.tracked = new Tracked() {
                @Override
                public float getX() {
                    return PlayerViewActor.this.getX();
                }

                @Override
                public float getY() {
                    // to match the Tracked interface contracts, the player is a 0 point.
                    return PlayerViewActor.this.getY() - SPRITES_OFFSET;
                }

                @Override
                public Direction getDir() {
                    return Direction.LEFT;
                }
            };
        } else {
            this.tracked = tracked;
        }
        this.shadow = shadow;
        this.fxConsumer = fxConsumer;
        this.skinComposite = skinComposite;
        this.fxSpawner = new Array<>();
        this.fxSpawner.add((AttackFXSpawner) fxSpawner);

        // With reverse(true), children are laid out bottom-up, so the first timer sits lowest and
        // newer timers stack above it. The composite is added first, so the timers draw over it.
        timersGroup = new VerticalGroup().reverse(true);

        addActor(this.skinComposite);
        addActor(timersGroup);
        // dust must exist before the changeAnimation(IDLE) call below, because any non-dash state
        // stops this.dust. dustSupplier is only assigned at the end, so that first state must not
        // be DASHING.
        this.dust = ParticleManager.getInstance()
                .createParticle("data/Particles/dust_small_foot.p");

        // positions
        changeAnimation(IDLE);
        // Origin and size are fixed here and are not recomputed when the composite changes.
        setOrigin(32, 25.5f);
        setSize(40, 51);
        resetY();
        // The dust lives in whatever container fxConsumer feeds, not in this group. act keeps it
        // on the tracked point.
        fxConsumer.accept(dust);

        dustSupplier = () -> Dusts.createDustFootLongTraing(skin);
    }

    /**
     * get a composite copy of the player
     */
    public SkinComposite getSkinCompositeCopy() {
        // Each call returns a new composite built by SkinComposite.copy, so changes to the result
        // do not reach this actor.
        return SkinComposite.copy(skinComposite);
    }

    /**
     * get a composite copy of the player with a custom target direction (tracking direction)
     */
    public SkinComposite getSkinCompositeCopy(Direction overridenTrackedDir) {
        // Same as the no-argument copy, except the copy uses the given direction as its tracking
        // direction.
        return SkinComposite.copy(skinComposite, overridenTrackedDir);
    }

    /**
     * Returns the spawner stored at index 0 itself; no copy is made here.
     */
    public BaseCustomizationElement getFxSpawnerCopy() {
        return fxSpawner.get(0);
    }

    private void resetY() {
        setY(SPRITES_OFFSET);
    }

    /**
     * method used to replace the skin composite
     */
    public void replaceComposite(SkinComposite composite) {
        // The old composite is detached and the new one is added as the last child. It therefore
        // draws after the timers group, not before it as at construction.
        skinComposite.remove();
        skinComposite = composite;
        addActor(skinComposite);
    }

    /**
     * method used to replace the fx spawner
     */
    public void replaceAttackFXSpawner(BaseCustomizationElement spawner) {
        // Only index 0 is replaced; spawners added through toggleAttackFXSpawner stay. The
        // argument must be an AttackFXSpawner.
        fxSpawner.set(0, (AttackFXSpawner) spawner);
    }

    /**
     * Adds a 60x8 gauge that starts full. A forever action polls the provider each frame and
     * redraws the fill. When the remaining time reaches 0 or less, the gauge removes itself, stops
     * acting off-stage, and so stops polling.
     */
    void addTimer(PowerUpControllerResizable.TimerDataProvider timerDataProvider) {
        Gauge gauge = new Gauge(60, 8, skin);

        gauge.update(1);
        timersGroup.addActor(gauge);

        gauge.addAction(
                Actions.forever(Actions.run(() -> {
                            float currentTime = timerDataProvider.getCurrentTime();
                            if (currentTime <= 0f) {
                                gauge.remove();
                                return;
                            }

                            // Fraction of time left, for example 3 of 10 seconds gives 0.3.
                            float percent = currentTime / timerDataProvider.getTotalTime();
                            gauge.update(percent);
                        }
                        )
                )
        );
    }

    /**
     * method used to set the fx spawner (whether it is enabled or not)
     */
    void toggleAttackFXSpawner(BaseCustomizationElement spawner, boolean enabled) {
        // Enabling adds the spawner to the list, so it fires on every later attack. Disabling
        // removes it.
        if (enabled) {
            addAttackFXSpawner(spawner);
        } else {
            removeAttackFXSpawner(spawner);
        }
    }

    private void addAttackFXSpawner(BaseCustomizationElement spawner) {
        // Array.add does not reject duplicates, so enabling the same spawner twice makes it spawn
        // twice per attack.
        fxSpawner.add((AttackFXSpawner) spawner);
    }

    private void removeAttackFXSpawner(BaseCustomizationElement spawner) {
        // Identity comparison (true) removes only the first entry that is this exact instance.
        fxSpawner.removeValue((AttackFXSpawner) spawner, true);
    }

    /**
     * change the animation on the fly (on the same frame, keeping time frame)
     */
    void changeAnimationOnTheFly(Player.State newState) {
        // changeAnimation zeroes elapsedTime, so the value is saved and restored to keep
        // attack-cancel timing unchanged across the switch.
        float elapsedTime = this.elapsedTime;
        changeAnimation(newState);
        this.elapsedTime = elapsedTime;
    }

    /**
     * change the player animation (reset frame time)
     */
    public void changeAnimation(Player.State newState, int attackFrame, Runnable attackRunnable, Runnable animationFinished,
                                int accoladeLevel, boolean scoreBannerActive) {
        // Both values are stored before delegating, so they are already set when the animation
        // change runs.
        this.accoladeLevel = accoladeLevel;
        this.scoreBannerActive = scoreBannerActive;
        changeAnimation(newState, attackFrame, attackRunnable, animationFinished);
    }

    /**
     * triggers a change animation with no specific attack frame
     */
    public void changeAnimation(Player.State newState) {
        // -1 and no-op runnables mean no attack frame callback and no finished callback.
        changeAnimation(newState, -1, nullRunnable(), nullRunnable());
    }

    /**
     * changes the animation with a finished callback
     */
    public void changeAnimation(Player.State newState, Runnable animationFinished) {
        changeAnimation(newState, -1, nullRunnable(), animationFinished);
    }

    /**
     * change the animation with an attack frame
     */
    public void changeAnimation(Player.State newState, int attackFrame, Runnable attackRunnable, Runnable animationFinished) {
        // Every change restarts the timer that isLastAttackAnimation compares against.
        elapsedTime = 0;
        // A dash spawns one-shot ground dust at the tracked point, mirrored by the opposite of the
        // facing's v so it trails behind.
        if (newState == Player.State.DASHING) {
            AnimationActor dust = dustSupplier.get();
            AnimationActor dustBehind = dustSupplier.get();

            Color colorDest = ColorConstants.GROUND;
            // Dust starts at the ground color lightened by 0.4 and tints back to the plain ground
            // color.
            Color fromColor = ColorUtils.lighter(new Color().set(colorDest), 0.4f);

            dust.setColor(fromColor);
            dustBehind.setColor(fromColor);
            dustBehind.getColor().a = 0.8f;
            dust.setScale(tracked.getDir().opposite().v, 1f);
            dustBehind.setScale(tracked.getDir().opposite().v, 1f);

            Layouts.copyPosition(dust, tracked);
            Layouts.copyPosition(dustBehind, tracked);

            // Unless facing LEFT, the dust shifts left by its own width. It is also raised by 1,
            // and the second puff by 6.
            dust.moveBy((tracked.getDir() == LEFT ? 0 : -dust.getWidth()), 1f);
            dustBehind.moveBy((tracked.getDir() == LEFT ? 0 : -dust.getWidth()), 6f);

            // Tints to the ground color over 0.4s without touching alpha, while fading out over
            // 2s.
            dust.addAction(Actions.parallel(noAlphaColor(colorDest, 0.4f), Actions.fadeOut(2f)));
            dustBehind.addAction(Actions.parallel(noAlphaColor(colorDest, 0.4f), Actions.fadeOut(2f)));

            dust.startAnimation();
            dustBehind.startAnimation();

            fxConsumer.accept(dust);
        } else {
            // Any non-dash state stops the long-lived foot dust.
            this.dust.stopWithCompletion();
        }

        // An attack picks ATTACK_1, ATTACK_2 or ATTACK_3 at random (inclusive bounds). Then
        // random(0, 4) equal to 0 (1 in 5) overrides the pick with HAIR_ATTACK, so each numbered
        // attack ends up with a 4/15 chance.
        if (newState == Player.State.ATTACKING) {
            PlayerAnimationsRegionsBuilder.AnimationType[] animationTypes = new PlayerAnimationsRegionsBuilder.AnimationType[]{
                    PlayerAnimationsRegionsBuilder.AnimationType.ATTACK_1,
                    PlayerAnimationsRegionsBuilder.AnimationType.ATTACK_2,
                    PlayerAnimationsRegionsBuilder.AnimationType.ATTACK_3
            };

            PlayerAnimationsRegionsBuilder.AnimationType animationChosen =
                    animationTypes[MathUtils.random(0, animationTypes.length - 1)];

            if (MathUtils.random(0, 4) == 0) {
                animationChosen = PlayerAnimationsRegionsBuilder.AnimationType.HAIR_ATTACK;
            }

            // When the composite reaches attackFrame, the attack callback runs first and then a
            // slash is spawned. With -1, the behaviour depends on FrameReachedObserver.
            skinComposite.changeAnimation(
                    animationChosen,
                    new FrameReachedObserver(attackFrame, () -> {
                        attackRunnable.run();

                        // add slash
                        HitFXActor.FXType fxType = HitFXActor.FXType.SLASH;
                        // The slash appears 81 to 85 units ahead in the facing direction and 20 to
                        // 40 units above the tracked point. For example, facing LEFT with random
                        // 70 gives x = trackedX - 83.
                        HitFXActor fx = new HitFXActor(fxType,
                                tracked.getX() + (tracked.getDir() == LEFT ? -1 : 1) * (MathUtils.random(68, 72) + 13),
                                tracked.getY() + MathUtils.random(20, 40)
                                , tracked.getDir(), skin);
                        fx.getColor().a = MathUtils.random(0.7f, 0.9f);
                        // Alignment 1 centers the origin, so the random 0 to 360 rotation turns
                        // the slash about its middle.
                        fx.setOrigin(1);
                        fx.setRotation(MathUtils.random(0, 360));
                        fxConsumer.accept(fx);
                    })
                    , animationFinished);
            // Every registered spawner gets the chosen animation type and calls back with an
            // effect and an offset. The effect is placed at tracked + offset, uses this actor's
            // scale as read at callback time, and faces the opposite of the tracked direction.
            for (AttackFXSpawner spawner : fxSpawner) {
                spawner.spawnFX(animationChosen, (fx, offset) -> {
                    float scaleX = getScaleX();
                    float scaleY = getScaleY();

                    CustomDurationAnimationActor attackFX = FXFactory.createAttackFX(tracked.getX() + offset.x
                            , tracked.getY() + offset.y
                            , scaleX, scaleY, tracked.getDir().opposite(), fx);
                    fxConsumer.accept(attackFX);
                });
            }
        } else {
            // Outside attacks, attackFrame and attackRunnable are ignored and only the finished
            // callback is passed on.
            skinComposite.changeAnimation(newState.getRelatedAnimation(), animationFinished);
        }
    }

    /**
     * runs the whole reviving sequence, triggering each barrier along the way
     */
    void startReviving(CompletionBarrierAction hitGround,
                       CompletionBarrierAction secondHitGround,
                       CompletionBarrierAction killAll,
                       CompletionBarrierAction outOfTheGround,
                       CompletionBarrierAction completionBarrier,
                       CompletionBarrierAction secondRevive) {
        // Only completionBarrier is checked here; the other barriers go straight into the
        // sequence.
        Utility.requireNonNull(completionBarrier);

        // Cancels any death sequence still running, including the forever drift of
        // startDyingWaitingForRevive.
        clearActions();

        // Resets the visuals left by dying: soul flag, red tint, position, and the mirrored scaleX
        // set by startDyingAfterReviveTimeOut.
        drawSoulWhenDying = false;
        setColor(Color.WHITE);
        setPosition(0, 0);
        resetY();
        setScaleX(1);

        float downDuration = 0.45f;
        int amountY = 200;
        float secondRevivePercent = 0.2f;
        // Timeline from Y -3: outOfTheGround fires, then after 0.5s the player rises 200 in 0.3s
        // and hangs 0.4s. It falls 200 in 0.45s, with LANDING at 0.38s and hitGround at 0.45s,
        // then waits 0.5s. Next, secondRevive fires, the player snaps to -3 + 200 * 0.2 = 37 in
        // REVIVING, and falls 40 in 0.09s, with LANDING at 0.076s and secondHitGround at 0.072s.
        // Finally killAll runs, then completionBarrier after 0.4s.
        addAction(sequence(
                outOfTheGround,
                delay(0.5f),
                Actions.moveBy(0, amountY, 0.3f, exp10In),
                delay(0.4f),
                parallel(
                        Actions.moveBy(0, -amountY, downDuration, exp10In),
                        delay(0.38f, run(() -> changeAnimation(LANDING))),
                        delay(downDuration, hitGround)
                ),
                delay(0.5f),
                parallel(
                        secondRevive,
                        moveTo(0, -3 + amountY * secondRevivePercent, 0),
                        run(() -> changeAnimation(REVIVING))
                ),
                parallel(
                        Actions.moveBy(0, -amountY * secondRevivePercent, downDuration * secondRevivePercent, exp10In),
                        delay(0.38f * secondRevivePercent, run(() -> changeAnimation(LANDING))),
                        delay(downDuration * secondRevivePercent * 0.8f, secondHitGround)
                ),
                killAll,
                delay(0.4f),
                completionBarrier
        ));
    }

    /**
     * batch launching on stage animation (shadow location to start, and end location to complete animation)
     */
    public void startLandingOnStage(CompletionBarrierAction onGroundCallBack, CompletionBarrierAction endCallBack) {
        // The shadow grows from scale 0 to 1, centered, over 0.16s. Meanwhile the actor drops 300
        // in 0.2s and switches to LANDING at 0.16s. onGroundCallBack follows, then endCallBack
        // 0.7s later. The drop is relative, so the actor must already have been raised 300 by
        // inTheAirWaitingGameLaunch.
        clearActions();

        shadow.setVisible(true);

        shadow.setOrigin(1);
        shadow.setScale(0);

        float duration = 0.2f;
        float toGroundDuration = duration * 0.8f;
        shadow.addAction(
                scaleTo(1, 1, toGroundDuration)
        );

        addAction(sequence(
                parallel(
                        Actions.moveBy(0, -300, duration, exp5In),
                        delay(toGroundDuration, run(() -> changeAnimation(LANDING)))
                ),
                onGroundCallBack,
                delay(0.7f),
                endCallBack
        ));
    }

    /**
     * teleport the player in the sky
     */
    public void inTheAirWaitingGameLaunch() {
        // The move is relative, so each call must be balanced by onTheGround or by the 300 drop in
        // startLandingOnStage, or the rest height drifts.
        moveBy(0, 300);
        shadow.setVisible(false);
    }

    /**
     * teleport the player on the ground
     */
    public void onTheGround() {
        // Undoes exactly one inTheAirWaitingGameLaunch call and shows the shadow again.
        moveBy(0, -300);
        shadow.setVisible(true);
    }

    /**
     * starts the death sequence
     */
    void startDyingComplete(Direction playerDirection, CompletionBarrierAction hit,
                            CompletionBarrierAction hitGround,
                            CompletionBarrierAction dyingObserver,
                            CompletionBarrierAction deadAnimation,
                            CompletionBarrierAction completionBarrier) {
        // Only completionBarrier is null-checked. Example facing LEFT: orientation -1 and amountX
        // -10.
        Utility.requireNonNull(completionBarrier);

        clearActions();
        float orientation = playerDirection.equals(Direction.LEFT) ? -1 : 1;
        float amountX = computeDeathXAmount(orientation);
        float amountY = 20;


        // Three tracks run together: a 0.45s red/white flash, hit at 0.01s, and the main sequence.
        addAction(parallel(
                createColoredSequence(),
                delay(0.01f, hit),
                sequence(
                        run(() -> {
                            // The dying observer is hit directly instead of being run as an
                            // action, so it fires on the first frame of the sequence.
                            dyingObserver.hit();
                            changeAnimation(DYING);
                            drawSoulWhenDying = true;
                        }),
                        parallel(
                                sequence(
                                        Actions.moveBy(amountX * 1.1f, amountY, 0.25f, circleOut),
                                        parallel(
                                                delay(0.05f, run(() -> {
                                                    drawSoulWhenDying = false;
                                                    changeAnimation(LYING_ON_GROUND);
                                                    setRotation(0);
                                                })),
                                                dieAction(amountX * 0.60f)
                                        )
                                )
                                , delay(0.35f, hitGround)),
                        delay(0.05f, parallel(deadAnimation, run(() -> {
                            setY(TOMBSTONE_OFFSET_Y);
                            changeAnimation(DEAD);
                        }))),
                        delay(0.15f, completionBarrier)
                )
        ));
    }

    /**
     * Over 0.3s, slides horizontally by amount in a straight line and bounces Y to
     * TOMBSTONE_OFFSET_Y - 2 = -7.
     */
    private Action dieAction(float amount) {
        return parallel(
                Actions.moveBy(amount, 0, 0.3f, linear),
                moveToYAction(TOMBSTONE_OFFSET_Y - 2, 0.3f, bounceOut)
        );
    }

    /**
     * Triggers the dying sequence up to the reviving
     */
    void startDyingWaitingForRevive(Direction
                                            playerDirection, CompletionBarrierAction hitObserver, CompletionBarrierAction
                                            waitingReviveObserver) {
        // Only waitingReviveObserver is null-checked.
        Utility.requireNonNull(waitingReviveObserver);

        clearActions();
        float orientation = playerDirection.equals(Direction.LEFT) ? -1 : 1;
        float amountX = computeDeathXAmount(orientation);
        float amountY = 20;

        float time = 0.10f;

        int offset = 4;
        // The forever drift traces a 4-unit square, moving 0.4s per side, so this sequence never
        // finishes on its own. It keeps running until another start method calls clearActions.
        // Meanwhile a 0.225s flash runs, the hit observer fires at 0.01s, the player is knocked 11
        // units sideways and 20 up in 0.1s with the soul shown, and waitingReviveObserver runs at
        // once.
        addAction(sequence(
                parallel(
                        forever(sequence(
                                Actions.moveBy(0, -offset, 0.4f),
                                Actions.moveBy(-offset, 0, 0.4f),
                                Actions.moveBy(0, offset, 0.4f),
                                Actions.moveBy(offset, 0, 0.4f)
                        )),
                        createColoredSequenceFast()
                        , delay(0.01f, hitObserver)
                        , sequence(
                                run(() -> {
                                    changeAnimation(DYING);
                                    drawSoulWhenDying = true;
                                })
                                , Actions.moveBy(amountX * 1.1f, amountY, time, circleOut)
                                , run(() -> drawSoulWhenDying = false)
                        )
                        , delay(0, waitingReviveObserver))
        ));
    }

    /**
     * trigger the complete death after revive timeout
     */
    void startDyingAfterReviveTimeOut(Direction playerDirection, CompletionBarrierAction dyingCompletionBarrier, CompletionBarrierAction hitGround, CompletionBarrierAction deadAnimation, CompletionBarrierAction completionBarrier) {
        // Only completionBarrier is null-checked.
        Utility.requireNonNull(completionBarrier);

        clearActions();
        float orientation = playerDirection.equals(Direction.LEFT) ? -1 : 1;
        float amountX = computeDeathXAmount(orientation);
        float amountY = getY() - SPRITES_OFFSET;

        // The dying barrier is hit at once. After 0.05s the player lies down while dieAction
        // slides 6 units toward the facing side, and hitGround fires at 0.1s. The lie-down and
        // slide take 0.35s; then deadAnimation, the DEAD state and completionBarrier follow 0.05s
        // and 0.15s later.
        addAction(sequence(
                parallel(
                        sequence(
                                run(dyingCompletionBarrier::hit),
                                parallel(
                                        delay(0.05f, run(() -> {
                                            drawSoulWhenDying = false;
                                            changeAnimation(LYING_ON_GROUND);
                                            setRotation(0);
                                        })),
                                        dieAction(amountX * 0.60f)
                                ))
                        , delay(0.1f, hitGround)
                ),
                delay(0.05f, parallel(deadAnimation, run(() -> {
                    // Mirrors the body by facing: LEFT gives scaleX -1. startReviving resets it to
                    // 1.
                    setScaleX(orientation);
                    setY(TOMBSTONE_OFFSET_Y);
                    changeAnimation(DEAD);
                }))),
                delay(0.15f, completionBarrier)
        ));
    }

    /**
     * method called to start the sword extraction from back in the player's back
     */
    void gettingSwordTransition(float attackSlowDuration,
                                CompletionBarrierAction raisingSword,
                                CompletionBarrierAction swordMoveEnded,
                                CompletionBarrierAction swordInHand,
                                CompletionBarrierAction armedAndReady,
                                CompletionBarrierAction clean) {
        // Only raisingSword, swordMoveEnded and armedAndReady are null-checked.
        Utility.requireNonNull(raisingSword);
        Utility.requireNonNull(swordMoveEnded);
        Utility.requireNonNull(armedAndReady);

        clearActions();

        // After attackSlowDuration, raisingSword runs, then the action returned by
        // swordMoveEnded.lock(). swordInHand fires at 0.3s and armedAndReady at 0.4s. After 0.15s
        // more, clean runs.
        addAction(Actions.sequence(
                Actions.delay(attackSlowDuration),
                raisingSword,
                swordMoveEnded.lock(),
                parallel(
                        delay(0.3f, swordInHand),
                        delay(0.4f, armedAndReady)
                ),
                Actions.delay(0.15f)
                , clean));
    }

    /**
     * Horizontal death shift of 10 units: -10 facing LEFT, +10 otherwise.
     */
    private float computeDeathXAmount(float orientation) {
        return 10 * orientation;
    }

    public void changeWeaponState(PlayerAnimationsPool.WeaponState state) {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    /**
     * Starts red instantly and alternates with white for 0.45s in total, ending white so the tint
     * is cleared.
     */
    private SequenceAction createColoredSequence() {
        return sequence(
                color(Color.RED),
                color(Color.WHITE, 0.05f),

                color(Color.RED, 0.05f),
                color(Color.WHITE, 0.05f),
                color(Color.RED, 0.05f),
                color(Color.WHITE, 0.05f),

                color(Color.RED),
                color(Color.WHITE, 0.05f),
                color(Color.RED, 0.05f),
                color(Color.WHITE, 0.05f),

                color(Color.RED, 0.025f),
                color(Color.WHITE, 0.025f));
    }

    /**
     * Shorter flash of 0.225s, also ending on white.
     */
    private SequenceAction createColoredSequenceFast() {
        return sequence(
                color(Color.RED),
                color(Color.WHITE, 0.025f),

                color(Color.RED, 0.025f),
                color(Color.WHITE, 0.025f),
                color(Color.RED, 0.025f),
                color(Color.WHITE, 0.025f),

                color(Color.RED, 0.05f),
                color(Color.WHITE, 0.05f));
    }

    /**
     * True once more than DELAY_BEFORE_CAN_CANCEL_ATTACK seconds have passed since the last
     * animation change, or since the time kept by changeAnimationOnTheFly.
     */
    boolean isLastAttackAnimation() {
        return elapsedTime > PlayerAnimationsPool.DELAY_BEFORE_CAN_CANCEL_ATTACK;
    }

    /**
     * Actions run first and may call changeAnimation, which zeroes elapsedTime, so that frame's
     * delta is still added afterwards. The dust follows the tracked point every frame, even while
     * stopped.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        elapsedTime += delta;
        Layouts.copyPosition(dust, tracked);
    }

    @Override
    public String toString() {
        return "PlayerViewActor(dust=" + dust + ", dustSupplier=" + dustSupplier + ", skin=" + skin + ", timersGroup=" + timersGroup + ", tracked=" + tracked + ", shadow=" + shadow + ", fxConsumer=" + fxConsumer + ", skinComposite=" + skinComposite + ", fxSpawner=" + fxSpawner + ", elapsedTime=" + elapsedTime + ", drawSoulWhenDying=" + drawSoulWhenDying + ", accoladeLevel=" + accoladeLevel + ", scoreBannerActive=" + scoreBannerActive + ")";
    }

    /**
     * Supplies the point and facing that effects are placed against. The default Tracked from the
     * constructor reports Y relative to SPRITES_OFFSET.
     */
    public interface Tracked {
        float getX();

        float getY();

        Direction getDir();
    }

    /**
     * Later dust and FX placement use the new source; effects already spawned keep their
     * positions.
     */
    public void setTracked(Tracked tracked) {
        this.tracked = tracked;
    }
}
