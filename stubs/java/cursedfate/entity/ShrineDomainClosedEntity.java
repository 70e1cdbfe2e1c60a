// Stand-in for the cursedfate mod's ShrineDomainClosedEntity: a domain's anchor entity.
package cursedfate.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ShrineDomainClosedEntity extends Entity {

    public ShrineDomainClosedEntity(EntityType<ShrineDomainClosedEntity> type, Level world) {
        super(type, world);
    }
}
