// Stand-in for CameraX (androidx.camera, not served by any registry): which camera to use (front or back).
package androidx.camera.core;

public final class CameraSelector {
    CameraSelector() {
    }

    public static final class Builder {
        public Builder requireLensFacing(int lensFacing) {
            return this;
        }

        public CameraSelector build() {
            return new CameraSelector();
        }
    }
}
