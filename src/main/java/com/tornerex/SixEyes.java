package com.tornerex;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.world.entity.Entity;

/**
 * Six Eyes checks: a player qualifies with Six Eyes and the RCT unlock.
 */
public final class SixEyes {

	private SixEyes() {}

	/** True for a player with Six Eyes AND the native RCT unlock. */
	public static boolean qualifies(CursedfateModVariables.PlayerVariables vars) {
		// A null variables object fails instead of throwing, and both flags must be set.
		return vars != null && vars.SixEyes && vars.RCTUnlocked;
	}

	public static boolean qualifies(Entity entity) {
		// An entity without the capability reaches the overload above with null, so it fails.
		return entity != null
			&& qualifies(entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null));
	}
}
