/*
 * Lets NetworkChangeObserver instances register with and unregister from a notifier.
 */
package com.galrovel.hairdash.game.main.entities.social;

public interface NetworkChangeNotifier {

    void addObserver(NetworkChangeObserver obs);

    void removeObserver(NetworkChangeObserver obs);

}
