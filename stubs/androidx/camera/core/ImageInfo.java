// Stand-in for CameraX (androidx.camera, not served by any registry): facts about a frame.
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
