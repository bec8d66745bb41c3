/*
 * Renders a scene2d actor into an off-screen RGBA8888 frame buffer sized to the actor, reads the
 * pixels back, flips them vertically and saves them as a PNG in local storage, then returns the
 * written File. generateShareImage runs the whole sequence and disposes the buffer, batch and
 * pixmaps it creates. createPixmap and flipPixmapY only serve the readback step.
 */
package com.galrovel.hairdash.utilities.graphics;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ScreenUtils;

import java.io.File;

public class ImageGenerator {

    public static File generateShareImage(Actor scene) {
        // Width and height are cast to int, so fractional sizes are truncated; for example, a
        // width of 480.7 gives 480 pixels.
        final FrameBuffer fbo = new FrameBuffer(Pixmap.Format.RGBA8888,
                (int) scene.getWidth(), (int) scene.getHeight(), false);

        final SpriteBatch batch = new SpriteBatch();
        // needed to setup the batch
        final OrthographicCamera cam = new OrthographicCamera(scene.getWidth(), scene.getHeight());
        cam.setToOrtho(false, scene.getWidth(), scene.getHeight());
        batch.setProjectionMatrix(cam.combined);
        fbo.begin();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT); // clear to opaque black
        batch.begin();
        // disable the batch's own blending setup and blend alpha separately from color
        batch.setBlendFunction(-1, -1);
        // Color uses normal alpha blending, but alpha is added with ONE, ONE, so the opaque alpha
        // from the clear stays at 1 and the saved image stays opaque.
        Gdx.gl20.glBlendFuncSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA,
                GL20.GL_ONE, GL20.GL_ONE);
        batch.setColor(Color.WHITE);
        // draw...
        scene.draw(batch, 1.0f);
        // stop drawing
        batch.end();
        fbo.end();

        final Pixmap pixmap = createPixmap(fbo);
        fbo.dispose();
        batch.dispose();

        // Write pixels to local storage
        final FileHandle imageHandle = Gdx.files.local("shareable_screenshot.png");

        // write from a pixmap
        PixmapIO.writePNG(imageHandle, pixmap);
        pixmap.dispose();

        return imageHandle.file();
    }

    private static Pixmap createPixmap(FrameBuffer fbo) {
        // Binding the buffer makes ScreenUtils read from it rather than from the screen; binding 0
        // afterwards restores the default framebuffer.
        Gdx.gl20.glBindFramebuffer(GL20.GL_FRAMEBUFFER, fbo.getFramebufferHandle());
        Pixmap pixmap = ScreenUtils.getFrameBufferPixmap(0, 0, fbo.getWidth(), fbo.getHeight());
        Gdx.gl20.glBindFramebuffer(GL20.GL_FRAMEBUFFER, 0);

        // Flip the pixmap upside down
        final Pixmap flipped = flipPixmapY(pixmap);
        pixmap.dispose();
        pixmap = flipped;

        return pixmap;
    }

    private static Pixmap flipPixmapY(Pixmap src) {
        final int width = src.getWidth();
        final int height = src.getHeight();
        Pixmap flipped = new Pixmap(width, height, src.getFormat());

        for(int x = 0; x < width; x++) {
            for(int y = 0; y < height; y++) {
                // OpenGL rows start at the bottom, so row y takes source row height - 1 - y; with
                // a height of 320, row 0 gets row 319.
                flipped.drawPixel(x, y, src.getPixel(x, (height - y) - 1));
            }
        }

        return flipped;
    }
}
