/*
 * Builds a full-screen table holding a title, a season label and a horizontal scroll pane of stage
 * views, one per known stage in ID order plus a trailing coming-soon view, each shown as selected,
 * locked or completed against the current stage. Touching a view passes its ID to the supplied
 * function through listeners that share one Lock. focusScroll and focusInstant center a view in
 * the pane. For the home animation, prepareHomeAnimation hides the views within five IDs of the
 * focus, then showHomeAnimation slides and fades those views in and runs the completion through a
 * shared barrier.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.utilities.Function;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class StagesTable extends Table {
	/**
	 * Padding unit: the table gets 24 on top, 64 at the bottom and none at the sides.
	 */
	private static final int PAD = 48;
	/**
	 * Delay reference for the home animation: stage 10 starts at once and each lower ID waits
	 * 0.025 s more.
	 */
	private static final int HOME_NUMBER_OF_ROW_TO_ANIMATE = 10;

	private final ScrollPane scrollPane;
    /**
     * Keyed by stage ID, including the extra coming-soon ID.
     */
    private final IntMap<LevelStageView> stageViews;
    private final Function<Integer, LockListener> showLevelsResizableListener;
    private final Logger log;

    /**
     * Read once; view states are set from it at construction and are not refreshed.
     */
    private final int currentStage;

    static StagesTable createLevelsStageTable(LevelsManager levelsManager,
                                              Function<Integer, LevelsResizable> showLevelResizable) {
        var hdSkin = ServiceProvider.get(HDSkin.class);
        return new StagesTable(levelsManager, showLevelResizable, hdSkin);
    }

    private StagesTable(LevelsManager levelsManager, Function<Integer, LevelsResizable> showLevelResizable, HDSkin hdSkin) {
        super(hdSkin);
        // The table ignores touches itself; only children such as the stage views receive them.
        setTouchable(Touchable.childrenOnly);

        currentStage = levelsManager.getCurrentStage();

        var stages = levelsManager.getStages();
        var localLock = new Lock();

        log = Utility.debugLog(StagesTable.class);
        showLevelsResizableListener = createShowLevelsResizableListener(showLevelResizable, localLock);

        var background = new TextureRegionDrawable(hdSkin.getRegion("Hd/UI/Common/common_background"));
        setFillParent(true);
        left().top();
        defaults().expandX();
        pad(PAD / 2f, 0, PAD + 16f, 0);

        add(UIS.boldText70("Adventure", UIS.LEVEL_LIGHT_BROWN_LABEL_COLOR)).padTop(150f).bottom().row();
        add(UIS.semiBoldText40("SEASON 1", UIS.LEVEL_LIGHT_BROWN_LABEL_COLOR)).padTop(10f).bottom().row();
        stageViews = new IntMap<>();
        scrollPane = createStageViews(stages, levelsManager::getStageStarCompletionData, levelsManager::getStageSubtitle, hdSkin);
        add(scrollPane).expandY().bottom();

        background(background);
    }

    private Function<Integer, LockListener> createShowLevelsResizableListener(Function<Integer, LevelsResizable> showLevelResizable, Lock lock) {
	    return (stage) -> new LockListener(lock, true) {
	        @Override
            protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                showLevelResizable.apply(stage);
                log.debug("Launching levels resizable of stage: " + stage);
            }
        };
    }

    /**
     * Sets the target scroll, then updateVisualScroll jumps the shown position to it instead of
     * scrolling there over time.
     */
    void focusInstant(LevelStageView stageView) {
        focusScroll(stageView);
        scrollPane.updateVisualScroll();
    }

    void focusScroll(LevelStageView stageView) {
        // Both layouts must be current so that the view's x and width and the pane width are final
        // before the offset is computed.
        validate();
        scrollPane.validate();
	    // Centers the view: a view at x 500 with width 200 in a pane 800 wide gives 500 - 400 +
	    // 100 = 200.
	    scrollPane.setScrollX(stageView.getX() - (scrollPane.getWidth() / 2f) + stageView.getWidth() / 2f);
    }

    private ScrollPane createStageViews(IntMap<LevelStage> stages, Function<Integer, StarCompletionData> getStageStarCompletion, Function<Integer, String> getStageSubtitle, HDSkin skin) {
        var group = new HorizontalGroup();
        group.rowBottom();
        group.space(32f);

        group.addActor(LevelsTable.createLevelSidesPad(skin));

        // IntMap keys come unsorted; sorting lays the views out left to right by ascending ID.
        var stageIDs = stages.keys().toArray();
        stageIDs.sort();
        for (var stageID : stageIDs.toArray()) {
            var stageStarCompletion = getStageStarCompletion.apply(stageID);
            var subtitle =  getStageSubtitle.apply(stageID);
            var stageView = createStageView(stageID, currentStage, stageStarCompletion, subtitle, false, skin);
            stageViews.put(stageID, stageView);
            group.addActor(stageView);
        }

        // With stages 1 to 4 this gives ID 5.
        var stageID = stages.size + 1; // extra "coming soon" stage after the known ones
        var stageView = createStageView(stageID, currentStage, new StarCompletionData(0, 0), "", true, skin);
        stageViews.put(stageID, stageView);
        group.addActor(stageView);

        group.addActor(LevelsTable.createLevelSidesPad(skin));
        return UIS.scrollPane(group);
    }

    /**
     * With current stage 3, stage 3 is selected, 4 and up are locked, and 1 and 2 are completed.
     */
    private static LevelStageView createStageView(int stage, int currentStage, StarCompletionData starCompletion, String subtitle, boolean comingSoon, HDSkin skin) {
        var stageView = new LevelStageView(stage, starCompletion, subtitle, comingSoon, skin);
        var isSelected =  stage == currentStage;
        if (isSelected) {
            stageView.selected();
            return stageView;
        }

        var locked = stage > currentStage;
        if (locked) {
            stageView.locked();
            return stageView;
        }

        stageView.completed();

        return stageView;
    }

    void showHomeAnimation(int focusedStage, Runnable completion) {
        validate(); // validate in order to have coordinate set on View
	    homeAnimateSteps(focusedStage, completion);
    }

    /**
     * The barrier is created with max(0, n - 3) + 1 for n views: for 8 views that is 6. Each view
     * adds one hit, whether in or out of range, and this method adds one more after queuing the
     * wait.
     */
    private void homeAnimateSteps(int focusedView, Runnable nextAnimation) {
        var numberStepsRemainingWhenStartingNextAnimation = 3;
        var numberOfStepToWait = Math.max(0, stageViews.size - numberStepsRemainingWhenStartingNextAnimation);
        var end = new CompletionBarrierAction(numberOfStepToWait + 1);
        for (var stage : stageViews) {
            var stageID = stage.key;
            var stageView = stage.value;

            configureStepViewListener(focusedView, stageID, stageView);

            // Views out of range are neither moved nor faded, matching the ones
            // prepareHomeAnimation left visible.
            if (isStepOutsideAnimationRange(focusedView, stageID)) {
                end.hit();
                continue;
            }

            // Stage 7 waits (10 - 7) * 0.025 = 0.075 s; stage 2 waits 0.2 s.
            var delay = (HOME_NUMBER_OF_ROW_TO_ANIMATE - stageID) * 0.025f; // higher stages start first, progressing to the left
            homeAnimationStep(stageView, delay, end);
        }

        // The table waits on the barrier before starting the next animation; the hit that follows
        // is the + 1.
        addAction(Actions.sequence(end.lock(), Actions.run(nextAnimation)));
        end.hit();
    }

    /**
     * Every view gets its stage listener and is made touchable, then IDs above the focus are
     * disabled: with focus 3, views 4 and up ignore touches.
     */
    private void configureStepViewListener(int focusedStep, int stageID, LevelStageView stepView) {
        stepView.setTouchable(Touchable.enabled);
        stepView.addListener(showLevelsResizableListener.apply(stageID));

        if (stageID > focusedStep) {
            stepView.setTouchable(Touchable.disabled);
        }
    }

    /**
     * Give it the same focus as showHomeAnimation, since only views in that range are faded back
     * in.
     */
    void prepareHomeAnimation(int focusStep) {
        for (var step : stageViews) {
            var id = step.key;
            var stepView = step.value;
            if (isStepOutsideAnimationRange(focusStep, id)) {
                continue;
            }

            stepView.getColor().a = 0f;
        }
    }

    /**
     * Shifts the view 40 to the right, then after the delay fades it in over 0.11 s while moving
     * it back 40 over 0.1 s, so it ends where layout put it. Last, it runs the shared barrier
     * action as its hit.
     */
    private void homeAnimationStep(LevelStageView step, float delay, CompletionBarrierAction end) {
        var xDist = 40;
        var duration = 0.1f;

        step.moveBy(xDist, 0f);
        step.addAction(Actions.delay(delay, Actions.sequence(
                Actions.parallel(
                        Actions.fadeIn(duration + 0.01f, Interpolation.exp5In),
                        Actions.moveBy(-xDist, 0f, duration, Interpolation.exp5In)),
                end)));
    }

    /**
     * The range is inclusive, five IDs on each side: with focus 8, IDs 3 to 13 are in and 2 and 14
     * are out.
     */
    private boolean isStepOutsideAnimationRange(int focusedStep, int currentStep) {
        return currentStep < focusedStep - 5 || focusedStep + 5 < currentStep;
    }

    /**
     * Null when no view has that ID.
     */
    LevelStageView getView(int stage) {
	    return stageViews.get(stage, null);
    }
}
