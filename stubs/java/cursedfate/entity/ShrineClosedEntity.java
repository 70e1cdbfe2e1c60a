// Stand-in for the cursedfate mod's ShrineClosedEntity: a domain's anchor entity.
package cursedfate.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ShrineClosedEntity extends Entity {

    public ShrineClosedEntity(EntityType<ShrineClosedEntity> type, Level world) {
        super(type, world);
    }
}
