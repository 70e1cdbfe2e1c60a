// Stand-in for Minecraft's AbstractTexture: an image the game has loaded (its size is what is kept).
package net.minecraft.client.renderer.texture;

import java.io.IOException;

public abstract class AbstractTexture {

    protected int width;
    protected int height;

    /** load: IOException when the image cannot be read. */
    public abstract void load() throws IOException;

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }
}
