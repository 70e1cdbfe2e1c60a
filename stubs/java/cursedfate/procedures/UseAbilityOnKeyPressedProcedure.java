// Stand-in for the cursedfate mod's ability key: the pending ability (the copied ability held, else
// the ability of the first held slot of the bar in use) becomes AbilityToCast, and it is cast.
package cursedfate.procedures;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class UseAbilityOnKeyPressedProcedure {

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) return;
        entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
            vars.AbilityToCast = pending(vars);
            vars.syncPlayerVariables(entity);
        });
        CastAbilityProcedure.execute(world, x, y, z, entity);
    }

    private static double pending(CursedfateModVariables.PlayerVariables v) {
        if (v.CopyNumHeld != 0) return v.CopyId;
        boolean[] held = {v.holdability1, v.holdability2, v.holdability3, v.holdability4, v.holdability5, v.holdability6,
                v.holdability7, v.holdability8, v.holdability9, v.holdability10, v.holdability11};
        double[] bar = v.barAbilities();
        double[] extra = v.PresetSwich
                ? new double[]{v.AbilityNum19, v.AbilityNum20, v.AbilityNum21, v.AbilityNum22}
                : new double[]{v.AbilityNum15, v.AbilityNum16, v.AbilityNum17, v.AbilityNum18};
        for (int i = 0; i < held.length; i++) {
            if (held[i]) return i < bar.length ? bar[i] : extra[i - bar.length];
        }
        return 0;
    }
}
