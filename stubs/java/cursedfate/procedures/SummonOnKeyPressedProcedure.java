// Stand-in for the cursedfate mod's summon key: a Cursed Partners player summons a plain Rika,
// tamed to them, beside them.
package cursedfate.procedures;

import cursedfate.entity.RikaEntity;
import cursedfate.init.CursedfateModEntities;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

public class SummonOnKeyPressedProcedure {

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (!(entity instanceof Player player) || !(world instanceof ServerLevel level)) return;
        CursedfateModVariables.PlayerVariables vars =
                player.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (vars == null || !"Cursed Partners".equals(vars.Technique)) return;
        RikaEntity rika = CursedfateModEntities.RIKA.get().m_20615_(level);
        rika.m_7678_(x + 1, y, z, player.m_146908_(), 0F);
        rika.m_21828_(player);
        level.m_7967_(rika);
        vars.RikaUUID = rika.m_20149_();
        vars.syncPlayerVariables(player);
    }
}
