/*
 * Adds a variant value to RikaEntity. The value is defined in the entity's data with FULL as its
 * default, written to and read from NBT under RikaVariant.NBT_KEY, and used to enlarge the
 * entity's dimensions when it equals GIANT. Defining the data at m_8097_'s TAIL must happen before
 * the variant is saved, loaded or read.
 */
package com.tornerex.mixin;

import com.tornerex.RikaVariant;
import com.tornerex.RikaVariantData;

import cursedfate.entity.RikaEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** The vessel variant: synced entity data saved to NBT, and a quadrupled hitbox for giants. */
@Mixin(value = RikaEntity.class, remap = false)
public class RikaEntityMixin {

    /**
     * Placed at TAIL so the stock entries are registered first; each new vessel starts as FULL.
     */
    @Inject(method = "m_8097_", at = @At("TAIL"))
    private void tornerex$defineVariant(CallbackInfo ci) {
        ((Entity) (Object) this).m_20088_().m_135372_(RikaVariantData.VARIANT, RikaVariant.FULL);
    }

    @Inject(method = "m_7380_", at = @At("TAIL"))
    private void tornerex$saveVariant(CompoundTag tag, CallbackInfo ci) {
        // Stored as an int under NBT_KEY.
        tag.m_128405_(RikaVariant.NBT_KEY,
                ((Entity) (Object) this).m_20088_().m_135370_(RikaVariantData.VARIANT));
    }

    @Inject(method = "m_7378_", at = @At("TAIL"))
    private void tornerex$loadVariant(CompoundTag tag, CallbackInfo ci) {
        // Tags without NBT_KEY leave the FULL default in place; m_6210_ is called only when a
        // variant was actually loaded.
        if (tag.m_128441_(RikaVariant.NBT_KEY)) {
            ((Entity) (Object) this).m_20088_()
                    .m_135381_(RikaVariantData.VARIANT, tag.m_128451_(RikaVariant.NBT_KEY));
            ((Entity) (Object) this).m_6210_();
        }
    }

    /**
     * Works on the stock result at RETURN; only GIANT vessels get the scaled value, and all others
     * keep the original dimensions.
     */
    @Inject(method = "m_6972_", at = @At("RETURN"), cancellable = true)
    private void tornerex$giantDimensions(Pose pose, CallbackInfoReturnable<EntityDimensions> cir) {
        if (RikaVariant.of((Entity) (Object) this) == RikaVariant.GIANT) {
            // The stock dimensions are scaled by GIANT_SCALE with m_20388_.
            cir.setReturnValue(cir.getReturnValue().m_20388_(RikaVariant.GIANT_SCALE));
        }
    }
}
