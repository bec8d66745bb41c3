/*
 * Receives callbacks from the JSON pattern loader and assembles them into one EnemyPattern tree.
 * The ids map ties each string id to a node, starting with the root under "PatternRoot".
 * onChildrenOf and onSynchronizedParent move currentParent, and each onEnemyType builds an enemy
 * builder, attaches it to a queue of currentParent and registers the new node. Field callbacks
 * then configure the most recent builder through the fieldsSetter table, so an enemy's fields must
 * arrive after its type and before the next enemy.
 */
package com.galrovel.hairdash.game.main.entities.spawners.patterns;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.BossBehaviors;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilderHPType;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilders;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.PatternJSONLoader;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.HPBossBehaviorArgumentsData;
import com.galrovel.hairdash.game.main.entities.spawners.tree.EnemyPattern;
import com.galrovel.hairdash.game.main.entities.spawners.tree.Node;
import com.galrovel.hairdash.game.main.entities.spawners.tree.NodeConsumer;
import com.galrovel.hairdash.utilities.BiConsumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Loading callback that builds an enemy pattern from the given enemy configurations.
 */
public class SpawnerPatternParserObserver implements PatternJSONLoader.JSONEditorPatternParserObserver {

    private final Map<Spawner.EnemySpawnerEnum, EnemyConfiguration> builderFactory;
    /**
     * Maps a field name to the code that copies it from JSON onto a builder; a name absent here is
     * reported and skipped.
     */
    private final HashMap<String, BiConsumer<JsonValue, EnemyBuilders.Builder>> fieldsSetter;
    private final EnemyPattern pattern;

    private NodeConsumer currentParent;
    private final HashMap<String, NodeConsumer> ids;
    private EnemyBuilders.Builder currentBuilder;

    public SpawnerPatternParserObserver(Map<Spawner.EnemySpawnerEnum, EnemyConfiguration> builderFactories) {
        this.builderFactory = builderFactories;
        fieldsSetter = new HashMap<>();
        fieldsSetter.put("x", (node, builder) -> builder.setX(node.getFloat("x")));
        // The plain hp entries are registered as no-ops so they are accepted without reaching the
        // error branch.
        fieldsSetter.put("hp", (node, builder) -> {});
        fieldsSetter.put("hp_" + EnemyBuilderHPType.SIMPLE, (node, builder) -> {});
        // COUNT and ALTERNATE keep only how many hp entries there are: an "hp" array of three
        // entries sets 3.
        fieldsSetter.put("hp_" + EnemyBuilderHPType.COUNT, (node, builder) -> builder.setHpNb(node.get("hp").size));
        fieldsSetter.put("hp_" + EnemyBuilderHPType.ALTERNATE, (node, builder) -> builder.setHpNb(node.get("hp").size));
        fieldsSetter.put("hp_" + EnemyBuilderHPType.LIST, (node, builder) -> builder.setHpList(computeDirection(node.get("hp").asStringArray())));
        fieldsSetter.put("hpBossBehavior", (node, editorNode) -> editorNode.setBehaviors(computeBehaviors(node)));
        fieldsSetter.put("level", (node, editorNode) -> editorNode.setLevel(node.getInt("level")));
        fieldsSetter.put("relativeLevel", (node, editorNode) -> editorNode.setRelativeLevel(node.getInt("relativeLevel")));

        String pattern_root = "PatternRoot";
        String name = "TODO charger nom du pattern";
        pattern = new EnemyPattern(name, 0);
        // The pattern itself is the first parent, so enemies reported before any onChildrenOf go
        // on the root's queues.
        currentParent = pattern;
        ids = new HashMap<>();
        ids.put(pattern_root, currentParent);
    }

    @Override
    public void onChildrenOf(String id){
        // Only ids already registered resolve; any other id leaves currentParent null.
        currentParent = ids.get(id);
    }

    @Override
    public void onSynchronizedParent(String parent1ID, String parent2ID, String synchronizedParentID) {
        // Merges two earlier nodes into one parent, which becomes current and is stored under the
        // new id so later callbacks can attach to it.
        currentParent = Node.synchronize((Node) ids.get(parent1ID), (Node) ids.get(parent2ID));
        ids.put(synchronizedParentID, currentParent);
    }

    @Override
    public void onPatternName(String name, String author) {
        // Replaces the name set in the constructor; the author argument is not stored.
        pattern.setName(name);
    }

    @Override
    public void onPatternCreationDate(String creationDate) {

    }

    @Override
    public void onPatternLastModificationDate(String lastModificationDate) {

    }

    @Override
    public void onPatternFileName(String fileName, String folder) {

    }

    @Override
    public void onPatternDifficulty(int difficulty) {
        pattern.setDifficulty(difficulty);
    }

    @Override
    public void onPatternLife(int life) {
        pattern.setLife(life);
    }

    @Override
    public void onPatternXP(int xp) {
        // The XP value is kept as the pattern's combat token.
        pattern.setCombatToken(xp);
    }

    @Override
    public void onPatternGold(int golds) {
        pattern.setGolds(golds);
    }

    private Node onQueue(EnemyBuilders.Builder builder, String direction) {
        // Only the exact LEFT constant name picks the left queue; any other string, lowercase
        // "left" included, goes right.
        if(direction.equals(Direction.LEFT.name())) {
            return currentParent.addToLeftQueue(builder);
        } else {
            return currentParent.addToRightQueue(builder);
        }
    }

    @Override
    public void onEnemyType(String id, Spawner.EnemySpawnerEnum type, String queue) {
        // The builder comes from applying the type's builder function to its animation.
        EnemyConfiguration enemyConfiguration = builderFactory.get(type);
        currentBuilder = enemyConfiguration.getBuilder().apply(enemyConfiguration.getAnimation());
        currentBuilder.setPassiveControllerFactory(enemyConfiguration.getPassiveControllerFactory());

        Node node = onQueue(currentBuilder, queue);
        ids.put(id, node);
    }

    @Override
    public void onEnemyField(String id, JsonValue node, String field) {
        // Before any onEnemyType this is null, so the field is only reported.
        final EnemyBuilders.Builder builder = currentBuilder;
        BiConsumer<JsonValue, EnemyBuilders.Builder> fieldSetter = fieldsSetter.get(field);
        if(fieldSetter != null && builder != null) {
            fieldSetter.accept(node, builder);
        } else {
            System.err.println("[PatternJSONLoader]: Can not find field to load: " + field + "for builder: " + builder + " for node: " + node);
        }
    }

    /**
     * Each entry's first child names a behavior constant and its "arguments" array is boxed into
     * floats, e.g. [2, 0.5] becomes 2.0 and 0.5. An optional "animation" string is attached.
     */
    private static Array<HPBossBehaviorArgumentsData> computeBehaviors(JsonValue node) {
        JsonValue jsonEntry = node.get("hpBossBehavior");
        Array<HPBossBehaviorArgumentsData> behaviors = new Array<>();
        for (JsonValue behavior : jsonEntry) {
            BossBehaviors.BossBehaviorType behaviorEnum = BossBehaviors.BossBehaviorType.valueOf(behavior.getString(0));
            float[] behaviorArgs = behavior.get("arguments").asFloatArray();
            Array<Float> behaviorArgsInteger = new Array<>();
            for (float behaviorArg : behaviorArgs) {
                behaviorArgsInteger.add(behaviorArg);
            }
            HPBossBehaviorArgumentsData data = new HPBossBehaviorArgumentsData(behaviorEnum, behaviorArgsInteger);

            if(behavior.has("animation")) {
                data.setAnimation(behavior.getString("animation"));
            }
            behaviors.add(data);
        }
        return behaviors;
    }

    /**
     * Converts by constant name in the same order, e.g. {"LEFT","LEFT"} gives two LEFT values; an
     * unknown name makes valueOf throw IllegalArgumentException.
     */
    private static Direction[] computeDirection(String[] directions) {
        Direction[] result = new Direction[directions.length];
        int i = 0;
        for (String direction : directions) {
            result[i++] = Direction.valueOf(direction);
        }
        return result;
    }

    /**
     * Returns the live instance the callbacks build, so it is complete only after the loader has
     * finished.
     */
    public EnemyPattern getPattern() {
        return pattern;
    }
}
