package com.tornerex;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Answers whether a technique's texture replacement may run for an entity: yes for
 * non-players and players without the capability, otherwise only when the player's
 * {@code Technique} equals the given technique.
 */
public final class AddonTextureGuard {

    private AddonTextureGuard() {}

    public static boolean allows(Entity entity, String technique) {
        if (entity instanceof Player player) {
            CursedfateModVariables.PlayerVariables v = player
                    .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .orElse(null);
            // technique must not be null. A player whose Technique is null is refused, and the
            // comparison is exact and case-sensitive.
            return v == null || technique.equals(v.Technique);
        }
        return true;
    }
}
