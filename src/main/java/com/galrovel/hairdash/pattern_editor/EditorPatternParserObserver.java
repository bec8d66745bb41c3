/*
 * Builds an EditorPattern from the callbacks that PatternJSONLoader fires while it parses a
 * pattern. Metadata callbacks are copied straight onto the pattern. Each enemy callback adds a
 * node under the current parent, and the field callbacks that follow it are applied to that node
 * through a table of setters keyed by field name. The ids map links JSON ids to nodes, so later
 * callbacks can pick a parent or a synchronized pair. An enemy must come before its fields, and an
 * id must be registered before it is referenced.
 */
package com.galrovel.hairdash.pattern_editor;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.galrovel.hairdash.game.main.entities.Direction;
import com.galrovel.hairdash.game.main.entities.boss_components.boss_swift.BossBehaviors;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyBuilderHPType;
import com.galrovel.hairdash.game.main.entities.spawners.EnemyConfiguration;
import com.galrovel.hairdash.game.main.entities.spawners.PatternJSONLoader;
import com.galrovel.hairdash.game.main.entities.spawners.Spawner;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeHardSwiftHPBuilderView;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeSwiftHPBuilderView;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.EditorNodeTankHPBuilderView;
import com.galrovel.hairdash.game.main.entities.spawners.patterns.editor_dependencies.HPBossBehaviorArgumentsData;
import com.galrovel.hairdash.utilities.BiConsumer;

import java.time.LocalDate;
import java.util.EnumMap;
import java.util.HashMap;

public class EditorPatternParserObserver implements PatternJSONLoader.JSONEditorPatternParserObserver {
	
	private final EditorPattern pattern; 
	/**
	 * Maps a JSON field name to a setter that takes the enemy's JSON object and the node being
	 * filled.
	 */
	private final HashMap<String, BiConsumer<JsonValue, EditorNodeWrapper>> fieldsSetter; 
	/**
	 * Where onEnemyType attaches new nodes; switched by onChildrenOf and onSynchronizedParent.
	 */
	private EditorNodeConsumer currentParent; 
	/**
	 * Most recently created node, the target of every onEnemyField; it is null until the first
	 * enemy.
	 */
	private EditorNodeWrapper currentNode; 
	private final HashMap<String, EditorNodeConsumer> ids; 

	EditorPatternParserObserver(EnumMap<Spawner.EnemySpawnerEnum, EnemyConfiguration> enemiesConfigurations, Skin skin) {
		// The pattern itself is the first parent, and it is registered below as "PatternRoot".
		currentParent = pattern = new EditorPattern(enemiesConfigurations, skin);
		pattern.setName("NO_NAME"); 
		fieldsSetter = new HashMap<>(); 
		
		// The direction comes from the queue set in onEnemyType, so the stored offset and the
		// node's on-screen x, converted by the pattern, agree.
		fieldsSetter.put("x", (node, editorNode) -> {
			float offsetXFromPlayer = node.getFloat("x");
			Direction direction = editorNode.getQueue();
			
			editorNode.updateData(offsetXFromPlayer, direction);
			editorNode.moveTo(pattern.fromXOffsetToXLayer(offsetXFromPlayer, direction));
			editorNode.finalizeMovement();
		});
		// These keys do nothing, but they exist so that these fields are not reported as unknown
		// in onEnemyField.
		fieldsSetter.put("hp", (node, editorNode) -> {
		});
		
		fieldsSetter.put("hp_" + EnemyBuilderHPType.SIMPLE, (node, editorNode) -> {
		});
		// Only the hp array's length matters here: an hp array of three entries sets 3. Each cast
		// expects the node's hp view to match the HP type, and it throws otherwise.
		fieldsSetter.put("hp_" + EnemyBuilderHPType.COUNT, (node, editorNode) -> {
			((EditorNodeTankHPBuilderView) editorNode.getHpView()).setHPNumber(node.get("hp").size);
		});
		fieldsSetter.put("hp_" + EnemyBuilderHPType.ALTERNATE, (node, editorNode) -> {
			((EditorNodeSwiftHPBuilderView) editorNode.getHpView()).setHPNumber(node.get("hp").size);
		});
		// Each hp entry is read as a Direction name, kept in order.
		fieldsSetter.put("hp_" + EnemyBuilderHPType.LIST, (node, editorNode) -> {
			((EditorNodeHardSwiftHPBuilderView) editorNode.getHpView())
				.setHPs(computeDirection(node.get("hp").asStringArray()));
		});
		
		fieldsSetter.put("level", (node, editorNode) -> {
			editorNode.setLevel(node.getInt("level"));
		});
		
		fieldsSetter.put("relativeLevel", (node, editorNode) -> {
			editorNode.setRelativeLevel(node.getInt("relativeLevel")); 
		});
		
		fieldsSetter.put("hpBossBehavior", (node, editorNode) -> {
			editorNode.getHpView().asHPBossBehavior().setBehaviors(computeBehaviors(node));
		});
		ids = new HashMap<>(); 
		ids.put("PatternRoot", currentParent); 
	}
	@Override public void onChildrenOf(String id) {
		// An unknown id sets the parent to null, so the next onEnemyType throws a
		// NullPointerException.
		currentParent = ids.get(id); 
	}
	@Override public void onSynchronizedParent(String parent1ID, String parent2ID, String synchronizedParentID) {
		// Both ids must name nodes, which are cast to EditorNodeWrapper; the first parent builds
		// the synchronized parent, which becomes current and is stored under the new id.
		currentParent = ids.get(parent1ID).onSynchronization((EditorNodeWrapper) ids.get(parent1ID), (EditorNodeWrapper) ids.get(parent2ID));
		ids.put(synchronizedParentID, currentParent);
	}
	@Override public void onPatternName(String name, String author) {
		pattern.setName(name);
		pattern.setAuthor(author); 
	}
	@Override public void onPatternCreationDate(String creationDate) {
		try{
			// LocalDate.parse expects ISO form such as 2020-01-31; a bad string is logged with the
			// pattern name, and the date is not set.
			pattern.setCreationDate(LocalDate.parse(creationDate));
		} catch (Exception e) {
			System.err.println("Pattern: "+pattern.getName());
			e.printStackTrace();
		}
		
	}
	@Override public void onPatternLastModificationDate(String lastModificationDate){
		try{
			pattern.setLastModificationDate(LocalDate.parse(lastModificationDate));
		} catch (Exception e) {
			System.err.println("Pattern: "+pattern.getName());
			e.printStackTrace();
		}
	}
	@Override public void onPatternFileName(String fileName, String folder){
		pattern.setFileName(fileName);
		pattern.setFolder(folder);
	}
	@Override public void onPatternDifficulty(int difficulty) {
		pattern.setDifficulty(difficulty);
	}
	@Override public void onPatternLife(int life) {
		pattern.setLife(life);
	}
	@Override public void onPatternXP(int xp) {
		pattern.setXp(xp);
	}
	@Override public void onPatternGold(int golds) {
		pattern.setGolds(golds);
	}
	@Override public void onEnemyType(String id, Spawner.EnemySpawnerEnum type, String queue) {
		// Nodes start at offset 0; the "x" field later gives the real position. An unknown queue
		// name makes valueOf throw.
		currentNode = currentParent.addNode(0, type);
		currentNode.updateData(0, Direction.valueOf(queue));
		ids.put(id, currentNode); 
	}
	@Override public void onEnemyField(String id, JsonValue node, String field) {
		BiConsumer<JsonValue, EditorNodeWrapper> fieldSetter = fieldsSetter.get(field);
		// Fields with no setter, or fields that arrive before any enemy, are logged and skipped.
		if(fieldSetter != null && currentNode != null){
			fieldSetter.accept(node, currentNode);
		}else{
			System.err.println("[PatternJSONLoader]: Can not find field to load: "+field+"for builder: "+currentNode
					+" for node: "+node);
		}
	}

	/**
	 * For each behavior entry, the first child string names the type, the "arguments" floats are
	 * boxed into an Array, and the optional "animation" is attached.
	 */
	private static Array<HPBossBehaviorArgumentsData> computeBehaviors(JsonValue node) {
		JsonValue jsonEntry = node.get("hpBossBehavior");
		Array<HPBossBehaviorArgumentsData> behaviors = new Array<>();
		for (JsonValue behavior : jsonEntry) {
			BossBehaviors.BossBehaviorType behaviorEnum = BossBehaviors.BossBehaviorType.valueOf(behavior.getString(0));
			float[] behaviorArgs = behavior.get("arguments").asFloatArray();
			Array<Float> floatsArray = new Array<>();
			for (float arg : behaviorArgs) {
				floatsArray.add(arg);
			}
			HPBossBehaviorArgumentsData data = new HPBossBehaviorArgumentsData(behaviorEnum, floatsArray);
			if (behavior.has("animation")) {
				data.setAnimation(behavior.getString("animation"));
			}
			behaviors.add(data);
		}
		return behaviors;
	}	
	/**
	 * Converts the names by position; an unknown name makes valueOf throw
	 * IllegalArgumentException.
	 */
	private static Direction[] computeDirection(String[] directions){
		Direction[] result = new Direction[directions.length]; 
		int i = 0; 
		for(String direction : directions){
			result[i++] = Direction.valueOf(direction);
		}
		return result; 
	}
	public EditorPattern getPattern() {
		return pattern;
	}
	/**
	 * Returns the live map, not a copy.
	 */
	public HashMap<String, EditorNodeConsumer> getIds() {
		return ids;
	}
}
