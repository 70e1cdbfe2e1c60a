// Stand-in for the cursedfate mod's Rika model: names her geo model, texture and animations.
package cursedfate.entity.model;

import cursedfate.entity.RikaEntity;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.model.GeoModel;

public class RikaModel extends GeoModel<RikaEntity> {

    @Override
    public ResourceLocation getModelResource(RikaEntity entity) {
        return new ResourceLocation("cursedfate", "geo/rika.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RikaEntity entity) {
        return new ResourceLocation("cursedfate", "textures/entities/rika.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RikaEntity entity) {
        return new ResourceLocation("cursedfate", "animations/rika.animation.json");
    }
}
