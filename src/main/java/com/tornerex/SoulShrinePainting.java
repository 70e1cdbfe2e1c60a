package com.tornerex;

import cursedfate.init.CursedfateModItems;
import cursedfate.network.CursedfateModVariables;

import java.lang.reflect.Field;

import net.minecraft.world.entity.player.Player;

/** Soul Shrine arsenal binding. Eligibility = Soul Shrine technique + Blessed by the Sparks
 *  + Death Painting worn as the cursed accessory. */
public final class SoulShrinePainting {
	private static final String TECHNIQUE = "Soul Shrine";

	/** Ability ids that can be bound through this arsenal. */
	public static final int[] ARSENAL = {87, 88, 89, 90, 91, 92, 95, 96};

	/** Per-ability innate-mastery gate. */
	private static int requiredMastery(int abilityId) {
		switch (abilityId) {
			case 87: return 0;
			case 88: return 15;
			case 89: return 35;
			case 90: return 45;
			case 91: return 75;
			case 92: return 90;
			case 95: return 65;
			case 96: return 70;
			default: return Integer.MAX_VALUE;
		}
	}

	/** The innate-mastery gate for a Soul Shrine ability. */
	public static int masteryFor(int abilityId) { return requiredMastery(abilityId); }

	/** True if the player's innate mastery is high enough to bind this ability. */
	public static boolean unlocked(Player player, int abilityId) {
		CursedfateModVariables.PlayerVariables vars = player.getCapability(
			CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		// Missing variables count as locked. Example: mastery 40 unlocks 87, 88 and 89, but not
		// 90, which needs 45.
		return vars != null && vars.InnateMastery >= requiredMastery(abilityId);
	}

	private SoulShrinePainting() {}

	public static boolean eligible(Player player) {
		CursedfateModVariables.PlayerVariables vars = player.getCapability(
			CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
		if (vars == null) return false;
		if (!TECHNIQUE.equals(vars.Technique)) return false;
		if (!vars.BlessedByTheSparks) return false;
		return vars.CursedAccessories != null
			&& vars.CursedAccessories.m_41720_() == CursedfateModItems.DEATH_PAINTING.get();
	}

	public static boolean inArsenal(int id) {
		for (int a : ARSENAL) if (a == id) return true;
		return false;
	}

	/** Bind an arsenal ability to a slot — eligibility + per-ability mastery gate.
	 *  Returns true on success, false if ineligible or under-mastered. */
	public static boolean bind(Player player, int slot, int abilityId) {
		// Out-of-range slots are rejected before anything changes, so the field name built below
		// is always AbilityNum1 to AbilityNum14.
		if (slot < 1 || slot > CopiedMoves.MAX_SLOT || !inArsenal(abilityId) || !eligible(player)
			|| !unlocked(player, abilityId)) return false;
		// The slot is cleared before the new id is written, even if the write below then fails.
		AddonImpersonation.clearSlot(player, slot);
		player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
			.ifPresent(cap -> {
				try {
					Field f = CursedfateModVariables.PlayerVariables.class
						.getField("AbilityNum" + slot);
					f.setDouble(cap, abilityId);
					cap.syncPlayerVariables(player);
				} catch (ReflectiveOperationException ignored) {
				}
			});
		return true;
	}
}
