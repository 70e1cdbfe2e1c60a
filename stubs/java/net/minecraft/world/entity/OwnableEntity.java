// Stand-in for Minecraft's OwnableEntity: an entity with an owning player.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public interface OwnableEntity {

    UUID m_21805_();

    Level m_9236_();

    /** getOwner: the owning player, when it is in this entity's level. */
    default LivingEntity m_269323_() {
        UUID owner = m_21805_();
        return owner == null ? null : m_9236_().m_46003_(owner);
    }
}
