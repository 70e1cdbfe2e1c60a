package com.tornerex;

import cursedfate.network.CursedfateModVariables;

/**
 * Works out which ability is the "pending" (currently selected / held) ability
 * from a player's capability data: either a copied ability or the ability in
 * the held slot of the active slot set.
 */
public final class DomainAmpHelper {

	public static final int FLOW_ABILITY_ID = 18;

	private DomainAmpHelper() {}

	/** Returns the pending/held ability ID from a capability snapshot, or 0 if none. */
	public static int pendingAbilityId(CursedfateModVariables.PlayerVariables pv) {
		// A held copied ability takes precedence over the slots.
		if (pv.CopyNumHeld != 0.0) {
			// A held copied ability wins even when a hold flag is also set; the double id is cut
			// to int.
			return (int) pv.CopyId;
		}

		// Preset slot set.
		if (pv.PresetSwich) {
			// Only the first hold flag that is set counts, so with several set the lowest index
			// wins.
			if (pv.holdability1) return (int) pv.AbilityNum8;
			if (pv.holdability2) return (int) pv.AbilityNum9;
			if (pv.holdability3) return (int) pv.AbilityNum10;
			if (pv.holdability4) return (int) pv.AbilityNum11;
			if (pv.holdability5) return (int) pv.AbilityNum12;
			if (pv.holdability6) return (int) pv.AbilityNum13;
			if (pv.holdability7) return (int) pv.AbilityNum14;
			// In the preset set, holds 8 to 11 read AbilityNum19 to 22, not the next numbers after
			// 14.
			if (pv.holdability8) return (int) pv.AbilityNum19;
			if (pv.holdability9) return (int) pv.AbilityNum20;
			if (pv.holdability10) return (int) pv.AbilityNum21;
			if (pv.holdability11) return (int) pv.AbilityNum22;
		} else {
			// Main slot set.
			if (pv.holdability1) return (int) pv.AbilityNum1;
			if (pv.holdability2) return (int) pv.AbilityNum2;
			if (pv.holdability3) return (int) pv.AbilityNum3;
			if (pv.holdability4) return (int) pv.AbilityNum4;
			if (pv.holdability5) return (int) pv.AbilityNum5;
			if (pv.holdability6) return (int) pv.AbilityNum6;
			if (pv.holdability7) return (int) pv.AbilityNum7;
			// In the main set, holds 8 to 11 read AbilityNum15 to 18.
			if (pv.holdability8) return (int) pv.AbilityNum15;
			if (pv.holdability9) return (int) pv.AbilityNum16;
			if (pv.holdability10) return (int) pv.AbilityNum17;
			if (pv.holdability11) return (int) pv.AbilityNum18;
		}
		// No hold flag set gives 0, the same as no ability.
		return 0;
	}
}
