/*
 * A single process-wide registry that maps particle file paths to PoolParticle pools and hands out
 * ParticleActors. register loads a file once and remembers the skin. createParticle then serves
 * ReworkedParticleActors from the matching pool. With caching off, it instead builds a new pool on
 * every call, using the skin from the last register call. The createOnTheFly methods always build
 * a fresh pool and never touch the registry.
 */
package com.galrovel.hairdash.utilities.scene2d.particles;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.Utility;

import java.util.HashMap;

public class ParticleManager {

    /**
     * Paths relative to the internal asset root; they also serve as registry keys.
     */
    public static final String CHEST_PARTICLES = "data/Particles/chest_particles.p";
    public static final String SPEED_EFFECT = "data/Particles/speed_effect.p";
    public static final String SPEED_EFFECT_REVERSED = "data/Particles/speed_effect_reversed.p";
    public static final String CONFETTIS = "data/Particles/confettis.p";
    public static final String CONFETTIS_HD = "data/Particles/confettis_hd.p";
    public static final String CONFETTIS_DARKER = "data/Particles/confettis_darker.p";
    public static final String CONFETTIS_DARKER_HD = "data/Particles/confettis_hd_darker.p";
    public static final String PLAYER_DASH = "data/Particles/player_dash.p";
    public static final String SHIELD_HIT_LEFT = "data/Particles/Enemies/shield_hit.p";
    public static final String SHIELD_HIT_RIGHT = "data/Particles/Enemies/shield_hit_right.p";
    public static final String FAST_UI_TRAILS_SWORD = "data/Particles/fast_ui_trails_sword.p";
    public static final String BONUS_IMPACT = "data/Particles/bonus_impact.p";
    public static final String BONUS_IMPACT_LIGHTER = "data/Particles/bonus_impact_lighter.p";
    public static final String BONUS_IMPACT_LIGHTER_INVERTED = "data/Particles/bonus_impact_lighter_inverted.p";
    public static final String BONUS_GET_EXPLOSION = "data/Particles/bonus_get_explosion.p";
    public static final String KO_CHARGE_DUST = "data/Particles/Enemies/ko_charge_dust.p";
    public static final String DUST_SMALL_FOOT = "data/Particles/dust_small_foot.p";
    private static final ParticleManager INSTANCE = new ParticleManager();

    /**
     * Keyed by file path; registering the same path again replaces its pool.
     */
    private final HashMap<String, PoolParticle> map;
    private boolean useCache = true;
    /**
     * Skin from the most recent register call. It stays null until register runs, and uncached
     * createParticle uses it.
     */
    private Skin skin;

    public static ParticleManager getInstance() {
        return INSTANCE;
    }

    /**
     * The name is the file path, and imagesFolder is the atlas region prefix. The file is loaded
     * immediately.
     */
    public void register(String name, Skin skin, String imagesFolder) {
        Utility.requireNonNull(name);
        this.skin = Utility.requireNonNull(skin);
        PoolParticle effect = new PoolParticle(skin, name, imagesFolder);
        map.put(name, effect);
    }

    public void useCache(boolean useCache) {
        this.useCache = useCache;
    }

    private ParticleManager() {
        map = new HashMap<>();
    }

    /**
     * Returns a base ParticleActor, whose effect sits at the actor's corner rather than its
     * center. Throws if the name was never registered.
     */
    public ParticleActor createOldParticleV2(String particleName) {
        PoolParticle pool = map.get(particleName);
        if (pool == null) throw new IllegalStateException("Not registered : " + particleName);
        ParticleActor obtain = pool.obtain();
        if (obtain == null) throw new IllegalStateException("Not registered : " + particleName);
        return obtain;
    }

    public ParticleActor createParticle(String particleName) {
        // With caching off, the name is used as a full path with the "Particles/" prefix, and the
        // folder given at registration is not used.
        if (!useCache) return createOnTheFlyParticleCompletePath(particleName, skin);

        PoolParticle pool = map.get(particleName);
        if (pool == null) throw new IllegalStateException("Not registered : " + particleName);
        ParticleActor obtain = pool.obtainReworkedParticle();
        if (obtain == null) throw new IllegalStateException("Not registered : " + particleName);
        return obtain;
    }

    /**
     * The sub-path is joined to the folder; for example, "confettis.p" becomes
     * "data/Particles/confettis.p".
     */
    public ParticleActor createOnTheFlyParticle(String subPath, Skin skin, String atlasRegionPrefix) {
        return createOnTheFlyParticleCompletePath("data/Particles/" + subPath, skin, atlasRegionPrefix);
    }

    public ParticleActor createOnTheFlyParticle(String subPath, Skin skin) {
        return createOnTheFlyParticleCompletePath("data/Particles/" + subPath, skin, "Particles/");
    }

    public ParticleActor createOnTheFlyParticleCompletePath(String path, Skin skin) {
        return createOnTheFlyParticleCompletePath(path, skin, "Particles/");
    }

    /**
     * Each call loads the file into its own pool, and the returned actor frees its effect into
     * that private pool.
     */
    public ParticleActor createOnTheFlyParticleCompletePath(String path, Skin skin, String atlasRegionPrefix) {
        PoolParticle pool = new PoolParticle(skin, path, atlasRegionPrefix);
        return pool.obtainReworkedParticle();
    }
}
