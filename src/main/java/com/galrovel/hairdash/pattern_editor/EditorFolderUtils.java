/*
 * Contract for loading editor pattern folders: patterns keyed by string for a required type, and
 * template information as string pairs; both may throw IOException.
 */
package com.galrovel.hairdash.pattern_editor;

import com.galrovel.hairdash.utilities.Supplier;

import java.io.IOException;
import java.util.Map;

public interface EditorFolderUtils {

    public Map<String, EditorPattern> initializeEditorFoldersWithMap(Supplier<EditorPatternParserObserver> observers, String requiredType) throws IOException;

    public Map<String, String> fetchTemplatesInformation(Supplier<EditorPatternParserObserver> observers) throws IOException;

}
