/*
 * Drives the scan: a decode thread reads each preview frame inside the scan box
 * (CaptureActivity.getCropRect) for the formats of the decode mode; a frame without a code asks
 * for the next one, a code goes to CaptureActivity.handleDecode and scanning pauses until
 * R.id.restart_preview is sent (continuePreview). quitSynchronously stops the preview and the
 * decode thread.
 */
package com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.utils;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.activity.CaptureActivity;
import com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.camera.CameraManager;
import com.zenvetia.xdpark.widget.zxingScan.com.google.zxing.decode.DecodeFormats;

public final class CaptureActivityHandler extends Handler {

    /**
     * MSG_DECODE carries a frame to the decode thread; the other two carry its outcome back to the
     * main thread.
     */
    public static final int MSG_DECODE = 1;
    public static final int MSG_DECODE_SUCCEEDED = 2;
    public static final int MSG_DECODE_FAILED = 3;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public final CaptureActivity activity;
    public final CameraManager cameraManager;
    public final HandlerThread decodeThread;
    public final Handler decodeHandler;
    public final MultiFormatReader multiFormatReader = new MultiFormatReader();
    /**
     * Starts as null, which differs from PREVIEW, so the first restartPreviewAndDecode does
     * request a frame; while in PREVIEW a further restart is ignored, so at most one request is
     * started there.
     */
    private State state;

    /**
     * @param decodeMode DecodeFormats 的模式, 768 = 二维码和条形码
     */
    public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
        // Bound to the main looper, so handleDecode and the camera calls run on the UI thread
        // while decoding runs on decodeThread.
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        multiFormatReader.setHints(DecodeFormats.hints(decodeMode));
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // Runs on the decode thread; a frame arrives with its bytes in obj and the frame width and
        // height in arg1 and arg2.
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };
        // The preview has to run before the first frame is requested.
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == MSG_DECODE_SUCCEEDED) {
            state = State.SUCCESS;
            activity.handleDecode((Result) message.obj, message.getData());
        } else if (message.what == MSG_DECODE_FAILED) {
            state = State.PREVIEW;
            // A miss asks for the next frame at once, so frames are decoded one at a time until a
            // code is found.
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    private void restartPreviewAndDecode() {
        if (state != State.PREVIEW) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, MSG_DECODE);
        }
    }

    /**
     * Decodes one frame in the camera's landscape orientation, turned to the portrait screen so
     * the scan box's rectangle applies.
     */
    private void decode(byte[] data, int width, int height) {
        // Turns the luminance plane 90 degrees clockwise, so pixel (x, y) goes to row x, column
        // height-1-y; with width 4 and height 3, pixel (0, 0) lands at index 2, the end of the
        // first row. Only width*height bytes are written, and the rest of the array stays zero.
        byte[] rotated = new byte[data.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // After the turn the two sides swap.
        int rotatedWidth = height;
        int rotatedHeight = width;
        Rect rect = activity.getCropRect();
        Result result = null;
        try {
            // Without a scan box the whole turned frame is decoded; otherwise only the box, whose
            // coordinates are taken in the turned frame.
            PlanarYUVLuminanceSource source = rect == null
                    ? new PlanarYUVLuminanceSource(rotated, rotatedWidth, rotatedHeight, 0, 0, rotatedWidth, rotatedHeight, false)
                    : new PlanarYUVLuminanceSource(rotated, rotatedWidth, rotatedHeight, rect.left, rect.top,
                    rect.width(), rect.height(), false);
            result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException ignored) {
            // 本帧没有可识别的码 (或扫描框超出画面)
        } finally {
            // Clears the reader's state after every frame, whether a code was found or not.
            multiFormatReader.reset();
        }
        if (result != null) {
            // Posting to this handler moves the outcome back to the main thread, where
            // handleMessage picks it up.
            obtainMessage(MSG_DECODE_SUCCEEDED, result).sendToTarget();
        } else {
            obtainMessage(MSG_DECODE_FAILED).sendToTarget();
        }
    }

    public void quitSynchronously() {
        // Marked first; then stopping the preview ends new frames before the decode thread is told
        // to quit.
        state = State.DONE;
        cameraManager.stopPreview();
        decodeThread.quit();
        try {
            // Waits up to 500 ms for a decode in progress to end; on interrupt the flag is set
            // again for the caller.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops outcomes already queued by the decode thread, so neither handleDecode nor a new
        // frame request follows the shutdown.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }
}
