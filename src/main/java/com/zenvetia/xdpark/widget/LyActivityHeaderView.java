/*
 * Header view that inflates the item_ltcoupon layout into itself through the constructor chain. It
 * exposes hide and show, which only switch its own visibility between GONE and VISIBLE.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenvetia.xdpark.R;

/**
 *  优惠券 headerview
 */
public class LyActivityHeaderView extends RelativeLayout {
    public LyActivityHeaderView(Context context) {
        this(context, null);
    }

    public LyActivityHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LyActivityHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from the three-argument constructor, which the other two delegate to, so each instance
     * is inflated once.
     */
    public final void initView() {
        inflate(getContext(), R.layout.item_ltcoupon, this);
    }
    /**
     * GONE rather than INVISIBLE, so the header takes no space while hidden.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
