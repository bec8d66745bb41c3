/*
 * Builds the level-selection table for one stage: a "STAGE n" title, a progression view, and a
 * horizontal scroll pane of level views sorted by ID. Each level view is marked completed,
 * selected (the last unlocked level) or locked, based on LevelsManager. All launch listeners share
 * one Lock and start a level through the supplied callback. prepareHomeAnimation hides the levels
 * near the focused step. showHomeAnimation then makes levels touchable, slides the nearby ones in,
 * and runs a follow-up Runnable through a CompletionBarrierAction. focusInstant and focusScroll
 * centre the scroll pane on a level view.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.utilities.BiFunction;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.CompletionBarrierAction;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.LockListener;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import lombok.val;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.container;
import static com.galrovel.hairdash.utilities.scene2d.Layouts.whiteSquare;
import static com.galrovel.hairdash.utilities.scene2d.UIS.scrollPane;

class LevelsTable extends Table {
    /**
     * Used in two ways: as the width of the animation window (focused step plus or minus 5), and
     * as the base of each step's delay, (10 - id) * 0.025s, so lower IDs start later.
     */
    static final int HOME_NUMBER_OF_ROW_TO_ANIMATE = 10;
    /**
     * Left and right padding, in pixels, around the progression view.
     */
    static final int PAD = 48;
    private final ScrollPane scrollPane;
    /**
     * Maps level ID to its view; filled by createLevelSteps and read by getStep and both home
     * animation passes.
     */
    private final IntMap<LevelView> levelSteps;
    /**
     * Builds a listener for a (level, stage) pair; every listener it creates shares the single
     * Lock made in the constructor.
     */
    private final BiFunction<Integer, Integer, LockListener> launchLevelListener;
    private final Logger log;
    private final LevelStageProgressionViewHD worldProgressionView;
    private final int tableStage;
    private final LevelsManager levelsManager;

    /**
     * Looks up the HDSkin through ServiceProvider; the callback returns whether the level was
     * actually launched.
     */
    static LevelsTable createLevelTable(int levelStage, LevelsManager levelsManager, BiFunction<Integer, Integer, Boolean> launchLevelIfHasEnergy) {
        val hdSkin = ServiceProvider.get(HDSkin.class);

        return new LevelsTable(levelStage, levelsManager, launchLevelIfHasEnergy, hdSkin);
    }

    private LevelsTable(int tableStage, LevelsManager levelsManager, BiFunction<Integer, Integer, Boolean> launchLevelIfHasEnergy, Skin hdSkin) {
        super(hdSkin);

        // The table itself ignores touches, but its children still receive them.
        setTouchable(Touchable.childrenOnly);
        this.tableStage = tableStage;
        this.levelsManager = levelsManager;
        val focusedLevel = levelsManager.getLastLevelUnlocked(tableStage);
        val levels = levelsManager.getLevelsConfigurations(tableStage).getLevelSteps();
        // Star count lookup taking (level, stage); cast so the method reference fits BiFunction.
        val levelStarNumber = (BiFunction<Integer, Integer, Integer>) levelsManager::nbStars;
        var lock = new Lock();
        log = Utility.debugLog(LevelsTable.class);

        launchLevelListener = createLaunchLevelListener(launchLevelIfHasEnergy, lock);

        worldProgressionView = new LevelStageProgressionViewHD(focusedLevel, levels.size, hdSkin);
        Drawable background = new TextureRegionDrawable(hdSkin.getRegion("Hd/UI/Common/common_background"));
        setFillParent(true);

        left().top();
        defaults().expandX().center();

        pad(24, 0, 64, 0);

        val levelText = UIS.boldText70("STAGE " + tableStage, UIS.LEVEL_LIGHT_BROWN_LABEL_COLOR);

        add(levelText).padTop(150).bottom().row();
        // The container around the progression view grows to fill the vertical space between the
        // title and the level row.
        stack(container(worldProgressionView)).growX().growY().top().pad(0, PAD, 0,PAD).row();


        // Must exist before createLevelSteps runs, because that method fills it.
        levelSteps = new IntMap<>();


        scrollPane = createLevelSteps(levelsManager, levels, levelSteps, levelStarNumber, hdSkin);
        add(scrollPane).bottom();

        background(background);
    }

    private BiFunction<Integer, Integer, LockListener> createLaunchLevelListener(BiFunction<Integer, Integer, Boolean> launchLevel, Lock lock) {
        // The lock is released only when launchLevel reports false, so a failed launch lets
        // another level be tapped; a successful launch leaves it as the listener set it.
        return (level, stage) -> new LockListener(lock, true) {

            @Override protected void touchDownLocked(InputEvent event, float x, float y, int pointer, int button, Lock lock) {
                val launched = launchLevel.apply(level, stage);
                if (!launched) {
                    lock.unlock();
                    return;
                }

                log.debug("Launching level: " + level + " stage: " + stage);
            }
        };
    }

    /**
     * focusScroll only sets the target scroll; updateVisualScroll snaps the visible position to it
     * instead of smoothly scrolling there.
     */
    void focusInstant(LevelView levelView) {
        focusScroll(levelView);
        scrollPane.updateVisualScroll(); // no animation
    }

    /**
     * Centres the view: scrollX = viewX - paneWidth/2 + viewWidth/2; for a view at x 1000, width
     * 200, in a 1080-wide pane, that gives 1000 - 540 + 100 = 560. Both validations run first so
     * the positions and sizes are laid out.
     */
    void focusScroll(LevelView levelView) {
        validate(); // need to revalidate before scrolling
        scrollPane.validate();
        scrollPane.setScrollX(levelView.getX() - scrollPane.getWidth() / 2 + levelView.getWidth() / 2);
    }

    LevelView getStep(int step) {
        return levelSteps.get(step);
    }

    /**
     * Lays out level views bottom-aligned with 32px spacing between transparent 800px pads, so the
     * first and last levels can still be scrolled to the centre. IntMap keys have no defined
     * order, so IDs are sorted ascending to place levels left to right.
     */
    private ScrollPane createLevelSteps(LevelsManager levelsManager, IntMap<LevelsConfiguration> levels, IntMap<LevelView> levelSteps, BiFunction<Integer, Integer, Integer> levelStarNumber, Skin hdSkin) {

        HorizontalGroup group = new HorizontalGroup();
        group.rowBottom();
        group.space(32.f);

        group.addActor(createLevelSidesPad(hdSkin));

        val levelIDs = levels.keys().toArray();
        levelIDs.sort();
        for (int levelID : levelIDs.toArray()) {
            Integer starNumber = levelStarNumber.apply(levelID, tableStage);
            val levelView = createLevelStep(levelID, levelsManager, starNumber, levels.get(levelID).getEnemyUnlocked());

            levelSteps.put(levelID, levelView);
            group.addActor(levelView);
        }

        group.addActor(createLevelSidesPad(hdSkin));

        return scrollPane(group);
    }

    static Actor createLevelSidesPad(Skin hdSkin) {
        return whiteSquare(hdSkin, 800, 10, Color.CLEAR);
    }

    /**
     * Completed takes precedence over selected. Only the level equal to getLastLevelUnlocked is
     * selected, and every other unfinished level is locked.
     */
    private LevelView createLevelStep(int stepLevel, LevelsManager levelsManager, int starNumber, Spawner.EnemySpawnerEnum enemyUnlocked) {
        val level = new LevelView(stepLevel, starNumber, enemyUnlocked);

        if (levelsManager.isLevelAlreadyCompleted(stepLevel, tableStage)) {
            level.completed();
            return level;
        }

        val lastLevel = levelsManager.getLastLevelUnlocked(tableStage);
        val isSelected = stepLevel == lastLevel;
        if (isSelected) {
            level.selected();
            return level;
        }

        level.locked();
        return level;
    }

    void showHomeAnimation(int focusedStep, Runnable nextAnimation) {
        validate(); // make sure we can use the position of actors
        homeAnimateSteps(focusedStep, nextAnimation);
    }



    /**
     * The barrier needs numberOfStepToWait + 1 hits. With 12 levels that is 9 + 1 = 10, so
     * nextAnimation starts once all but three levels have hit. With 2 levels, max(0, -1) gives 0,
     * so the initial hit alone is enough.
     */
    private void homeAnimateSteps(int focusedStep, Runnable nextAnimation) {
        val numberStepsRemainingWhenStartingNextAnimation = 3;
        val numberOfStepToWait = Math.max(0, levelSteps.size - numberStepsRemainingWhenStartingNextAnimation);
        // the extra hit is for nextAnimation
        val end = new CompletionBarrierAction(numberOfStepToWait + 1);

        for (IntMap.Entry<LevelView> step : levelSteps) {
            int id = step.key;
            val stepView = step.value;

            // Levels get their launch listener and touchability here, during the home animation,
            // not at construction.
            configureStepViewListener(id, tableStage, stepView);
            if (isStepOutsideAnimationRange(focusedStep, id)) {

                // Steps outside the window never animate, so they count toward the barrier
                // immediately.
                end.hit(); // we can already start new animation

                continue;
            }

            // Example: id 3 waits (10 - 3) * 0.025 = 0.175s, while id 10 starts at once.
            val delay = (HOME_NUMBER_OF_ROW_TO_ANIMATE - id) * 0.025f;
            homeAnimationStep(stepView, delay, end);
        }

        // Waits on the barrier, then runs the follow-up animation on this table.
        addAction(Actions.sequence(end.lock(), run(nextAnimation)));

        end.hit(); // initial hit for nextAnimation
    }

    /**
     * The listener is always added. The view stays touchable only if its level is completed, or if
     * it is the current level of the current stage; otherwise it is disabled.
     */
    private void configureStepViewListener(int levelID, int stageID, LevelView stepView) {
        stepView.setTouchable(Touchable.enabled);
        stepView.addListener(launchLevelListener.apply(levelID, stageID));
        if (!levelsManager.isLevelAlreadyCompleted(levelID, stageID) && (stageID != levelsManager.getCurrentStage() || levelsManager.getCurrentLevel() != levelID)) {
            stepView.setTouchable(Touchable.disabled);
        }

    }

    /**
     * Sets alpha to 0 on the same window that homeAnimateSteps animates, so fadeIn starts from
     * invisible. Call it with the same focus step before showHomeAnimation.
     */
    void prepareHomeAnimation(int focusStep) {
        for (IntMap.Entry<LevelView> step : levelSteps) {
            int id = step.key;
            val stepView = step.value;
            if (isStepOutsideAnimationRange(focusStep, id)) {
                continue;
            }
            stepView.getColor().a = 0.0f;
        }
    }


    /**
     * Shifts the view 40px right, then after the delay slides it back over 0.1s while fading in
     * over 0.11s. The barrier action runs last in the sequence, so its hit comes after both
     * finish.
     */
    private void homeAnimationStep(LevelView step, float delay, CompletionBarrierAction end) {
        val xDist = 40;
        val duration = 0.1f;

        step.moveBy(xDist, 0);

        step.addAction(delay(delay, Actions.sequence( // delay part
                parallel( // next two animations in parallel
                        fadeIn(duration + 0.01f, Interpolation.exp5In),
                        Actions.moveBy(-xDist, 0, duration, Interpolation.exp5In)
                ),
                end // destination hit
        )));
    }

    /**
     * The bounds are inclusive: a focused step of 7 gives 2..12, which keeps 11 steps in range.
     */
    private boolean isStepOutsideAnimationRange(int focusedStep, int currentStep) {
        val lowerBound = focusedStep - HOME_NUMBER_OF_ROW_TO_ANIMATE / 2;
        val upperBound = focusedStep + HOME_NUMBER_OF_ROW_TO_ANIMATE / 2;
        return currentStep < lowerBound || upperBound < currentStep;
    }

    void prepareLevelUpAnimation(int stepCompleted) {
        worldProgressionView.prepareAnimation(stepCompleted);
    }

    void onEntryUnlocked(int newLevel) {
        worldProgressionView.animateToLevel(newLevel);
    }
}
