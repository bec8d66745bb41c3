/*
 * Callbacks that Tech nodes call to have either one arcane tech, with its data, or a whole arcane
 * bundle updated.
 */
package com.galrovel.hairdash.game.main.entities.techTree;

import com.galrovel.hairdash.game.main.entities.banners.ArcaneDataBundle;
import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory;

public interface TechVisitor {
    void updateArcaneTech(BannerPowerFactory.ArcaneEnum arcane, ArcaneDataBundle.ArcaneData data);

    void updateArcaneBundle(ArcaneDataBundle arcaneTechs);
}
