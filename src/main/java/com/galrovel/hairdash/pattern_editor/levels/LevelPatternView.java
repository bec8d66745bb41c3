/*
 * Shows one pattern entry as a table row: the name, a small mode tag at the right, and a yellow
 * overlay that flashes on creation and rename. As a LevelPatternDataObserver it swaps its
 * background on select and unselect, and turns the name gold on highlight. It updates the name on
 * rename and removes itself when its entry's views are invalidated. observe registers the row with
 * its LevelPatternData, and remove unregisters it, so a detached row gets no further callbacks.
 * The nested PatternInformation popin edits an enemy choice and star goals through callbacks.
 */
package com.galrovel.hairdash.pattern_editor.levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.home.Popin;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.pattern_editor.explorer.EditorPatternExplorerView;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.security.Lock;

class LevelPatternView extends Table implements LevelPatternDataObserver {

    private final LevelsConfiguration.LevelMode mode;
    private final ScalableLabel patternNameLabel;
    private final VerticalGroup info;

    /**
     * Added with addActor rather than as a cell, so it overlays the whole row instead of taking
     * part in the table layout.
     */
    private final Actor blinkActor;

    private Spawner.EnemySpawnerEnum enemyAdded = Spawner.EnemySpawnerEnum.NONE;

    /**
     * Null until observe binds the row; remove checks it so an unbound row can still be removed.
     */
    private LevelPatternData observed  = null;

    LevelPatternView(String patternName,
                     LevelsConfiguration.LevelMode mode,
                     Consumer<LevelPatternView> onClick,
                     Skin skin) {
        super(skin);

        setTouchable(Touchable.enabled);

        this.mode = mode;

        blinkActor = Layouts.whiteSquare(skin, ColorConstants.FONT_YELLOW_1);

        pad(3);
        {
            background(Layouts.tableBackground(EditorPatternExplorerView.W_BLACK_3, skin));

            //PATTERN NAME
            patternNameLabel = Layouts.text(patternName, 10, Color.WHITE);
            // expandX gives the name cell the spare width, which pushes the info column to the
            // right edge.
            add(Layouts.container(patternNameLabel).padBottom(2)).left().expandX();

            //INFO
            Container<ScalableLabel> modeName   = Layouts.textPad(mode.name(), 8, EditorPatternExplorerView.W_BLACK_4);
            info = Layouts.verticalGroup(0, modeName.padBottom(2));
            info.columnRight();
            info.right();

            add(info).right();
            // Forces the group to lay out now, so its size is known when the table validates
            // below.
            info.invalidateHierarchy();
            info.layout();

            //BLINK
            addActor(blinkActor);

            // A touch down passes this row to onClick; from LevelPatternData.asView that selects
            // the row and runs the selection callback.
            Layouts.addLockTouchdownListener(this, new Lock(), () -> onClick.accept(this));
        }

        // The overlay starts fully transparent, and validate gives the table its size before blink
        // copies it.
        blinkActor.getColor().a = 0;
        validate();

        blink();
    }

    private void blink() {
        // The size is copied on each blink because a rename can change the row's size.
        Layouts.copySize(blinkActor, this);

        // Clearing actions restarts an interrupted flash: alpha jumps to 0.8 and eases out to 0
        // over 0.5 seconds.
        blinkActor.clearActions();
        blinkActor.getColor().a = 0.8f;
        blinkActor.addAction(Actions.fadeOut(0.5f, Interpolation.exp5Out));

    }

    @Override
    public void select() {
        background(Layouts.tableBackground(Color.TEAL, getSkin()));

    }

    @Override
    public void unselect() {
        background(Layouts.tableBackground(EditorPatternExplorerView.W_BLACK_3, getSkin()));


    }


    @Override
    public void onUnHighlight() {
        patternNameLabel.setColor(Color.WHITE);
    }

    @Override
    public void onHighlight() {
        patternNameLabel.setColor(Color.GOLD);
    }

    @Override
    public void onViewInvalid() {
        remove();
    }

    @Override
    public void onPatternNameChanged(String newName) {
        patternNameLabel.setText(newName);
        // Invalidating makes the table lay out again for the new label width.
        invalidate();

        blink();

    }

    @Override
    public void observe(LevelPatternData newObserved) {
        // Registration happens here, so a row built without observe never hears from any entry.
        this.observed = newObserved;
        this.observed.addObserver(this);
    }

    @Override
    public boolean remove() {
        if (observed != null) {
            // Unregistering first stops the data object from calling back into a detached row.
            observed.removeObserver(this);
        }
        return super.remove();
    }

    @Override
    public String toString() {
        return "LevelPatternView(blinkActor=" + this.blinkActor + ", mode=" + this.getMode() + ", patternNameLabel=" + this.patternNameLabel + ", enemyAdded=" + this.enemyAdded + ", observed=" + this.observed + ", info=" + this.info + ")";
    }

    LevelsConfiguration.LevelMode getMode() {
        return this.mode;
    }

    /**
     * Popin that edits a pattern's settings: a drop-down of every EnemySpawnerEnum value, and a
     * text field for each star goal after the first. Choices go out through the enemyChanged and
     * setStarGoal callbacks, not stored here.
     */
    static class PatternInformation extends Popin{

        private final SelectBox<Spawner.EnemySpawnerEnum> selectBox;

        PatternInformation(Consumer<Spawner.EnemySpawnerEnum> enemyChanged,
                           float[] starGoals,
                           BiConsumer<Integer, Float> setStarGoal,
                           Mutables.MutableRunnable onClose,
                           Skin skin) {
            super(onClose, skin);

            VerticalGroup contents = new VerticalGroup();


            // A fresh Skin is loaded from the internal uiskin.json each time this popin is built,
            // and the select box and star fields use it.
            Skin defaultSkin = new Skin(Gdx.files.internal("uiskin.json"));
            selectBox = new SelectBox<>(defaultSkin);
            selectBox.setItems(Spawner.EnemySpawnerEnum.values());
            selectBox.setWidth(200);

            selectBox.addListener(new ChangeListener(){

                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    // Fires on every selection change and forwards the chosen value as is.
                    enemyChanged.accept(selectBox.getSelected());
                }
            });

            contents.addActor(selectBox);

            // Index 0 gets no field; with three goals the fields are for indices 1 and 2, labelled
            // Star 2 and Star 3.
            for (int i = 1; i < starGoals.length; i++) {
                // Copy for the listener and close lambdas, which need an effectively final index.
                int starIndex = i;
                final TextField starField = new TextField(String.valueOf(starGoals[starIndex]), defaultSkin);
                starField.addListener(new InputListener(){

                    @Override
                    public boolean keyDown(InputEvent event, int keycode) {
                        // Enter and Tab commit the text and consume the key; other keys return
                        // false so the field handles them normally.
                        if (keycode == Input.Keys.ENTER || keycode == Input.Keys.TAB){

                                acceptStarGoal(setStarGoal, starIndex, starField.getText());

                                // if it was the keyboard Enter, remove focus from TextField
                                if (keycode == Input.Keys.ENTER){
                                    getStage().setKeyboardFocus(null);
                                }
                            return true;
                        }
                        return false;
                    }
                });

                HorizontalGroup starInfo = Layouts.horizontalGroup(
                    5,
                    Layouts.textPad("Star " + (i + 1), 30, Color.WHITE),
                    starField
                );

                // Closing the popin commits each field's current text as well, so edits take
                // effect without pressing Enter.
                onClose.add(() -> acceptStarGoal(setStarGoal, starIndex, starField.getText()));

                contents.addActor(starInfo);
            }


            Table table = new Table();
            table.setFillParent(true);
            table.add(contents);
            addActor(table);
        }

        @Override
        public void resize(float width, float height) {
            super.resize(width, height);
            // After the base resize, the select box is centred in this popin.
            Layouts.centerInParent(selectBox, this);
        }

        private static void acceptStarGoal(BiConsumer<Integer, Float> setStarGoal, int starIndex, String text) {
            final float goal;
            try {
                // Text that is not a float leaves the goal unchanged, e.g. "abc" sends nothing
                // while "2.5" sends 2.5f for that index.
                goal = Float.parseFloat(text);
            } catch (NumberFormatException ignored) {
                return;
            }
            setStarGoal.accept(starIndex, goal);
        }
    }
}
