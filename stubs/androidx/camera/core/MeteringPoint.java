// Stand-in for CameraX (androidx.camera, not served by any registry): a point of the preview to focus on.
package androidx.camera.core;

public class MeteringPoint {
    MeteringPoint() {
    }
}
