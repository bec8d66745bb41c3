/*
 * Runs the in-game pattern editor. The constructor gets an editor from the service provider, puts
 * its HUD on the UI stage and its actor on the main stage, and adds a play square and a debug-data
 * panel to that HUD. Touching the square saves the edited pattern to JSON, loads it back as a
 * forced pattern, and swaps to a rogue test screen whose end runnable brings the editor back. Each
 * frame, act pans the main camera from arrow keys or scrolling and keeps the zoom that T and U
 * set. Most game-mode hooks do nothing or return empty runnables.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.RoguePatternTestScreen;
import com.galrovel.hairdash.game.main.UIStage;
import com.galrovel.hairdash.game.main.entities.GameController;
import com.galrovel.hairdash.game.main.entities.Projectile;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.PatternPoolsSequencersCache;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorController;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorControllerFactory;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorDebugData;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorDebugDataHUD;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorDebugDataSerializer;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.main.inputs.InputsController;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.EnumMap;

public class EditorModeController extends GameController {


    /**
     * The editor's HUD layer: hidden while a test runs and resized with the screen.
     */
    private final Layer hud;
    /**
     * Target position of the stage camera. act copies it into the camera every frame, so moving
     * the camera any other way is undone. It starts at the camera's position, with y then forced
     * to 162.
     */
    private final Vector2 screenPosition;
    /**
     * Pan speed in world units per second for the arrow keys. Scrolling moves a tenth of this per
     * unit of scroll.
     */
    private static final int SPEED = 200;
    private final Camera stageCamera;
    /**
     * Zoom last chosen by the editor; act puts it back if anything else changes camera.zoom.
     */
    private float currentZoom;
    private final TextureActor play;
    private final EditorDebugDataHUD debugDataHUD;
    /**
     * Read from JSON near the end of the constructor; the play listener uses it only when touched,
     * after construction.
     */
    private final EditorDebugData debugData;

    public EditorModeController(MyGame game, UIStage ui, MainStage stage, PlayerStats playerStats, Skin skin, String patternLocation, EntitiesSpeedManager speedManager) {
        super(Touchable.childrenOnly);
        // Clearing keyboard focus and queued input commands keeps input from the previous screen
        // out of the editor.
        stage.setKeyboardFocus(null);
        ServiceProvider.get(InputsController.class).clearCommands();
        final EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> builderFactories = ServiceProvider.get(SpawnerScenarii.BuilderFactories.class).data();
        final EditorController editor = ServiceProvider.get(EditorControllerFactory.class).create(builderFactories, skin, patternLocation);
        final Layer hud = editor.getHUD();
        this.hud = hud;
        this.screenPosition = new Vector2(stage.getCamera().position.x, stage.getCamera().position.y);
        this.stageCamera = stage.getCamera();

        ui.addActor(hud);
        stage.addActor(editor.actor());
        editor.start();

        play = Layouts.whiteSquare(skin, 50f, 50f, Color.YELLOW);
        play.setTouchable(Touchable.enabled);
        play.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Debug data is saved first. The current pattern is then written to
                // data/files/TMP/_DEBUG_p.json and parsed back with the same builder factories, so
                // the test plays exactly what was written.
                EditorDebugDataSerializer.writeDataToJSON(debugData);
                hud.setVisible(false);
                final String folder = "data/files/TMP/";
                final String fileName = "_DEBUG_p.json";
                editor.dumpCurrentPatternForTesting(folder, fileName);
                LevelsManager armyManager = ServiceProvider.get(LevelsManager.class);
                final PatternPoolsSequencer testedPattern = SpawnerScenarii.createFromJSON(folder + fileName, builderFactories);
                final PatternPoolsSequencersCache patternPool = ServiceProvider.get(PatternPoolsSequencersCache.class);
                // The forced pattern lives in the shared cache until endTheRogueTest sets it back
                // to null.
                patternPool.setEditorForcedPattern(testedPattern);

                // game.getScreen() must be a MainScreen here, or the cast throws.
                final MainScreen editorScreen = ((MainScreen) game.getScreen());
                final MainScreen rogueScreen = editorScreen.createRetryScreen(
                        new MainScreen.RetryConfiguration(-1, -1, MainStage.GameMode.EDITOR_ROGUE_TEST, null));
                // The blitz setting is taken from the saved debug data, not from the editor.
                if (debugData.getLevelMode() == LevelsConfiguration.LevelMode.BLITZ) {
                    rogueScreen.setBlitzForEditor();
                }
                // Undoes the test setup: shows the HUD, disposes the test screen, restores the
                // editor screen, clears the forced pattern and pending commands, and gives focus
                // back to the editor.
                Runnable endTheRogueTest = () -> {
                    hud.setVisible(true);
                    rogueScreen.dispose();
                    game.setScreen(editorScreen);
                    patternPool.setEditorForcedPattern(null);
                    ServiceProvider.get(InputsController.class).clearCommands();
                    editor.focus();
                };

                RoguePatternTestScreen wrappingScreen = new RoguePatternTestScreen(rogueScreen, endTheRogueTest);
                game.setScreen(wrappingScreen);
                ServiceProvider.get(RogueModeController.class).forceEditorGoldCollectForDebug();
                return true;
            }

            @Override
            public boolean scrolled(InputEvent event, float x, float y, float amountX, float amount) {

                // Scrolling pans horizontally. For example, an amount of 1 moves 1 * 200 * 0.1 =
                // 20 units right, and a negative amount moves left.
                screenPosition.add(amount * SPEED * 0.1f, 0);

                return true;
            }
        });
        // With scroll focus, this listener receives scroll events wherever the pointer is.
        stage.setScrollFocus(play);
        // Re-centres the play square horizontally in the HUD on every frame, so it stays centred
        // after the HUD changes size.
        play.addAction(Actions.forever(Actions.run(() -> Layouts.centerXInParent(play, hud))));


        debugData = EditorDebugDataSerializer.readDataFromJSON();
        debugDataHUD = new EditorDebugDataHUD(skin, debugData);
        // x is reset to 5 on every frame, while y is set only once.
        debugDataHUD.addAction(Actions.forever(Actions.run(() -> debugDataHUD.setX(5f))));
        debugDataHUD.setY(5f);

        hud.addActor(play);
        hud.addActor(debugDataHUD);
        // Both are sent behind the editor's own HUD actors; debugDataHUD goes second, so it ends
        // up furthest back.
        play.toBack();
        debugDataHUD.toBack();


        final OrthographicCamera camera = ((OrthographicCamera) stageCamera);

        // Zooms out by 0.5 from the current zoom, for example from 1 to 1.5. The result is stored
        // in currentZoom so act keeps it.
        camera.zoom += 0.5f;
        this.screenPosition.y = 162f;
        camera.update();
        currentZoom = camera.zoom;

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        final OrthographicCamera camera = ((OrthographicCamera) stageCamera);
        // Restore the editor zoom if something else changed it
        if (camera.zoom != currentZoom)
            camera.zoom = currentZoom;

        // Only one of Left, Right and Enter is handled per frame, checked in that order. Enter
        // launches the test by firing a touchDown event at the play square.
        if (Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
            screenPosition.add(-SPEED * delta, 0);
        } else if (Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
            screenPosition.add(SPEED * delta, 0);
        }else if (Gdx.input.isKeyPressed(Input.Keys.ENTER)) {
            InputEvent event = new InputEvent();
            event.setType(InputEvent.Type.touchDown);
            play.fire(event);
        }

        // Zoom changes by 0.025 per frame, with T zooming in and U zooming out. When both keys are
        // held, the two changes cancel. Each change fixes y at 162 again and records the new zoom.
        if (Gdx.input.isKeyPressed(Input.Keys.T)) {
            camera.zoom -= 0.025f;
            this.screenPosition.y = 162f;
            camera.update();
            currentZoom = camera.zoom;
        } if (Gdx.input.isKeyPressed(Input.Keys.U)) {
            camera.zoom += 0.025f;
            this.screenPosition.y = 162f;
            camera.update();
            currentZoom = camera.zoom;

        }


        // Applied last, after panning and zooming, so the camera shows this frame's position.
        stageCamera.position.x = screenPosition.x;
        stageCamera.position.y = screenPosition.y;
        stageCamera.update();
    }

    @Override
    public void resize(float width, float height) {
        OrthographicCamera camera = ((OrthographicCamera) stageCamera);
        // The zoom is read before super.resize and written back after it, so the editor zoom
        // survives a resize.
        float zoom = camera.zoom;
        super.resize(width, height);
        hud.resize(width, height);
        camera.zoom = zoom;
        camera.update();
    }

    @Override
    public BiConsumer<Runnable, Runnable> waitingReviveFromPlayer() {
        // In the editor the player is never offered a revive: the direct death always runs and the
        // countdown runnable is ignored.
        return (startPlayerDirectDeath, startPlayerDeathAfterCountdown) -> {
            startPlayerDirectDeath.run();
        };
    }

    @Override
    public Runnable startDyingRunnable() {
        // Dying and death trigger nothing in the editor.
        return Utility.nullRunnable();
    }

    @Override
    public Runnable playerDead() {
        return Utility.nullRunnable();
    }

    @Override
    public PatternPoolsSequencer.PatternPoolConfiguration.GameMode getMode() {
        // Tells pattern pools to use their editor configuration.
        return PatternPoolsSequencer.PatternPoolConfiguration.GameMode.EDITOR;
    }

    @Override
    public void registerSpawnerObservers(Spawner spawner) {
    }

    @Override
    public void showPlayerHUD() {

    }

    @Override
    public void launchNewRound(Runnable launchRoundCode) {

    }

    @Override
    public void setProjectileGoldModifier(Projectile projectile) {

    }


    /**
     * All instances are equal to each other, and the constant hashCode matches that. run does
     * nothing. As an inner class, it needs an enclosing instance.
     */
    public final class EndRogueModScreenRunnable implements Runnable {

        /**
         * @param o Object to test equality with
         * @return true if equality
         */
        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof EditorModeController.EndRogueModScreenRunnable)) return false;
            return true;
        }

        /**
         * @return hashCode of the {@link EndRogueModScreenRunnable}
         */
        @Override
        public int hashCode() {
            return 1;
        }

        /**
         * @return String representation of the {@link EndRogueModScreenRunnable}
         */
        @Override
        public String toString() {
            return "EditorModeController.EndRogueModScreenRunnable()";
        }

        @Override
        public void run() {

        }
    }
}
