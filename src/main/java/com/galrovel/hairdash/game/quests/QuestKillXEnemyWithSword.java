/*
 * Counts kills of any enemy type made while the sword is equipped, and completes once the count
 * reaches amountTargeted. The sword events and the proxy update keep the swordEquipped flag in
 * step. Each typed kill callback goes through killUpdate, which skips counting while the flag is
 * false. reset clears the flag every time, and clears progress only for one-round quests.
 */
package com.galrovel.hairdash.game.quests;

import com.galrovel.hairdash.utilities.manager.TranslationManager;

public class QuestKillXEnemyWithSword extends BaseQuest {

    private String name;
    private int amountTargeted;
    private boolean oneRound;

    private boolean isCompleted;
    private int killAmount;

    /**
     * Starts false in every constructor and after reset, so kills count only after an equip event
     * or a proxy update reports the weapon.
     */
    private boolean swordEquipped;


    QuestKillXEnemyWithSword(){

    }

    QuestKillXEnemyWithSword(String name, int amountTargeted, boolean oneRound, boolean isCompleted, int killAmount) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;

        this.isCompleted = isCompleted;
        this.killAmount = killAmount;

    }

    QuestKillXEnemyWithSword(String name, int amountTargeted, boolean oneRound) {
        this.name = name;
        this.amountTargeted = amountTargeted;
        this.oneRound = oneRound;
    }

    void setKillAmount(int killAmount) {
        this.killAmount = killAmount;
    }

    @Override
    public boolean onQuestUpdatedByProxy(QuestDataProxy dataProxy) {

        swordEquipped = dataProxy.isWeaponEquipped();
        return false;
    }

    @Override
    public boolean onSwordEquipped() {
        swordEquipped = true;
        return isCompleted;
    }

    @Override
    public boolean onSwordUnequipped() {
        swordEquipped = false;
        return isCompleted;
    }

    @Override
    public float getAmountCompleted() {
        return killAmount;
    }

    @Override
    public boolean onStandardEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onSwiftEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onTankEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onShieldEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onBombEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onArcherEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onHardArcherEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onHardSwiftEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onHardMageEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onMageEnemyKilled() {
        return killUpdate();
    }

    @Override
    public boolean onProjectileEnemyKilled(float lifeDuration) {
        return killUpdate();
    }

    /**
     * Unarmed kills are ignored, not penalised: the count is kept and the current completion flag
     * is returned. With target 4 and the sword on, the fourth counted kill sets isCompleted.
     */
    private boolean killUpdate(){

        if (!swordEquipped){
            return isCompleted;
        }

        killAmount++;

        if (killAmount >= amountTargeted) {
            isCompleted = true;
        }
        return isCompleted;
    }

    @Override
    public boolean isCompleted() {

        return isCompleted;
    }

    @Override
    public float getPercentCompleted() {
        // Capped at 100; for example, 2 of 8 kills give 25.
        return Math.min(100, (100f * killAmount / (float) amountTargeted));
    }

    @Override
    public String getDescription() {
        return computeDescription(amountTargeted, oneRound);
    }

    static String computeDescription(int amountTargeted, boolean oneRound){
        return TranslationManager.getTranslationBundle().format("quest69", amountTargeted, oneRound ? 1 : 0);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return super.toString() + " kill amount : " + killAmount;
    }

    @Override
    public void reset() {
        // Sword state is cleared every round, while the kill count carries over unless oneRound is
        // set.
        swordEquipped = false;
        if(oneRound){
            isCompleted = false;
            killAmount = 0;
        }
    }
}
