/*
 * A text view that keeps its text and a left or right compound drawable centred together as one
 * group. Before the normal drawing, it measures the text, adds the drawable width and padding,
 * sets start or end gravity, and shifts the canvas by half of the spare width. With no left or
 * right drawable, it just uses centre gravity.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {

    public static final String TAG = "CustomTextView";
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {

        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Indexes 0 and 2 of the compound drawable array are the left and right drawables; top
            // and bottom are ignored.
            Drawable drawableLeft = drawables[0];
            Drawable drawableRight = drawables[2];
            float textWidth = getPaint().measureText(getText().toString());
            if (drawableLeft != null) {
                setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                // Example: width 300, text 100, padding 10, drawable 20 and no view padding gives
                // a body of 130, so the canvas shifts right by (300-130)/2 = 85.
                float bodyWidth = getCompoundDrawablePadding() + textWidth + drawableLeft.getIntrinsicWidth();
                if (getWidth() - bodyWidth > 0) {//文本位置偏移，始终居中
                    canvas.translate((getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0);
                }
            }
            if (drawableRight != null){
                setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                float bodyWidth = textWidth + getCompoundDrawablePadding() + drawableRight.getIntrinsicWidth();
                if (getWidth() - bodyWidth > 0) {//文本位置偏移，始终居中
                    // The mirror of the left case: with end gravity the group sits at the right
                    // edge, so the shift is negative, moving it left by half of the spare width.
                    canvas.translate(-(getWidth() - bodyWidth - getPaddingRight() - getPaddingLeft()) / 2, 0);
                }
            }

            if (drawableRight == null && drawableLeft == null){
                setGravity(Gravity.CENTER);
            }
        }

        // Called only after the translations, so the parent draws the text and drawables in the
        // shifted canvas.
        super.onDraw(canvas);
    }
}
