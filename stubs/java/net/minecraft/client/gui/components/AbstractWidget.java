// Stand-in for Minecraft's AbstractWidget: a clickable box on a screen.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {

    protected final int x, y, width, height;
    protected final Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(x, y, x + width, y + height, 0xFF404040);
        g.m_280653_(Minecraft.m_91087_().f_91062_, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Any mouse button counts here, and the active, visible and click-sound steps of
        // Minecraft's widget are skipped.
        if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        m_5716_(mouseX, mouseY);
        return true;
    }

    /** onClick */
    public void m_5716_(double mouseX, double mouseY) {
    }
}
