/*
 * Draws one random cosmetic reward and prepares what the chest-opening view needs to show and
 * equip it. apply asks the skins manager to pick an element and passes it the number of chests
 * opened so far and two callbacks. The first callback equips the pick as an accessory, and the
 * second installs it as the attack FX spawner. Whichever callback runs sets the preview actor, the
 * picked element and the equip action. The manager's return value is kept as the duplicate flag,
 * and createView hands all of this to an OpenChestGroup, so apply must run before createView.
 */
package com.galrovel.hairdash.game.main.entities.player.customization;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.LevelUpRewardGroup;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.OpenChestGroup;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.customization.armory.AccessoriesPane;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.experience.Reward;

public class RandomCosmeticChest implements Reward {
    private final Skin skin;
    private Runnable equipUnlockedItem = Utility.nullRunnable();
    private PlayerViewActor unlockedViewActor;
    /**
     * Final and created once, so FX actors handed to it by a preview go into this same group on
     * every apply.
     */
    private final Group unlockedFXs = new Group();
    private Runnable appearActions = Utility.nullRunnable();
    private BaseCustomizationElement unlockedPart;
    private boolean wasADuplicate;

    @Override
    public void apply(ProfileManager profileManager) {
        final SkinsManager skinsManager = profileManager.getSkinsManager();
        equipUnlockedItem = Utility.nullRunnable(); // to clean up from previous drawing
        wasADuplicate = skinsManager.pickRandomCustomizationElement(unlockedPart -> {
            // The new element stays unseen until the player equips it through equipUnlockedItem,
            // which marks it seen again.
            unlockedPart.setSeen(false);
            unlockedViewActor = AccessoriesPane.createCurrentPreviewWithAccessory(skin, skinsManager,
                                                                                  unlockedPart, Utility.nullConsumer());
            unlockedViewActor.setTransform(true);
            unlockedViewActor.changeAnimation(Player.State.IDLE);
            equipUnlockedItem = () -> {
                skinsManager.addEquippedAccessory(unlockedPart);
                unlockedPart.setSeen(true);
            };
            this.unlockedPart = unlockedPart;
        }, unlockedFX -> {
            unlockedFX.setSeen(false);
            unlockedViewActor = AccessoriesPane.createCurrentPreviewWithAccessory(skin, skinsManager,
                                                                                  unlockedFX, unlockedFXs::addActor);
            // Clearing the actions before appearActions is built keeps the repeating attack loop
            // from stacking on any earlier action.
            unlockedViewActor.clearActions();
            unlockedViewActor.setTransform(true);
            unlockedViewActor.changeAnimation(Player.State.IDLE);
            // The loop switches to the attack animation, waits half a second and repeats, so the
            // attack FX replays every 0.5 seconds while the view runs it.
            appearActions = () ->
                    unlockedViewActor.addAction(Actions.forever(Actions.sequence(Actions.run(() -> unlockedViewActor.changeAnimation(Player.State.ATTACKING)),
                                                                    Actions.delay(0.5f))));
            equipUnlockedItem = () -> {
                skinsManager.setCurrentAttackFXSpawner(unlockedFX);
                unlockedFX.setSeen(true);
            };
            unlockedPart = unlockedFX;
        }, profileManager.getPlayerMetadata().getNumberOfChestsOpened());
        // Runs after the pick and relies on one callback having set unlockedViewActor; the preview
        // follows its own position and always faces left.
        unlockedViewActor.setTracked(new PlayerViewActor.Tracked() {
            @Override
            public float getX() {
                return unlockedViewActor.getX();
            }

            @Override
            public float getY() {
                return unlockedViewActor.getY();
            }

            @Override
            public Direction getDir() {
                return Direction.LEFT;
            }
        });
    }

    @Override
    public LevelUpRewardGroup createView(Skin skin, ProfileManager profileManager) {
        return new OpenChestGroup(profileManager, unlockedPart, wasADuplicate, unlockedViewActor, unlockedFXs,
                                  equipUnlockedItem, appearActions, skin);
    }

    @Override
    public void restore() {
    }

    public RandomCosmeticChest(Skin skin) {
        this.skin = skin;
    }
}
