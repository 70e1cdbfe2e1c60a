// Stand-in for GeckoLib's BakedGeoModel: the bones of a loaded geo model.
package software.bernie.geckolib.cache.object;

import java.util.List;
import java.util.Optional;

public record BakedGeoModel(List<GeoBone> bones) {

    public Optional<GeoBone> getBone(String name) {
        return bones.stream().filter(b -> b.getName().equals(name)).findFirst();
    }
}
