package com.galrovel.hairdash.game.main.entities.player.customization;

/**
 * Represents an element which can be used to customize a character.
 */
public interface CustomizationElement {

    /**
     * @return true if the element has been seen by the user.
     */
    boolean isSeen();

    /**
     * Owned and seen are independent flags. Setting one leaves the other unchanged.
     */
    void setOwned(boolean owned);

    boolean isOwned();

    void setSeen(boolean seen);

    SetData getSetData();
}
