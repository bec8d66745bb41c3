/*
 * A Projectile variant that shows its bonus through a gold tracking text and reports itself to
 * quests as PROJECTILE_GOLD. Movement, speed and attack behaviour come from Projectile, as only
 * the message type is overridden here.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.enemies.view.EnemyViewControllers;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.graphics.CameraShakeManager;

public class ProjectileGoldEnemy extends Projectile {
    /**
     * Same wiring as Projectile.createProjectile, except that givesGold is true for both the view
     * and the controller, and sprites load from the Projectile_001_gold prefix. The constructor is
     * private, so code outside this class must use this factory.
     */
    static Projectile createGoldProjectile(Vector2 pos, Direction dir, EntitiesLayer layer, EntitiesLayer entitiesLayer, Player target, Skin skin, EntitiesContainer container, EntitiesSpeedManager speedManager, ProjectileAnimation animations, CameraShakeManager shakeManager, int level, int relativeLevel) {
        Array<HPDirection> hp = Projectile.createHP(dir);
        return new ProjectileGoldEnemy(pos, hp, target, skin, container, entitiesLayer, speedManager,
                (enemy) -> {
                    EnemyViewActor view = Projectile.ProjectileController.ProjectileEnemyViewActor.createProjectileEnemyViewActor(animations,
                            EnemyViewControllers.viewController(enemy), layer, skin, true, "Entities/Projectile_001_gold/");
                    return view;
                },

                shakeManager, level, relativeLevel, true);
    }

    private ProjectileGoldEnemy(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin, EntitiesContainer container, EntitiesLayer entitiesLayer, EntitiesSpeedManager speedManager, ViewCreator animations, CameraShakeManager shakeManager, int level, int relativeLevel, boolean givesGold) {
        super(pos, hp, target, skin, container, entitiesLayer, speedManager, animations, shakeManager, level, relativeLevel, givesGold);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        // Lets quests count gold projectiles apart from plain ones.
        return Quest.EnemyMessage.PROJECTILE_GOLD;
    }
}
