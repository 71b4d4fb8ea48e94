// Stand-in for CameraX (androidx.camera, not served by any registry): the preview use case; there is no camera, so its surface stays empty.
package androidx.camera.core;

import android.util.Size;

import androidx.camera.core.resolutionselector.ResolutionSelector;

public final class Preview extends UseCase {
    Preview() {
    }

    /** Nothing is drawn: there is no camera. */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public ResolutionInfo getResolutionInfo() {
        return new ResolutionInfo(new Size(0, 0));
    }

    /** Where the preview is drawn. */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
