/*
 * Draws one texture centred vertically. Each frame it moves sideways by the accelerometer's X
 * reading times SPEED times the frame time, clamped so it stays on screen. create loads and
 * centres the texture, render moves and draws it, and dispose frees the texture and the batch.
 */
package voip.cunit.core.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;

/**
 * The splash screen's scene: one drop that slides sideways as the device tilts.
 */
public class Drop extends ApplicationAdapter {
    /**
     * Pixels per second per unit of acceleration. Example: a reading of -2 over a 1/60 s frame
     * moves the drop 200 * 2 / 60 ≈ 6.7 pixels to the right.
     */
    private static final float SPEED = 200f;

    private SpriteBatch batch;
    private Texture dropImage;
    private float x;

    @Override
    public void create() {
        batch = new SpriteBatch();
        dropImage = new Texture(Gdx.files.internal("drop.png"));
        // Example: a 64-pixel-wide texture on a 480-pixel screen starts at x = 208.
        x = (Gdx.graphics.getWidth() - dropImage.getWidth()) / 2f;
    }

    @Override
    public void render() {
        // Tilting the device to the left gives a positive accelerometer X
        x -= Gdx.input.getAccelerometerX() * SPEED * Gdx.graphics.getDeltaTime();
        // Limits x to between 0 and the screen width minus the texture width, so the whole texture
        // stays visible.
        x = MathUtils.clamp(x, 0, Gdx.graphics.getWidth() - dropImage.getWidth());

        Gdx.gl.glClearColor(0, 0, 0.2f, 1);
        // Clearing every frame removes the drop's image from the previous position.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        batch.draw(dropImage, x, (Gdx.graphics.getHeight() - dropImage.getHeight()) / 2f);
        batch.end();
    }

    @Override
    public void dispose() {
        // Textures and batches hold GL resources that garbage collection does not free.
        dropImage.dispose();
        batch.dispose();
    }
}
