/*
 * Builds a full-screen purchase celebration over a dark background layer. A stack overlays, bottom
 * to top, the bought item with a gold glow, rotating godray and chest particles, then a
 * "Congratulations!" ribbon above an "ITEM BOUGHT" line framed by laurels, then a pulsing prompt
 * near the bottom. A touch-down anywhere removes the overlay and then runs the supplied callback.
 * The region argument names the skin texture shown as the item.
 */
package com.galrovel.hairdash.game.main.entities.new_shop;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NinePatchActor;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import static com.galrovel.hairdash.utilities.scene2d.Layouts.centerInParent;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;
import static com.galrovel.hairdash.utilities.scene2d.UIS.BEIGE_LABEL_COLOR;
import static com.galrovel.hairdash.utilities.scene2d.UIS.GREEN_BUTTON_LABEL_COLOR;

public class CongratulationsResizable extends NonOpaqueResizable {
  public CongratulationsResizable(String region, Runnable onComplete) {
    // Touch must be enabled for the touch-down listener added below to receive events.
    setTouchable(Touchable.enabled);
    HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
    TextureRegionDrawable blackLayer = new TextureRegionDrawable(hdSkin.getRegion("Hd/UI/Common/common_background"));
    Actor header = createHeader();
    Actor subHeader = createSubHeader(hdSkin);
    Actor tapToContinue = createTapToContinue();
    Actor itemSection = createItemSection(region, hdSkin);
    VerticalGroup top = Layouts.verticalGroup(50, header, subHeader);
    Table content = new Table();
    // Stack children are drawn in the order added, so each later layer sits on top of the earlier
    // ones.
    Stack layout = new Stack();
    layout.add(content);
    layout.add(container(itemSection));
    // The header group is pinned to the top with 50 units of padding, and the prompt is pinned to
    // the bottom with 150.
    layout.add(container(top).top().padTop(50));
    layout.add(container(tapToContinue).bottom().padBottom(150));

    Table root = new Table(hdSkin);
    // Filling the parent makes the dark background cover the whole overlay.
    root.setFillParent(true);
    root.background(blackLayer);
    root.add(layout).grow();
    addActor(root);

    //
    //  A tap anywhere closes this screen and runs the completion callback.
    //
    Layouts.addTouchdownListener(this,  () -> {
      remove();
      onComplete.run(); } );
  }

  private static Actor createTapToContinue() {
    CustomLabel text = UIS.semiBoldText70("TAP TO CONTINUE", BEIGE_LABEL_COLOR);
    // Each cycle sets alpha to 0.8 at once, holds for 0.5 seconds, then fades to zero over 1
    // second with an accelerating curve, so the pulse repeats every 1.5 seconds.
    text.addAction(
        Actions.forever(
            Actions.sequence(
                Actions.alpha(0.8f),
                Actions.delay(0.5f),
                Actions.fadeOut(1f, Interpolation.pow2In)
            )
        )
    );
    return text;
  }

  private static Actor createItemSection(String region, HDSkin hdSkin) {
    TextureActor item = Layouts.actor(hdSkin, region);
    // The glow is gold at 30 percent alpha and scaled to twice its size so it spreads beyond the
    // item.
    Actor glow = Layouts.scaleSize(Layouts
        .actor(hdSkin, "Hd/UI/Chest/white_glow")
        .color(Color.GOLD)
        .alphaChannel(0.3f), 2f
    );
    TextureActor godray = Layouts
        .actor(hdSkin, "Hd/UI/Chest/godray")
        .color(ColorConstants.FONT_YELLOW_1);
    // A centered origin makes the godray spin in place. At 180 degrees per 20 seconds, it takes 40
    // seconds per full turn.
    godray.setOrigin(Align.center);
    godray.addAction(
        Actions.forever(Actions.rotateBy(180f, 20f))
    );
    Group godrayGroup = new Group();
    godrayGroup.addActor(glow);
    godrayGroup.addActor(godray);
    // Centering happens after both actors are in the group so they share the group's center.
    centerInParent(glow, godrayGroup);
    centerInParent(godray, godrayGroup);
    ParticleActor chestParticles = ParticleManager.getInstance().createOldParticleV2("data/Particles/chest_particles.p");
    godrayGroup.addActor(chestParticles);
    Stack stack = new Stack();
    stack.add(container(godrayGroup));
    // Added last, the item is drawn above the glow, godray and particles.
    stack.add(container(item));
    return stack;
  }

  private static Actor createHeader() {
    NinePatchActor ribbon = UIS.createGreenRibbon();
    CustomLabel text = UIS.boldText70("Congratulations!", GREEN_BUTTON_LABEL_COLOR);
    Stack stack = new Stack();
    stack.add(ribbon);
    // The padding keeps the text inside the ribbon's ends and raises it 50 units off the ribbon's
    // bottom edge.
    stack.add(container(text).padBottom(50).padLeft(120).padRight(120));
    return stack;
  }

  private static Actor createSubHeader(HDSkin hdSkin) {
    CustomLabel label = UIS.boldText70("ITEM BOUGHT", UIS.BEIGE_LABEL_COLOR);
    TextureActor leftLaurel = Layouts.actor(hdSkin, "Hd/UI/GameOver/ribbon_deco_laurel_l");
    TextureActor rightLaurel = Layouts.actor(hdSkin, "Hd/UI/GameOver/ribbon_deco_laurel_r");
    HorizontalGroup hGroup = new HorizontalGroup().space(60);
    hGroup.addActor(leftLaurel);
    hGroup.addActor(label);
    hGroup.addActor(rightLaurel);
    return hGroup;
  }

}
