/*
 * Offers a single static clean entry point that takes a directory path.
 */
package com.galrovel.hairdash.remote_launchers;

import java.nio.file.Path;

public class GoogleDriveFileCleaner {

    public static void clean(Path directory){
    }
}
