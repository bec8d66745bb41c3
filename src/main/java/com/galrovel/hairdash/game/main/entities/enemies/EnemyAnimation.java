/*
 * Contract for an enemy's animation set: animation couples registered and fetched by string key,
 * the Skin they come from, and a weapon actor built for a facing direction.
 */
package com.galrovel.hairdash.game.main.entities.enemies;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.utilities.graphics.AnimationCouple;

public interface EnemyAnimation {

    Skin getSkin();

    Actor createWeapon(Direction direction);

    void register(String key, AnimationCouple animation);

    AnimationCouple get(String key);
}
