/*
 * Plays a one-shot intro announcing gold enemies. The cinematic borders appear, the title slides
 * in and then pulses, and three gold enemy sprites slide in, hold and dart out. A gold reward
 * caption then fades in. Each animation chain starts with a lock() on a CompletionBarrierAction,
 * and that barrier is a step in an earlier chain, which orders the chains. Nothing starts until
 * show() hits onShowBarrier. After the caption the whole HUD fades, runs onCompletion and removes
 * itself.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.galrovel.hairdash.utilities.scene2d.ActionBuilders.slide;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.actor;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.scaleSize;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.game.main.tutorial.layers.Layers;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class CollectPhaseHUD extends NonOpaqueResizable {
  private final Layers.CinematicLayer borders;
  /**
   * Both the table chain and the title chain lock on this barrier, and only show() hits it, so the
   * animations wait for the HUD to be shown.
   */
  private final CompletionBarrierAction onShowBarrier = new CompletionBarrierAction(1);

  CollectPhaseHUD(Runnable onCompletion) {

    // Appended as the last step of the caption's chain, so the final fade-out, onCompletion and
    // removal wait for the caption to finish.
    CompletionBarrierAction everythingDone = new CompletionBarrierAction(1);
    Skin skin = ServiceProvider.get(Skin.class);
    HDSkin hdSkin = ServiceProvider.get(HDSkin.class);


    CustomLabel specialMove = UIS.boldOutlineText140("SPECIAL MOVES\nENEMIES", Color.GOLD).setLineHeight(110);
    specialMove.align(Align.center);

    CustomLabel defeatThem = UIS.boldOutlineText70("DEFEAT THEM", ColorConstants.FONT_YELLOW_1);
    CustomLabel getGold = UIS.boldOutlineText70("AND GET ", ColorConstants.FONT_YELLOW_1);

    HorizontalGroup goldGroup = Layouts.horizontalGroup(0, getGold, Layouts.actor(hdSkin, "Hd/UI/Common/icon_gold"));

    // Sprites are scaled up by 10; swift and parrot get a negative x scale so they are mirrored to
    // face the other way.
    Actor swiftActor = scaleSize(actor(skin, "Entities/Enemies/Swift_gold/run_2"), 10);
    swiftActor.setScale(-1, 1);
    Actor tankActor = scaleSize(actor(skin, "Entities/Enemies/Tank_gold/run_6"), 10);
    Actor parrotActor = scaleSize(actor(skin, "Entities/Enemies/Parrot_thrower_gold/attack_43"), 10);
    parrotActor.setScale(-1, 1);

    borders = new Layers.CinematicLayer(skin);

    VerticalGroup defeatGroup = new VerticalGroup();
    defeatGroup.addActor(defeatThem);
    defeatGroup.addActor(goldGroup);

    Stack stack = new Stack();
    stack.add(container(specialMove).top());
    stack.add(container(defeatGroup).bottom().padBottom(100));
    // Negative right padding pushes the tank partly past the right edge of its stack cell.
    stack.add(container(tankActor).right().padRight(-400));
    stack.add(container(swiftActor).left().padLeft(450));
    stack.add(container(parrotActor).left().bottom().padBottom(170).padLeft(600));

    Table table = new Table();
    table.setFillParent(true);
    table.add(stack).grow();

    addActor(borders);
    addActor(table);

    // Fades out and removes the HUD once every animation has finished
    addAction(sequence(everythingDone.lock(), Actions.fadeOut(0.1f), Actions.run(onCompletion), Actions.removeActor()));

    // Every animated part starts fully transparent so nothing shows before its chain runs; the
    // caption is brought back by its fadeIn.
    specialMove.getColor().a = 0;
    defeatGroup.getColor().a = 0;

    parrotActor.getColor().a = 0;
    tankActor.getColor().a = 0;
    swiftActor.getColor().a = 0;

    CompletionBarrierAction specialBarrier = new CompletionBarrierAction(1);
    CompletionBarrierAction enemiesBarrier = new CompletionBarrierAction(1);
    // Borders are shown from the table's chain, so they appear at the same moment the title chain
    // is released.
    table.addAction(sequence(onShowBarrier.lock(), Actions.run(borders::show)));

    // Once shown, the title waits 0.2s, slides, then hits specialBarrier to release the enemies.
    // After that it pulses forever: alpha eases to 0.5 over 0.4s, snaps back to 1, then waits
    // 0.2s, a 0.6s loop. The endless loop blocks nothing because the barrier is hit before it.
    specialMove.addAction(sequence(onShowBarrier.lock(), Actions.delay(.2f), slide(specialMove, 0, 50),
        specialBarrier,
        forever(Actions.sequence(Actions.alpha(0.5f, 0.4f, Interpolation.pow2In), alpha(1f, 0), delay(.2f)))));

    // Each enemy holds for 2 seconds after sliding in, then moves 400 px outward over 0.1s while
    // fading out.
    float delay = 2;
    parrotActor.addAction(sequence(specialBarrier.lock(), delay(.2f), slide(parrotActor, -400, 0),
        delay(delay),
        parallel(Actions.moveBy(-400, 0, .1f, Interpolation.pow2In), fadeOut(.1f))));

    tankActor.addAction(sequence(specialBarrier.lock(), delay(.2f), slide(tankActor, 400, 0),
        delay(delay),
        parallel(Actions.moveBy(400, 0, .1f, Interpolation.pow2In), fadeOut(.1f))));

    // Only the swift's chain hits enemiesBarrier, right after its slide-in, so the caption starts
    // fading in while the enemies are still holding on screen.
    swiftActor.addAction(sequence(specialBarrier.lock(), delay(.2f), slide(swiftActor, -400, 0),
        enemiesBarrier,
        delay(delay),
        parallel(Actions.moveBy(-400, 0, .1f, Interpolation.pow2In), fadeOut(.1f))));

    // The caption fades in over 0.2s and stays for 2s before hitting everythingDone, which starts
    // the 0.1s fade-out of the whole HUD.
    defeatGroup.addAction(sequence(enemiesBarrier.lock(), Actions.fadeIn(.2f), delay(2), everythingDone));

  }

  @Override
  public void resize(float width, float height) {
    // Forwarded so the cinematic borders match the new size.
    super.resize(width, height);
    borders.resize(width, height);
  }

  @Override
  public void show() {
    super.show();
    onShowBarrier.hit();
  }
}
