/*
 * Drives one archer arrow as a scene2d actor. Its motion comes from actions that KnifeFactory
 * adds, and its effects follow the states pushed through setState. Entering ATTACKING_DOWN arms
 * the kill. If the player is near the target x at that moment, it also shows the aim line and sets
 * the last-chance flag, which act requires before it can hit. Each act frame scales time by the
 * flying-enemy speed, then tests the player against the hit zone and, on contact, hits, explodes
 * and notifies observers or analytics. The smoke, line, sign and flash companions are owned here
 * and removed together with the knife.
 */
package com.galrovel.hairdash.game.main.entities.free_projectiles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.audio_controllers.enemies.ArcherEnemyAudioController;
import com.galrovel.hairdash.game.main.challenges.ChallengeManager;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.enemies.FlyingProjectile;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.maths.Trigonometry;
import com.galrovel.hairdash.utilities.scene2d.BoundsUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.Set;

public class ArcherKnife extends ProjectileLauncherEnemyComponent.KnifeProjectile {
    /**
     * Half-width of the x zone around xTarget in which a falling knife can hit. It is narrower
     * than the visual zone, so with xTarget 200 a hit needs 184..216, while the warning triggers
     * over 180..220.
     */
    private static final int HIT_ZONE_WIDTH = 16;
    private static final int VISUAL_HIT_ZONE_WIDTH = 20;
    private static final int VISUAL_HIT_ZONE_HEIGHT = 20;
    /**
     * Local points on the sprite, shared with KnifeFactory: the spike tip and the handle, which is
     * also the rotation origin.
     */
    static Vector2 localSpikePosition = new Vector2(0, 7);
    static Vector2 localHandlePosition = new Vector2(15, 7);
    private final TextureRegion inGroundRegion;
    private final float xTarget;
    private final EntitiesContainer container;
    private final Player target;
    private final Skin skin;
    /**
     * Spike tip position after rotating to rotationDown around the handle, in local coordinates;
     * lineAppear adds it to the knife's x and y to anchor the aim line.
     */
    private final Vector2 localSpikeGoingDownPosition;
    private final Consumer<ProjectileLauncherEnemyComponent.KnifeProjectile> onLastChanceFeedback;
    private final Direction direction;
    private final EntitiesSpeedManager speedManager;
    private final Set<EnemyCombatVisitor> observers;
    /**
     * Rotated spike y offset, added to the knife's y to get the bottom of the vertical hit band in
     * targetIsInKnifeBounds.
     */
    private final float heightToAddToYSpikeWhenRotatedDown;
    private final float rotationDown;
    /**
     * Line and flash start as plain actors and are replaced by textured ones in lineAppear and
     * createAndAddFlashActor, so getLine can return a different instance over time.
     */
    private Actor smoke;
    private Actor line;
    private Actor sign;
    private Actor flash = new Actor();

    private ProjectileLauncherEnemyComponent.KnifeState state;
    private boolean canKill;
    private boolean consumedByPlayer;
    private boolean hasHitTheTarget;
    /**
     * Set only when the player stood in the visual zone as the descent began; act will not hit
     * without it.
     */
    private boolean lastChanceAttackTriggered;

    /**
     * Sets the rotation origin to the handle and centres the target sign 2 units above the target
     * point; the sign is not added to any group here.
     */
    ArcherKnife(float xTarget, float yTarget, float rotationDown, Consumer<ProjectileLauncherEnemyComponent.KnifeProjectile> onLastChanceFeedback, float heightToAddToYWhenRotatedDown,
                Vector2 localSpikeGoingDownPosition, Direction direction, Set<EnemyCombatVisitor> observers, EntitiesSpeedManager speedManager, EntitiesContainer container, Player target, Skin skin) {
        super(skin.getRegion("Entities/Arrow_001/weapon_BIG"));
        this.xTarget = xTarget;
        this.direction = direction;
        this.observers = observers;
        this.speedManager = speedManager;
        this.container = container;
        this.target = target;
        this.skin = skin;
        this.onLastChanceFeedback = onLastChanceFeedback;
        this.localSpikeGoingDownPosition = localSpikeGoingDownPosition;
        this.heightToAddToYSpikeWhenRotatedDown = heightToAddToYWhenRotatedDown;
        this.rotationDown = rotationDown;

        setOrigin(localHandlePosition.x, localHandlePosition.y);
        smoke = new Actor();
        line = new Actor();
        sign = new TextureActor(skin.getRegion("UI/GameUI/range_road_cross"));
        Layouts.centerOn(sign, xTarget, yTarget + 2);

        inGroundRegion = skin.getRegion("Entities/Arrow_001/weapon_BIG_in_ground");
    }

    /**
     * Detaches every companion actor first so none stays on the stage after the knife.
     */
    @Override
    public boolean remove() {
        smoke.remove();
        line.remove();
        sign.remove();
        flash.remove();

        return super.remove();
    }

    /**
     * Only ATTACKING_DOWN, ARMLESS and DYING have side effects; the other states are just
     * recorded.
     */
    @Override
    public void setState(ProjectileLauncherEnemyComponent.KnifeState state) {
        this.state = state;

        switch (state) {
            case ATTACKING_UP:
                break;
            case ATTACKING_DOWN:
                canKill = true;
                createAndAddFlashActor();
                break;
            case WAITING_IN_THE_SKY:
                break;
            // Landing fades the aim visuals. Unless the knife already hit the player, it also
            // reports the landing distance and plays the landing sound.
            case ARMLESS:
                sign.clearActions();
                line.clearActions();

                sign.addAction(Actions.fadeOut(0.7f));
                line.addAction(Actions.fadeOut(0.4f));

                if (!hasHitTheTarget) {
                    notifyArrowLandedToChallengesAndSocial();
                    AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class).arrowLanding();
                }
                break;
            // Takes the knife out of the container's free projectiles.
            case DYING:
                removeFromContainer();
                break;
            default:
                break;
        }
    }

    @Override
    public void act(float delta) {
        // While the player is not playing, only a dying knife keeps animating. Once the player is
        // dead or dying, the knife freezes and can no longer kill.
        if (!target.isPlaying() && state != ProjectileLauncherEnemyComponent.KnifeState.DYING) return;
        if (target.isDead() || target.isDying()) {
            canKill = false;
            return;
        }

        // Scaling delta before super.act changes the pace of every queued action, including the
        // flight built by KnifeFactory.
        delta *= speedManager.getFlyingEnemyScale();
        super.act(delta);

        // A hit needs all of these: the knife is descending and still armed, the player is inside
        // the x hit zone and vertical band, and the last-chance warning was shown.
        if (state != ProjectileLauncherEnemyComponent.KnifeState.ATTACKING_DOWN) return;
        if (!canKill) return;
        if (!targetIsInKnifeBounds()) return;
        if (!lastChanceAttackTriggered) return;

        hasHitTheTarget = target.hit(this, direction);

        // DYING removes the knife from the container, and explodeAction clears the flight actions,
        // so the landing steps never run.
        setState(ProjectileLauncherEnemyComponent.KnifeState.DYING);
        explodeAction();

        Stage stage = getStage();
        flash.clearActions();
        flash.setColor(Color.RED);
        // Adding both to the stage root moves them to the top of the draw order; the flash is
        // tinted red as hit feedback.
        stage.addActor(this);
        stage.addActor(flash);

        // A false result from target.hit is reported to observers as the player blocking the
        // arrow.
        if (!hasHitTheTarget) {
            for (EnemyCombatVisitor observer : observers) {
                observer.onEnemyBlocked(Quest.EnemyMessage.ARROW);
            }
        } else ServiceProvider.get(AnalyticsManager.class).onKilledByEnemy(Quest.EnemyMessage.ARROW);
    }


    /**
     * Does nothing until the current line has a parent; the replacement line joins that same
     * group.
     */
    @Override
    public void lineAppear() {
        Group parent = line.getParent();
        if (parent == null) return;
        line.remove();

        line = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {
            @Override
            public void act(float delta) {
                super.act(delta);

                // The line is red while the player is inside the hit zone. Otherwise its green and
                // blue channels rise back toward 1 at rate 10 per second; from 0 with delta 0.016
                // they reach 0.16 in one frame.
                if (ArcherKnife.this.targetIsInDestinationBounds()) {
                    setColor(1, 0, 0, getColor().a);
                } else {
                    int lerp = 10;
                    float lerpingCanalToRed = getColor().b + (1 - getColor().b) * lerp * delta;
                    setColor(1, lerpingCanalToRed, lerpingCanalToRed, getColor().a);
                }
            }
        };

        parent.addActor(line);

        float angle = rotationDown;
        float spikeX = getX() + localSpikeGoingDownPosition.x;
        float spikeY = getY() + localSpikeGoingDownPosition.y;
        // Line length along the descent angle is the horizontal gap divided by the cosine, e.g. a
        // gap of 50 at 60 degrees gives 100.
        float hypotenuse = Math.abs((xTarget - spikeX) / MathUtils.cosDeg(angle));
        line.setSize(hypotenuse, VISUAL_HIT_ZONE_HEIGHT);

        line.getColor().a = 0;
        // Flashes in, fires the last-chance callback once fully visible, holds 0.1 s, then dims to
        // 0.35.
        line.addAction(Actions.sequence(
                Actions.alpha(1, 0.08f, Interpolation.exp5In),
                Actions.run(() -> onLastChanceFeedback.accept(this)),
                Actions.delay(0.1f),
                Actions.alpha(0.35f, 0.05f)
        ));
        // The origin is at the right end, mid-height, and that end is placed on the spike, so the
        // rotation swings the line around the spike tip.
        line.setOrigin(line.getWidth(), line.getHeight() / 2);
        line.setPosition(
                spikeX - line.getWidth(),
                Layouts.getCenterOnY(line, spikeY));

        line.setRotation(angle);
    }

    /**
     * Swaps to the stuck-in-ground texture; KnifeFactory calls this on landing.
     */
    @Override
    public void inGround() {
        setRegion(inGroundRegion);
    }

    /**
     * The consumedByPlayer guard makes repeated calls award points and notify observers only once.
     */
    @Override
    public void killByPlayer(BiConsumer<Float, Float> playerGetsPointsForProjectileKilledOnX) {
        if (consumedByPlayer) return;
        consumedByPlayer = true;

        if (state != ProjectileLauncherEnemyComponent.KnifeState.DYING) setState(ProjectileLauncherEnemyComponent.KnifeState.DYING);

        notifyKillToChallengesAndSocial();
        // award points at the knife's position when killed by the player
        playerGetsPointsForProjectileKilledOnX.accept(getX(), getY());

        kill();
    }

    /**
     * Disarms and explodes without changing state or giving rewards; stagger uses it too.
     */
    public void kill() {
        canKill = false;
        explodeAction();
    }

    @Override
    public void beforeClean() {
    }

    @Override
    public void clean(Consumer<FlyingProjectile> collectProjectileGold, Runnable completed) {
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
    public void stagger() {
        kill();
    }

    /**
     * Reports the distance between the player's and knife's x positions, from Utility.dist, to
     * observers and the ChallengeManager service.
     */
    private void notifyArrowLandedToChallengesAndSocial() {
        float dist = Utility.dist(target.getX(), getX());

        for (EnemyCombatVisitor observer : observers)
            observer.onArrowLanded(dist);

        ServiceProvider.get(ChallengeManager.class).onArrowLanded(dist);
    }

    private void removeFromContainer() {
        container.removeFreeProjectile(this);
    }

    private void notifyKillToChallengesAndSocial() {
        float squaredDist = computeSQUAREDDistance(target.getX(), target.getY());
        for (EnemyCombatVisitor observer : observers)
            observer.onEnemyKilled(Quest.EnemyMessage.ARROW, squaredDist);
    }

    /**
     * Takes the far end of the sprite (width from x, at half height), rotates it with the knife
     * around its origin, and returns the squared distance to the given point. The x gap is
     * multiplied by direction.v before squaring.
     */
    private float computeSQUAREDDistance(float xDest, float yDest) {
        // consider the other end of the spike. It makes more sense to talk about distance in that case
        Vector2 p = new Vector2(getX() + getWidth(), getY() + getHeight() / 2);
        Trigonometry.rotatePoint(p, getRotation(), getOriginX() + getX(), getOriginY() + getY());

        float xLength = Math.abs(xDest - p.x) * direction.v;
        float yLength = p.y - yDest;
        return xLength * xLength + yLength * yLength;
    }

    /**
     * Cancels all current actions, including the flight. It then flings the knife 20 units to the
     * side away from the player and 50 up while spinning two turns, and removes it at 0.3 s,
     * before the spin ends.
     */
    private void explodeAction() {
        clearActions();

        int dirX = target.getX() < getX() ? 1 : -1;
        dirX *= 20;

        // Raising alpha to at least 0.6 keeps the fade-out visible even if the knife was already
        // fading.
        getColor().a = Math.max(getColor().a, 0.6f);
        addAction(
                Actions.parallel(
                        Actions.fadeOut(0.25f),
                        Actions.moveBy(dirX, 50, 0.3f),
                        Actions.rotateBy(720, 0.4f),
                        Actions.delay(0.3f, Actions.removeActor())
                )
        );
    }

    /**
     * Returns early when the knife has no parent, so then neither the warning nor the last-chance
     * flag is set.
     */
    private void createAndAddFlashActor() {
        Group parent = getParent();
        if (parent == null) return;

        if (targetIsInVisualDestinationBounds()) {
            lineAppear();

            lastChanceAttackTriggered = true;
            AudioControllers.getINSTANCE().get(ArcherEnemyAudioController.class).firstAttackFeedback();
        }

        // The flash follows the knife's position and rotation each frame, removes itself once the
        // knife is detached, and copies the knife's alpha while it is dying.
        flash.remove();
        flash = new TextureActor(skin.getRegion("Entities/Arrow_001/weapon_BIG_flash")) {
            @Override
            public void act(float delta) {
                if (!ArcherKnife.this.hasParent()) {
                    remove();
                    return;
                }

                Layouts.copyPosition(this, ArcherKnife.this);
                setRotation(ArcherKnife.this.getRotation());

                if (ArcherKnife.this.state == ProjectileLauncherEnemyComponent.KnifeState.DYING) {
                    getColor().a = ArcherKnife.this.getColor().a;
                }

                super.act(delta);
            }
        };

        parent.addActor(flash);
        flash.setScale(getScaleX(), getScaleY());
        flash.setOrigin(getOriginX(), getOriginY());

        flash.getColor().a = 0;
        // Blinks once. If the player is still in the visual zone at the end, the sign turns orange
        // and a second blink follows; otherwise the flash is removed.
        flash.addAction(Actions.sequence(
                Actions.fadeIn(0.02f),
                Actions.fadeOut(0.04f, Interpolation.exp10Out),
                Actions.run(() -> {
                    if (!targetIsInVisualDestinationBounds()) {
                        flash.remove();
                        return;
                    }

                    sign.setColor(Color.ORANGE);
                    flash.addAction(Actions.sequence(
                            Actions.fadeIn(0.02f),
                            Actions.delay(0.1f),
                            Actions.fadeOut(0.04f)
                    ));
                })
        ));
    }

    /**
     * Combines the x hit zone with a 20-unit band starting at the rotated spike height above the
     * knife's y.
     */
    private boolean targetIsInKnifeBounds() {
        float y = getY() + heightToAddToYSpikeWhenRotatedDown;
        return targetIsInDestinationBounds() && BoundsUtils.isYInside(target, y, y + VISUAL_HIT_ZONE_HEIGHT);
    }

    private boolean targetIsInDestinationBounds() {
        return BoundsUtils.isXInside(target, xTarget - HIT_ZONE_WIDTH, xTarget + HIT_ZONE_WIDTH);
    }

    private boolean targetIsInVisualDestinationBounds() {
        return BoundsUtils.isXInside(target, xTarget - VISUAL_HIT_ZONE_WIDTH, xTarget + VISUAL_HIT_ZONE_WIDTH);
    }

    public boolean isLastChanceAttackTriggered() {
        return lastChanceAttackTriggered;
    }

    @Override
    public Actor getSmoke() {
        return smoke;
    }

    @Override
    public Actor getLine() {
        return line;
    }

    @Override
    public Actor getSign() {
        return sign;
    }
}
