/*
 * Single callback for reacting to a server confirmation.
 */
package com.galrovel.hairdash.game.main.entities;

public interface InboxMessagesProcessor {
	void onServerConfirmation();
}
