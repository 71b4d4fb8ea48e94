/*
 * The list of the coupon chooser's two ticket lists: an XRecyclerContentLayout (list, loading, empty and error views) whose own
 * pull-to-refresh is off, because the page wraps it in its own SwipeRefreshLayout.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

public class XRecyclerContentLayoutMore extends XRecyclerContentLayout {

    public XRecyclerContentLayoutMore(Context context) {
        this(context, null);
    }

    public XRecyclerContentLayoutMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshEnabled(false);
    }
}
