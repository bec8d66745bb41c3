package com.galrovel.hairdash;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Graphics;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.galrovel.hairdash.game.MyGame;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.HighResolutionStage;
import com.galrovel.hairdash.game.main.LowResolutionStage;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.TopLowResolutionStage;
import com.galrovel.hairdash.game.main.TutorialStage;
import com.galrovel.hairdash.game.main.UIStage;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWKeyCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the game as DesktopLauncher sets it up, in a real window (tests run under xvfb-run, in a copy of assets/),
 * and plays it step by step as a player would: each step is tried once a frame until it is done.
 */
public final class GameRun {

    /**
     * Checked once per rendered frame, after game.render(); true moves on to the next step. done
     * may act (tap, press) as well as check, and is called again each frame until it returns true.
     */
    public interface Step {
        boolean done(MyGame game);

        /** Frames this step may take before the run fails. */
        default int timeoutFrames() {
            return STEP_TIMEOUT_FRAMES;
        }
    }

    /**
     * 1200 frames: e.g. 20 seconds at 60 frames per second.
     */
    private static final int STEP_TIMEOUT_FRAMES = 1200;

    private GameRun() {
    }

    public static void freshSave() {
        // File.delete returns false without error when there is no save yet; the path is relative
        // to the working directory.
        new File("save_000.log").delete();
    }

    public static void play(String[] args, Step... steps) {
        // Built once and reused by every attempt.
        Lwjgl3ApplicationConfiguration configuration = DesktopLauncher.createConfiguration();
        // At most 3 attempts; only a refused window is retried.
        for (int attempt = 1; ; attempt++) {
            try {
                play(args, configuration, steps);
                return;
            } catch (GdxRuntimeException e) {
                // Only these exact messages count; any other GdxRuntimeException is rethrown at
                // once.
                boolean noWindow = "Couldn't create window".equals(e.getMessage()) || "Unable to initialize GLFW".equals(e.getMessage());
                if (!noWindow || attempt == 3) throw e;
                // the X server refused the window (Xvfb resets when a game closes): the game has not started yet, and
                // Lwjgl3Application initializes GLFW again only once its error callback is forgotten
                try {
                    Field errorCallback = Lwjgl3Application.class.getDeclaredField("errorCallback");
                    errorCallback.setAccessible(true);
                    // A static field, so the instance argument is null.
                    errorCallback.set(null, null);
                    // Gives the X server 2 seconds before the next attempt.
                    Thread.sleep(2000);
                } catch (ReflectiveOperationException | InterruptedException cannotTryAgain) {
                    // If the retry cannot be prepared, the original window error is thrown, not
                    // this one.
                    throw e;
                }
            }
        }
    }

    private static void play(String[] args, Lwjgl3ApplicationConfiguration configuration, Step... steps) {
        // A new game for each attempt, so a failed attempt leaves no state behind.
        MyGame game = DesktopLauncher.createGame(args);
        // The Lwjgl3Application constructor runs the loop and returns only once the application
        // exits, so play blocks until all steps are done.
        new Lwjgl3Application(new ApplicationListener() {
            int step;
            int frames;

            @Override public void create() { game.create(); }
            @Override public void resize(int width, int height) { game.resize(width, height); }
            @Override public void pause() { game.pause(); }
            @Override public void resume() { game.resume(); }
            @Override public void dispose() { game.dispose(); }

            @Override
            public void render() {
                // The game renders first, so a step sees this frame's result.
                game.render();
                // After the last step, frames keep rendering until the exit takes effect.
                if (step == steps.length) return;
                if (steps[step].done(game)) {
                    step++;
                    frames = 0;
                    if (step == steps.length) Gdx.app.exit();
                } else if (++frames > steps[step].timeoutFrames()) {
                    throw new AssertionError("Step " + step + " not done after " + steps[step].timeoutFrames() + " frames");
                }
            }
        }, configuration);
    }

    /** Waits n frames. */
    public static Step frames(int n) {
        // An array so the lambda can count; the count is never reset, so one frames() step cannot
        // be reused in a later run.
        int[] count = {0};
        // frames(10) is done on its 10th check.
        return game -> ++count[0] >= n;
    }

    public static Step screen(Class<?> screenClass) {
        // isInstance is false while there is no screen.
        return game -> screenClass.isInstance(game.getScreen());
    }

    /** Waits until a visible label shows this text. */
    public static Step shows(String text) {
        return game -> find(text) != null;
    }

    /** Waits until a visible label shows this text, then taps it. */
    public static Step tap(String text) {
        return game -> {
            Actor actor = find(text);
            if (actor == null) return false;
            // The actor's center goes from local to stage to screen coordinates, the y-down ones
            // the input processor expects.
            Vector2 screen = actor.getStage().stageToScreenCoordinates(
                    actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            tapScreen((int) screen.x, (int) screen.y);
            return true;
        };
    }

    public static void tapScreen(int x, int y) {
        // Down and up reach the processor in the same frame on pointer 0, bypassing GLFW, so
        // Gdx.input.isTouched never sees the touch.
        Gdx.input.getInputProcessor().touchDown(x, y, 0, Input.Buttons.LEFT);
        Gdx.input.getInputProcessor().touchUp(x, y, 0, Input.Buttons.LEFT);
    }

    public static Step key(int keycode) {
        return game -> {
            // Also bypasses GLFW: Gdx.input.isKeyPressed never sees the key; use hold for that.
            Gdx.input.getInputProcessor().keyDown(keycode);
            Gdx.input.getInputProcessor().keyUp(keycode);
            return true;
        };
    }

    /**
     * Presses a key as the keyboard does, by its GLFW code (org.lwjgl.glfw.GLFW.GLFW_KEY_*): the input processor gets
     * keyDown on the next frame and Gdx.input.isKeyPressed sees the key held until {@link #release(int)}.
     */
    public static Step hold(int glfwKey) {
        return game -> glfwKey(glfwKey, GLFW.GLFW_PRESS);
    }

    public static Step release(int glfwKey) {
        return game -> glfwKey(glfwKey, GLFW.GLFW_RELEASE);
    }

    private static boolean glfwKey(int glfwKey, int action) {
        try {
            // A private field of DefaultLwjgl3Input, read by reflection.
            Field keyCallback = DefaultLwjgl3Input.class.getDeclaredField("keyCallback");
            keyCallback.setAccessible(true);
            long window = ((Lwjgl3Graphics) Gdx.graphics).getWindow().getWindowHandle();
            ((GLFWKeyCallback) keyCallback.get(Gdx.input)).invoke(window, glfwKey, 0, action, 0);
            return true;
        } catch (ReflectiveOperationException e) {
            // A renamed field fails the run here.
            throw new IllegalStateException(e);
        }
    }

    /** The visible label showing this text on one of the game's stages, or null. */
    public static Label find(String text) {
        // Stages are searched topmost first, so a label on an upper stage wins.
        for (Stage stage : stages()) {
            Label label = find(stage.getRoot(), text);
            if (label != null) return label;
        }
        return null;
    }

    /** The game's stages that are built, topmost first. */
    private static Array<Stage> stages() {
        Array<Stage> stages = new Array<>();
        // Kept in draw order, topmost first; a new stage class must be placed by where it is
        // drawn.
        for (Class<? extends Stage> stageClass : new Class[]{TutorialStage.class, TopLowResolutionStage.class,
                HighResolutionStage.class, LowResolutionStage.class, HDUIStage.class, UIStage.class, MainStage.class}) {
            try {
                stages.add(ServiceProvider.get(stageClass));
            } catch (IllegalStateException notRegisteredYet) {
                // not built yet
            }
        }
        return stages;
    }

    /** The number of lines the visible label showing this text is drawn on (0 while none shows). */
    public static int lines(String text) {
        Label label = find(text);
        FloatArray lines = new FloatArray();
        if (label != null) {
            // Runs with the same y are on one line, so a line split into several runs counts once;
            // y values are compared exactly.
            for (GlyphLayout.GlyphRun run : label.getGlyphLayout().runs) if (!lines.contains(run.y)) lines.add(run.y);
        }
        return lines.size;
    }

    /** The visible label showing this text in the tree under this actor, or null. */
    public static Label find(Actor actor, String text) {
        // An invisible actor hides its whole subtree.
        if (!actor.isVisible()) return null;
        // The text must match exactly, line breaks included.
        if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return (Label) actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Label label = find(child, text);
                if (label != null) return label;
            }
        }
        return null;
    }

    /** The first actor of this type in the tree under this one, visible or not, or null. */
    public static <T extends Actor> T find(Actor actor, Class<T> type) {
        // Visibility is ignored; the actor itself is checked before its children.
        if (type.isInstance(actor)) return type.cast(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                T found = find(child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the middle of this actor, as a finger would. */
    public static void tap(Actor actor) {
        // Unlike tapButton, this checks neither visibility nor stillness.
        Vector2 screen = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        tapScreen((int) screen.x, (int) screen.y);
    }

    /**
     * Waits until a visible image drawn from this atlas region can be touched and stands still (no action runs on what
     * holds it, e.g. a popup still growing), then taps the topmost one.
     */
    public static Step tapImage(String region) {
        return game -> {
            TextureActor image = findImage(region);
            // Not found or still moving: tried again next frame.
            if (image == null || !still(image)) return false;
            tap(image);
            return true;
        };
    }

    /** The topmost visible image drawn from this atlas region on the game's stages, or null. */
    public static TextureActor findImage(String region) {
        for (Stage stage : stages()) {
            TextureActor image = findImage(stage.getRoot(), region);
            if (image != null) return image;
        }
        return null;
    }

    public static TextureActor findImage(Actor actor, String region) {
        if (!actor.isVisible()) return null;
        if (actor instanceof Group) {
            // Children are searched last-drawn first, so the topmost match wins, and before the
            // actor itself.
            for (int i = ((Group) actor).getChildren().size - 1; i >= 0; i--) {
                TextureActor image = findImage(((Group) actor).getChildren().get(i), region);
                if (image != null) return image;
            }
        }
        if (actor instanceof TextureActor) {
            TextureRegion drawn = ((TextureActor) actor).getRegion();
            // Only an AtlasRegion carries a name; a plain TextureRegion never matches.
            if (drawn instanceof TextureAtlas.AtlasRegion && region.equals(((TextureAtlas.AtlasRegion) drawn).name)) {
                return (TextureActor) actor;
            }
        }
        return null;
    }

    /**
     * A first step, before the home is built: level 1 of stage 1 is won, as the game records a won level
     * (LevelsManager.completeLastLevel), so the home shows its buttons instead of the first-launch "Touch to play!".
     */
    public static Step firstLevelWon() {
        // Tried each frame until LevelsManager is registered; then one level is completed, once.
        return game -> {
            LevelsManager levelsManager;
            try {
                levelsManager = ServiceProvider.get(LevelsManager.class);
            } catch (IllegalStateException notLoadedYet) {
                return false;
            }
            levelsManager.completeLastLevel();
            return true;
        };
    }

    /**
     * Static, so it outlives a run and is shared by every test in the same JVM.
     */
    private static RogueModeController lastWon;

    /** Ends the level being played as won: what RogueModeController does when the level's enemy scenario is over. */
    public static Step levelWon() {
        return game -> {
            RogueModeController controller;
            try {
                controller = ServiceProvider.get(RogueModeController.class);
            } catch (IllegalStateException noLevelYet) {
                return false;
            }
            if (controller == lastWon) return false; // the level won before: the next one is not built yet
            lastWon = controller;
            try {
                // A private method, called by reflection.
                Method onLevelVictory = RogueModeController.class.getDeclaredMethod("onLevelVictory");
                onLevelVictory.setAccessible(true);
                onLevelVictory.invoke(controller);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return true;
        };
    }

    /**
     * Fights as a player who strikes (arrow keys) at each enemy in reach, until the given step is done: it may take a
     * whole Horde stage.
     */
    public static Step fight(Step until) {
        return new Step() {
            int frames;

            @Override
            public boolean done(MyGame game) {
                // The end condition is checked every frame, before any strike.
                if (until.done(game)) return true;
                // Throws while no MainStage is registered, so this step must follow one that
                // builds it.
                Player player = ServiceProvider.get(MainStage.class).entitiesLayer.getPlayer();
                // Strikes every 5th frame; frames is not counted while the player has no
                // container.
                if (player.getContainer() == null || ++frames % 5 != 0) return false;
                for (Direction direction : Direction.values()) {
                    // -1 means no enemy in reach on that side.
                    if (player.rangeToClosestEnemy(direction) == -1) continue;
                    // Any direction other than LEFT presses RIGHT.
                    int key = direction == Direction.LEFT ? Input.Keys.LEFT : Input.Keys.RIGHT;
                    Gdx.input.getInputProcessor().keyDown(key);
                    Gdx.input.getInputProcessor().keyUp(key);
                }
                return false;
            }

            @Override
            public int timeoutFrames() {
                // 15 × 1200 = 18000 frames, as a Horde stage may run long.
                return 15 * STEP_TIMEOUT_FRAMES;
            }
        };
    }

    /** Fights until a visible label shows this text. */
    public static Step fightUntil(String text) {
        return fight(shows(text));
    }

    /** Waits until the button showing this text can be touched and stands still (like {@link #tapImage}), then taps it. */
    public static Step tapButton(String text) {
        return game -> {
            Label label = find(text);
            if (label == null || !still(label)) return false;
            tap(label);
            return true;
        };
    }

    /**
     * Goes through screens that ask for taps (e.g. a game over's "NEXT", "TAP!", "CONTINUE"): every 20 frames taps the
     * first of these labels that shows, until the given step is done.
     */
    public static Step tapThrough(Step until, String... buttons) {
        return new Step() {
            int frames;

            @Override
            public boolean done(MyGame game) {
                if (until.done(game)) return true;
                // Acts on every 20th call only, and taps at most one label: the first of buttons,
                // in the given order, that shows.
                if (++frames % 20 != 0) return false;
                for (String button : buttons) {
                    Label label = find(button);
                    if (label == null) continue;
                    tap(label);
                    break;
                }
                return false;
            }

            @Override
            public int timeoutFrames() {
                // 10 × 1200 = 12000 frames.
                return 10 * STEP_TIMEOUT_FRAMES;
            }
        };
    }

    /**
     * Only the ancestors are checked; an actor without a parent counts as still.
     */
    public static boolean still(Actor actor) {
        for (Actor parent = actor.getParent(); parent != null; parent = parent.getParent()) {
            if (parent.getTouchable() == Touchable.disabled || parent.hasActions()) return false;
        }
        return true;
    }

    /** The run's data (gold, stage, score...) of the Horde run being played. */
    public static RogueModeController.RogueData rogueData() {
        try {
            // A private field, read by reflection.
            Field rogueData = RogueModeController.class.getDeclaredField("rogueData");
            rogueData.setAccessible(true);
            return (RogueModeController.RogueData) rogueData.get(ServiceProvider.get(RogueModeController.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The player's profile (levels, gems, chests, outfit, settings...), once a MainScreen is built. */
    public static ProfileManager profile() {
        // Throws while no MainStage is registered.
        return ServiceProvider.get(MainStage.class).createSocialBuilderParameter().getProfileManager();
    }

    /**
     * A first step: the game keeps its own service of this type (one of MyGame's constructor arguments, e.g. the
     * SocialServices or the LeaderboardService) and each call it makes on it is also recorded as "method [arguments]".
     */
    @SuppressWarnings("unchecked")
    public static <T> Step recordCalls(Class<T> service, List<String> calls) {
        return game -> {
            try {
                for (Field field : MyGame.class.getDeclaredFields()) {
                    // Only a field declared exactly as this type matches; fields of a subtype or
                    // supertype are skipped.
                    if (field.getType() != service) continue;
                    field.setAccessible(true);
                    T original = (T) field.get(game);
                    // From here the game calls the proxy. The call is recorded before it is
                    // forwarded, so a call that throws is still listed; a method with no arguments
                    // gets null args, recorded as "name null".
                    field.set(game, Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {
                        calls.add(method.getName() + " " + Arrays.toString(args));
                        return method.invoke(original, args);
                    }));
                    return true;
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            // Thrown inside render, so it ends the run.
            throw new IllegalArgumentException("MyGame has no " + service);
        };
    }
}
