/*
 * Builds a home overlay layer that holds a faded version label and, only in development
 * configurations, three small square buttons that open editor or rewards screens. The button
 * listeners and show() share one Lock. The constructor leaves the layer hidden and locked, and
 * show() unlocks it and shows any queued resizables. Each accepted button touch locks it again, so
 * later touches are ignored until the next show(). A default resizable registered at construction
 * links the visibility of non-resizable children to the main stage root, and appearAction reveals
 * the layer after a short delay before running its callbacks.
 */
package com.galrovel.hairdash.game.main.home;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.UIStage;
import com.galrovel.hairdash.game.main.entities.EntitiesLayer;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.tests_screen.UIScreens;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class HomeLayer extends Layer {


    /**
     * Holder for the buttons and version label. Its alpha of 0.4 multiplies into every child when
     * drawn, so the version label, at 0.5 of its own, ends up drawn at about 0.2 overall.
     */
    private final Group group;
    private final ScalableLabel version;
    /**
     * Resizables whose show() waits for this layer's own show(). The array is emptied after each
     * show, so each entry is shown once.
     */
    private final Array<Resizable> waitingTobeShown = new Array<>();
    /**
     * Checked at the top of each button listener. A listener that finds it locked still returns
     * true, so the touch is consumed without any action.
     */
    private final Lock lock;

    public HomeLayer(EntitiesLayer entitiesLayer, UIStage uiStage, MainStage mainStage, ProfileManager profileManager, Skin skin) {
        super(Touchable.enabled);

        Utility.requireNonNull(uiStage);
        Utility.requireNonNull(entitiesLayer);
        {

            int buttonSie = 20;

            // same sizes
            Actor normalPatternEditorButton = Layouts.whiteSquare(skin,buttonSie,buttonSie, Color.CYAN);
            Actor jeffPatternEditorButton   = Layouts.whiteSquare(skin,buttonSie,buttonSie, Color.RED);
            Actor maxPatternEditorButton    = Layouts.whiteSquare(skin,buttonSie,buttonSie, Color.GREEN);

            // Buttons form a row starting at x = 390, each taken from the previous button's right
            // edge. With size 20 the second starts at 410 and the third at 430.
            normalPatternEditorButton.setX(390);
            jeffPatternEditorButton.setX(normalPatternEditorButton.getRight());
            maxPatternEditorButton.setX(jeffPatternEditorButton.getRight());

            lock = new Lock();
            // Loaded from a bitmap font file at size 16.
            version = new ScalableLabel(FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"),16)
                    .setText("alpha 1.0.0 rev. 1");
            version.getColor().a = 0.5f;

            group = new Group();
            // Transform is off, so children draw without an extra group matrix; the group only
            // supplies bounds and alpha, and it is sized in resize().
            group.setTransform(false);
            group.getColor().a = 0.4f;
            // The buttons join the group only in development configurations. Their listeners are
            // still attached below, but the actors never receive touches unless they are on stage.
            if(ServiceProvider.get(GameConfiguration.class).isDevelopment()) {
                group.addActor(normalPatternEditorButton);
                group.addActor(jeffPatternEditorButton);
                group.addActor(maxPatternEditorButton);
            }
            group.addActor(version);
            addActor(group);

            createDefaultResizableHidingEverythingHACK(mainStage);

            normalPatternEditorButton.addListener(
                    new InputListener(){
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            if(lock.isLocked()) return true;
                            lock.lock();
                            // Fades the whole layer out over 0.1 s, then enters editor mode on the
                            // data/files/ folder.
                            transitionActionTo(() -> mainStage.startEditorModeButtonHit("data/files/"));
                            return true;
                        }
                    }
            );

            normalPatternEditorButton.setTouchable(Touchable.enabled);

            jeffPatternEditorButton.addListener(
                    new InputListener(){
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            if(lock.isLocked()) return true;
                            lock.lock();
                            // Opens the rewards screen on the top UI stage right away, without the
                            // fade used by the editor button.
                            PopupResizable rewardsScreen = UIScreens.createRewardsScreen(profileManager);
                            ServiceProvider.get(HDUIStage.class).addTopUIResizableAndShow(rewardsScreen);
                            return true;
                        }
                    }
            );

            jeffPatternEditorButton.setTouchable(Touchable.enabled);

            maxPatternEditorButton.addListener(
                    new InputListener(){
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            if(lock.isLocked()) return true;
                            lock.lock();
                            return true;
                        }
                    }
            );

            maxPatternEditorButton.setTouchable(Touchable.enabled);

            normalPatternEditorButton.addListener(
                    new InputListener(){
                        @Override
                        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            if(lock.isLocked()) return true;
                            lock.lock();
                            transitionActionTo(() -> mainStage.startEditorModeButtonHit("data/files/DEBUG_MAX/"));
                            return true;
                        }
                    }
            );

            normalPatternEditorButton.setTouchable(Touchable.enabled);

            // Lays out the group and label for the layer's current size before anything is shown.
            resize(getWidth(), getHeight());
            // Starts hidden and, on the next line, locked, so no button can react before the first
            // show() call.
            setVisible(false);
            lock.lock();

        }

    }


    @Override
    public void show() {
        super.show();
        // Releases the lock taken in the constructor or by the last button touch, then shows every
        // queued resizable.
        lock.unlock();
        for(Resizable r : waitingTobeShown) {
            r.show();
        }
        // Clearing here prevents queued resizables from being shown again on a later show().
        waitingTobeShown.clear();
    }


    /**
     * The resizable does no layout in resize(). Its setVisible applies the same flag to each child
     * from getChildren() that is not itself a Resizable, and to the main stage root, so resizables
     * keep their own visibility while everything else follows this flag.
     */
    private void createDefaultResizableHidingEverythingHACK(final MainStage mainStage) {

        Resizable defaultResizable = new Resizable() {
            @Override
            public void resize(float worldWidth, float worldHeight) {

            }

            @Override
            public void setVisible(boolean visible) {
                if (visible) {
                    for (Actor a : getChildren()) {
                        if (a instanceof Resizable) {
                            continue;
                        }
                        a.setVisible(true);
                    }
                    mainStage.getRoot().setVisible(true);
                } else {
                    for (Actor a : getChildren()) {
                        if (a instanceof Resizable) {
                            continue;
                        }
                        a.setVisible(false);
                    }
                    mainStage.getRoot().setVisible(false);
                }
            }
        };

        addResizable(defaultResizable);
        defaultResizable.show();
    }

    private void transitionActionTo(Runnable runnable) {
        // The runnable runs only after the 0.1 s fade has completed.
        addAction(Actions.sequence(Actions.fadeOut(0.1f), Actions.run(runnable)));
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);
        // The group always covers the layer from its origin, and the version label is pinned 10
        // units in from the lower-left corner.
        group.setBounds(0, 0, getWidth(), getHeight());
        version.setPosition(10f, 10f);
    }

    public void appearAction(Consumer<Layer> homeShown, Runnable completion) {
        // Hiding first and revealing through Actions.visible after a 0.1 s delay makes the layer
        // pop in rather than fade. completion runs before homeShown receives this layer.
        setVisible(false);
        addAction(Actions.delay(0.1f, Actions.sequence(Actions.visible(true), Actions.run(() -> {
            completion.run();
            homeShown.accept(this);
        }))));
    }
}
