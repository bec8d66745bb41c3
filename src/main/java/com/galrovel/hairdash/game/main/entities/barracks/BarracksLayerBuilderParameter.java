/*
 * Bundles the player, the profile, skins and analytics managers, and the scene2d Skin behind five
 * getters, so one object can hand all of them to the barracks code that takes it.
 */
package com.galrovel.hairdash.game.main.entities.barracks;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;

public interface BarracksLayerBuilderParameter {
    Player getPlayer();

    ProfileManager getProfileManager();

    SkinsManager getSkinManager();

    AnalyticsManager getAnalyticsManager();

    Skin getSkin();
}
