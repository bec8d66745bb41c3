/*
 * A cloud that strikes once: it forces the prepare-to-fire phase after 3 scaled seconds, strikes
 * after a shorter delay, and removes itself instantly, giving no gold, once the attack animation
 * ends.
 */
package com.galrovel.hairdash.game.main.entities.enemies.clouds;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;

public class OneTimeAngryCloud extends AngryCloud {

    private static final float ATTACK_DELAY = 0.05f;
    private float timeBeforeAttack = 3;

    public OneTimeAngryCloud(Consumer<Actor> addFX, Consumer<Actor> addShadow, Runnable attackObserver,
                             EntitiesSpeedManager speedManager, Skin skin) {
        super(addFX, addShadow, attackObserver, speedManager, skin);
    }

    @Override
    Runnable getAnimationCompleted() {
        Runnable animationCompleted = super.getAnimationCompleted();
        return () -> {
            animationCompleted.run();
            // Replaces the tracking state that the base callback just set, so the cloud stops
            // acting before its instant clean.
            switchState(NULL_STATE);
            clean(Utility.nullConsumer(), Utility.nullRunnable(), true);
        };
    }

    @Override
    float getAttackDelay() {
        return ATTACK_DELAY;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    void update(float scaledDelta) {
        super.update(scaledDelta);
        timeBeforeAttack -= scaledDelta;
        if (timeBeforeAttack < 0) {
            switchState(createPrepareToFireState());
            // A large value so the timer does not trigger again before removal.
            timeBeforeAttack = 9000;
        }
    }
}
