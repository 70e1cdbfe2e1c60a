/*
 * Swaps the geometry model for PARTIAL vessels. Before the stock getModelResource runs, the hook
 * checks the variant; for PARTIAL it returns the tornerex partrika model and skips the stock
 * lookup.
 */
package com.tornerex.mixin;

import com.tornerex.RikaVariant;

import cursedfate.entity.RikaEntity;
import cursedfate.entity.model.RikaModel;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** A partial vessel shows the dismembered model. */
@Mixin(value = RikaModel.class, remap = false)
public class RikaModelMixin {
    /**
     * Built once and reused for every PARTIAL lookup.
     */
    private static final ResourceLocation PARTIAL_MODEL =
            new ResourceLocation("tornerex", "geo/partrika.geo.json");

    @Inject(method = "getModelResource(Lcursedfate/entity/RikaEntity;)Lnet/minecraft/resources/ResourceLocation;",
            at = @At("HEAD"), cancellable = true)
    private void tornerex$partialModel(RikaEntity rika, CallbackInfoReturnable<ResourceLocation> cir) {
        // Every other variant falls through to the stock model resource.
        if (RikaVariant.of(rika) == RikaVariant.PARTIAL) {
            // Setting the return value at HEAD cancels the rest of the stock method.
            cir.setReturnValue(PARTIAL_MODEL);
        }
    }
}
