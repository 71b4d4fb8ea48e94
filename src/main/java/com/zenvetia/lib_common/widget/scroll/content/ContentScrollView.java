/*
 * A plain ScrollView with the three standard constructors. When it is set as the associated view
 * of the scroll-package ScrollLayout, that layout reads its getScrollY to decide whether a
 * downward drag scrolls this view or the sheet.
 */
package com.zenvetia.lib_common.widget.scroll.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling content of a {@link com.zenvetia.lib_common.widget.scroll.ScrollLayout}.
 */
public class ContentScrollView extends ScrollView {

    public ContentScrollView(Context context) {
        super(context);
    }

    public ContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
