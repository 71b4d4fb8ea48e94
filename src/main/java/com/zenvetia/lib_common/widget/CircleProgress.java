/*
 * Draws a grey background ring and, over it, a green arc that starts at the top and sweeps
 * clockwise in proportion to value, with two centred lines of text inside. The setters store the
 * new value or text and call invalidate, so onDraw picks up the new state on the next frame; reset
 * clears all three at once. Stroke width and text sizes are set in dp and sp at construction, so
 * they follow the screen density and the font scale.
 */
package com.zenvetia.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring progress: the ring is filled in proportion to value / maxValue (maxValue 1000), with the
 * hint (small) and the unit text (large) in the middle.
 */
public class CircleProgress extends View {

    /**
     * No setter changes it, so setValue always clamps against 1000 and the sweep is value * 360 /
     * 1000.
     */
    private float maxValue = 1000f;
    private float value;
    private String hint = "";
    private String unit = "";
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both rings share one stroke width; onDraw reads it back from arcPaint to size the ring.
        float stroke = dp(10);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(0xFFE6E6E6);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(0xFF1AAD19);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setColor(Color.GRAY);
        hintPaint.setTextSize(sp(14));
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setColor(Color.BLACK);
        unitPaint.setTextSize(sp(22));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setValue(float value) {
        // Clamped to [0, maxValue]: -5 becomes 0 and 1200 becomes 1000, so the arc never runs
        // backwards or past a full turn.
        this.value = Math.max(0, Math.min(maxValue, value));
        invalidate();
    }

    public void setHint(String hint) {
        this.hint = hint == null ? "" : hint;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit == null ? "" : unit;
        invalidate();
    }

    /**
     * Empty ring, no texts.
     */
    public void reset() {
        value = 0;
        hint = "";
        unit = "";
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 200dp when the parent leaves the width free; the height asks for the same but
        // no more than the resolved width, so a narrow view stays square.
        int size = (int) dp(200);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(Math.min(width, size), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        // The diameter is the smaller side less two strokes: a 600 x 400 px view with a 30 px
        // stroke gives 400 - 60 = 340, centred at (300, 200).
        float diameter = Math.min(getWidth(), getHeight()) - stroke * 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        rect.set(cx - diameter / 2, cy - diameter / 2, cx + diameter / 2, cy + diameter / 2);
        canvas.drawArc(rect, 0, 360, false, bgPaint);
        // -90 degrees is the top; value 250 gives 360 * 250 / 1000 = 90 degrees, a quarter ring
        // ending at three o'clock. The guard keeps a zero maxValue from dividing.
        float sweep = maxValue <= 0 ? 0 : 360f * value / maxValue;
        canvas.drawArc(rect, -90, sweep, false, arcPaint);
        // Both texts are centred horizontally; the hint's baseline sits 8dp above the centre and
        // the unit's one unit text size below it, so the two lines straddle the centre.
        canvas.drawText(hint, cx, cy - dp(8), hintPaint);
        canvas.drawText(unit, cx, cy + unitPaint.getTextSize(), unitPaint);
    }
}
