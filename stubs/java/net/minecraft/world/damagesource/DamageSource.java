// Stand-in for Minecraft's DamageSource: a damage type with the entity that caused it and the one
// that delivered it (they differ for a projectile).
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {

    private final String type;
    private final Entity causing;
    private final Entity direct;

    public DamageSource(String type, Entity causing, Entity direct) {
        this.type = type;
        this.causing = causing;
        this.direct = direct;
    }

    /** getEntity */
    public Entity m_7639_() {
        return causing;
    }

    /** getDirectEntity */
    public Entity m_7640_() {
        return direct;
    }

    /** is */
    public boolean m_269533_(TagKey<DamageSource> tag) {
        return tag.contains(type);
    }
}
