/*
 * Shows a splash image, centred on a black background with a translated "loading" label, and runs
 * a completion callback once. The constructor builds the inner stage and sends input to it. Each
 * render draws the stage, then adds delta to the elapsed time and fires the registered callback
 * the first time that time reaches LENGTH. The inner stage keeps its layer centred on the camera
 * when the window is resized, and hiding the screen disposes the stage.
 */
package com.galrovel.hairdash.game.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.transition.TransitionActors;
import com.galrovel.hairdash.game.transition.TransitionScreens;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.manager.TranslationManager;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class StaticSplashScreen extends ScreenAdapter implements TransitionScreens.TransitionScreen {

  /**
   * Because this is zero, the first render with a non-negative delta already meets the threshold,
   * so completion fires on the very first frame.
   */
  private static final float LENGTH = 0f;

  private final StaticSplashScreenStage stage;
  private float elapsedTime;
  private boolean isOver;
  /**
   * Defaults to a no-op so render can run it without a null check until registerOnCompleted
   * replaces it.
   */
  private Runnable onCompleted = () -> {
  };

  public StaticSplashScreen(MyGame game) {
    stage = StaticSplashScreenStage.create(game.getAssetManager());
    // Replaces whatever input processor was active before, so input goes to this stage from
    // construction onward.
    Gdx.input.setInputProcessor(stage);
  }

  @Override
  public void show() {
  }

  @Override
  public void render(float delta) {
    stage.act(delta);
    stage.draw();

    // isOver guards the callback so it runs at most once, even though render keeps being called
    // after completion.
    if (!isOver) {
      elapsedTime += delta;
      if (elapsedTime >= LENGTH) {
        isOver = true;
        onCompleted.run();
      }
    }
    if (!doneLoadingSkins) {

      doneLoadingSkins = true;
    }


  }


  @Override
  public void resize(int width, int height) {
    stage.resize(width, height);
  }

  @Override
  public void hide() {
    // Hiding disposes the stage, so this screen cannot be shown again afterwards.
    dispose();
  }

  @Override
  public void dispose() {
    stage.dispose();
  }


  /**
   * Empty hooks required by TransitionScreen; a transition can call them without any effect here.
   */
  @Override
  public void onTransitionEnded() {
  }

  @Override
  public void onMainScreenRequested() {

  }

  private boolean doneLoadingSkins;

  /**
   * Must be called before the first render: once isOver is set, a callback registered later is
   * never run.
   */
  public void registerOnCompleted(Runnable switchToGameRunnable) {
    onCompleted = switchToGameRunnable;
  }

  public boolean isOver() {
    return isOver;
  }

  private static class StaticSplashScreenStage extends AbstractStage {

    /**
     * The viewport keeps at least 480x320 world units visible and extends up to 980x820 to fill
     * other aspect ratios.
     */
    static StaticSplashScreenStage create(AssetManager assetManager) {
      OrthographicCamera camera = new OrthographicCamera();
      ExtendViewport extendViewport = new ExtendViewport(480f,
                                                         320f,
                                                         980f,
                                                         820f, camera);
      return new StaticSplashScreenStage(extendViewport, assetManager);
    }

    private final Group layer;


    StaticSplashScreenStage(ExtendViewport extendViewport, AssetManager assetManager) {
      // These are the stage's world size at construction; every position below is laid out against
      // this size.
      float stageHeight = getHeight();
      float stageWidth = getWidth();

      Actor backgroundActor = TransitionActors.createBlackBackground(assetManager);
      TextureActor largeTitle = TransitionActors.createGameLogo(assetManager);
      FontManager fontManager = FontManager.getInstance();


      BitmapFontWrap versionFont = fontManager.get("data/fonts/awesome_16_style1_complete.fnt");

      ScalableLabel version = new ScalableLabel(versionFont, 22);
      version.setText(TranslationManager.getTranslationBundle().get("loading"));
      // Overriding setWidth keeps the background the same size as the layer whenever resize
      // changes the layer width.
      layer = new Group() {
        @Override
        public void setWidth(float width) {
          super.setWidth(width);
          backgroundActor.setSize(getWidth(), getHeight());
        }
      };
      layer.setSize(stageWidth, stageHeight);
      // center vertically
      float y = (stageHeight - largeTitle.getHeight()) / 2;
      largeTitle.setPosition((stageWidth - largeTitle.getWidth()) / 2, y);
      backgroundActor.setPosition(0, 0);
      // Anchors the label 10 units in from the right edge and 5 up from the bottom, using its
      // current text width.
      version.setPosition(stageWidth - version.getWidth() - 10, 5);

      layer.addActor(backgroundActor);
      layer.addActor(largeTitle);
      layer.addActor(version);

      addActor(layer);
    }

    @Override
    public void resize(int screenWidth, int screenHeight) {
      super.resize(screenWidth, screenHeight);

      float stageWidth = getWidth();
      layer.setWidth(stageWidth);
      // Centres the layer on the camera so that the content stays in the middle when the extended
      // viewport widens.
      layer.setX(getCamera().position.x - layer.getWidth() / 2);
    }
  }
}
