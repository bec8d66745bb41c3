package com.galrovel.hairdash.game.main.entities;

/**
 * Platform hooks: user toasts, network status and forced exit.
 */
public interface OSManager {
	void toastMessage(final String message);

	boolean isNetworkConnected();
	void forceExit();
}
