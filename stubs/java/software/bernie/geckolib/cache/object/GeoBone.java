// Stand-in for GeckoLib's GeoBone: a named bone with its pivot; a tracked bone is given its place
// in the world each time its model is rendered.
package software.bernie.geckolib.cache.object;

import org.joml.Matrix4f;
import org.joml.Vector3d;
import org.joml.Vector3f;

public class GeoBone {

    private final String name;
    private final Vector3f pivot;
    private boolean trackingMatrices;
    private final Matrix4f worldSpaceMatrix = new Matrix4f().zero();

    public GeoBone(String name, Vector3f pivot) {
        this.name = name;
        this.pivot = pivot;
    }

    public String getName() {
        return name;
    }

    public Vector3f getPivot() {
        return pivot;
    }

    public boolean isTrackingMatrices() {
        return trackingMatrices;
    }

    public void setTrackingMatrices(boolean trackingMatrices) {
        this.trackingMatrices = trackingMatrices;
    }

    public void setWorldSpaceMatrix(Matrix4f matrix) {
        worldSpaceMatrix.set(matrix);
    }

    /** The bone's world position; zero until it has been tracked through a render. */
    public Vector3d getWorldPosition() {
        return new Vector3d(worldSpaceMatrix.m30(), worldSpaceMatrix.m31(), worldSpaceMatrix.m32());
    }
}
