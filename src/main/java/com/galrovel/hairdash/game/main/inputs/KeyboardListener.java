/*
 * Turns libGDX key presses into keyboard binding keys, hands them to InputsController, and
 * supplies skin icons for keys. Its constructor registers default key bindings on the controller
 * and builds a key-to-icon-name map; keyDown forwards each press, and getIcon builds an actor from
 * the HDSkin service for mapped keys.
 */
package com.galrovel.hairdash.game.main.inputs;

import com.badlogic.gdx.Input.Keys;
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
class KeyboardListener extends InputAdapter implements InputManager {

  private final Logger log = Utility.debugLog(KeyboardListener.class);
  private final Map<String, String> iconsMapping;
  private final InputsController inputsController;

  KeyboardListener(InputsController inputsController) {
    this.inputsController = inputsController;
    // Left and Right arrows are bound twice, to an attack and a menu move, so one press runs both
    // if both have commands.
    inputsController.setBinding(generateButtonId(Keys.LEFT), InputAction.ATTACK_LEFT);
    inputsController.setBinding(generateButtonId(Keys.RIGHT), InputAction.ATTACK_RIGHT);
    inputsController.setBinding(generateButtonId(Keys.ENTER), InputAction.CONFIRM);
    inputsController.setBinding(generateButtonId(Keys.ESCAPE), InputAction.CANCEL);
    inputsController.setBinding(generateButtonId(Keys.R), InputAction.RETRY);
    inputsController.setBinding(generateButtonId(Keys.LEFT), InputAction.MENU_LEFT);
    inputsController.setBinding(generateButtonId(Keys.RIGHT), InputAction.MENU_RIGHT);
    inputsController.setBinding(generateButtonId(Keys.UP), InputAction.MENU_UP);
    inputsController.setBinding(generateButtonId(Keys.DOWN), InputAction.MENU_DOWN);
    // Set last; generateButtonId reads no fields, so the bindings above can run first.
    this.iconsMapping = setupIconMapping(this);
  }


  /**
   * Up and Down have no icon, so getIcon returns null for them and InputsController falls back to
   * the next device.
   */
  private static Map<String, String> setupIconMapping(KeyboardListener keyboardListener) {
    HashMap<String, String> mappings = new HashMap<String, String>();
    mappings.put(keyboardListener.generateButtonId(Keys.LEFT),
            "Hd/UI/Controller/Keyboard_Mouse/Keyboard_Black_Arrow_Left");
    mappings.put(keyboardListener.generateButtonId(Keys.RIGHT),
            "Hd/UI/Controller/Keyboard_Mouse/Keyboard_Black_Arrow_Right");
    mappings.put(keyboardListener.generateButtonId(Keys.ENTER),
            "Hd/UI/Controller/Keyboard_Mouse/Keyboard_Black_Enter_Alt");
    mappings.put(keyboardListener.generateButtonId(Keys.ESCAPE),
            "Hd/UI/Controller/Keyboard_Mouse/Keyboard_Black_Esc");
    mappings.put(keyboardListener.generateButtonId(Keys.R),
            "Hd/UI/Controller/Keyboard_Mouse/Keyboard_Black_R");
    return mappings;
  }

  @Override
  public boolean keyDown(int keycode) {
    log.debug("Key down : " + keycode);
    // The controller's result becomes the InputProcessor result: true only when a command ran or
    // ANY mode is on.
    return inputsController.fire(InputType.KEYBOARD, generateButtonId(keycode));
  }

  /**
   * Empty: the listener gets its controller through the constructor.
   */
  @Override
  public void initialize(InputsController inputsController) {

  }

  @Override
  public Actor getIcon(String code) {
    // Null, not an empty actor, lets InputsController try other keys and devices.
    if (!iconsMapping.containsKey(code)) {
      return null;
    }
    HDSkin hdSkin = ServiceProvider.get(HDSkin.class);
    return Layouts.actor(hdSkin, iconsMapping.get(code));
  }

  @Override
  public String generateButtonId(int code) {
    // Prefixing with the device type keeps keyboard and mouse keys distinct, e.g. code 7 gives
    // "KEYBOARD_7".
    return InputType.KEYBOARD.name() + "_" + code;
  }
}
