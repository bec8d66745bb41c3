/*
 * Handles a hit from the player's attack on an enemy. Unless the hit was dodged, it plays a sword
 * or punch sound, then records the enemy type. Gold swift kills take a shortcut that scores and
 * returns. Other hits have their hit and bonus values adjusted by enemy type, then the method runs
 * enemy bonuses and notifies player observers. Points pass through critical and doubling
 * power-ups, then text effects and banners. The total goes to both the global score and
 * pointsEarnedConsumer, and finally kills are reported to the controller.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.game.main.audio_controllers.lords.LordAudioController;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.game.main.entities.EnemyAttackObserver;
import com.galrovel.hairdash.game.main.entities.Projectile;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.audio.AudioControllers;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.List;

class EnemyAttackObserverComponent implements EnemyAttackObserver {

    private final Player player;
    private final PlayerController controller;

    /**
     * Read once at construction. In arcade builds, plain SWIFT and HARD_SWIFT kills also take the
     * gold-swift scoring path.
     */
    private final boolean isArcade = ServiceProvider.get(GameConfiguration.class).isArcadeBuild();


    EnemyAttackObserverComponent(Player player, PlayerController controller) {
        this.player = player;
        this.controller = controller;
    }

    @Override
    public boolean canDamageBombEnemy() {
        return controller.hasInfiniteRange();
    }

    @Override
    public void onEnemyHitByThisAttacker(final boolean isEnemyDead, final Enemy enemy, boolean hasDodgedTheHit, int hitValue, int bonusValue, boolean givesPoints, Consumer<Integer> pointsEarnedConsumer) {
        // The short overload is the same call with byPowerUp set to false.
        this.onEnemyHitByThisAttacker(isEnemyDead, enemy, hasDodgedTheHit, hitValue, bonusValue, givesPoints, pointsEarnedConsumer, false);
    }


    @Override
    public void onEnemyHitByThisAttacker(final boolean isEnemyDead, final Enemy enemy, boolean hasDodgedTheHit, int hitValue, int bonusValue, boolean givesPoints, Consumer<Integer> pointsEarnedConsumer, boolean byPowerUp) {

        if (!hasDodgedTheHit ){
            if (controller.hasWeapon()) {
                AudioControllers.getINSTANCE().get(LordAudioController.class).swordHit(enemy.getAudioController());
            } else {
                AudioControllers.getINSTANCE().get(LordAudioController.class).punchHit(enemy.getAudioController());
            }

        }

        final Quest.EnemyMessage enemyMessageType = enemy.getMessageType();
        controller.updateLastEnemyHit(enemyMessageType, isEnemyDead);

        int points = 0;

        // This path scores through onGoldSwiftKilled and returns at once. Bonuses, observers,
        // power-ups, text effects and onEnemyKilled are all skipped for these kills.
        if (isEnemyDead && (enemyMessageType == Quest.EnemyMessage.SWIFT_GOLD_ENEMY || enemyMessageType == Quest.EnemyMessage.SWIFT_HARD_GOLD_ENEMY
                ||
                (isArcade && (enemyMessageType == Quest.EnemyMessage.SWIFT || enemyMessageType == Quest.EnemyMessage.HARD_SWIFT)))
                ) {
            points = controller.onGoldSwiftKilled(enemy);

            controller.updateGlobalScore(points);
            pointsEarnedConsumer.accept(points);
            return;
        }

        if (isEnemyDead && enemyMessageType == Quest.EnemyMessage.BOMB) {
            controller.onBombKilled(enemy);
            // A killed bomb earns no base value, so only bonusValue and the power-ups can add
            // points.
            hitValue = 0;
        }

        if (isEnemyDead && enemyMessageType == Quest.EnemyMessage.PROJECTILE) {
            hitValue = 1;
            bonusValue = 0;
        }

        // For a gold projectile, the bonus becomes the base value and is then cleared. Because of
        // this, the bonus text check further down (bonusValue > 0) stays false for it.
        if (isEnemyDead && enemyMessageType == Quest.EnemyMessage.PROJECTILE_GOLD) {
            hitValue = bonusValue;
            controller.parrotKilled((Projectile) enemy);
            bonusValue = 0;
        }


        if (isEnemyDead && enemy.hasBonus()) {
            enemy.computeBonus().perform(player, Layouts.tracked(enemy));
        }

        final List<PlayerObserver> playerObservers = player.playerObservers;
        for (final PlayerObserver obs : playerObservers) {
            obs.onEnemyHitByPlayer(isEnemyDead);
        }


        if (givesPoints) {
            final PowerUpComponent powerupComponent = controller.powerUpComponent;
            int goldCritValue = powerupComponent.get(PowerUpComponent.PowerUpID.CRITICAL_GOLD).landCriticalGold();
            // A positive value from landCriticalGold is reported to the rogue gameplay observer.
            // It does not change the points computed here.
            if (goldCritValue > 0)
                this.controller.rogueGameplayObserver.onCriticalGoldHit(goldCritValue);
            final int criticValue = powerupComponent.get(PowerUpComponent.PowerUpID.CRITICAL_HIT).landCriticalHit();
            int killAllBonus = 0;
            // A power-up kill adds 0+1+...+(hitValue-1). For example, hitValue 4 gives 6, and a
            // hitValue of 0 or less gives nothing.
            if (byPowerUp) {
                int bonusPoints = 0;
                for (int i = 0; i < hitValue; i++) {
                    bonusPoints += i;
                }
                killAllBonus += bonusPoints;
            }
            final int oldPoints = computePointsWon(hitValue, bonusValue, killAllBonus, criticValue);
            // The base points go through SCORE_X2 first and then through DOUBLE_SCORE_ROUND.
            // Example: hit 4, bonus 2, killAll 6 and critic 2 give 24 before doubling.
            points = powerupComponent.get(PowerUpComponent.PowerUpID.DOUBLE_SCORE_ROUND).apply(powerupComponent.get(PowerUpComponent.PowerUpID.SCORE_X2).apply(oldPoints));

            if (byPowerUp) {
                this.controller.layer.onKillAllPowerupMechanicTriggered(enemy.getViewX(), enemy.getTop() + 14, points);
            }
            // The x2 popup shows whenever either doubling changed the value. It sits 24 units
            // above the enemy top, 10 above the kill-all popup.
            if (oldPoints != points) {
                this.controller.layer.onScoreX2PowerupMechanicTriggered(enemy.getViewX(), enemy.getTop() + 24, points);
            }

            if (criticValue == 1) {
                controller.swordCritEffect.run();
            }


            // This wrapper reads the enemy's position and direction on each call, not once at
            // creation.
            final PlayerViewActor.Tracked tracked = new PlayerViewActor.Tracked() {
                @Override
                public float getX() {
                    return enemy.getX();
                }

                @Override
                public float getY() {
                    return enemy.getY();
                }

                @Override
                public Direction getDir() {
                    return enemy.getDir();
                }
            };



            // The offset is 50 when there is both a bonus and a critical (critic > 1), 30 when
            // there is only one, and 0 otherwise. It is then passed to the score banner.
            int offset = 0;
            if (criticValue > 1 || bonusValue > 0) {
                offset += bonusValue > 0 && criticValue > 1 ? 50 : 30;
                controller.textEffectSpawner.specialHit(tracked, points, bonusValue > 0, criticValue > 1, criticValue);
            }


            if (controller.bonusComponent.getScoreModifier() > 1) {
                controller.scoreBannerConsumer.accept(tracked, offset);
            }

            controller.updateGlobalScore(points);
            pointsEarnedConsumer.accept(points);
        }
        // Kills are reported unless the player is reviving. The gold-swift path has already
        // returned before this point.
        if (isEnemyDead && controller.state != Player.State.REVIVING) {
            controller.onEnemyKilled(enemy);
        }

    }

    /**
     * The multiplier applies to the whole sum, for example (3 + 1 + 0) * 2 = 8. A critic of 0
     * gives 0 points.
     */
    private int computePointsWon(int pointsValue, int bonusValue, int killAllBonus, int criticValue) {
        return (pointsValue + bonusValue + killAllBonus) * criticValue;
    }

    @Override
    public void onEnemyDying(Enemy e) {

    }


}
