/*
 * The scrolling content of the route result panel (BNScrollLayout).
 */
package com.zenvetia.xdpark.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BNScrollView extends ScrollView {

    public BNScrollView(Context context) {
        super(context);
    }

    public BNScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
