// Stand-in for SmartRefreshLayout v1 (com.scwang.smartrefresh, not served by any registry): the served v2 layout (io.github.scwang90:refresh-layout-kernel) under its v1 name; listeners and header creators are v2's.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
