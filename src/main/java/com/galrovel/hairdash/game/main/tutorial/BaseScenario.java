/*
 * Runs one step of the tutorial as a touchable layer that shows a queue of chapters one at a time
 * and hands game events to whichever chapter is current. A touch advances to the next queued
 * chapter when the current one allows it. Once the queue is empty, the layer hides itself,
 * unpauses entities and stops taking touches, then builds the next scenario class by reflection
 * and passes it to the supplied consumer. Subclasses fill the queue by overriding scriptActions,
 * which both constructors call. Hooks that carry a release callback run it at once, so this base
 * class does not hold up the game flow.
 */
package com.galrovel.hairdash.game.main.tutorial;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.game.main.entities.spawners.level_mode.Difficulty;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.SpawnerScenarii;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.trials.VictoryCondition;
import com.galrovel.hairdash.game.main.tutorial.layers.TextBox;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public class BaseScenario extends Layer.Resizable implements TutorialSequencer {
    /**
     * Called with false when switching to the next scenario; the same consumer is handed on to
     * that scenario.
     */
    protected final Consumer<Boolean> pauseEntities;
    protected final TextBox textBox;
    /**
     * Chapters still to be shown, in order; filled once by scriptActions during construction and
     * drained from the head by nextSequenceRunnable.
     */
    protected final Queue<ScenarioChapter> chapters;
    protected final TutorialSequencers.TutorialSequencerParameters parameters;
    /**
     * Switches to the following scenario; in the terminal constructor it does nothing.
     */
    protected final Runnable nextScenarioRunnable;
    protected final Runnable nextSequenceRunnable;
    protected final Skin skin;
    /**
     * Starts as an empty ScenarioChapter so that setCurrentChapter has a chapter to hide, and
     * forwarded events have a target, before the first queued chapter is shown.
     */
    protected ScenarioChapter currentChapter;

    /**
     * Builds a scenario that leads on to nextClass, which must declare a public constructor taking
     * exactly (Consumer, TextBox, Consumer, TutorialSequencerParameters); otherwise construction
     * fails here with an IllegalStateException listing its public constructors.
     */
    public BaseScenario(final Class<? extends BaseScenario> nextClass, final Consumer<Boolean> pauseEntities,
                        final TextBox textBox,
                        final Consumer<BaseScenario> setNextScenarioConsumer,
                        TutorialSequencers.TutorialSequencerParameters parameters) {
        super(Touchable.enabled);
        this.pauseEntities = pauseEntities;
        this.textBox = textBox;
        this.skin = parameters.getSkin();
        this.chapters = scriptActions();
        // The runnable reads nextScenarioRunnable only when it runs, so creating it before that
        // field is assigned below works.
        this.nextSequenceRunnable = nextSequenceRunnableFactory();
        this.parameters = parameters;
        currentChapter = new ScenarioChapter();

        // Only this constructor installs the touch listener; the terminal constructor leaves the
        // layer untouchable and without one.
        configureInputListener();

        // Clears the shared text box and gives it a fixed 200 by 80 size for this scenario.
        this.textBox.reset();
        this.textBox.setSize(200f, 80f);

        try {
            Constructor<? extends BaseScenario> constructor = nextClass.getConstructor(
                    Consumer.class, TextBox.class, Consumer.class,
                    TutorialSequencers.TutorialSequencerParameters.class);
            // On switching, this layer is hidden, entities are unpaused and touches are disabled
            // so the old layer stops catching input; only then is the next scenario built with the
            // same four shared arguments and handed to setNextScenarioConsumer.
            this.nextScenarioRunnable = () -> {
                try {
                    setVisible(false);
                    pauseEntities.accept(false);
                    setTouchable(Touchable.disabled);

                    setNextScenarioConsumer.accept(
                            constructor.newInstance(pauseEntities, textBox, setNextScenarioConsumer, parameters));
                } catch (Exception e) {
                    // Any failure from newInstance is rethrown unchecked, with the cause's text in
                    // the message.
                    throw new IllegalStateException("Can not instantiate constructor for class: " + nextClass
                            + "\nconstructor: " + constructor + "\nCause: " + e.toString());
                }
            };
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException("Can not find constructor for class: " + nextClass
                    + " \n\tconstructors: " + Arrays.toString(nextClass.getConstructors()));
        }
    }

    /**
     * Terminal scenario: no following class, touches disabled, no touch listener and a no-op
     * nextScenarioRunnable, so its chapters are not advanced by touch.
     */
    public BaseScenario(final Consumer<Boolean> pauseEntities, final TextBox textBox,
                        final Consumer<BaseScenario> setNextScenarioConsumer,
                        TutorialSequencers.TutorialSequencerParameters parameters) {
        super(Touchable.disabled);
        this.parameters = parameters;
        this.skin = parameters.getSkin();
        this.textBox = textBox;
        this.pauseEntities = pauseEntities;
        this.chapters = scriptActions();
        currentChapter = new ScenarioChapter();
        this.nextSequenceRunnable = nextSequenceRunnableFactory();
        this.nextScenarioRunnable = () -> {

        };
    }

    /**
     * Hook for subclasses to supply their ordered chapters; the default is empty, so a click on a
     * skippable current chapter goes straight to the next scenario. It runs inside the
     * constructors, before subclass fields are initialised and, in the leading constructor, before
     * parameters is set, so an override must not rely on either.
     */
    protected Queue<ScenarioChapter> scriptActions() {
        return new LinkedList<>();
    }

    protected void configureInputListener() {
        // skip on click
        this.addListener(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so this listener also gets the rest of that
                // gesture; every press tries to advance.
                nextSequenceRunnable.run();
                return true;
            }
        });
    }

    /**
     * Hides the outgoing chapter before showing the incoming one.
     */
    protected void setCurrentChapter(ScenarioChapter chapter) {
        this.currentChapter.hide();
        this.currentChapter = chapter;
        chapter.show();
    }

    /**
     * Example with chapters A and B queued and every chapter skippable: the first click shows A,
     * the second shows B, the third finds the queue empty and runs nextScenarioRunnable. A chapter
     * that reports it is not skippable ignores clicks and stays current.
     */
    protected Runnable nextSequenceRunnableFactory() {
        return () -> {
            if (!currentChapter.isSkippedAfterOneClickOnScenario())
                return;

            if (chapters.isEmpty()) {
                nextScenarioRunnable.run();
            } else {
                setCurrentChapter(chapters.remove());
            }
        };
    }

    @Override
    public void resize(float width, float height) {
        this.setSize(width, height);
    }

    @Override
    public void show() {

    }

    /**
     * Pattern starts are not passed to the chapter, unlike pattern ends below.
     */
    @Override
    public void notifyPatternStarted(String patternName, VictoryCondition victoryCondition, BiConsumer<RoadObjectManager, Actor> spawnCanonBalls, boolean isDay, int number, Difficulty difficulty) {

    }

    @Override
    public void notifyPatternEnded() {
        currentChapter.notifyPatternEnded();
    }

    @Override
    public void notifySpawnerScenarioEnded() {

    }

    /**
     * Returns false whatever the current chapter is.
     */
    @Override
    public boolean removeFromObservedSpawner() {
        return false;
    }

    @Override
    public void onPostFirstHomeShown(Layer homeLayer) {
        currentChapter.onPostFirstHomeShown(homeLayer);
    }

    @Override
    public void onPreRoundStarted(Layer preRoundStarted, Runnable releaseCode) {
        // Runs the release callback at once instead of holding the round start; onPreGameOver and
        // onPreRevive do the same.
        releaseCode.run();
    }

    @Override
    public void onPostRoundStarted() {
        currentChapter.onPostRoundStarted();
    }

    @Override
    public void onPreHomeStarted() {
        currentChapter.onPreHomeStarted();
    }

    @Override
    public void onPostHomeShown(Layer homeLayer) {
        currentChapter.onPostHomeShown(homeLayer);
    }

    @Override
    public void onPostTransitionLayerStarted() {
        currentChapter.onPostTransitionLayerStarted();
    }

    @Override
    public void onPreGameOver(Layer gameOverLayer, boolean victory, Runnable releaseCode) {
        releaseCode.run();
    }

    @Override
    public void onPostOpenGameOverLayer() {
        currentChapter.onPostOpenGameOverLayer();
    }

    @Override
    public void onPostOpenHomeLayer() {
        currentChapter.onPostOpenHomeLayer();
    }

    @Override
    public void onPostGameOverShown() {
        currentChapter.onPostGameOverShown();
    }

    @Override
    public void onPreRevive(Layer preReviveLayer, Runnable releaseCode) {
        releaseCode.run();
    }

    @Override
    public void onInGamePause() {
        currentChapter.onInGamePause();
    }

    @Override
    public void onInGameResume() {
        currentChapter.onInGameResume();
    }

    @Override
    public void onPreRoundLoaded(MainStage.GameMode gameMode) {
        currentChapter.onPreRoundLoaded(gameMode);
    }

    @Override
    public boolean removeDuringRestart() {
        return currentChapter.removeDuringRestart();
    }

    @Override
    public void onCycleEnded() {
        currentChapter.onCycleEnded();
    }

    @Override
    public void onEnemyInRange(Enemy enemy, Quest.EnemyMessage enemyMessage, int distance) {
        currentChapter.onEnemyInRange(enemy, enemyMessage, distance);
    }

    /**
     * Fixed league scenario, independent of the chapters.
     */
    @Override
    public SpawnerScenarii.LeagueScenario getScenario() {
        return SpawnerScenarii.LeagueScenario.LEAGUE_RANDOM_1;
    }

    @Override
    public void onEnemyAttackMissed() {
        currentChapter.onEnemyAttackMissed();
    }

    @Override
    public void onStandardEnemyKilled() {
        currentChapter.onStandardEnemyKilled();
    }

    @Override
    public void onTankEnemyKilled() {
        currentChapter.onTankEnemyKilled();
    }

    @Override
    public void onMageEnemyKilled() {
        currentChapter.onMageEnemyKilled();
    }

    @Override
    public void onHardMageEnemyKilled() {
        currentChapter.onHardMageEnemyKilled();
    }

    @Override
    public void onBombEnemyKilled() {
        currentChapter.onBombEnemyKilled();
    }

    @Override
    public void onShieldEnemyKilled() {
        currentChapter.onShieldEnemyKilled();
    }

    @Override
    public void onArcherEnemyKilled() {
        currentChapter.onArcherEnemyKilled();
    }

    @Override
    public void onDwarfGunnerEnemyKilled() {
        currentChapter.onDwarfGunnerEnemyKilled();
    }

    @Override
    public void onTripleArcherEnemyKilled() {
        currentChapter.onTripleArcherEnemyKilled();
    }

    @Override
    public void onSwiftEnemyKilled() {
        currentChapter.onSwiftEnemyKilled();
    }

    /**
     * Boss kills, unlike the other kill events, are not forwarded to the chapter.
     */
    @Override
    public void onBarrelBossKilled() {

    }

    @Override
    public void onSwiftBossKilled() {

    }

    @Override
    public void onHardSwiftEnemyKilled() {
        currentChapter.onHardSwiftEnemyKilled();
    }

    @Override
    public void onProjectileEnemyKilled(float lifeDuration) {
        currentChapter.onProjectileEnemyKilled(lifeDuration);
    }

    @Override
    public void onArrowLanded(float worldDistance) {
        currentChapter.onArrowLanded(worldDistance);
    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
        currentChapter.onEnemyKilled(enemy, sqrDistance);
    }

    @Override
    public void onEnemyBlocked(Quest.EnemyMessage enemy) {
        currentChapter.onEnemyBlocked(enemy);
    }

    @Override
    public void onEnemyHit(Enemy enemy, boolean enemyKilled) {
        currentChapter.onEnemyHit(enemy, enemyKilled);
    }


}
