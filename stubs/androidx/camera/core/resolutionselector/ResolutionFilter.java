// Stand-in for CameraX (androidx.camera, not served by any registry): narrows the resolutions a camera supports.
package androidx.camera.core.resolutionselector;

import android.util.Size;

import java.util.List;

public interface ResolutionFilter {
    List<Size> filter(List<Size> supportedSizes, int rotationDegrees);
}
