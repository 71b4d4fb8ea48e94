// Stand-in for CameraX (androidx.camera, not served by any registry): what a camera is bound for (preview, analysis).
package androidx.camera.core;

public abstract class UseCase {
}
