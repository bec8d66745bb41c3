/*
 * Hook for passive reactions when a boss takes damage, built for each boss by a factory given the
 * controller, a skin and an effect sink; NULL builds one whose onDamage does nothing.
 */
package com.galrovel.hairdash.game.main.entities.boss_components.boss_swift;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.BossEnemy;
import com.galrovel.hairdash.utilities.Consumer;

public abstract class EnemyPassiveController {
    public static EnemyPassiveControllerFactory NULL = (controller, skin, addFX) -> new EnemyPassiveController() {

    };

    public void onDamage() {
    }

    public interface EnemyPassiveControllerFactory {
        EnemyPassiveController create(BossEnemy.BossController controller, Skin skin, Consumer<Actor> addFX);
    }
}
