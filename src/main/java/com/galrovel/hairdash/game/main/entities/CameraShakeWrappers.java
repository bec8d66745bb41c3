/*
 * Gathers the camera shake presets for game events as static methods, each passing fixed values to
 * a CameraShakeManager. Most presets are a single verticalShake or horizontalShake call. A few
 * issue two shakes in one call, start an infinite horizontal shake, or control the background
 * shake and zoom. Retuning an event's shake means changing its numbers here. Only the public
 * presets are reachable from outside this package.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

public class CameraShakeWrappers {
    /**
     * The sky cleaner's start and hit presets differ only in the third argument, 3 against 8.
     */
    static void windForSkyCleanerStart(CameraShakeManager shakeManager) {
        shakeManager.startInfiniteHorizontalShake(0.01f,0.08f,3f);
    }

    static void windForSkyCleanerHit(CameraShakeManager shakeManager) {
        shakeManager.startInfiniteHorizontalShake(0.01f,0.08f,8f);
    }

    /**
     * Start and hit both use the infinite shake, like the sky cleaner pair. Hit raises the second
     * value from 0.08 to 0.1 and the third from 5 to 30.
     */
    static void arrowKillerStart(CameraShakeManager shakeManager) {
        shakeManager.startInfiniteHorizontalShake(0f,0.08f,5f);
    }

    static void arrowKillerHit(CameraShakeManager shakeManager) {
        shakeManager.startInfiniteHorizontalShake(0f,0.1f,30f);
    }

    static void playerLandingOnStage(CameraShakeManager shakeManager) {
        // Landing starts a vertical and a horizontal shake in the same call.
        shakeManager.verticalShake(0.01f,0.03f,5f,12);
        shakeManager.horizontalShake(0.02f,0.02f,3.5f,10);
    }

    static void bannerLandingOnHandHomeShake(CameraShakeManager shakeManager) {
        shakeManager.verticalShake(0f,0.006f,0.5f,1);
    }

    static void bannerOnGroundArmoryShake(CameraShakeManager shakeManager) {
        shakeManager.verticalShake(0f,0.02f,3f,2);
    }

    public static void tankEnemyLandsHitShake(CameraShakeManager shakeManager) {
        shakeManager.verticalShake(0f,0.035f,8f,3);
    }

    public static void criticalHitShake(CameraShakeManager shakeManager) {
        shakeManager.verticalShake(0f,0.035f,4f,2);
    }

    /**
     * Uses the same values as bannerActivatedShake, so changing one does not change the other.
     */
    public static void weaponAcquiredShake(CameraShakeManager shakeManager) { shakeManager.verticalShake(0f,0.035f,8f,4); }

    public static void bannerActivatedShake(CameraShakeManager shakeManager) { shakeManager.verticalShake(0f,0.035f,8f,4); }

    static void playMissesHitShake(CameraShakeManager shakeManager) {}

    static void bombEnemyExplodesShake(CameraShakeManager shakeManager) {
        shakeManager.verticalShake(0f,0.04f,13,3);
    }

    static void hitShake(CameraShakeManager shakeManager) {
        shakeManager.oneWayHorizontalShake(0f,0.03f,3f);
    }

    static void killShake(CameraShakeManager shakeManager) {
        shakeManager.oneWayHorizontalShake(0f,0.04f,0.4f);
    }

    static void arrowShake(CameraShakeManager shakeManager) {
        shakeManager.verticalShake(0f,0.035f,2.5f,2);
    }

    static void projectileEnemyKillingShake(CameraShakeManager shakeManager) {
        // Both axes get the same second argument, 0.15, with different third values.
        shakeManager.verticalShake(0f,0.15f,7f,2);
        shakeManager.horizontalShake(0f,0.15f,9f,2);
    }

    static void projectileEnemyKilledShake(CameraShakeManager shakeManager, float offsetY, float offsetX, float duration) {
    }

    static void endOfPlayerLongAttack(CameraShakeManager shakeManager) {
        // Two horizontal shakes are issued from one call. They differ in the first, third and
        // fourth arguments.
        shakeManager.horizontalShake(0f,0.04f,3f,1);
        shakeManager.horizontalShake(0.54249996f,0.04f,6f,2);
    }

    static void playerHittingGroundDying(CameraShakeManager shakeManager) {
        shakeManager.verticalShake(0f,0.035f,2.5f,2);
    }

    static void playerDeadFrameShown(CameraShakeManager shakeManager) {
        shakeManager.horizontalShake(0.05f,0.08f,6f,2);
        // Also clears any zoom actions held by the manager.
        shakeManager.clearZoomActions();
    }

    static void playerHittingGroundReviving(CameraShakeManager shakeManager) {
        shakeManager.verticalShake(0f,0.08f,4f,5);
    }

    public static void playerHittingGroundReviving2(CameraShakeManager shakeManager) {
        // Matches playerHittingGroundReviving except for the third argument, 40 instead of 4.
        shakeManager.verticalShake(0f,0.08f,40f,5);
    }

    static void mageAppearShake(CameraShakeManager shakeManager) {
        shakeManager.verticalShake(0f,0.035f,2.5f,2);
    }

    static void introTextGetTheLordSmallCheck(CameraShakeManager shakeManager) {
        shakeManager.horizontalShake(0f,0.04f,2f,2);
    }

    static void introTextGetTheLordBigCheck(CameraShakeManager shakeManager) {
        shakeManager.horizontalShake(0f,0.08f,4f,4);
    }

    public static void stop(CameraShakeManager shakeManager) {
        shakeManager.stop();
    }


    public static void normalAttack(CameraShakeManager shakeManager) {
        // The third argument is drawn anew on each call, between 0.5 and 1.5, so repeated attacks
        // do not shake alike.
        shakeManager.verticalShake(0f,0.035f,MathUtils.random(0.5f, 1.5f),2);

    }

    public static void trialTextAppearance(CameraShakeManager shakeManager) {
        shakeManager.verticalShake(0f,0.035f,4f,2);
    }

    public static void arcaneApparition(CameraShakeManager shakeManager) {
        shakeManager.horizontalShake(0f,0.035f,4f,20);

    }

    public static void onArcaneGet(CameraShakeManager shakeManager) {
        shakeManager.horizontalShake(0,0.085f,4,14);
    }

    public static void onArcaneGetEnd(CameraShakeManager shakeManager) {
        shakeManager.horizontalShake(0,0.045f,16,6);
    }

    public static void onArcaneWaitingActivation(CameraShakeManager shakeManager) {
        // Starts the background shake that onArcaneActivated stops.
        shakeManager.backgroundHorizontalShake(0.07f, 2);
    }

    public static void onArcaneActivated(CameraShakeManager shakeManager) {
        shakeManager.stopBackgroundHorizontalShake();
    }
}
