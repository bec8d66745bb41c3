/*
 * Drives a cloud enemy that follows a living player along a fixed height and fires at the spot
 * below it, one shot after another. After `track` supplies the target, each frame `act` runs the
 * current state function, which steers the cloud toward the player's centre. The moving state asks
 * the view to start a fire warning, and the view's callbacks then switch between the firing and
 * moving states. `beforeClean` sets the no-op state, which halts steering and makes any later view
 * callback skip its switch. `clean` then pays out gold and removes the actor.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

import com.badlogic.gdx.scenes.scene2d.Actor;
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

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.galrovel.hairdash.utilities.Utility.dist;
import static com.galrovel.hairdash.utilities.Utility.nullFunction;
import static com.galrovel.hairdash.utilities.Utility.requireNonNull;

public class RapidFiringCloud extends BaseGroup implements FlyingProjectile {
    public static final int Y = 234;
    private static final float DELAY_BEFORE_ATTACK = 0.0f;
    private static final float SPEED = 40.0f;
    /**
     * Shared no-op state that returns false; it is the value before `track` is called and after
     * `beforeClean`.
     */
    private static final Function<Float, Boolean> NULL_STATE = nullFunction(false);
    private static final int HIT_BOX_WIDTH_HALF = 10;
    private final EntitiesSpeedManager speedManager;
    private final RapidFiringCloudView view;
    private float accumulator, trackedPointX;
    private boolean isAttacking;
    private Player target;
    private Function<Float, Boolean> state = NULL_STATE;


    public RapidFiringCloud(Consumer<Actor> addFX, Consumer<Actor> addShadow,EntitiesSpeedManager speedManager, Skin skin) {
        this.speedManager = speedManager;
        view = new RapidFiringCloudView(addFX, addShadow, speedManager, skin);
        Layouts.copySize(this, view);
        setPosition(0, Y);
        setOrigin(Align.center);
        addActor(view);
    }

    public void track(Player tracked) {
        target = requireNonNull(tracked);
        // Until this call the state is the no-op one, so the cloud stays still.
        switchState(createMovingState());
    }

    @Override
    public void act(float delta) {
        // Actions run on the speed-scaled delta, but the accumulator and steering below use the
        // raw delta.
        super.act(delta * speedManager.getFlyingEnemyScale());

        // Cannot track without a living player
        if (target == null || !target.isAlive()) return;
        accumulator += delta;
        //noinspection StatementWithEmptyBody
        while (state.apply(delta)) ;
    }

    private Function<Float, Boolean> createMovingState() {
        accumulator = 0;
        isAttacking = false;
        view.onMovingState();
        return delta -> {
            // With a zero delay this is true on the first frame of each moving state, and
            // `isAttacking` limits it to one warning per moving state.
            if (accumulator >= DELAY_BEFORE_ATTACK && !isAttacking) {
                view.onPrepareToFireState(this::getHitPointX, getY(), target::getX, () -> {
                    // Skipped once cleaned, so a warning that ends after `beforeClean` cannot
                    // restart the cycle.
                    if (state != NULL_STATE) switchState(createFiringState());
                });
                isAttacking = true;
            }
            trackedPointX = target.getX() + target.getWidth() / 2;
            // Beyond 290 px the step is four times larger: at SPEED 40 and delta 0.016 that is
            // 2.56 px instead of 0.64 px.
            moveTowardTrackedPointX(distanceToTrackedPoint() > 290f ? delta * 4 : delta);
            return false;
        };
    }

    private float getHitPointX() {
        return getX() + getOriginX();
    }

    private Function<Float, Boolean> createFiringState() {
        // The strike point is fixed here, so the hit test uses where the cloud was when firing
        // began, even though the cloud keeps moving.
        float hitPointX = getHitPointX();
        Runnable hitTheGround = () -> {
            if (isxInside(hitPointX, target.getX())) {
                // The player is knocked right when the strike point is at or left of the player's
                // x, otherwise left.
                target.hit(this, hitPointX <= target.getX() ? Direction.RIGHT : Direction.LEFT);
            }
        };
        Runnable animationCompleted = () -> {
            if (state != NULL_STATE) switchState(createMovingState());
        };
        view.onFiringState(hitPointX, hitTheGround, animationCompleted);
        return delta -> {
            trackedPointX = target.getX() + target.getWidth() / 2;
            moveTowardTrackedPointX(distanceToTrackedPoint() > 290f ? delta * 4 : delta);
            return false;
        };
    }

    private Function<Float, Boolean> createCleanedState() {
        return NULL_STATE;
    }

    private static boolean isxInside(float hitPointX, float targetX) {
        // True when the player's x falls within 10 px either side of the strike point.
        return BoundsUtils.isXInside(targetX,
                hitPointX - HIT_BOX_WIDTH_HALF,
                hitPointX + HIT_BOX_WIDTH_HALF);
    }

    private boolean switchState(Function<Float, Boolean> state) {
        this.state = requireNonNull(state);
        return true;
    }

    private void moveTowardTrackedPointX(float delta) {
        float xDest = trackedPointX - getWidth();
        float currentX = getX();

        // Snaps to the destination when it is closer than one step, so the cloud does not jump
        // past it and back.
        if (Math.abs(currentX - xDest) < SPEED * delta) {
            setX(xDest);
            return;
        }

        int directionModifier = xDest > currentX ? 1 : -1;
        setX(getX() + SPEED * directionModifier * delta);
    }

    @Override
    public void beforeClean() {
        switchState(createCleanedState());
    }

    @Override
    public void clean(Consumer<FlyingProjectile> collectProjectileGold, Runnable completed) {
        // Gold is collected after 0.5 s, and after 1 s the view's clean animation runs with
        // `completed` wrapped together with removing this actor.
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

    private float distanceToTrackedPoint() {
        return dist(getHitPointX(), trackedPointX);
    }
}
