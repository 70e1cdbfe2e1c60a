package com.tornerex;

import cursedfate.entity.RikaEntity;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Scaling for Rika summons:
 * <ul>
 *   <li>outgoing Rika damage is multiplied by the damage multiplier stored on the map variables,</li>
 *   <li>Rika's max health is kept at her variant's base health × the Rika health game rule multiplier.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RikaDamageScalingHandler {

    private static final int RECHECK_TICKS = 20;

    public static double multiplier(LevelAccessor level) {
        double damageMultiplier =
                CursedfateModVariables.MapVariables.get(level).DamageMultiplier;
        // A zero or negative stored value falls back to 1.0, so it never zeroes or flips damage.
        return damageMultiplier <= 0 ? 1.0 : damageMultiplier;
    }

    public static double scaledMaxHealth(LevelAccessor level, int variant) {
        return RikaVariant.maxHealth(variant) * TornerexGameRules.rikaHealthMultiplier();
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        LevelAccessor level = event.getEntity().m_9236_();
        if (level.m_5776_()) return;
        double mult = multiplier(level);
        // At exactly 1.0 scaling would change nothing, so skip the entity checks.
        if (mult == 1.0) return;
        Entity source = event.getSource().m_7639_();
        Entity direct = event.getSource().m_7640_();
        // The hit is scaled when Rika is either the causing or the direct entity. For example, 10
        // damage at 1.5 becomes 15.
        if (source instanceof RikaEntity || direct instanceof RikaEntity)
            event.setAmount((float) (event.getAmount() * mult));
    }

    /**
     * Keeps each Rika's max health equal to {@link #scaledMaxHealth} for her current variant,
     * re-applied every {@value RECHECK_TICKS} ticks, both upward and downward. Current health
     * keeps its fraction of the maximum (capped at full, at least 1).
     */
    @SubscribeEvent
    public static void onRikaTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof RikaEntity rika)) return;
        if (rika.m_9236_().m_5776_()) return;
        // Only ticks that are multiples of 20 reach the attribute work.
        if (rika.f_19797_ % RECHECK_TICKS != 0) return;
        AttributeInstance hp = rika.m_21051_(Attributes.f_22276_);
        if (hp == null) return;
        double target = scaledMaxHealth(rika.m_9236_(), RikaVariant.of(rika));
        double current = hp.m_22115_();
        // Differences under 0.01 count as equal, so the attribute isn't rewritten on every check.
        if (Math.abs(current - target) < 0.01) return;
        // The fraction is taken before the max changes. A zero max is treated as full health.
        double fraction = current > 0 ? rika.m_21223_() / current : 1.0;
        hp.m_22100_(target);
        // For example, 30 of 60 with a target of 100 gives 50. min() stops over-max health from
        // exceeding full, and the floor never leaves her below 1.
        rika.m_21153_((float) Math.max(1.0, target * Math.min(1.0, fraction)));
    }
}
