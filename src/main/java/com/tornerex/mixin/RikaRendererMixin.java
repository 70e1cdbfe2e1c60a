/*
 * Adds variant-specific visuals at the start of the vessel renderer's preRender. For GIANT
 * vessels, the pose stack is scaled by GIANT_SCALE on all three axes before stock rendering, so
 * the whole model draws larger. For PARTIAL vessels, each named cutoff bone present in the baked
 * model has tracking turned on. Once the bone has a tracked world position, black dust motes spawn
 * in a small cube around it. FULL and other variants are left as stock.
 */
package com.tornerex.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.tornerex.RikaVariant;

import cursedfate.client.renderer.RikaRenderer;
import cursedfate.entity.RikaEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

import org.joml.Vector3d;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

/** Variant visuals on top of the stock vessel rendering: giants render at four times scale; the
 *  partial vessel emits black dust from the bone4/bone5 seams and the head. */
@Mixin(value = RikaRenderer.class, remap = false)
public class RikaRendererMixin {
    /**
     * Near-black dust colour with particle scale 1.1, shared by every mote.
     */
    private static final DustParticleOptions BLACK = new DustParticleOptions(new Vector3f(0.02f, 0.02f, 0.02f), 1.1f);
    /**
     * Names absent from the model are skipped by the Optional check below.
     */
    private static final String[] CUTOFF_BONES = {"bone4", "bone5", "head"};

    @Inject(method = "preRender(Lcom/mojang/blaze3d/vertex/PoseStack;Lcursedfate/entity/RikaEntity;Lsoftware/bernie/geckolib/cache/object/BakedGeoModel;Lnet/minecraft/client/renderer/MultiBufferSource;Lcom/mojang/blaze3d/vertex/VertexConsumer;ZFIIFFFF)V",
            at = @At("HEAD"))
    private void tornerex$variantRender(PoseStack poseStack, RikaEntity rika, BakedGeoModel model,
                                          MultiBufferSource bufferSource, VertexConsumer buffer,
                                          boolean isReRender, float partialTick, int packedLight,
                                          int packedOverlay, float red, float green, float blue,
                                          float alpha, CallbackInfo ci) {
        // Read every frame, so a variant change shows on the next render.
        int variant = RikaVariant.of(rika);
        if (variant == RikaVariant.GIANT) {
            // Applied before the stock preRender body, so it carries into the rest of this render.
            poseStack.m_85841_(RikaVariant.GIANT_SCALE, RikaVariant.GIANT_SCALE, RikaVariant.GIANT_SCALE);
        } else if (variant == RikaVariant.PARTIAL) {
            // Emit from each cutoff bone's tracked world position every frame.
            for (String boneName : CUTOFF_BONES) {
                // Particles are spawned from the render path, so their rate follows the frame
                // rate, not the tick rate.
                model.getBone(boneName).ifPresent(bone -> emitAtBone(rika, bone));
            }
        }
    }

    /**
     * Tracking is re-enabled every call, so the position read here is the one recorded on earlier
     * frames.
     */
    private static void emitAtBone(RikaEntity rika, GeoBone bone) {
        bone.setTrackingMatrices(true); // opt this bone into world-position tracking
        Vector3d pos = bone.getWorldPosition(); // 0,0,0 until tracked at least once
        // Skips the first frame before tracking; a bone actually sitting at world origin is
        // skipped too.
        if (pos.x == 0 && pos.y == 0 && pos.z == 0) {
            return;
        }
        Level level = rika.m_9236_();
        RandomSource random = rika.m_217043_();
        // With all three bones present, that makes six motes per frame.
        for (int i = 0; i < 2; i++) { // 2 black motes per bone per frame
            // If each draw lies in [0, 1), the offsets stay within ±0.125 blocks on every axis,
            // and each mote gets a small upward velocity of 0.01.
            level.m_7106_(BLACK,
                    pos.x + (random.m_188500_() - 0.5) * 0.25,
                    pos.y + (random.m_188500_() - 0.5) * 0.25,
                    pos.z + (random.m_188500_() - 0.5) * 0.25,
                    0, 0.01, 0);
        }
    }
}
