// Stand-in for the cursedfate mod's ability cast: casts AbilityToCast for the player's Technique;
// the stand-in's cast says so in the log and sets the ability cooldown.
package cursedfate.procedures;

import org.slf4j.Logger;

import com.mojang.logging.LogUtils;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class CastAbilityProcedure {

    private static final Logger LOGGER = LogUtils.getLogger();

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        CursedfateModVariables.PlayerVariables vars = entity
                .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new CursedfateModVariables.PlayerVariables());
        LOGGER.info("{} casts ability {} with technique {}", entity.m_20149_(), (int) vars.AbilityToCast, vars.Technique);
        AbilityCooldownSetProcedure.execute(world, entity, 1);
    }
}
