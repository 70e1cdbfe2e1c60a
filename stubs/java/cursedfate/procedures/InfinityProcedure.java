// Stand-in for the cursedfate mod's Infinity: each tick while it is toggled on, it drains its upkeep
// (dropping when the energy runs out) and keeps up the barrier; an attack on a player whose barrier
// is up this tick is stopped.
package cursedfate.procedures;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cursedfate")
public class InfinityProcedure {

    private static final double UPKEEP = 1;
    private static final String BARRIER = "InfinityBarrierTick";

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        Entity p = event.player;
        if (event.phase == TickEvent.Phase.END && !p.m_9236_().m_5776_()) {
            execute(p.m_9236_(), p.m_20185_(), p.m_20186_(), p.m_20189_(), p);
        }
    }

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        CursedfateModVariables.PlayerVariables vars =
                entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (vars == null || !vars.InfinityToggled) return;
        if (!drainUpkeep(entity, vars)) {
            vars.InfinityToggled = false;
            vars.syncPlayerVariables(entity);
            return;
        }
        entity.getPersistentData().m_128356_(BARRIER, ((Level) world).m_46467_());
    }

    /** Pays one tick of upkeep; false when the energy is too low. */
    public static boolean drainUpkeep(Entity entity, CursedfateModVariables.PlayerVariables vars) {
        if (vars.CursedEnegry < UPKEEP) return false;
        vars.CursedEnegry -= UPKEEP;
        vars.syncPlayerVariables(entity);
        return true;
    }

    @SubscribeEvent
    public static void onAttacked(LivingAttackEvent event) {
        Entity target = event.getEntity();
        if (target.getPersistentData().m_128441_(BARRIER)
                && target.m_9236_().m_46467_() - target.getPersistentData().m_128454_(BARRIER) <= 1) {
            event.setCanceled(true);
        }
    }
}
