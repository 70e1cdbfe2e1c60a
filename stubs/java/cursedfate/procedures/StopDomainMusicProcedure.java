// Stand-in for the cursedfate mod's StopDomainMusicProcedure: the stand-in plays no sound.
package cursedfate.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class StopDomainMusicProcedure {

    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
    }
}
