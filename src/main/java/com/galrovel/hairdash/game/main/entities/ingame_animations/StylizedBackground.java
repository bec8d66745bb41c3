/*
 * Draws a full-size tinted backdrop with two layers of slanted streaks that keep flowing across
 * it. The constructor places a row of emitters every LINES_OFFSET pixels along x. Each emitter is
 * a forever action on this group. On each cycle it takes a line actor from a pool shared by both
 * layers, then sizes and tilts the line. It starts the line at the bottom edge, or anywhere in y
 * 0..320 on its first spawn, and moves it along its angle until it passes y 320 plus its length,
 * then detaches it and returns it to the pool. Fast lines are one pixel thicker and travel in 0.4
 * s instead of 1.5 s.
 */
package com.galrovel.hairdash.game.main.entities.ingame_animations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Pool;
import com.galrovel.hairdash.graphics.BaseGroup;
import com.galrovel.hairdash.utilities.scene2d.TextureActor;

/*
 * Animated background spawning line effect.
 *
 * Resource release : This is a pure scene2d object.
 */
public class StylizedBackground extends BaseGroup {
    /**
     * Horizontal gap between neighbouring emitters. With width 480 the fast row sits at -10, 50,
     * ... 470 (9 emitters) and the slow row at -40, 20, ... 500 (10 emitters).
     */
    private static final int LINES_OFFSET = 60;
    
    private final TextureActor background;
    private final Group slowLines;
    private final Group fastLines;
    /**
     * The 20 is only the starting capacity; obtain() builds a new actor whenever the pool is
     * empty. Each reuse sets size, alpha, position and rotation again instead of relying on a
     * reset.
     */
    private final Pool<Actor> linesPool;
    
    protected StylizedBackground(float width, float height, float angle, Color backgroundColor, Skin skin) {
        super(0, 0, width, height, Touchable.disabled, false);
    
        background = new TextureActor(skin.getRegion("UI/Transitions/white_background"));
        background.setSize(width, height);
        background.setColor(backgroundColor);
        
        linesPool = new Pool<Actor>(20) {
            @Override
            protected Actor newObject() {
                return new TextureActor((TextureRegion)
                        skin.getRegion("UI/Transitions/white_background"));
            }
        };
        
        fastLines = new Group();
        slowLines = new Group();
        
        // Rows start left of x 0 and continue to width + 40, so streaks also enter near both
        // edges. The slow row is shifted 30 px from the fast row, so the two rows interleave.
        for (int offset = -10; offset < width + 40; offset += LINES_OFFSET) {
            spawnLineEmitter(offset, angle, MathUtils.random(0F, 0.5F), fastLines, 3, 0.4F);
        }
        for (int offset = -40; offset < width + 40; offset += LINES_OFFSET) {
            spawnLineEmitter(offset, angle, MathUtils.random(0F, 0.5F), slowLines, 2, 1.5F);
        }
        
        // Add order is draw order: backdrop first, then slow lines, with fast lines on top.
        addActor(background);
        addActor(slowLines);
        addActor(fastLines);
    }
    
    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
    }
    
    private void spawnLineEmitter(int x, float angle, float delay, Group layer, int lineWidth, float speed) {
        // One-element array so the lambda can change it. Only the first line of each emitter is
        // scattered over y 0..320, which fills the screen at once instead of waiting for lines to
        // climb in.
        final boolean[] firstSpawn = new boolean[] {true};
        // forever repeats the whole sequence, so the start delay recurs every cycle. A cycle lasts
        // delay plus clamp(speed, 0.4, 0.6), which is 0.4 s for fast lines and 0.6 s for slow
        // ones, while each line travels for speed seconds. One emitter therefore has at most one
        // fast line moving, but one to three slow ones.
        addAction(Actions.forever(Actions.sequence(Actions.delay(delay), Actions.sequence(Actions.run(() -> { //delay
    
            // Equal odds of a 29, 70 or 115 px long line.
            int rand = MathUtils.random(0, 2);
            final Actor line = rand == 0 ? createShortLine(lineWidth) : (
                    rand == 1 ? createMediumLine(lineWidth) : createLongLine(lineWidth));
            
            // set spawn position
            line.setPosition(MathUtils.random(x - 5, x + 5), firstSpawn[0] ?
                    MathUtils.random(0, 320) : -line.getWidth());
            line.setRotation(angle);
            
            // set end position along the line's angle
            final double tangente = Math.tan(Math.toRadians(angle));
            // The path is the straight line y = tan(angle)·x + b through the spawn point, and endX
            // is where it reaches y = 320 + length. Example: angle 45 and spawn (50, -29) give b =
            // -79 and endX = 428.
            final float b = (float) (line.getY() - tangente * line.getX());
            final float endX = (float) ((320 + line.getWidth() - b) / tangente);
            
            line.addAction(Actions.sequence(
                    Actions.moveTo(endX, 320 + line.getWidth(), speed),
                    Actions.run(() -> {
                        // Detach before freeing, so a line is out of its layer before obtain() can
                        // hand it out again.
                        line.remove();
                        linesPool.free(line);
                    })
            ));
            layer.addActor(line);
            
            firstSpawn[0] = false;
        }), Actions.delay(MathUtils.clamp(speed, 0.4F, 0.6F))
        ))));
    }
    
    // obtain a pooled line with random thickness and opacity
    private Actor createShortLine(int size) {
        final Actor line = linesPool.obtain();
        // The actor's width is the line length. MathUtils.random(int, int) includes both ends, so
        // thickness is size or size + 1: 3–4 px for fast lines and 2–3 px for slow ones.
        line.setSize(29, MathUtils.random(size, size + 1));
        line.getColor().a = MathUtils.random(0.5F, 0.7F);
        return line;
    }
    private Actor createMediumLine(int size) {
        final Actor line = linesPool.obtain();
        // Same as createShortLine with a 70 px length.
        line.setSize(70, MathUtils.random(size, size + 1));
        line.getColor().a = MathUtils.random(0.5F, 0.7F);
        return line;
    }
    private Actor createLongLine(int size) {
        final Actor line = linesPool.obtain();
        // Same as createShortLine with a 115 px length.
        line.setSize(115, MathUtils.random(size, size + 1));
        line.getColor().a = MathUtils.random(0.5F, 0.7F);
        return line;
    }
}
