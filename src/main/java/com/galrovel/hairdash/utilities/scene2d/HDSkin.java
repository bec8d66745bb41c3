/*
 * Extends Skin and forwards each overridden lookup, registration, drawable-creation and disposal
 * call to a wrapped Skin, so an instance can be passed wherever a Skin is expected while the
 * resources come from the delegate. The Skin super constructor still runs and gives this object
 * its own state. Any Skin method not overridden here works on that state rather than on the
 * delegate's. Lombok @Data generates the getter used below, along with equals, hashCode and
 * toString, all based on the delegate field.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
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

import lombok.Data;

@Data
public final class HDSkin extends Skin {
    /**
     * Holds all the real resources; every override below reads or changes this skin.
     */
    private final Skin delegate;

    public HDSkin(Skin delegate) {
        this.delegate = delegate;
    }

    @Override
    public void load(FileHandle skinFile) {
        // Loading goes into the delegate, so later getters on this object see the loaded
        // resources.
        getDelegate().load(skinFile);
    }

    @Override
    public void addRegions(TextureAtlas atlas) {
        // Atlas regions are registered on the delegate, not on this object's own maps.
        getDelegate().addRegions(atlas);
    }

    @Override
    public void add(String name, Object resource) {
        // Registration and removal both go to the delegate so that the lookups below find the same
        // entries.
        getDelegate().add(name, resource);
    }

    @Override
    public void add(String name, Object resource, Class type) {
        getDelegate().add(name, resource, type);
    }

    @Override
    public void remove(String name, Class type) {
        getDelegate().remove(name, type);
    }

    @Override
    public <T> T get(Class<T> type) {
        // Lookups return whatever the delegate has, including its behaviour when a name is
        // missing.
        return getDelegate().get(type);
    }

    @Override
    public <T> T get(String name, Class<T> type) {
        return getDelegate().get(name, type);
    }

    @Override
    public <T> T optional(String name, Class<T> type) {
        return getDelegate().optional(name, type);
    }

    @Override
    public boolean has(String name, Class type) {
        return getDelegate().has(name, type);
    }

    @Override
    public <T> ObjectMap<String, T> getAll(Class<T> type) {
        return getDelegate().getAll(type);
    }

    @Override
    public Color getColor(String name) {
        return getDelegate().getColor(name);
    }

    @Override
    public BitmapFont getFont(String name) {
        return getDelegate().getFont(name);
    }

    /**
     * Region lookups made by the other scene2d classes here, such as Frame and Gauge, reach the
     * delegate through this call when they are given this skin.
     */
    @Override
    public TextureRegion getRegion(String name) {
        return getDelegate().getRegion(name);
    }

    @Override
    public Array<TextureRegion> getRegions(String regionName) {
        return getDelegate().getRegions(regionName);
    }

    @Override
    public TiledDrawable getTiledDrawable(String name) {
        return getDelegate().getTiledDrawable(name);
    }

    @Override
    public NinePatch getPatch(String name) {
        return getDelegate().getPatch(name);
    }

    @Override
    public Sprite getSprite(String name) {
        return getDelegate().getSprite(name);
    }

    @Override
    public Drawable getDrawable(String name) {
        return getDelegate().getDrawable(name);
    }

    @Override
    public String find(Object resource) {
        return getDelegate().find(resource);
    }

    /**
     * New drawables are built by the delegate from its own named resources.
     */
    @Override
    public Drawable newDrawable(String name) {
        return getDelegate().newDrawable(name);
    }

    @Override
    public Drawable newDrawable(String name, float r, float g, float b, float a) {
        return getDelegate().newDrawable(name, r, g, b, a);
    }

    @Override
    public Drawable newDrawable(String name, Color tint) {
        return getDelegate().newDrawable(name, tint);
    }

    @Override
    public Drawable newDrawable(Drawable drawable) {
        return getDelegate().newDrawable(drawable);
    }

    @Override
    public Drawable newDrawable(Drawable drawable, float r, float g, float b, float a) {
        return getDelegate().newDrawable(drawable, r, g, b, a);
    }

    @Override
    public Drawable newDrawable(Drawable drawable, Color tint) {
        return getDelegate().newDrawable(drawable, tint);
    }

    @Override
    public void setEnabled(Actor actor, boolean enabled) {
        // Enabling or disabling an actor's style uses the delegate's registered styles.
        getDelegate().setEnabled(actor, enabled);
    }

    @Override
    public TextureAtlas getAtlas() {
        return getDelegate().getAtlas();
    }

    @Override
    public void dispose() {
        // Disposal releases the delegate's resources; this object's own Skin state is not disposed
        // here.
        getDelegate().dispose();
    }

    @Override
    public ObjectMap<String, Class> getJsonClassTags() {
        // JSON class tags come from the delegate, so skin files read through it resolve the same
        // names.
        return getDelegate().getJsonClassTags();
    }
}
