// Stand-in for the cursedfate mod's Gojo boss of the Shinjuku showdown.
package cursedfate.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class GojoShinjukuShowdownEntity extends Monster {

    public GojoShinjukuShowdownEntity(EntityType<GojoShinjukuShowdownEntity> type, Level world) {
        super(type, world);
        m_21051_(Attributes.f_22276_).m_22100_(500);
        m_21153_(500);
    }
}
