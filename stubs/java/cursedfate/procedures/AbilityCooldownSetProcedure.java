// Stand-in for the cursedfate mod's ability cooldown: sets the player's cooldown, in seconds.
package cursedfate.procedures;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class AbilityCooldownSetProcedure {

    public static void execute(LevelAccessor world, Entity entity, double seconds) {
        if (entity == null) return;
        entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            vars.AbilityCooldown = seconds;
            vars.syncPlayerVariables(entity);
        });
    }
}
