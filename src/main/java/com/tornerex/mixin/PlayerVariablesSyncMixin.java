/*
 * Wraps PlayerVariables.syncPlayerVariables so it works on unmasked values.
 * AddonImpersonation.unmaskForSync runs before the method body, and remaskAfterSync runs before it
 * returns, both on the same instance and entity.
 */
package com.tornerex.mixin;

import com.tornerex.AddonImpersonation;

import cursedfate.network.CursedfateModVariables;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Unmask impersonated variables for the duration of {@code syncPlayerVariables} and remask them
 *  right after it returns. */
@Mixin(value = CursedfateModVariables.PlayerVariables.class, remap = false)
public class PlayerVariablesSyncMixin {

    /**
     * The double cast through Object is needed because the mixin class is not a PlayerVariables at
     * compile time.
     */
    @Inject(method = "syncPlayerVariables", at = @At("HEAD"))
    private void tornerex$unmask(Entity entity, CallbackInfo ci) {
        AddonImpersonation.unmaskForSync(entity, (CursedfateModVariables.PlayerVariables) (Object) this);
    }

    /**
     * RETURN hooks run only on normal returns; if the sync throws, remask is not called.
     */
    @Inject(method = "syncPlayerVariables", at = @At("RETURN"))
    private void tornerex$remask(Entity entity, CallbackInfo ci) {
        AddonImpersonation.remaskAfterSync(entity, (CursedfateModVariables.PlayerVariables) (Object) this);
    }
}
