/*
 * Tech-tree data for arcanes: an ArcaneData entry (infinite flag and time) for each of four
 * ArcaneEnum values, plus a shared delayToUse that starts at 2. update lets a TechVisitor process
 * the bundle itself first, then each arcane entry in enum declaration order, which is the
 * iteration order of an EnumMap. The query methods read the stored ArcaneData by enum key.
 */
package com.galrovel.hairdash.game.main.entities.banners;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory.ArcaneEnum;
import com.galrovel.hairdash.game.main.entities.techTree.Tech;
import com.galrovel.hairdash.game.main.entities.techTree.TechVisitor;

import java.util.EnumMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

public class ArcaneDataBundle implements Tech{

    private final EnumMap<ArcaneEnum, ArcaneData> arcanes;

	private float delayToUse = 2f;

    public ArcaneDataBundle() {
        arcanes = new EnumMap<>(ArcaneEnum.class);
        
        // Only these four constants get entries; BANNER_EMPTY and BONUS_SWORD are absent, so has,
        // isInfinite and getTime throw NullPointerException for them.
        arcanes.put(ArcaneEnum.BONUS_KILL_ALL, new ArcaneData());
        arcanes.put(ArcaneEnum.BONUS_SCORE, new ArcaneData());
        arcanes.put(ArcaneEnum.BONUS_SHIELD, new ArcaneData());
        arcanes.put(ArcaneEnum.BONUS_SLOW_MOTION, new ArcaneData());
    }

    @Override
    public void update(TechVisitor updater) {
        updater.updateArcaneBundle(this);
        for(Map.Entry<ArcaneEnum, ArcaneData> entry : arcanes.entrySet()) {
        	updater.updateArcaneTech(entry.getKey(), entry.getValue());
        }
    }

    public boolean has(ArcaneEnum arcaneEnum) {
        // Depends on time alone, not the infinite flag: an arcane with isInfinite set but time 0
        // reports false.
        return arcanes.get(arcaneEnum).time > 0;
    }

    public boolean isInfinite(ArcaneEnum arcaneEnum) {
        return arcanes.get(arcaneEnum).isInfinite;
    }

    public float getTime(ArcaneEnum arcaneEnum) {
        return arcanes.get(arcaneEnum).time;
    }
    
    @Override
    public String toString() {
        return "ArcaneDataBundle(arcanes=" + this.arcanes + ", delayToUse=" + this.getDelayToUse() + ")";
    }
    
    /**
     * A non-static inner class, so each ArcaneData keeps a reference to its bundle; Lombok
     * generates its getters, setters and toString.
     */
    @Getter
    @Setter
    @ToString
    public class ArcaneData{
        boolean isInfinite;
        float time;
    }

	public void setDelayToUse(float delayToUse) {
		this.delayToUse = delayToUse;
	}

	public float getDelayToUse() {
		return delayToUse;
	}
}
