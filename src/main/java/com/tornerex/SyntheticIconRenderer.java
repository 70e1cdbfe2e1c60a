package com.tornerex;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

/** Slot-ordinal icon fixup for synthetic entries. Blits from the ability atlas are counted
 *  per pass, and for bar slots 1-7 the icon of a registered addon ability is drawn instead. */
public final class SyntheticIconRenderer {
	private static final String ABILITIES_NAMESPACE = "cursedfate";
	private static final String ABILITIES_PATH = "textures/screens/abilities.png";
	private static final int ICON = 14, SLOTS_PER_BAR = 7;
	/**
	 * Counts ability-atlas blits in the current pass. reset() must run at the start of each pass,
	 * or the counter passes 7 and no icons are replaced.
	 */
	private static int cursor = 0;

	private SyntheticIconRenderer() {}

	/** Resets the per-pass slot counter. */
	public static void reset() { cursor = 0; }

	/** Mixin entry point (icon fixup). */
	public static void icon(GuiGraphics g, ResourceLocation rl, int x, int y,
			float u, float v, int uw, int vh, int tw, int th) {
		boolean abilityAtlas = ABILITIES_NAMESPACE.equals(rl.m_135827_())
			&& ABILITIES_PATH.equals(rl.m_135815_());
		// Other textures are drawn unchanged and do not advance the counter.
		if (!abilityAtlas) { g.m_280163_(rl, x, y, u, v, uw, vh, tw, th); return; }
		// The nth atlas blit of a pass is treated as bar slot n. From the 8th on, draws pass
		// through unchanged.
		int slot = ++cursor;
		Player player = Minecraft.m_91087_().f_91074_;
		if (slot <= SLOTS_PER_BAR && player != null) {
			// Second bar shows abilities 8-14 — offset the slot index, or bar 2 keeps bar 1's icons.
			int boundSlot = CopiedMoves.secondBarActive(player) ? slot + SLOTS_PER_BAR : slot;
			int id = CopiedMoves.slotBinding(player, boundSlot);
			String addon = AddonSlotClient.addon(boundSlot);
			AddonAbilityRegistry.Entry e = addon != null
				? AddonAbilityRegistry.byAddonAndRaw(addon, id) : AddonAbilityRegistry.get(id);
			if (e != null) {
				g.m_280163_(e.iconAtlas, x, y, AbilityAtlas.u(e.iconSlot, AbilityAtlas.ADDON_WIDTH), 0f,
					uw, vh, AbilityAtlas.ADDON_WIDTH, ICON); // one-row atlas, 150 icons wide
				return;
			}
		}
		g.m_280163_(rl, x, y, u, v, uw, vh, tw, th);
	}
}
