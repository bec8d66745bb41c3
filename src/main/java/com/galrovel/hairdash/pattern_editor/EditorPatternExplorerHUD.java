/*
 * Builds the pattern explorer panel and the levels manager panel in one touch-through overlay. A
 * single onPatternSelectedCallback is shared by the explorer and every levels manager it creates.
 * The nextStage consumer swaps the current levels manager for a new one showing the previous or
 * next stage. The resize override keeps the explorer pinned to the right edge.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.pattern_editor.explorer.EditorPatternExplorerView;
import com.galrovel.hairdash.pattern_editor.levels.EditorLevelsManagerView;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class EditorPatternExplorerHUD extends NonOpaqueResizable {
    private final EditorPatternExplorerView explorer;
    private EditorLevelsManagerView levelsManagerView;


    EditorPatternExplorerHUD(Map<String, EditorPattern> patternsInMap, Map<String, String> templates,
                             Consumer<EditorPattern> showPattern, Consumer<Array<EditorNodeWrapper>> templateNodesConsumer,
                             BiConsumer<String, String> onPatternNameChanged, Consumer<String> displayMessage,
                             Supplier<String> duplicateCurrentPattern, Mutables.MutableConsumer<String> onTemplateAdded,
                             Mutables.MutableConsumer<EditorPattern> patternCreated, Mutables.MutableConsumer<EditorPattern> patternSelected,
                             Mutables.MutableConsumer<EditorPattern> patternRenamed, Supplier<EditorPatternParserObserver> observerFactory,
                             Skin skin) {
        // Only child actors receive touches, so empty parts of the overlay let input reach what
        // lies beneath.
        setTouchable(Touchable.childrenOnly);
        Mutables.MutableConsumer<EditorPattern> onPatternSelectedCallback = new Mutables.MutableConsumer<>();
        explorer = new EditorPatternExplorerView(patternsInMap, templates, showPattern, templateNodesConsumer,
                onPatternNameChanged, displayMessage, duplicateCurrentPattern, onTemplateAdded, onPatternSelectedCallback,
                observerFactory, skin);

        // AtomicInteger serves as a mutable counter the lambda below can capture; the first stage
        // shown is 1.
        AtomicInteger stageNumber = new AtomicInteger(1);
        Mutables.MutableConsumer<Integer> nextStage = new Mutables.MutableConsumer<>();
        levelsManagerView = new EditorLevelsManagerView(patternsInMap, patternCreated, patternSelected, patternRenamed,
                nextStage, skin, stageNumber.get(), onPatternSelectedCallback);
        // The handler is added after the first view exists because it refers to levelsManagerView
        // and to nextStage itself. A negative increment moves one stage back and any other value
        // moves one forward, so from stage 1, -1 gives 0 and 1 gives 2.
        nextStage.add(increment -> {
            // The old view is taken off this group before its replacement is added, so only one
            // levels manager is a child at a time.
            levelsManagerView.remove();
            levelsManagerView = new EditorLevelsManagerView(patternsInMap, patternCreated, patternSelected, patternRenamed,
                    nextStage, skin, increment < 0 ? stageNumber.decrementAndGet() : stageNumber.incrementAndGet(),
                    onPatternSelectedCallback);
            addActor(levelsManagerView);
        });
        addActor(explorer);
        addActor(levelsManagerView);
    }

    @Override
    public void resize(float width, float height) {
        super.resize(width, height);

        // Right-aligns the explorer: with width 800 and an explorer 200 wide, x becomes 600.
        explorer.setX(width - explorer.getWidth());
    }

    void toggleLevelsManager() {
        // Acts on whichever levels manager is current; a view created later by nextStage is not
        // affected by earlier toggles.
        levelsManagerView.setVisible(!levelsManagerView.isVisible());
    }

    void toggleExplorer() {
        explorer.setVisible(!explorer.isVisible());
    }
}
