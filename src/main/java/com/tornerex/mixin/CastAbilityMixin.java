package com.tornerex.mixin;

import com.tornerex.AddonAbilityRegistry;
import com.tornerex.AddonImpersonation;
import com.tornerex.CopiedMoves;
import com.tornerex.DomainShatterHandler;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.CastAbilityProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Every ability cast: a domain shatter check, and a copied add-on move is cast under its add-on's
 * technique, which is restored when the cast returns.
 */
@Mixin(value = CastAbilityProcedure.class, remap = false)
public class CastAbilityMixin {

    /**
     * The add-on is the one marked on the slot that binds the cast id. Unmarked slots swap nothing.
     */
    @Inject(method = "execute", at = @At("HEAD"))
    private static void tornerex$beforeCast(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof Player player)) return;
        DomainShatterHandler.onAbilityCast(player);
        CursedfateModVariables.PlayerVariables vars = player
                .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (vars == null) return;
        String addon = AddonImpersonation.slotAddon(player, CopiedMoves.slotOfAbility(player, (int) vars.AbilityToCast));
        if (addon != null) {
            AddonImpersonation.begin(player, addon, AddonAbilityRegistry.techniqueOfAddon(addon));
        }
    }

    /**
     * RETURN fires on every normal return, so a swap made at HEAD ends with its cast.
     */
    @Inject(method = "execute", at = @At("RETURN"))
    private static void tornerex$afterCast(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        AddonImpersonation.end(entity);
    }
}
