/*
 * Shows a gold reward each time the boss is hit: a "+1" label and a gold icon appear at the
 * enemy's position, drift together and then remove themselves. Both actors are handed to the addFX
 * consumer given at construction.
 */
package com.galrovel.hairdash.game.main.entities.boss_components.boss_swift;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.BossEnemy;
import com.galrovel.hairdash.game.main.entities.Enemy;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.fonts.BitmapFontWrap;
import com.galrovel.hairdash.utilities.fonts.FontManager;
import com.galrovel.hairdash.utilities.scene2d.ScalableLabel;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class RunningChestBossPassiveController extends EnemyPassiveController {
    private final Skin skin;
    private final Consumer<Actor> addFX;
    private final BossEnemy.BossController controller;

    public RunningChestBossPassiveController(BossEnemy.BossController controller, Skin skin, Consumer<Actor> addFX) {
        this.skin = skin;
        this.addFX = addFX;
        this.controller = controller;
    }

    @Override
    public void onDamage() {
        BitmapFontWrap font = FontManager
                .getInstance()
                .get("data/fonts/awesome_16_style8_complete.fnt");

        // The label and icon are new on each hit, so overlapping hits each get their own pair.
        ScalableLabel text = new ScalableLabel("+1", font, 10);
        TextureActor gold = new TextureActor(skin.getRegion("UI/Rogue/InGame/in_game_gold"));

        Enemy enemy = controller.get_this();

        // Both move 10 right and 10 up over 0.4 seconds at a constant rate, then leave their
        // parent, so no effect outlives its animation.
        gold.addAction(Actions.sequence(
                Actions.moveBy(10f, 10f, 0.4f, Interpolation.linear),
                Actions.removeActor()
        ));

        // Both start at the same point, taken from the enemy at the moment of the hit; they do not
        // follow it afterwards.
        gold.setPosition(enemy.getViewX(), enemy.getY());
        text.setPosition(enemy.getViewX(), enemy.getY());
        text.addAction(Actions.sequence(
                Actions.moveBy(10f, 10f, 0.4f, Interpolation.linear),
                Actions.removeActor()
        ));
        addFX.accept(text);
        addFX.accept(gold);
    }
}
