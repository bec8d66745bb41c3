/*
 * Lets the player type a fixed-length name, one character per label, using the menu directions. Up
 * and down cycle the selected character through A to Z plus a space, while left and right move the
 * selection, and the selected label blinks. The constructor pre-fills the labels from the last
 * registered name and binds those four menu actions on the shared InputsController to this widget.
 * getName joins the label texts. finish stops the blink, and cancel also replaces the text.
 */
package com.galrovel.hairdash.game.main.entities.horde.arcade;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;
import com.galrovel.hairdash.game.main.inputs.InputsController;
import com.galrovel.hairdash.utilities.constants.ColorConstants;
import com.galrovel.hairdash.utilities.scene2d.CustomLabel;
import com.galrovel.hairdash.utilities.scene2d.UIS;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

class ArcadeNameInput extends HorizontalGroup {

    private final Array<Label> letters;
    private final Actor lockActor;

    private int pos = 0;

    ArcadeNameInput(int length, String lastNameRegistered) {
        letters = new Array<>(length);
        for (int i = 0; i < length; i++) {
            // Each slot takes the character at the same index of the last name, or 'A' when there
            // is none. For example, last name "BO" with length 3 gives B, O, A.
            CustomLabel letter = UIS.boldText70(lastNameRegistered != null && lastNameRegistered.length() > i ? lastNameRegistered.charAt(i)+"" : "A", ColorConstants.FONT_YELLOW_1);
            letters.add(letter);
            addActor(letter);
        }
        lockActor = new Actor();
        addActor(lockActor);

        // An offset of 0 keeps pos at 0 but starts the blink on the first letter.
        changeSelectedLetter(0);

        InputsController inputsController = ServiceProvider.get(InputsController.class);
        inputsController.setCommand(InputsController.InputAction.MENU_DOWN, this::letterDown);
        inputsController.setCommand(InputsController.InputAction.MENU_UP, this::letterUp);
        inputsController.setCommand(InputsController.InputAction.MENU_LEFT, () -> changeSelectedLetter(-1));
        inputsController.setCommand(InputsController.InputAction.MENU_RIGHT, () -> changeSelectedLetter(1));
    }

    public void letterUp() {
        Label label = letters.get(pos);
        // Only the first character of the label's text is read and changed.
        char letter = label.getText().chars[0];

        // Cycle upward is ... Y, Z, space, A, B ..., so the space sits between Z and A. letterDown
        // walks the same ring in reverse.
        if (letter == 'Z')
            letter = ' ';
        else if (letter == ' ')
            letter = 'A';
        else
            letter++;

        label.setText(letter + "");
    }

    public void letterDown() {
        Label label = letters.get(pos);
        char letter = label.getText().chars[0];

        if (letter == 'A')
            letter = ' ';
        else if (letter == ' ')
            letter = 'Z';
        else
            letter--;

        label.setText(letter + "");
    }

    @Override
    public String getName() {
        StringBuilder sb = new StringBuilder();

        for (Label letter : letters)
            sb.append(letter.getText());

        return sb.toString();
    }

    public void finish() {
        Label currentLabel = letters.get(pos);
        currentLabel.clearActions();
        // Clearing actions can leave the label mid-fade, so alpha is forced back to fully opaque.
        currentLabel.getColor().a = 1f;
    }

    public void cancel() {
        Label currentLabel = letters.get(pos);
        currentLabel.clearActions();
        currentLabel.getColor().a = 1f;

        // The whole replacement text goes into the first label and the rest are emptied, so
        // getName returns exactly that text.
        letters.get(0).setText("STUNFESTOYEUR");
        for (int i = 1; i < letters.size; i++)
            letters.get(i).setText("");
    }

    public void changeSelectedLetter(int offset) {
        // Moves past either end are ignored, keeping pos within 0 to letters.size - 1.
        if (pos + offset >= letters.size)
            return;
        else if (pos + offset < 0)
            return;

        Label previousLabel = letters.get(pos);
        previousLabel.clearActions();
        previousLabel.getColor().a = 1f;

        pos += offset;
        Label newLabel = letters.get(pos);

        // Blink loop: fade to 0.3 alpha over 0.25 s with pow2In, then snap back to 1, repeating
        // until the actions are cleared.
        newLabel.addAction(Actions.forever(Actions.sequence(
                Actions.alpha(0.3f, 0.25f, Interpolation.pow2In),
                Actions.alpha(1f))));
    }
}
