/*
 * Draws the adapter's item texts itself: the current item is centered, its neighbours fade with
 * distance, and two lines frame the center row. Dragging adds the finger's travel to scrollOffset.
 * Each time that passes half a row, the current item steps by one and the offset is pulled back by
 * a row, so the selection changes during the drag. On release the offset drops to 0, snapping to
 * the current item. A cyclic wheel wraps indices modulo the item count; a non-cyclic one stops at
 * its ends.
 */
package com.zenvetia.lib_common.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zenvetia.lib_common.widget.wheelview.adapter.WheelViewAdapter;

/**
 * A vertical wheel showing five items with the current one in the middle; dragging turns it and
 * it settles on the nearest item. A cyclic wheel goes round from the last item to the first.
 */
public class WheelView extends View {

    /**
     * Rows that fit the measured height. Drawing covers one extra row beyond each edge, so rows
     * sliding in during a drag are already drawn.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelViewAdapter adapter;
    private int currentItem;
    private boolean cyclic;
    /**
     * Pixel shift of every row from its rest position; positive moves rows down. onTouchEvent
     * keeps it within about half a row.
     */
    private float scrollOffset;
    private float lastY;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // A new adapter starts at item 0, and its text size sets the view's size, hence the new
        // layout.
        currentItem = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) return;
        if (cyclic) {
            // Floor modulo, so negative indices wrap too. For example, with count 10, -1 gives
            // ((-1 % 10) + 10) % 10 = 9.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        currentItem = index;
        scrollOffset = 0;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float textSizePx() {
        // Falls back to 18 sp when there is no adapter.
        int sp = adapter == null ? 18 : adapter.getTextSize();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private float itemHeight() {
        return textSizePx() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits five rows of 2.2 text sizes each. For example, a 36 px text gives 79.2
        // px rows and 396 px plus padding.
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width constraint, the width falls back to six text sizes.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = (int) (textSizePx() * 6);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0) return;
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        textPaint.setTextSize(textSizePx());
        // Draws 3 rows each way from the center, i from -3 to 3.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) continue;
            // Rows are spaced itemHeight apart from the center, and all are shifted by
            // scrollOffset.
            float y = centerY + i * itemHeight + scrollOffset;
            // Distance is counted in units of 2.5 rows. At rest the center row gets alpha 255, one
            // row away 153, and two or more rows away the 20% floor of 51.
            float distance = Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f));
            int alpha = (int) (255 * Math.max(0.2f, 1f - distance));
            // setColor also sets alpha, so the fade is applied after it.
            textPaint.setColor(adapter.getTextColor());
            textPaint.setAlpha(alpha);
            // Subtracting half of descent plus ascent centers the glyphs vertically on y.
            canvas.drawText(text.toString(), centerX, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return super.onTouchEvent(event);
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps parents from taking over a drag that started on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // A downward drag past half a row brings the previous item to the center. For
                // example, with 80 px rows, an offset of 50 steps back one item and leaves an
                // offset of -30.
                while (scrollOffset > itemHeight / 2) {
                    if (!step(-1)) {
                        // At the first item of a non-cyclic wheel, the offset is held at half a
                        // row.
                        scrollOffset = Math.min(scrollOffset, itemHeight / 2);
                        break;
                    }
                    scrollOffset -= itemHeight;
                }
                while (scrollOffset < -itemHeight / 2) {
                    if (!step(1)) {
                        // At the last item, the offset is held at minus half a row.
                        scrollOffset = Math.max(scrollOffset, -itemHeight / 2);
                        break;
                    }
                    scrollOffset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no fling or animation; the rows jump back to rest on the current item.
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the current item by delta; false when a non-cyclic wheel is at its end.
     */
    private boolean step(int delta) {
        int count = count();
        int next = currentItem + delta;
        if (cyclic) {
            // Uses the same floor modulo as setCurrentItem. count is never 0 here, because
            // onTouchEvent returns early for an empty wheel.
            currentItem = ((next % count) + count) % count;
            return true;
        }
        if (next < 0 || next >= count) return false;
        currentItem = next;
        return true;
    }
}
