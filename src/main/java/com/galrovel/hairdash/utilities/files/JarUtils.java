/*
 * Lists the direct children of an internal asset directory. When the directory exists as a real
 * folder, the backend's own list is used. Otherwise the entries of the jar holding this class are
 * scanned, and each immediate child becomes a classpath file handle.
 */
package com.galrovel.hairdash.utilities.files;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/** Lists internal directories, also when the assets are packed in the game's jar. */
public final class JarUtils {

    private JarUtils() {
    }

    public static FileHandle[] listFromJarIfNecessary(String dir) {
        FileHandle internal = Gdx.files.internal(dir);
        // For assets packed in a jar this check fails, which is what leads to the scan below.
        if (internal.isDirectory()) {
            return internal.list();
        }
        try {
            File jar = new File(JarUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            // When the code location is not a file, such as a classes folder, the backend's list
            // is used instead.
            if (!jar.isFile()) {
                return internal.list();
            }
            String prefix = dir.endsWith("/") ? dir : dir + "/";
            Array<FileHandle> files = new Array<>(FileHandle.class);
            try (JarFile jarFile = new JarFile(jar)) {
                Enumeration<JarEntry> entries = jarFile.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Keeps only names strictly below the prefix with no further slash. For dir
                    // "ui", "ui/a.png" passes, while "ui/" itself, "ui/sub/" and "ui/sub/b.png"
                    // are dropped.
                    if (name.startsWith(prefix) && name.length() > prefix.length() && name.indexOf('/', prefix.length()) < 0) {
                        files.add(Gdx.files.classpath(name));
                    }
                }
            }
            return files.toArray();
        } catch (IOException | URISyntaxException e) {
            throw new GdxRuntimeException("Could not list " + dir + " from the jar", e);
        }
    }
}
