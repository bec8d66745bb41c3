/*
 * Runs the full-screen character customization view: a large idle character preview on the left
 * and the category browser on the right, below a currency top bar. Equipped parts are kept in an
 * EnumMap keyed by part type. Each equip rebuilds the character's skin composite from that map and
 * replays an animation. Selecting a part updates a sliding set-information panel, and tapping the
 * preview opens a set screen for the selected part. That screen can equip a whole set at once. One
 * Lock is shared by the random-equipment button, the home button, the preview tap and the set
 * screen. The home button hands a copy of the final composite to the caller and removes the
 * screen.
 */
package com.galrovel.hairdash.game.main.entities.player.customization.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.galrovel.hairdash.game.main.HDUIStage;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.ProfileManager;
import com.galrovel.hairdash.game.main.entities.game_modes.RogueModeController;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActor;
import com.galrovel.hairdash.game.main.entities.player.PlayerViewActorBuilder;
import com.galrovel.hairdash.game.main.entities.player.customization.BaseCustomizationElement;
import com.galrovel.hairdash.game.main.entities.player.customization.CharacterCustomizationData.CharmingParts;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinComposite;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.home.HomeLayerHD;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.BiConsumer;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Mutables;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.CurrencyTopBarResizable;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.EnumMap;

public class NewCustomizationScreen extends NonOpaqueResizable {

    /**
     * The live character on the left; equipping replaces its composite and attack FX spawner in
     * place.
     */
    private final PlayerViewActor characterView;
    /**
     * Last part passed to newPartSelected; stays null until the first selection, and the preview
     * tap reads it through a supplier.
     */
    private BaseCustomizationElement partCurrentlySelected = null;

    public NewCustomizationScreen(SkinComposite skinComposite,
                                  BaseCustomizationElement attackFXSpawner,
                                  Consumer<SkinComposite> finalSetParts, ProfileManager profileManager) {
        setTouchable(Touchable.enabled);
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        Skin skin = ServiceProvider.get(Skin.class);

        // One gate shared by the random-equipment button, the home button, the preview tap and the
        // set screen, whose close callback unlocks it.
        Lock lock = new Lock();

        // A consumer that notifies several listeners: this one records the selection, and
        // createPreviewPane adds one that rebuilds the set-information panel.
        Mutables.MutableConsumer<BaseCustomizationElement> newPartSelected = new Mutables.MutableConsumer<>();
        newPartSelected.add(part -> partCurrentlySelected = part);

        // Keyed by part type, so a later part of the same type replaces an earlier one, both here
        // and when equipping.
        EnumMap<CharmingParts, BaseCustomizationElement> playerEquippedParts =
                new EnumMap<>(CharmingParts.class);
        for (BaseCustomizationElement setPart : skinComposite.getPartsCopy()) {
            playerEquippedParts.put(setPart.getPartType(), setPart);
        }

        // A fixed 640 by 408 area with touch disabled, which holds the character and any effect
        // actors it spawns.
        BaseGroup characterGroup = new BaseGroup(0, 0, 640, 408, Touchable.disabled, true);
        characterView = createCharacterView(characterGroup, skinComposite, attackFXSpawner, skin);
        characterView.changeAnimation(Player.State.IDLE);
        characterView.setScale(8);

        // Created empty because its handler needs customizationPane, which is built later; the
        // handler is added once the pane exists.
        Mutables.MutableConsumer<BaseCustomizationElement> showSet = new Mutables.MutableConsumer<>();
        // Always records the part as selected; with equip false it only updates the selection and
        // panel, without changing the character.
        BiConsumer<BaseCustomizationElement, Boolean> equipPart = (part, equip) -> {
            newPartSelected.accept(part);
            if (!equip) {
                return;
            }
            playerEquippedParts.put(part.getPartType(), part);
            ServiceProvider.get(AnalyticsManager.class).onEquipmentEquipped(part.getID(), part.getPartType()
                    .getTypeAsName(), part.getName());

            // Rebuilds the composite from every equipped part, not just the new one. EnumMap
            // values come in enum declaration order, so the part order is the same every time.
            characterView.replaceComposite(SkinComposite.of(skinComposite.getTracked(),
                    playerEquippedParts.values().toArray(new BaseCustomizationElement[playerEquippedParts.values()
                            .size()])));
            // An attack FX change plays ATTACKING, then RETURNING_TO_IDLE, then IDLE, each started
            // from the previous animation's completion callback. Any other change goes straight to
            // IDLE.
            if (part.getPartType() == CharmingParts.ATTACK_FX) {
                characterView.replaceAttackFXSpawner(part);
                characterView.changeAnimation(Player.State.ATTACKING,
                        () -> characterView.changeAnimation(Player.State.RETURNING_TO_IDLE,
                                () -> characterView.changeAnimation(Player.State.IDLE)));
            } else {
                characterView.changeAnimation(Player.State.IDLE);
            }


        };

        // Both lock::unlock callbacks release the shared lock, and a part the button unlocks is
        // equipped right away. The gold supplier is read on demand, so it reflects the current
        // balance.
        RandomCosmeticButton cosmeticButton =
                new RandomCosmeticButton(profileManager, lock, hdSkin, lock::unlock, lock::unlock,
                        equipment -> equipPart.accept(equipment, true),
                        () -> profileManager.getPlayerStats().getGolds(), Utility.nullRunnable(),
                        Utility.nullRunnable());

        Actor previewPane =
                createPreviewPane(characterGroup, characterView, cosmeticButton, newPartSelected, lock, showSet,
                        () -> partCurrentlySelected, profileManager.getSkinsManager(), hdSkin, skin);


        CurrencyTopBarResizable topBar = HomeLayerHD.createAndConfigureTopBar(profileManager);
        // Copies the composite from characterView, so the caller receives the parts as shown,
        // including the ones picked at random or from a set.
        topBar.setHomeButtonListener(() -> {
            finalSetParts.accept(characterView.getSkinCompositeCopy());
            remove();
            ServiceProvider.get(AnalyticsManager.class).onScreenChanged("MainMenu");
        }, lock);


        CustomizationPane customizationPane =
                createCustomizationPane(profileManager,hdSkin, skin, playerEquippedParts, showSet, equipPart, cosmeticButton);

        // Opens the set screen for the part, with a small currency bar on top. Its callback
        // unlocks, refreshes all panes and removes the bar in every case. It equips each part of
        // the set only when the set was equipped, and moves each tab's highlight to match.
        showSet.add(part -> {
            CurrencyTopBarResizable smallTopBar = RogueModeController.configureCurrenciesTopBar(profileManager);
            HDUIStage highResolutionStage = ServiceProvider.get(HDUIStage.class);
            highResolutionStage.addTopUIResizableAndShow(PartUnlockedScreenBuilder.createScreen(profileManager, part,
                    equippedSet -> {
                        lock.unlock();
                        customizationPane.update();
                        smallTopBar.removeAndUnsubscribeCurrencies();
                        if (!equippedSet) {
                            return;
                        }
                        for (BaseCustomizationElement equippedPart : part.getSetData().getParts().values()) {
                            equipPart.accept(equippedPart, true);
                            customizationPane.updateSelection(equippedPart.getPartType(), equippedPart);
                        }
                    }, false, false));
            // Added after the set screen so the currency bar is drawn above it.
            highResolutionStage.addTopUIResizableAndShow(smallTopBar);
        });


        Table contents = new Table();
        contents.padTop(150f).padBottom(50);
        contents.top();
        // The preview column grows only vertically, and the customization pane takes all remaining
        // space.
        contents.add(previewPane).padTop(100).growY();
        contents.add(customizationPane).grow();

        Stack layout = new Stack();

        // The top bar is added first, so the contents table is layered above it; the contents' 150
        // top padding keeps them below the bar.
        layout.add(topBar);
        layout.add(contents);

        Table root = new Table();
        root.setFillParent(true);
        root.background(new TextureRegionDrawable(hdSkin.getRegion("Hd/UI/Common/common_background")));
        root.add(layout).grow();

        addActor(root);

        ServiceProvider.get(AnalyticsManager.class).onScreenChanged("Customization");
    }

    private static CustomizationPane createCustomizationPane(ProfileManager profileManager, HDSkin hdSkin, Skin skin,
                                                             EnumMap<CharmingParts, BaseCustomizationElement> playerEquippedParts,
                                                             Consumer<BaseCustomizationElement> showSet, BiConsumer<BaseCustomizationElement, Boolean> equipPart, RandomCosmeticButton cosmeticButton) {

        return new CustomizationPane(profileManager, playerEquippedParts, equipPart, showSet, cosmeticButton, hdSkin, skin);
    }

    private static Actor createPreviewPane(BaseGroup characterGroup,
                                           PlayerViewActor characterView,
                                           RandomCosmeticButton cosmeticButton,
                                           Mutables.MutableConsumer<BaseCustomizationElement> newPartSelected, Lock lock, Consumer<BaseCustomizationElement> showSetPopup, Supplier<BaseCustomizationElement> currentlySelectedPartSupplier, SkinsManager skinsManager, HDSkin hdSkin, Skin skin) {
        // The padding scales with the view's own size: a view 10 wide and 20 tall would be offset
        // 280 from the left and 180 from the bottom.
        characterGroup.addActor(Layouts.container(characterView)
                .padLeft(characterView.getWidth() * 28)
                .padBottom(characterView.getHeight() * 9));

        // A one-slot array, so the listener below can replace the panel it created last time from
        // inside a lambda.
        Actor[] setInformation = new Actor[]{null};

        VerticalGroup previewGroup = new VerticalGroup();
        previewGroup.bottom();
        previewGroup.addActor(characterGroup);
        // On each selection the previous panel is removed and a new one is appended under the
        // character. Only one panel exists at a time.
        newPartSelected.add(part -> {
            if (setInformation[0] != null) {
                setInformation[0].remove();
            }
            SetInformation setInfo = new SetInformation(part, skinsManager, hdSkin, skin);
            Actor bkg = UIS.darkBkg();
            bkg.setColor(new Color(0.8f, 0.8f, 0.8f, 1));
            Stack stack1 = new Stack(bkg, Layouts.container(setInfo).pad(20));

            setInformation[0] = stack1;
            previewGroup.addActor(stack1);
            // The panel stays hidden for 0.05 s, then appears 200 units to the left and slides
            // back over 0.1 s. It ends where the layout placed it.
            stack1.setVisible(false);
            stack1.addAction(Actions.sequence(Actions.delay(0.05f),
                    Actions.run(() -> {
                        stack1.setVisible(true);
                        stack1.moveBy(-200, 0);
                    }),
                    Actions.moveBy(200, 0, 0.1f, Interpolation.pow2Out)));
        });

        // A tap anywhere on the preview passes the current selection to the set popup. Before any
        // selection that value is null.
        Layouts.addStrictLockTouchdownListener(previewGroup, lock,
                () -> showSetPopup.accept(currentlySelectedPartSupplier.get()));

        return new Stack(Layouts.container(previewGroup));
    }

    /**
     * The tracked target is fixed at the origin facing left, so the character stays still. Effect
     * actors are added to characterGroup next to the character.
     */
    private static PlayerViewActor createCharacterView(BaseGroup characterGroup,
                                                       SkinComposite skinComposite,
                                                       BaseCustomizationElement attackFXSpawner,
                                                       Skin skin) {
        return PlayerViewActorBuilder
                .createPlayerViewActor(skin, new PlayerViewActor.Tracked() {
                    @Override
                    public float getX() {
                        return 0;
                    }

                    @Override
                    public float getY() {
                        return 0;
                    }

                    @Override
                    public Direction getDir() {
                        return Direction.LEFT;
                    }
                }, characterGroup::addActor, skinComposite, attackFXSpawner, new Actor());
    }
}
