package com.galrovel.hairdash.game.main.entities.saves;

import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.utilities.Utility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The save manager has the responsibility to handle the process of loading/saving
 * the various save objects that it might contain.
 *
 * The main reason this exists is to make it easier to add or remove save data without the 
 * need to go through all the glue layers to manually do it each time.
 * 
 * It will load the data from the SaveFile and hand it to the registered observers.
 *
 */
public class SaveManager {
	
	/**
	 * The data saved. We save the data itself but a new save file data is created on each
	 * save, hence we need to keep a reference of the objects and keep them
	 * related to the SaveDataObserverCouple
	 */
	private final ObjectMap<Integer, SaveDataObserverCouple> data = new ObjectMap<>();
	
	/**
	 * Tracks which index each data class took, so the same class cannot be registered twice, even
	 * under another index.
	 */
	private final Map<Class<? extends SerializableSaveData>, Integer> dataIntegerMapping = new HashMap<>();
	
	private final Logger log = Utility.debugLog(SaveManager.class);

	/**
	 * Registers a new data that will be saved to the global save file. If the
	 * data is not registered, the SAVE/LOAD will not be performed on it. It is
	 * important to call this method before any of the above operations are
	 * performed. A specific index must also be given to the registered data,
	 * the index will be used to know what data must go where, so that no matter
	 * how the data was offsetted.
	 * 
	 * @param data
	 * @param index
	 * @param handler the observer that is called when save and load is performed
	 */
	public void register(Class<? extends SerializableSaveData> clazz, SerializableSaveData data, final int index, final SaveDataIOObserver handler) {
		if (dataIntegerMapping.containsKey(clazz)) {
			throw new IllegalStateException("Data already registered : " + data);
		}
		if (this.data.containsKey(index)) {
			throw new IllegalStateException("Index already registered : " + index + " for data " + this.data.get(index));
		}
		// Both maps are written only after both checks pass, so a rejected registration leaves
		// neither one changed.
		this.dataIntegerMapping.put(clazz, index);
		this.data.put(index, new SaveDataObserverCouple(handler, data));
	}

	/**
	 * Creates a default struct that will be used to apply default values to all the new
	 * data in case of tests or first run of the game.
	 */
	SaveFileData createDefaultSaveFileData() {
		SaveFileData sfd = new SaveFileData();
		ProfileData profile = sfd.getProfile();
		for (ObjectMap.Entry<Integer, SaveDataObserverCouple> entry : this.data) {
			Integer saveIndex = entry.key;
			SaveDataObserverCouple couple = entry.value;
			try {
				// A fresh instance goes in, not the registered object, so defaults come from the
				// no-argument constructor. A class lacking an accessible one fails here.
				profile.getData().put(saveIndex, couple.getData().getClass().newInstance());
			} catch (Exception e) {
				e.printStackTrace();
				throw new IllegalStateException("Error while trying to instanciate new " + couple.getData().getClass());
			}
		}
		return sfd;
	}
	
	/**
	 * Triggers the save process: every observer is notified and the data is written to disk.
	 */
	public void save() {
		// We get the values to save from our various services and co and then
		// add them in our save file data. We wont keep references of those object
		// since we might load them again later on.
		SaveFileData sfd = new SaveFileData();
		ProfileData profile = sfd.getProfile();
		for (ObjectMap.Entry<Integer, SaveDataObserverCouple> entry : this.data) {
			Integer saveIndex = entry.key;
			SaveDataObserverCouple couple = entry.value;
			// The observer fills the registered object first, and that same object is then stored
			// in the new file data.
			couple.getObserver().onSave(couple.getData());
			profile.getData().put(saveIndex, couple.getData());
		}
		// We now need to save the file data into the real file, so we use the save
		// director to do the real directing.
		SaveParser director = new SaveParser();
		director.save(sfd);
	}
	
	/**
	 * Every index found in the file must be registered, or loading stops with an exception.
	 * Registered indices missing from the file keep their current data and get no onLoad call.
	 */
	public void load() {
		SaveParser director = new SaveParser();
		SaveFileData sfd = director.load();
		ProfileData profile = sfd.getProfile();
		for (Map.Entry<Integer, SerializableSaveData> e : profile.getData().entrySet()) {
			Integer saveIndex = e.getKey();
			SerializableSaveData datum = e.getValue();
			SaveDataObserverCouple couple = this.data.get(saveIndex);
			if (couple == null) {
				throw new IllegalStateException("There is no couple for a save index of " + saveIndex + " which should have held " + datum);
			}
			// The couple is updated before onLoad, so a later save writes the loaded object.
			couple.setData(datum);
			couple.getObserver().onLoad(datum);
		}
	}

}
