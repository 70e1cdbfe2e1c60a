package com.tornerex;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Per-tick cursed energy handling: refreshes the game rules, switches Infinity off while Flow is
 * on and ability 2 is being cast, and refunds a fraction of the cursed energy spent while Six
 * Eyes is active.
 */
@Mod.EventBusSubscriber(modid = "tornerex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CursedEnergyCostHandler {

    /**
     * The value stored is the one after any refund, so the next tick measures spending from the
     * refunded level.
     */
    private static final String LAST_CE_KEY = "TornerexLastCE";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        if (player == null || player.m_9236_().m_5776_()) return;
        TornerexGameRules.refresh(player.m_9236_());
        CursedfateModVariables.PlayerVariables vars = player
                .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (vars == null) return;

        // With Flow on, casting ability 2 turns Infinity off.
        // AbilityToCast is a double and must equal exactly 2.0.
        if (vars.Flow && vars.InfinityToggled && vars.AbilityToCast == 2.0) {
            player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .ifPresent(cap -> {
                        cap.InfinityToggled = false;
                        cap.syncPlayerVariables(player);
                    });
        }

        double current = vars.CursedEnegry;
        double last = player.getPersistentData().m_128459_(LAST_CE_KEY);
        double newValue = current;

        // Six Eyes refund: return a fraction of any energy spent since the last tick.
        if (vars.SixEyes && current < last) {
            double spent = last - current;
            // Example: last 100, current 60, fraction 0.25 gives a refund of 10. Energy is set to
            // 70, and 70 becomes the new baseline.
            double refund = spent * TornerexGameRules.refundFraction();
            newValue = current + refund;
            double applied = newValue;
            player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .ifPresent(cap -> {
                        cap.CursedEnegry = applied;
                        cap.syncPlayerVariables(player);
                    });
        }

        player.getPersistentData().m_128347_(LAST_CE_KEY, newValue);
    }
}
