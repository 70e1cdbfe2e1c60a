// Stand-in for the cursedfate mod's RemoveDomainNewProcedure: it tears down a domain's blocks; the stand-in world builds
// no domain blocks, so there is nothing to tear down.
package cursedfate.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class RemoveDomainNewProcedure {

    public static void execute(LevelAccessor world, Entity entity, double x, double y, double z) {
    }
}
