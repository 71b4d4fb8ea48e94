// Stand-in for CameraX (androidx.camera, not served by any registry): a tap-to-focus request.
package androidx.camera.core;

public final class FocusMeteringAction {
    FocusMeteringAction() {
    }

    public static final class Builder {
        public Builder(MeteringPoint point) {
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction();
        }
    }
}
