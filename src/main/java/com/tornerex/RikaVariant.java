package com.tornerex;

import cursedfate.entity.RikaEntity;
import cursedfate.network.CursedfateModVariables;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/**
 * Rika variant constants and per-variant values. The variant lives on the summoned
 * RikaEntity as synced entity data.
 */
public final class RikaVariant {
	/**
	 * Values run contiguously from 0 because COUNT is the modulus used to cycle the picker. A new
	 * variant needs COUNT raised too.
	 */
	public static final int PARTIAL = 0;
	public static final int FULL = 1;
	public static final int GIANT = 2;
	public static final int COUNT = 3;

	public static final String NBT_KEY = "TornerexRikaVariant";

	/** Owner-UUID anchor on a summoned Rika, for death cooldowns. */
	public static final String OWNER_KEY = "TornerexRikaOwner";

	private static final double BASE_HEALTH = 150.0;
	private static final double BASE_ATTACK = 9.0;
	public static final float GIANT_SCALE = 4.0F;

	/** Per-variant attack damage. GIANT hits harder. */
	public static double attackDamage(int variant) { return variant == GIANT ? 18.0 : BASE_ATTACK; }

	/** The Rika summoned by {@code player} right now, or null (resolved via the UUID pointer). */
	public static Entity summonedRika(Entity player) {
		Entity rika = null;
		CursedfateModVariables.PlayerVariables vars =
			player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY,
				null).orElse(null);
		// Resolves only on a server level. On a client, or with an empty or unparsable UUID, this
		// returns null.
		if (vars != null && vars.RikaUUID != null && !vars.RikaUUID.isEmpty() && player.m_9236_() instanceof ServerLevel sl) {
			try { rika = sl.m_8791_(UUID.fromString(vars.RikaUUID)); } catch (IllegalArgumentException ignored) { }
		}
		return rika;
	}

	/** Variant of the player's summoned Rika, or -1 if they have none out. */
	public static int summonedVariant(Entity player) {
		Entity rika = summonedRika(player);
		return rika != null ? of(rika) : -1;
	}

	private RikaVariant() {}

	/** Max HP per variant. */
	public static double maxHealth(int variant) {
		switch (variant) {
			case PARTIAL: return 75;
			case GIANT: return 300;
			default: return BASE_HEALTH;
		}
	}

	/** Post-death summon cooldown in ticks. */
	public static int cooldownTicks(int variant) {
		// Unknown variants fall back to FULL's values here, as in the other per-variant lookups.
		switch (variant) {
			case PARTIAL: return 120;
			case GIANT: return 480;
			default: return 240;
		}
	}

	public static String displayName(int variant) {
		switch (variant) {
			case PARTIAL: return "Partial";
			case GIANT: return "Giant";
			default: return "Full";
		}
	}

	/** Variant of a summoned Rika (defaults FULL). */
	public static int of(Entity rika) {
		// Non-Rika entities and read failures both report FULL, so this never returns -1. Only
		// summonedVariant does.
		if (!(rika instanceof RikaEntity)) return FULL;
		try {
			return rika.m_20088_().m_135370_(RikaVariantData.VARIANT);
		} catch (Exception e) {
			return FULL;
		}
	}
}
