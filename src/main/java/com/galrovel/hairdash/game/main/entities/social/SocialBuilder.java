/*
 * Groups the dependencies that social components need behind one nested interface,
 * SocialBuilderParameter, with one getter per dependency. It covers a UI skin, social and profile
 * services, analytics and toasts, so callers pass a single implementation rather than seven
 * arguments.
 */
package com.galrovel.hairdash.game.main.entities.social;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.FacebookService;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.toasts.ToastsManager;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.social.SocialServices;

public class SocialBuilder {

    public interface SocialBuilderParameter {

        Skin getSkin();

        FacebookService getFacebookService();

        SocialServices getSocialServices();

        GameSparksService getGameSparksService();

        ProfileManager getProfileManager();

        AnalyticsManager getAnalyticsManager();

        ToastsManager getToastManager();
    }

}
