/*
 * Immutable count of stars earned out of stars available; Lombok generates the constructor,
 * getters and equality.
 */
package com.galrovel.hairdash.game.main.entities.enemies.levels;

import lombok.AllArgsConstructor;
import lombok.Value;

@AllArgsConstructor
@Value
class StarCompletionData {
    int nbDone;
    int nbTotal;
}
