/*
 * Drives a flying enemy that hovers at a fixed height, follows a player horizontally and drops
 * lightning on them, while an AngryCloudView child shows every phase. Its behavior is a state
 * machine held in one function field: tracking, recovering, staggered and the firing phases, each
 * built by a create...State method that first tells the view what to show. The movement states run
 * from act each frame. The prepare and fire phases return an idle state and move on only through
 * view animation callbacks. Nothing happens until track supplies a target.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.enemies.FlyingProjectile;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.BoundsUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

public class AngryCloud extends BaseGroup implements FlyingProjectile {

    public static final int Y = 234;

    /**
     * Idle state, used while view callbacks rather than per-frame updates move the cloud on to its
     * next phase.
     */
    static final Function<Float, Boolean> NULL_STATE = Utility.nullFunction(false);
    private static final int HIT_BOX_WIDTH_HALF = 10;
    private static final float ATTACK_DELAY = 0.15f;

    private final Runnable attackObserver;
    private final EntitiesSpeedManager speedManager;
    private float trackedPointX;
    protected final AngryCloudView view;
    private float acc = 0;
    private Player target;
    /**
     * Current behavior; it receives the speed-scaled delta, and the states built here return true
     * only when they replaced themselves through switchState.
     */
    private Function<Float, Boolean> state = NULL_STATE;
    /**
     * Cleared by every switchState, so a strike that lands while the cloud is staggered does no
     * damage until the next state change.
     */
    protected boolean staggered;

    public AngryCloud(Consumer<Actor> addFX,
                      Consumer<Actor> addShadow, Runnable attackObserver,
                      EntitiesSpeedManager speedManager, Skin skin) {
        this.attackObserver = attackObserver;
        this.speedManager = speedManager;
        view = new AngryCloudView(addFX, addShadow, speedManager, 0, skin);
        Layouts.copySize(this, view);
        setPosition(0, Y);
        setOrigin(Align.center);
        addActor(view);
    }

    public void track(Player tracked) {
        // Only the first tracked position seeds the target point; later calls keep the previous
        // one.
        if (trackedPointX == 0) trackedPointX = tracked.getX();
        switchState(createTrackingState());
        target = Utility.requireNonNull(tracked);
    }

    @Override
    public void stagger() {
        switchState(createStaggerState());
        // Set after switchState because switchState clears the flag.
        staggered = true;
    }

    @Override
    public void act(float delta) {
        // Scaling here puts both the view's actions and the state machine on the flying-enemy time
        // scale.
        delta *= speedManager.getFlyingEnemyScale();
        super.act(delta);
        update(delta);
    }

    void update(float scaledDelta) {
        // Nothing moves without a live target; otherwise states are applied until one reports no
        // transition, so a chain such as recovering into prepare-to-fire completes in one frame
        // with the same delta.
        if (target == null || !target.isAlive()) return;
        //noinspection StatementWithEmptyBody
        while (state.apply(scaledDelta)) {

        }
    }

    private Function<Float, Boolean> createTrackingState() {
        view.onTrackingState();

        return delta -> {
            // Lerp factor 4*delta closes a share of the remaining gap each frame, e.g. delta 0.016
            // moves 6.4% of the way, so the approach slows near the point.
            lerpTowardTrackedPointX(4 * delta);
            float dist = distanceToTrackedPoint();
            if (dist <= 5) {
                // Recovery time is drawn from 1.5 to 4 seconds, and recovering may fire only once
                // it drops to 1, so the cloud rests at least 0.5 seconds before attacking.
                acc = trackingAccumulator();

                return switchState(createRecoveringState());
            }
            return false;
        };
    }

    private float trackingAccumulator() {
        return MathUtils.random(1.5f, 4f);
    }

    private Function<Float, Boolean> createStaggerState() {
        // Picks a point 100 to 300 units left or right of the target, so track must have set the
        // target first; the view tilts according to which side of the cloud that point lies.
        trackedPointX = target.getX() + (MathUtils.randomBoolean() ? 1 : -1) * MathUtils.random(100, 300);
        view.onStaggerState(getX() < trackedPointX);
        return delta -> {
            lerpTowardTrackedPointX(4 * delta);

            float dist = distanceToTrackedPoint();
            if (dist <= 5) {
                return switchState(createRecoveringState());
            }
            return false;
        };
    }


    private Function<Float, Boolean> createRecoveringState() {
        view.onRecoveringState();
        return delta -> {
            // acc counts down the recovery while the tracked point follows the target every frame.
            acc -= delta;
            trackedPointX = target.getX();
            float dist = distanceToTrackedPoint();
            // Example: acc starts at 3; after 2 seconds it is 1, so a center within 10 units of
            // the target prepares to fire, and otherwise at 0 the cloud returns to fast tracking.
            if (dist <= HIT_BOX_WIDTH_HALF && acc <= 1) {// recovered and near enough - prepare for attack
                return switchState(createPrepareToFireState());
            }
            if (acc <= 0) { // recovered but target moved and you should track it
                return switchState(createTrackingState());
            }
            // still recovering: drift slowly toward the target
            lerpTowardTrackedPointX(0.5f * delta);
            return false;
        };
    }

    private float getHitPointX() {
        // The origin is set to the center in the constructor, so this is the cloud's horizontal
        // midpoint, where the lightning lands.
        return getX() + getOriginX();
    }

    Function<Float, Boolean> createPrepareToFireState() {
        toFront();
        // The target position is read lazily so the warning can react while the player moves; the
        // view switches to firing when the preparing animation ends, hence the idle return.
        view.onPrepareToFireState(getHitPointX(), getY(), () -> target.getX(), () -> switchState(createFiringState()));
        return NULL_STATE;
    }

    Runnable getAnimationCompleted() {
        return () -> {
            // A fresh recovery time for the recovering phase that follows the next tracking.
            acc = trackingAccumulator();
            switchState(createTrackingState());
        };
    }

    private Function<Float, Boolean> createFiringState() {
        // The hit point is fixed when firing starts, so a player who leaves the 20-unit-wide box
        // before the delayed strike escapes.
        float hitPointX = getHitPointX();
        Runnable hitTheGround = () -> {
            attackObserver.run();
            if (isxInside(hitPointX, target.getX()) && !staggered) {
                // Knockback points away from the strike: a target at or right of the hit point
                // goes RIGHT.
                target.hit(this, hitPointX <= target.getX() ? Direction.RIGHT : Direction.LEFT);
            }
        };
        Runnable animationCompleted = getAnimationCompleted();

        view.onFiringState(hitPointX, hitTheGround, animationCompleted, getAttackDelay());
        return NULL_STATE;
    }

    float getAttackDelay() {
        return ATTACK_DELAY;
    }

    private Function<Float, Boolean> createCleanedState() {
        view.onCreateCleanedState();
        return NULL_STATE;
    }

    static boolean isxInside(float hitPointX, float targetX) {
        return BoundsUtils.isXInside(targetX, hitPointX - HIT_BOX_WIDTH_HALF, hitPointX + HIT_BOX_WIDTH_HALF);
    }

    boolean switchState(Function<Float, Boolean> state) {
        staggered = false;
        // Returns true so a state can switch and report the transition to the update loop in one
        // expression.
        this.state = Utility.requireNonNull(state);
        return true;
    }

    private void lerpTowardTrackedPointX(float lerp) {
        float xDest = Layouts.getCenterOnX(this, trackedPointX);
        setX(MathUtils.lerp(getX(), xDest, lerp));
    }

    private float distanceToTrackedPoint() {
        return Utility.dist(getHitPointX(), trackedPointX);
    }

    @Override
    public void beforeClean() {
        switchState(createCleanedState());
    }

    @Override
    public void clean(Consumer<FlyingProjectile> collectProjectileGold, Runnable completed) {
        clean(collectProjectileGold, completed, false);
    }

    void clean(Consumer<FlyingProjectile> collectProjectileGold, Runnable completed, boolean instant) {
        // Gold is collected after 0.5 seconds and the view's exit starts after 1 second, or both
        // at once when instant; the exit then runs completed wrapped with removal of this cloud.
        addAction(Actions.parallel(
                Actions.delay(instant ? 0 : 0.5f, Actions.run(() -> collectProjectileGold.accept(this))),
                Actions.delay(instant ? 0 : 1f, Actions.run(() -> view.clean(Utility.wrap(completed, this::remove))))
        ));
    }

    @Override
    public int getGoldValue() {
        return 2;
    }

    @Override
    public Actor asActor() {
        return this;
    }
}
