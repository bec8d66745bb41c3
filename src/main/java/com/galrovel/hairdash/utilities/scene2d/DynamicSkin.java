/*
 * Wraps another Skin and forwards every call to it except region lookups. Packed assets resolve
 * regions through the wrapped skin. Unpacked assets load a PNG from local storage at prefix plus
 * name, for example "sprites/" plus "coin" gives "sprites/coin.png". Each unpacked lookup either
 * builds a fresh texture or reuses one cached per path. The inherited Skin state stays empty, so
 * resources added through this object land in the wrapped skin.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.galrovel.hairdash.utilities.Function;

import java.util.HashMap;
import java.util.Map;

public class DynamicSkin extends Skin {

	private final String dynamicPathPrefix;
	/**
	 * Chosen once in the constructor from the two flags: wrapped skin, cached local load, or
	 * uncached local load.
	 */
	private final Function<String, TextureAtlas.AtlasRegion> getRegion;
	/**
	 * Keyed by the full prefixed path, not the name passed in.
	 */
	private final Map<String, TextureAtlas.AtlasRegion> regionsPool = new HashMap<>();
	private final Function<String, TextureAtlas.AtlasRegion> optionalDynamic;
	private final Skin skin;

	public DynamicSkin(boolean isLoadedFromPackedAssets, boolean unpackedAssetsCached, String dynamicPathPrefix, Skin skin) {
		this.dynamicPathPrefix = dynamicPathPrefix;
		// Unpacked assets are loaded from local storage, optionally cached per path
		this.getRegion = isLoadedFromPackedAssets ? (String regionName) -> (TextureAtlas.AtlasRegion) skin.getRegion(regionName) : unpackedAssetsCached ? this::getCachedDynamicRegion : this::getDynamicRegion;
		// These lambdas capture the skin parameter, so they work even though this.skin is assigned
		// afterwards.
		this.optionalDynamic = isLoadedFromPackedAssets ? (String regionName) -> (TextureAtlas.AtlasRegion) skin.optional(regionName, TextureRegion.class) : (String regionName) -> (TextureAtlas.AtlasRegion) getDynamicOptionalRegion(regionName);
		this.skin = skin;
	}

	@Override
	public TextureRegion getRegion(String name) {
		return getRegion.apply(name);
	}

	@Override
	public <T> T optional(String name, Class<T> type) {
		// Only TextureRegion is handled by this. All other classes are handled by the skin
		if (type != TextureRegion.class) {
			return skin.optional(name, type);
		}
		//noinspection unchecked
		return (T) optionalDynamic.apply(name);
	}

	/**
	 * Returns null when the PNG is absent. When it exists, it loads through the uncached path even
	 * if caching was enabled.
	 */
	private TextureRegion getDynamicOptionalRegion(String name) {
		String completePath = dynamicPathPrefix + name;
		if (Gdx.files.local(completePath + ".png").exists()) {
			return getDynamicRegion(name);
		}
		return null;
	}

	private TextureAtlas.AtlasRegion getDynamicRegion(String path) {
		String completePath = dynamicPathPrefix + path;
		// Builds a new Texture on every call, and the region covers the whole image.
		Texture texture = new Texture(Gdx.files.local(completePath + ".png"));
		return new TextureAtlas.AtlasRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
	}

	private TextureAtlas.AtlasRegion getCachedDynamicRegion(String path) {
		String completePath = dynamicPathPrefix + path;
		TextureAtlas.AtlasRegion region = regionsPool.get(completePath);
		if (region == null) {
			// A failed load is logged and rethrown without storing anything, so the next call for
			// that path tries again.
			try {
				Texture texture = new Texture(Gdx.files.local(completePath + ".png"));
				region = new TextureAtlas.AtlasRegion(texture, 0, 0, texture.getWidth(), texture.getHeight());
				regionsPool.put(completePath, region);
			} catch (Exception e) {
				System.err.println("Can not find the region: " + path + " did you have defined the variable environment ../../desktop/assets/spritesIn/ in intellIJ?");
				throw e;
			}
		}

		return region;
	}

	@Override
	public void load(FileHandle skinFile) {
		// Forwarding mutators as well as getters keeps all skin content in one place, the wrapped
		// skin.
		skin.load(skinFile);
	}

	@Override
	public void addRegions(TextureAtlas atlas) {
		skin.addRegions(atlas);
	}

	@Override
	public void add(String name, Object resource) {
		skin.add(name, resource);
	}

	@Override
	public void add(String name, Object resource, Class type) {
		skin.add(name, resource, type);
	}

	@Override
	public void remove(String name, Class type) {
		skin.remove(name, type);
	}

	@Override
	public <T> T get(Class<T> type) {
		return skin.get(type);
	}

	@Override
	public <T> T get(String name, Class<T> type) {
		return skin.get(name, type);
	}

	@Override
	public boolean has(String name, Class type) {
		return skin.has(name, type);
	}

	@Override
	public <T> ObjectMap<String, T> getAll(Class<T> type) {
		return skin.getAll(type);
	}

	@Override
	public Color getColor(String name) {
		return skin.getColor(name);
	}

	@Override
	public BitmapFont getFont(String name) {
		return skin.getFont(name);
	}

	@Override
	public Array<TextureRegion> getRegions(String regionName) {
		return skin.getRegions(regionName);
	}

	@Override
	public TiledDrawable getTiledDrawable(String name) {
		return skin.getTiledDrawable(name);
	}

	@Override
	public NinePatch getPatch(String name) {
		return skin.getPatch(name);
	}

	@Override
	public Sprite getSprite(String name) {
		return skin.getSprite(name);
	}

	@Override
	public Drawable getDrawable(String name) {
		return skin.getDrawable(name);
	}

	@Override
	public String find(Object resource) {
		return skin.find(resource);
	}

	@Override
	public Drawable newDrawable(String name) {
		return skin.newDrawable(name);
	}

	@Override
	public Drawable newDrawable(String name, float r, float g, float b, float a) {
		return skin.newDrawable(name, r, g, b, a);
	}

	@Override
	public Drawable newDrawable(String name, Color tint) {
		return skin.newDrawable(name, tint);
	}

	@Override
	public Drawable newDrawable(Drawable drawable) {
		return skin.newDrawable(drawable);
	}

	@Override
	public Drawable newDrawable(Drawable drawable, float r, float g, float b, float a) {
		return skin.newDrawable(drawable, r, g, b, a);
	}

	@Override
	public Drawable newDrawable(Drawable drawable, Color tint) {
		return skin.newDrawable(drawable, tint);
	}

	@Override
	public void setEnabled(Actor actor, boolean enabled) {
		skin.setEnabled(actor, enabled);
	}

	@Override
	public TextureAtlas getAtlas() {
		return skin.getAtlas();
	}

	@Override
	public void dispose() {
		skin.dispose();
	}

	@Override
	public ObjectMap<String, Class> getJsonClassTags() {
		return skin.getJsonClassTags();
	}

	/**
	 * Declares the two Skin methods this class answers itself rather than forwarding.
	 */
	interface Excluded {

		TextureRegion getRegion(String name);

		<T> T optional(String name, Class<T> type);
	}
}
