/*
 * Builds a non-interactive, full-screen overlay that anchors the player's level multiplier HUD at
 * the top-left corner.
 */
package com.galrovel.hairdash.game.main.entities.player;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.galrovel.hairdash.game.main.entities.ProfileManager;

public class PlayerStatsTable extends Table {

    public PlayerStatsTable(ProfileManager profileManager, Skin skin) {
        super(skin);
        this.setTouchable(Touchable.disabled);

        PlayerStats playerStats = profileManager.getPlayerStats();

        // The HUD is bound to the multiplier owned by the profile's PlayerStats.
        PlayerLevelMultiplierHUD playerLevelHUD = new PlayerLevelMultiplierHUD(playerStats.getScoreMultiplier(), skin);
        this.setFillParent(true);

        top().left().pad(24);
        defaults().padBottom(16);

        add(playerLevelHUD);

    }


}
