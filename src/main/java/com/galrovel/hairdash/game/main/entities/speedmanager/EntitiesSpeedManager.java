/*
 * Combines many per-event ScaledDelta timers into speed factors for the player, the enemies, the
 * stages, the HUD and the background. Event methods start or reset single timers. update advances
 * every registered timer by the raw frame delta unless paused, and each getter multiplies the
 * current scales. A factor of 0 therefore freezes its consumer and a factor of 1 is neutral. Timed
 * entries return to 1 by themselves, while toggled entries keep their value until reset.
 */
package com.galrovel.hairdash.game.main.entities.speedmanager;

import com.badlogic.gdx.math.Interpolation;

import java.util.ArrayList;

public class EntitiesSpeedManager {
    public final static float DEFAULT_LEVEL_BLITZ = 1.7f;

    // the low the slowest
    private final ScaledDelta mainStageScale;
    private final ScaledDelta uiStageScale;
    private final ScaledDelta accoladeScale;
    private final ScaledDelta enemiesScale;


    /**
     * Toggled entries started with start(float) keep that scale until reset(), because update
     * ignores them while they are IDLE.
     */
    private final ToggledScaledDelta arcaneActivationScale;
    private final ToggledScaledDelta swordFirstPartAnimationScale;
    private final ToggledScaledDelta swordSecondPartAnimationBlockingEnemyScale;
    private final ToggledScaledDelta slowMotionBonusScale;
    private final ToggledScaledDelta bossPatternStarting;
    private final ToggledScaledDelta challengeCompleted;
    private final ToggledScaledDelta stageEnded;
    private final ToggledScaledDelta stageShopInstance;
    private final ToggledScaledDelta onSkyCleaner;
    private final ToggledScaledDelta onArrowKiller;
    private final ToggledScaledDelta blitzScale;

    private final ScaledDelta reviveScale;
    private final ScaledDelta playerScale;
    private final ScaledDelta killAllScale;
    private final ScaledDelta backgroundScale;
    private final ScaledDelta trialStartedScale;
    private final ScaledDelta knifeLastChanceScale;
    private final ScaledDelta levelModeControllerScale;
    private final ScaledDelta goldDodge;
    private final ScaledDelta powerUpLoaded;
    private final ScaledDelta megaJumpLand;
    private final ScaledDelta messageScale;
    /**
     * reset and update iterate only this list, so a new timer must be added here or it will never
     * tick or be cleared.
     */
    private final ArrayList<ScaledDelta> deltas = new ArrayList<>();

    /**
     * While true, update skips all timers, and the timer, HUD-popup and background getters return
     * 0.
     */
    private boolean paused;
    private float unscaledDeltaTime;
    private boolean mainStagePausedByTutorial;


    public EntitiesSpeedManager() {
        deltas.add(mainStageScale = new ScaledDelta());
        deltas.add(uiStageScale = new ScaledDelta());
        deltas.add(enemiesScale = new ScaledDelta());
        deltas.add(blitzScale = new ToggledScaledDelta());
        deltas.add(accoladeScale = new ScaledDelta());
        deltas.add(playerScale = new ScaledDelta());
        deltas.add(reviveScale = new ScaledDelta());
        deltas.add(backgroundScale = new ScaledDelta());
        deltas.add(trialStartedScale = new ScaledDelta());
        deltas.add(knifeLastChanceScale = new ScaledDelta());
        deltas.add(powerUpLoaded = new ScaledDelta());
        deltas.add(goldDodge = new ScaledDelta());
        deltas.add(levelModeControllerScale = new ScaledDelta());
        deltas.add(killAllScale = new ScaledDelta());
        deltas.add(megaJumpLand = new ScaledDelta());
        deltas.add(messageScale = new ScaledDelta());

        deltas.add(arcaneActivationScale = new ToggledScaledDelta());
        deltas.add(swordFirstPartAnimationScale = new ToggledScaledDelta());
        deltas.add(swordSecondPartAnimationBlockingEnemyScale = new ToggledScaledDelta());
        deltas.add(onArrowKiller = new ToggledScaledDelta());
        deltas.add(slowMotionBonusScale = new ToggledScaledDelta());
        deltas.add(bossPatternStarting = new ToggledScaledDelta());
        deltas.add(stageEnded = new ToggledScaledDelta());
        deltas.add(challengeCompleted = new ToggledScaledDelta());
        deltas.add(onSkyCleaner = new ToggledScaledDelta());
        deltas.add(stageShopInstance = new ToggledScaledDelta());
    }

    /**
     * blitzScale feeds only getEnemyScale, so a value above 1 speeds up flying and non-flying
     * enemies until reset. For example, 1.7 makes them 1.7 times as fast. Spawning speed is not
     * affected.
     */
    public void setEnemyBlitz(float blitzSpeed) {
        blitzScale.start(blitzSpeed);
    }

    public float getPlayerScale() {
        // Any factor at 0 stops the player. For example, onPowerUpLoaded holds powerUpLoaded at 0
        // for 0.5 s.
        return powerUpLoaded.getScale() * goldDodge.getScale() * playerScale.getScale() * arcaneActivationScale.getScale() * onArrowKiller.getScale() * onSkyCleaner.getScale();
    }

    public float getAccoladeScale() {
        return knifeLastChanceScale.getScale() * accoladeScale.getScale();
    }

    /**
     * Adds the sky-cleaner factor on top of the shared enemy product; flying enemies use
     * bossPatternStarting instead.
     */
    public float getNonFlyingEnemyScale() {
        return onSkyCleaner.getScale() * getEnemyScale();
    }

    public float getSpawningEnemyScale() {
        // Leaves out blitz, arrow killer and the bonus slow motion, which affect moving enemies
        // only, but includes bossPatternStarting.
        return powerUpLoaded.getScale() * goldDodge.getScale() * swordSecondPartAnimationBlockingEnemyScale.getScale() * knifeLastChanceScale.getScale() * swordFirstPartAnimationScale.getScale() * enemiesScale.getScale() * arcaneActivationScale.getScale() * bossPatternStarting.getScale() * stageEnded.getScale();
    }

    private float getEnemyScale() {
        return blitzScale.getScale() * onArrowKiller.getScale() * powerUpLoaded.getScale() * goldDodge.getScale() * swordSecondPartAnimationBlockingEnemyScale.getScale() * knifeLastChanceScale.getScale() * slowMotionBonusScale.getScale() * swordFirstPartAnimationScale.getScale() * enemiesScale.getScale() * arcaneActivationScale.getScale() * stageEnded.getScale();
    }

    public float getFlyingEnemyScale() {
        return bossPatternStarting.getScale() * getEnemyScale();
    }

    public float getBannerScale() {

        return knifeLastChanceScale.getScale() * swordFirstPartAnimationScale.getScale();
    }

    public float getMainStageSpeedScale() {
        float trueScale = megaJumpLand.getScale() * swordFirstPartAnimationScale.getScale() * trialStartedScale.getScale() * levelModeControllerScale.getScale() * stageShopInstance.getScale() * mainStageScale.getScale() * killAllScale.getScale() * messageScale.getScale() * challengeCompleted.getScale();
        return trueScale;
    }

    public float getInGamePopupHUDSpeedScale() {
        // Same as the UI stage scale, but forced to 0 while paused.
        return (paused ? 0 : 1) * megaJumpLand.getScale() * uiStageScale.getScale();
    }

    public float getTimerScale() {
        // startRevive drives reviveScale to 0, which holds the timer until endRevive.
        return (paused ? 0 : 1) * playerScale.getScale() * reviveScale.getScale();
    }

    public float getUIStageSpeedScale() {
        return megaJumpLand.getScale() * uiStageScale.getScale();
    }

    public float getBackgroundScale() {
        // The background stacks main-stage and non-flying enemy speed, so some factors are counted
        // more than once. swordFirstPartAnimationScale appears three times and knifeLastChance
        // twice. For example, knifeLastChance at 0.2 alone gives 0.2 × 0.2 = 0.04.
        return (paused ? 0 : 1) * getMainStageSpeedScale() * getNonFlyingEnemyScale() * knifeLastChanceScale.getScale() * swordFirstPartAnimationScale.getScale() * slowMotionBonusScale.getScale() * backgroundScale.getScale();
    }

    public void startPlayerHitPowerUpBreakPause() {
        // A near-stop at 0.01 lasting 99999 s, so in practice it lasts until
        // endPlayerHitPowerUpBreakPause.
        enemiesScale.start(ScaledDelta.ScaleType.SLOW_MOTION, 99999, 0.01f);
        playerScale.start(ScaledDelta.ScaleType.SLOW_MOTION, 99999, 0.01f);
    }

    public void startRevive() {
        // Scale 0 for 999999 s holds the timer until endRevive resets it.
        reviveScale.start(ScaledDelta.ScaleType.SLOW_MOTION, 999999, 0.00f);
    }

    public void endRevive() {
        reviveScale.reset();
    }

    public void endPlayerHitPowerUpBreakPause() {
        enemiesScale.reset();
        // Replaces the long hold with a ramp from 0.01 back to 1 over 0.5 s.
        enemiesScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 0.5f, 0.01f);
        playerScale.reset();
        playerScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 0.5f, 0.01f);

    }

    public void endEnemiesSlowMotionForBonus() {
        slowMotionBonusScale.reset();
    }

    public void triggerEnemiesSlowMotionForBonus() {
        // Holds 0.05 until endEnemiesSlowMotionForBonus. While it is active, onCriticalHit and
        // onBombKilledByAttackingThrough do nothing.
        slowMotionBonusScale.start(0.05f);
    }

    public void triggerStageSlowMotionForProjectileKilled() {
        mainStageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 0.45f, 0.08f);
        uiStageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 0.45f, 0.08f);
    }

    public void triggerStageSlowMotionForBossDefeated() {
        // SLOW_MOTION holds 0.03 flat for 4 s and then jumps to 1, unlike the progressive ramp
        // used for blitz.
        messageScale.start(ScaledDelta.ScaleType.SLOW_MOTION, 4f, 0.03f);
    }

    public void triggerStageSlowMotionForBlitzIncreased() {
        messageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 2f, 0.03f);
    }

    public void triggerStageSlowMotionForNewStage() {
        messageScale.reset();
        // reset followed by start replaces any running message effect with a 1.2 s hold at 0.05.
        messageScale.start(ScaledDelta.ScaleType.SLOW_MOTION, 1.2f, 0.05f);
    }


    public void triggerStageSlowMotionForBossSpawned() {
        mainStageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 1, 0.08f);
    }

    public void triggerPlayerSlowMotionForSwordUI(float currentDuration) {

    }

    public void triggerSwordAnimationStopMotionFirstPart() {
        // Ramps from 0 over 2 s with sineIn. Since this is a toggled entry, it keeps its last ramp
        // value after the time runs out, until it is reset.
        swordFirstPartAnimationScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 2f, 0, Interpolation.sineIn);
    }

    public void triggerSwordAnimationSlowMotionSecondPart() {
        swordFirstPartAnimationScale.reset();
        swordFirstPartAnimationScale.start(0.8f);
        // Holds 0 for all enemy movement and spawning until triggerSwordAnimationResetEnd.
        swordSecondPartAnimationBlockingEnemyScale.start(0f);
    }

    public void triggerSwordAnimationResetEnd() {
        swordFirstPartAnimationScale.reset();
        swordSecondPartAnimationBlockingEnemyScale.reset();

    }

    public void reset() {
        // Sets every timer back to a scale of 1. The paused and tutorial flags are left unchanged.
        for (ScaledDelta delta : deltas) {
            delta.reset();
        }
    }

    public void triggerStageSlowMotionForPlayerDeath() {
        // Clears every effect, then holds the main stage at 0.28 for 10000 s.
        reset();
        mainStageScale.start(ScaledDelta.ScaleType.SLOW_MOTION, 10000, 0.28f);
    }

    public void triggerMainStageSlowMotionForBonusAppearance() {

    }

    public void update(float notScaledDelta) {
        // Skipping here also keeps running timers from counting down during a pause.
        if (paused) {
            return;
        }
        for (ScaledDelta delta : deltas) {
            delta.update(notScaledDelta);
        }
    }

    public void onInGamePauseStarted() {

        paused = true;
    }

    public void onInGamePauseResumed() {
        paused = false;
    }


    public void onKillAllRevive() {
        killAllScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 0.4f, 0.18f);
    }

    public void onArcaneActivated() {
        arcaneActivationScale.start(0.1f);
    }


    public void resetBannerActivated() {
        arcaneActivationScale.reset();
    }


    public void onRoadObjectGetStarted() {
        // stageShopInstance at 0 freezes the main stage, and bossPatternStarting at 0 freezes
        // flying enemies and spawning. Each is released by its own reset method.
        stageShopInstance.start(0f);
        bossPatternStarting.start(0f);
    }

    public void onRoadObjectGetAnimationResetPlayer() {
        stageShopInstance.reset();
    }

    public void onRoadObjectGetAnimationResetEnemies() {
        bossPatternStarting.reset();
    }

    public void onArcaneSpawning() {
    }

    public void onArcaneSpawningEnd() {

    }

    public void onInGameSlowedByVictoryController(float scale, float duration) {
        // The arguments swap here: duration goes second in start and scale goes third.
        levelModeControllerScale.reset();
        levelModeControllerScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, duration, scale);
    }

    public void onCriticalHit(int points) {
        // While the bonus slow motion is active, a critical hit adds no stage slow-down.
        if (slowMotionBonusScale.isActive()) {
            return;
        }
        float slowmoLength;
        // Higher points give a longer ramp. For example, 14 gives 0.07 s, 15 gives 0.2 s, 79 gives
        // 0.55 s and 80 or more gives 0.7 s, each starting from 0.08.
        if (points < 15) {
            slowmoLength = 0.07f;
        } else if (points < 30) {
            slowmoLength = 0.2f;
        } else if (points < 80) {
            slowmoLength = 0.55f;
        } else {
            slowmoLength = 0.7f;
        }
        float slowMotionScale = 0.08f;
        mainStageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, slowmoLength, slowMotionScale);
        uiStageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, slowmoLength, slowMotionScale);
    }

    public void onTrialsPatternStarted() {
        // exp10In keeps the main stage close to 0 for most of the 2 s ramp.
        trialStartedScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 2, 0f, Interpolation.exp10In);
    }

    public void onTrialsPatternEnded() {
        // Replaces any ramp still running with a 1.5 s freeze, after which the scale snaps to 1.
        trialStartedScale.start(ScaledDelta.ScaleType.SLOW_MOTION, 1.5f, 0f);
    }

    public void onKnifeLastChance() {
        knifeLastChanceScale.reset();
        // exp5Out rises quickly from 0.2 early in the one-second ramp.
        knifeLastChanceScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 1, 0.2f, Interpolation.exp5Out);
    }

    public void onBombKilledByAttackingThrough() {
        if (slowMotionBonusScale.isActive()) {
            return;
        }
        float slowmoLength = 0.15f;
        float slowMotionScale = 0.01f;
        mainStageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, slowmoLength, slowMotionScale);
        uiStageScale.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, slowmoLength, slowMotionScale);
    }

    public void onPreBossPattern() {
        bossPatternStarting.reset();
        // Holds 0.1 for flying enemies and spawning until onBossPattern clears it.
        bossPatternStarting.start(0.1f);
    }

    public void onBossPattern() {
        stageShopInstance.reset();
        bossPatternStarting.reset();
    }

    public void onStageEnded() {
        // stageEnded at 0 stops enemies and spawning, and stageShopInstance at 0 stops the main
        // stage. Both stay until onStageStarted.
        stageShopInstance.reset();
        stageEnded.reset();
        stageEnded.start(0);
        stageShopInstance.start(0f);
    }

    public void onSkyCleaner() {
        // Stops the player and non-flying enemies, and through them the background, until
        // onSkyCleanerEnded.
        onSkyCleaner.start(0f);
    }

    public void onKillArrowPower() {
        // Stops the player and all moving enemies, but not spawning.
        onArrowKiller.start(0f);
    }

    public void onKillArrowPowerEnded() {
        onArrowKiller.reset();
    }

    public void onSkyCleanerEnded() {
        onSkyCleaner.reset();
    }

    public void onStageStarted() {
        stageShopInstance.reset();
        stageEnded.reset();
    }

    public void playerLandingAfterStagger() {
        // Ramps the main stage, the UI, the HUD and the background from 0.2 to 1 over 1 s.
        megaJumpLand.start(ScaledDelta.ScaleType.PROGRESSIVE_SLOW_MOTION, 1f, 0.2f);
    }

    public void onGoldMechanicEarned() {
        // Freezes the player and spawning for 0.1 s.
        goldDodge.start(ScaledDelta.ScaleType.SLOW_MOTION, 0.1f, 0);
    }

    public void onPowerUpLoaded() {
        powerUpLoaded.start(ScaledDelta.ScaleType.SLOW_MOTION, 0.5f, 0);
    }

    public void onChallengeCompletedCeremonyStarted() {
        challengeCompleted.start(0.05f);
    }

    public void onChallengeCompletedCeremonyEnded() {
        challengeCompleted.reset();
    }

    public void setMainStagePausedByTutorial(boolean mainStagePausedByTutorial) {
        // Only stored; none of the scale getters here read it.
        this.mainStagePausedByTutorial = mainStagePausedByTutorial;
    }

    public void setUnscaledDeltaTime(float unscaledDeltaTime) {
        this.unscaledDeltaTime = unscaledDeltaTime;
    }

    public float getUnscaledDeltaTime() {
        return unscaledDeltaTime;
    }

    public boolean isMainStagePausedByTutorial() {
        return mainStagePausedByTutorial;
    }
}
