/*
 * Shows a row of panels near the bottom of the screen, one per active power-up, each with its icon
 * and a counter of points earned. Panels are kept in an EnumMap keyed by power-up ID, and their
 * containers sit in the horizontal slots row. addPowerUp puts in a panel, replacing any earlier
 * one for that ID, addPoints animates its counter, and removePowerUp takes it off screen after a
 * one-second delay. The ID must have been added before the other two calls are made for it.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.entities.player.passive_powerups.PowerUpComponent;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.IncrementalCounterHd;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.NonOpaqueResizable;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import lombok.ToString;

import java.util.EnumMap;

public class PowerUpPointsResizable extends NonOpaqueResizable {
    private final EnumMap<PowerUpComponent.PowerUpID, PowerUpPointsGroup> pointsGroups = new EnumMap<>(PowerUpComponent.PowerUpID.class);
    private final HorizontalGroup slots = new HorizontalGroup().grow().space(10);

    public PowerUpPointsResizable() {
        Table table = new Table();
        table.bottom().setFillParent(true);

        // The large bottom padding lifts the row 900 units above the bottom edge of the
        // fill-parent table.
        table.add(slots)
                .bottom()
                .padBottom(900);

        addActor(table);
    }

    public void addPowerUp(PowerUpComponent.PowerUpID id, String name, Actor icon) {
        PowerUpPointsGroup pointsGroup = new PowerUpPointsGroup(name, icon);

        // Each group sits inside its own slot container, so the container is removed with it
        if (pointsGroups.containsKey(id)) pointsGroups.get(id).getParent().remove();
        pointsGroups.put(id, pointsGroup);
        // The container fixes each panel at 450 wide, and it is this container that removals
        // detach from the row.
        slots.addActor(Layouts.container(pointsGroup).fill().width(450));
    }

    public void removePowerUp(PowerUpComponent.PowerUpID id) {
        // The ID must be present. The map entry is dropped at once, but the panel stays on screen
        // for one more second.
        pointsGroups.get(id).selfDestruct();
        pointsGroups.remove(id);
    }

    public void addPoints(PowerUpComponent.PowerUpID id, int addition) {
        if (!pointsGroups.containsKey(id)) {
            // Points for an ID that has no panel are only logged and then dropped.
            System.err.println("NO " + id + " IN THE POINTS GROUPS : " + pointsGroups);
            return;
        }
        pointsGroups.get(id).updatePoints(addition);
    }

    @ToString
    private static class PowerUpPointsGroup extends Stack {
        private final IncrementalCounterHd pointsLabel;
        private int points;

        private PowerUpPointsGroup(String name, Actor icon) {
            UIS.boldOutlineText70(name, ColorConstants.FONT_YELLOW_1);
            pointsLabel = new IncrementalCounterHd(FontManager.getInstance().get("changa_bold_outline_70.fnt"), "+", " pts", Color.GOLD, Color.WHITE);
            // The counter starts at zero and takes 0.1 seconds for each count-up.
            pointsLabel.setStartValue(0).setDuration(0.1f);

            HorizontalGroup header = new HorizontalGroup();
            header.addActor(Layouts.scaleSize(icon, 0.7f));

            // Negative spacing pulls the counter up 10 units so it overlaps the icon row.
            VerticalGroup vGroup = new VerticalGroup().space(-10);
            vGroup.addActor(header);
            vGroup.addActor(pointsLabel);

            Actor darkBkg = UIS.darkBkg();
            darkBkg.getColor().a = 0.5f;
            add(darkBkg);
            add(Layouts.container(vGroup).padBottom(20));
        }

        private void updatePoints(int addition) {
            // Finishing first settles any count-up still running. Then, with 5 points and an
            // addition of 3, the new animation runs from 5 to 8.
            pointsLabel.finish();
            pointsLabel.setStartValue(points);

            points += addition;

            pointsLabel.setEndValue(points);
            pointsLabel.start();
        }

        private void selfDestruct() {
            addAction(
                    Actions.sequence(
                            Actions.delay(1),
                            Actions.run(() -> getParent().remove())
                    )
            );
        }

    }
}
