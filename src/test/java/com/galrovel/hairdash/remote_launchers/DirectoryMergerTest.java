/*
 * Builds two input class trees and a prefilled output tree in a JUnit temporary folder, then runs
 * DirectoryMerger.main with the output path first and the inputs after it. The merger's console
 * output is captured for the duration of the call. The test then checks the merged files and the
 * printed log: changed and new classes copied over, stale class files and folders deleted, and an
 * identical class and a non-class file left in place.
 */
package com.galrovel.hairdash.remote_launchers;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Classes published from two build folders into the artists' code folder, the stale ones removed. */
class DirectoryMergerTest {

    @TempDir
    Path temp;

    @Test
    void copiesNewAndChangedFilesAndRemovesStaleClasses() throws IOException {
        Path out = temp.resolve("code/com/galrovel");
        Path in = temp.resolve("classes/com/galrovel");
        Path in2 = temp.resolve("stubs/com/galrovel");
        write(in.resolve("Game.class"), "new game");
        write(in.resolve("Same.class"), "same");
        write(in.resolve("screens/Home.class"), "home");
        write(in2.resolve("Stub.class"), "stub");
        // The output starts with a changed class (Game), an identical one (Same), a class and a
        // folder found in neither input (Old, old_package) and a non-class file (notes.txt).
        write(out.resolve("Game.class"), "old game");
        write(out.resolve("Same.class"), "same");
        write(out.resolve("Old.class"), "old");
        write(out.resolve("old_package/Gone.class"), "gone");
        write(out.resolve("notes.txt"), "kept");

        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The print stream is created with autoflush, so the buffer holds every line the merger
        // printed by the time it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            DirectoryMerger.main(new String[]{out.toString(), in.toString(), in2.toString()});
        } finally {
            System.setOut(console);
        }

        assertEquals("new game", Files.readString(out.resolve("Game.class")));
        assertEquals("home", Files.readString(out.resolve("screens/Home.class")));
        assertEquals("stub", Files.readString(out.resolve("Stub.class")));
        assertFalse(Files.exists(out.resolve("Old.class")));
        assertFalse(Files.exists(out.resolve("old_package")));
        assertTrue(Files.exists(out.resolve("Same.class")) && Files.exists(out.resolve("notes.txt")));
        String log = printed.toString();
        assertTrue(log.contains("ADDING FILE: " + out.resolve("Game.class")), log);
        assertTrue(log.contains("CREATING DIRECTORY: " + out.resolve("screens")), log);
        // Each removed path is logged on its own tab-indented line, both the stale file and the
        // whole stale folder.
        assertTrue(log.contains("\t" + out.resolve("Old.class")) && log.contains("\t" + out.resolve("old_package")), log);
        assertTrue(log.contains("2 file modified.\n1 directory modified."), log);
    }

    private static void write(Path file, String content) throws IOException {
        // Files.writeString does not create missing parent folders, so they are made first.
        Files.createDirectories(file.getParent());
        Files.writeString(file, content);
    }
}
