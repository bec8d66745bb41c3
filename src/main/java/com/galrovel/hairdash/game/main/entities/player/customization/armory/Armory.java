/*
 * Shows a scaled character preview beside a category pane; picking a category opens an
 * AccessoriesPane, and its choices are applied to the preview at once. An EnumMap keyed by part
 * type holds the equipped parts, seeded from the given composite. Each part change rebuilds the
 * preview's composite from the map's values, while attack FX choices swap the FX spawner instead.
 * The view starts invisible and untouchable: show fades it in and slides the categories in, and
 * the play button fades it out and runs onClose. layout pins the panes to the right edge and
 * centers the preview in the space left.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActorBuilder;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.security.Lock;

import java.util.EnumMap;

class Armory extends Layer.Resizable {

    private final Group body;
    private final PlayerViewActor characterView;
    private final Actor playButton;
    private final Group categories;
    private final BaseGroup preview;
    /**
     * Holds one entry per part type, so a part of an existing type replaces the old one. values()
     * iterates in enum order, which fixes the order of parts in rebuilt composites.
     */
    private final EnumMap<CharacterCustomizationData.CharmingParts, BaseCustomizationElement> playerEquippedParts;
    /**
     * The one accessories pane currently attached, or null before any category is picked.
     */
    private Group accessories;

    Armory(SkinComposite skinComposite, BaseCustomizationElement attackFXSpawner, Runnable onClose, SkinsManager skinsManager, Skin skin) {

        setTouchable(Touchable.disabled);
        Lock lock = new Lock();

        playerEquippedParts = new EnumMap<>(CharacterCustomizationData.CharmingParts.class);
        // If the copy holds two parts of the same type, the later one wins.
        for (BaseCustomizationElement setPart : skinComposite.getPartsCopy()) {
            playerEquippedParts.put(setPart.getPartType(), setPart);
        }

        final TextureActor centerBackground = new TextureActor(skin.getRegion("UI/Armory/bg_highlight"));
        TextureActor leftBackground = new TextureActor(skin.getRegion("UI/Armory/bg_highlight"));
        TextureActor rightBackground = new TextureActor(skin.getRegion("UI/Armory/bg_highlight"));

        body = new BaseGroup(Touchable.enabled);

        characterView =
                PlayerViewActorBuilder.createPlayerViewActor(skin, new PlayerViewActor.Tracked() {
                    @Override
                    public float getX() {
                        // characterView is still null until createPlayerViewActor returns, so
                        // calls made before then report 0.
                        if (characterView == null)
                            return 0;
                        return characterView.getX();
                    }

                    @Override
                    public float getY() {
                        if (characterView == null)
                            return 0;
                        // The tracked point sits 3 units above the view, and the direction is
                        // always LEFT.
                        return characterView.getY() + 3;
                    }

                    @Override
                    public Direction getDir() {
                        return Direction.LEFT;
                    }
                }, this::addActor, skinComposite, attackFXSpawner, new Actor());
        characterView.changeAnimation(Player.State.IDLE);
        characterView.setScale(2f);

        this.preview = new BaseGroup(Touchable.disabled);

        playButton = new TextureActor(skin.getRegion("UI/Armory/play"));
        // Play fades the armory out and then runs onClose.
        Layouts.addLockTouchdownListener(playButton, lock, () -> {
            hideAction(onClose);
        });

        categories = new AccessoryCategoryPane(type -> displayCategory(skinComposite, skinsManager, skin, playerEquippedParts, type), skinsManager, skin);

        preview.addActor(characterView);
        body.addActor(preview);
        body.addActor(categories);
        body.addActor(playButton);
        addActor(centerBackground);
        addActor(leftBackground);
        addActor(rightBackground);
        addActor(body);

        Layouts.centerXInParent(centerBackground, this);
        // The side backgrounds are placed edge to edge with the centered one.
        leftBackground.setX(centerBackground.getX() - leftBackground.getWidth());
        rightBackground.setX(centerBackground.getRight());
        layout();
        // Starts hidden; show makes it visible.
        setVisible(false);
    }

    private void displayCategory(SkinComposite skinComposite, SkinsManager skinsManager, Skin skin, EnumMap<CharacterCustomizationData.CharmingParts, BaseCustomizationElement> playerEquippedParts, CharacterCustomizationData.CharmingParts type) {
        // Only one accessories pane stays attached: the previous one is removed before the new one
        // is built.
        if (accessories != null)
            accessories.remove();
        // Attack FX choices replace the spawner and play attacking, then returning-to-idle, then
        // idle, so the effect is seen; they leave the part map untouched.
        if (type == CharacterCustomizationData.CharmingParts.ATTACK_FX) {
            accessories = new AccessoriesPane(skin, skinsManager, skinsManager.getParts(CharacterCustomizationData.PlayerCharacter.CHARMING, CharacterCustomizationData.CharmingParts.ATTACK_FX), playerEquippedParts, (fx) -> {
                characterView.replaceAttackFXSpawner(fx);
                characterView.changeAnimation(Player.State.ATTACKING, () -> characterView.changeAnimation(Player.State.RETURNING_TO_IDLE, () -> characterView.changeAnimation(Player.State.IDLE)));
            }, true);
        } else {
            accessories = new AccessoriesPane(skin, skinsManager, skinsManager.getParts(CharacterCustomizationData.PlayerCharacter.CHARMING, type), playerEquippedParts, (part) -> {
                // Other parts go into the shared map, and the composite is rebuilt from all of its
                // values with the original tracked source.
                playerEquippedParts.put(part.getPartType(), part);
                characterView.replaceComposite(SkinComposite.of(skinComposite.getTracked(), playerEquippedParts.values().toArray(new BaseCustomizationElement[playerEquippedParts.values().size()])));
                characterView.changeAnimation(Player.State.IDLE);
            }, false);
        }
        body.addActor(accessories);
        // Re-layout so the preview shrinks to make room for the new pane.
        layout();
    }

    @Override
    public void resize(float newWidth, float newHeight) {
        setBounds(0, 0, newWidth, newHeight);
        layout();
    }

    private void layout() {
        body.setBounds(0f, 0f, getWidth(), getHeight());
        // The preview takes the width the panes leave. At width 480, with categories 100 wide and
        // accessories 150 wide, it is 230; without accessories it is the full width.
        preview.setBounds(0f, 0f, accessories != null ? getWidth() - categories.getWidth() - accessories.getWidth() : getWidth(), getHeight());
        Layouts.center(characterView, preview);
        // Shifted 30 units right after centering.
        characterView.moveBy(30f, 0f);


        Layouts.centerXInParent(playButton, preview);

        // categories hugs the right edge, and accessories sits directly to its left.
        categories.setX(getWidth() - categories.getWidth());
        if (accessories != null)
            accessories.setX(categories.getX() - accessories.getWidth());
    }

    @Override
    public void show() {
        // The delayed run clears every action on this actor, which drops any fade still running
        // from hideAction. It then starts from alpha 0 and fades to 1 in 0.1 s.
        addAction(Actions.delay(0.07f, Actions.run(() -> {
            clearActions();
            setVisible(true);
            setTouchable(Touchable.enabled);
            getColor().a = 0;

            final Interpolation.SwingOut appearInterpolation = new Interpolation.SwingOut(1f);
            addAction(Actions.alpha(1, 0.1f));
            // categories is pushed right by its own width, e.g. 100, then after 0.1 s slides 100
            // back in 0.1 s with a SwingOut overshoot.
            categories.moveBy(categories.getWidth(), 0f);
            categories.addAction(Actions.delay(0.1f, Actions.moveBy(-categories.getWidth(), 0, 0.1f, appearInterpolation)));

        })));
    }

    private void hideAction(Runnable completionCode) {
        // Touch is disabled first, so no second tap starts another fade. onClose runs after the
        // 0.2 s fade and before the view is hidden.
        setTouchable(Touchable.disabled);
        addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(completionCode), Actions.run(() -> setVisible(false))));
    }

    /**
     * The owner reads this on close to pass on the preview's final look.
     */
    SkinComposite getSkinComposite() {
        return characterView.getSkinCompositeCopy();
    }

    BaseCustomizationElement getFxSpawner() {
        return characterView.getFxSpawnerCopy();
    }

    /**
     * ATTACK_FX parts replace the spawner directly, and the others go into the map. The composite
     * is rebuilt once after the loop, from the current composite's tracked source. For example, a
     * hat and an FX part give one map update, one spawner swap and one rebuild.
     */
    void updateCharacterView(Array<BaseCustomizationElement> parts) {
        for (BaseCustomizationElement part : parts) {
            if (part.getPartType() == CharacterCustomizationData.CharmingParts.ATTACK_FX) {
                characterView.replaceAttackFXSpawner(part);
            } else {
                playerEquippedParts.put(part.getPartType(), part);
            }
        }
        characterView.replaceComposite(SkinComposite.of(characterView.getSkinCompositeCopy().getTracked(), playerEquippedParts.values().toArray(new BaseCustomizationElement[playerEquippedParts.values().size()])));
    }
}
