/*
 * Builds the chest popup: a clipped area holding the chest, its glow, a rotating godray and
 * particles above a text line, and a row with a cancel button and an open button. The texts and
 * the icon depend on whether a chest is available when the popup is built. An available chest
 * shows "FREE GIFT" with a treasure icon and "1 available". Otherwise the button shows "GIFT" with
 * a video-ad icon and the label shows a countdown read from ChestsManager. The open button passes
 * an empty continuation to the given onClick and then hides the popup. Cancel runs an action built
 * from hiding the popup and onClosed. Both buttons share one lock that belongs to this popup and
 * is released after each action.
 */
package com.galrovel.hairdash.game.main.entities.timed_chest;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.utils.Align;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.ActionBuilders;
import com.galrovel.hairdash.utilities.scene2d.ColorUtils;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.PopupResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleActor;
import com.galrovel.hairdash.utilities.scene2d.particles.ParticleManager;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public final class GoldChestPopupBuilder {


    public static PopupResizable createGoldChestPopup(ChestsManager chestsManager, Consumer<Runnable> onClick, Runnable onClosed) {
        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        // This lock is separate from the caller's and guards only the popup's own two buttons
        // against each other.
        Lock localLock = new Lock();

        PopupResizable popup = new PopupResizable();


        Actor chestView = createChest(hdSkin);
        Label freeChestText = createSecondLineLabel(chestsManager);
        Table cancelButton = cancelButton(Utility.wrap(() -> ActionBuilders.hideAction(popup), onClosed), localLock);
        Table openButton = createOpenButton(hdSkin, chestsManager, openChestCode(onClick, popup), localLock);
        freeChestText.setWrap(true);
        freeChestText.setAlignment(Align.center);


        // ---- Construct god ray table with chest on it
        Table godRayTable = new Table();
        godRayTable.top();
        // Clipping keeps the rotating godray and the particles within the bounds of this table.
        godRayTable.setClip(true);
        // add chest
        godRayTable.add(chestView).padTop(175).row();
        godRayTable.add(freeChestText).padTop(50).growX();
        // ----


        // ---- Construct buttons
        Table buttons = new Table();
        buttons.pad(40);
        // Cancel takes 30% of the button row's width. The open button grows into the remaining
        // space.
        buttons.add(cancelButton).padRight(40).fillY().width(Value.percentWidth(.3f, buttons));
        buttons.add(openButton).growX();
        // ----

        // ---- Construct main table
        Table contentTable = new Table();
        contentTable.pad(5, 40, 10, 40);
        contentTable.defaults().padBottom(20);
        contentTable.add(godRayTable).row();
        contentTable.add(buttons).expandY().growX().bottom().row();
        // ----

        {
            popup.layoutSize(1400, 1000);
            popup.add(godRayTable);
            popup.add(contentTable);
        }
        {
            // Constructing header
            popup.addFancyHeader("CHEST");
        }

        {
            // Construct appear disappear behaviour
            popup.addShowAnimation(Utility.nullRunnable());
        }
        // ----


        return popup;
    }

    /**
     * Gather the chest asset, the lighting asset, the glow and the particles and put all of that
     * on the same object.
     * <p>
     * The godray is rotated automatically in here
     *
     * @param hdSkin the hair dash skin.
     * @return a chest actor to put wherever
     */
    private static Actor createChest(Skin hdSkin) {
        // ---- Construct actual chest assets
        TextureActor chestActor = Layouts.actor(hdSkin, "Hd/UI/Chest/luckybox_diamond");
        Container<TextureActor> chestContainer = Layouts.container(chestActor);
        // glow
        TextureActor whiteGlow = Layouts.actor(hdSkin, "Hd/UI/Chest/white_glow").setAlpha(0.8f);
        // god ray
        TextureActor godRayActor = Layouts.actor(hdSkin, "Hd/UI/Chest/godray");
        Container<TextureActor> godRay = Layouts.container(godRayActor);
        // chest particles
        ParticleActor chestParticles = ParticleManager.getInstance().createOldParticleV2("data/Particles/chest_particles.p");
        // ----

        // ---- Construction of god ray / chest
        Group group = new Group();
        group.addActor(whiteGlow);
        group.addActor(godRay);
        group.addActor(chestContainer);
        group.addActor(chestParticles);
        // ----

        // ---- Set positions / size
        Layouts.copySize(group, chestActor);
        Layouts.centerInParent(whiteGlow, group);
        Layouts.centerInParent(godRay, group);
        Layouts.centerInParent(chestContainer, group);
        // Unlike the other children, the particles are placed at a fixed offset instead of being
        // centred.
        chestParticles.moveBy(210, 110);
        // ----

        // ---- Set actions (rotation of god ray)
        godRayActor.addAction(Actions.forever(Actions.rotateBy(180, 20)));

        chestParticles.startEmitting();
        // ----

        return group;
    }

    private static Runnable openChestCode(Consumer<Runnable> onClick, PopupResizable popupResizable) {
        return () -> {
            // onClick gets an empty continuation, so nothing runs here after the chest opens. The
            // popup is hidden as soon as the flow starts, not when it finishes.
            onClick.accept(Utility.nullRunnable());
            ActionBuilders.hideAction(popupResizable);
        };
    }

    private static Table cancelButton(Runnable onClick, Lock lock) {
        return UIS.brown(UIS.semiBoldText60("CANCEL", ColorUtils.genColor("fef8c7")), lock, () -> {
            onClick.run();
            // Releasing the lock after the action lets the other button, or a later tap, take it
            // again.
            lock.unlock();
        });
    }

    private static Table createOpenButton(Skin hdSkin, ChestsManager chestsManager, Runnable onClick, Lock lock) {
        // Availability is read once, when the popup is built, and the button's icon and text
        // follow that value.
        boolean chestAvailable = chestsManager.isChestAvailable();
        Actor logo = Layouts.scaleSize(Layouts.actor(hdSkin, chestAvailable ? "Hd/UI/Chest/icon_treasure" : "Hd/UI/Chest/icon_video_ad"), 1f);
        Color textColor = UIS.GREEN_BUTTON_LABEL_COLOR;
        logo.setColor(textColor);
        HorizontalGroup buttonIcon = Layouts.horizontalGroup(10, logo, UIS.boldText70(chestAvailable ? "FREE GIFT" : "GIFT", textColor));
        return UIS.button(ColorConstants.ButtonColor.GREEN, buttonIcon, lock, () -> {
            onClick.run();
            lock.unlock();
        }).padRight(50);
    }

    private static Label createSecondLineLabel(ChestsManager chestsManager) {
        int lineHeight = 60;
        // The countdown comes from formattedChestTimer, which reads 00:00:00 when no timer exists.
        return chestsManager.isChestAvailable() ? UIS.semiBoldText60("Free chest!\n1 available", PopupResizable.BLACK_6).setLineHeight(lineHeight) :
                UIS.semiBoldText60("Next free chest in\n", PopupResizable.BLACK_6).setLineHeight(lineHeight).setOnAct(label -> label.setText(chestsManager.formattedChestTimer()));
    }

    private GoldChestPopupBuilder() {
        // The private constructor already blocks normal instantiation. Throwing also blocks
        // instantiation through reflection.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
