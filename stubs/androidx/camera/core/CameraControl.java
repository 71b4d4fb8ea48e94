// Stand-in for CameraX (androidx.camera, not served by any registry): controls of a bound camera (torch, zoom, focus).
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    ListenableFuture<Void> enableTorch(boolean torch);

    ListenableFuture<Void> setLinearZoom(float linearZoom);

    ListenableFuture<Void> setZoomRatio(float ratio);

    ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action);
}
