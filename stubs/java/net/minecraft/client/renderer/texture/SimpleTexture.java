// Stand-in for Minecraft's SimpleTexture: an image read from assets/<namespace>/<path>.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;

public class SimpleTexture extends AbstractTexture {

    private final ResourceLocation location;

    public SimpleTexture(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public void load() throws IOException {
        // Only keeps the image's size, read from the classpath; Minecraft reads through the
        // resource manager and uploads it.
        String path = "/assets/" + location.m_135827_() + "/" + location.m_135815_();
        try (InputStream in = SimpleTexture.class.getResourceAsStream(path)) {
            if (in == null) throw new FileNotFoundException(location.toString());
            BufferedImage image = ImageIO.read(in);
            if (image == null) throw new IOException("Not an image: " + location);
            width = image.getWidth();
            height = image.getHeight();
        }
    }
}
