// Stand-in for CameraX (androidx.camera, not served by any registry): turns preview coordinates into metering points.
package androidx.camera.core;

public abstract class MeteringPointFactory {
    public final MeteringPoint createPoint(float x, float y) {
        return new MeteringPoint();
    }
}
