/*
 * Writes an EnemyPattern to a JSON file in the local file store. toJSON writes the header fields,
 * then a "nodes" object built by walking the trees depth first. writeLayerNode writes one layer,
 * writeNode writes one node under a sequential integer id and recurses into its children, and
 * writeSynchronizedLayers writes the shared child of each synchronized pair as an extra object
 * named "s<id>_<pairId>". The id counter, the node-to-id map and the visited list are threaded
 * through every call. Ids must be recorded before the synchronized layers look them up.
 */
package com.galrovel.hairdash.game.main.entities.spawners.tree;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.galrovel.hairdash.game.main.entities.Direction;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;

public class EnemyPatternDumper {

    /**
     * The file name is folder + name + "_p.json" with no separator added, so folder needs its own
     * trailing separator.
     */
    public static void toJSON(String folder, EnemyPattern pattern) throws IOException {
        Json json = new Json(JsonWriter.OutputType.json);
        StringWriter jsonText = new StringWriter();

        JsonWriter writer = new JsonWriter(jsonText);
        // Node does not override equals or hashCode, so this map keys nodes by identity.
        HashMap<Node, Integer> ids = new HashMap<>();

        System.out.println("Starting: " + pattern.getName());

        json.setWriter(writer);
        json.writeObjectStart();
        json.writeValue("name", pattern.getName());
        json.writeValue("creationDate", "2019-04-29");
        json.writeValue("lastModificationDate", "2019-04-29");
        json.writeValue("author", "Sam Example");
        json.writeValue("difficulty", pattern.getDifficulty());
        json.writeValue("life", pattern.getLife());
        // xp is always written as 0, whatever the pattern holds.
        json.writeValue("xp", 0);
        json.writeValue("gold", pattern.getGolds());

        // Ids start at 0 and increase across the whole document, so they are unique even between
        // nested layers.
        int id = 0;
        String parent = "nodes";
        writeLayerNode(pattern.getLeftQueue(), pattern.getRightQueue(), ids, new ArrayList<>(), json, id, parent);

        json.writeObjectEnd();
        FileHandle handle = Gdx.files.local(folder + pattern.getName() + "_p.json");
        System.out.println("Saving in " + folder + pattern.getName());
        System.out.println("Full path : " + handle.toString());
        // The false flag overwrites any existing file instead of appending.
        Writer fileWriter = handle.writer(false);
        // Pretty-prints the compact JSON gathered in the StringWriter.
        String save = json.prettyPrint(json.getWriter().getWriter().toString());
        try {
            fileWriter.write(save);
        }
        catch (IOException e) {
            throw new RuntimeException("Can not save the pattern! :\n" + save, e.getCause());
        }
        finally {
            writer.close();
            fileWriter.close();
        }
    }

    /**
     * Writes the left nodes first and then the right ones, and returns the next free id. Example:
     * left [A] where A has one left child C, and right [B], gives A=0, C=1, B=2 and returns 3.
     */
    private static int writeLayerNode(Array<Node> left, Array<Node> right, HashMap<Node, Integer> ids,
                                      ArrayList<Node> synchronizedVisited, Json json, int id, String parent) {

        Array<Node> nodes = new Array<>(left);
        nodes.addAll(right);

        json.writeObjectStart(parent);
        for (Node node : nodes) {
            // contains(node, true) compares by identity, so the side tag comes from the exact
            // queue the node is in.
            id = writeNode(json, ids, synchronizedVisited, id, node, left.contains(node, true) ? Direction.LEFT : Direction.RIGHT);
        }
        // Runs after every node of the layer has its id, so both members of a pair in this layer
        // can be found in ids.
        id = writeSynchronizedLayers(nodes, synchronizedVisited, ids, id, json);
        json.writeObjectEnd();
        return id;
    }

    private static int writeSynchronizedLayers(Array<Node> nodes, ArrayList<Node> synchronizedVisited, HashMap<Node, Integer> ids, int id, Json json) {
        for (Node node : nodes) {
            if (node.isSynchronized()) {

                if (!synchronizedVisited.contains(node)) {

                    Node synchronizationNode = node.getSynchronizeChild();
                    Node synchronizationPair = node.getSynchronizePair();

                    // Each pair is written once. Example: X has id 2 and Y has id 5; visiting X
                    // writes "s2_5" and marks X as visited, and when Y comes up its pair X is
                    // already visited, so Y is skipped.
                    if (synchronizedVisited.contains(synchronizationPair)) {
                        continue;
                    }

                    Integer synchronizedNodeID = ids.get(synchronizationPair);
                    Integer nodeID = ids.get(node);

                    // Either id is null when the pair was never written into ids, for example when
                    // it sits in another layer.
                    if (synchronizedNodeID != null && nodeID != null) {
                        synchronizedVisited.add(node);
                        id = writeLayerNode(synchronizationNode.getLeftChildren(), synchronizationNode.getRightChildren(), ids, synchronizedVisited, json, id, ("s" + nodeID) + "_" + synchronizedNodeID);
                    }
                    else {
                        System.err.println("Synchronized node not on the same layer! (Only possible inside the code): ");
                    }
                }
            }
        }
        return id;
    }

    private static int writeNode(Json json, HashMap<Node, Integer> ids, ArrayList<Node> synchronizedVisited, int id, Node node, Direction queue) {
        // The id is recorded before the counter goes up, so the lookups in writeSynchronizedLayers
        // see it.
        ids.put(node, id);

        json.writeObjectStart(id + "");
        id++;

        json.writeValue("type", node.getBuilder().getType());
        json.writeValue("queue", queue);
        // The x written is the builder's x plus the node's minimal distance.
        json.writeValue("x", node.getBuilder().getX() + node.getMinimalDistance());
        // The key and the value are the same "hp_" + type string.
        json.writeValue("hp_" + node.getBuilder().getHPType(), "hp_" + node.getBuilder().getHPType());
        json.writeValue("hp", node.getBuilder().getHPs(queue));
        // level and relativeLevel are always written as 1.
        json.writeValue("level", 1);
        json.writeValue("relativeLevel", 1);

        // A "children" object is written only when at least one side has children.
        if (!node.getLeftChildren().isEmpty() || !node.getRightChildren().isEmpty()) {
            id = writeLayerNode(node.getLeftChildren(), node.getRightChildren(), ids, synchronizedVisited, json, id, "children");
        }
        json.writeObjectEnd();

        return id;
    }
}
