/*
 * Holds a player's tamed Mahoraga summoned while the wheel is lent rather than worn: each
 * living-entity tick is narrowed to a Mahoraga owned by a Player, and MahoragaWheelBridge resets
 * it while the loan is live.
 */
package com.tornerex;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = TornerexMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MahoragaLoanHandler {

    @SubscribeEvent
    public static void onMahoragaTick(LivingEvent.LivingTickEvent event) {
        LivingEntity summon = event.getEntity();
        if (summon.m_9236_().m_5776_() || !MahoragaWheelBridge.isMahoraga(summon)) {
            return;
        }
        if (!(summon instanceof OwnableEntity owned) || !(owned.m_269323_() instanceof Player owner)) {
            return;
        }
        // wheelLent comes after the worn check because each passing call pushes the grant forward,
        // so the grant renews only for owners not wearing the wheel.
        if (MahoragaWheelBridge.wornAnywhere(owner) || !MahoragaWheelBridge.wheelLent(owner)) {
            return;
        }
        MahoragaWheelBridge.keepSummoned(summon);
    }
}
