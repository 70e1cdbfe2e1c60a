package com.tornerex;

import cursedfate.entity.DomainEntityEntity;
import cursedfate.entity.DomainExpansionEntityEntity;
import cursedfate.entity.ShrineClosedEntity;
import cursedfate.entity.ShrineDomainClosedEntity;
import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.RemoveDomainNewProcedure;
import cursedfate.procedures.RemoveDomainRestProcedure;
import cursedfate.procedures.StopDomainMusicProcedure;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * When a Heavenly Restriction player casts Immense Punch (57) at full output
 * while looking down, the nearest CLOSED domain within range is shattered:
 * its removal procedures run, its music stops, the owner's laid-out flag is
 * cleared and the domain entity is discarded.
 */
public final class DomainShatterHandler {

	private static final String TECHNIQUE = "Heavenly Restriction";
	public static final int IMMENSE_PUNCH_ID = 57;
	/** Minimum output required for a shatter. */
	private static final double MAX_OUTPUT = 100.0;
	/** "Looking down" enough to count as aiming at the barrier underfoot. */
	private static final float LOOK_DOWN_PITCH = 55f;
	/** PersistentData key holding the domain owner's UUID. */
	private static final String DOMAIN_OWNER = "CurrentDomainOwner";
	/** PersistentData key holding the domain's wall block id. */
	private static final String DOMAIN_WALL = "DomainWall";
	private static final String DOMAIN_LAID_OUT = "DomainLayedOut";
	/** Minimum gap between shatters per player (server ticks). */
	private static final int COOLDOWN_TICKS = 40;
	private static final Map<UUID, Long> LAST_SHATTER = new ConcurrentHashMap<>();
	/** How far down/around to look for a domain entity to shatter. */
	private static final double DOMAIN_SEARCH = 40.0;

	private DomainShatterHandler() {}

	/** Is this one of cursedfate's CLOSED domain entities? */
	private static boolean closedDomain(Entity e) {
		// These three types are always closed; the expansion entity counts only when it or its
		// caster has a wall block.
		if (e instanceof ShrineClosedEntity || e instanceof ShrineDomainClosedEntity || e instanceof DomainEntityEntity) return true;
		if (e instanceof DomainExpansionEntityEntity)
			return walled(casterOf(e)) || walled(e); // closed = its walls are up
		return false;
	}

	/** True when the entity's DomainWall names a registered, non-air block. */
	private static boolean walled(Entity caster) {
		if (caster == null) return false;
		// A missing key reads as empty, which counts as unwalled.
		String wall = caster.getPersistentData().m_128461_(DOMAIN_WALL);
		if (wall.isEmpty()) return false;
		// Resource locations allow only lowercase, so the stored id is lowercased first; an
		// unparsable id gives null.
		ResourceLocation rl = ResourceLocation.m_135820_(wall.toLowerCase(Locale.ENGLISH));
		if (rl == null) return false;
		Block block = ForgeRegistries.BLOCKS.getValue(rl);
		// An id with no registered block resolves to air here, so the air check also rejects
		// unknown ids.
		return block != null && block != Blocks.f_50016_;
	}

	public static void onAbilityCast(Player player) {
		// Runs on the server only.
		if (player.m_9236_().m_5776_()) return;
		CursedfateModVariables.PlayerVariables pv = player
				.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.orElse(null);
		if (pv == null || !(pv.AbilityToCast == IMMENSE_PUNCH_ID)) return;
		if (!(pv.Output >= MAX_OUTPUT)) return;
		// Pitch grows as the player looks down, so this accepts 55 to 90 degrees.
		if (!(player.m_146909_() >= LOOK_DOWN_PITCH)) return;
		if (!TECHNIQUE.equals(pv.Technique)) return;

		// nearest CLOSED domain entity in reach, anywhere below/around the player
		Entity target = null;
		double best = Double.MAX_VALUE;
		// The box is the player's bounding box grown 40 blocks on every side, so domains above
		// count too.
		for (Entity e : player.m_9236_().m_45933_(player,
				player.m_20191_().m_82400_(DOMAIN_SEARCH))) {
			if (!closedDomain(e)) continue;
			// Squared distances are compared, which gives the same nearest entity without a square
			// root.
			double d = e.m_20238_(player.m_20182_());
			if (d < best) { best = d; target = e; }
		}
		if (target == null) return; // no closed domain nearby

		// cooldown: one shatter per COOLDOWN_TICKS per player
		long now = player.m_9236_().m_46467_();
		Long last = LAST_SHATTER.get(player.m_20148_());
		// The cooldown is checked only after a target is found, so casts with no domain in reach
		// do not start it. 40 ticks is 2 seconds at 20 ticks per second.
		if (last != null && now - last < COOLDOWN_TICKS) return;
		// The time is stored before shattering, so a failing shatter still starts the cooldown.
		LAST_SHATTER.put(player.m_20148_(), now);

		shatter(player, target);
	}

	private static void shatter(Player player, Entity domain) {
		// Position is read before any removal step runs, and the same coordinates feed all three
		// procedures.
		double x = domain.m_20185_(), y = domain.m_20186_(), z = domain.m_20189_();
		// Resolve the caster before the domain is discarded, since the lookup reads the domain's
		// own data and level.
		Entity caster = casterOf(domain);
		RemoveDomainNewProcedure.execute(player.m_9236_(), domain, x, y, z);
		RemoveDomainRestProcedure.execute(player.m_9236_(), domain, x, y, z);
		StopDomainMusicProcedure.execute(player.m_9236_(), x, y, z, domain);
		if (caster != null) {
			caster.getPersistentData().m_128379_(DOMAIN_LAID_OUT, false);
		}
		domain.m_146870_();

		if (player.m_9236_() instanceof ServerLevel sl) {
			sl.m_8767_(ParticleTypes.f_123813_, player.m_20185_(), player.m_20186_() + 0.2, player.m_20189_(), 12, 1.5, 0.4, 1.5, 0.0);
			sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11983_,
					SoundSource.PLAYERS, 1.6f, 0.6f);
		}
	}

	/** Resolves the domain's owning caster from the owner UUID stored on the domain. */
	private static Entity casterOf(Entity domain) {
		String uid = domain.getPersistentData().m_128461_(DOMAIN_OWNER);
		// The owner is looked up only in the domain's own level; a caster elsewhere gives null.
		if (uid.isEmpty() || !(domain.m_9236_() instanceof ServerLevel sl)) return null;
		try {
			return sl.m_8791_(UUID.fromString(uid));
		} catch (IllegalArgumentException ignored) {
			return null;
		}
	}
}
