/*
 * On each GUI pre-render, while RikaClientSelection.selecting is set and a local player exists,
 * draws three icons in a horizontally centred row, sized 28, 34 and 42 with 12-pixel gaps, their
 * bottoms on a baseline 50 pixels below screen centre. The icon whose index equals
 * RikaClientSelection.choice gets a gold frame and full opacity, and the others get a dim backing
 * and 0.45 alpha, so a choice outside 0 to 2 highlights nothing.
 */
package com.tornerex;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Draws the Rika summon-selection icons while selection is active. */
@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RikaSelectionOverlay {

    private static final ResourceLocation[] ICONS = {
            new ResourceLocation("tornerex", "textures/item/partsummonicon.png"),
            new ResourceLocation("tornerex", "textures/item/fullsummonicon.png"),
            new ResourceLocation("tornerex", "textures/item/giantsummonicon.png")
    };
    private static final int TEX = 36; // source texture is 36x36
    private static final int[] SIZES = {28, 34, 42}; // part, full, giant
    private static final int GAP = 12;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Pre event) {
        if (!RikaClientSelection.selecting) return;
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        GuiGraphics g = event.getGuiGraphics();
        int w = event.getWindow().m_85445_();
        int h = event.getWindow().m_85446_();
        // Row width is 28 + 34 + 42 + 2 × 12 = 128, so x starts 64 pixels left of centre.
        int totalW = SIZES[0] + SIZES[1] + SIZES[2] + GAP * 2;
        int x = w / 2 - totalW / 2;
        int baseY = h / 2 + 50; // bottom-aligned so the three tiers sit on a common baseline

        for (int i = 0; i < SIZES.length; i++) {
            int size = SIZES[i];
            // For example, with baseY 150 the 28 icon spans y 122 to 150 and the 42 icon spans 108
            // to 150.
            int iconY = baseY - size; // smaller icon starts lower
            boolean selected = RikaClientSelection.choice == i;
            if (selected) {
                // The gold fill is 4 pixels larger on each side, and the dark fill drawn over it
                // is 2 larger, leaving a 2-pixel gold ring.
                g.m_280509_(x - 4, iconY - 4, x + size + 4, baseY + 4, 0xFFFFD24A); // gold ring
                g.m_280509_(x - 2, iconY - 2, x + size + 2, baseY + 2, 0xCC101010);
            } else {
                g.m_280509_(x - 3, iconY - 3, x + size + 3, baseY + 3, 0x99101010);
            }
            g.m_280246_(1f, 1f, 1f, selected ? 1f : 0.45f);
            g.m_280411_(ICONS[i], x, iconY, size, size, 0, 0, TEX, TEX, TEX, TEX);
            g.m_280246_(1f, 1f, 1f, 1f);
            x += size + GAP;
        }
    }
}
