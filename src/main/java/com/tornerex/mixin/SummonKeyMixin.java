package com.tornerex.mixin;

import com.tornerex.RikaSummonHandler;

import cursedfate.network.CursedfateModVariables;
import cursedfate.procedures.SummonOnKeyPressedProcedure;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * The summon keybind: a Cursed Partners player gets the Rika variant picker instead of the stock
 * summon.
 */
@Mixin(value = SummonOnKeyPressedProcedure.class, remap = false)
public class SummonKeyMixin {

    /**
     * Cancelling at HEAD skips the stock summon for every Cursed Partners player. While their Rika
     * lives, a press does nothing at all. Other players fall through to the stock procedure.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void tornerex$rikaPicker(LevelAccessor world, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (entity instanceof Player player && "Cursed Partners".equals(player
                .getCapability(CursedfateModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .orElse(new CursedfateModVariables.PlayerVariables()).Technique)) {
            if (!RikaSummonHandler.hasLiveRika(player)) {
                RikaSummonHandler.onSummonPressed(player);
            }
            ci.cancel();
        }
    }
}
