/*
 * Holds one shared EditorCache instance whose Lombok-generated accessors let one part of the
 * editor register a callback that receives Layer.Resizable objects.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies;

import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.scene2d.Layer;
import lombok.Data;

@Data
public class EditorCache {
    private static final EditorCache cache = new EditorCache();
    private Consumer<Layer.Resizable> addResizable;

    public static EditorCache getCache() {
        return cache;
    }

}
