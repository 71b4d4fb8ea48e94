/*
 * The list of the on-street monthly record pages: an XRecyclerContentLayout (list, loading, empty and error views) whose own
 * pull-to-refresh is off, because the page wraps it in its own SwipeRefreshLayout.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

public class XRecyclerContentLayoutTest extends XRecyclerContentLayout {

    public XRecyclerContentLayoutTest(Context context) {
        this(context, null);
    }

    public XRecyclerContentLayoutTest(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshEnabled(false);
    }
}
