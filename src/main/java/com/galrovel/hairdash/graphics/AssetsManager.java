/*
 * Empty subclass of libGDX AssetManager that adds no behavior.
 */
package com.galrovel.hairdash.graphics;

import com.badlogic.gdx.assets.AssetManager;

public class AssetsManager extends AssetManager {

}
