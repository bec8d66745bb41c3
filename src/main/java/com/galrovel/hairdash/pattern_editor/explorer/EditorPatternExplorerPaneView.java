/*
 * Builds the patterns panel of the explorer, which has a name field, a scrollable tree of pattern
 * files grouped by folder, and "save" and "+" buttons. The tree is filled once from the keys of
 * patternsInMap, sorted without regard to case. Each key becomes folder nodes plus a leaf whose
 * value is the full key. Selecting a leaf looks the key up in the shared map, passes the pattern
 * to loadPattern and puts its name in the field, and save writes the field text back into that
 * pattern. The handler added to onPatternSelectedCallback drives the tree the other way: given a
 * pattern, it selects, expands and scrolls to its leaf.
 */
package com.galrovel.hairdash.pattern_editor.explorer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.Tree;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Selection;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.pattern_editor.EditorPattern;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class EditorPatternExplorerPaneView extends BaseGroup {

    EditorPatternExplorerPaneView(Skin skin, float width, float height, Consumer<EditorPattern> loadPattern,
                                  BiConsumer<String, String> onPatternNameChanged, Consumer<String> displayMessage,
                                  Supplier<String> duplicateCurrentPattern,
                                  Mutables.MutableConsumer<EditorPattern> onPatternSelectedCallback,
                                  Map<String, EditorPattern> patternsInMap) {
        super(0, 0, width, height, Touchable.enabled, false);
        // A separate skin read from "uiskin.json" styles the text field and the tree, while the
        // skin passed in is used for the background and the buttons.
        Skin defaultSkin = new Skin(Gdx.files.internal("uiskin.json"));

        final TextField patternNameField = new TextField("", defaultSkin);
        TextField.TextFieldStyle style = patternNameField.getStyle();
        style.font = FontManager.getInstance().get("data/fonts/rework_awesome_16_style1_complete.fnt").getFont();
        patternNameField.setHeight(20);
        // Leaves 40 px on the left for the 40-wide save button, since the field's x is set to the
        // button's right edge further down.
        patternNameField.setWidth(width - 40);


        final Tree tree = new Tree(defaultSkin);

        Tree.Node rootNode = new Tree.Node(Layouts.text("patterns", 15, Color.WHITE)) {};
        tree.add(rootNode);

        // The tree is filled only here, and later leaves come only from the "+" button.
        buildTree(patternsInMap, rootNode);

        tree.setIndentSpacing(4);

        // Selection set from code also reaches this listener, because libGDX selections report
        // programmatic changes by default, so the callback below and the "+" button both end up
        // loading a pattern through it.
        tree.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Null when nothing is selected, or when the root or a folder is selected, since
                // only leaf values end in ".json".
                String path = getSelectedPatternPath(tree);
                if (path == null) return;

                // A leaf whose key is missing from the map is logged and ignored, so nothing is
                // loaded.
                if (!patternsInMap.containsKey(path)) {
                    System.err.println("ERROR : Trying to load pattern " + path + " but it" +
                            " has not been added to the map of patterns.");
                    return;
                }

                EditorPattern pattern = patternsInMap.get(path);
                loadPattern.accept(pattern);
                // The field shows the loaded pattern's name so that the save button edits that
                // name.
                patternNameField.setText(pattern.getName());
            }
        });

        ScrollPane scrollPane = new ScrollPane(tree);
        // The bottom 20 px are kept for the button row, and the scroll pane covers the rest.
        scrollPane.setSize(width, height - 20);
        scrollPane.setY(20);
        scrollPane.setOverscroll(false, false);
        scrollPane.layout();
        scrollPane.setTouchable(Touchable.enabled);

        // The map key is found by identity (==) over the entries, so the pattern must be the very
        // object stored in the map, and a pattern that is not a map value is a hard error.
        onPatternSelectedCallback.add(pattern -> {
            if (!patternsInMap.containsValue(pattern))
                throw new IllegalStateException("Couldn't find pattern " + pattern + " in map.");

            String path = "";
            for (Map.Entry<String, EditorPattern> entry : patternsInMap.entrySet()) {
                if (entry.getValue() == pattern) {
                    path = entry.getKey();
                    break;
                }
            }

            // Collapsing first means only the branch holding the chosen leaf stays open.
            tree.collapseAll();
            // findNode compares node values with equals, so this works because buildPathNodes
            // stored the same key string as the leaf value.
            Tree.Node node = tree.findNode(path);
            if (node == null)
                throw new IllegalStateException("Couldn't find path " + path + " in tree");
            node.expandTo();
            tree.getSelection().set(node);
            Actor actor = node.getActor();
            // The last two arguments centre vertically but not horizontally, so the leaf ends up
            // in the middle of the visible height when the tree is tall enough.
            scrollPane.scrollTo(0, actor.getY(), actor.getWidth(), actor.getHeight(), false, true);
        });

        // The background is added first, so it is drawn under everything else, and it is sized to
        // this whole group.
        TextureActor bg = Layouts.whiteSquare(skin, EditorPatternExplorerView.W_BLACK_1);
        Layouts.copySize(bg, this);

        Group saveButton = Layouts.createButton("save",
                40,
                20,
                Color.TEAL, Color.WHITE, () -> {
                    // Focus is cleared so the name field stops taking keys before its text is
                    // read.
                    getStage().setKeyboardFocus(null);
                    String path = getSelectedPatternPath(tree);
                    if (path == null) return;

                    if (!patternsInMap.containsKey(path)) {
                        System.err.println("ERROR : Trying to save pattern " + path + " but it has not" +
                                " been added to the map of patterns.");
                        return;
                    }

                    EditorPattern pattern = patternsInMap.get(path);

                    // Keeps the old name so that renames can be reported: renaming "a" to "b"
                    // calls onPatternNameChanged with the map key and "b", while saving with "a"
                    // unchanged does not call it.
                    String oldName = pattern.getName();
                    String newName = patternNameField.getText();
                    pattern.setName(newName);
                    pattern.save();
                    displayMessage.accept("SAVED!");

                    if (!oldName.equals(newName)) {
                        onPatternNameChanged.accept(path, newName);
                    }
                }, Utility.nullConsumer(), skin, 16);

        Group createButton = Layouts.createButton("+",
                20,
                20,
                Color.OLIVE, Color.WHITE, () -> {
                    // The returned key must already be in patternsInMap, since buildPathNodes
                    // reads the pattern from the map to build the leaf's label.
                    String newPatternPath = duplicateCurrentPattern.get();
                    // The new leaf is appended after its existing siblings and is not re-sorted.
                    Tree.Node nodeCreated = buildPathNodes(rootNode, newPatternPath, patternsInMap);

                    // Selecting the new leaf fires the tree's change listener, which loads the
                    // duplicate and shows its name in the field.
                    Selection<Tree.Node> selection = tree.getSelection();
                    //noinspection unchecked
                    selection.clear();
                    //noinspection unchecked
                    selection.set(nodeCreated);
                }, Utility.nullConsumer(), skin, 16);

        addActor(bg);
        addActor(scrollPane);
        addActor(saveButton);
        addActor(createButton);
        addActor(patternNameField);

        patternNameField.setX(saveButton.getRight());
        // The "+" button sits at the right edge with its bottom at y = 20, so it is drawn over the
        // lower right corner of the scroll pane.
        createButton.setPosition(width - createButton.getWidth(), 20);

        bg.getColor().a = 0.95f;
    }

    /**
     * Shared with the templates pane. Returns the value of the first selected node only when it is
     * a String ending in ".json". The root has no value and folder nodes hold folder paths, so
     * both give null.
     */
    static String getSelectedPatternPath(Tree tree) {
        @SuppressWarnings("unchecked") Selection<Tree.Node> selection = tree.getSelection();
        if (selection.isEmpty()) return null;
        Object object = selection.first().getValue();
        if (object == null)
            return null;
        String path = (String) object;
        if (!path.endsWith(".json"))
            return null;
        return path;
    }

    /**
     * Nodes are appended in sort order, so "data/files/a/y.json" is shown before
     * "data/files/B/x.json" whatever order the map holds them in.
     */
    private static void buildTree(Map<String, EditorPattern> patternsInMap, Tree.Node rootNode) {
        List<String> paths = new ArrayList<>(patternsInMap.keySet());
        paths.sort(String::compareToIgnoreCase);
        for (String path : paths)
            buildPathNodes(rootNode, path, patternsInMap);
    }

    /**
     * Finds or creates the folder chain for the path, then appends a leaf that shows the pattern
     * and holds the full key as its value, and returns that leaf so the caller can select it.
     */
    private static Tree.Node buildPathNodes(Tree.Node rootNode, String path, Map<String, EditorPattern> patternsInMap) {
        Tree.Node index = buidPathInTree(rootNode, path);

        // The entry reads the pattern's name in its constructor, so the path must map to a pattern
        // here.
        EditorPatternExplorerPatternEntry actor = new EditorPatternExplorerPatternEntry(patternsInMap.get(path));
        Container<EditorPatternExplorerPatternEntry> container = new Container<>(actor);
        
        Tree.Node node = new Tree.Node(container.fill()) {};
        node.setValue(path);
        index.add(node);

        return node;
    }

    /**
     * Walks the text after "data/files/" one '/' at a time and returns the deepest folder node, or
     * rootNode when there is no slash. The file name itself never becomes a node. The path must
     * contain "data/files/", or the [1] index throws.
     */
    static Tree.Node buidPathInTree(Tree.Node rootNode, String path) {
        System.out.println(path);
        String endPath = path.split("data/files/")[1];
        Tree.Node index = rootNode;

        int indexFound;
        // Example: for "x/data/files/a/b/p.json", endPath is "a/b/p.json". The first pass finds
        // the slash at 1 and gives folder "a" with key "a". The next pass starts at 2, finds the
        // slash at 3 and gives "b" with key "a/b". The search from 4 finds no slash and the loop
        // ends.
        for (int startFrom = 0; (indexFound = endPath.indexOf('/', startFrom)) != -1; startFrom = indexFound + 1) {
            // The folder key is the whole prefix, so same-named folders under different parents,
            // such as "a/x" and "b/x", stay separate nodes.
            String subPath = endPath.substring(0, indexFound);
            String specificNode = endPath.substring(startFrom, indexFound);
            index = findOrBuildNode(index, subPath, specificNode);
        }

        return index;
    }

    /**
     * Searches index and its descendants for a node whose value equals subPath. A missing folder
     * is created with only its last segment as the label, and it is made unselectable so that
     * clicking it selects nothing.
     */
    private static Tree.Node findOrBuildNode(Tree.Node index, String subPath, String specificNode) {
        Tree.Node nodeFound = index.findNode(subPath);
        if (nodeFound == null) {
            Tree.Node node = new Tree.Node(Layouts.text(specificNode, 12, EditorPatternExplorerView.W_BLACK_4)) {};
            node.setSelectable(false);
            node.setValue(subPath);
            index.add(node);
            index = node;
        } else {
            index = nodeFound;
        }
        return index;
    }
}
