// Stand-in for the wheel mod's Mahoraga. Summon states: 0 wild, 2 summoned, 3 dismissing. A summoned
// Mahoraga whose owner no longer wears the wheel starts dismissing, and leaves when its dismiss timer
// runs out. Defeating a wild one tames Mahoraga for the player who did it.
package com.mahoraga.wheel.entity;

import com.mahoraga.wheel.item.MahoragaWheelItem;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class MahoragaEntity extends TamableAnimal {

    private int summonState;
    private int dismissTimer;

    public MahoragaEntity(EntityType<MahoragaEntity> type, Level level) {
        super(type, level);
    }

    public int getSummonState() {
        return summonState;
    }

    public void setSummonState(int summonState) {
        this.summonState = summonState;
    }

    public void setDismissTimer(int dismissTimer) {
        this.dismissTimer = dismissTimer;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().m_5776_() || !m_6084_()) return;
        if (summonState == 2 && !(m_269323_() instanceof Player owner && MahoragaWheelItem.isWornAnywhere(owner))) {
            summonState = 3;
            dismissTimer = 40;
        } else if (summonState == 3 && --dismissTimer <= 0) {
            m_146870_();
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (summonState == 0 && source.m_7639_() instanceof Player player) {
            CompoundTag persisted = player.getPersistentData().m_128469_("PlayerPersisted");
            persisted.m_128379_("mahoraga_defeated", true);
            player.getPersistentData().m_128365_("PlayerPersisted", persisted);
        }
        super.m_6667_(source);
    }
}
