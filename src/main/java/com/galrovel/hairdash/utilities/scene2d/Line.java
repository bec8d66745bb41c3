/*
 * Builds a dashed line as a group of equal textured segments spaced along its width, with each
 * segment more opaque than the one before. The segment count fills the width, and one extra
 * shorter final segment is added when a gap remains.
 */
package com.galrovel.hairdash.utilities.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.galrovel.hairdash.graphics.BaseGroup;

/**
 * A pretty line
 */
public class Line extends BaseGroup {
    public Line(float width, float height, float segmentSize, float spaceSize, float lastSizeOverhead, TextureRegion region) {
        this(width, height, segmentSize, spaceSize, lastSizeOverhead, region, Color.WHITE);
    }

    public Line(float width, float height, float segmentSize, float spaceSize, float lastSizeOverhead, TextureRegion region, Color color) {
        super(Touchable.disabled, true);
        setSize(width, height);

        // Number of full segment-plus-space slots that fit. With width 105, segment 8 and space 2,
        // this is 10.
        int nb = (int) (width / (segmentSize + spaceSize));

        // With the numbers above, the leftover is 105 - 100 - 2 = 3. That gives min(8, 3) plus
        // `lastSizeOverhead` for the final segment.
        float lastSegment = Math.min(segmentSize, width - (nb * (segmentSize + spaceSize)) - spaceSize) + lastSizeOverhead;

        // The extra segment is added when the last one still ends short of the width. Here 90 + 3
        // + 2 = 95 < 105, so `nb` becomes 11.
        if ((nb - 1) * (segmentSize + spaceSize) + lastSegment + spaceSize < width) {
            nb++;
        }

        float x = 0;
        float y = 0;
        // Opacity starts at 2/nb and rises by 1/(nb - 2) per segment, fading in from left to
        // right.
        float alpha = 1f / nb * 2f;
        for (int i = 0; i < nb; i++) {
            // Only the final segment uses the shorter length. All positions still advance by full
            // slots.
            float normalSize = i == nb - 1 ? lastSegment : segmentSize;

            TextureActor segment = new TextureActor(region);
            segment.setSize(normalSize, height);
            segment.setPosition(x, y);
            segment.getColor().a = alpha;
            alpha += 1f / (nb - 2);
            x += segmentSize + spaceSize;
            addActor(segment);
        }
    }
}
