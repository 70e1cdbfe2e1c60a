// Stand-in for the cursedfate mod's DomainEntityEntity: a domain's anchor entity.
package cursedfate.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class DomainEntityEntity extends Entity {

    public DomainEntityEntity(EntityType<DomainEntityEntity> type, Level world) {
        super(type, world);
    }
}
