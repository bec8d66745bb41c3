/*
 * Turns libGDX mouse button presses into mouse binding keys for InputsController and supplies skin
 * icons for buttons. The constructor binds left and right buttons to the two attacks and builds
 * the button-to-icon-name map; touchDown forwards presses and getIcon builds actors from the
 * HDSkin service.
 */
package com.galrovel.hairdash.game.main.inputs;

import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Logger;
import com.galrovel.hairdash.game.main.inputs.InputsController.InputAction;
import com.galrovel.hairdash.game.main.inputs.InputsController.InputType;
import com.galrovel.hairdash.utilities.Utility;
import com.galrovel.hairdash.utilities.scene2d.HDSkin;
import com.galrovel.hairdash.utilities.scene2d.Layouts;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
class MouseListener extends InputAdapter implements InputManager {

  private final Logger log = Utility.debugLog(MouseListener.class);
  private final Map<String, String> iconsMapping;
  private final InputsController inputsController;

  MouseListener(InputsController inputsController) {
    this.inputsController = inputsController;
    // The Buttons constants are the values touchDown receives, so these keys match real clicks.
    inputsController.setBinding(generateButtonId(Buttons.LEFT), InputAction.ATTACK_LEFT);
    inputsController.setBinding(generateButtonId(Buttons.RIGHT), InputAction.ATTACK_RIGHT);
    this.iconsMapping = setupIconMapping(this);
  }

  private static Map<String,String> setupIconMapping(MouseListener mouseListener) {
    HashMap<String, String> mappings = new HashMap<String, String>();
    mappings.put(mouseListener.generateButtonId(Buttons.LEFT),
        "Hd/UI/Controller/Keyboard_Mouse/Keyboard_Black_Mouse_Left");
    mappings.put(mouseListener.generateButtonId(Buttons.RIGHT),
        "Hd/UI/Controller/Keyboard_Mouse/Keyboard_Black_Mouse_Right");
    mappings.put(mouseListener.generateButtonId(Buttons.MIDDLE),
        "Hd/UI/Controller/Keyboard_Mouse/Keyboard_Black_Mouse_Middle") ;
    return mappings;
  }


  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    log.debug("Touch down : " + button);
    return inputsController.fire(InputType.MOUSE, generateButtonId(button));
  }

  @Override
  public void initialize(InputsController inputsController) {

  }

  @Override
  public Actor getIcon(String code) {
    // Returns null for unmapped buttons so InputsController moves on.
    if (!iconsMapping.containsKey(code)) {
      return null;
    }
    HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
    return Layouts.actor(hdSkin, iconsMapping.get(code));
  }

  @Override
  public String generateButtonId(int code) {
    // E.g. code 1 gives "MOUSE_1", never equal to a keyboard key.
    return InputType.MOUSE.name() + "_" + code;
  }
}
