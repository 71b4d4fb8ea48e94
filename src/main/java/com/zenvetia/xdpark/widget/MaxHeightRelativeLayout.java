/*
 * RelativeLayout that caps its measured height. The cap comes from the maxHeightRl XML attribute
 * or from setMaxHeight. onMeasure shrinks any larger incoming height limit to the cap while
 * keeping the measure mode.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenvetia.xdpark.R;

public class MaxHeightRelativeLayout extends RelativeLayout {

    /**
     * In pixels. It is Integer.MAX_VALUE when the attribute is absent, and 0 when built with the
     * one-argument constructor, which skips init; zero or negative disables the cap.
     */
    public int mMaxHeight; // 最大高度

    public MaxHeightRelativeLayout(Context context) {
        super(context);
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRelativeLayoutNew);

        mMaxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightRelativeLayoutNew_maxHeightRl, Integer.MAX_VALUE);

        // The TypedArray is recycled once the value has been read, as the platform requires.
        a.recycle();

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Example: with mMaxHeight 600 and an AT_MOST spec of 1000, the spec becomes AT_MOST 600;
        // a spec of 400 is left unchanged.
        if(mMaxHeight > 0 && heightSize > mMaxHeight) {
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, heightMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        // Requests a layout so the new cap is applied on the next measure pass.
        requestLayout();
    }
}
