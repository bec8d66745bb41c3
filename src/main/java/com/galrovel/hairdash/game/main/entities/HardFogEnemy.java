/*
 * Fog enemy that differs from FogEnemy only in the fog it throws. It is built with the opaque fog
 * factory, so every cloud is drawn at full opacity instead of ramping through 0.45, 0.9 and 1 with
 * each throw. The private constructor leaves createHardFogEnemy as the only way to build one from
 * outside the class. It reports the same FOG message type.
 */
package com.galrovel.hairdash.game.main.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.enemies.EnemyAnimation;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.speedmanager.EntitiesSpeedManager;
import com.galrovel.hairdash.game.quests.Quest;
import com.galrovel.hairdash.utilities.Consumer;

public class HardFogEnemy extends FogEnemy {
    /**
     * Builds the same one-entry HP array as FogEnemy: any direction other than RIGHT faces LEFT.
     */
    public static HardFogEnemy createHardFogEnemy(Vector2 pos, Direction dir, Player target, Skin skin, EntitiesContainer container, EntitiesSpeedManager speedManager, EnemyAnimation standardAnimations, int relativeLevel, EntitiesLayer layer, Consumer<Actor> deadWeaponConsumer, int level) {
        Array<HPDirection> hp = new Array<>(1);
        hp.add(dir == Direction.RIGHT ? HPDirection.RIGHT : HPDirection.LEFT);
        return new HardFogEnemy(pos, hp, target, skin, container, layer, speedManager, standardAnimations, deadWeaponConsumer, relativeLevel, level, FogThrowerEnemyComponent.opaqueFog());
    }

    private HardFogEnemy(Vector2 pos, Array<HPDirection> hp, Player target, Skin skin, EntitiesContainer container, EntitiesLayer layer, EntitiesSpeedManager speedManager, EnemyAnimation standardAnimations, Consumer<Actor> deadWeaponConsumer, int relativeLevel, int level, FogThrowerEnemyComponent.FogFactory opaqueFog) {
        super(pos, hp, target, skin, container, layer, speedManager, standardAnimations, deadWeaponConsumer, relativeLevel, level, opaqueFog);
    }

    @Override
    public Quest.EnemyMessage getMessageType() {
        return Quest.EnemyMessage.FOG;
    }
}
