/*
 * Builds the templates panel, which has a tree of the template paths (the map's keys) grouped into
 * folders by the patterns pane's helper, and an "inject" button. Inject parses the selected
 * template file into an observer from observerFactory. It then passes the nodes of the resulting
 * pattern's first layer to templateNodesConsumer and shows a message. The handler added to
 * onTemplateAdded appends leaves for new keys, which must already be in templates. Unlike the
 * patterns pane, selecting a leaf does nothing by itself, and the whole tree starts expanded.
 */
package com.galrovel.hairdash.pattern_editor.explorer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Tree;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.spawners.PatternJSONLoader;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.pattern_editor.EditorNodeWrapper;
import com.galrovel.hairdash.pattern_editor.EditorPattern;
import com.galrovel.hairdash.pattern_editor.EditorPatternParserObserver;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class EditorPatternExplorerTemplatesPaneView extends BaseGroup {

    EditorPatternExplorerTemplatesPaneView(Skin skin, float width, float height,
                                           Supplier<EditorPatternParserObserver> observerFactory,
                                           Map<String, String> templates,
                                           Consumer<Array<EditorNodeWrapper>> templateNodesConsumer,
                                           Mutables.MutableConsumer<String> onTemplateAdded,
                                           Consumer<String> displayMessage) {
        super(0, 0, width, height, Touchable.enabled, false);
        Skin defaultSkin = new Skin(Gdx.files.internal("uiskin.json"));

        final Tree tree = new Tree(defaultSkin);

        Tree.Node rootNode = new Tree.Node(Layouts.text("templates", 15, Color.WHITE)) {};
        tree.add(rootNode);

        buildTree(templates, rootNode);
        // Expanding after the build opens every folder created from the initial keys, while leaves
        // added later are not expanded here.
        tree.expandAll();

        tree.setIndentSpacing(4);

        // Same layout as the patterns pane, with the bottom 20 px kept for the button row.
        ScrollPane scrollPane = new ScrollPane(tree);
        scrollPane.setSize(width, height - 20);
        scrollPane.setY(20);
        scrollPane.setOverscroll(false, false);
        scrollPane.layout();
        scrollPane.setTouchable(Touchable.enabled);
        TextureActor bg = Layouts.whiteSquare(skin, EditorPatternExplorerView.W_BLACK_1);
        Layouts.copySize(bg, this);

        Group injectButton = Layouts.createButton("inject",
                40,
                20,
                Color.TEAL, Color.WHITE, () -> {
                    getStage().setKeyboardFocus(null);
                    // Uses the patterns pane's rule, so only a selected ".json" leaf gives a path,
                    // and the root or a folder gives null.
                    String path = EditorPatternExplorerPaneView.getSelectedPatternPath(tree);
                    if (path == null) return;

                    if (!templates.containsKey(path)) {
                        System.err.println("ERROR : Trying to inject template " + path + " but it has not" +
                                " been added to the map of templates.");
                        return;
                    }

                    // An observer is taken from the factory on each click, and
                    // PatternJSONLoader.load fills it from the file at path before its pattern is
                    // read.
                    EditorPatternParserObserver observer = observerFactory.get();
                    PatternJSONLoader.load(
                            observer,
                            path);

                    EditorPattern pattern = observer.getPattern();
                    // Only the nodes of the first layer in the parsed pattern's layer stack are
                    // passed on.
                    templateNodesConsumer.accept(pattern.getLayerStack().getFirst().getNodes());

                    displayMessage.accept("INJECTED TEMPLATE!");
                }, Utility.nullConsumer(), skin, 16);


        // New leaves are appended after their existing siblings without re-sorting, and they throw
        // if the key is not yet in templates.
        onTemplateAdded.add(path -> buildPathNodes(rootNode, path, templates));


        addActor(bg);
        addActor(scrollPane);
        addActor(injectButton);

        bg.getColor().a = 0.95f;
    }

    private static void buildTree(Map<String, String> templates, Tree.Node rootNode) {
        List<String> paths = new ArrayList<>(templates.keySet());
        paths.sort(String::compareToIgnoreCase);
        for (String path : paths)
            buildPathNodes(rootNode, path, templates);
    }

    /**
     * Scans the entries so the leaf holds the map's own Map.Entry, which lets its row pick up
     * later changes to that entry's value. A path that is not a key throws IllegalStateException.
     */
    private static Tree.Node buildPathNodes(Tree.Node rootNode, String path, Map<String, String> templates) {
        Tree.Node index = EditorPatternExplorerPaneView.buidPathInTree(rootNode, path);

        Map.Entry<String, String> templateEntry = null;

        for (Map.Entry<String, String> entry : templates.entrySet()) {
            if (entry.getKey().equals(path)) {
                templateEntry = entry;
                break;
            }
        }

        if (templateEntry == null)
            throw new IllegalStateException("Couldn't find path " + path + " in templates map");

        EditorPatternExplorerTemplateEntry actor = new EditorPatternExplorerTemplateEntry(templateEntry);
        Container<EditorPatternExplorerTemplateEntry> container = new Container<>(actor);

        Tree.Node node = new Tree.Node(container.fill()) {};
        node.setValue(path);
        index.add(node);

        return node;
    }
}
