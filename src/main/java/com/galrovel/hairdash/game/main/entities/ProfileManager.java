/*
 * Bundles eighteen profile managers into one object: skins, currencies, score, quests, metadata,
 * experience, skills, world, stats, controller messages, ship waves, levels, gifts, chests, rogue
 * levels and two horde rankings. Each is set once in the constructor, kept in a final field and
 * returned unchanged by its getter. Every caller therefore shares the same instances and any state
 * they hold. The class adds no logic, checks or defaults of its own.
 */
package com.galrovel.hairdash.game.main.entities;

import com.galrovel.hairdash.game.main.entities.enemies.levels.LevelsManager;
import com.galrovel.hairdash.game.main.entities.game_modes.ControllerMessages;
import com.galrovel.hairdash.game.main.entities.game_modes.rogue_mode.RogueLevelManager;
import com.galrovel.hairdash.game.main.entities.game_over.menu.PlayerMetadata;
import com.galrovel.hairdash.game.main.entities.gifts.GiftsManager;
import com.galrovel.hairdash.game.main.entities.horde.HordeRankingManager;
import com.galrovel.hairdash.game.main.entities.player.PlayerStats;
import com.galrovel.hairdash.game.main.entities.player.customization.SkinsManager;
import com.galrovel.hairdash.game.main.entities.ship.ShipWaveManager;
import com.galrovel.hairdash.game.main.entities.skills.SkillsManager;
import com.galrovel.hairdash.game.main.entities.timed_chest.ChestsManager;
import com.galrovel.hairdash.game.main.entities.world.WorldManager;
import com.galrovel.hairdash.game.quests.QuestManager;
import com.galrovel.hairdash.utilities.manager.GemsManager;
import com.galrovel.hairdash.utilities.manager.GoldManager;
import com.galrovel.hairdash.utilities.manager.ScoreManager;
import com.galrovel.hairdash.utilities.manager.experience.ExperienceManager;

public class ProfileManager {
	private final SkinsManager skinsManager;
	private final GoldManager goldManager;
	private final GemsManager gemsManager;
	private final ScoreManager scoreManager;
	private final QuestManager questManager;
	private final PlayerMetadata playerMetadata;
	private final ExperienceManager experienceManager;
	private final SkillsManager skillsManager;
	private final WorldManager worldManager;
	private final PlayerStats playerStats;
	private final ControllerMessages controllerMessages;
	private final ShipWaveManager shipWaveManager;
	private final LevelsManager levelsManager;
	private final GiftsManager giftsManager;
	private final ChestsManager chestsManager;
	private final RogueLevelManager rogueLevelManager;
	/**
	 * The two rankings share a type and differ only by position: this one is the seventeenth
	 * constructor argument, the hard one the eighteenth.
	 */
	private final HordeRankingManager hordeRankingManager;
	private final HordeRankingManager hordeRankingManagerHard;

	/**
	 * Like every getter here, this returns the stored instance itself, so changes made through it
	 * are seen by every other holder of this profile.
	 */
	public SkinsManager getSkinsManager() {
		return skinsManager;
	}

	public GoldManager getGoldManager() {
		return goldManager;
	}

	public GemsManager getGemsManager() {
		return gemsManager;
	}

	public ScoreManager getScoreManager() {
		return scoreManager;
	}

	public QuestManager getQuestManager() {
		return questManager;
	}

	public PlayerMetadata getPlayerMetadata() {
		return playerMetadata;
	}

	public ExperienceManager getExperienceManager() {
		return experienceManager;
	}

	public SkillsManager getSkillsManager() {
		return skillsManager;
	}

	public WorldManager getWorldManager() {
		return worldManager;
	}

	public PlayerStats getPlayerStats() {
		return playerStats;
	}

	public ControllerMessages getControllerMessages() {
		return controllerMessages;
	}

	public ShipWaveManager getShipWaveManager() {
		return shipWaveManager;
	}

	public LevelsManager getLevelsManager() {
		return levelsManager;
	}

	public GiftsManager getGiftsManager() {
		return giftsManager;
	}

	public ChestsManager getChestsManager() {
		return chestsManager;
	}

	public RogueLevelManager getRogueLevelManager() {
		return rogueLevelManager;
	}

	public HordeRankingManager getHordeRankingManager() {
		return hordeRankingManager;
	}

	/**
	 * Returns the instance passed last to the constructor, separate from the one
	 * getHordeRankingManager returns.
	 */
	public HordeRankingManager getHordeRankingManagerHard() {
		return hordeRankingManagerHard;
	}

	/**
	 * Arguments map one-to-one onto the fields in declaration order. The two trailing
	 * HordeRankingManager parameters share a type, so swapping them compiles silently and
	 * exchanges what the two getters return. Null arguments are stored as they are and later
	 * returned by the getters.
	 */
	public ProfileManager(SkinsManager skinsManager, GoldManager goldManager, GemsManager gemsManager, ScoreManager scoreManager, QuestManager questManager,
	                      PlayerMetadata playerMetadata, ExperienceManager experienceManager, SkillsManager skillsManager, WorldManager worldManager,
	                      PlayerStats playerStats, ControllerMessages controllerMessages, ShipWaveManager shipWaveManager,
	                      LevelsManager levelsManager, GiftsManager giftsManager, ChestsManager chestsManager, RogueLevelManager rogueLevelManager,
						  HordeRankingManager hordeRankingManager, HordeRankingManager hordeRankingManagerHard) {
		this.skinsManager = skinsManager;
		this.goldManager = goldManager;
		this.gemsManager = gemsManager;
		this.scoreManager = scoreManager;
		this.questManager = questManager;
		this.playerMetadata = playerMetadata;
		this.experienceManager = experienceManager;
		this.skillsManager = skillsManager;
		this.worldManager = worldManager;
		this.playerStats = playerStats;
		this.controllerMessages = controllerMessages;
		this.shipWaveManager = shipWaveManager;
		this.levelsManager = levelsManager;
		this.giftsManager = giftsManager;
		this.chestsManager = chestsManager;
		this.rogueLevelManager = rogueLevelManager;
		this.hordeRankingManager = hordeRankingManager;
		this.hordeRankingManagerHard = hordeRankingManagerHard;
	}
}
