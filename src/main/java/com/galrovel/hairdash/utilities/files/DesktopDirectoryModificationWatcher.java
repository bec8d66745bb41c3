/*
 * Watches one local folder, under the configured dynamic skin prefix, for created, modified or
 * deleted entries, and reports through directoryChanged whether any change arrived since the last
 * poll. watchDirectory must run first because it creates the watch service that the other two
 * methods use. A second call replaces that service. Only the folder itself is registered, not its
 * subfolders.
 */
package com.galrovel.hairdash.utilities.files;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.galrovel.hairdash.game.configuration.GameConfiguration;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

import static java.nio.file.StandardWatchEventKinds.ENTRY_CREATE;
import static java.nio.file.StandardWatchEventKinds.ENTRY_DELETE;
import static java.nio.file.StandardWatchEventKinds.ENTRY_MODIFY;

/** Watches a folder of the local JSON files (read with the configuration's prefix) through java.nio's WatchService. */
public class DesktopDirectoryModificationWatcher implements DirectoryModificationWatcher {

    private WatchService watchService;

    @Override
    public void watchDirectory(String folder) {
        String prefix = ServiceProvider.get(GameConfiguration.class).getDynamicSkinPrefix();
        try {
            watchService = FileSystems.getDefault().newWatchService();
            // The libGDX local handle is turned into a java.nio Path so the JDK watch service can
            // register it.
            Gdx.files.local(prefix + folder).file().toPath().register(watchService, ENTRY_CREATE, ENTRY_MODIFY, ENTRY_DELETE);
        } catch (IOException e) {
            throw new GdxRuntimeException("Cannot watch " + prefix + folder, e);
        }
    }

    @Override
    public boolean directoryChanged() {
        boolean changed = false;
        // Drains every pending key without blocking, because poll returns null once nothing is
        // queued. With no change, the loop ends at once and false is returned.
        for (WatchKey key = watchService.poll(); key != null; key = watchService.poll()) {
            changed |= !key.pollEvents().isEmpty();
            // A key must be reset to be queued again; without this, the folder would stop being
            // reported after its first change.
            key.reset();
        }
        return changed;
    }

    @Override
    public void stopWatching() {
        try {
            watchService.close();
        } catch (IOException e) {
            throw new GdxRuntimeException(e);
        }
    }
}
