/*
 * Builds the levels editor panel for one stage. It loads the stage's level configuration, splits
 * the level patterns in the pattern map into those placed in this stage's levels and those left
 * over, and shows them side by side in a sorted table and an unsorted table. The tables share data
 * with this view and are linked through mutable consumers that move patterns between them. Pattern
 * creation, selection and rename events are subscribed here, and the save button writes the levels
 * back for this stage.
 */
package com.galrovel.hairdash.pattern_editor.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.IntMap;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfigurations;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsJSONLoader;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsJSONWriter;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.pattern_editor.EditorPattern;
import com.galrovel.hairdash.pattern_editor.explorer.EditorPatternExplorerView;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.security.Lock;

import java.util.EnumMap;
import java.util.Map;

public class EditorLevelsManagerView extends BaseGroup {

    /**
     * Used for the title, for loading the stage's levels and for saving them.
     */
    private final int stageNumber;
    private final EnumMap<LevelsConfiguration.LevelMode, LevelModeData> unsortedPatterns;
    private final Array<LevelData> sortedPatterns;
    private final EditorLevelsManagerUnsortedTable unsorted;
    private final EditorLevelsManagerSortedTable sorted;

    public EditorLevelsManagerView(Map<String, EditorPattern> patternsInMap,
                                   Mutables.MutableConsumer<EditorPattern> patternCreated,
                                   Mutables.MutableConsumer<EditorPattern> patternSelected,
                                   Mutables.MutableConsumer<EditorPattern> patternRenamed,
                                   Mutables.MutableConsumer<Integer> nextStage,
                                   Skin skin, int stageNumber, Consumer<EditorPattern> onPatternSelectedCallback) {
        setTouchable(Touchable.childrenOnly);
        setSize(350, 320);
        clearChildren();
        // table
        Table root = new Table(skin);
        root.pad(5.f);
        root.setFillParent(true);

        // Copies the shared color before changing its alpha, so the constant itself is left as it
        // is.
        Color background = new Color(EditorPatternExplorerView.W_BLACK_1);
        background.a = .95f;
        root.background(Layouts.tableBackground(background,
                skin));

        this.stageNumber = stageNumber;

        // title should include a left button (to go to previous stage), a label containing info (number of stage), and button to next stage
        root.add(Layouts.horizontalGroup(5,
                Layouts.createFlatButton("UI/Editor/left_arrow", Color.TAN, 0, new Lock(), () -> nextStage.accept(-1), skin),
                Layouts.textPad("LEVELS MANAGER FOR STAGE " + this.stageNumber, 15, EditorPatternExplorerView.W_BLACK_4),
                Layouts.createFlatButton("UI/Editor/right_arrow", Color.TAN, 0, new Lock(), () -> nextStage.accept(1), skin)
        )).colspan(2).padBottom(5f);
        root.row();

        // those who have not been sorted
        Array<EditorPattern> patternsToSort = findLevelpatterns(patternsInMap);
        // Each mode gets an empty group up front, so later get(mode) calls when categorizing or
        // adding patterns always find one.
        unsortedPatterns = new EnumMap<>(LevelsConfiguration.LevelMode.class);
        for (LevelsConfiguration.LevelMode mode : LevelsConfiguration.LevelMode.values()) {
            unsortedPatterns.put(mode, new LevelModeData(new Array<>(), mode));
        }

        // those who are put in a levels configurations!
        sortedPatterns = new Array<>();

        // These consumers start empty and receive their handlers only after both tables exist,
        // because the handlers use the tables while the tables need the consumers when they are
        // built.
        Mutables.MutableConsumer<LevelPatternData> insertIntoLevel = new Mutables.MutableConsumer<>();

        Mutables.MutableConsumer<LevelPatternData> extract = new Mutables.MutableConsumer<>();

        // Order matters: reading the configurations removes placed patterns from patternsToSort,
        // so only the remaining patterns are stored as unsorted.
        readFromFileAndSort(patternsToSort, sortedPatterns, stageNumber);
        storeUnsortedPatterns(patternsToSort, unsortedPatterns);

        unsorted = new EditorLevelsManagerUnsortedTable(unsortedPatterns, insertIntoLevel, onPatternSelectedCallback,
                this::addResizable, skin);
        sorted = new EditorLevelsManagerSortedTable(sortedPatterns, extract, onPatternSelectedCallback,
                this::addResizable, skin);

        insertIntoLevel.add(pattern -> {
            // Acts only when a level is selected. The pattern leaves its mode group, the unsorted
            // selection is cleared and its views are invalidated before it is added to the
            // selected level.
            if (!sorted.isALevelSelected()) return;
            unsortedPatterns.get(pattern.getMode()).removePattern(pattern);
            unsorted.unselect();
            pattern.onViewsInvalid();

            sorted.addPatternToSelectedLevel(pattern);
        });

        extract.add(pattern -> {
            // Removes the pattern from the first level that holds it, then returns it to its mode
            // group on the unsorted side.
            for (LevelData level : sortedPatterns) {
                if (level.removePattern(pattern)) break;
            }
            sorted.unselectPattern();
            pattern.onViewsInvalid();
            unsorted.addPattern(pattern);
        });


        // uniformX gives both tables the same width.
        root.add(unsorted).left().grow().padRight(5.f).uniformX();
        root.add(sorted).right().grow().padLeft(5.f).uniformX();

        addActor(root);

        // A separate fill-parent table lays the save button over the top-right corner of the root
        // table.
        Table saveTable = new Table();
        saveTable.setFillParent(true);
        saveTable.setTouchable(Touchable.childrenOnly);

        saveTable.add(Layouts.createButton("save", 50, 20, Color.LIME, Color.WHITE, this::serialize, Utility.nullConsumer(), skin, 15))
                .top().right()
                .padTop(5)
                .padRight(5)
                .grow();

        addActor(saveTable);

        patternSelected.add(pattern -> {
            // Clears highlights on both sides, then tries the unsorted side first and searches the
            // levels only if it found no match.
            unsorted.unHighlightAll();
            sorted.unHighlightAll();

            if (unsorted.highlightPattern(pattern)) return;
            sorted.highlightPattern(pattern);
        });

        patternCreated.add(pattern -> {
            // New patterns always start out unsorted; createDataFromPattern throws if the
            // pattern's folder matches no mode.
            LevelPatternData patternData = createDataFromPattern(pattern);

            unsorted.addPattern(patternData);
        });

        patternRenamed.add(pattern -> {
            if (unsorted.onPatternRenamed(pattern)) return;
            sorted.onPatternRenamed(pattern);
        });

    }

    private static void storeUnsortedPatterns(Array<EditorPattern> patternsToSort, EnumMap<LevelsConfiguration.LevelMode, LevelModeData> unsortedPatterns) {
        for (EditorPattern patternLeftToSort : patternsToSort) {
            categorizePattern(unsortedPatterns, patternLeftToSort);
        }
    }

    private static void categorizePattern(EnumMap<LevelsConfiguration.LevelMode, LevelModeData> unsortedPatterns, EditorPattern pattern) {
        LevelPatternData patternData = createDataFromPattern(pattern);
        unsortedPatterns.get(patternData.getMode()).addPattern(patternData);
    }

    /**
     * Picks the first mode, in declaration order, whose folder string occurs anywhere in the
     * pattern's folder, so when two modes' folders both match, the earlier mode wins.
     */
    private static LevelPatternData createDataFromPattern(EditorPattern pattern) {
        for (LevelsConfiguration.LevelMode mode : LevelsConfiguration.LevelMode.values()) {
            if (pattern.getFolder().contains(mode.folder)) {
                return new LevelPatternData(pattern, mode);
            }
        }
        throw new IllegalStateException("Can't find where to put pattern " + pattern);
    }

    /**
     * Keeps only the patterns whose map key contains the level patterns path; the map's iteration
     * order sets the order of the result.
     */
    private static Array<EditorPattern> findLevelpatterns(Map<String, EditorPattern> patternsInMap) {
        Array<EditorPattern> patternsToSort = new Array<>();

        for (Map.Entry<String, EditorPattern> patternEntry : patternsInMap.entrySet()) {
            String path = patternEntry.getKey();
            EditorPattern pattern = patternEntry.getValue();

            if (!path.contains("data/files/LevelPatterns/")) continue;

            patternsToSort.add(pattern);
        }
        return patternsToSort;
    }

    /**
     * Works in two passes. The first builds a LevelData for each of this stage's configurations,
     * numbered from 0, from patterns matched by file name. The second removes patterns used by
     * other stages so they do not appear as unsorted here.
     */
    private static void readFromFileAndSort(Array<EditorPattern> patternsToSort, Array<LevelData> sortedPatterns, int stageNumber) {
        {
            Array<LevelsConfiguration> configurations = LevelsJSONLoader.loadArrayLevelFromJSON(stageNumber);

            int i = 0;
            for (LevelsConfiguration configuration : configurations) {
                Array<LevelPatternData> levelPatternDatum = new Array<>();

                // Each configured path takes the first remaining pattern with exactly that file
                // name and removes it from the pool, so a pattern is placed once at most. Paths
                // with no matching pattern are skipped.
                for (String patternPath : configuration.getPatternPaths()) {
                    for (EditorPattern editorPattern : patternsToSort) {
                        if (editorPattern.getFileName().equals(patternPath)) {
                            levelPatternDatum.add(new LevelPatternData(editorPattern, configuration.getLevelMode()));
                            patternsToSort.removeValue(editorPattern, true);
                            break;
                        }
                    }
                }
                LevelData levelData = new LevelData(i, levelPatternDatum);
                levelData.setEnemyAdded(configuration.getEnemyUnlocked());
                levelData.setMode(configuration.getLevelMode());
                levelData.setStarsGoals(configuration.getStarsGoals());
                sortedPatterns.add(levelData);
                i++;
            }
        }

        // Other stages are read from 1 upward, skipping this one; the first load that throws
        // GdxRuntimeException ends the scan.
        for (int j = 1; j < 9999; j++) {
            if(j == stageNumber) continue;
            try {
                Array<LevelsConfiguration> configurationsToExclude = LevelsJSONLoader.loadArrayLevelFromJSON(j);

                int i = 0;
                for (LevelsConfiguration configuration : configurationsToExclude) {
                    for (String patternPath : configuration.getPatternPaths()) {
                        for (EditorPattern editorPattern : patternsToSort) {
                            if (editorPattern.getFileName().equals(patternPath)) {
                                patternsToSort.removeValue(editorPattern, true);
                                break;
                            }
                        }
                    }
                    i++;
                }
            } catch (GdxRuntimeException e) {
                // it means level doesn't exists
                return;
            }
        }
    }

    /**
     * Rebuilds the configurations from the current order of the levels, saving patterns by file
     * name.
     */
    private void serialize() {
        IntMap<LevelsConfiguration> configurations = new IntMap<>();

        for (int i = 0; i < sortedPatterns.size; i++) {
            LevelData levelData = sortedPatterns.get(i);
            Array<String> paths = new Array<>();

            for (LevelPatternData patternData : levelData.getPatternsData()) {
                paths.add(patternData.getPattern().getFileName());
            }
            LevelsConfiguration conf = new LevelsConfiguration(levelData.getMode(), levelData.getEnemyUnlocked(), paths, levelData.getStarsGoals());

            // Keys start at 1, so the first level in the list is saved under key 1, while levels
            // are numbered from 0 when read.
            configurations.put(i + 1, conf);
        }
        LevelsConfigurations finalConfigurations = new LevelsConfigurations(configurations);

        LevelsJSONWriter.saveLevelToJSON(finalConfigurations, stageNumber);
        Layouts.flashInformation(this, "SAVED!");
    }

    /**
     * The panel is sized to this group's current width and height before it is shown.
     */
    void addResizable(Layer.Resizable resizable) {
        addActor(resizable);
        resizable.resize(getWidth(), getHeight());
        resizable.show();
    }
}
