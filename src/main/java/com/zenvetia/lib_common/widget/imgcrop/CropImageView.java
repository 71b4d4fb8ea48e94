/*
 * Keeps two rectangles in view coordinates: frameRect, the crop frame centred in the view, and
 * imageRect, where the bitmap is drawn. layoutRects rebuilds both from the view size, the shared
 * ratio and the bitmap on every size change or new bitmap, which also undoes any drag. Touch moves
 * shift only imageRect. getCropImage maps frameRect back to bitmap pixels through imageRect's
 * scale.
 */
package com.zenvetia.lib_common.widget.imgcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image under a fixed crop frame; dragging moves the image under the frame, and
 * getCropImage returns the part of the image inside the frame. The frame's ratio comes from
 * {@link #setBorderOption(CropBorderOption)}, which is shared by all CropImageViews and
 * applies at their next layout (default 4:3).
 */
public class CropImageView extends View {

    /**
     * Static, so a change made through any view reaches every instance, but only at its next
     * layoutRects; frames already laid out keep their shape.
     */
    private static CropBorderOption borderOption = new CropBorderOption(4, 3);

    private Bitmap bitmap;
    private final RectF imageRect = new RectF();
    private final RectF frameRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public static void setBorderOption(CropBorderOption option) {
        if (option != null) {
            borderOption = option;
        }
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutRects();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutRects();
    }

    private void layoutRects() {
        int w = getWidth();
        int h = getHeight();
        // The view is not laid out yet; onSizeChanged calls this again once it has a size.
        if (w == 0 || h == 0) return;
        CropBorderOption option = borderOption;
        // A zero or negative ratio part falls back to a square frame.
        float ratio = option.getRatioHeight() <= 0 || option.getRatioWidth() <= 0
                ? 1f : (float) option.getRatioWidth() / option.getRatioHeight();
        // The frame is 80% of the width unless that makes it too tall. In a 1000x600 view at 4:3,
        // the width 800 gives a height of 600, which is more than 480, so the frame becomes
        // 640x480.
        float frameW = w * 0.8f;
        float frameH = frameW / ratio;
        if (frameH > h * 0.8f) {
            frameH = h * 0.8f;
            frameW = frameH * ratio;
        }
        frameRect.set((w - frameW) / 2, (h - frameH) / 2, (w + frameW) / 2, (h + frameH) / 2);
        if (bitmap != null) {
            // the image covers the frame at least, centred on it
            float scale = Math.max(frameW / bitmap.getWidth(), frameH / bitmap.getHeight());
            float iw = bitmap.getWidth() * scale;
            float ih = bitmap.getHeight() * scale;
            // Continuing the example, a 2000x1000 bitmap gets scale max(0.32, 0.48) = 0.48 and is
            // drawn 960x480, centred on the view and so on the frame.
            imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, imageRect, null);
        }
        int w = getWidth();
        int h = getHeight();
        // The top and bottom bands span the full width, and the side bands only the frame's
        // height, so no corner is darkened twice by the translucent mask.
        canvas.drawRect(0, 0, w, frameRect.top, maskPaint);
        canvas.drawRect(0, frameRect.bottom, w, h, maskPaint);
        canvas.drawRect(0, frameRect.top, frameRect.left, frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect.right, frameRect.top, w, frameRect.bottom, maskPaint);
        canvas.drawRect(frameRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Consuming DOWN is what makes the following MOVE events arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                lastX = event.getX();
                lastY = event.getY();
                // keep the frame inside the image
                dx = Math.max(frameRect.right - imageRect.right, Math.min(frameRect.left - imageRect.left, dx));
                dy = Math.max(frameRect.bottom - imageRect.bottom, Math.min(frameRect.top - imageRect.top, dy));
                imageRect.offset(dx, dy);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The part of the image inside the crop frame; null without an image.
     */
    public Bitmap getCropImage() {
        if (bitmap == null) return null;
        // Before any layout the rectangles are empty, so the whole bitmap is returned.
        if (imageRect.width() <= 0 || frameRect.width() <= 0) {
            return bitmap;
        }
        // One factor serves both axes because imageRect keeps the bitmap's aspect. For 2000 px
        // drawn over 960, scale ≈ 2.083, so a frame 160 px inside the image starts at bitmap x ≈
        // 333.
        float scale = bitmap.getWidth() / imageRect.width();
        Rect src = new Rect(
                Math.max(0, Math.round((frameRect.left - imageRect.left) * scale)),
                Math.max(0, Math.round((frameRect.top - imageRect.top) * scale)),
                Math.min(bitmap.getWidth(), Math.round((frameRect.right - imageRect.left) * scale)),
                Math.min(bitmap.getHeight(), Math.round((frameRect.bottom - imageRect.top) * scale)));
        // Rounding and clamping could leave an empty rect, which createBitmap would reject, so the
        // whole bitmap is returned instead.
        if (src.width() <= 0 || src.height() <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height());
    }
}
