package com.tornerex;

import cursedfate.entity.RikaEntity;
import cursedfate.init.CursedfateModMobEffects;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Rika's grapple. The summoner crouches while looking at an entity within reach: Rika latches
 * onto the target and stays right behind it, facing the same way, while the target is held in
 * place. If the held target attacks the summoner, the grapple is released and the target takes
 * a heavy hit from Rika. The grapple also releases when the target dies.
 */
@Mod.EventBusSubscriber(modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RikaGrappleHandler {

    /**
     * Held on Rika's persistentData. heldBy treats an empty value as no grapple, and a new latch
     * overwrites the old one, so at most one target is held.
     */
    private static final String HELD_KEY = "TornerexGrappleTarget"; // UUID of held entity
    private static final double REACH = 10.0;
    /**
     * Cosine threshold: candidates more than about 16° off the look direction are ignored.
     */
    private static final double AIM = 0.96; // looking-at cone for latching
    private static final double BEHIND = 1.0; // blocks behind target's centre
    private static final float CRIT_DAMAGE = 14.0f;

    /** Attempt to grapple-latch onto whoever the summoner is looking at (summoner must be crouching). */
    static void tryGrapple(Player summoner, RikaEntity rika) {
        if (!summoner.m_6144_()) return;
        LivingEntity target = lookingAt(summoner);
        if (target == null) return;
        rika.getPersistentData().m_128359_(HELD_KEY, target.m_20149_());
        // The pin and hold apply at once rather than waiting for the next tick.
        placeBehind(rika, target);
        hold(target);
    }

    /** Finds the nearest living entity within reach inside the summoner's aim cone. */
    private static LivingEntity lookingAt(Player player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        // The box only pre-filters. The distance check below trims it to a sphere from the eye to
        // each candidate's box centre.
        AABB box = player.m_20191_().m_82400_(REACH);
        for (LivingEntity candidate : player.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (candidate == player || candidate instanceof RikaEntity || !candidate.m_6084_()) continue;
            Vec3 toward = candidate.m_20191_().m_82399_().m_82546_(eye);
            double dist = toward.m_82553_();
            // Near-zero vectors are skipped so the normalisation below has a usable direction.
            if (dist > REACH || dist < 0.1) continue;
            // toward is normalised, so the test depends on direction, not distance.
            if (look.m_82526_(toward.m_82541_()) < AIM) continue;
            // Among candidates inside the cone, the closest wins.
            if (dist < bestDist) { bestDist = dist; best = candidate; }
        }
        return best;
    }

    /** Drive the grapple each tick: keep latched on if held, or break if the target is gone. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // END phase only, so the pin is applied after the player's own update for the tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        Player player = event.player;
        if (!(RikaVariant.summonedRika(player) instanceof RikaEntity rika) || !rika.m_6084_())
            return;
        LivingEntity held = heldBy(rika);
        if (held == null) return;
        // A dead target clears the key. A target that cannot be found makes heldBy return null but
        // keeps the key, so the grapple resumes if it is found again.
        if (!held.m_6084_()) { release(rika); return; }
        // Latched: pin Rika to the target's back and hold the target in place.
        placeBehind(rika, held);
        hold(held);
    }

    /** When the held target attacks the summoner, the grapple ends and Rika hits the target for 14 damage. */
    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player summoner) || summoner.m_9236_().m_5776_()) return;
        if (!(event.getSource().m_7639_() instanceof LivingEntity captive)) return;
        if (!(RikaVariant.summonedRika(summoner) instanceof RikaEntity rika) || !rika.m_6084_()) return;
        LivingEntity held = heldBy(rika);
        // Identity check: only the held entity's attack triggers the release.
        if (held == null || held != captive) return;
        // Release the grapple, then crit the target and knock it upward.
        release(rika);
        DamageSource src = rika.m_269291_().m_269333_(rika);
        captive.m_6469_(src, CRIT_DAMAGE);
        captive.m_20256_(captive.m_20184_().m_82520_(0, 0.35, 0));
        if (captive.m_9236_() instanceof ServerLevel sl)
            sl.m_8767_(ParticleTypes.f_123797_, captive.m_20185_(),
                    captive.m_20186_() + captive.m_20206_() * 0.6, captive.m_20189_(), 20, 0.4, 0.4, 0.4, 0.2);
    }

    private static LivingEntity heldBy(RikaEntity rika) {
        String uuidStr = rika.getPersistentData().m_128461_(HELD_KEY);
        // Returns null when no UUID is stored or the level is not a ServerLevel.
        if (uuidStr.isEmpty() || !(rika.m_9236_() instanceof ServerLevel sl)) return null;
        try {
            return sl.m_8791_(UUID.fromString(uuidStr)) instanceof LivingEntity le ? le : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void release(RikaEntity rika) {
        rika.getPersistentData().m_128473_(HELD_KEY);
    }

    /** Zero the target's motion and stun them so movement freezes while latched. */
    private static void hold(LivingEntity target) {
        // Horizontal motion is zeroed. Vertical motion is kept only when it is zero or downward,
        // so the target can fall but not rise.
        target.m_20334_(0, Math.min(0, target.m_20184_().f_82480_), 0);
        if (target instanceof Mob m) m.m_21573_().m_26573_();
        // 10-tick stun, renewed each tick while held, so it lapses within 10 ticks of release.
        target.m_7292_(new MobEffectInstance(
                CursedfateModMobEffects.MOVEMENT_STUN.get(), 10, 0, false, false, false));
    }

    /** Snap Rika to a fixed offset behind the target's body and match its facing. */
    private static void placeBehind(RikaEntity rika, LivingEntity target) {
        float yaw = target.m_146908_();
        double rad = Math.toRadians(yaw);
        // The offset points away from the facing direction. For example, yaw 90 puts Rika at x +
        // 1, z + 0, and yaw 0 at z − 1.
        double x = target.m_20185_() + Math.sin(rad) * BEHIND;
        double z = target.m_20189_() - Math.cos(rad) * BEHIND;
        rika.m_21573_().m_26573_();
        rika.m_20334_(0, Math.min(0, rika.m_20184_().f_82480_), 0);
        rika.m_7678_(x, target.m_20186_(), z, yaw, 0F);
        rika.m_5616_(yaw);
    }
}
