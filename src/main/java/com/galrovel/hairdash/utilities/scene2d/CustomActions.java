/*
 * Factories that build scene2d actions with their fields set: a colour tint, integer counting,
 * following an actor, vertical moves, barriers and actor locks. Each comes from Actions.action,
 * which hands out a reused instance from libGDX's pools, so the factories set the fields they need
 * explicitly instead of relying on defaults. Overloads fill in linear interpolation, and for
 * follow actions a default duration of 100.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.utilities.Consumer;

public class CustomActions {

    public static NoAlphaColorAction noAlphaColor(Color color){
        // With no duration the action completes on its first act. A null interpolation makes
        // TemporalAction use the raw percent.
        return noAlphaColor(color, 0f, null);
    }

    public static NoAlphaColorAction noAlphaColor(Color color, float duration){
        return noAlphaColor(color, duration, null);
    }

    public static NoAlphaColorAction noAlphaColor(Color color, float duration, Interpolation interpolation){
        NoAlphaColorAction action = Actions.action(NoAlphaColorAction.class);
        action.setEndColor(color);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    public static IntAccumulatorAction intAccumulatorAction(int value, float duration){
        return intAccumulatorAction(value, duration, Interpolation.linear);
    }

    public static IntAccumulatorAction intAccumulatorAction(int value, float duration, Interpolation interpolation){
        IntAccumulatorAction action = Actions.action(IntAccumulatorAction.class);
        // Counts from 0 to value over the duration. The current value restarts at 0 because a
        // pooled instance may still hold an old one.
        action.setValue(0);
        action.setStart(0);
        action.setEnd(value);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    public static FollowAction followAction(Actor actor, float offsetX, float offsetY, float duration){
        return followAction(actor, offsetX, offsetY, duration, Interpolation.linear);
    }

    public static FollowAction followAction(PlayerViewActor.Tracked followed,
                                            float offsetX, float offsetY, float duration){
        // Tracked objects are wrapped into an actor by Layouts.trackedActor before being followed.
        return followAction(Layouts.trackedActor(followed), offsetX, offsetY, duration, Interpolation.linear);
    }

    public static FollowAction followAction(Actor followed, float duration){
        return followAction(followed, 0, 0, duration, Interpolation.linear);
    }

    /**
     * Overloads without a duration pass 100 and isInfinite true. Overloads that take a duration
     * pass false.
     */
    public static FollowAction followAction(Actor followed){
        return followAction(followed, 0, 0, 100, true, Interpolation.linear);
    }

    public static FollowAction followAction(PlayerViewActor.Tracked followed,
                                            float offsetX,
                                            float offsetY){
        return followAction(Layouts.trackedActor(followed), offsetX, offsetY, 100, true, Interpolation.linear);
    }

    public static FollowAction followAction(PlayerViewActor.Tracked followed,
                                            float offsetX,
                                            float offsetY,
                                            float duration,
                                            Interpolation interpolation){
        return followAction(Layouts.trackedActor(followed), offsetX, offsetY, duration, false, interpolation);
    }

    public static FollowAction followAction(Actor followed, float offsetX, float offsetY){
        return followAction(followed, offsetX, offsetY, 100, true, Interpolation.linear);
    }

    public static FollowAction followAction(Actor followed,
                                            float offsetX,
                                            float offsetY,
                                            float duration,
                                            Interpolation interpolation){
        return followAction(followed, offsetX, offsetY, duration, false, interpolation);
    }

    public static FollowAction followAction(Actor followed,
                                            float offsetX,
                                            float offsetY,
                                            float duration,
                                            boolean isInfinite,
                                            Interpolation interpolation) {
        FollowAction action = Actions.action(FollowAction.class);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        action.setFollowed(followed);
        action.setOffsetX(offsetX);
        action.setOffsetY(offsetY);
        action.setInfinite(isInfinite);
        return action;
    }

    public static MoveToYAction moveToYAction(float y, float duration){
        return moveToYAction(y, duration, Interpolation.linear);
    }

    public static MoveToYAction moveToYAction(float y, float duration, Interpolation interpolation){
        MoveToYAction action = Actions.action(MoveToYAction.class);
        action.setY(y);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    /**
     * Runs the consumer once with a fresh barrier of count 1, then holds the sequence until that
     * barrier is hit once. For example, the consumer can start some work and call barrier.hit()
     * when it ends. The barrier itself is never attached to an actor, so only hit() counts it
     * down.
     */
    public static Action waitFor(Consumer<CompletionBarrierAction> runnable){
        CompletionBarrierAction barrier = barrierAction(1, CompletionBarrierAction.NULL_RUNNABLE);

        return Actions.sequence(Actions.run(() -> runnable.accept(barrier)), barrier.lock());
    }

    public static CompletionBarrierAction barrierAction(int number){
        return barrierAction(number, CompletionBarrierAction.NULL_RUNNABLE);
    }

    public static CompletionBarrierAction barrierAction(int number, Runnable callBack){
        CompletionBarrierAction action = Actions.action(CompletionBarrierAction.class);
        // A pooled barrier may still be done, with a count of zero, from earlier use, so all three
        // fields are reset.
        action.setDone(false);
        action.setNumber(number);
        action.setRunnable(callBack);
        return action;
    }

    public static Action lockAction(Actor lockActor){
        CompletionBarrierAction.LockAction action = Actions.action(CompletionBarrierAction.LockAction.class);
        // The lock finishes once lockActor has no actions. Setting the actor here, before the
        // action is added anywhere, keeps it from acting on a null actor.
        action.setLockActor(lockActor);
        return action;
    }
}
