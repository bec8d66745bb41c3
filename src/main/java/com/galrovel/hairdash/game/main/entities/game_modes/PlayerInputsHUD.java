/*
 * A scene2d group that turns touches in two bottom screen zones into left and right player
 * attacks. It also tells the tutorial HUD about each press and release. Two transparent pad actors
 * cover the left and right halves; onLeftAttackLanded/onRightAttackLanded flash them briefly as
 * hit feedback. resize() lays out the zones, pads and middle bar for the current screen size.
 * hide()/show() toggle only the visual pieces and leave the attack zones in place.
 */
package com.galrovel.hairdash.game.main.entities.game_modes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.player.Player;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

public class PlayerInputsHUD extends BaseGroup {

    static final float PAD_HEIGHT = 100;
    /**
     * Attack zones are a third of 640 units tall; the constructor uses half of that, and resize()
     * uses the full value.
     */
    private static final float PLAYER_ATTACK_ZONE_HEIGHT = 640 / 3f;
    /**
     * Pad feedback flashes to this faint grey at 8% alpha.
     */
    private static final Color TOUCHED_COLOR = new Color(0.7f, 0.7f, 0.7f, 0.08f);
    /**
     * Fully transparent, so the pads are invisible except during a feedback flash.
     */
    private static final Color HUD_PAD_COLOR = new Color(0, 0, 0, 0);
    private final Actor leftAttackZone;
    private final Actor rightAttackZone;
    private final TextureActor middleBar;
    private final TextureActor rightHudPad;
    private final TextureActor leftHudPad;

    PlayerInputsHUD(Player player, TutorialHUD tutorialHUD, Skin skin) {
        // With childrenOnly, the group itself is never hit, and touches reach only its child
        // actors.
        super(Touchable.childrenOnly);

        // Initial layout uses the group's current width; resize() later replaces these bounds.
        float zoneWidth = getWidth() / 2f;
        float attackZoneHeight = PLAYER_ATTACK_ZONE_HEIGHT / 2;
        leftAttackZone = new Actor();
        rightAttackZone = new Actor();
        leftAttackZone.setBounds(0, 0, zoneWidth, attackZoneHeight);
        rightAttackZone.setBounds(getWidth() - zoneWidth, 0, zoneWidth, attackZoneHeight);
        // Both zones start with touches disabled, so their listeners receive nothing while they
        // stay in that state.
        leftAttackZone.setTouchable(Touchable.disabled);
        rightAttackZone.setTouchable(Touchable.disabled);
        leftAttackZone.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                tutorialHUD.leftTouchDown();
                player.attack(Direction.LEFT);
                // Returning true makes this listener the touch target, which is what lets it
                // receive the matching touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                tutorialHUD.leftTouchUp();
            }
        });
        rightAttackZone.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                tutorialHUD.rightTouchDown();
                player.attack(Direction.RIGHT);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                tutorialHUD.rightTouchUp();
            }
        });
        addActor(leftAttackZone);
        addActor(rightAttackZone);

        TextureRegion whitePixelRegion = skin.getRegion("UI/Transitions/white_background");
        int middleBarWidth = 2;
        // Centres a 2-unit bar on a 480-wide layout: x = (480 − 2) / 2 = 239.
        middleBar = new TextureActor(middleBarWidth, PlayerInputsHUD.PAD_HEIGHT,
                (480 - middleBarWidth) / 2f, 0, whitePixelRegion);
        rightHudPad = new TextureActor(getWidth(), PAD_HEIGHT, 0, 0, whitePixelRegion);
        leftHudPad = new TextureActor(getWidth(), PAD_HEIGHT, 0, 0, whitePixelRegion);
        middleBar.setColor(new Color(0.1f, 0.1f, 0.1f, 0.4f));
        leftHudPad.setColor(HUD_PAD_COLOR);
        rightHudPad.setColor(HUD_PAD_COLOR);

        addActor(rightHudPad);
        addActor(leftHudPad);

        // Pushing the pads to the back makes them draw behind the attack zones.
        rightHudPad.toBack();
        leftHudPad.toBack();
        middleBar.toBack();
    }


    public void resize(float width, float height) {
        setBounds(0, 0, width, height);
        // Each zone is half the width plus 4, so it overlaps the screen edge: for width 480,
        // zoneWidth is 244, the left zone spans −4 to 240 and the right zone spans 240 to 484.
        float zoneWidth = width / 2f + 4;
        leftAttackZone.setBounds(width / 2 - zoneWidth, 0, zoneWidth, PLAYER_ATTACK_ZONE_HEIGHT);
        rightAttackZone.setBounds(width / 2, 0, zoneWidth, PLAYER_ATTACK_ZONE_HEIGHT);
        middleBar.setPosition((width - middleBar.getWidth()) / 2, 0);
        // The pads keep their PAD_HEIGHT of 100 and split the width exactly in half.
        leftHudPad.setBounds(0, 0, width / 2, leftHudPad.getHeight());
        rightHudPad.setBounds(width / 2, 0, width / 2, rightHudPad.getHeight());
    }


    /**
     * Only visuals are hidden; the attack zones and their listeners are untouched.
     */
    public void hide() {
        middleBar.setVisible(false);
        leftHudPad.setVisible(false);
        rightHudPad.setVisible(false);
    }

    public void show() {
        middleBar.setVisible(true);
        leftHudPad.setVisible(true);
        rightHudPad.setVisible(true);
    }

    void onLeftAttackLanded() {
        showAttackFeedback(leftHudPad, TOUCHED_COLOR, HUD_PAD_COLOR);
    }

    void onRightAttackLanded() {
        showAttackFeedback(rightHudPad, TOUCHED_COLOR, HUD_PAD_COLOR);
    }

    private void showAttackFeedback(Actor attackFeedback, Color attackColor, Color endColor) {
        // Clearing first restarts the flash on rapid repeat hits instead of queuing sequences: a
        // 0.01 s tint, a 0.08 s hold, then a 0.01 s return, about 0.1 s in all.
        attackFeedback.clearActions();
        attackFeedback.addAction(Actions.sequence(
                Actions.color(attackColor, 0.01f),
                Actions.delay(0.08f), Actions.color(endColor, 0.01f)));
    }

}
