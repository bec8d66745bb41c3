/*
 * Reads pattern and template JSON files from disk for the desktop editor and parses each file with
 * a fresh observer from the supplied factory. Both methods list matching files in the folder and
 * all its subfolders, sort them by file name, and key the result by absolute path with forward
 * slashes, so keys look the same on every OS. The pattern map holds the parsed EditorPattern
 * objects, while the template map holds only each template's name.
 */
package com.galrovel.hairdash.pattern_editor;

import com.galrovel.hairdash.game.main.entities.spawners.PatternJSONLoader;
import com.galrovel.hairdash.utilities.Supplier;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;

class DesktopEditorFolderUtils implements EditorFolderUtils {

    @Override
    public Map<String, EditorPattern> initializeEditorFoldersWithMap(Supplier<EditorPatternParserObserver> observerFactory, String folderLocation)
            throws IOException {
        Path folder = Paths.get(folderLocation).toAbsolutePath();
        File file = folder.toFile();
        System.out.println("EDITOR FOLDER: " + folder);
        System.out.println("ALREADY EXISTS: " + file.exists());
        // Creates only the last directory level; Files.createDirectory throws an IOException if a
        // parent directory is missing.
        if (!Files.exists(folder)) {
            System.err.println("Pattern folder not existing: " + folder + "\nCreating it.");
            Files.createDirectory(folder);
        }

        // Takes files ending in _p.json from the folder and, through the TrueFileFilter, from all
        // its subfolders.
        List<File> files = new ArrayList<>(FileUtils.listFiles(file,
                new SuffixFileFilter("_p.json"),
                new TrueFileFilter() {
                }));
        // Drops any file whose name contains world.json.
        files.removeIf(file1 -> file1.getName().contains("world.json"));
        // Sorting by bare name sets only the loading order; the returned HashMap does not keep
        // that order.
        files.sort(Comparator.comparing(File::getName));
        System.out.println("PATTERNS FILES: " + files);
        HashMap<String, EditorPattern> patterns = new HashMap<>();

        for (File f : files) {
            EditorPatternParserObserver observer = observerFactory.get();
            PatternJSONLoader.load(observer, f.getAbsolutePath());
            // absolute path with forward slashes as key
            String path = f.toPath().toAbsolutePath().toString().replace("\\", "/");
            patterns.put(path, observer.getPattern());
        }
        return patterns;
    }

    @Override
    public Map<String, String> fetchTemplatesInformation(Supplier<EditorPatternParserObserver> observerFactory) {
        // The template folder is fixed and resolved against the working directory, and every .json
        // file in it is read.
        Path folder = Paths.get("data/files/templates/").toAbsolutePath();
        File file = folder.toFile();
        List<File> files = new ArrayList<>(FileUtils.listFiles(file,
                new SuffixFileFilter(".json"),
                new TrueFileFilter() {
                }));
        files.sort(Comparator.comparing(File::getName));
        HashMap<String, String> templates = new HashMap<>();

        for (File f : files) {
            EditorPatternParserObserver observer = observerFactory.get();
            PatternJSONLoader.load(observer, f.getAbsolutePath());
            EditorPattern pattern = observer.getPattern();
            // absolute path with forward slashes as key
            String path = f.toPath().toAbsolutePath().toString().replace("\\", "/");
            templates.put(path, pattern.getName());
        }
        return templates;
    }
}
