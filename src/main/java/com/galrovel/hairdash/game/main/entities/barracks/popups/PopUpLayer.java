/*
 * Full-stage container that dims the screen with a translucent black backdrop and keeps its
 * children centered. Each act checks the stage size and, when it differs from the layer's own
 * size, resizes and recenters, so the first act after being added lays everything out.
 */
package com.galrovel.hairdash.game.main.entities.barracks.popups;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class PopUpLayer extends BaseGroup {

    private final Actor bkg;

    PopUpLayer(Skin skin) {
        super(Touchable.enabled);

        this.bkg = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        bkg.setColor(new Color(0, 0, 0, .4f));
        addActor(bkg);
    }

    @Override
    public void act(float delta) {
        // Runs before the children act, so they act against the current layout; getStage must be
        // non-null here.
        trackStageSize();
        super.act(delta);
    }

    private void trackStageSize() {
        Stage stage = getStage();
        float stageWidth = stage.getWidth();
        float stageHeight = stage.getHeight();
        // A new layer is 0 by 0, so it always differs from the stage on its first act.
        if(stageWidth != getWidth() || stageHeight != getHeight()) {
            resize(stageWidth, stageHeight);
            Layouts.center(this, stage, 480, 320);
        }
    }

    private void resize(float width, float height) {
        setBounds(0, 0, width, height);
        for(Actor child : getChildren()) {
            // Every child is centered, including the backdrop; the next line then stretches the
            // backdrop to the full layer.
            Layouts.center(child, this);
        }
        bkg.setBounds(0, 0, width, height);
    }
}
