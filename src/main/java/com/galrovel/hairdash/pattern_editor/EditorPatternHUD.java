/*
 * Draws the editor's controls for one pattern: a button that unstacks the current layer, copy and
 * paste buttons wired to the pattern's clipboard methods, a list of earlier copies to paste from,
 * steppers for the default level and relative level, a grid padding control, name and author
 * fields, and one replaceable data actor. The constructor builds and adds most of the actors.
 * refreshGridButton adds the grid controls on demand. resize places everything relative to the new
 * size, and each button's second callback receives the button itself.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

import java.util.Map;

class EditorPatternHUD extends NonOpaqueResizable {
    private final Actor downButton;
    private final EditorPatternInfoHUD nameHUD;
    private final EditorPatternInfoHUD authorHUD;
    private final Skin skin;
    private final EditorPattern pattern;
    /**
     * Starts as an empty placeholder so setCurrentDataHUDShown can always remove the previous
     * actor.
     */
    private Actor currentDataHUDShown = new Actor();

    private final Group copyButton;
    private final Group pasteButton;
    private final Group morePasteButton;
    private final VerticalGroup pastesList;
    private final Group pastesListContainer;
    private final Supplier<Map<Integer, String>> getCopiedNodesSymbols;
    private final Consumer<Integer> pasteNodesAtIndex;

    private final Table levelTable;
    private final Table relativeLevelTable;
    private VerticalGroup gridGroup;


    EditorPatternHUD(EditorPattern pattern, Runnable unStackLayer, Skin skin) {
        this.pattern = pattern;
        setTouchable(Touchable.childrenOnly);

        getCopiedNodesSymbols = pattern::getCopiedNodesSymbolicList;
        pasteNodesAtIndex = pattern::pasteNodes;
        this.skin = skin;
        ScalableLabel saveText = new ScalableLabel("SAVE", FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt"), 10);
        saveText.setColor(Color.BLACK);
        saveText.getColor().a = 0.6f;

        saveText.moveBy(4, 2);
        // Clicking runs unStackLayer, and the button is drawn at half opacity.
        downButton = Layouts.createButton("\\/", 130, 40, Color.ORANGE, Color.WHITE, unStackLayer, Utility.nullConsumer(), skin, 16);
        downButton.getColor().a = 0.5f;
        // Initial x assumes a width of 240; resize later uses width / 2 instead. With a 130-wide
        // button this gives 240 - 170 = 70.
        downButton.setPosition(240 - (40 + downButton.getWidth()), 50f);

        // The confirmation flashes only when the pattern reports that a copy was actually made.
        copyButton = Layouts.createButton("copy", 50, 20, ColorUtils.genColor("F7E756"), Color.WHITE,
                () -> {

                    if (pattern.copySelectedNodes()) {
                        flashInformation("COPIED!");
                    }
                }, button -> {}, skin, 16);

        /**
         * Incrementation levels
         */
        levelTable = new Table();
        // A one-element array lets the click lambdas change the level, which starts at 1.
        int[] defaultLevel = new int[]{1};
        ScalableLabel levelLabel = Layouts.text(String.valueOf(defaultLevel[0]), 20, Color.WHITE);
        int size = 10;
        Group plusButton = Layouts.createButton("+", size, size, new Color(0,0,0,0), new Color(0, 0, 0, 0),
                () -> {
                    // The label shows the value setDefaultLevel returns, not the requested one, so
                    // it matches what the pattern stored.
                    defaultLevel[0] = pattern.setDefaultLevel(defaultLevel[0] + 1);
                    levelLabel.setText(String.valueOf(defaultLevel[0]));
                },
                b -> {
                },
                skin, 16);

        Group minusButton = Layouts.createButton("-", size, size, new Color(0,0,0,0), new Color(0, 0, 0, 0),
                () -> {
                    defaultLevel[0] = pattern.setDefaultLevel(defaultLevel[0] - 1);
                    levelLabel.setText(String.valueOf(defaultLevel[0]));
                },
                b -> {},
                skin, 16);
        // Minus on the left, the expanding label in the middle, plus on the right.
        levelTable.add(minusButton).left().size(size, size);
        levelTable.add(levelLabel).center().expand().padLeft(5).padRight(5).padBottom(3);
        levelTable.add(plusButton).right().size(size, size);

        /**
         * Incrementation relativeLevels
         */
        relativeLevelTable = new Table();
        // The relative level follows the same scheme, starting at -2 with a light gray label.
        int[] defaultRelativeLevel = new int[]{-2};
        ScalableLabel relativeLevelLabel = Layouts.text(String.valueOf(defaultRelativeLevel[0]), 20, Color.WHITE);
        relativeLevelLabel.setColor(Color.LIGHT_GRAY);
        size = 10;
        Group relativePlusButton = Layouts.createButton("+", size, size, new Color(0,0,0,0), new Color(0, 0, 0, 0),
                () -> {
                    defaultRelativeLevel[0] = pattern.setDefaultRelativeLevel(defaultRelativeLevel[0] + 1);
                    relativeLevelLabel.setText(String.valueOf(defaultRelativeLevel[0]));
                },
                b -> {
                },
                skin, 16);

        Group relativeMinusButton = Layouts.createButton("-", size, size, new Color(0,0,0,0), new Color(0, 0, 0, 0),
                () -> {
                    // As with the level, the value displayed is the one returned by
                    // setDefaultRelativeLevel.
                    defaultRelativeLevel[0] = pattern.setDefaultRelativeLevel(defaultRelativeLevel[0] - 1);
                    relativeLevelLabel.setText(String.valueOf(defaultRelativeLevel[0]));
                },
                b -> {},
                skin, 16);
        relativeLevelTable.add(relativeMinusButton).left().size(size, size);
        relativeLevelTable.add(relativeLevelLabel).center().expand().padLeft(5).padRight(5).padBottom(3);
        relativeLevelTable.add(relativePlusButton).right().size(size, size);

        /**
         * Integration of copiedNodes HUD
         */
        pasteButton = Layouts.createButton("paste", 50, 20, ColorUtils.genColor("FCD06A"), Color.WHITE,
                () -> {
                    // Pastes the newest copy at its stored position (false means not at the
                    // cursor); the button is visible only while something is stored.
                    if (pattern.pasteLastCopiedNodes(false)) {
                        flashInformation("PASTED!");
                    }
                }, button -> button.setVisible(pattern.hasNodesToPaste()),
                skin, 16);
        // Shown only when at least two copies exist, and it opens or closes the list of stored
        // copies.
        morePasteButton = Layouts.createButton("/\\", 20, 20, ColorUtils.genColor("FCD06A"), Color.WHITE,
                this::togglePastesList, button -> button.setVisible(pattern.hasMoreThanOneNodesToPaste()), skin, 16);
        // Container is 70 wide with zero height; populateAndDisplayPastesList sets its height and
        // it stays hidden until then.
        pastesListContainer = new BaseGroup(0, 0, 70, 0, Touchable.enabled, false);
        pastesListContainer.setVisible(false);
        pastesList = new VerticalGroup();
        pastesList.setFillParent(true);
        pastesListContainer.addActor(pastesList);

        nameHUD = new EditorPatternInfoHUD(pattern, pattern::setName, pattern::getName, skin);
        authorHUD = new EditorPatternInfoHUD(pattern, pattern::setAuthor, pattern::getAuthor, skin);

        addActor(downButton);
        addActor(levelTable);
        addActor(relativeLevelTable);
        addActor(copyButton);
        addActor(pasteButton);
        addActor(morePasteButton);
        addActor(pastesListContainer);
        addActor(nameHUD);
        addActor(authorHUD);
    }

    /**
     * Any previous grid group is removed first so repeated calls do not stack copies. The buttons
     * capture the grid component that is current at call time, so this must be called again after
     * the pattern switches components.
     */
    void refreshGridButton() {
        if (gridGroup != null) {
            gridGroup.remove();
        }
        EditorGridComponent gridComponent = pattern.getCurrentGridComponent();
        ScalableLabel gridValue = Layouts.text("Grid: " + gridComponent.currentPadding(), 20, Color.WHITE);
        gridGroup = Layouts.verticalGroup(5, gridValue,
                Layouts.horizontalGroup(0,
                        Layouts.createButton(
                        "Grid-", 50, 30,
                        Color.GREEN,
                        Color.WHITE,
                        () -> {
                            gridComponent.decrementPadding();
                            gridValue.setText("Grid: " + gridComponent.currentPadding());
                        },
                        Utility.nullConsumer(),
                        skin, 16),
                        Layouts.createButton("Grid+", 50, 30, Color.GREEN, Color.WHITE,
                        () -> {
                            gridComponent.incrementPadding();
                            gridValue.setText("Grid: " + gridComponent.currentPadding());
                        },
                        Utility.nullConsumer(),
                        skin, 16)));
        addActor(gridGroup);
        layoutGridGroup();
    }

    /**
     * Shows the text centered and 20 units up, fades it out over 0.5 s, then removes the label
     * from this group.
     */
    void flashInformation(String information) {
        ScalableLabel copiedLabel = new ScalableLabel(information,
                FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt"),
                30);

        Layouts.center(copiedLabel, this);
        copiedLabel.moveBy(0, 20);
        addActor(copiedLabel);

        copiedLabel.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
    }

    private void hidePastesList() {
        pastesListContainer.setVisible(false);
    }

    private void togglePastesList() {
        if (pastesListContainer.isVisible()) {
            hidePastesList();
            return;
        }

        populateAndDisplayPastesList();
    }

    /**
     * Rebuilt from the current clipboard on each opening. The height is reset, then grows by each
     * button's height, so three 20-high entries give 60.
     */
    private void populateAndDisplayPastesList() {
        pastesList.clearChildren();
        pastesListContainer.setHeight(0);

        Map<Integer, String> copiedNodes = getCopiedNodesSymbols.get();

        for (Map.Entry<Integer, String> entry : copiedNodes.entrySet()) {
            Integer index = entry.getKey();
            String symbol = entry.getValue();
            Group b = Layouts.createButton(symbol, (int) pastesListContainer.getWidth(), 20, ColorUtils.genColor("FCD06A"), Color.WHITE,
                    () -> {
                        // Each button captures its own index, pastes that copy at its stored
                        // position, confirms, and closes the list.
                        pasteNodesAtIndex.accept(index);
                        flashInformation("PASTED!");
                        hidePastesList();
                    }, button -> {}, skin, 16);

            pastesList.addActor(b);
            pastesListContainer.setHeight(pastesListContainer.getHeight() + b.getHeight());
        }
        pastesListContainer.setVisible(true);
    }

    void setPatternName(String name) {
        nameHUD.setField(name);
    }

    void setAuthorName(String name) {
        authorHUD.setField(name);
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);

        downButton.setX(width / 2 - (40 + downButton.getWidth()));

        nameHUD.resize(width, height, 0);
        authorHUD.resize(width, height, 20);
        // The copy button sits 100 units right of center; with a width of 480 and a 50-wide
        // button, x is 315. Paste follows it, the arrow overlaps paste by 1 unit, and the list
        // opens above paste.
        copyButton.setPosition((getWidth() - copyButton.getWidth()) / 2 + 100f, 0);
        pasteButton.setPosition(copyButton.getRight(), 0);
        morePasteButton.setPosition(pasteButton.getRight() - 1, 0);
        pastesListContainer.setPosition(pasteButton.getX(), pasteButton.getTop());

        // Both steppers sit 50 units from the right edge, at y 10 and 30.
        levelTable.setPosition(width - 50f, 10);
        relativeLevelTable.setPosition(width - 50f, 30);

        layoutGridGroup();
        layoutCurrentDataHUDShown(width, height);
    }

    private void layoutGridGroup() {
        if(gridGroup != null) {
            gridGroup.setPosition(getWidth() - gridGroup.getWidth(), 70);
        }
    }

    /**
     * Replaces the shown data actor and places it immediately, without waiting for the next
     * resize.
     */
    void setCurrentDataHUDShown(Actor currentDataShown) {
        this.currentDataHUDShown.remove();
        this.currentDataHUDShown = currentDataShown;
        addActor(this.currentDataHUDShown);
        layoutCurrentDataHUDShown(getWidth(), getHeight());
    }

    private void layoutCurrentDataHUDShown(float width, float height) {
        // Centered horizontally, with its top at the top edge: width 480, height 320 and an actor
        // 100x40 give (190, 280).
        currentDataHUDShown.setPosition((width - currentDataHUDShown.getWidth()) / 2, height - currentDataHUDShown.getHeight());
    }

    public EditorPatternInfoHUD getNameHUD() {
        return nameHUD;
    }
}
