/*
 * Builds a layered preview of one accessory: a faint copy of the base character with the
 * accessory-only view drawn on top, both added as children of this group. Attack FX accessories
 * get a full preview with the effect instead, and the faint base is hidden. Effect actors go to
 * the caller's consumer when one is given, and are otherwise added to this group. Animation and
 * tracking calls are forwarded to both layers so they stay in step.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;

public class CharacterAccessoryPreview extends BaseGroup {

    /**
     * Base character drawn at 30% alpha behind the accessory; hidden for attack FX previews.
     */
    private final PlayerViewActor transparentBase;
    /**
     * Shown above the base because it is added second; this group takes its size from it.
     */
    private final PlayerViewActor accessory;

    public CharacterAccessoryPreview(Skin skin, SkinsManager skinsManager, BaseCustomizationElement accessoryToEquip,
                                     Consumer<Actor> fxConsumer) {
        transparentBase = AccessoriesPane.createBasePreview(skin, skinsManager);
        transparentBase.getColor().a = 0.3f;
        // Non-FX parts are previewed alone over the faint base, and their effect actors go to
        // fxConsumer or, if it is null, into this group.
        if (accessoryToEquip.getPartType() != CharacterCustomizationData.CharmingParts.ATTACK_FX) {
            accessory = AccessoriesPane.createPreviewWithAccessoryOnly(skin, accessoryToEquip,
                    fxConsumer == null ? this::addActor : fxConsumer);
        } else {
            accessory = AccessoriesPane.createPreviewWithFX(skin, skinsManager, accessoryToEquip,
                    fxConsumer == null ?
                            this::addActor :
                            fx -> {
                                // Reads this group's X scale at the moment the effect is produced,
                                // not at construction, so effects match the scale the group has by
                                // then.
                                fx.setScale(getScaleX());
                                fxConsumer.accept(fx);
                            });
            // Stays a child so that animation and tracking calls still reach it, but is never
            // drawn.
            transparentBase.setVisible(false);
        }


        addActor(transparentBase);
        addActor(accessory);

        // Only the accessory's size is copied, so the faint base does not affect this group's
        // layout size.
        Layouts.copySize(this, accessory);

    }


    public void changeAnimation(Player.State newState) {
        transparentBase.changeAnimation(newState);
        accessory.changeAnimation(newState);
    }

    public void setTracked(PlayerViewActor.Tracked tracked) {
        transparentBase.setTracked(tracked);
        accessory.setTracked(tracked);
    }

}
