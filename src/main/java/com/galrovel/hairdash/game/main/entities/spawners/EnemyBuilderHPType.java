/*
 * Enum of four plain constants with no fields or behaviour.
 */
package com.galrovel.hairdash.game.main.entities.spawners;

public enum EnemyBuilderHPType {

    SIMPLE,
    COUNT,
    ALTERNATE,
    LIST

}
