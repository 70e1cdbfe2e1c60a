// Stand-in for the cursedfate mod's Shrine spirit boss.
package cursedfate.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class ShrineSpiritEntity extends Monster {

    public ShrineSpiritEntity(EntityType<ShrineSpiritEntity> type, Level world) {
        super(type, world);
        m_21051_(Attributes.f_22276_).m_22100_(200);
        m_21153_(200);
    }
}
