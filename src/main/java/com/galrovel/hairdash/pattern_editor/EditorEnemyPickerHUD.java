/*
 * Builds a vertical column of clickable enemy-type labels from the spawner enum, skipping
 * projectile types, and records the most recently clicked type so callers can read it through
 * getCurrentType. Each click turns every label white and the clicked one yellow. A small square
 * button toggles the visibility of every child except itself. resize stretches the gray background
 * to the given height.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

class EditorEnemyPickerHUD extends BaseGroup {

    /**
     * Column width in pixels, shared by the background, each entry and the toggle button; WIDTH /
     * 2 in resize is integer division, giving 30.
     */
    public static final int WIDTH = 60;

    private final VerticalGroup buttonTable;
    private final TextureActor showButton;
    /**
     * Holds the selection; it is STANDARD_ENEMY until the first click and is changed only by an
     * entry's touchDown.
     */
    private Spawner.EnemySpawnerEnum currentType = Spawner.EnemySpawnerEnum.STANDARD_ENEMY;
    private final TextureActor bkg;

    EditorEnemyPickerHUD(Skin skin) {
        setTouchable(Touchable.enabled);

        bkg = Layouts.whiteSquare(skin, Color.GRAY);

        buttonTable = new VerticalGroup();
        buttonTable.space(0);

        BitmapFontWrap font = FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        for (Spawner.EnemySpawnerEnum type : Spawner.EnemySpawnerEnum.values()) {
            // projectiles are not offered in the picker
            if (type.name().contains("PROJECTILE")) continue;

            BaseGroup wrapper = new BaseGroup();

            ScalableLabel label = new ScalableLabel(font, 14);
            // The shown name drops the "_ENEMY" part, so a value FOO_ENEMY reads as FOO; the full
            // enum value stays captured in the listener below.
            label.setText(type.name().replace("_ENEMY", ""));

            wrapper.setTouchable(Touchable.enabled);
            wrapper.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Each listener captures its own loop value, so a click stores the type of the
                    // entry that was pressed.
                    currentType = type;
                    // Assumes every child of buttonTable is a wrapper Group whose first child is
                    // its label, which holds because the loop adds exactly one label to each
                    // wrapper before anything else.
                    for (Actor child : buttonTable.getChildren()) {
                        ((Group) child).getChildren().get(0).setColor(Color.WHITE);
                    }
                    wrapper.getChildren().get(0).setColor(Color.YELLOW);
                    return true;
                }
            });

            wrapper.addActor(label);
            wrapper.setSize(WIDTH, 20);
            // Lifts the label 8 px inside the 20 px tall entry before centering it horizontally.
            label.moveBy(0, 8);
            Layouts.centerXInParent(label, wrapper);

            buttonTable.addActor(wrapper);
        }
        // Needs at least one non-projectile type, since get(0) on an empty column throws.
        buttonTable.getChildren().get(0).setColor(Color.YELLOW);

        showButton = Layouts.whiteSquare(skin, WIDTH, 10);
        showButton.addListener(new InputListener() {

            // Starts true because every child is visible when the HUD is built.
            boolean shown = true;

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                shown = !shown;
                // The loop also hides the toggle button, which is itself a child of this group, so
                // the next line makes it visible again.
                for (Actor actor : getChildren()) actor.setVisible(shown);
                // keep button visible
                showButton.setVisible(true);
                return true;
            }
        });

        addActor(bkg);
        addActor(buttonTable);
        addActor(showButton);
    }

    public void resize(float width, float height) {
        bkg.setSize(WIDTH, height);
        buttonTable.setPosition(WIDTH / 2, height);
    }

    public Spawner.EnemySpawnerEnum getCurrentType() {
        return currentType;
    }
}
