// Stand-in for the WeChat QR code scanning library (not served by any registry; the real one is native).
package com.king.wechat.qrcode.scanning.analyze;

import android.graphics.ImageFormat;

import androidx.camera.core.ImageProxy;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.FrameMetadata;
import com.king.camera.scan.analyze.Analyzer;
import com.king.wechat.qrcode.WeChatQRCodeDetector;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

/**
 * Analyzes camera frames with ZXing through WeChatQRCodeDetector.
 */
public class WeChatScanningAnalyzer implements Analyzer<List<String>> {
    private final boolean isOutputVertices;

    public WeChatScanningAnalyzer() {
        this(false);
    }

    /** isOutputVertices: whether results carry the corner points (the stand-in finds none). */
    public WeChatScanningAnalyzer(boolean isOutputVertices) {
        this.isOutputVertices = isOutputVertices;
    }

    @Override
    public void analyze(ImageProxy image, OnAnalyzeListener<List<String>> listener) {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            listener.onFailure(new IllegalArgumentException("unsupported image format " + image.getFormat()));
            return;
        }
        ImageProxy.PlaneProxy luminance = image.getPlanes()[0];
        ByteBuffer buffer = luminance.getBuffer();
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        int rowStride = luminance.getRowStride();
        int width = image.getWidth();
        int height = image.getHeight();
        String text = WeChatQRCodeDetector.decode(
                new PlanarYUVLuminanceSource(data, rowStride, height, 0, 0, width, height, false));
        if (text == null) {
            listener.onFailure(null);
            return;
        }
        FrameMetadata metadata = new FrameMetadata(width, height, image.getImageInfo().getRotationDegrees());
        // The result always holds one text and no corner points, even when isOutputVertices is
        // set, whereas the native WeChat detector can return several codes in a frame together
        // with their vertices.
        listener.onSuccess(new QRCodeAnalyzeResult(data, ImageFormat.YUV_420_888, metadata, Collections.singletonList(text)));
    }

    /** A frame in which QR codes were decoded. */
    public static class QRCodeAnalyzeResult extends AnalyzeResult<List<String>> {
        public QRCodeAnalyzeResult(byte[] imageData, int imageFormat, FrameMetadata frameMetadata, List<String> result) {
            super(imageData, imageFormat, frameMetadata, result);
        }
    }
}
