// Stand-in for Minecraft's DamageSources: the sources a level hands out.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource("mob_attack", mob, mob);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource("player", player, player);
    }

    public DamageSource m_269104_(Entity projectile, Entity owner) {
        // Accepts any entity as the projectile, unlike Minecraft, which takes an arrow.
        return new DamageSource("arrow", owner, projectile);
    }

    public DamageSource m_269093_(Entity source) {
        return new DamageSource("explosion", source, source);
    }

    public DamageSource m_269341_() {
        return new DamageSource("out_of_world", null, null);
    }
}
