// Stand-in for the cursedfate mod's DomainExpansionEntityEntity: a domain's anchor entity.
package cursedfate.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class DomainExpansionEntityEntity extends Entity {

    public DomainExpansionEntityEntity(EntityType<DomainExpansionEntityEntity> type, Level world) {
        super(type, world);
    }
}
