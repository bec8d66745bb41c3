/*
 * Gives a new QuestNull on every call rather than sharing one instance.
 */
package com.galrovel.hairdash.game.quests;

class Quests {

    static Quest nullQuest() { return new QuestNull(); }
}
