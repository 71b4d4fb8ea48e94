// Stand-in for CameraX (androidx.camera, not served by any registry): the frame analysis use case. A camera is a device the host lacks, so no frame ever reaches
// the analyzer.
package androidx.camera.core;

import android.util.Size;

import androidx.camera.core.resolutionselector.ResolutionSelector;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    ImageAnalysis() {
    }

    /** No frame comes, so the analyzer is never called. */
    public void setAnalyzer(Executor executor, Analyzer analyzer) {
    }

    public ResolutionInfo getResolutionInfo() {
        return new ResolutionInfo(new Size(0, 0));
    }

    /** Told each frame. */
    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    public static final class Builder {
        public Builder setBackpressureStrategy(int strategy) {
            return this;
        }

        public Builder setOutputImageFormat(int outputImageFormat) {
            return this;
        }

        public Builder setResolutionSelector(ResolutionSelector resolutionSelector) {
            return this;
        }

        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis();
        }
    }
}
