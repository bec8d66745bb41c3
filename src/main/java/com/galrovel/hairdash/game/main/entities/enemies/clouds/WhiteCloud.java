/*
 * Drives a roaming cloud enemy that swaps between drifting in place and gliding to a random spot,
 * and drops coins at a fixed interval. The constructor starts the roaming state. Each frame, `act`
 * first runs the 0.5 s coin timer and then the current state function. A state switch returns
 * true, so the new state is applied in the same frame. Roaming picks the next target x and counts
 * down a random time, then moving eases toward that x and hands back to roaming.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.entities.enemies.FlyingProjectile;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.BoundsUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.Utility.dist;
import static com.galrovel.hairdash.utilities.Utility.nullFunction;
import static com.galrovel.hairdash.utilities.Utility.nullRunnable;
import static com.galrovel.hairdash.utilities.Utility.requireNonNull;

public class WhiteCloud extends BaseGroup implements FlyingProjectile {
    public static final int Y = 234;
    private static final float COINS_INTERVAL = 0.5f;
    private static final Function<Float, Boolean> NULL_STATE = nullFunction(false);
    private static final int HIT_BOX_WIDTH_HALF = 10;
    private final WhiteCloudView view;
    private final EntitiesSpeedManager speedManager;
    private float trackedPointX;
    /**
     * `acc` starts at 0, so the first roaming state's countdown ends on the very first frame and
     * the cloud heads straight for its first target.
     */
    private float acc = 0, coinsAcc = COINS_INTERVAL;
    private Function<Float, Boolean> state = NULL_STATE;
    private Action roamingAction;


    public WhiteCloud(float spawnX, Consumer<Actor> addFX, Consumer<Actor> addShadow, EntitiesSpeedManager speedManager, Skin skin) {
        this.speedManager = speedManager;
        view = new WhiteCloudView(addFX, addShadow, speedManager, skin);
        Layouts.copySize(this, view);
        setPosition(spawnX, Y);
        setOrigin(Align.center);
        addActor(view);
        switchState(createRoamingState());
    }

    @Override
    public void act(float delta) {
        super.act(delta * speedManager.getFlyingEnemyScale());

        coinsAcc -= delta;
        if (coinsAcc < 0) {
            // Every 0.5 s of raw delta a firing animation plays at the current hit point with a
            // no-op callback, whatever the state.
            view.onFiringState(getHitPointX(), nullRunnable());
            coinsAcc = COINS_INTERVAL;
        }

        //noinspection StatementWithEmptyBody
        while (state.apply(delta)) ;
    }

    private Function<Float, Boolean> createMovingState() {
        // Stops the drift so it does not fight the eased movement.
        removeAction(roamingAction);
        view.onMovingState();
        return delta -> {
            float lerp = 2.5f;
            // Moves a fixed fraction of the remaining gap per frame, e.g. 2.5 × 0.016 = 4 %, so it
            // slows as it nears the target.
            lerpTowardTrackedPointX(lerp * delta);
            float dist = distanceToTrackedPoint();
            // Within 5 px the cloud rests for 1.5–4 s, and the new roaming state is applied in
            // this same frame.
            if (dist <= 5) {
                acc = regenerateRoamingAccumulator();
                return switchState(createRoamingState());
            }
            return false;
        };
    }

    private Function<Float, Boolean> createRoamingState() {
        view.onRoamingState();
        int distance = MathUtils.random(30, 100);
        float flyingTime1 = 1f;
        float flyingTime2 = 1.5f;
        // Shifts left by half the distance, then swings right and left forever, e.g. distance 60
        // gives an oscillation between x − 30 and x + 30.
        roamingAction = sequence(Actions.moveBy(-distance / 2f, 0, flyingTime1, Interpolation.pow2), forever(sequence(Actions.moveBy(distance, 0, flyingTime2, Interpolation.pow2), Actions.moveBy(-distance, 0, flyingTime2, Interpolation.pow2))));
        addAction(roamingAction);
        int newPoint = MathUtils.random(-300, 300);
        // The next target is picked now, up to 300 px either side of the current x, and the
        // following moving state uses it.
        trackedPointX = getX() + newPoint;
        return delta -> {
            acc -= delta;
            if (acc <= 0) {
                return switchState(createMovingState());
            }
            return false;
        };
    }

    private float getHitPointX() {
        return getX() + getOriginX();
    }

    private Function<Float, Boolean> createCleanedState() {
        return NULL_STATE;
    }

    /**
     * True when targetX falls within 10 px either side of the hit point.
     */
    static boolean isxInside(float hitPointX, float targetX) {
        return BoundsUtils.isXInside(targetX,
                hitPointX - HIT_BOX_WIDTH_HALF,
                hitPointX + HIT_BOX_WIDTH_HALF);
    }

    private boolean switchState(Function<Float, Boolean> state) {
        this.state = requireNonNull(state);
        return true;
    }

    private float regenerateRoamingAccumulator() {
        return MathUtils.random(1.5f, 4f);
    }

    private void lerpTowardTrackedPointX(float lerp) {
        // The destination comes from `Layouts.getCenterOnX` with this actor and the target x.
        float xDest = Layouts.getCenterOnX(this, trackedPointX);
        setX(MathUtils.lerp(getX(), xDest, lerp));
    }

    private float distanceToTrackedPoint() {
        return dist(getHitPointX(), trackedPointX);
    }

    @Override
    public void beforeClean() {
        // Only the state loop stops here; the coin timer in `act` keeps running.
        switchState(createCleanedState());
    }

    @Override
    public void clean(Consumer<FlyingProjectile> collectProjectileGold, Runnable completed) {
        // After 0.5 s the cloud's gold is collected, and after 1 s the view's clean animation runs
        // with `completed` wrapped together with removing this actor.
        addAction(parallel(delay(0.5f, run(() -> collectProjectileGold.accept(this))), delay(1f, run(() -> view.clean(Utility.wrap(completed, this::remove))))));
    }

    @Override
    public int getGoldValue() {
        return 5;
    }

    @Override
    public Actor asActor() {
        return this;
    }

    @Override
    public void stagger() {}
}
