// Stand-in for GeckoLib's GeoModel: names an animatable's model, texture and animations; loads a
// model's bones from assets/<namespace>/<path> (Bedrock geometry JSON) and keeps it.
package software.bernie.geckolib.model;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.joml.Vector3f;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;

public abstract class GeoModel<T> {

    private static final Map<ResourceLocation, BakedGeoModel> LOADED = new ConcurrentHashMap<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    /**
     * Loaded from the class path on first request and kept for the process; GeckoLib instead fills
     * its model cache when resources reload.
     */
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        return LOADED.computeIfAbsent(location, GeoModel::load);
    }

    private static BakedGeoModel load(ResourceLocation location) {
        String path = "/assets/" + location.m_135827_() + "/" + location.m_135815_();
        try (InputStream in = GeoModel.class.getResourceAsStream(path)) {
            if (in == null) throw new IllegalArgumentException("Unable to find model file: " + location);
            JsonObject geometry = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            List<GeoBone> bones = new ArrayList<>();
            // Bones form one flat list of names and pivots only; GeckoLib also bakes parents,
            // rotations and cubes.
            for (JsonElement e : geometry.getAsJsonArray("bones")) {
                JsonObject bone = e.getAsJsonObject();
                JsonArray pivot = bone.getAsJsonArray("pivot");
                bones.add(new GeoBone(bone.get("name").getAsString(), pivot == null ? new Vector3f()
                        : new Vector3f(pivot.get(0).getAsFloat(), pivot.get(1).getAsFloat(), pivot.get(2).getAsFloat())));
            }
            return new BakedGeoModel(bones);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Unable to read model file: " + location, e);
        }
    }
}
