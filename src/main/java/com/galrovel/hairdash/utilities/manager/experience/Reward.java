/*
 * A level reward: apply grants it, createView builds its level-up display, and restore is called
 * on load for each level already reached.
 */
package com.galrovel.hairdash.utilities.manager.experience;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpRewardGroup;

public interface Reward {

    void apply(ProfileManager profileManager);

    LevelUpRewardGroup createView(Skin skin, ProfileManager profileManager);

    void restore();
}
