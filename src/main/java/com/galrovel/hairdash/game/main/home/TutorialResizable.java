/*
 * Provides a tutorial overlay that darkens the screen except for a hole around one target actor
 * and swallows touches outside that hole. A touch inside the hole is forwarded to the target, and
 * the overlay then hides itself. focusActor converts the target's corner into the dark layer's
 * coordinates and cuts the hole there. It also places a transparent click observer over the hole
 * and a selection marker just below it.
 */
package com.galrovel.hairdash.game.main.home;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.HollowLayerActor;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

public class TutorialResizable extends NonOpaqueResizable {
    private final HollowLayerActor layer;
    private final Vector2 tmp;
    private final Actor clickObserver;
    private final TextureActor selectionActor;

    TutorialResizable() {
        this.tmp = new Vector2();

        clickObserver = new Actor();
        layer = new HollowLayerActor(ServiceProvider.get(Skin.class));
        // Black at 80% opacity.
        layer.setColor(new Color(0f, 0f, 0f, 0.8f));
        hide();

        HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
        selectionActor = UIS.createSelectionActor(hdSkin, true);

        addActor(layer);
        // Added after the layer, so the observer sits above it and is hit first inside the hole.
        addActor(clickObserver);
        addActor(selectionActor);
    }

    private void hide() {
        setVisible(false);
        setTouchable(Touchable.disabled);
        layer.setVisible(false);
    }

    public void focusActor(Actor targetActor) {
        setVisible(true);
        layer.setVisible(true);
        setTouchable(Touchable.enabled);
        layer.setTouchable(Touchable.enabled);

        // Consumes every event that reaches the dark layer, so touches outside the hole go no
        // further.
        layer.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                return true;
            }
        });

        clickObserver.setTouchable(Touchable.enabled);
        // Drops the previous target's forwarding listener so one touch never fires two targets.
        clickObserver.clearListeners();


        // Converts the target's local origin, its lower-left corner, to stage coordinates and then
        // into the layer's space, which gives the hole and the observer the same position.
        targetActor.localToStageCoordinates(tmp.set(0, 0));
        layer.stageToLocalCoordinates(tmp);

        layer.focus(tmp.x, tmp.y, targetActor.getWidth(), targetActor.getHeight());
        clickObserver.setBounds(tmp.x, tmp.y, targetActor.getWidth(), targetActor.getHeight());

        clickObserver.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Refires the same touch-down event on the target so its own listeners react, then
                // hides the overlay.
                targetActor.fire(event);
                hide();
                return true;
            }
        });

        Layouts.centerOnX(selectionActor, tmp.x + targetActor.getWidth() / 2);
        // The marker is centred on the target horizontally, with its top 10 units below the
        // target's bottom edge.
        selectionActor.setY(tmp.y - selectionActor.getHeight() - 10f);
    }

    @Override
    public void resize(float worldWidth, float worldHeight) {
        super.resize(worldWidth, worldHeight);
        // The dark layer is kept the full size of this resizable, so it covers the whole area.
        layer.setSize(getWidth(), getHeight());
    }
}
