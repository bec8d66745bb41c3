/*
 * Controls the home "HORDE" button. The constructor builds the view, clears all input commands and
 * binds any input to the horde launch, which runs only when localLock.take() succeeds; the view is
 * locked if the user-experience manager says so for the given stage. onShow re-reads the current
 * level and stage and, when the manager asks for focus, unlocks the view and shows its selection
 * marker. The view stacks the button, its label, a lock icon and the marker.
 */
package com.galrovel.hairdash.game.main.home;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.galrovel.hairdash.game.main.MainStage;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.inputs.InputsController;
import com.galrovel.hairdash.game.main.ux.UserExperienceManager;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;
import com.galrovel.hairdash.utilities.scene2d.CustomButton;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.security.Lock;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class HomeInfiniteButtonController {
    private final View view;
    private final UserExperienceManager userExperienceManager = ServiceProvider.get(UserExperienceManager.class);

    HomeInfiniteButtonController(int stage, Runnable launchInfiniteGame, MainStage mainStage, Lock localLock) {
        view = new View(launchInfiniteGame, localLock);

        InputsController inputsController = ServiceProvider.get(InputsController.class);
        inputsController.clearCommands();
        inputsController.setAnyCommand(() -> {
            if (!localLock.take()) return;
            launchInfiniteGame.run();
        });

        // The stage passed in is the one read when the home overlay was built; later stage changes
        // are not re-checked here.
        if (userExperienceManager.lockInfiniteButton(stage)) {
            view.lock();
        }
    }

    /**
     * Level and stage come from LevelsManager on every show, so the focus check follows current
     * progress.
     */
    void onShow() {
        int stage = ServiceProvider.get(LevelsManager.class).getCurrentStage();
        int level = ServiceProvider.get(LevelsManager.class).getCurrentLevel();
        if (userExperienceManager.focusInfiniteButton(level, stage)) {
           view.select();
        }
    }
    public View getView() {
        return view;
    }

    static class View extends Stack {
        private final TextureActor lock;
        private final TextureActor selectionActor;

        private View(Runnable launchInfiniteGame, Lock localLock) {
            HDSkin hdSkin = ServiceProvider.get(HDSkin.class);

            TextureAtlas.AtlasRegion off = (TextureAtlas.AtlasRegion) hdSkin.getRegion("Hd/UI/Home/btn_start_n");
            TextureAtlas.AtlasRegion on = (TextureAtlas.AtlasRegion) hdSkin.getRegion("Hd/UI/Home/btn_start_f");

            // Utility.wrap combines the launch with an analytics call for the horde button.
            CustomButton playInfinite = UIS.customButton(off, on, localLock, Utility.wrap(launchInfiniteGame,
                    () -> ServiceProvider.get(AnalyticsManager.class).onHordeButtonClicked()));

            CustomLabel playLabel = UIS.semiBoldText60("HORDE", UIS.GREEN_BUTTON_LABEL_COLOR);
            Actor greenLabel = UIS.orangeLabel();
            lock = Layouts.actor(hdSkin, "Hd/UI/Common/icon_lock");
            selectionActor = UIS.createSelectionActor(hdSkin);

            BaseGroup selectionActorGroup = new BaseGroup();


            Stack playLabelStack = new Stack();
            playLabelStack.add(greenLabel);
            playLabelStack.add(Layouts.container(playLabel).padLeft(150).padRight(150).padBottom(10));

            add(Layouts.container(playInfinite));
            add(Layouts.container(playLabelStack).bottom().padBottom(-15));
            add(Layouts.container(lock));
            add(Layouts.container(selectionActorGroup));

            selectionActorGroup.addActor(selectionActor);
            // The marker is centred horizontally on its group's origin and placed 100 units below
            // the button's top edge.
            selectionActor.setX(-selectionActor.getWidth() / 2f);
            selectionActor.setY(playInfinite.getHeight() - 100 );

            // The view always starts unlocked with the marker hidden; the controller locks it
            // afterwards when required.
            unlock();
            selectionActor.setVisible(false);
        }

        /**
         * Selecting also unlocks, so a focused button is always usable.
         */
        void select() {
            unlock();
            selectionActor.setVisible(true);
        }

        private void unlock() {
            lock.setVisible(false);
            this.setTouchable(Touchable.childrenOnly);
        }

        /**
         * Disabling touch on the whole stack blocks the button underneath as well as the lock
         * icon.
         */
        void lock() {
            lock.setVisible(true);
            this.setTouchable(Touchable.disabled);
        }

    }

 }
