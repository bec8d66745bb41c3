package com.galrovel.hairdash.remote_launchers;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * In the working directory (a copy of assets/), code/ is laid out as the artists have it (the game's classes and
 * its libraries unpacked, natives included); ArtistsDesktopLauncher.main starts the game from it and waits. The game
 * never ends by itself, so once its output in logs/ shows the home screen built (MainStage's "IN_MENU" music event,
 * the second Tween line after the boot's "GAME_STARTED"), the test ends the game's process; the launcher, which only
 * waits for it, then ends too.
 */
class ArtistsDesktopLauncherTest {

    private static final String MUSIC_EVENT_LINE = "Tween.getRegisteredAccessor(AudioEvent.class)";

    @Test
    void startsTheGameFromCodeFolderAndLogsIt() throws Exception {
        File code = new File("code");
        // Clear the last run's output first, because a stale applicationLogs.txt holding two music
        // events would pass the wait at once.
        FileUtils.deleteDirectory(code);
        FileUtils.deleteDirectory(new File("logs"));
        new File("save_000.log").delete();
        layOutCode(code.toPath());

        // The launcher runs inside this JVM, so the streams are saved here and put back in the
        // finally block.
        PrintStream out = System.out;
        PrintStream err = System.err;
        // main blocks until the game's process ends, so it runs on its own thread while this one
        // watches the logs.
        Thread launcher = new Thread(() -> ArtistsDesktopLauncher.main(new String[0]));
        launcher.start();
        try {
            File applicationLogs = new File("logs/applicationLogs.txt");
            long end = System.currentTimeMillis() + 120_000;
            // The wait also stops if the launcher thread dies early (the game failed to start) or
            // after two minutes.
            while (musicEvents(applicationLogs) < 2 && launcher.isAlive() && System.currentTimeMillis() < end) {
                Thread.sleep(200);
            }
            assertTrue(musicEvents(applicationLogs) >= 2, "the home screen was not reached; see logs/");
        } finally {
            // Kills every direct child of this JVM, which is the game; the launcher then returns,
            // and the join is capped at 30 seconds.
            ProcessHandle.current().children().forEach(ProcessHandle::destroy);
            launcher.join(30_000);
            System.setOut(out);
            System.setErr(err);
        }
        String launcherLogs = Files.readString(Paths.get("logs/launcherLogs.txt"));
        // The log must end with the launcher's last line, which shows it finished normally after
        // the game was killed.
        assertTrue(launcherLogs.contains("SUB-PROCESS ALIVE: true") && launcherLogs.endsWith("End of the launcher.\n"),
                launcherLogs);
    }

    private static long musicEvents(File applicationLogs) throws IOException {
        // The file is only created once the game starts logging, so an absent file counts as zero
        // events.
        if (!applicationLogs.exists()) return 0;
        return FileUtils.readLines(applicationLogs, StandardCharsets.UTF_8).stream()
                .filter(line -> line.startsWith(MUSIC_EVENT_LINE)).count();
    }

    /** The game's classes and the jars of the class path unpacked into code/ (the tests' own classes left out). */
    private static void layOutCode(Path code) throws Exception {
        File testClasses = new File(ArtistsDesktopLauncherTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            // Skips the test classes so they are not copied into code/; other class path folders
            // are copied whole.
            if (file.isDirectory() && !file.equals(testClasses)) {
                FileUtils.copyDirectory(file, code.toFile());
            } else if (file.isFile() && entry.endsWith(".jar")) {
                unzip(file, code);
            }
        }
    }

    private static void unzip(File jar, Path code) throws IOException {
        try (ZipFile zip = new ZipFile(jar)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Jars are unpacked in class path order with REPLACE_EXISTING, so a later jar
                // overwrites a file with the same name from an earlier one.
                Path target = code.resolve(entry.getName());
                if (entry.isDirectory()) {
                    Files.createDirectories(target);
                } else {
                    // Parent folders are created here because a jar may list a file with no entry
                    // for its directory.
                    Files.createDirectories(target.getParent());
                    try (InputStream in = zip.getInputStream(entry)) {
                        Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }
}
