/*
 * Draws a curtain overlay on top of two screens so that the old screen can be swapped for the main
 * screen. Each render shows the old screen until the curtain has finished dropping, then the new
 * screen, and draws the curtain stage over whichever is active. When the drop ends, the old screen
 * is notified, the new one is shown and rendering switches to it. The curtain then rises, and the
 * title leaves in a way chosen by the game mode. Only after that is the new screen told that the
 * main screen was requested.
 */
package com.galrovel.hairdash.game.transition;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class FromOldScreenToMainScreenTransition extends ScreenAdapter {

  private final TransitionScreens.TransitionScreen oldScreen;
  private final MainScreen newScreen;
  private final TransitionStage transitionStage;
  /**
   * False while the old screen is drawn; it turns true once, in onTransitionEnded, and never
   * switches back.
   */
  private boolean showSecondStage;

  public FromOldScreenToMainScreenTransition(TransitionScreens.TransitionScreen oldScreen, MainScreen newScreen,
                                             MainStage.GameMode gameMode, Skin skin) {
    // Defaults to starting with the curtain up, so the drop animation plays.
    this(oldScreen, newScreen, gameMode, false, skin);
  }

  public FromOldScreenToMainScreenTransition(TransitionScreens.TransitionScreen oldScreen, MainScreen newScreen,
                                             MainStage.GameMode gameMode, boolean startCurtainDown, Skin skin) {
    this.oldScreen = Utility.requireNonNull(oldScreen);
    this.newScreen = Utility.requireNonNull(newScreen);
    transitionStage = new TransitionStage(gameMode, startCurtainDown, skin);
  }

  @Override
  public void render(float delta) {
    if (showSecondStage) {
      newScreen.render(delta);
    }
    else {
      oldScreen.render(delta);
    }
    transitionStage.act(delta);
    transitionStage.draw();
  }

  @Override
  public void resize(int width, int height) {
    // The old screen only needs sizing while it is still being drawn. The new screen is always
    // resized so it is laid out correctly by the time it is shown.
    if (!showSecondStage) {
      oldScreen.resize(width, height);
    }

    newScreen.resize(width, height);
    transitionStage.resize(width, height);
  }

  private void onTransitionEnded() {
    oldScreen.onTransitionEnded();
    // Called before the flag flips, so the next render already draws a screen that has had show
    // called on it.
    newScreen.show();
    showSecondStage = true;
  }

  private void onSecondTransitionEnded() {
    newScreen.onMainScreenRequested();
  }

  @Override
  public void hide() {
    // Hiding disposes only the curtain stage; neither wrapped screen is disposed here.
    dispose();
  }

  @Override
  public void dispose() {
    transitionStage.dispose();
  }

  private class TransitionStage extends AbstractStage {


    private final Group layer;
    private final TextureActor titleActor;
    private final MainStage.GameMode gameMode;

    TransitionStage(MainStage.GameMode gameMode, boolean startCurtainDown, Skin skin) {
      this.gameMode = gameMode;
      Group backgroundActor = TransitionActors.createBackgroundActor(skin);
      titleActor = TransitionActors.createLargeTitle(skin);
      FontManager fontManager = FontManager.getInstance();

      BitmapFontWrap versionFont = fontManager.get("data/fonts/awesome_16_style1_complete.fnt");
      ScalableLabel version = new ScalableLabel(versionFont, 22);

      version.setText("alpha 1.0.0");
      layer = new Group() {
        @Override
        public void setWidth(float width) {
          super.setWidth(width);
          backgroundActor.setWidth(getWidth());
        }
      };
      float stageHeight = getHeight();
      float stageWidth = getWidth();
      layer.setSize(stageWidth, stageHeight);
      // center vertically on the home menu, otherwise place near the top
      float titleY = (this.gameMode == MainStage.GameMode.HOME_MENU) ? (stageHeight - titleActor.getHeight
          ()) / 2 : stageHeight * 0.85f - titleActor.getHeight();
      titleActor.setPosition((stageWidth - titleActor.getWidth()) / 2, titleY);
      backgroundActor.setPosition(0, 0);
      version.setPosition(stageWidth - version.getWidth() - 10, 5);


      // A curtain that starts down skips the drop, and the first hand-off happens on the stage's
      // first act call.
      if (startCurtainDown) {
        layer.setY(0);
        layer.addAction(Actions.run(this::onFirstTransitionEnded));
      } else {
        // Places the curtain one full stage height above the view, then slides it down over 0.25 s
        // before handing off.
        layer.setY(stageHeight);
        layer.addAction(Actions.sequence(
            Actions.moveBy(0, -stageHeight, 0.25f, Interpolation.exp5Out),
            Actions.run(this::onFirstTransitionEnded)
        ));
      }

      layer.addActor(backgroundActor);
      layer.addActor(titleActor);
      layer.addActor(version);

      addActor(layer);
    }

    private float computeHomeTitleYPosition() {
      return 320f - titleActor.getHeight() - 10;
    }

    @Override
    public void resize(int screenWidth, int screenHeight) {
      super.resize(screenWidth, screenHeight);

      float stageWidth = getWidth();
      layer.setWidth(stageWidth);
      layer.setX(getCamera().position.x - layer.getWidth() / 2);
    }

    private void onFirstTransitionEnded() {
      // Switches rendering to the new screen first, so everything after this runs while the main
      // screen is visible under the curtain.
      FromOldScreenToMainScreenTransition.this.onTransitionEnded();
      Vector2 defaultTitlePosition = new Vector2(titleActor.getX(), titleActor.getY());

      switch (gameMode) {
        default:
          // Waits 0.3 s, then lifts the layer by one stage height over 0.2 s, exposing the new
          // screen before the mode-specific step.
          layer.addAction(Actions.sequence(
              Actions.delay(0.3f),
              Actions.moveBy(0, getHeight(), 0.2f,
                     Interpolation.exp5Out),
              Actions.run(this::onSecondTransitionEnded)));
          break;

      }
    }

    private void onSecondTransitionEnded() {
      switch (gameMode) {
        // The home menu hides the title and notifies at once, without an extra animation.
        case HOME_MENU:
          titleActor.clearActions();
          titleActor.setVisible(false);
          FromOldScreenToMainScreenTransition.this.onSecondTransitionEnded();
          break;
        case TRAINING:
          // The delay of 0 means the title swing starts immediately, and the notification follows
          // after its 0.6 s.
          titleActor.addAction(Actions.delay(0f, Actions.sequence(Actions.moveBy(0, getHeight(), 0.6f,
                                                             new Interpolation.SwingIn(1f)),
                                                  Actions.run(FromOldScreenToMainScreenTransition.this::onSecondTransitionEnded))));
          break;
        // ROGUE and LEVEL share the same swing as TRAINING, but after a 0.2 s pause; any mode not
        // listed makes no notification at all.
        case ROGUE:
        case LEVEL:
          titleActor.addAction(Actions.delay(0.2f, Actions.sequence(Actions.moveBy(0, getHeight(), 0.6f,
              new Interpolation.SwingIn(1f)),
                                                    Actions.run(FromOldScreenToMainScreenTransition.this::onSecondTransitionEnded))));
          break;
      }
    }
  }
}
