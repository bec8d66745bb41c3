/*
 * Serializes an EditorPattern to pretty-printed JSON at the pattern's folder and file name,
 * relative to libGDX local storage. toJSON writes the header fields, then writeLayerNode walks the
 * root layer recursively. writeNode gives each node the next integer id as its key and recurses
 * into its children layer. After a layer's nodes, writeSynchronizedLayers writes each synchronized
 * pair's own layer under a key built from the two ids. The id counter passes through every call as
 * a return value, and ids maps each written node to its id so that pairs can be named.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.HPBossBehavior;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.HPBossBehaviorArgumentsData;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

class EditorDumper {

    static void toJSON(EditorPattern pattern) throws IOException {
        Json json = new Json(JsonWriter.OutputType.json);
        StringWriter jsonText = new StringWriter();
        JsonWriter writer = new JsonWriter(jsonText);
        // Maps each node to its id as nodes are written; read when naming synchronized layers.
        HashMap<EditorNodeWrapper, Integer> ids = new HashMap<>();
        EditorNodeLayer layer = pattern.getRoot();

        json.setWriter(writer);
        json.writeObjectStart();
        json.writeValue("name", pattern.getName());
        json.writeValue("creationDate", pattern.getCreationDate().toString());
        json.writeValue("lastModificationDate", pattern.getLastModificationDate().toString());
        json.writeValue("author", pattern.getAuthor());
        json.writeValue("difficulty", pattern.getDifficulty());

        json.writeValue("life", pattern.getLife());
        json.writeValue("xp", pattern.getXp());
        json.writeValue("gold", pattern.getGolds());

        // Ids start at 0, and the root layer is written under the key nodes.
        writeLayerNode(layer, ids, new ArrayList<>(), json, 0, "nodes");
        json.writeObjectEnd();

        // Write
        FileHandle handle = Gdx.files.local(pattern.getFolder() + pattern.getFileName());
        System.out.println("Saving in " + pattern.getFolder() + pattern.getFileName());
        System.out.println("Full path : " + handle.toString());
        // writer(false) overwrites any existing file instead of appending to it.
        Writer writer1 = handle.writer(false);
        // The JsonWriter has buffered all output into the StringWriter, and prettyPrint reformats
        // that text before it is saved.
        String save = json.prettyPrint(json.getWriter().getWriter().toString());
        try {
            writer1.write(save);
        } catch (IOException e) {
            throw new RuntimeException("Can not save! :\n" + save, e.getCause());
        } finally {
            // Both writers are closed whether or not the write succeeded.
            writer.close();
            writer1.close();
        }
    }

    /**
     * Opens an object named parent, writes every node, then writes that layer's synchronized
     * sub-layers, and returns the next free id.
     */
    private static int writeLayerNode(EditorNodeLayer layer, HashMap<EditorNodeWrapper, Integer> ids,
                                      ArrayList<EditorNodeWrapper> visitedSynchronized, Json json, int id, String parent) {
        json.writeObjectStart(parent);

        for (EditorNodeWrapper wrapper : layer.getNodes()) {
            id = writeNode(json, ids, visitedSynchronized, id, wrapper);
        }
        // Synchronized layers come after all of the layer's nodes, so the ids of pairs within this
        // layer are already recorded.
        id = writeSynchronizedLayers(layer.getNodes(), visitedSynchronized, ids, id, json);

        json.writeObjectEnd();
        return id;
    }

    private static int writeSynchronizedLayers(Array<EditorNodeWrapper> nodes, ArrayList<EditorNodeWrapper> visitedSynchronized,
                                               HashMap<EditorNodeWrapper, Integer> ids, int id, Json json) {
        for (EditorNodeWrapper node : nodes) {
            if (node.isSynchronized()) {
                if (!visitedSynchronized.contains(node)) {
                    EditorNodeLayer synchronizationNodes = node.getSynchronizedNodes();
                    EditorNodeWrapper synchronizationPair = node.getSynchronizePair();
                    // Each pair is written once: the node is marked visited, and a node whose
                    // partner is already visited is skipped, so for A paired with B only whichever
                    // comes first produces a layer.
                    if (!visitedSynchronized.contains(synchronizationPair)) {
                        Integer synchronizedNodeID = ids.get(synchronizationPair);
                        Integer nodeID = ids.get(node);
                        // Both ids are known only if both nodes were written earlier in the
                        // traversal; otherwise an error is printed and nothing is written.
                        if (synchronizedNodeID != null && nodeID != null) {
                            visitedSynchronized.add(node);
                            // Key example: node id 3 paired with id 5 gives s3_5.
                            id = writeLayerNode(synchronizationNodes, ids, visitedSynchronized, json, id, "s" + nodeID + "_" + synchronizedNodeID);
                        } else {
                            System.err.println("Synchronized node not on the same layer! (Only possible inside the code): ");
                        }
                    }
                }
            }
        }
        return id;
    }

    private static int writeNode(Json json, HashMap<EditorNodeWrapper, Integer> ids, ArrayList<EditorNodeWrapper> visitedSynchronized, int id,
                                 EditorNodeWrapper wrapper) {
        // Recorded before writing, so later synchronized-layer lookups find this node.
        ids.put(wrapper, id);

        // The key is the decimal id, and id++ passes the next id on to children and later
        // siblings.
        json.writeObjectStart("" + id++);
        json.writeValue("type", wrapper.getType());
        json.writeValue("queue", wrapper.getQueue());
        json.writeValue("x", wrapper.getOffsetXFromPlayer());
        // Key and value are both hp_ followed by the HP type.
        json.writeValue("hp_" + wrapper.getHPType(), "hp_" + wrapper.getHPType());
        json.writeValue("hp", wrapper.getHPs());
        json.writeValue("level", wrapper.getLevel());
        json.writeValue("relativeLevel", wrapper.getRelativeLevel());

        // Only boss-behavior HP views add the hpBossBehavior array, with one serialized entry per
        // behavior.
        if (wrapper.getHpView().isHPBossBehavior()) {
            HPBossBehavior hpView = wrapper.getHpView().asHPBossBehavior();
            json.writeArrayStart("hpBossBehavior");
            for (HPBossBehaviorArgumentsData behavior : hpView.getBehaviors()) {
                json.writeValue(behavior);
            }
            json.writeArrayEnd();
        }
        // Children are written depth-first inside this node's object and use up ids before the
        // next sibling gets one.
        if (!wrapper.getChildrenLayer().isEmpty()) {
            id = writeLayerNode(wrapper.getChildrenLayer(), ids, visitedSynchronized, json, id, "children");
        }
        json.writeObjectEnd();

        return id;
    }
}
