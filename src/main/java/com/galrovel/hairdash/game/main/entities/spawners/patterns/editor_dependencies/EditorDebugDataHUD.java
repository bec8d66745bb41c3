/*
 * Builds a small dark-gray panel, anchored bottom-left, where the editor's level mode is picked
 * from a drop-down. Choosing an entry writes it straight into the EditorDebugData passed in,
 * through its setter. The panel keeps no copy of the mode, so whoever holds that data object sees
 * the change at once. A private helper can add a name/value row whose label re-reads its value
 * every frame and opens a text-input dialog when touched, passing the entered text to a consumer.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsConfiguration;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Supplier;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;

public class EditorDebugDataHUD extends BaseGroup {
    public EditorDebugDataHUD(Skin skin, EditorDebugData data) {
        super(0,0,0,0, Touchable.enabled, false);
        FontManager.getInstance().get("data/fonts/awesome_16_style6_complete.fnt");
        Table tableData = new Table().bottom().left();

        tableData.defaults().expand().left().padRight(5);

        // The drop-down is styled from uiskin.json, loaded here, while the background uses the
        // skin passed in.
        Skin defaultSkin = new Skin(Gdx.files.internal("uiskin.json"));

        tableData.add(Layouts.text("mode", 15, Color.WHITE));
        SelectBox<LevelsConfiguration.LevelMode> selectBox = new SelectBox<>(defaultSkin);
        // Lists every LevelMode value; the selection starts at the box's default rather than being
        // read from data.
        selectBox.setItems(LevelsConfiguration.LevelMode.values());
        selectBox.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                data.setLevelMode(selectBox.getSelected());
            }
        });
        tableData.add(selectBox).height(15);
        tableData.row();

        tableData.background(Layouts.tableBackground(Color.DARK_GRAY, skin));
        this.addActor(tableData);
    }

    private void addData(String name, Supplier<String> valueSupplier,
                          Consumer<String> newValueConsumer ,
                          BitmapFontWrap font,
                          Table tableData) {
        tableData.add(Layouts.text(name, 15, Color.WHITE));
        ScalableLabel damageLabel = new ScalableLabel(font, 15) {
            @Override
            public void act(float delta) {
                super.act(delta);
                // Setting the text in act keeps the label in step with the supplier every frame
                // without any explicit notification.
                setText(valueSupplier.get());
            }
        };

        damageLabel.setTouchable(Touchable.enabled);
        damageLabel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Opens the platform text-input dialog prefilled with the current value; only a
                // confirmed entry reaches the consumer, and cancelling does nothing.
                Gdx.input.getTextInput(new Input.TextInputListener() {
                    @Override
                    public void input(String text) {
                        newValueConsumer.accept(text);
                    }

                    @Override
                    public void canceled() {

                    }
                }, "", valueSupplier.get(), "");
                // Returning true claims the touch, so this listener also receives the rest of the
                // gesture.
                return true;
            }
        });

        tableData.add(damageLabel).right();

    }


}
