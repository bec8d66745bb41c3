/*
 * Holds a single arcane slot. load stores a non-empty ArcaneEnum, marks the slot loaded and
 * notifies the loading observer. useArcane hands the stored arcane out once, then resets the slot
 * to BANNER_EMPTY and notifies the unload observer. Lombok @Data generates accessors, equals,
 * hashCode and toString for the four fields.
 */
package com.galrovel.hairdash.game.main.entities.banners;

import com.galrovel.hairdash.game.main.entities.banners.BannerPowerFactory.ArcaneEnum;
import com.galrovel.hairdash.utilities.Consumer;
import com.galrovel.hairdash.utilities.Utility;

import lombok.Data;

@Data
public class ArcaneComponent {

    private boolean loaded;
    private ArcaneEnum arcaneEnum;
    private Consumer<ArcaneEnum> loadingObserver;
    private Runnable unloadObserver;
    
    public ArcaneComponent() {
        arcaneEnum = ArcaneEnum.BANNER_EMPTY;
        // The loading observer starts as a null consumer, so load works before observe;
        // unloadObserver has no default, so observe must be called before useArcane, because
        // resetComponent runs it.
        loadingObserver = Utility.nullConsumer();
    }

    public void update(float time) {

        if(!loaded) {
            return;
        }
    }


    /**
     * timeToUse only appears in the exception message; it is not stored.
     */
    public void load(float timeToUse, ArcaneEnum arcaneEnum) {
        if(arcaneEnum == ArcaneEnum.BANNER_EMPTY) {
            throw new IllegalArgumentException("Can not load the empty arcane! TimeToUse: " + timeToUse);
        }
        loaded = true;
        // The observer is notified before the field is assigned, so a getArcaneEnum() call from
        // inside the observer still returns the previous arcane.
        loadingObserver.accept(arcaneEnum);

        this.arcaneEnum = arcaneEnum;
    }

    public ArcaneEnum useArcane() {
        if(!loaded) {
            throw new IllegalStateException("Can not activate an arcane when the component is not loaded. : " + this);
        }
        // Copied first because resetComponent clears the field to BANNER_EMPTY.
        ArcaneEnum arcaneEnum = this.arcaneEnum;
        resetComponent();
        return arcaneEnum;
    }

    private void resetComponent() {
        unloadObserver.run();
        loaded = false;
        arcaneEnum = BannerPowerFactory.ArcaneEnum.BANNER_EMPTY;
    }

    /**
     * Replaces both observers; only one pair is held at a time.
     */
    public void observe(Consumer<ArcaneEnum> loadingObserver, Runnable unloadObserver) {
        this.loadingObserver = loadingObserver;
        this.unloadObserver = unloadObserver;
    }

}
