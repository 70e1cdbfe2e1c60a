package com.tornerex;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * The copied-moves menu. Lists the player's copied moves, 16 per page; the player picks a move,
 * then clicks one of the 14 slots (two bars of seven) to bind it.
 */
public class CopiedMovesScreen extends Screen {

    /**
     * Icons are ICON pixels square in the atlas and are drawn stretched to CELL.
     */
    private static final int ICON = 14;   // icon size in the atlas
    private static final int CELL = 28;   // GUI cell size for a roomy, readable layout
    private static final int PAD = 6;
    private static final int PER_ROW = 8;
    private static final int ROWS_PER_PAGE = 2;
    /**
     * 8 per row times 2 rows gives 16 moves per page.
     */
    private static final int PER_PAGE = PER_ROW * ROWS_PER_PAGE;
    private static final int SLOTS_PER_BAR = 7; // slots 1-14 arranged as two rows of seven
    private static final int BARS = 2;

    private final int[] moves;
    private final int[] slots;
    private int selectedMove = -1;
    private int page = 0;
    private final int pageCount;

    // Layout (computed in init so a resize stays centred).
    private int movesX, movesY, slotsX, pagerY;
    private final int[] barY = new int[BARS];

    private CopiedMovesScreen(int[] moves, int[] slots) {
        super(Component.m_237113_("Copied Moves"));
        this.moves = moves;
        // Indices 0..13 map to slots 1..14, so any other length is replaced by 14 empty slots.
        this.slots = slots.length == CopiedMoves.MAX_SLOT ? slots : new int[CopiedMoves.MAX_SLOT];
        // This is ceiling division: 17 moves gives (17 + 15) / 16 = 2 pages. Zero moves still
        // gives 1 page, which keeps turnPage's floorMod off a zero divisor.
        this.pageCount = Math.max(1, (moves.length + PER_PAGE - 1) / PER_PAGE);
    }

    public static void open(int[] moves, int[] slots) {
        Minecraft.m_91087_().m_91152_(new CopiedMovesScreen(moves, slots));
    }

    @Override
    protected void m_7856_() {
        // The cell pitch is CELL + PAD = 34, so the 8-column grid is 272 wide and centred.
        int gridW = PER_ROW * (CELL + PAD);
        movesX = this.f_96543_ / 2 - gridW / 2;
        movesY = 40;
        slotsX = this.f_96543_ / 2 - (SLOTS_PER_BAR * (CELL + PAD)) / 2;
        pagerY = movesY + ROWS_PER_PAGE * (CELL + PAD) + 4;
        // Two slot bars below the move grid and the pager (when present).
        int firstBarY = pagerY + (pageCount > 1 ? 24 : 6) + 12;
        // Bars sit CELL + 30 = 58 pixels apart.
        for (int b = 0; b < BARS; b++) barY[b] = firstBarY + b * (CELL + 30);

        if (pageCount > 1) {
            this.m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> turnPage(-1))
                    .m_252987_(movesX, pagerY, 20, 20).m_253136_());
            this.m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> turnPage(1))
                    .m_252987_(movesX + gridW - 20, pagerY, 20, 20).m_253136_());
        }

        this.m_142416_(Button.m_253074_(Component.m_237113_("Done"), b -> this.m_7379_())
                .m_252987_(this.f_96543_ / 2 - 40, barY[BARS - 1] + CELL + 16, 80, 20).m_253136_());
    }

    private void turnPage(int delta) {
        // floorMod wraps both ways, so going back from page 0 lands on the last page.
        page = Math.floorMod(page + delta, pageCount);
    }

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // Move cells are tested before slots. A click on neither falls through to the Done and
        // pager buttons.
        int start = page * PER_PAGE;
        int end = Math.min(start + PER_PAGE, moves.length);
        for (int i = start; i < end; i++) {
            int j = i - start;
            if (inCell(mx, my, moveX(j), moveY(j))) {
                selectedMove = moves[i];
                return true;
            }
        }
        for (int b = 0; b < BARS; b++) {
            for (int s = 0; s < SLOTS_PER_BAR; s++) {
                // Slot clicks do nothing until a move is picked, because selectedMove starts at
                // -1.
                if (inCell(mx, my, slotX(s), barY[b]) && selectedMove >= 0) {
                    int index = b * SLOTS_PER_BAR + s;
                    // The local array updates at once without waiting for the server. The message
                    // carries the 1-based slot number.
                    slots[index] = selectedMove;
                    TornerexNetwork.CHANNEL.sendToServer(new AssignCopiedMoveMessage(index + 1, selectedMove));
                    return true;
                }
            }
        }
        return super.m_6375_(mx, my, btn);
    }

    private boolean inCell(double mx, double my, int x, int y) {
        return mx >= x && mx < x + CELL && my >= y && my < y + CELL;
    }

    private int moveX(int j) {
        return movesX + (j % PER_ROW) * (CELL + PAD);
    }

    private int moveY(int j) {
        return movesY + (j / PER_ROW) * (CELL + PAD);
    }

    private int slotX(int s) {
        return slotsX + s * (CELL + PAD);
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(g);
        g.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 14, 0xFFFFFF);
        g.m_280653_(this.f_96547_,
                Component.m_237113_(selectedMove < 0 ? "§7Pick a move, then a slot" : "§eSelected move ready - click a slot"),
                this.f_96543_ / 2, 27, 0xFFFFFF);

        // Move grid for the current page; the selected move is highlighted.
        int start = page * PER_PAGE;
        int end = Math.min(start + PER_PAGE, moves.length);
        for (int i = start; i < end; i++) {
            int j = i - start;
            int x = moveX(j), y = moveY(j);
            // The highlight compares ids, so the same id appearing twice lights up both cells.
            boolean sel = moves[i] == selectedMove;
            g.m_280509_(x - 2, y - 2, x + CELL + 2, y + CELL + 2, sel ? 0xFFFFD24A : 0x88101010);
            drawIcon(g, moves[i], x, y);
        }
        if (pageCount > 1) {
            g.m_280653_(this.f_96547_, Component.m_237113_("§7Page " + (page + 1) + " / " + pageCount),
                    this.f_96543_ / 2, pagerY + 6, 0xFFFFFF);
        }

        // Two bars of seven slots; each shows the ability it binds or an empty cell.
        for (int b = 0; b < BARS; b++) {
            int y = barY[b];
            g.m_280056_(this.f_96547_, "§7Bar " + (b + 1), slotsX - 2, y - 11, 0xC0C0C0, false);
            for (int s = 0; s < SLOTS_PER_BAR; s++) {
                int x = slotX(s);
                g.m_280509_(x - 2, y - 2, x + CELL + 2, y + CELL + 2, 0x99101010);
                int index = b * SLOTS_PER_BAR + s;
                int id = slots[index];
                // Ids of 0 or below leave the cell empty. The 1-based slot number is passed so the
                // addon marker for that slot can be looked up.
                if (id > 0) drawSlotIcon(g, index + 1, id, x, y);
                g.m_280056_(this.f_96547_, String.valueOf(s + 1), x + CELL - 6, y + CELL - 8, 0xC0C0C0, false);
            }
        }
        super.m_88315_(g, mouseX, mouseY, partialTick);
    }

    /** Slot icon: uses the addon entry's icon when the slot is bound to an addon move. */
    private void drawSlotIcon(GuiGraphics g, int slot, int id, int x, int y) {
        String addon = AddonSlotClient.addon(slot);
        AddonAbilityRegistry.Entry e = addon != null ? AddonAbilityRegistry.byAddonAndRaw(addon, id) : null;
        if (e != null) {
            drawFrom(g, e.iconAtlas, e.iconSlot, AbilityAtlas.ADDON_WIDTH, x, y);
            return;
        }
        drawIcon(g, id, x, y);
    }

    /**
     * Draw the ability icon: addon moves from their registry atlas, base moves from the base
     * ability atlas.
     */
    private void drawIcon(GuiGraphics g, int id, int x, int y) {
        AddonAbilityRegistry.Entry addon = AddonAbilityRegistry.get(id);
        if (addon != null) {
            drawFrom(g, addon.iconAtlas, addon.iconSlot, AbilityAtlas.ADDON_WIDTH, x, y);
        } else {
            drawFrom(g, AbilityAtlas.BASE, id, AbilityAtlas.baseWidth(), x, y);
        }
    }

    private void drawFrom(GuiGraphics g, ResourceLocation atlas, int index, int width,
            int x, int y) {
        g.m_280411_(atlas, x, y, CELL, CELL, AbilityAtlas.u(index, width), 0.0F,
                ICON, ICON, width, ICON);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
