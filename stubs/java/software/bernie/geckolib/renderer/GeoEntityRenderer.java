// Stand-in for GeckoLib's GeoEntityRenderer: renders an entity from its model: preRender with the
// pose, then each tracked bone is given its world place (the entity's position plus the posed
// pivot). The stand-in draws nothing.
package software.bernie.geckolib.renderer;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoEntity> {

    private final GeoModel<T> model;

    public GeoEntityRenderer(GeoModel<T> model) {
        this.model = model;
    }

    /** render, as Minecraft's entity renderers are called each frame. */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource,
            int packedLight) {
        poseStack.m_85836_();
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(entity));
        preRender(poseStack, entity, baked, bufferSource, null, false, partialTick, packedLight, 0, 1F, 1F, 1F, 1F);
        for (GeoBone bone : baked.bones()) {
            if (bone.isTrackingMatrices()) {
                bone.setWorldSpaceMatrix(new Matrix4f()
                        .translate((float) entity.m_20185_(), (float) entity.m_20186_(), (float) entity.m_20189_())
                        .mul(poseStack.pose())
                        .translate(bone.getPivot().x / 16F, bone.getPivot().y / 16F, bone.getPivot().z / 16F));
            }
        }
        poseStack.m_85849_();
    }

    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource,
            VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
    }
}
