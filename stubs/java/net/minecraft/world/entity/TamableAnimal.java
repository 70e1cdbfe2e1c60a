// Stand-in for Minecraft's TamableAnimal: a mob that a player can tame and own.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends PathfinderMob implements OwnableEntity {

    private UUID owner;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    @Override
    public UUID m_21805_() {
        return owner;
    }

    /** tame */
    public void m_21828_(Player player) {
        owner = player.m_20148_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saves the owner as a string, where Minecraft writes an int-array UUID.
        if (owner != null) tag.m_128359_("Owner", owner.toString());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Owner")) owner = UUID.fromString(tag.m_128461_("Owner"));
    }
}
