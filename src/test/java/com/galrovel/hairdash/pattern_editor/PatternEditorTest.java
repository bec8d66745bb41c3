package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.galrovel.hairdash.GameRun;
import com.galrovel.hairdash.game.main.MainScreen;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.RoguePatternTestScreen;
import com.galrovel.hairdash.game.main.UIStage;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.home.HomeLayer;
import com.galrovel.hairdash.game.main.tests_screen.BuilderModeSelectionScreen;
import com.galrovel.hairdash.utilities.services.ServiceProvider;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.galrovel.hairdash.GameRun.find;
import static com.galrovel.hairdash.GameRun.frames;
import static com.galrovel.hairdash.GameRun.hold;
import static com.galrovel.hairdash.GameRun.key;
import static com.galrovel.hairdash.GameRun.release;
import static com.galrovel.hairdash.GameRun.screen;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_E;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_ENTER;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_SPACE;

/**
 * On the development home the cyan square opens the pattern editor; a node added on the grid is saved (S) to the
 * pattern's file; Enter play-tests the pattern in a Horde run and Space brings the editor back, still listening to its
 * clicks and keys: a node added and selected there is deleted once by X pressed twice. The explorer's "+" then
 * duplicates the pattern, nodes and all.
 */
class PatternEditorTest {
    private static final String[] DEVELOPMENT_START = {"", "", "false", "author", "false"};

    private DesktopEditorController editor;
    private Screen editorScreen;
    private int nodes;
    private String savedBefore;
    private String saved;
    private int savedNodes;
    private int nodesAfterDeletion;
    private EditorPattern source;
    private int duplicatedNodes;
    private final List<EditorNodeWrapper> before = new ArrayList<>();

    @Test
    void cyanSquareOpensTheEditorWhichSavesAndPlayTestsAPattern() {
        GameRun.freshSave();
        GameRun.play(DEVELOPMENT_START,
                screen(BuilderModeSelectionScreen.class),
                // past the first launch, whose home takes any touch as "play the first level"
                game -> {
                    ServiceProvider.get(LevelsManager.class).completeLastLevel();
                    return true;
                },
                key(Input.Keys.NUM_6), screen(MainScreen.class),
                // the developer widens nothing: on a 4:3 window the debug squares are free, on 16:9 the HD home's buttons cover them
                game -> Gdx.graphics.setWindowedMode(640, 480),
                game -> cyanSquare() != null, frames(60),
                game -> tap(ServiceProvider.get(UIStage.class), cyanSquare()),
                game -> (editor = find(ServiceProvider.get(MainStage.class).getRoot(), DesktopEditorController.class)) != null,
                frames(10),
                // E hides the explorer, Shift+E the levels manager: the grid is free
                hold(GLFW_KEY_E), release(GLFW_KEY_E),
                hold(GLFW_KEY_LEFT_SHIFT), hold(GLFW_KEY_E), release(GLFW_KEY_E), release(GLFW_KEY_LEFT_SHIFT),
                frames(2),
                game -> {
                    editorScreen = game.getScreen();
                    nodes = nodes(editor.getPatternShown().getRoot());
                    savedBefore = file().readString();
                    return doubleClickTheGrid();
                },
                key(Input.Keys.S),
                game -> {
                    saved = file().readString();
                    savedNodes = nodes(saved);
                    return true;
                },
                hold(GLFW_KEY_ENTER), release(GLFW_KEY_ENTER),
                screen(RoguePatternTestScreen.class), frames(60),
                hold(GLFW_KEY_SPACE), release(GLFW_KEY_SPACE),
                game -> game.getScreen() == editorScreen, frames(2),
                // the grid takes clicks again: a node is added and selected, then X twice deletes it once
                game -> doubleClickTheGrid(), game -> selectTheAddedNode(),
                key(Input.Keys.X), key(Input.Keys.X), frames(2),
                game -> (nodesAfterDeletion = nodes(editor.getPatternShown().getRoot())) >= 0,
                key(Input.Keys.E),
                game -> explorer().isVisible(),
                // the explorer's "+" duplicates the pattern shown, with its nodes
                game -> {
                    source = editor.getPatternShown();
                    GameRun.tap(find(explorer(), "+"));
                    return true;
                },
                game -> editor.getPatternShown() != source,
                game -> (duplicatedNodes = nodes(editor.getPatternShown().getRoot())) >= 0);

        assertEquals(nodes + 1, nodesAfterDeletion);
        assertEquals(nodesAfterDeletion, duplicatedNodes);
        assertNotEquals(savedBefore, saved);
        assertEquals(nodes + 1, savedNodes);
        assertTrue(new File("data/files/TMP/_DEBUG_p.json").exists());
    }

    /** Double-clicks a free place of the grid, as the mouse does, to add a node there. */
    private boolean doubleClickTheGrid() {
        EditorNodeLayer grid = editor.getPatternShown().getRoot();
        before.clear();
        for (Actor layer : grid.getParent().getChildren()) {
            if (layer instanceof EditorNodeLayer) before.addAll(List.of(((EditorNodeLayer) layer).getNodes().toArray(EditorNodeWrapper.class)));
        }
        float x = freeX(grid);
        tapAt(grid, x, 150);
        tapAt(grid, x, 150);
        return true;
    }

    /** Clicks the node that the last double click added, once there is one. */
    private boolean selectTheAddedNode() {
        for (Actor layer : editor.getPatternShown().getRoot().getParent().getChildren()) {
            if (!(layer instanceof EditorNodeLayer)) continue;
            for (EditorNodeWrapper node : ((EditorNodeLayer) layer).getNodes()) {
                if (before.contains(node)) continue;
                Rectangle bounds = node.getNodeBounds();
                tapAt(layer, bounds.x + bounds.width / 2, bounds.y + bounds.height / 2);
                return true;
            }
        }
        return false;
    }

    private static void tapAt(Actor actor, float x, float y) {
        Vector2 screenPoint = actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
        GameRun.tapScreen((int) screenPoint.x, (int) screenPoint.y);
    }

    /** A place on the grid, in sight and near the player marker, where no node stands. */
    private static float freeX(EditorNodeLayer grid) {
        for (float offset : new float[]{-200, 200, -100, 100, -300, 300}) {
            float x = EditorNodeLayer.LAYER_SIZE / 2f + offset;
            boolean free = true;
            for (EditorNodeWrapper node : grid.getNodes()) {
                Rectangle bounds = node.getNodeBounds();
                free &= x < bounds.x - 30 || x > bounds.x + bounds.width + 30;
            }
            if (free) return x;
        }
        throw new IllegalStateException("No free place near the player marker");
    }

    private com.badlogic.gdx.files.FileHandle file() {
        EditorPattern pattern = editor.getPatternShown();
        return Gdx.files.local(pattern.getFolder() + pattern.getFileName());
    }

    /**
     * The nodes of all the pattern's layers: the pattern first shown depends on the folder listing, and a synchronized
     * layer over the grid takes the double click.
     */
    private static int nodes(EditorNodeLayer grid) {
        int count = 0;
        for (Actor layer : grid.getParent().getChildren()) {
            if (layer instanceof EditorNodeLayer) count += ((EditorNodeLayer) layer).getNodes().size;
        }
        return count;
    }

    /** The nodes of all the pattern's layers in its file (EditorDumper's format: synchronized layers are "sA_B"). */
    private static int nodes(String json) {
        int count = 0;
        for (JsonValue node = new JsonReader().parse(json).get("nodes").child; node != null; node = node.next) {
            count += node.name.matches("s\\d+_\\d+") ? node.size : 1;
        }
        return count;
    }

    private Actor explorer() {
        EditorPatternExplorerHUD hud = find(editor.getHUD(), EditorPatternExplorerHUD.class);
        return hud.getChildren().first();
    }

    private static Actor cyanSquare() {
        HomeLayer home = find(ServiceProvider.get(UIStage.class).getRoot(), HomeLayer.class);
        if (home == null || !home.isVisible()) return null;
        return findColored(home, Color.CYAN);
    }

    private static boolean tap(Stage stage, Actor actor) {
        if (actor == null) return false;
        Vector2 point = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        GameRun.tapScreen((int) point.x, (int) point.y);
        return true;
    }

    private static Actor findColored(Actor actor, Color color) {
        if (!(actor instanceof Group) && actor.getColor().r == color.r && actor.getColor().g == color.g
                && actor.getColor().b == color.b) {
            return actor;
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Actor found = findColored(child, color);
                if (found != null) return found;
            }
        }
        return null;
    }
}
