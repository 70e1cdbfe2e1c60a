package com.tornerex.mixin;

import com.tornerex.InfinityDisableCheck;
import com.tornerex.SixEyes;
import com.tornerex.TornerexGameRules;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.InfinityProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Infinity's tick: it stops nothing while disabled, and a Six Eyes holder keeps it up for free unless
 * the drain rule is on.
 */
@Mixin(value = InfinityProcedure.class, remap = false)
public class InfinityMixin {

    /**
     * Cancelling at HEAD skips both the upkeep and the barrier for this tick.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void tornerex$disabled(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (InfinityDisableCheck.isInfinityDisabled(entity)) {
            ci.cancel();
        }
    }

    /**
     * A free tick counts as paid, so Infinity never drops for lack of energy for such a holder.
     */
    @Redirect(method = "execute", at = @At(value = "INVOKE",
            target = "Lcursedfate/procedures/InfinityProcedure;drainUpkeep(Lnet/minecraft/world/entity/Entity;Lcursedfate/network/CursedfateModVariables$PlayerVariables;)Z"))
    private static boolean tornerex$upkeep(Entity entity, CursedfateModVariables.PlayerVariables vars) {
        return SixEyes.qualifies(vars) && !TornerexGameRules.baseInfinityDrainsCE || InfinityProcedure.drainUpkeep(entity, vars);
    }
}
