/*
 * Hosts the desktop pattern editor: it loads every pattern and template through the folder
 * utilities, keeps one EditorPattern attached as its only child and rebuilds the HUD layer around
 * it. The patternShown field is the shared state: the keyboard handler, the explorer callbacks and
 * the duplicate supplier all act on whatever pattern it holds when they run. Callers create
 * instances only through createEditorController and then call start once the group is on a stage,
 * because start reads the stage camera.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorCache;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorController;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DesktopEditorController extends BaseGroup implements EditorController {
    // Editor shortcut key codes
    private static final int COPY = 31;
    private static final int PASTE = 50;
    private static final int MIRROR = 74;
    private static final int TOGGLE_EXPLORER = 33;
    private static final int SELECT_ALL = 45;
    private static final int DESTROY_SELECTED = 52;
    private static final int RUB = 67;
    private static final int SAVE = 47;
    private static final int DUPLICATE = 32;

    /**
     * Layer that getHUD exposes; showPattern keeps the current pattern's HUD and the explorer
     * inside it.
     */
    private final EditorControllerHUD hud;
    /**
     * Set to the first loaded pattern in the constructor and replaced only by showPattern; it
     * stays null when no pattern was loaded.
     */
    private EditorPattern patternShown;
    private final EditorPatternExplorerHUD explorer;

    /**
     * Builds the HUD, reads pattern folders and templates, and turns any IOException into an
     * IllegalStateException whose message holds only the stack trace text.
     */
    public static DesktopEditorController createEditorController(EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> enemiesConfigurations,
                                                                 Skin skin, String patternLocation) {
        EditorFolderUtils editorFolderUtils = new DesktopEditorFolderUtils();

        EditorControllerHUD hud = new EditorControllerHUD();

        // The cache receives the HUD's addResizable before any folder is read, so it is in place
        // for the parsing that follows.
        EditorCache.getCache().setAddResizable(hud::addResizable);

        try {
            // Each call gives a fresh observer, so parsing folders and parsing templates do not
            // share one.
            Supplier<EditorPatternParserObserver> observerFactory = () -> new EditorPatternParserObserver(enemiesConfigurations, skin);
            Map<String, EditorPattern> patternsInMap = editorFolderUtils.initializeEditorFoldersWithMap(observerFactory,
                    patternLocation);
            Map<String, String> templates = editorFolderUtils.fetchTemplatesInformation(observerFactory);
            return new DesktopEditorController(enemiesConfigurations, patternsInMap, templates, hud, observerFactory, skin);
        } catch (IOException e) {
            throw new IllegalStateException("Error during createEditorController : " + Arrays.toString(e.getStackTrace()));

        }
    }

    private DesktopEditorController(EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> enemiesConfigurations,
                                    Map<String, EditorPattern> patternsInMap,
                                    Map<String, String> templates,
                                    final EditorControllerHUD hud,
                                    Supplier<EditorPatternParserObserver> observerFactory,
                                    Skin skin) {
        super(Touchable.childrenOnly);
        this.hud = hud;

        // The clipboard's layers get a fixed STANDARD_ENEMY supplier and no-op consumers here.
        EditorPatternClipboard.getINSTANCE().setupLayers(enemiesConfigurations,
                () -> Spawner.EnemySpawnerEnum.STANDARD_ENEMY,
                Utility.nullConsumer(),
                Utility.nullConsumer(),
                () -> 1,
                0,
                skin);
        setupInputs();


        // These holders are handed both to the duplicate supplier and to the explorer, so the same
        // instances link what duplicating fires with what the explorer uses.
        Mutables.MutableConsumer<EditorPattern> patternAdded = new Mutables.MutableConsumer<>();
        Mutables.MutableConsumer<EditorPattern> patternSelected = new Mutables.MutableConsumer<>();
        Mutables.MutableConsumer<String> onTemplateAdded = new Mutables.MutableConsumer<>();
        List<String> authors = new ArrayList<>();
        // Copies the shown pattern's root nodes into a new pattern with a random file name in the
        // same folder, registers it under a path next to the source, shows it and returns that
        // path.
        Supplier<String> duplicateCurrentPattern = () -> {
            EditorPattern srcPattern = getPatternShown();
            String fullPathOfSrcPattern = null;
            // The source path is found by identity, not equals; if several keys map to the same
            // pattern, the last one iterated wins.
            for (Map.Entry<String, EditorPattern> entry : patternsInMap.entrySet()) {
                if (entry.getValue() == srcPattern) {
                    fullPathOfSrcPattern = entry.getKey();
                }
            }
            EditorPattern duplicate = new EditorPattern(enemiesConfigurations, skin);
            // The copy takes the configured editor author rather than the source pattern's author.
            duplicate.setAuthor(ServiceProvider.get(GameConfiguration.class).getEditorAuthor());
            duplicate.setFileName(UUID.randomUUID().toString() + "_p.json");
            duplicate.setFolder(srcPattern.getFolder());
            duplicate.getRoot().pasteNodes(srcPattern.getRoot().getNodes(), false);

            // The source path is cut after its last slash, so "data/files/patterns/a_p.json" gives
            // "data/files/patterns/" plus the new "<uuid>_p.json" name.
            String fullPathOfNewPattern = fullPathOfSrcPattern.substring(0, fullPathOfSrcPattern.lastIndexOf('/') + 1) + duplicate.getFileName();
            patternsInMap.put(fullPathOfNewPattern, duplicate);
            // A copy whose folder ends in the templates folder is also added to the templates map
            // under its name, and onTemplateAdded receives its path.
            if (duplicate.getFolder().endsWith("data/files/templates/")) {
                templates.put(fullPathOfNewPattern, duplicate.getName());
                onTemplateAdded.accept(fullPathOfNewPattern);
            }
            // The copy is shown before the listeners run, so they see it as patternShown.
            showPattern(duplicate);

            // maybe it would be better to add them for all listeners
            patternAdded.accept(duplicate);
            patternSelected.accept(duplicate);
            return fullPathOfNewPattern;
        };
        Mutables.MutableConsumer<EditorPattern> patternRenamed = new Mutables.MutableConsumer<>();

        explorer = new EditorPatternExplorerHUD(patternsInMap,
                templates,
                pattern -> {
                    showPattern(pattern);
                    patternSelected.accept(pattern);
                },
                nodes -> patternShown.getLayerStack().getLast().pasteNodes(nodes, false),
                (path, newName) -> {
                    // Only a path that is already a template gets its name updated; the renamed
                    // notice always passes the shown pattern, not the pattern at that path.
                    if (templates.containsKey(path)) {
                        templates.put(path, newName);
                        //templates works well : we do not need to add them to any list, it is just for searching if a file
                        // is a template. '(data/files/templates/*.json')
                    }
                    patternRenamed.accept(patternShown);
                },
                message -> patternShown.getHud().flashInformation(message),
                duplicateCurrentPattern,
                onTemplateAdded,
                patternAdded,
                patternSelected,
                patternRenamed,
                observerFactory,
                skin);
        // Collects each distinct author once, in map iteration order.
        patternsInMap.forEach((path, editorPattern) -> {
            if (!authors.contains(editorPattern.getAuthor())) {
                authors.add(editorPattern.getAuthor());
            }
        });
        // Picks the first pattern in map iteration order; it is only attached to this group when
        // start or a later showPattern runs.
        if (patternsInMap.size() > 0) {
            patternShown = patternsInMap.values().iterator().next();
        }
    }

    private void setupInputs() {
        // The existing processor stays first in the new multiplexer; the editor keys are handled
        // after it.
        Gdx.input.setInputProcessor(new InputMultiplexer(Gdx.input.getInputProcessor(), new InputProcessor() {

            @Override
            public boolean keyDown(int keycode) {
                System.out.println("KEYDOWN " + keycode);
                // With nothing shown, only the explorer toggle can run, since every other shortcut
                // dereferences patternShown.
                if (patternShown == null && keycode != TOGGLE_EXPLORER) {
                    return false;
                }
                // Copy and paste return at once; the other shortcuts fall through to the single
                // return at the end.
                if (keycode == COPY) {
                    if (patternShown.copySelectedNodes()) {
                        patternShown.getHud().flashInformation("COPIED!");
                    }
                    return false;
                }
                if (keycode == PASTE) {
                    boolean pasteAtCursorPosition = false;
                    // Holding left shift pastes at the cursor position instead of the default
                    // paste position.
                    if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT)) {
                        pasteAtCursorPosition = true;
                    }
                    if (patternShown.pasteLastCopiedNodes(pasteAtCursorPosition)) {
                        patternShown.getHud().flashInformation("PASTED!");
                    }
                    return false;
                }
                if (keycode == MIRROR) {
                    patternShown.mirrorCurrentlySelectedNodes();
                    patternShown.getHud().flashInformation("MIRRORED!");
                }
                else if (keycode == TOGGLE_EXPLORER) {
                    // Left shift switches the same key from the explorer to the levels manager.
                    if (Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT)) {
                        explorer.toggleLevelsManager();
                    } else {
                        explorer.toggleExplorer();
                    }
                } else if (keycode == SELECT_ALL) {
                    patternShown.selectAllNodesInCurrentLayer();
                } else if (keycode == DESTROY_SELECTED || keycode == RUB) {
                    patternShown.deleteCurrentlySelectedNodes();
                } else if (keycode == SAVE) {
                    patternShown.save();
                    patternShown.getHud().flashInformation("SAVED!");
                } else if (keycode == DUPLICATE) {
                    patternShown.duplicateSelectedNodes();
                }
                // Every branch reports the key as unhandled.
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return true;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }

            @Override
            public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
                return false;
            }
        }));
    }

    @Override
    public void start() {
        // Re-showing the current pattern puts its HUD and the explorer into the layer and centres
        // it.
        if (patternShown != null) {
            showPattern(patternShown);
        }
        // The camera x of -400 matches the offset that showPattern centres on.
        getStage().getCamera().position.x = -400;
    }

    @Override
    public void dumpCurrentPatternForTesting(String tmpFolder, String tmpFileName) {
        // The folder and file name are swapped for the temporary ones only around dump, then put
        // back, so later saves still go to the real location; a pattern must be shown first.
        String folder = patternShown.getFolder();
        String fileName = patternShown.getFileName();
        patternShown.setFolder(tmpFolder);
        patternShown.setFileName(tmpFileName);
        patternShown.dump();
        patternShown.setFolder(folder);
        patternShown.setFileName(fileName);
    }

    @Override
    public void focus() {
        // Each call wraps whatever processor is current at that moment in a new multiplexer.
        setupInputs();
    }

    private void showPattern(EditorPattern pattern) {
        // Clearing the children detaches the previous pattern, leaving the new one as the only
        // child.
        clearChildren();
        if (patternShown != null) {
            hud.removeActor(patternShown.getHud());
        }
        // The explorer is removed and added again after the pattern HUD, so it always comes last
        // in the layer.
        hud.removeActor(explorer);
        hud.addResizable(pattern.getHud());
        hud.addResizable(explorer);

        patternShown = pattern;
        // Size is copied from the pattern before centring, since the centre on X depends on this
        // group's width.
        Layouts.copySize(this, pattern);
        setPosition(Layouts.getCenterOnX(this, -400), 0);
        addActor(pattern);
    }

    @Override
    public Layer getHUD() {
        return hud;
    }

    @Override
    public Actor actor() {
        return this;
    }

    public EditorPattern getPatternShown() {
        return patternShown;
    }
}
