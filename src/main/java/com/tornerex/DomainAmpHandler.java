/*
 * Keeps the host capability's DomainAmplification flag equal to "armed and Flow on", drains cursed
 * energy each server tick while it holds, and lets an unarmed direct hit by such a player apply
 * the host's ability-disable effect to the target. The armed flag lives in the player's persistent
 * data, while the active flag lives in the capability. toggleArmed flips the armed flag and
 * applies the result at once. onPlayerTick re-derives the active state every tick, so turning Flow
 * on or off takes effect within one tick, and onLivingHurt only reads the flag.
 */
package com.tornerex;

import cursedfate.init.CursedfateModMobEffects;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Domain Amplification. Active while it is armed AND Flow is on: it mirrors
 * DomainAmplification=true, drains cursed energy every tick, and an unarmed melee hit by the
 * wielder disables the target's abilities.
 */
@Mod.EventBusSubscriber(modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DomainAmpHandler {

    /**
     * An absent key reads as false, so a player who never toggled starts disarmed.
     */
    private static final String ARMED_KEY = "TornerexDomainAmpArmed";
    /**
     * Charged once per server tick, so about 40 energy per second at 20 ticks per second.
     */
    private static final double DRAIN_PER_TICK = 2.0;
    private static final int VICTIM_DISABLE_TICKS = 100; // 5 seconds

    /** Toggle the armed state (server side only). */
    public static void toggleArmed(Entity entity) {
        if (!(entity instanceof Player player)) return;
        if (player.m_9236_().m_5776_()) return;
        // Flips the stored flag; the first call on a fresh player arms it.
        boolean armed = !player.getPersistentData().m_128471_(ARMED_KEY);
        player.getPersistentData().m_128379_(ARMED_KEY, armed);
        // Apply immediately.
        boolean flow = isFlowOn(player);
        // Armed with Flow off leaves DomainAmplification false until onPlayerTick sees Flow turn
        // on.
        applyActive(player, armed && flow);
        String message;
        if (!armed) message = "Domain Amplification: OFF";
        else message = flow ? "Domain Amplification: ON" : "Domain Amplification: armed (activates with Flow)";
        player.m_5661_(Component.m_237113_("§5" + message), true);
        // Arming plays at a low pitch (0.6) and disarming at a high pitch (1.4), so the two cues
        // differ.
        player.m_9236_().m_5594_(null, player.m_20183_(),
                armed ? SoundEvents.f_11736_ : SoundEvents.f_11738_,
                SoundSource.PLAYERS, 1.0f, armed ? 0.6f : 1.4f);
    }

    private static boolean isFlowOn(Player player) {
        CursedfateModVariables.PlayerVariables vars = player
                .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        return vars != null && vars.Flow;
    }

    /** Push DomainAmplification, re-syncing only when the value actually changes. */
    private static void applyActive(Player player, boolean active) {
        player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
            // Comparing first avoids sending a sync packet when the value is already correct.
            if (cap.DomainAmplification != active) {
                cap.DomainAmplification = active;
                cap.syncPlayerVariables(player);
            }
        });
    }

    private static void disarm(Player player, String reason) {
        // Clearing the armed flag too means the drain does not resume when energy refills; the
        // player must toggle again.
        player.getPersistentData().m_128379_(ARMED_KEY, false);
        applyActive(player, false);
        player.m_5661_(Component.m_237113_("§5Domain Amplification: OFF" + reason),
                true);
    }

    /** Per-tick: manage the DomainAmplification flag and drain energy while active. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // Capability changes and drain happen only on the server; the client gets them through
        // syncPlayerVariables.
        if (player == null || player.m_9236_().m_5776_()) return;

        CursedfateModVariables.PlayerVariables vars = player
                .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (vars == null) return;

        boolean armed = player.getPersistentData().m_128471_(ARMED_KEY);
        boolean active = armed && vars.Flow;

        if (vars.DomainAmplification != active) applyActive(player, active);
        if (!active) return;

        // Active: drain cursed energy; out of energy -> disarm.
        if (vars.CursedEnegry < DRAIN_PER_TICK) {
            // Drain stops before going negative: from 5 energy it goes 5 to 3 to 1, then 1 is
            // below 2, so the next tick disarms.
            disarm(player, " (out of energy)");
            return;
        }
        // A final local is needed for the lambda to capture the computed value.
        final double newCe = vars.CursedEnegry - DRAIN_PER_TICK;
        player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
            cap.CursedEnegry = newCe;
            cap.syncPlayerVariables(player);
        });
    }

    /**
     * While the attacker has Domain Amplification active, an unarmed melee hit disables the
     * target's abilities for {@link #VICTIM_DISABLE_TICKS} ticks.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        Entity source = event.getSource().m_7639_();
        Entity direct = event.getSource().m_7640_();
        if (!(source instanceof Player attacker)) return;
        if (direct != source) return; // auto-attacks only, not arrows/spells
        LivingEntity target = event.getEntity();
        // Self-inflicted damage and client-side events are ignored.
        if (target == attacker || target.m_9236_().m_5776_()) return;
        if (!attacker.m_21205_().m_41619_()) return; // must be unarmed (melee)

        CursedfateModVariables.PlayerVariables vars = attacker
                .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (vars == null || !vars.DomainAmplification) return;

        // If the host's effect is not registered, the hit is skipped rather than letting get()
        // fail.
        if (!CursedfateModMobEffects.ABILITY_DISABLE.isPresent()) return;
        MobEffect abilityDisable = CursedfateModMobEffects.ABILITY_DISABLE.get();
        // Amplifier 0, not ambient, with visible particles, lasting 100 ticks.
        target.m_7292_(new MobEffectInstance(abilityDisable, VICTIM_DISABLE_TICKS, 0, false, true));
    }
}
