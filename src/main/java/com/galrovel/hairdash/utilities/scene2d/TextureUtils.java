package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.galrovel.hairdash.utilities.json.JsonDataReader;
import com.galrovel.hairdash.utilities.services.ServiceProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TextureUtils {

    /**
     * Returns an array containing all frames of a given animation
     * @param prefix path to the frames directory, with a trailing "/"
     * @param animationName the name of the animation, without the _numFrame.png at the end
     * @param skin the asset container containing the right assets
     * @return  the right assets array
     */
    public static TextureRegion[] getAnimationsRegionsArray(String prefix, String animationName, Skin skin) {
        List<TextureRegion> regions = TextureUtils.findAllAnimationFrames(prefix, animationName, skin);
        TextureRegion[] regionsArray = new TextureRegion[regions.size()];
        // The array is sized to the list, so toArray fills and returns that same array.
        regionsArray = regions.toArray(regionsArray);
        return regionsArray;
    }

    /**
     * Returns an array containing all frames of a given animation
     * @param folder path to the frames directory, with a trailing "/"
     * @param jsonName the name of the json containing the frames duration
     * @param animationName the name of the animation, without the _numFrame.png at the end
     * @param skin the asset container containing the right assets
     * @return  the right assets array
     */
    public static TextureRegion[] getRegions(String folder, String jsonName, String animationName, Skin skin) {
        // The frame count comes from the durations array in the JSON for animationName, not from
        // what the skin holds. Frames are looked up as folder + animationName + "_1" upwards, and
        // Skin.getRegion throws for a name it lacks.
        Map<String, float[]> animationsFramesDuration = ServiceProvider.get(JsonDataReader.class).getFloatArrays(folder + jsonName);
        float[] animationFramesDurations = animationsFramesDuration.get(animationName);
        List<TextureRegion> animationFramesList = new ArrayList<>();

        for (int i = 1; i <= animationFramesDurations.length; i++) {
            animationFramesList.add(skin.getRegion(folder + animationName + "_" + i));
        }

        TextureRegion[] animationFramesArray = new TextureRegion[animationFramesList.size()];
        animationFramesArray = animationFramesList.toArray(animationFramesArray);
        return animationFramesArray;
    }

    /**
     * Searches the skin for frames with the given names. It considers that folder/animationName_1 is the first frame of the animation,
     * then it looks for folder/animationName_2, folder/animationName_3 and so on. It ends as soon as it doesn't find
     * any frame with the corresponding name.
     * If it doesn't find any frame, it returns a white texture so that we can notice errors easily.
     * @return the right assets array
     */
    public static List<TextureRegion> findAllAnimationFrames(String directory, String animationName, Skin skin) {
        List<TextureRegion> regions = new ArrayList<>();
        int frameCounter = 1;

        // Frames are numbered from 1, and the first gap ends the search. With _1, _2 and _4
        // present, only two frames are returned.
        TextureRegion foundRegion = getRegion(directory + animationName + "_" + frameCounter, skin);

        while (foundRegion != null) {
            regions.add(foundRegion);
            foundRegion = getRegion(directory + animationName + "_" + ++frameCounter, skin);
        }
        // With no frame found, two copies of the same white region are returned, so the list is
        // never empty.
        if (regions.size() == 0) {
            System.err.println("Warning, no animations found for " + directory + animationName);
            regions.add(skin.getRegion("UI/Transitions/white_background"));
            regions.add(skin.getRegion("UI/Transitions/white_background"));
        }
        return regions;
    }

    public static TextureRegion getRegion(String regionName, Skin skin) {
        // A TextureRegion entry wins. Otherwise a Texture with that name is wrapped and added to
        // the skin under the same name, so the next lookup hits the first branch.
        TextureRegion region = skin.optional(regionName, TextureRegion.class);
        if (region != null) {
            return region;
        }
        Texture texture = skin.optional(regionName, Texture.class);
        if (texture == null) {
            // Null marks the end of the frame sequence for findAllAnimationFrames.
            return null;
        }
        region = new TextureRegion(texture);
        skin.add(regionName, region, TextureRegion.class);
        return region;
    }
}
