// Stand-in for Minecraft's GuiGraphics: a plain renderer that records each draw (blits with their
// texture, size and u/v, fills and text) in a list that can be read and printed.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {

    /** One draw; texture and u/v only for blits, text only for strings. */
    public record Draw(String kind, ResourceLocation texture, boolean missing, int x, int y, int width, int height,
            float u, float v, int textureWidth, float alpha, String text, int color) {
        @Override
        public String toString() {
            return switch (kind) {
                case "blit" -> String.format("blit %s%s at %d,%d size %dx%d uv %.0f,%.0f of %d alpha %.2f", texture,
                        missing ? " (MISSING)" : "", x, y, width, height, u, v, textureWidth, alpha);
                case "fill" -> String.format("fill %d,%d to %d,%d color %08X", x, y, width, height, color);
                default -> String.format("text \"%s\" at %d,%d color %08X", text, x, y, color);
            };
        }
    }

    private final Minecraft minecraft;
    private final List<Draw> draws = new ArrayList<>();
    private float alpha = 1F;

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public List<Draw> draws() {
        return draws;
    }

    /** blit of a uw x vh region at u, v of a texture of the given size. */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        m_280411_(texture, x, y, width, height, u, v, width, height, textureWidth, textureHeight);
    }

    /** blit of a uw x vh region at u, v drawn stretched to width x height. */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        AbstractTexture loaded = minecraft.m_91097_().m_118506_(texture);
        draws.add(new Draw("blit", texture, loaded == TextureManager.MISSING, x, y, width, height, u, v,
                textureWidth, alpha, null, 0));
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        draws.add(new Draw("fill", null, false, x1, y1, x2, y2, 0, 0, 0, alpha, null, color));
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int x, int y, int color) {
        String s = text.getString();
        draws.add(new Draw("text", null, false, x - font.m_92895_(s) / 2, y, 0, 0, 0, 0, 0, alpha, s, color));
    }

    /** drawString */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        draws.add(new Draw("text", null, false, x, y, 0, 0, 0, 0, 0, alpha, text, color));
        return x + font.m_92895_(text);
    }

    /** setColor: the alpha is kept for the draws that follow. */
    public void m_280246_(float red, float green, float blue, float alpha) {
        this.alpha = alpha;
    }
}
