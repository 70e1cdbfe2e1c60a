// Stand-in for the cursedfate mod's Rika renderer.
package cursedfate.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import cursedfate.entity.RikaEntity;
import cursedfate.entity.model.RikaModel;

import net.minecraft.client.renderer.MultiBufferSource;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class RikaRenderer extends GeoEntityRenderer<RikaEntity> {

    public RikaRenderer() {
        super(new RikaModel());
    }

    @Override
    public void preRender(PoseStack poseStack, RikaEntity entity, BakedGeoModel model, MultiBufferSource bufferSource,
            VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        super.preRender(poseStack, entity, model, bufferSource, buffer, isReRender, partialTick, packedLight,
                packedOverlay, red, green, blue, alpha);
    }
}
