/*
 * Builds a scrollable vertical list of accessory buttons for one customization category. Each
 * button shows an animated character preview, the item's name, a bouncing "new!" marker for unseen
 * items, and set-completion progress. Unowned items are darkened, overlaid with chains and a lock
 * banner, and made untouchable. Pressing any button calls unPress on every button held in the
 * shared buttons array, then passes the accessory to the equip callback. The static factories
 * build PlayerViewActor previews from different mixes of parts, such as current equipment, a
 * single accessory, default chest and weapon, or an attack effect, and send ATTACK_FX items to
 * effect-specific builders.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.armory;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActorBuilder;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.PlayerCharacter;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterSet;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

import java.util.Iterator;
import java.util.Map;

/**
 * A fixed-size group that pairs a background with a scroll pane holding the category's buttons.
 */
public class AccessoriesPane extends BaseGroup {

    /**
     * The pane's width. The scroll pane inside is 182 wide and centred, so 11.5 px of background
     * shows on each side.
     */
    private static final int CATEGORY_COLLAPSED_WIDTH = 205;
    /**
     * A grey tint set on locked buttons by disableButton.
     */
    private static final Color DARKENED_COLOR = new Color(0.4f, 0.4f, 0.4f, 1f);
    /**
     * Holds every button created in the constructor, locked ones included, so a press can reset
     * them all through unpressAllButtons.
     */
    private final Array<Button> buttons;

    /**
     * The accessories must be non-empty, because the header text comes from the first element and
     * all of them are labelled with its part type. The playerEquippedParts map decides which
     * button starts pressed. onPartEquipped is called on each press and also once during
     * construction for each accessory that is already equipped.
     */
    AccessoriesPane(Skin skin, SkinsManager skinsManager, Array<BaseCustomizationElement> accessories,
                    Map<CharacterCustomizationData.CharmingParts, BaseCustomizationElement> playerEquippedParts,
                    Consumer<BaseCustomizationElement> onPartEquipped, boolean attacking) {
        super(0, 0, CATEGORY_COLLAPSED_WIDTH, 320, Touchable.enabled, false);

        TextureActor accessoriesBackground = new TextureActor(skin.getRegion("UI/Armory/white_pixel"));
        accessoriesBackground.setColor(ColorUtils.genColor("8c5c41"));
        // The background takes the pane's full 205x320 size.
        Layouts.copySize(accessoriesBackground, this);
        VerticalGroup accessoriesGroup = new VerticalGroup();

        // A 5 px tall spacer keeps the header away from the top edge.
        accessoriesGroup.addActor(new BaseGroup(0, 0, 0, 5, Touchable.disabled, false));

        //make category header
        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        BitmapFontWrap font2 = FontManager.getInstance().get("data/fonts/awesome_16_style1_complete.fnt");

        // The header is the first accessory's type name in upper case. An empty list makes this
        // get(0) call fail.
        ScalableLabel label = new ScalableLabel(font, 40)
                .setText(accessories.get(0).getPartType().getTypeAsName().toUpperCase());
        label.setColor(ColorUtils.genColor("d4bd86"));
        accessoriesGroup.addActor(label);
        Layouts.centerXInParent(label, accessoriesGroup);

        // A 10 px spacer sits between the header and the first button.
        accessoriesGroup.addActor(new BaseGroup(0, 0, 0, 10, Touchable.disabled, false));

        final BitmapFontWrap font3 = FontManager.getInstance().get("data/fonts/awesome_16_style11_complete.fnt");

        buttons = new Array<>(accessories.size);
        for (BaseCustomizationElement accessory : accessories) {

            // Rarities ordered after LEGENDARY get no button and are not marked as seen.
            if (accessory.getRarity().ordinal() > CharacterCustomizationData.SetRarity.LEGENDARY.ordinal())
                continue;
            String rarityAssetModifier;
            // Picks the texture suffix for the rarity. For example, EPIC selects
            // "UI/Armory/items_buttonUp_epic", while rarities without a case use the plain names.
            switch (accessory.getRarity()) {
                case RARE:
                    rarityAssetModifier = "_rare";
                    break;
                case EPIC:
                    rarityAssetModifier = "_epic";
                    break;
                case LEGENDARY:
                    rarityAssetModifier = "_legendary";
                    break;
                default:
                    rarityAssetModifier = "";
            }

            // The cast to AtlasRegion gives access to originalWidth and originalHeight, which size
            // the icon group to the untrimmed button art.
            TextureAtlas.AtlasRegion accessoryButtonUp = (TextureAtlas.AtlasRegion) skin.getRegion
                    ("UI/Armory/items_buttonUp" + rarityAssetModifier);
            TextureAtlas.AtlasRegion accessoryButtonDown = (TextureAtlas.AtlasRegion) skin.getRegion
                    ("UI/Armory/items_buttonDown" + rarityAssetModifier);

            //add preview of the accessory
            BaseGroup buttonIcon = new BaseGroup(0, 0, accessoryButtonUp.originalWidth, accessoryButtonUp.originalHeight,
                    Touchable.disabled, false);
            CharacterAccessoryPreview shadowActor = new CharacterAccessoryPreview(skin, skinsManager, accessory, null);

            ScalableLabel name = new ScalableLabel(font2, 16).setText(accessory.getFullDisplayName());
            name.setColor(accessory.getRarity().getColor());

            //loop the attack animation on the preview
            if (attacking)
                shadowActor.addAction(Actions.forever(Actions.sequence(Actions.run
                        (() -> shadowActor.changeAnimation(Player.State.ATTACKING)), Actions.delay(0.5f))));

            // Seen items get an empty Actor as a placeholder, so the positioning and bounce code
            // below works the same for both cases. The bounce moves up 3 px and then down 3 px,
            // which nets zero per cycle, so the marker does not drift.
            Actor exclamationMark = accessory.isSeen() ? new Actor() : new ScalableLabel("new!", font3, 18);
            exclamationMark.addAction(
                    Actions.forever(
                            Actions.sequence(Actions.moveBy(0f, 3f, 0.5f, Interpolation.exp5Out),
                                    Actions.moveBy(0f, -3f, 0.5f, Interpolation.exp5In))));

            // The set is looked up for the CHARMING character and used without a null check.
            CharacterSet set = skinsManager
                    .findSetForPart(PlayerCharacter.CHARMING, accessory);
            HorizontalGroup setCompletionGroup = new HorizontalGroup();

            //setup set completion
            if (set.nbOwned() == set.nbParts()) {
                // A complete set shows star, text, star. Negative spacing, plus a -3 left pad on
                // the second star's container, pulls the three pieces together.
                setCompletionGroup.space(-2);
                ScalableLabel setCompletedText = Layouts.text("Set complete!",
                        "data/fonts/awesome_16_style11_complete.fnt", 12);

                TextureActor star1 = Layouts.actor(skin, "UI/GameUI/star_golden");
                TextureActor star2 = Layouts.actor(skin, "UI/GameUI/star_golden");

                star1.setScale(0.5f);
                star2.setScale(0.5f);

                setCompletionGroup.addActor(star1);
                setCompletionGroup.addActor(setCompletedText);
                setCompletionGroup.addActor(new Container<>(star2).padLeft(-3));

                setCompletionGroup.pack();
            } else {

                // Shows the owned count over the total. For example, 2 of 5 parts owned gives
                // "Set: 2/5".
                ScalableLabel setCompletionText = Layouts.text("Set: " + set.nbOwned() + "/" + set.nbParts(),
                        "data/fonts/awesome_16_style1_complete.fnt", 12, Color.WHITE);

                setCompletionGroup.addActor(setCompletionText);
                setCompletionGroup.pack();
            }

            // Set progress is hidden on items the player does not own.
            if (!accessory.isOwned())
                setCompletionGroup.setVisible(false);


            buttonIcon.addActor(shadowActor);
            buttonIcon.addActor(name);
            buttonIcon.addActor(exclamationMark);
            buttonIcon.addActor(setCompletionGroup);

            // Positioning happens after the actors are added, because the centring helpers place
            // children relative to buttonIcon.
            Layouts.center(shadowActor, buttonIcon);
            Layouts.centerXInParent(name, buttonIcon);

            // Shifts the preview 15 px right and 5 px up from its centred position.
            shadowActor.moveBy(15, 5);
            name.setY(15);
            // Puts the marker's top 5 px below the icon's top, then shifts it 5 px right. The
            // bounce actions are relative, so they move it around this base position.
            exclamationMark.setY(buttonIcon.getHeight() - exclamationMark.getHeight() - 5);
            exclamationMark.moveBy(5, 0);
            // Anchors the set-completion group to the top-right corner with a 2 px margin from the
            // right edge.
            setCompletionGroup.setPosition(buttonIcon.getWidth() - setCompletionGroup.getWidth() - 2, buttonIcon.getHeight() - setCompletionGroup.getHeight());

            // An accessory counts as equipped only when the map has an entry for its part type and
            // that entry equals this accessory.
            boolean isEquipped = playerEquippedParts.containsKey(accessory.getPartType()) && playerEquippedParts.get
                    (accessory.getPartType()).equals(accessory);
            // The press handler first calls unPress on every listed button, then reports the
            // equip, then removes the "new!" marker for good.
            Button button = new Button(accessoryButtonUp, accessoryButtonDown, buttonIcon, () -> {
                unpressAllButtons();
                onPartEquipped.accept(accessory);
                exclamationMark.remove();
            }, isEquipped);

            // Reports the equipped accessory while the pane is being built, so the caller learns
            // the current selection without waiting for a press.
            if (isEquipped) {
                onPartEquipped.accept(accessory);
            }

            buttons.add(button);

            // Locked buttons stay in the buttons list, so unpressAllButtons still reaches them.
            if (!accessory.isOwned()) {
                disableButton(skin, font, button);
            }

            accessoriesGroup.addActor(button);

            // Marks the accessory as seen once its button exists, so a later pane built with this
            // same element shows no "new!" marker.
            accessory.setSeen(true);
        }

        // A 10 px spacer after the last button.
        accessoriesGroup.addActor(new BaseGroup(0, 0, 0, 10, Touchable.disabled, false));

        ScrollPane accessoriesScrollPane = new ScrollPane(accessoriesGroup);
        accessoriesScrollPane.setSize(182, 320);
        accessoriesScrollPane.setFlingTime(0.5f);
        // Sets the overscroll distance and speeds, so the list springs back when dragged past
        // either end.
        accessoriesScrollPane.setupOverscroll(20, 30, 200);

        // The background is added first so it draws behind the scroll pane.
        addActor(accessoriesBackground);
        addActor(accessoriesScrollPane);
        Layouts.centerXInParent(accessoriesScrollPane, this);
    }

    /**
     * Locks a button. It tints the button grey, adds two chains inset 13 px from the bottom
     * corners, and places a lock banner and an "unlock in chests!" label near the top centre.
     * Touch is disabled, so the button's press handler never runs.
     */
    static void disableButton(Skin skin, BitmapFontWrap font, Button button) {
        TextureActor chainLeft = createColorIgnoringTextureActor(skin.getRegion("UI/Armory/chain"));
        TextureActor chainRight = createColorIgnoringTextureActor(skin.getRegion("UI/Armory/chain"));
        // This label's draw sets the batch tint to the label's own colour before drawing.
        ScalableLabel explanation = new ScalableLabel(font, 14) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                Color oldColor = batch.getColor();
                Color color = getColor();
                batch.setColor(color);
                super.draw(batch, parentAlpha);
                batch.setColor(oldColor);
            }
        };
        explanation.setText("unlock in chests!");
        TextureActor lockBanner = createColorIgnoringTextureActor(skin.getRegion("UI/Armory/lock_banner")
        );

        button.setColor(DARKENED_COLOR);
        button.addActor(chainLeft);
        button.addActor(chainRight);
        button.addActor(lockBanner);
        button.addActor(explanation);

        chainLeft.setPosition(13, 5);
        // Mirrors the left chain: the x value is the button width minus the chain width minus 13.
        chainRight.setPosition(button.getWidth() - chainRight.getWidth() - 13, 5);
        Layouts.centerXInParent(explanation, button);
        explanation.setY(button.getHeight() - explanation.getHeight() - 3);
        Layouts.centerXInParent(lockBanner, button);
        lockBanner.setY(button.getHeight() - lockBanner.getHeight() - 2);

        button.setTouchable(Touchable.disabled);
    }

    /**
     * Returns a TextureActor that draws its region with its own colour, position, origin, size,
     * scale and rotation, without applying parentAlpha. A NullPointerException raised while
     * drawing, such as from a missing region, is rethrown as an IllegalStateException.
     */
    private static TextureActor createColorIgnoringTextureActor(TextureRegion region) {
        return new TextureActor(region){
                @Override
                public void draw(Batch batch, float parentAlpha) {
                    Color oldColor = batch.getColor();
                    Color color = getColor();
                    batch.setColor(color);
                    try {
                        batch.draw(getRegion(), getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                                getScaleX(), getScaleY(), getRotation());
                    } catch ( NullPointerException e){
                        throw new IllegalStateException(e);
                    }
                    batch.setColor(oldColor);

                }
            };
    }

    /**
     * A preview wearing only the default "charming" chest and weapon, with no attack effect and a
     * no-op effect consumer.
     */
    public static PlayerViewActor createBasePreview(Skin skin, SkinsManager skinsManager){
        return PlayerViewActorBuilder.createPlayerViewActor(skin, PlayerViewActor.NULL_TRACKED, Utility
                .nullConsumer(), SkinComposite.of(PlayerViewActor.NULL_TRACKED,
                skinsManager.getPart(PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts
                        .CHEST), skinsManager.getPart(PlayerCharacter.CHARMING, "charming",
                        CharacterCustomizationData.CharmingParts.WEAPON)), null, new Actor());
    }

    /**
     * A preview of every accessory currently equipped, plus the equipped attack effect. Effect
     * actors are handed to fxConsumer.
     */
    public static PlayerViewActor createCurrentPreview(Skin skin, SkinsManager skinsManager, Consumer<Actor> fxConsumer) {
        Array<BaseCustomizationElement> equippedAccessories = skinsManager.getEquippedAccessories();

        return PlayerViewActorBuilder.createPlayerViewActor(skin, PlayerViewActor.NULL_TRACKED, fxConsumer, SkinComposite.of(PlayerViewActor.NULL_TRACKED,
                equippedAccessories.toArray(BaseCustomizationElement.class)), skinsManager.getEquippedAttackFX(), new Actor());
    }

    /**
     * ATTACK_FX items go to the effect builder. Any other accessory replaces the equipped item of
     * the same part type and is then appended. For example, equipped [chest A, hat B] with hat C
     * gives [chest A, hat C].
     */
    public static PlayerViewActor createCurrentPreviewWithAccessory(Skin skin, SkinsManager skinsManager,
                                                                    BaseCustomizationElement accessory, Consumer<Actor> fxConsumer){
        if(accessory.getPartType() == CharacterCustomizationData.CharmingParts.ATTACK_FX){
            return createPreviewWithFXAndCurrentElements(skin, skinsManager, accessory, fxConsumer);
        }

        Array<BaseCustomizationElement> equippedAccessories = skinsManager.getEquippedAccessories();
        Iterator<BaseCustomizationElement> iterator = equippedAccessories.iterator();
        while (iterator.hasNext()){
            BaseCustomizationElement element = iterator.next();
            if(element.getPartType() == accessory.getPartType()){
                // Stops after the first match, so at most one equipped element is replaced.
                iterator.remove();
                break;
            }
        }
        // If nothing matched, the accessory is simply added to the current equipment.
        equippedAccessories.add(accessory);

        return PlayerViewActorBuilder.createPlayerViewActor(skin, PlayerViewActor.NULL_TRACKED, Utility
                .nullConsumer(), SkinComposite.of(PlayerViewActor.NULL_TRACKED, equippedAccessories.toArray
                (BaseCustomizationElement.class)), null, new Actor());
    }

    /**
     * The current equipment together with the given effect. A null tracked argument is passed here
     * instead of NULL_TRACKED.
     */
    private static PlayerViewActor createPreviewWithFXAndCurrentElements(Skin skin, SkinsManager skinsManager,
                                                                         BaseCustomizationElement fx,
                                                                         Consumer<Actor> addFX){
        return PlayerViewActorBuilder.createPlayerViewActor(skin, null, addFX,
                SkinComposite.of(PlayerViewActor.NULL_TRACKED, skinsManager.getEquippedAccessories().toArray(BaseCustomizationElement.class)),
                fx, new Actor());
    }

    /**
     * A preview wearing only the given accessory. Effects are sent to the effect-only builder.
     */
    public static PlayerViewActor createPreviewWithAccessoryOnly(Skin skin, BaseCustomizationElement accessory, Consumer<Actor> fxConsumer) {
        if(accessory.getPartType() == CharacterCustomizationData.CharmingParts.ATTACK_FX){
            return createPreviewWithFXOnly(skin, accessory, fxConsumer);
        }

        return PlayerViewActorBuilder.createPlayerViewActor(skin, PlayerViewActor.NULL_TRACKED, Utility
                .nullConsumer(), SkinComposite.of(PlayerViewActor.NULL_TRACKED, accessory), null, new Actor());
    }

    /**
     * The given accessory plus the default chest and weapon, skipping whichever slot the accessory
     * fills itself. For example, a hat gives [chest, weapon, hat] and a weapon gives [chest,
     * weapon].
     */
    public static PlayerViewActor createPreviewWithAccessory(Skin skin, SkinsManager skinsManager, BaseCustomizationElement accessory){
        Array<BaseCustomizationElement> accessories = new Array<>();

        if(accessory.getPartType() != CharacterCustomizationData.CharmingParts.CHEST){
            accessories.add(skinsManager.getPart(PlayerCharacter.CHARMING, "charming", CharacterCustomizationData
                    .CharmingParts.CHEST));
        }

        if(accessory.getPartType() != CharacterCustomizationData.CharmingParts.WEAPON){
            accessories.add(skinsManager.getPart(PlayerCharacter.CHARMING, "charming", CharacterCustomizationData
                    .CharmingParts.WEAPON));
        }

        accessories.add(accessory);

        return PlayerViewActorBuilder.createPlayerViewActor(skin, PlayerViewActor.NULL_TRACKED, Utility
                .nullConsumer(), SkinComposite.of(PlayerViewActor.NULL_TRACKED, accessories.toArray
                (BaseCustomizationElement.class)), null, new Actor());
    }

    /**
     * Copies the given parts and fills a missing CHEST or WEAPON slot with the default "charming"
     * part. hasSword tracks the WEAPON slot.
     */
    public static PlayerViewActor createCharmingActorWithAccessories(Skin skin, SkinsManager skinsManager, BaseCustomizationElement[] accessories){
        Array<BaseCustomizationElement> accessoriesWithChest = new Array<>(accessories);

        boolean hasChest = false;
        boolean hasSword = false;
        for (BaseCustomizationElement baseCustomizationElement : accessoriesWithChest) {
            if(baseCustomizationElement.getPartType() == CharacterCustomizationData.CharmingParts.CHEST) hasChest = true;
            if(baseCustomizationElement.getPartType() == CharacterCustomizationData.CharmingParts.WEAPON) hasSword = true;
        }

        if(!hasChest) accessoriesWithChest.add(skinsManager.getPart(PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.CHEST));
        if(!hasSword) accessoriesWithChest.add(skinsManager.getPart(PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.WEAPON));

        return PlayerViewActorBuilder.createPlayerViewActor(skin, PlayerViewActor.NULL_TRACKED, Utility
                .nullConsumer(), SkinComposite.of(PlayerViewActor.NULL_TRACKED, accessoriesWithChest.toArray(BaseCustomizationElement.class)), null, new Actor());
    }

    /**
     * A preview with no parts at all, showing only the given effect.
     */
    private static PlayerViewActor createPreviewWithFXOnly(Skin skin, BaseCustomizationElement fx, Consumer<Actor> addFX){
        return PlayerViewActorBuilder.createPlayerViewActor(skin, null, addFX,
                SkinComposite.of(PlayerViewActor.NULL_TRACKED), fx, new Actor());
    }

    /**
     * The default chest and weapon together with the given effect, whose actors go to addFX.
     */
    public static PlayerViewActor createPreviewWithFX(Skin skin, SkinsManager skinsManager, BaseCustomizationElement fx,
                                                      Consumer<Actor> addFX){
        return PlayerViewActorBuilder.createPlayerViewActor(skin, null, addFX,
                SkinComposite.of(PlayerViewActor.NULL_TRACKED, skinsManager.getPart(PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.CHEST),
                        skinsManager.getPart(PlayerCharacter.CHARMING, "charming", CharacterCustomizationData.CharmingParts.WEAPON)),
                fx, new Actor());
    }

    /**
     * Called at the start of every button's press handler, before the equip callback runs.
     */
    private void unpressAllButtons() {
        for (Button button : buttons) {
            button.unPress();
        }
    }
}
