/*
 * Merges compiled output from two input folders into one output folder. A MergeFiles visitor walks
 * each input in turn: it copies files that are new or whose content differs, and copies a whole
 * directory at once when the output lacks it. After both walks, every .class file and directory
 * under the output that has no counterpart in either input is deleted. The per-visitor counters
 * are then summed into a report. The walks must finish before the cleanup, which compares paths
 * against the input folders, not against what was copied.
 */
package com.galrovel.hairdash.remote_launchers;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;

public class DirectoryMerger {

    /**
     * One instance is made per input root; each keeps its own counters, which main adds together
     * at the end.
     */
    public static class MergeFiles extends SimpleFileVisitor<Path> {

        private final Path dirIn;
        private final Path dirOut;
        int fileModifiedNb;
        int directoryModifiedNb;

        MergeFiles(Path dirIn, Path dirOut) {
            this.dirIn = dirIn;
            this.dirOut = dirOut;
        }

        //Copy files that don't exist in the destination or whose content differs
        @Override
        public FileVisitResult visitFile(Path file, BasicFileAttributes attr) throws IOException {
            Path srcFile = file.toAbsolutePath();
            Path destFilePath = computeDestPath(srcFile);

            // contentEquals runs only when the destination exists, because of the short-circuit;
            // the true flag passed to copyFile keeps the source's modification date.
            if (!Files.exists(destFilePath) ||
                    !FileUtils.contentEquals(file.toFile(), destFilePath.toFile())) {
                fileModifiedNb++;
                System.out.println("ADDING FILE: " + destFilePath);
                FileUtils.copyFile(file.toFile(), destFilePath.toFile(), true);
            }

            return FileVisitResult.CONTINUE;
        }

        //Add new directories only if they don't exist
        @Override
        public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
            Path srcDir = dir.toAbsolutePath();

            Path destDirPath = computeDestPath(srcDir);
            boolean exists = Files.exists(destDirPath);
            if (!exists) {
                directoryModifiedNb++;
                System.out.println("CREATING DIRECTORY: " + destDirPath);
                // A null filter copies the whole subtree, so the walk skips it; otherwise its
                // files would be visited and counted a second time. If the output root itself is
                // missing, the whole input is copied in this one step.
                FileUtils.copyDirectory(dir.toFile(), destDirPath.toFile(),
                        null, true);
                return FileVisitResult.SKIP_SUBTREE;
            }
            return FileVisitResult.CONTINUE;
        }

        @Override
        public FileVisitResult visitFileFailed(Path file, IOException exc) {
            // The failure is logged and the walk goes on with the remaining entries.
            System.err.println("ERROR " + file + "\n" + exc);
            return FileVisitResult.CONTINUE;
        }

        private Path computeDestPath(Path srcFile) {
            // Strips the input root from the path string; for example, dirIn /p/in and source
            // /p/in/x/Y.class give /x/Y.class, joined as dirOut//x/Y.class, which Paths.get reads
            // as dirOut/x/Y.class.
            String innerFilePath = srcFile.toString().replace(dirIn.toString(), "");

            return Paths.get(dirOut + "/" + innerFilePath).toAbsolutePath();
        }
    }

    public static void main(String[] args) throws IOException {
        // Exactly three arguments are needed: the output folder, then the two inputs; otherwise
        // usage is printed and no file is touched.
        if (args.length != 3) {
            System.out.println(args.length + " arguments " + Arrays.toString(args));
            System.out.println("USAGE:\n\tWORKING DIRECTORY: /Users/devuser/Documents/Studio/Projects/Onetap/OneTap" +
                    "\n\tRUN: java class dirOut/ dirIn/ dirIn2/");
            System.out.println("USAGE:\n\tPLEASE SELECT THE CLEANCUT FOLDER IN ORDER TO PRESERVE LIBRARIES FOLDER FROM AUTO CLEANING");
            System.out.println("EXAMPLE:\n\tjava class " +
                    "/Users/devuser/Documents/drive/OneTap/Assets2/code/com/cleancut/ " +
                    "desktop/out/production/classes/com/cleancut/ " +
                    "core/build/classes/java/main/com/cleancut/");
            return;
        }

        Path dirOut = Paths.get(args[0]).toAbsolutePath();
        Path dirIn = Paths.get(args[1]).toAbsolutePath();
        Path dirIn2 = Paths.get(args[2]).toAbsolutePath();

        System.out.println("DirOut: " + dirOut);
        System.out.println("DirIn: " + dirIn);
        System.out.println("dirIn2: " + dirIn2);

        MergeFiles pf = new MergeFiles(dirIn, dirOut);
        MergeFiles pf2 = new MergeFiles(dirIn2, dirOut);
        // dirIn2 is walked second, so when both inputs hold the same relative file with different
        // content, dirIn2's version is what remains in dirOut.
        Files.walkFileTree(dirIn, pf);
        Files.walkFileTree(dirIn2, pf2);

        //Remove .class files and directories in dirOut that exist in neither dirIn nor dirIn2
        Collection<File> unvisitedFiles = FileUtils.listFilesAndDirs(dirOut.toFile(),
                FileFilterUtils.suffixFileFilter(".class"),
                TrueFileFilter.TRUE);

        // Dropping the root from the list keeps the deletion step from deleting dirOut itself.
        unvisitedFiles.remove(dirOut.toFile());

        Iterator<File> it = unvisitedFiles.iterator();

        File dirInFile = dirIn.toFile();
        File dir2InFile = dirIn2.toFile();

        while (it.hasNext()) {
            String fileSubString = it.next().toString().replace(dirOut.toString(), "");
            // The same relative part is rebuilt under each input; for example, dirOut/x/Y.class is
            // checked as dirIn/x/Y.class and dirIn2/x/Y.class.
            File file = Paths.get(dirIn.toString() + fileSubString).toFile();
            File file2 = Paths.get(dirIn2.toString() + fileSubString).toFile();
            try {
                // DONT REMOVE IF THE FILE OR DIRECTORY IS IN dirIn1 OR dirIn2
                if (FileUtils.directoryContains(dirInFile, file) ||
                        FileUtils.directoryContains(dir2InFile, file2)) {
                    // A match in either input takes the entry off the deletion list.
                    it.remove();
                }
            } catch (IOException e) {
                // On an exception the entry is not taken off the list, so it is still deleted
                // below.
                e.printStackTrace();
            }
        }

        System.out.println("REMOVING OLD:\n\t" + unvisitedFiles.stream()
                .map(File::toString).collect(Collectors.joining("\n\t")));

        // deleteQuietly deletes directories with their contents and ignores failures.
        unvisitedFiles.forEach(FileUtils::deleteQuietly);

        // Reports the totals of both visitors, each counting only copies it made itself.
        System.out.println("\n\n" + (pf.fileModifiedNb + pf2.fileModifiedNb) + " file modified.");
        System.out.println(pf.directoryModifiedNb + pf2.directoryModifiedNb + " directory modified.");
    }
}
