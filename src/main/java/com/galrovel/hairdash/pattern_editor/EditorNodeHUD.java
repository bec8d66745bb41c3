/*
 * Editing overlay for one node, with its positions worked out from the tracked actor's size and
 * its buttons wired to callbacks from the caller. From the actor upward it stacks red remove and
 * green edit-children squares, level and relative-level steppers, and a grid with one substitution
 * button per enemy type. A purple synchronization button and a yellow has-children marker sit
 * lower down. select shows the editing controls and hides the synchronization button; unSelect
 * does the reverse and also hides the grid, which appears only through displaySubstitutionHUD.
 * Level values are never stored here: each stepper reads and writes them through the supplied
 * getter and setter.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CustomActions;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class EditorNodeHUD extends Group {

    /**
     * Its color shows whether synchronization is on and is set through triggerSynchronizedState.
     */
    private final TextureActor synchronizationButton;
    private final HorizontalGroup topControls;
    /**
     * Assigned by the setup methods the constructor calls, so they are not final, but they are
     * never null once construction has finished.
     */
    private Table levelTable;
    private ScalableLabel levelLabel;
    private Table relativeLevelTable;
    private ScalableLabel relativeLevelLabel;
    private final Table substitutionTable;

    EditorNodeHUD(Actor actorToTrack, Runnable remove, Runnable editChildren, Consumer<InputEvent> synchronize,
                  Supplier<Boolean> hasChildren, Supplier<Integer> currentLevel, Consumer<Integer> setLevel,
                  Supplier<Integer> currentRelativeLevel, Consumer<Integer> setRelativeLevel,
                  Consumer<Spawner.EnemySpawnerEnum> substituteFor, Skin skin) {
        setTouchable(Touchable.enabled);

        // The height is read only once, so if the tracked actor is resized later the top controls
        // do not move.
        float actorHeight = actorToTrack.getHeight();

        topControls = Layouts.horizontalGroup(0,
                Layouts.whiteSquare(skin, 10, 10, Color.RED, remove),
                Layouts.whiteSquare(skin, 10, 10, Color.GREEN, editChildren));

        synchronizationButton = Layouts.whiteSquare(skin, 40, 10, Color.PURPLE, synchronize);

        TextureActor hasChildrenMarker = new TextureActor(skin.getRegion("UI/Transitions/white_background")) {
            // check every frame whether this node has children
            @Override
            public void act(float delta) {
                super.act(delta);
                setVisible(hasChildren.get());
            }
        };
        // The marker keeps the default position 0, 0, a 10 by 4 strip at the bottom left of this
        // group.
        hasChildrenMarker.setColor(Color.YELLOW);
        hasChildrenMarker.setSize(10, 4);

        setupLevelControls(currentLevel, setLevel, skin);

        setupRelativeLevelControls(currentRelativeLevel, setRelativeLevel, skin);

        // Buttons sit at the bottom of cells that expand, so rows line up along their bottom
        // edges.
        substitutionTable = new Table().bottom();
        substitutionTable.defaults().bottom().expand();
        int i = 0;
        // Unlike the enemy picker, this gives every enum value a button, projectile types
        // included.
        for (Spawner.EnemySpawnerEnum type : Spawner.EnemySpawnerEnum.values()) {
            substitutionTable.add(Layouts.createButton(type.name().replace("_ENEMY", ""), 70, 25,
                    ColorConstants.W_BLACK_1, ColorConstants.W_BLACK_3,
                    () -> substituteFor.accept(type), Utility.nullConsumer(), skin, 16));
            i++;
            // Starts a new row after each fifth button; seven types, for example, give a row of
            // five and a row of two.
            if (i % 5 == 0) substitutionTable.row();
        }

        topControls.setY(actorHeight);

        synchronizationButton.setPosition(Layouts.getCenterX(synchronizationButton, actorToTrack), 30);

        // Both stepper tables are centered using the synchronization button's width and then moved
        // 20 px right; the relative-level table sits 15 px above the level table, and the
        // substitution grid 20 px above it.
        levelTable.setPosition(Layouts.getCenterX(synchronizationButton, actorToTrack) + 20,
                topControls.getTop() + 10);
        relativeLevelTable.setPosition(Layouts.getCenterX(synchronizationButton, actorToTrack) + 20,
                levelTable.getTop() + 15);

        substitutionTable.setPosition(Layouts.getCenterX(substitutionTable, actorToTrack), levelTable.getTop() + 20);

        addActor(topControls);
        addActor(synchronizationButton);
        addActor(hasChildrenMarker);
        addActor(levelTable);
        addActor(relativeLevelTable);
        addActor(substitutionTable);

        // Stays hidden until displaySubstitutionHUD is called.
        substitutionTable.setVisible(false);

        addAction(CustomActions.followAction(actorToTrack));
    }

    private void setupRelativeLevelControls(Supplier<Integer> currentRelativeLevel,
                                            Consumer<Integer> setRelativeLevel, Skin skin) {
        relativeLevelTable = new Table();
        relativeLevelLabel = Layouts.text(String.valueOf(currentRelativeLevel.get()), 20, Color.LIGHT_GRAY);
        int size = 10;
        // Transparent fill colors leave only the "+" text visible, and the second callback does
        // nothing.
        Group plusButton = Layouts.createButton("+", size, size, new Color(0, 0, 0, 0), new Color(0, 0, 0, 0), () -> {
            setRelativeLevel.accept(currentRelativeLevel.get() + 1);
            // The label reads the getter again after the setter runs, so it shows whatever value
            // was actually stored; from 3, a press shows 4 only if the setter stored 4.
            relativeLevelLabel.setText(String.valueOf(currentRelativeLevel.get()));
        }, b -> {
        }, skin, 16);
        Group minusButton = Layouts.createButton("-", size, size, new Color(0, 0, 0, 0), new Color(0, 0, 0, 0), () -> {
            setRelativeLevel.accept(currentRelativeLevel.get() - 1);
            relativeLevelLabel.setText(String.valueOf(currentRelativeLevel.get()));
        }, b -> {
        }, skin, 16);
        // Minus on the left, the padded value in the middle and plus on the right, each button a
        // 10 px square.
        relativeLevelTable.add(minusButton).left().size(size, size);
        relativeLevelTable.add(relativeLevelLabel).center().expand().padLeft(5).padRight(5).padBottom(3);
        relativeLevelTable.add(plusButton).right().size(size, size);
    }

    private void setupLevelControls(Supplier<Integer> currentLevel, Consumer<Integer> setLevel, Skin skin) {
        levelTable = new Table();
        levelLabel = Layouts.text(String.valueOf(currentLevel.get()), 20, Color.WHITE);
        int size = 10;
        Group plusButton = Layouts.createButton("+", size, size, new Color(0, 0, 0, 0), new Color(0, 0, 0, 0), () -> {
            // Same pattern as the relative-level stepper: write current + 1 through setLevel, then
            // show the value from currentLevel.
            setLevel.accept(currentLevel.get() + 1);
            levelLabel.setText(String.valueOf(currentLevel.get()));
        }, b -> {
        }, skin, 16);
        Group minusButton = Layouts.createButton("-", size, size, new Color(0, 0, 0, 0), new Color(0, 0, 0, 0), () -> {
            setLevel.accept(currentLevel.get() - 1);
            levelLabel.setText(String.valueOf(currentLevel.get()));
        }, b -> {
        }, skin, 16);
        levelTable.add(minusButton).left().size(size, size);
        levelTable.add(levelLabel).center().expand().padLeft(5).padRight(5).padBottom(3);
        levelTable.add(plusButton).right().size(size, size);
    }

    void triggerSynchronizedState(boolean enabled) {
        // Purple when disabled is the same color the button starts with.
        synchronizationButton.setColor(enabled ? Color.YELLOW : Color.PURPLE);
    }

    void select() {
        topControls.setVisible(true);
        // The synchronization button is shown only while the node is not selected.
        synchronizationButton.setVisible(false);
        levelTable.setVisible(true);
        relativeLevelTable.setVisible(true);
    }

    void unSelect() {
        topControls.setVisible(false);
        synchronizationButton.setVisible(true);
        levelTable.setVisible(false);
        relativeLevelTable.setVisible(false);
        // Leaving the selection also closes any open substitution grid.
        substitutionTable.setVisible(false);
    }

    void displaySubstitutionHUD() {
        substitutionTable.setVisible(true);
    }

    /**
     * Changes only the label, for level changes made outside this HUD; the stored value is up to
     * the caller.
     */
    void setLevel(int level) {
        levelLabel.setText(String.valueOf(level));
    }

    void setRelativeLevel(int level) {
        relativeLevelLabel.setText(String.valueOf(level));
    }
}
