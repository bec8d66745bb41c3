/*
 * Save data mapping string keys to integer skill values with a version field, read and written
 * field by field through libGDX Json; it has no default hook or migration commands, and its
 * validation does nothing.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.galrovel.hairdash.utilities.manager.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@ToString
@EqualsAndHashCode
@Data
@AllArgsConstructor
public class SkillsData implements Validator, Json.Serializable {

	public static final int CURRENT_VERSION = 0;

	private int version = CURRENT_VERSION;
	private Map<String, Integer> skills;

	/**
	 * Json reflection builds the object with this constructor before read, so skills starts as an
	 * empty map.
	 */
	public SkillsData() {
		this.skills = new HashMap<>();
	}

	@Override
	public void validateData(AnalyticsManager analyticsManager) {
	}

	@Override
	public void write(Json json) {
		json.writeFields(this);
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		// Without a try/catch, a read failure here propagates instead of resetting to defaults.
		json.readFields(this, jsonData);
	}

}
