/*
 * Counts kills of a chosen enemy type, or of any non-arrow enemy when no type is set, but only
 * while a trial is running. The trial flag is set by pattern start and by proxy updates, and it is
 * cleared on pattern end and on reset. Kills outside a trial are ignored. Reset never clears
 * progress or completion, so they accumulate across rounds.
 */
package com.galrovel.hairdash.game.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.I18NBundle;
import com.galrovel.hairdash.game.main.entities.road_icons.RoadObjectManager;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXEnemiesInTrials extends BaseQuest {

    private String name;
    private int nbEnemiesTargeted;
    private Quest.EnemyMessage enemyType;
    private boolean isCompleted;
    private int nbEnemiesKilled;
    /**
     * The constructors never set isTrial, so it stays false until a pattern start or a proxy
     * update sets it.
     */
    private boolean isTrial;

    QuestKillXEnemiesInTrials() {
    }

    QuestKillXEnemiesInTrials(String name, int nbEnemiesTargeted, Quest.EnemyMessage enemyType,
                              boolean isCompleted, int nbEnemiesKilled) {
        this.name = name;
        this.nbEnemiesTargeted = nbEnemiesTargeted;
        this.enemyType = enemyType;
        this.isCompleted = isCompleted;
        this.nbEnemiesKilled = nbEnemiesKilled;
    }

    QuestKillXEnemiesInTrials(String name, int nbEnemiesTargeted, Quest.EnemyMessage enemyType) {
        this.name = name;
        this.nbEnemiesTargeted = nbEnemiesTargeted;
        this.enemyType = enemyType;
    }

    @Override
    public boolean onQuestUpdatedByProxy(final QuestDataProxy proxy) {
        isTrial = proxy.isTrial();
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return nbEnemiesKilled;
    }

    @Override
    public boolean notifyPatternStarted(String target, boolean isTrial, BiConsumer<RoadObjectManager, Actor> patternEffect) {
        this.isTrial = isTrial;
        return isCompleted;
    }

    @Override
    public boolean onPatternEnded() {
        this.isTrial = false;
        return isCompleted;
    }

    @Override
    public boolean onEnemyKilled(final Quest.EnemyMessage enemy, float sqrDistance) {
        if (!isTrial) {
            return isCompleted;
        }
        // A null enemyType accepts any enemy except arrows; a set type counts only matching kills,
        // so with ARROW as the type, arrow kills do count.
        if (enemyType == null && enemy != Quest.EnemyMessage.ARROW) {
            nbEnemiesKilled++;
        } else if (enemy == enemyType) {
            nbEnemiesKilled++;
        }
        // Checked on every trial kill, even one that did not match, so a restored count already at
        // the target completes on the next trial kill.
        if (nbEnemiesKilled >= nbEnemiesTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean isCompleted() {
        return this.isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        // Kills as a share of the target, capped at 100; e.g. 5 of 20 gives 25.
        return Math.min(100, 100f * nbEnemiesKilled / nbEnemiesTargeted);
    }

    @Override
    public void reset() {
        isTrial = false;
    }

    @Override
    public String getDescription() {
        return computeDescription(nbEnemiesTargeted, enemyType);
    }

    public static String computeDescription(final int nbEnemiesTargeted, final Quest.EnemyMessage enemyType) {
        I18NBundle bundle = TranslationManager.getTranslationBundle();
        return bundle.format("quest71", nbEnemiesTargeted, TranslationManager.getEnemyName(enemyType));
    }

}
