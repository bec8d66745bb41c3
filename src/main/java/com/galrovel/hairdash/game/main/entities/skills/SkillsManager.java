/*
 * Registers skills in a LinkedHashMap, so getSkills returns them in registration order, and turns
 * their current values into gameplay numbers. Four of the nine SkillID constants are registered.
 * Lookups through computeOr fall back to a neutral base value for an unregistered id, while
 * triggerSecondChance, nbBonusRevives, doubleGoldEarned and xpGained read their skill directly and
 * rely on it being registered. The odds methods roll a whole number from 1 to 100 and succeed when
 * it is at most the skill's value.
 */
package com.galrovel.hairdash.game.main.entities.skills;

import com.badlogic.gdx.math.MathUtils;
import com.galrovel.hairdash.utilities.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SkillsManager {

    private final Map<SkillID, Skill> skills;

    public enum SkillID {

        SECOND_CHANCE_PERCENTAGE("SECOND_CHANCE_PERCENTAGE", "Second Chance"),
        ADDITIONAL_REVIVE("ADDITIONAL_REVIVE", "Relentless"),
        ADDITIONAL_CHEST_IN_GIFTS("ADDITIONAL_CHEST_IN_GIFTS","Royal Reward"),
        ADDITIONAL_MAX_TICKETS("ADDITIONAL_MAX_TICKETS", "Contender"),
        FASTER_RECHARGING_TICKETS("FASTER_RECHARGING_TICKETS", "Adrenaline"),
        TICKET_SAVE_PERCENTAGE("TICKET_SAVE_PERCENTAGE", "Haggler"),
        ADDITIONAL_DOUBLE_GOLD("ADDITIONAL_DOUBLE_GOLD", "Wealthy"),
        GOLD_CRITICALS("GOLD_CRITICALS", "Lucky Charm"),
        ADDITIONAL_XP("ADDITIONAL_XP", "Veteran")
        ;

        private final String id;
        private final String name;

        SkillID(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public SkillsManager() {
        this.skills = new LinkedHashMap<SkillID, Skill>();

        //Levels are given through index
        addSkill(SkillID.ADDITIONAL_DOUBLE_GOLD, level -> "Double gold gives " + 15*level + "% more gold", 1f,1.15f,1.30f,1.45f);
        // Second-chance values are percent odds; multiplier skills such as double gold and XP use
        // 1 at level 0 so they leave amounts unchanged.
        addSkill(SkillID.SECOND_CHANCE_PERCENTAGE, level -> "+" + level*5 + "% chances to resist death", 0f,5f,10f,15f);
        addSkill(SkillID.ADDITIONAL_XP, level -> "+" + level*20 + "% experience points earned", 1f,1.2f,1.4f,1.6f);
        // Two levels only: 0 or 1 extra revive.
        addSkill(SkillID.ADDITIONAL_REVIVE, level -> "+" + level + " available revive per game", 0f,1f);
    }

    private void addSkill(SkillID id, Function<Integer, String> description, float... values) {
        // put replaces any skill already stored under the same id.
        this.skills.put(id, new Skill(id, description, values));
    }

    public Skill getSkill(SkillID id) {
        return this.skills.get(id);
    }

    /**
     * A new list on each call, so callers may reorder it without touching the map.
     */
    List<Skill> getSkills() {return new ArrayList<Skill>(skills.values());}

    /**
     * Value of a registered skill at its current level, or baseValue when the id was never added.
     */
    private float computeOr(SkillID id, float baseValue) {
        Skill skill = skills.get(id);
        return skill == null ? baseValue : skill.compute();
    }

    public String getDescription(SkillID skillID) {
        return skills.get(skillID).getDescription();
    }

    public boolean triggerSecondChance() {
        float secondChanceOdds = skills.get(SkillID.SECOND_CHANCE_PERCENTAGE).compute();
        // Inclusive roll from 1 to 100: with odds 10 (level 2) rolls 1 to 10 succeed, a 10%
        // chance; at level 0 the odds are 0 and it never succeeds.
        return MathUtils.random(1,100) <= secondChanceOdds;
    }

    public int nbBonusRevives() {
        // The cast truncates the float value, so level 1 gives 1.
        return (int)(skills.get(SkillID.ADDITIONAL_REVIVE).compute());
    }

    public int nbBonusChestsInDailyGifts() {
        return (int)(computeOr(SkillID.ADDITIONAL_CHEST_IN_GIFTS, 0f));
    }

    public int nbBonusTickets() {
        return (int)(computeOr(SkillID.ADDITIONAL_MAX_TICKETS, 0f));
    }

    public int delayBeforeNextTicket(int delay) {
        // While unregistered the factor is 1 and the delay comes back unchanged; the float product
        // is truncated toward zero.
        return (int)(computeOr(SkillID.FASTER_RECHARGING_TICKETS, 1f) * delay);
    }

    public boolean dontUseTicket() {
        float saveTicketOdds = computeOr(SkillID.TICKET_SAVE_PERCENTAGE, 0f);
        return MathUtils.random(1,100) <= saveTicketOdds;
    }

    public int doubleGoldEarned(int gold) {
        // Multiplies and truncates toward zero; at level 0 the factor is 1 and gold comes back as
        // is.
        return (int)(skills.get(SkillID.ADDITIONAL_DOUBLE_GOLD).compute() * gold);
    }

    public boolean criticalGoldEarning() {
        float criticalGoldEarningOdds = computeOr(SkillID.GOLD_CRITICALS, 0f);
        return MathUtils.random(1,100) <= criticalGoldEarningOdds;
    }

    public int xpGained(int xp) {
        // Same rule as doubleGoldEarned, with the XP factor running from 1 to 1.6 by level.
        return (int)(skills.get(SkillID.ADDITIONAL_XP).compute() * xp);
    }
}
