/*
 * Abstract scene2d group for a level-up reward. Subclasses implement show(), and the owning screen
 * sets three callbacks through the setters: one hides its level header, one runs when the reward
 * finishes and one receives equipped customization elements. Each callback keeps its Utility
 * default until replaced.
 */
package com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;

public abstract class LevelUpRewardGroup extends Group {
    public abstract void show();

    public void setHideLevelHeader(Runnable hideLevelHeader) {
        this.hideLevelHeader = hideLevelHeader;
    }

    protected Runnable hideLevelHeader = Utility.nullRunnable();

    public void setOnCompletion(Runnable onCompletion) {
        this.onCompletion = onCompletion;
    }

    protected Runnable onCompletion = Utility.nullRunnable();

    public void setOnEquipmentEquipped(Consumer<BaseCustomizationElement> onEquipmentEquipped) {
        this.onEquipmentEquipped = onEquipmentEquipped;
    }

    protected Consumer<BaseCustomizationElement> onEquipmentEquipped = Utility.nullConsumer();
}
