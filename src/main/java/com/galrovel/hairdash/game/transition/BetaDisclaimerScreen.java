/*
 * Shows a full-window black backdrop with a centred, multi-line disclaimer label. The screen only
 * forwards resize, act and draw to its inner stage. The stage stretches the background on each
 * resize and recomputes the label's x from the camera position.
 */
package com.galrovel.hairdash.game.transition;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class BetaDisclaimerScreen extends ScreenAdapter {

  private final BetaDisclaimerStage betaDisclaimerStage;

  public BetaDisclaimerScreen(Skin skin) {
    betaDisclaimerStage = new BetaDisclaimerStage(skin);
  }

  @Override
  public void resize(int width, int height) {
    betaDisclaimerStage.resize(width, height);

  }

  @Override
  public void render(float delta) {
    betaDisclaimerStage.act(delta);
    betaDisclaimerStage.draw();
  }

  private static class BetaDisclaimerStage extends AbstractStage {

    final private TextureActor background;
    final private ScalableLabel text;

    private BetaDisclaimerStage(Skin skin) {
      // A white region tinted black, so one shared texture can serve as a solid black fill.
      background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
      background.setColor(Color.BLACK);
      text =
          new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style1_complete" +
                                                              ".fnt"), 25)
              .setText(
                  "Welcome and thank you for joining the Hair Dash beta!\n\n" +
                      "The content you are about to experience is a work in \nprogress." +
                      "\n\nVarious visual and audio elements are susceptible to change " +
                      "\nin the near future.\n\n" +
                      "We hope you enjoy your experience with Hair Dash!\n\n-The whole team at " +
                      "Bright Pixel Studio");
      // Centres each line of the multi-line text within the label's own width.
      text.setAlignment(Align.center);
      text.setY(50);
      addActor(background);
      addActor(text);
    }

    @Override
    public void resize(int width, int height) {
      super.resize(width, height);
      // Uses the raw width and height passed to resize, so the background size follows those
      // values rather than the stage's world size.
      background.setSize(width, height);
      // Example: a camera x of 240 and a text width of 200 give (240 - 200) / 2 + 120 = 140.
      text.setX((getCamera().position.x - text.getWidth()) / 2 + 120);
    }
  }
}
