/*
 * Checks three conditions in turn and returns true at the first match; an entity that is not
 * living always gets false, and the check keeps no state.
 */
package com.tornerex;

import cursedfate.init.CursedfateModMobEffects;
import cursedfate.network.CursedfateModVariables;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Whether Infinity is disabled for an entity: true while Domain Amplification is active or
 * the entity has the Ability Disable or Burnout effect.
 */
public final class InfinityDisableCheck {
    private InfinityDisableCheck() {}

    public static boolean isInfinityDisabled(Entity entity) {
        if (!(entity instanceof LivingEntity le)) return false;
        // A missing capability becomes null through orElse, and the instanceof pattern turns null
        // into false, so no separate null check is needed.
        if ((Object) entity.getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(null) instanceof CursedfateModVariables.PlayerVariables v && v.DomainAmplification)
            return true;
        // Each effect is checked only when its registry object is present, so an unregistered
        // effect is skipped rather than fetched.
        if (CursedfateModMobEffects.ABILITY_DISABLE.isPresent()) {
            MobEffect e = CursedfateModMobEffects.ABILITY_DISABLE.get();
            if (e != null && le.m_21023_(e)) return true;
        }
        if (CursedfateModMobEffects.BURNOUT.isPresent()) {
            MobEffect b = CursedfateModMobEffects.BURNOUT.get();
            if (b != null && le.m_21023_(b)) return true;
        }
        return false;
    }
}
