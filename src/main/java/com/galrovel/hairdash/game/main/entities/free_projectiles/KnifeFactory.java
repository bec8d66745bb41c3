/*
 * Builds an archer knife and schedules its whole flight as one scene2d action sequence. The knife
 * rises to a point halfway across and 100 above the destination, spins once into the descent
 * angle, pauses, then falls so the spike tip reaches the target. The state changes set along the
 * way trigger the knife's own effects in ArcherKnife.setState. The descent angle and the fall
 * destination are computed up front from the knife's shared spike and handle points, using one
 * static scratch vector.
 */
package com.galrovel.hairdash.game.main.entities.free_projectiles;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.EntitiesContainer;
import com.galrovel.hairdash.game.main.entities.ProjectileLauncherEnemyComponent;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyCombatVisitor;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.maths.Trigonometry;

import java.util.Set;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class KnifeFactory {

    public static final int Y_DISTANCE_FROM_GROUND = 100;
    /**
     * Shared scratch vector that is overwritten between uses, which is why the rotated spike
     * position is copied out.
     */
    private static Vector2 TMP = new Vector2();

    public static ProjectileLauncherEnemyComponent.KnifeProjectile createArcherKnife(
            float xStart,
            float yStart,
            float xDest,
            float yDest,
            Player player,
            Direction direction,
            Set<EnemyCombatVisitor> observers,
            EntitiesSpeedManager speedManager,
            Runnable onArrowLanding,
            Consumer<ProjectileLauncherEnemyComponent.KnifeProjectile> onLastChanceFeedback,
            EntitiesContainer container,
            Skin skin,
            float goingUpSpeed,
            float rotateSpeed,
            float delayBeforeFallingDownIfTargetInBounds,
            float moveDownSpeed) {
        int yDistanceFromYDest = Y_DISTANCE_FROM_GROUND;
        int spinNumber = 1;

        boolean isGoingLeft = xDest < xStart;

        // The halfway x is midway between start and destination, and the y is fixed 100 above the
        // destination; e.g. start 0 and destination (300, 50) give (150, 150).
        float xDistanceToXDest = xDest - xStart;
        float xHalfway = xStart + (xDistanceToXDest * 0.50f);
        float yHalfway = yDest + yDistanceFromYDest;

        // Facing used while rising.
        float orientationUp = isGoingLeft ? -45 : 225;

        // The descent angle aims from the handle, placed at the halfway point, toward the
        // destination, plus 180 degrees to turn the sprite around.
        float originX = ArcherKnife.localHandlePosition.x;
        float originY = ArcherKnife.localHandlePosition.y;
        float originWorldX = xHalfway + originX;
        float originWorldY = yHalfway + originY;
        // angle converted from radians to degrees
        float orientationDown = (180f + 57.295776f * Trigonometry.computeAngle((xDest - originWorldX), (yDest - originWorldY)));

        // Rotates the spike tip around the handle to get its local position when pointing down.
        // The offset back to the handle and the tip's height are taken from it before TMP is
        // reused.
        Trigonometry.rotatePoint(TMP.set(ArcherKnife.localSpikePosition), orientationDown, originX, originY);
        float destOriginXLocal = (originX - TMP.x);
        float destOriginYLocal = (originY - TMP.y);
        float heightToAddToYWhenRotatedDown = TMP.y;
        Vector2 localSpikeGoingDownPosition = TMP.cpy();

        // Subtracts the unrotated tip offset from the destination and inverse-rotates the result
        // around a point shifted by the tip-to-handle offset. The outcome is the actor position
        // passed to the falling moveTo.
        TMP.set(xDest, yDest).sub(ArcherKnife.localSpikePosition);
        Trigonometry.rotatePoint(TMP, -orientationDown, (TMP.x + destOriginXLocal), (TMP.y + destOriginYLocal));

        float xDestComputed = TMP.x;
        float yDestComputed = TMP.y;

        ArcherKnife knife = new ArcherKnife(xDest, yDest, orientationDown, onLastChanceFeedback, heightToAddToYWhenRotatedDown, localSpikeGoingDownPosition, direction, observers, speedManager, container, player, skin);
        // Starts at the launch point in the rising pose; a negative y scale mirrors the sprite
        // when going left.
        knife.setRotation(orientationUp);
        knife.setPosition(xStart, yStart);
        knife.setScale(1, isGoingLeft ? -1 : 1);

        knife.setState(ProjectileLauncherEnemyComponent.KnifeState.ATTACKING_UP);
        // goingUpSpeed and rotateSpeed are step durations in seconds. The spin target adds one
        // full turn, positive when going left. ATTACKING_DOWN is set 0.005 s before the spin ends,
        // which arms the knife and decides the last-chance warning.
        knife.addAction(
                sequence(
                        moveTo(xHalfway, yHalfway, goingUpSpeed),
                        run(() -> knife.setState(ProjectileLauncherEnemyComponent.KnifeState.WAITING_IN_THE_SKY)),

                        parallel(
                                rotateTo(orientationDown + (360 * spinNumber * (isGoingLeft ? 1 : -1)), rotateSpeed, Interpolation.circleOut),
                                delay(rotateSpeed - 0.005f, run(() -> knife.setState(ProjectileLauncherEnemyComponent.KnifeState.ATTACKING_DOWN)))
                        ),

                        delay(0.25f),

                        run(() -> {
                            // With the flag false here, the fall uses exp5In, no delay and a
                            // duration of moveDownSpeed.
                            boolean targetIsInDestinationBounds = false;
                            Interpolation.ExpIn goingDownInterpolation = (targetIsInDestinationBounds ? Interpolation.exp10In : Interpolation.exp5In);
                            float delayBeforeFallingDown = (targetIsInDestinationBounds ? delayBeforeFallingDownIfTargetInBounds : 0f);
                            float moveDownDuration = (targetIsInDestinationBounds ? (moveDownSpeed + 0.04f) : moveDownSpeed);

                            // Brought to the front of its group before falling.
                            knife.toFront();
                            knife.addAction(
                                    sequence(
                                            delay(delayBeforeFallingDown),
                                            moveTo(xDestComputed, yDestComputed, moveDownDuration, goingDownInterpolation),
                                            run(() -> {
                                                // On landing: ground texture, ARMLESS effects, then
                                                // the caller's callback. A knife that hit or was
                                                // killed never reaches this point, because
                                                // explodeAction clears these actions.
                                                knife.inGround();
                                                knife.setState(ProjectileLauncherEnemyComponent.KnifeState.ARMLESS);
                                                onArrowLanding.run();
                                            }),
                                            run(() -> {
                                                // DYING takes the knife out of the container, and it
                                                // fades out before removing itself, taking 0.4 s
                                                // instead of 0.2 s when the warning was shown.
                                                knife.setState(ProjectileLauncherEnemyComponent.KnifeState.DYING);

                                                float fadeOutDuration = knife.isLastChanceAttackTriggered() ? 0.4f : 0.2f;
                                                knife.addAction(
                                                    sequence(
                                                        fadeOut(fadeOutDuration, Interpolation.circleIn),
                                                        Actions.removeActor()
                                                    )
                                                );
                                            })
                                    )
                            );
                        })
                )
        );

        return knife;
    }

}
