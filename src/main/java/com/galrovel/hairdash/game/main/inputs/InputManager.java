/*
 * Defines one input device as InputsController sees it: a setup hook, a binding-key builder and an
 * icon lookup.
 */
package com.galrovel.hairdash.game.main.inputs;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface InputManager {

  void initialize(InputsController inputsController);

  Actor getIcon(String code);

  String generateButtonId(int code);

  static InputManager NULL_INSTANCE() {
    // Do-nothing device; getIcon gives an empty Actor, never null, so an icon search reaching it
    // stops there.
    return new InputManager() {
      @Override
      public void initialize(InputsController inputsController) {

      }

      @Override
      public Actor getIcon(String code) {
        return new Actor();
      }

      @Override
      public String generateButtonId(int code) {
        return "";
      }
    };
  }
}
