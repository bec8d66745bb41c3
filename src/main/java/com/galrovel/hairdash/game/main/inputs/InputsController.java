/*
 * Routes device events to game commands and picks prompt icons for actions. Devices turn raw codes
 * into string keys; bindings map each key to actions, and commands map each action to a Runnable,
 * which fire runs. The three devices sit in a priority list that moves the last used device to the
 * front, and getIcon asks them in that order.
 */
package com.galrovel.hairdash.game.main.inputs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class InputsController {

  /**
   * One key may trigger several actions in binding order, e.g. the keyboard left arrow gives
   * ATTACK_LEFT then MENU_LEFT.
   */
  private final Map<String, Array<InputAction>> bindings = new HashMap<>();
  private final EnumMap<InputAction, Runnable> commands = new EnumMap<>(InputAction.class);
  private final EnumMap<InputType, InputManager> inputManagers;
  private final Array<InputManager> orderedInputManagers;
  /**
   * While set, fire runs the ANY command for every event and skips bindings.
   */
  private boolean listenToAny;
  /**
   * Matches the controller being first in the initial order, so a first controller event needs no
   * reorder.
   */
  private InputType lastType = InputType.CONTROLLER;
  private final KeyboardListener keyboardListener;
  private final MouseListener mouseListener;

  public InputsController(InputManager controllerManager) {
    // Runs before the listeners exist; their constructors then add default bindings through
    // setBinding.
    controllerManager.initialize(this);
    this.keyboardListener = new KeyboardListener(this);
    this.mouseListener = new MouseListener(this);
    this.inputManagers = new EnumMap<>(InputType.class);
    this.inputManagers.put(InputType.CONTROLLER, controllerManager);
    this.inputManagers.put(InputType.MOUSE, mouseListener);
    this.inputManagers.put(InputType.KEYBOARD, keyboardListener);
    this.orderedInputManagers = new Array<>();
    this.orderedInputManagers.addAll(controllerManager, mouseListener, keyboardListener);
  }

  public void setBinding(String input, InputAction action) {
    if (!bindings.containsKey(input)) {
      bindings.put(input, new Array<>());
    }
    Array<InputAction> actions = bindings.get(input);
    // The identity check makes a repeated binding a no-op, so an action runs at most once per
    // event for a key.
    if (actions.contains(action, true)) {
      return;
    }
    actions.add(action);
  }

  /**
   * Assign a command to be executed when a certain action is activated
   *
   * @param action the related {@link InputAction}
   * @param command the command to run on activation
   */
  public void setCommand(InputAction action, Runnable command) {
    commands.put(action, command);
  }

  public void setAnyCommand(Runnable command) {
    commands.put(InputAction.ANY, command);
    listenToAny = true;
  }

  public void clearCommands() {
    commands.clear();
    listenToAny = false;
  }

  /**
   * The first non-null icon wins, trying devices in priority order and each key bound to the
   * action; keys come from a HashMap, so among two keys of one device the pick is not fixed.
   */
  public Actor getIcon(InputAction action) {
    for (InputManager inputManager : orderedInputManagers) {
      for (Map.Entry<String, Array<InputAction>> entry : bindings.entrySet()) {
        for (InputAction inputAction : entry.getValue()) {
          if (inputAction == action) {
            Actor actor = inputManager.getIcon(entry.getKey());
            if (actor != null) {
              return actor;
            }
          }
        }
      }
    }
    throw new IllegalStateException("No icons for " + action);
  }

  public boolean fire(InputType type, String event) {
    reorderControllers(type);
    if (listenToAny) {
      // Reordering already ran, so icons still follow the device; true is returned without
      // checking bindings.
      commands.get(InputAction.ANY).run();
      return true;
    }
    if (!bindings.containsKey(event)) return false;
    return processInput(event);
  }

  private boolean processInput(String event) {
    Array<InputAction> actions = bindings.get(event);
    boolean firedAnAction = false;

    for (InputAction action : actions) {
      if (!commands.containsKey(action)) continue;
      commands.get(action).run();
      firedAnAction = true;
    }
    return firedAnAction;
  }

  /**
   * Example: [controller, mouse, keyboard] plus a mouse event moves keyboard then mouse to the
   * front, giving [mouse, keyboard, controller], so keyboard icons back up mouse ones.
   */
  private void reorderControllers(InputType type) {
    if (type == lastType) return;
    if(type == InputType.MOUSE) {
      InputManager keyboardInputManager = inputManagers.get(InputType.KEYBOARD);
      orderedInputManagers.removeValue(keyboardInputManager, true);
      orderedInputManagers.insert(0, keyboardInputManager);
    }
    InputManager inputManager = inputManagers.get(type);

    orderedInputManagers.removeValue(inputManager, true);
    orderedInputManagers.insert(0, inputManager);
    lastType = type;
  }

  public KeyboardListener getKeyboardListener() {
    return keyboardListener;
  }

  public MouseListener getMouseListener() {
    return mouseListener;
  }

  public enum InputType {
    CONTROLLER, KEYBOARD, MOUSE
  }

  /**
   * Possible actions of the player
   */
  public enum InputAction {
    MENU_LEFT("Move selection left"),
    MENU_UP("Move selection up"),
    MENU_RIGHT("Move selection right"),
    MENU_DOWN("Move selection down"),
    ATTACK_RIGHT("Attack right"), ATTACK_LEFT("Attack left"),
    CONFIRM("Confirm"), CANCEL("Cancel"), RETRY("Retry"), NEXT("Next"), ANY("");

    private final String name;

    InputAction(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }


}
