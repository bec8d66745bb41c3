/*
 * Builds the scene2d actors used by the transition and splash screens, reading textures either
 * from a Skin or from an AssetManager. The public overloads fetch a region and pass it to a
 * private builder that sizes and positions the actor. Layout assumes a 480x320 base area.
 */
package com.galrovel.hairdash.game.transition;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class TransitionActors {

  static Group createBackgroundActor(Skin skin) {
    // The casts need regions that come from a texture atlas; a region of any other type throws
    // ClassCastException.
    return createBackgroundActor((TextureAtlas.AtlasRegion) skin.getRegion("UI/Transitions/white_background"),
                                 (TextureAtlas.AtlasRegion) skin.getRegion("UI/Transitions/transition_curtain_bottom"),
                                 (TextureAtlas.AtlasRegion) skin.getRegion("UI/Transitions/transition_curtain_tile"));
  }

  public static Actor createBlackBackground(AssetManager assetManager) {
    TextureActor textureActor =
        new TextureActor(TextureActor
                             .asAtlas(new TextureRegion(assetManager.get("data/UI/Transitions/white_background.png", Texture.class))));
    // Tinting the white texture black yields a solid black fill.
    textureActor.setColor(Color.BLACK);


    return textureActor;
  }

  public static TextureActor createGameLogo(AssetManager assetManager) {
    TextureActor textureActor =
        new TextureActor(TextureActor
                             .asAtlas(new TextureRegion(assetManager.get("data/UI/Transitions/logo.png", Texture.class))));

    // halve the logo size
    textureActor.setSize(textureActor.getWidth() / 2, textureActor.getHeight() / 2);

    return textureActor;
  }

  private static Group createBackgroundActor(TextureAtlas.AtlasRegion background, TextureAtlas.AtlasRegion bottom,
                                        TextureAtlas.AtlasRegion tile) {

    Group group = new Group();
    TextureActor backgroundActor = new TextureActor(background);
    backgroundActor.setColor(ColorConstants.PURPLE);
    backgroundActor.setWidth(980f);
    backgroundActor.setHeight(820f);
    // The group matches the 980x820 background, which is the largest size the extended viewport
    // can show.
    group.setSize(backgroundActor.getWidth(), backgroundActor.getHeight());
    // Centres the group on a 480x320 view: (480 - 980) / 2 = -250 on x and (320 - 820) / 2 = -250
    // on y.
    group.setX((480f - group.getWidth()) / 2);
    group.setY((320f - group.getHeight()) / 2);
    group.addActor(backgroundActor);

    // Integer division truncates the count. For example, a tile 64 wide gives 15 tiles covering
    // 960 of the 980 units.
    int tileNB = (int) (backgroundActor.getWidth() / tile.originalWidth);
    int bottomNB = (int) (backgroundActor.getWidth() / bottom.originalWidth);

    for (int i = 0; i < tileNB; i++) {
      TextureActor tileActor = new TextureActor(tile);
      tileActor.setPosition(i * tileActor.getWidth(), 0);
      // Each tile is stretched to a height of 320 from y = 0, so the tiles fill the base height of
      // the curtain.
      tileActor.setHeight(320f);
      group.addActor(tileActor);
    }
    // The bottom pieces are added after the tiles, so they are drawn on top of them.
    for (int i = 0; i < bottomNB; i++) {
      TextureActor bottomActor = new TextureActor(bottom);
      bottomActor.setPosition(i * bottomActor.getWidth(), 0);
      group.addActor(bottomActor);
    }


    return group;
  }

  static TextureActor createLargeTitle(Skin skin) {
    return createLargeTitle(skin.getRegion("UI/Transitions/title"));
  }

  public static TextureActor createLargeTitle(AssetManager assetManager) {

    return createLargeTitle(new TextureRegion(assetManager.get("data/UI/Transitions/title.png", Texture.class)));
  }

  private static TextureActor createLargeTitle(TextureRegion texture) {
    TextureActor actor = new TextureActor(texture);
    // Centres the title on the 480x320 base area, using its size taken from the region.
    actor.setX((480f - actor.getWidth()) / 2);
    actor.setY((320f - actor.getHeight()) / 2);
    return actor;
  }
}
