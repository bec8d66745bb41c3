/*
 * Builds a menu screen that lists named screen factories as numbered buttons over a black backdrop
 * that fills the window. Clicking a button, or pressing its number key, asks the game to switch to
 * a freshly supplied screen, and F1 exits the application. The constructor builds the stage and at
 * once routes all input to it. render advances and draws that one stage, and resize re-centres
 * every root child of the stage.
 */
package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Button;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

import java.util.List;
import java.util.Map;

public class BuilderModeSelectionScreen extends ScreenAdapter {
    private final AbstractStage uiStage;

    public BuilderModeSelectionScreen(List<Map.Entry<String, Supplier<Screen>>> screenSupplier, Skin skin, final MyGame game) {
        uiStage = createBackgroundStage(screenSupplier, skin, game);

        // Input is claimed at construction rather than in show, so the menu receives keys as soon
        // as it is created.
        Gdx.input.setInputProcessor(uiStage);
    }

    @Override
    public void render(float delta) {
        uiStage.act(delta);
        uiStage.draw();
    }

    @Override
    public void resize(int width, int height) {
        uiStage.resize(width, height);
        // This runs after the stage resize, so centring uses the new root size; it re-centres both
        // the button group and the black backdrop.
        for (Actor actor : uiStage.getRoot().getChildren()) {
            Layouts.centerInParent(actor, uiStage.getRoot());
        }
    }

    @Override
    public void dispose() {
        uiStage.dispose();
    }

    private AbstractStage createBackgroundStage(final List<Map.Entry<String, Supplier<Screen>>> screenSupplier, Skin skin, final MyGame game) {
        final AbstractStage stage = new AbstractStage();
        // One Lock is shared by every button's LockListener, so all entries coordinate through the
        // same lock object.
        final Lock lock = new Lock();
        float lastY = 0;
        int width = 200;
        int height = 40;
        VerticalGroup grp = new VerticalGroup();
        grp.setTouchable(Touchable.enabled);
        // Numbering starts at 1 to match the key handler below, where key 1 selects list index 0.
        int i = 1;
        for (final Map.Entry<String, Supplier<Screen>> screen : screenSupplier) {
            TextureActor bkg = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
            bkg.setColor(Color.WHITE);
            bkg.setSize(width, height);
            ScalableLabel label = new ScalableLabel((i++) + ": " + screen.getKey(), FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt"), 20);
            label.setColor(Color.BLACK);
            Button button = Button.createButton(label, bkg, 0);
            button.setY(lastY);
            // The next button starts 4 units above this one's top, and the group is grown to the
            // widest button and to this top edge.
            lastY = button.getTop() + 4;
            grp.setSize(Math.max(grp.getWidth(), button.getWidth()), button.getTop());
            grp.addActor(button);
            button.setTouchable(Touchable.enabled);
            button.addListener(new LockListener(lock) {
                @Override
                protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                    // The supplier runs on each press, so every selection builds a new screen
                    // instance.
                    game.setScreen(screen.getValue().get());
                }
            });
        }
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                if (keycode == Input.Keys.F1) {
                    Gdx.app.exit();
                    return true;
                }
                // Number keys 1..n select the matching screen
                keycode = keycode - Input.Keys.NUM_0;
                // Example: NUM_3 gives 3 after subtracting NUM_0, then 2 after the decrement,
                // which is the entry labelled "3: "; NUM_0 becomes -1.
                keycode--;
                // Any key that falls outside the list, including keys below NUM_0, is still
                // reported as handled but changes nothing.
                if (keycode < 0 || keycode >= screenSupplier.size()) {
                    return true;
                }
                game.setScreen(screenSupplier.get(keycode).getValue().get());
                return true;
            }
        });
        stage.addActor(grp);
        TextureActor bkg = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {
            @Override
            public void act(float delta) {
                super.act(delta);
                // The backdrop is resized to the root and re-centred every frame, so it covers the
                // stage after any resize without needing a resize hook.
                Group root = getStage().getRoot();
                Layouts.copySize(this, root);
                Layouts.centerInParent(this, root);
            }
        };
        bkg.setColor(Color.BLACK);
        stage.addActor(bkg);
        // toBack places the backdrop behind the button group, which was added earlier.
        bkg.toBack();

        return stage;
    }
}
