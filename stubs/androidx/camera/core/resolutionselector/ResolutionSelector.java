// Stand-in for CameraX (androidx.camera, not served by any registry): how a use case picks its resolution (the host has no camera to pick one from).
package androidx.camera.core.resolutionselector;

public final class ResolutionSelector {
    ResolutionSelector() {
    }

    public static final class Builder {
        public Builder setAspectRatioStrategy(AspectRatioStrategy strategy) {
            return this;
        }

        public Builder setResolutionStrategy(ResolutionStrategy strategy) {
            return this;
        }

        public Builder setResolutionFilter(ResolutionFilter filter) {
            return this;
        }

        public ResolutionSelector build() {
            return new ResolutionSelector();
        }
    }
}
