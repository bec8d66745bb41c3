/*
 * Builds a king octopus background animation that charges sideways across a parallax layer behind
 * the middle bridge, and supplies the scripts that drive it. createKingOctopusMid groups a
 * four-frame animated octopus with a dust particle actor inside a parallax layer. Its start hands
 * a MidOctopusParameter bundle to the chosen script. Each script drops the octopus, queues rise,
 * charge, fade and sink actions on it, and places the layer relative to the tracked actor's x.
 */
package com.galrovel.hairdash.game.main.background.king_octopus;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.background.BackgroundAnimation;
import com.galrovel.hairdash.game.main.background.BackgroundAnimationSequencer;
import com.galrovel.hairdash.game.main.background.BackgroundLayer;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor.Tracked;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.AnimationActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.UniqueParallaxLayerActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;

import javax.annotation.Nonnull;

public class MidOctopusAnimations {

  private static final float DISTANCE = 4000;
  /**
   * Seconds for one charge move: 0.43 × 10 = 4.3.
   */
  private static final float CHARGE_DURATION = .4300f * 10;

  /**
   * Bundles what a script needs; the constructor is package-private, and start builds a fresh one
   * on each call.
   */
  public static class MidOctopusParameter {

    @Nonnull
    final Tracked tracked;
    @Nonnull
    final Actor octopus;
    @Nonnull
    final BackgroundAnimation animation;
    @Nonnull
    final UniqueParallaxLayerActor layer;
    @Nonnull
    final ParticleActor dust;

    @Nonnull
    final BackgroundAnimationSequencer sequencer;

    MidOctopusParameter(Tracked tracked, Actor octopus, BackgroundAnimation animation, UniqueParallaxLayerActor layer, ParticleActor dust, BackgroundAnimationSequencer sequencer) {
      this.tracked = tracked;
      this.octopus = octopus;
      this.animation = animation;
      this.layer = layer;
      this.dust = dust;
      this.sequencer = sequencer;
    }
  }

  /**
   * 1.1 × height, so an octopus 200 tall drops 220, more than its own height.
   */
  private static float yOffset(Actor actor) {
    return actor.getHeight() * 1.1f;
  }

  @Nonnull
  public static Consumer<MidOctopusParameter> chargeLeftRight() {
    // The second parallel block starts only after every branch of the first ends, including the
    // 4.3 s leftward move.
    return e -> {
      final Actor octopus = e.octopus;
      final BackgroundAnimationSequencer sequencer = e.sequencer;
      final BackgroundAnimation animation = e.animation;
      final UniqueParallaxLayerActor layer = e.layer;
      final Tracked tracked = e.tracked;
      final ParticleActor dust = e.dust;

      final float yOffset = moveDown(octopus);

      final SequenceAction sequenceAction = Actions.sequence();

      // First leg: after 2.58 s the dust stops, the octopus fades over 0.86 s and sinks fast, with
      // no cleanup so the second leg can reuse it.
      sequenceAction.addAction(Actions.parallel(CloseOctopusAnimations.moveUp(yOffset), toLeftAction(), Actions.sequence(
          Actions.delay(2.5800002f),
          Actions.parallel(
              Actions.run(dust::stopWithCompletion),
              Actions.fadeOut(0.8600001f),
              CloseOctopusAnimations.moveDownFast(yOffset)))));
      sequenceAction.addAction(Actions.parallel(
          Actions.run(() -> {
            dust.startEmitting();
            octopus.getColor().a = 1;
          }),
          CloseOctopusAnimations.moveUp(yOffset),
          toRightAction(),
          Actions.sequence(
              Actions.delay(2.5800002f),
              Actions.parallel(
                  Actions.run(dust::stopWithCompletion),
                  Actions.fadeOut(1.2900001f),
                  CloseOctopusAnimations.moveDownAndClean(sequencer, animation, yOffset)))));
      octopus.addAction(sequenceAction);
      // Starts the layer DISTANCE/2 right of the tracked x, e.g. 100 gives 2100, so the leftward
      // leg comes first.
      layer.setParralaxedX(tracked.getX() + DISTANCE / 2);
    };
  }

  @Nonnull
  public static Consumer<MidOctopusParameter> chargeLeft() {
    return charge(toLeftAction(), false);
  }

  @Nonnull
  public static Consumer<MidOctopusParameter> chargeRight() {
    return charge(toRightAction(), true);
  }

  @Nonnull
  private static Action toLeftAction() {
    // scaleTo with no duration applies at once, so the facing is set before the 4.3 s move begins.
    return Actions.sequence(Actions.scaleTo(computeRandomInvertCharge() * 1,1), Actions.moveBy(-DISTANCE, 0, CHARGE_DURATION));
  }

  /**
   * Always returns 1, so a left charge keeps scale 1 and a right charge mirrors to -1.
   */
  private static int computeRandomInvertCharge() {
    return 1; //current sprites face left
  }

  @Nonnull
  private static Action toRightAction() {
    return Actions.sequence(Actions.scaleTo(computeRandomInvertCharge() * -1, 1), Actions.moveBy(DISTANCE, 0, CHARGE_DURATION));
  }


  /**
   * Single-leg script: after 2.58 s the dust stops, the octopus fades over 1.29 s and sinks with
   * cleanup through the sequencer.
   */
  @Nonnull
  private static Consumer<MidOctopusParameter> charge(Action action, boolean left) {
    return e -> {
      final Actor octopus = e.octopus;
      final BackgroundAnimationSequencer sequencer = e.sequencer;
      final BackgroundAnimation animation = e.animation;
      final UniqueParallaxLayerActor layer = e.layer;
      final Tracked tracked = e.tracked;
      final ParticleActor dust = e.dust;

      final float yOffset = moveDown(octopus);

      final SequenceAction sequenceAction = Actions.sequence();

      sequenceAction.addAction(Actions.parallel(CloseOctopusAnimations.moveUp(yOffset), action, Actions.sequence(
          Actions.delay(2.5800002f),
          Actions.parallel(
              Actions.run(dust::stopWithCompletion),
              Actions.fadeOut(1.2900001f),
              CloseOctopusAnimations.moveDownAndClean(sequencer, animation, yOffset)))));
      octopus.addAction(sequenceAction);
      // With the flag true the layer starts DISTANCE/2 left of the tracked x, less the octopus
      // width: x 100 and width 300 give 100 - 300 - 2000 = -2200. chargeRight passes true and
      // chargeLeft false, so each starts on the side it moves away from.
      layer.setParralaxedX(tracked.getX() + (left ? -octopus.getWidth() : 0) + (left ? -1 : 1) * DISTANCE * 0.5f);
    };
  }

  /**
   * Moves at once rather than through an action, so the octopus is already low when the queued
   * rise runs; the returned offset keeps rise and sink equal.
   */
  private static float moveDown(Actor octopus) {
    final float yOffset = yOffset(octopus);
    octopus.moveBy(0, -yOffset);
    return yOffset;
  }

  @Nonnull
  public static BackgroundAnimation createKingOctopusMid(Skin skin, Consumer<MidOctopusParameter> animationScript, Tracked tracked, BackgroundAnimationSequencer sequencer) {
    // Four charge frames at 0.1 s each, 0.4 s across all frames.
    final Animation<TextureRegion> animation = new Animation<>(0.1f,
        skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Charge/ko_charge_1"),
        skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Charge/ko_charge_2"),
        skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Charge/ko_charge_3"),
        skin.getRegion("Backgrounds/BackgroundSunny/KingOctopus/Charge/ko_charge_4"));

    final ParticleActor dust = ParticleManager.getInstance().createOldParticleV2("data/Particles/Enemies/ko_charge_dust.p");
    final Actor octopus = new AnimationActor(animation, true, false, true, 0f) {
      @Override
      public void act(float delta) {
        // After the animation step, keeps the dust centred on the octopus and copies its alpha and
        // horizontal scale, so fades and mirror flips reach the dust too.
        super.act(delta);
        Layouts.centerX(dust, this);
        dust.getColor().a = getColor().a;
        dust.setScaleX(getScaleX());
      }
    };

    final BaseGroup group = new BaseGroup();
    group.addActor(octopus);
    group.addActor(dust);
    final UniqueParallaxLayerActor layer = new UniqueParallaxLayerActor(group, 0.6f);
    group.setY(140);
    return new BackgroundAnimation() {
      @Override
      public void addToBackground(BackgroundLayer backgroundLayer) {
        backgroundLayer.addToLayer(this, BackgroundLayer.Layer.BEHIND_MIDDLE_BRIDGE);
      }

      @Override
      public Actor getView() {
        return layer;
      }

      @Override
      public void remove() {
        // clear() drops the octopus's queued actions and listeners, so a pending charge sequence
        // stops with it.
        octopus.remove();
        octopus.clear();
        dust.remove();
      }

      @Override
      public void start() {
        // The view must already be on a stage, for example through addToBackground; otherwise this
        // throws before the dust or any movement starts.
        if (getView().getStage() == null) {
          throw new IllegalStateException("This has to be added to the stage before calling start.");
        }

        dust.startEmittingWithPossibleRestart();

        animationScript.accept(new MidOctopusParameter(tracked, octopus, this, layer, dust, sequencer));
      }
    };
  }

}
