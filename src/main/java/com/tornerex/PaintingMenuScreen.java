/*
 * Client screen for placing abilities into two bars of seven slots. Clicking an unlocked ability
 * in the top grid stores its id; clicking a slot then writes that id locally and sends
 * AssignPaintingMoveMessage. Layout from m_7856_ is read by both click handling and drawing, so
 * they agree on cell positions.
 */
package com.tornerex;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class PaintingMenuScreen extends Screen {

    private static final int ICON = 14;
    private static final int CELL = 28;
    private static final int PAD = 6;
    private static final int PER_ROW = 8;
    private static final int SLOTS_PER_BAR = 7;
    private static final int BARS = 2;

    private final int[] moves;
    private final int[] slots;

    /**
     * Holds the ability id chosen from the grid, not its index; -1 means nothing chosen, which
     * blocks slot clicks.
     */
    private int selected = -1;

    private int movesX;
    private int movesY;
    private int slotsX;
    private final int[] barY = new int[BARS];

    private PaintingMenuScreen(int[] moves, int[] slots) {
        super(Component.m_237113_("Death Painting"));
        this.moves = moves;
        // Any slots array not exactly 14 long is replaced by zeros, and a zero slot draws empty.
        this.slots = slots.length == BARS * SLOTS_PER_BAR ? slots : new int[BARS * SLOTS_PER_BAR];
    }

    public static void open(int[] moves, int[] slots) {
        Minecraft.m_91087_().m_91152_(new PaintingMenuScreen(moves, slots));
    }

    @Override
    protected void m_7856_() {
        // Rows round up and never drop below one: with 10 moves, (10 + 7) / 8 = 2 rows, so the
        // bars start at 44 + 2 * 34 + 30 = 142 and 200.
        int rows = Math.max(1, (moves.length + PER_ROW - 1) / PER_ROW);
        int grid = PER_ROW * (CELL + PAD);
        // Each cell takes CELL + PAD = 34, so movesX is half the width minus 136 for eight cells,
        // and slotsX half the width minus 119 for seven.
        movesX = this.f_96543_ / 2 - grid / 2;
        movesY = 44;
        slotsX = this.f_96543_ / 2 - (SLOTS_PER_BAR * (CELL + PAD)) / 2;
        int firstBarY = movesY + rows * (CELL + PAD) + 30;
        for (int b = 0; b < BARS; b++) {
            barY[b] = firstBarY + b * 58;
        }

        // Done sits 16 pixels below the last bar's cells.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 40, barY[BARS - 1] + CELL + 16, 80, 20).m_253136_());
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // A click on any move cell is consumed even when locked, so it never reaches the
        // superclass handler.
        for (int i = 0; i < moves.length; i++) {
            if (inCell(mx, my, moveX(i), moveY(i))) {
                if (unlocked(moves[i])) {
                    selected = moves[i];
                }
                return true;
            }
        }
        for (int b = 0; b < BARS; b++) {
            for (int s = 0; s < SLOTS_PER_BAR; s++) {
                // Slot clicks do nothing until an ability is selected; the index is sent 1-based,
                // so bar 2 slot 3 is index 9 and goes out as 10.
                if (inCell(mx, my, slotX(s), barY[b]) && selected >= 0) {
                    int index = b * SLOTS_PER_BAR + s;
                    slots[index] = selected;
                    TornerexNetwork.CHANNEL.sendToServer(new AssignPaintingMoveMessage(index + 1, selected));
                    return true;
                }
            }
        }
        return super.m_6375_(mx, my, btn);
    }

    private boolean inCell(double mx, double my, int x, int y) {
        return mx >= x && mx < x + CELL && my >= y && my < y + CELL;
    }

    private int moveX(int i) {
        return movesX + (i % PER_ROW) * (CELL + PAD);
    }

    private int moveY(int i) {
        return movesY + (i / PER_ROW) * (CELL + PAD);
    }

    private int slotX(int s) {
        return slotsX + s * (CELL + PAD);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 14, 0xFFFFFF);
        g.m_280653_(this.f_96547_, Component.m_237113_(selected < 0
                ? "§7Pick an ability, then a slot"
                : "§eSelected - click a slot"), this.f_96543_ / 2, 28, 0xFFFFFF);

        for (int i = 0; i < moves.length; i++) {
            int x = moveX(i);
            int y = moveY(i);
            boolean open = unlocked(moves[i]);
            boolean sel = moves[i] == selected;
            // Selection compares ids, so every cell holding the selected id is highlighted.
            g.m_280509_(x - 2, y - 2, x + CELL + 2, y + CELL + 2, sel ? 0xFFC0304A : 0x88101010);
            if (open) {
                drawIcon(g, moves[i], x, y);
            } else {
                // Locked abilities draw faded at 25% alpha, then the tint is reset so later draws
                // are unaffected, a dark overlay goes on, and the mastery number from
                // SoulShrinePainting is printed in red.
                g.m_280246_(1f, 1f, 1f, 0.25f);
                drawIcon(g, moves[i], x, y);
                g.m_280246_(1f, 1f, 1f, 1f);
                g.m_280509_(x - 2, y - 2, x + CELL + 2, y + CELL + 2, 0x99000000);
                g.m_280056_(this.f_96547_, String.valueOf(SoulShrinePainting.masteryFor(moves[i])),
                        x + 2, y + ICON - 4, 0xFFFF5555, false);
            }
        }

        for (int b = 0; b < BARS; b++) {
            int y = barY[b];
            g.m_280056_(this.f_96547_, "§7Bar " + (b + 1), slotsX - 2, y - 11, 0xC0C0C0, false);
            for (int s = 0; s < SLOTS_PER_BAR; s++) {
                int x = slotX(s);
                g.m_280509_(x - 2, y - 2, x + CELL + 2, y + CELL + 2, 0x99101010);
                int id = slots[b * SLOTS_PER_BAR + s];
                if (id > 0) {
                    drawIcon(g, id, x, y);
                }
                g.m_280056_(this.f_96547_, String.valueOf(s + 1), x + CELL - 6, y + CELL - 8, 0xC0C0C0, false);
            }
        }
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /**
     * Treats the ability as locked while f_91074_ is null.
     */
    private boolean unlocked(int abilityId) {
        return Minecraft.m_91087_().f_91074_ != null
                && SoulShrinePainting.unlocked(Minecraft.m_91087_().f_91074_, abilityId);
    }

    /**
     * Passes CELL as the drawn size and ICON as the source size, with the column from
     * AbilityAtlas.u and the atlas width from baseWidth.
     */
    private void drawIcon(GuiGraphics g, int id, int x, int y) {
        g.m_280411_(AbilityAtlas.BASE, x, y, CELL, CELL, AbilityAtlas.u(id, AbilityAtlas.baseWidth()),
                0f, ICON, ICON, AbilityAtlas.baseWidth(), ICON);
    }
}
