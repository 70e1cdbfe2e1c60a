// Stand-in for Minecraft's TextureManager: textures by location, loaded when registered; one that
// cannot be loaded is logged and shown as the missing texture.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {

    public static final AbstractTexture MISSING = new AbstractTexture() {
        @Override
        public void load() {
            width = 16;
            height = 16;
        }
    };

    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    /** register */
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        try {
            texture.load();
            textures.put(location, texture);
        } catch (IOException e) {
            LogUtils.getLogger().warn("Failed to load texture: {}", location);
            MISSING.width = 16;
            MISSING.height = 16;
            textures.put(location, MISSING);
        }
    }

    /** getTexture: loads it the first time it is asked for. */
    public AbstractTexture m_118506_(ResourceLocation location) {
        if (!textures.containsKey(location)) m_118495_(location, new SimpleTexture(location));
        return textures.get(location);
    }
}
