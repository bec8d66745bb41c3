/*
 * Base for save data serialized through libGDX Json: all non-transient fields are written as they
 * are, and reading fills the fields, falls back to defaults on any failure, then applies each
 * migration command.
 */
package com.galrovel.hairdash.game.main.entities.saves;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple save data that can allow commands to be ran to migrate the data.
 *
 */
public abstract class SerializableSaveData implements Json.Serializable {

	protected int version = 1;

	protected final transient List<SaveDataCommand> commands = new ArrayList<>();

	protected SerializableSaveData() {
		// This runs before any subclass field initializers, so overrides must not depend on
		// subclass fields.
		this.initializeDefaultValues();
	}

	public abstract void initializeDefaultValues();

	@Override
	public void write(Json json) {
		json.writeFields(this);
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		try {
			// Skips unknown keys so that older saves still read.
			json.setIgnoreUnknownFields(true);
			json.readFields(this, jsonData);
		} catch (Exception e) {
			this.initializeDefaultValues();
		}
		for (SaveDataCommand command : this.commands) {
			command.applyCommand(this);
		}
	}

}
