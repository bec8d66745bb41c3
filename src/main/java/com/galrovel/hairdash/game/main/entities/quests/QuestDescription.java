/*
 * A quest's title widget, placed as an actor and greyed out once the quest is done.
 */
package com.galrovel.hairdash.game.main.entities.quests;

import com.badlogic.gdx.scenes.scene2d.Actor;

interface QuestDescription {

    void setInactive();

    Actor asActor();
}
