/*
 * Runs a test view of a level background: a DynamicBackgroundLayer built from the folder is placed
 * in a TestStage, scrolled with the arrow keys, and rebuilt when the watched folder changes or R
 * is held. Each frame updates the view position from the keyboard and polls the watcher, then acts
 * and draws six stages in a fixed order, with the background first and the high-resolution stage
 * last. The entity group and the UI layers outlive rebuilds, because restartScene re-attaches them
 * to the new scene, so actors added through addActor and addUI survive a reload. The
 * InputMultiplexer offers input first to the high-resolution stage and last to the HD scene.
 */
package com.galrovel.hairdash.game.main.tests_screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.BackgroundSunnyStage;
import com.galrovel.hairdash.game.main.DebugHighResolutionStage;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.background.BackgroundLayer;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.files.DirectoryModificationWatcher;
import com.galrovel.hairdash.utilities.scene2d.AbstractStage;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;

public class DynamicParallaxScreen extends ScreenAdapter {
    /**
     * Horizontal scroll speed in world units per second: holding LEFT for 0.5 s moves the view 100
     * units left.
     */
    private static final int SPEED = 200;

    private final ArrayList<Layer> uiLayers;
    private final ArrayList<Layer> uiLayersHD;
    private final LowResolutionStage lowResolutionStage;
    private final HighResolutionStage highResolutionStage;
    private final HDUIStage hduiStage;
    /**
     * scene and sceneHD are reassigned by restartScene; everything else is built once.
     */
    private AbstractStage sceneHD;
    private TestStage scene;

    private final DirectoryModificationWatcher directoryModificationWatcher;
    /**
     * View position passed to the scene each frame and to the octopus animations as the tracked x;
     * it starts at (-400, 160).
     */
    private final Vector2 screenPosition;
    private final BackgroundSunnyStage backgroundStage;
    /**
     * Entity group re-inserted into every rebuilt background, so test actors persist across
     * reloads.
     */
    private final Group entities;
    private final Layer uiLayer;
    private final Layer uiHDLayer;
    private final String folder;
    private final Skin skin;

    public DynamicParallaxScreen(String folder, Skin skin) {
        this.folder = folder;
        this.skin = skin;
        backgroundStage = new BackgroundSunnyStage(new EntitiesSpeedManager(), skin);
        entities = new BaseGroup(Touchable.childrenOnly);
        screenPosition = new Vector2(-400, 160);

        scene = createBackgroundStage();
        sceneHD = new DebugHighResolutionStage(backgroundStage.getBatch());
        // The background stage follows the scene's camera; this must be redone whenever the scene
        // is replaced.
        backgroundStage.setGameStageCamera((OrthographicCamera) scene.getCamera());
        lowResolutionStage = new LowResolutionStage(1, new SpriteBatch());
        highResolutionStage = new HighResolutionStage(4, new SpriteBatch());
        hduiStage = new HDUIStage(new EntitiesSpeedManager(), new SpriteBatch());

        // The multiplexer holds references to the current scene objects, so restartScene builds a
        // new one.
        Gdx.input.setInputProcessor(new InputMultiplexer(highResolutionStage, hduiStage, lowResolutionStage, backgroundStage, scene, sceneHD));

        directoryModificationWatcher = ServiceProvider.get(DirectoryModificationWatcher.class);
        // The watch on the level folder starts here and is stopped in dispose.
        directoryModificationWatcher.watchDirectory(folder);
        uiLayer = new Layer(Touchable.childrenOnly);
        uiHDLayer = new Layer(Touchable.childrenOnly);
        uiLayers = new ArrayList<>();
        uiLayersHD = new ArrayList<>();
        scene.addActor(uiLayer);
        sceneHD.addActor(uiHDLayer);
    }

    @Override
    public void render(float delta) {
        // Position update and reload run before any act, so a scene rebuilt this frame is acted
        // and drawn at once.
        updateScreenPosition(delta);
        pollFileChanges();
        backgroundStage.act(delta);
        scene.act(delta, screenPosition.x, screenPosition.y);
        sceneHD.act(delta);
        lowResolutionStage.act(delta);
        hduiStage.act(delta);
        highResolutionStage.act(delta);

        backgroundStage.draw();
        scene.draw();
        sceneHD.draw();
        lowResolutionStage.draw();
        hduiStage.draw();
        highResolutionStage.draw();
    }

    private void pollFileChanges() {
        if (directoryModificationWatcher.directoryChanged()) {
            restartScene();
        }
    }

    private void restartScene() {
        scene = createBackgroundStage();
        sceneHD = new DebugHighResolutionStage(scene.getBatch());
        // hand the restarted scene what the constructor handed the first one: camera, inputs and the UI under test
        backgroundStage.setGameStageCamera((OrthographicCamera) scene.getCamera());
        Gdx.input.setInputProcessor(new InputMultiplexer(highResolutionStage, hduiStage, lowResolutionStage, backgroundStage, scene, sceneHD));
        // The same uiLayer, uiHDLayer and listed layers move to the new stages; scene2d's addActor
        // detaches each from its old parent first.
        scene.addActor(uiLayer);
        sceneHD.addActor(uiHDLayer);
        for (Layer layer : uiLayers) {
            scene.addActor(layer);
        }
        for (Layer layer : uiLayersHD) {
            sceneHD.addActor(layer);
        }
    }

    private void updateScreenPosition(float delta) {
        // Only the first matching key in this chain acts each frame, so LEFT wins over RIGHT, and
        // R, Z, D and F do nothing while an arrow is held.
        if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
            screenPosition.add(-delta * SPEED, 0);
        } else if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
            screenPosition.add(delta * SPEED, 0);
        } else if (Gdx.input.isKeyPressed(Input.Keys.R)) {
            // Holding R rebuilds the scene on every frame the key stays down.
            restartScene();
        } else if (Gdx.input.isKeyPressed(Input.Keys.Z)) {
            OrthographicCamera camera = ((OrthographicCamera) scene.getCamera());
            // Z sets a fixed zoom and y. T and U below step the zoom by 0.025 per frame, not
            // scaled by delta, so ten frames change it by 0.25.
            camera.zoom = 0.94f;
            screenPosition.y = 162;
            camera.update();
        } else if (Gdx.input.isKeyPressed(Input.Keys.D)) {
            // Debug outlines are toggled only on the entity group and its children.
            entities.setDebug(true, true);
        } else if (Gdx.input.isKeyPressed(Input.Keys.F)) {
            entities.setDebug(false, true);
        }

        // T and U are checked outside the chain, so they combine with any key handled above.
        if (Gdx.input.isKeyPressed(Input.Keys.T)) {
            OrthographicCamera camera = ((OrthographicCamera) scene.getCamera());
            camera.zoom -= 0.025f;
            screenPosition.y = 162;
            camera.update();
        }

        if (Gdx.input.isKeyPressed(Input.Keys.U)) {
            OrthographicCamera camera = ((OrthographicCamera) scene.getCamera());
            camera.zoom += 0.025f;
            screenPosition.y = 162;
            camera.update();
        }
    }

    @Override
    public void resize(int width, int height) {
        backgroundStage.resize(width, height);
        scene.resize(width, height);
        sceneHD.resize(width, height);
        // Layers are sized after their stages have been resized, using the sizes the stages report
        // at that point.
        uiLayer.resize(scene.getWidth(), scene.getHeight());
        uiHDLayer.resize(sceneHD.getWidth(), sceneHD.getHeight());
        hduiStage.resize(width, height);
        lowResolutionStage.resize(width, height);
        highResolutionStage.resize(width, height);
        for (Layer layer : uiLayers) {
            layer.resize(scene.getWidth(), scene.getHeight());
        }
        for (Layer layer : uiLayersHD) {
            layer.resize(sceneHD.getWidth(), sceneHD.getHeight());
        }
    }

    @Override
    public void dispose() {
        backgroundStage.dispose();
        scene.dispose();
        sceneHD.dispose();
        lowResolutionStage.dispose();
        hduiStage.dispose();
        highResolutionStage.dispose();
        // Releases the folder watch started in the constructor.
        directoryModificationWatcher.stopWatching();
    }

    void addActor(Actor actor) {
        // The actor goes into the entity group, which sits behind the close bridge anchor of every
        // rebuilt background.
        entities.addActor(actor);
    }

    Camera getCamera() {
        // Returns the current scene's camera; a restart replaces it.
        return scene.getCamera();
    }

    public void addUI(Layer.Resizable resizable) {
        // Resizables share the single uiLayer, which restartScene re-attaches.
        uiLayer.addResizable(resizable);
    }

    public void addHDUI(Layer.Resizable resizable) {
        uiHDLayer.addResizable(resizable);
    }

    void addUI(Layer layer) {
        // The layer is recorded so restartScene can re-add it, then shown and sized at once to the
        // current scene.
        uiLayers.add(layer);
        scene.addActor(layer);
        layer.show();
        layer.resize(scene.getWidth(), scene.getHeight());
    }

    void addHDUI(Layer layer) {
        uiLayersHD.add(layer);
        sceneHD.addActor(layer);
        layer.show();
        layer.resize(sceneHD.getWidth(), sceneHD.getHeight());
    }

    void addAction(Action action) {
        // Actions go only to the current scene; a rebuilt scene starts without them.
        scene.addAction(action);
    }

    private TestStage createBackgroundStage() {
        // The actor consumer forwards to backgroundStage.addNearTheShip, and the stop callback
        // hides or shows the whole background stage root.
        DynamicBackgroundLayer dynamicBackground = new DynamicBackgroundLayer(folder, backgroundStage::addNearTheShip, stop -> backgroundStage.getRoot().setVisible(!stop),
                new PlayerViewActor.Tracked() {
                    @Override
                    public float getX() {
                        // Animations track the view's x, with y fixed at 0 and the direction
                        // always LEFT.
                        return screenPosition.x;
                    }

                    @Override
                    public float getY() {
                        return 0;
                    }

                    @Override
                    public Direction getDir() {
                        return Direction.LEFT;
                    }
                }, skin);
        dynamicBackground.setTouchable(Touchable.enabled);
        dynamicBackground.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // The same entities group is reused on every rebuild, so its children carry over to the
        // new background.
        dynamicBackground.addActorBehindLayer(BackgroundLayer.Layer.ON_CLOSE_BRIDGE, entities);
        return new TestStage(dynamicBackground);
    }

    public LowResolutionStage getLowResolutionStage() {
        return lowResolutionStage;
    }

    public HighResolutionStage getHighResolutionStage() {
        return highResolutionStage;
    }

    public HDUIStage getHduiStage() {
        return hduiStage;
    }
}
