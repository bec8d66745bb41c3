/*
 * Abstract stage layer that a game mode implements so the entities code can call back into it. It
 * covers waiting for a player revive with two runnables, dying and death runnables, registering
 * observers on a spawner, showing the HUD, launching a round with a follow-up runnable, setting a
 * projectile's gold modifier, and reporting the mode.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.game.main.entities.spawners.PatternPoolsSequencer;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;

public abstract class GameController extends Layer {
    protected GameController(Touchable touchable) {
        super(touchable);
    }

    public abstract BiConsumer<Runnable, Runnable> waitingReviveFromPlayer();

    public abstract Runnable startDyingRunnable();

    public abstract Runnable playerDead();

    public abstract void registerSpawnerObservers(Spawner spawner);

    public abstract void showPlayerHUD();

    public abstract void launchNewRound(Runnable nextRunnable);

    public abstract void setProjectileGoldModifier(Projectile projectile);

    public abstract PatternPoolsSequencer.PatternPoolConfiguration.GameMode getMode();
}
