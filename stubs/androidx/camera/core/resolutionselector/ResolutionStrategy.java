// Stand-in for CameraX (androidx.camera, not served by any registry): the resolution a use case aims at.
package androidx.camera.core.resolutionselector;

import android.util.Size;

public final class ResolutionStrategy {
    public ResolutionStrategy(Size boundSize, int fallbackRule) {
    }
}
