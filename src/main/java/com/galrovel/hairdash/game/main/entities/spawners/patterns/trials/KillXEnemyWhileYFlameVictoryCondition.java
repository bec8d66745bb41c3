/*
 * Counts kills toward a target only while the latest accolade level is at or above a required
 * flame level. Accolade callbacks store the level, and each kill report compares it before adding
 * one. The view text includes the translated name of the required level.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.trials;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class KillXEnemyWhileYFlameVictoryCondition extends CounterObjectiveVictoryCondition {

    /**
     * Zero until the first accolade callback. With a target of 2, kills at levels 0 and 1 are
     * ignored and kills from level 2 up count.
     */
    private int currentFlameLevel;
    private final int flameLevelTargeted;

    KillXEnemyWhileYFlameVictoryCondition(int flameLevelTargeted, int nbKills, Supplier<Hint> hint) {
        super(nbKills, hint);
        this.flameLevelTargeted = flameLevelTargeted;
    }

    @Override
    public VictoryConditionView computeView(Skin skin) {
        return computeView("killXEnemiesWhileYFlame", TranslationManager.getFlameLevelName(flameLevelTargeted));
    }

    @Override
    public void onNewAccolade(int level) {
        currentFlameLevel = level;
    }

    @Override
    public void onBarrelBossKilled() {
    }

    @Override
    public void onEnemyKilled(Quest.EnemyMessage enemy, float sqrDistance) {
        if (currentFlameLevel < flameLevelTargeted)
            return;

        modifyCurrentValue(currentValue + 1);
    }
}
