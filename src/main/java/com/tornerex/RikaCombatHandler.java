/*
 * When a living entity is hurt by a RikaEntity whose variant is GIANT, sets off a MOB-interaction
 * explosion of radius EXPLOSION_RADIUS on the target, using a static flag so the explosion's own
 * hurt events cannot chain further blasts.
 */
package com.tornerex;

import cursedfate.entity.RikaEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Giant Rika summon: her hits explode at the hit point (small radius), using
 * {@link Level.ExplosionInteraction#MOB}.
 */
@Mod.EventBusSubscriber(modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class RikaCombatHandler {

    private static final float EXPLOSION_RADIUS = 2.0f;
    // Guards against the explosion's own damage re-triggering this handler.
    private static boolean exploding = false;

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (exploding) return;
        Entity attacker = event.getSource().m_7639_();
        if (!(attacker instanceof RikaEntity rika)) return;
        if (RikaVariant.of(rika) != RikaVariant.GIANT) return;
        LivingEntity target = event.getEntity();
        Level world = target.m_9236_();
        if (world.m_5776_()) return;
        exploding = true;
        try {
            // Centred on the target's x and z, at half of target.m_20206_() above its y, with Rika
            // passed as the exploding entity.
            world.m_254849_(rika, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5,
                    target.m_20189_(), EXPLOSION_RADIUS, Level.ExplosionInteraction.MOB);
        } finally {
            // Cleared in finally so an explosion call that throws cannot leave the flag set and
            // block every later blast.
            exploding = false;
        }
    }
}
