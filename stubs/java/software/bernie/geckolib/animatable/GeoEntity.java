// Stand-in for GeckoLib's GeoEntity: marks an entity drawn from a GeckoLib model.
package software.bernie.geckolib.animatable;

public interface GeoEntity {
}
