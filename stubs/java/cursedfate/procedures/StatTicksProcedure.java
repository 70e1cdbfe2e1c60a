// Stand-in for the cursedfate mod's stat ticks: once a second a player regains cursed energy, up to
// the maximum, unless Infinity is on.
package cursedfate.procedures;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cursedfate")
public class StatTicksProcedure {

    private static final double REGEN = 5;

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.END) execute(event.player);
    }

    public static void execute(Entity entity) {
        if (entity == null || entity.m_9236_().m_5776_() || entity.f_19797_ % 20 != 0) return;
        entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
            if (!capability.InfinityToggled && capability.CursedEnegry < capability.MaxCursedEnergy) {
                capability.CursedEnegry = Math.min(capability.MaxCursedEnergy, capability.CursedEnegry + REGEN);
                capability.syncPlayerVariables(entity);
            }
        });
    }
}
