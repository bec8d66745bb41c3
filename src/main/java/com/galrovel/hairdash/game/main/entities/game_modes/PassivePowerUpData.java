package com.galrovel.hairdash.game.main.entities.game_modes;

/**
 * Represents the data of a {@link PassivePowerUp}. See {@link PowerUpData}.
 */
public class PassivePowerUpData {
}
