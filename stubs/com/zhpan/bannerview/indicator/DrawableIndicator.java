// Stand-in for BannerViewPager (com.zhpan.bannerview, not served by any registry): an indicator that draws one drawable per page.
package com.zhpan.bannerview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.zhpan.indicator.base.IIndicator;

/** A row of dots: the checked drawable for the current page, the normal one for the others. */
public class DrawableIndicator extends View implements IIndicator {

    private Drawable normalDrawable;
    private Drawable checkedDrawable;
    private int indicatorGap;
    private int pageSize;
    private int currentPosition;

    public DrawableIndicator(Context context) {
        this(context, null);
    }

    public DrawableIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableIndicator setIndicatorDrawable(@DrawableRes int normalDrawable,
            @DrawableRes int checkedDrawable) {
        this.normalDrawable = ContextCompat.getDrawable(getContext(), normalDrawable);
        this.checkedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawable);
        requestLayout();
        return this;
    }

    public DrawableIndicator setIndicatorGap(int indicatorGap) {
        this.indicatorGap = indicatorGap;
        requestLayout();
        return this;
    }

    @Override
    public void onPageChanged(int pageSize, int currentPosition) {
        this.pageSize = pageSize;
        this.currentPosition = currentPosition;
        requestLayout();
        invalidate();
    }

    private int dotWidth(Drawable d) {
        return d == null ? 0 : Math.max(d.getIntrinsicWidth(), 0);
    }

    private int dotHeight(Drawable d) {
        return d == null ? 0 : Math.max(d.getIntrinsicHeight(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        if (pageSize > 0) {
            width = dotWidth(checkedDrawable) + (pageSize - 1) * dotWidth(normalDrawable)
                    + (pageSize - 1) * indicatorGap;
        }
        int height = Math.max(dotHeight(checkedDrawable), dotHeight(normalDrawable));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = 0;
        for (int i = 0; i < pageSize; i++) {
            Drawable dot = i == currentPosition ? checkedDrawable : normalDrawable;
            if (dot == null) {
                continue;
            }
            int w = dotWidth(dot);
            int top = (getHeight() - dotHeight(dot)) / 2;
            dot.setBounds(left, top, left + w, top + dotHeight(dot));
            dot.draw(canvas);
            left += w + indicatorGap;
        }
    }
}
