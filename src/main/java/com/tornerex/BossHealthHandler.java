package com.tornerex;

import java.util.Locale;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Scales the max health of Shrine spirit and Gojo / Sukuna Shinjuku Showdown bosses by the
 * boss health multiplier gamerule.
 *
 * <p>The boss's base max health is stashed once and kept at {@code base * multiplier}, keeping
 * the current health fraction when the multiplier changes. Only bosses that expose the vanilla
 * max-health attribute are touched.
 */
@Mod.EventBusSubscriber(modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BossHealthHandler {

    /**
     * The unscaled max health is stored once in persistent data and every later target is built
     * from it. Reading the attribute again after scaling would stack the multiplier on itself.
     */
    private static final String BASE_KEY = "TornerexBaseMaxHealth";
    /** Re-check the target multiplier once per second (20 ticks). */
    private static final int RECHECK_TICKS = 20;

    /** True for a Shrine spirit or a Gojo / Sukuna Shinjuku Showdown boss. */
    private static boolean isBoss(LivingEntity entity) {
        // Bosses are matched on the lower-cased simple class name, so any class whose name fits
        // these patterns counts. Locale.ROOT keeps the lower-casing the same under every default
        // locale.
        String name = entity.getClass().getSimpleName().toLowerCase(Locale.ROOT);
        if (name.contains("shinjukushowdown") && (name.contains("gojo") || name.contains("sukuna"))) {
            return true;
        }
        return name.startsWith("shrinespirit");
    }

    @SubscribeEvent
    public static void onBossTick(LivingEvent.LivingTickEvent event) {
        LivingEntity boss = event.getEntity();
        if (boss.m_9236_().m_5776_() || boss.f_19797_ % RECHECK_TICKS != 0) return;
        if (!isBoss(boss)) return;

        AttributeInstance health = boss.m_21051_(Attributes.f_22276_);
        if (health == null) return;

        if (!boss.getPersistentData().m_128441_(BASE_KEY)) {
            boss.getPersistentData().m_128347_(BASE_KEY, health.m_22115_());
        }
        double base = boss.getPersistentData().m_128459_(BASE_KEY);
        double target = base * TornerexGameRules.bossHealthMultiplier();
        double current = health.m_22115_();
        // Within 0.01 of the target counts as done, so the attribute is only rewritten when the
        // multiplier has changed.
        if (Math.abs(current - target) < 0.01) return;

        // Keep the current health fraction across the max-health change.
        double fraction = current > 0 ? boss.m_21223_() / current : 1.0;
        health.m_22100_(target);
        // Example: base 100, multiplier 2, health 50 of 100 gives fraction 0.5, new max 200 and
        // health 100. The fraction is capped at 1 and the result floored at 1.
        boss.m_21153_((float) Math.max(1, target * Math.min(1.0, fraction)));
    }
}
