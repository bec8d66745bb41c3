/*
 * Keeps one shared registry of libGDX bitmap fonts. Fonts loaded from .fnt files are stored under
 * a caller-chosen id, and FreeType fonts generated on demand are cached by path and size.
 * initSingleton must run before getInstance returns a non-null manager; it builds one FreeType
 * parameter object that every generation reuses. Each public register overload builds a
 * BitmapFont, and the private register then reads the size from the file's first line and stores
 * the wrapper. dispose releases every stored font and every generator kept from on-the-fly
 * generation.
 */
package com.galrovel.hairdash.utilities.fonts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.galrovel.hairdash.utilities.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FontManager
{
    /**
     * Null until initSingleton runs; each call replaces it with a fresh manager.
     */
    private static FontManager INSTANCE;
    private static AssetManager assetManager;
    /**
     * Shared by every FreeType generation: onTheFly and generateBitMapFont overwrite its fields
     * before each generateFont. After the first on-the-fly call the filters are
     * MipMapLinearNearest, not the MipMapLinearLinear set in createFontManager.
     */
    private final FreeTypeFontGenerator.FreeTypeFontParameter param;
    /**
     * Generators stay open because fonts generated with incremental set build glyphs on demand,
     * which needs a live generator; they are released only in dispose.
     */
    private final ArrayList<FreeTypeFontGenerator> generators;
    /**
     * Keyed by id; the register methods reject an id that is already present, so an entry is never
     * overwritten.
     */
    private final HashMap<String, BitmapFontWrap> registeredFonts;
    private final Map<FontData, BitmapFontWrap> anonymousFonts;

    /**
     * Cache key for anonymousFonts: equality and hash use both path and size, so a repeated
     * request for the same path at the same size finds the existing font.
     */
    private class FontData
    {
        private int size;
        private final String path;

        FontData(String path, int size)
        {
            this.path = path;
            this.size = size;
        }

        @Override
        public int hashCode()
        {
            final int prime = 37;
            int result = 1;
            // Example: size 16 gives 37*1+16 = 53, then the next line gives 37*53 +
            // path.hashCode() = 1961 + path.hashCode().
            result = prime * result + size;
            result = prime * result + path.hashCode();
            return result;
        }

        @Override
        public boolean equals(final Object obj)
        {
            // instanceof is also false for null, so equals(null) returns false.
            if (!(obj instanceof FontData)) {
                return false;
            }

            FontData data = (FontData) obj;

            return this.size == data.size && path.equals(data.path);
        }

    }

    public static FontManager getInstance()
    {
        return INSTANCE;
    }

    public static void initSingleton(AssetManager assetManager)
    {
        INSTANCE = createFontManager(assetManager);
    }

    private FontManager(FreeTypeFontGenerator.FreeTypeFontParameter param, HashMap<String, BitmapFontWrap> registeredFonts)
    {
        this.param = param;
        this.registeredFonts = registeredFonts;
        generators = new ArrayList<FreeTypeFontGenerator>();
        anonymousFonts = new HashMap<FontData, BitmapFontWrap>();
    }

    private static FontManager createFontManager(AssetManager assetManager)
    {
        FontManager.assetManager = assetManager;

        FreeTypeFontGenerator.FreeTypeFontParameter param = new FreeTypeFontGenerator.FreeTypeFontParameter();
        param.genMipMaps = true;
        Texture.TextureFilter filter = Texture.TextureFilter.MipMapLinearLinear;
        param.magFilter = filter;
        param.minFilter = filter;
        param.color = Color.WHITE;

        HashMap<String, BitmapFontWrap> fonts = new HashMap<String, BitmapFontWrap>();

        return new FontManager(param, fonts);
    }

    /**
     * Maps are not cleared, so get still returns the disposed fonts after this call.
     */
    public void dispose()
    {
        for (BitmapFontWrap wrapper : registeredFonts.values()) {
            wrapper.getFont().dispose();
        }
        for (FreeTypeFontGenerator generator : generators) {
            generator.dispose();
        }
        for (BitmapFontWrap wrapper : anonymousFonts.values()) {
            wrapper.getFont().dispose();
        }
    }

    public void register(String path, TextureRegion region)
    {
        Utility.requireNonNull(path);

        if (registeredFonts.containsKey(path)) {
            throw new IllegalArgumentException("ID : " + path + " already exists.");
        }

        FileHandle fontFile = Gdx.files.internal(path);
        // The path doubles as the id here; false keeps glyphs unflipped and true makes the font
        // use integer positions.
        BitmapFont font = new BitmapFont(new BitmapFont.BitmapFontData(fontFile, false), region, true);
        register(path, fontFile, font);
    }

    public void register(String path)
    {
        register(path, path);
    }

    /**
     * Lets one file be registered under several ids; the texture pages are loaded from the paths
     * named inside the .fnt file.
     */
    public void register(String id, String path)
    {
        Utility.requireNonNull(path);
        Utility.requireNonNull(path);

        if (registeredFonts.containsKey(id)) {
            throw new IllegalArgumentException("ID : " + id + " already exists.");
        }

        FileHandle fontFile = Gdx.files.internal(path);
        BitmapFont font = new BitmapFont(fontFile);
        register(id, fontFile, font);
    }

    public void registerSmoothFromAssetManager(String path, Skin skin)
    {
        registerSmoothFromAssetManager(path, path, skin);
    }

    public void registerSmoothFromAssetManager(String id, String path, Skin skin)
    {
        Utility.requireNonNull(id);
        Utility.requireNonNull(path);

        if (registeredFonts.containsKey(id)) {
            throw new IllegalArgumentException("ID : " + id + " already exists.");
        }

        // Example: path "ui/arial-32.fnt" reads "data/fonts/arial-32.fnt" and looks up skin region
        // "ui/arial-32". A path without '/' is used whole, and a path without '.' makes substring
        // throw StringIndexOutOfBoundsException.
        String fontBitmapFile = "data/fonts/" + path.substring(path.lastIndexOf('/') + 1, path.length());
        String fontTextureName = path.substring(0, path.lastIndexOf('.'));

        FileHandle fontFile = Gdx.files.internal(fontBitmapFile);
        TextureRegion region = skin.getRegion(fontTextureName);
        BitmapFont font = new BitmapFont(fontFile, region);

        register(id, fontFile, font);
    }

    private TextureRegion createSmoothRegion(String path)
    {
        TextureRegion region = new TextureRegion(new Texture(Gdx.files.internal(path.substring(0, path.length() - 3) + "png"), true));
        region.getTexture().setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
        return region;
    }

    private void register(String id, FileHandle fontFile, BitmapFont font)
    {
        // Duplicate ids are checked by the callers before this runs.
        int size = parseSize(fontFile);
        registeredFonts.put(id, new BitmapFontWrap(font, size));
    }

    /**
     * Reads only the first (info) line. For example, a line ending in "size=32 bold=0" yields "32
     * bold=0", which is cut at the first space to "32". A line with no space after the number
     * makes substring throw.
     */
    private int parseSize(FileHandle fontFile)
    {
        // The reader is closed in finally whether parsing succeeds or throws.
        BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read()), 512);
        try {
            String line;
            // Check for empty first line.
            line = reader.readLine();
            if (line == null) {
                throw new GdxRuntimeException("File is empty.");
            }

            line = line.substring(line.indexOf("size=") + 5);
            line = line.substring(0, line.indexOf(' '));

            return Integer.parseInt(line);
        } catch (IOException e) {
            throw new GdxRuntimeException("Error parsing size in font file: " + fontFile, e);
        } finally {
            StreamUtils.closeQuietly(reader);
        }
    }

    /**
     * Unknown ids raise IllegalArgumentException instead of returning null.
     */
    public BitmapFontWrap get(String id)
    {
        Utility.requireNonNull(id);

        if (!registeredFonts.containsKey(id)) {
            throw new IllegalArgumentException("Manager does not contain the font :" + id);
        }

        return registeredFonts.get(id);
    }

    public BitmapFont getFont(String id)
    {
        return get(id).getFont();
    }

    /**
     * purpose is used only in the log line. Each cache miss opens a new generator, even for a path
     * already generated at another size.
     */
    public BitmapFontWrap onTheFly(String path, int size, String purpose)
    {
        Utility.requireNonNull(path);
        if (size <= 0) {
            throw new IllegalArgumentException("Size can not be <= 0 : " + size);
        }
        FontData fontData = new FontData(path, size);
        // A hit returns the same wrapper instance, so callers share one BitmapFont per path and
        // size.
        BitmapFontWrap alreadyCreated = anonymousFonts.get(fontData);
        if (alreadyCreated != null) {
            return alreadyCreated;
        }

        System.err.println("[FONT GENERATED] on the fly : " + size + ". Used for : " + purpose);

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(path));
        // These settings stay on the shared param, so they also apply to every later generation.
        param.incremental = true;
        param.minFilter = Texture.TextureFilter.MipMapLinearNearest;
        param.magFilter = Texture.TextureFilter.MipMapLinearNearest;
        param.gamma = 1;
        param.genMipMaps = true;
        param.hinting = FreeTypeFontGenerator.Hinting.Full;
        BitmapFont font = generateBitMapFont(size, generator);
        BitmapFontWrap wrapper = new BitmapFontWrap(font, size);
        // Caching and generator retention happen only after generation succeeds, so a failing
        // generateFont leaves both collections unchanged.
        anonymousFonts.put(fontData, wrapper);
        generators.add(generator);
        return wrapper;
    }

    public BitmapFont onTheFlyBitmap(String path, int size, String purpose)
    {
        return onTheFly(path, size, purpose).getFont();
    }

    /**
     * Resets the border and sets the size on the shared param on every call, so a value left from
     * an earlier request cannot carry over.
     */
    private BitmapFont generateBitMapFont(int size, FreeTypeFontGenerator generator)
    {
        param.borderWidth = 0f;
        param.size = size;
        return generator.generateFont(param);
    }
}
