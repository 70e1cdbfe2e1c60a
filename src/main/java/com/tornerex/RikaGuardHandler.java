package com.tornerex;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Guard Rika. While the summoner sneaks with her summoned, her body is pinned to a fixed point
 * directly behind the summoner, facing the same way, and damage aimed at the summoner from
 * anything other than her is cancelled and dealt to her instead (damage types in the exempt
 * tag pass through).
 */
@Mod.EventBusSubscriber(modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RikaGuardHandler {

    private static final double BEHIND_DISTANCE = 1.1;
    // Squared horizontal distance from the pin point past which she is teleported instead of moved.
    private static final double TELEPORT_GAP_SQR = 1.5 * 1.5;

    /** Guarding: the summoner is sneaking with Guard Rika summoned. */
    private static boolean isGuarding(Player player) {
        // Requires both sneaking and variant 1. Other variants never guard.
        return player.m_6144_() && RikaVariant.summonedVariant(player) == RikaVariant.FULL;
    }

    /** Pin the guard behind the summoner each tick while guarding. */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player.m_9236_().m_5776_()) return;
        Player player = event.player;
        if (isGuarding(player) && RikaVariant.summonedRika(player) instanceof LivingEntity guard
                && guard.m_6084_()) pinBehind(guard, player);
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event) {
        if (!(event.getEntity() instanceof Player player) || player.m_9236_().m_5776_()) return;
        if (!isGuarding(player)) return;
        DamageSource src = event.getSource();
        // Damage of this type is never redirected.
        if (src.m_269533_(DamageTypeTags.f_268738_)) return;
        if (RikaVariant.summonedRika(player) instanceof LivingEntity guard && guard.m_6084_()) {
            // The guard's own hits reach the summoner; otherwise her damage would be turned back
            // on herself.
            if (src.m_7639_() == guard || src.m_7640_() == guard) return;
            // Only cancelled when a living guard exists. Otherwise the summoner takes the hit.
            event.setCanceled(true);
            // The guard takes the hit in the summoner's place.
            guard.m_6469_(src, event.getAmount());
        }
    }

    /** Snap-pin the guard to a fixed point behind the summoner, facing the same way. */
    private static void pinBehind(LivingEntity guard, Player player) {
        float yaw = player.m_146908_();
        double rad = Math.toRadians(yaw);
        // (nx, nz) is the facing direction. Subtracting it puts the pin behind, e.g. yaw 0 gives z
        // − 1.1.
        double nx = -Math.sin(rad);
        double nz = Math.cos(rad);
        double tx = player.m_20185_() - nx * BEHIND_DISTANCE;
        double ty = player.m_20186_();
        double tz = player.m_20189_() - nz * BEHIND_DISTANCE;

        if (guard instanceof Mob m) m.m_21573_().m_26573_();
        // As in the grapple, horizontal motion is zeroed and only falling is kept.
        guard.m_20334_(0, Math.min(0, guard.m_20184_().f_82480_), 0);

        double dx = tx - guard.m_20185_();
        double dz = tz - guard.m_20189_();
        // Teleport when she is too far away horizontally or more than 1.5 blocks off vertically;
        // otherwise just set her position.
        if (dx * dx + dz * dz > TELEPORT_GAP_SQR
                || Math.abs(ty - guard.m_20186_()) > 1.5) {
            guard.m_7678_(tx, ty, tz, yaw, 0F);
        } else {
            guard.m_6034_(tx, ty, tz);
            guard.m_146922_(yaw);
        }
        guard.m_146922_(yaw);
        guard.m_5616_(yaw);
    }
}
