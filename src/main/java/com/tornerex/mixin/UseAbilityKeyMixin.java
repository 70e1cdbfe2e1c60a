package com.tornerex.mixin;

import com.tornerex.CopiedMoves;
import com.tornerex.DomainAmpHandler;
import com.tornerex.DomainAmpHelper;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.UseAbilityOnKeyPressedProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The ability keybind while sneaking: a pending Flow toggles Domain Amplification, and a held copied
 * ability opens the copied-moves menu, instead of the stock cast.
 */
@Mixin(value = UseAbilityOnKeyPressedProcedure.class, remap = false)
public class UseAbilityKeyMixin {

    /**
     * Cancelling at HEAD skips the stock cast. Players who are not sneaking, or sneak with anything
     * else pending, fall through to it unchanged.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void tornerex$sneakCast(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (!(entity instanceof Player player) || !player.m_6144_()) return;
        CursedfateModVariables.PlayerVariables vars = player
                .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
        if (vars == null) return;
        if (DomainAmpHelper.pendingAbilityId(vars) == DomainAmpHelper.FLOW_ABILITY_ID) {
            DomainAmpHandler.toggleArmed(player);
            ci.cancel();
        } else if (vars.CopyNumHeld != 0) {
            CopiedMoves.openMenu(player);
            ci.cancel();
        }
    }
}
