package com.galrovel.hairdash.utilities.files;

/**
 * Polling contract: callers ask directoryChanged whether the watched folder changed rather than
 * receiving callbacks.
 */
public interface DirectoryModificationWatcher {

    /**
     * Watches the directory for changes.
     *
     * @param folder the directory to be watched.
     */
    void watchDirectory(String folder);

    /**
     * Checks if the directory changed and returns the result.
     *
     * @return true if directory was modified
     */
    boolean directoryChanged();

    /**
     * Stops watching directories.
     */
    void stopWatching();
}
