/*
 * The route list of the route result panel (BNScrollLayout).
 */
package com.zenvetia.xdpark.ui.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class BNRecyclerView extends RecyclerView {

    public BNRecyclerView(Context context) {
        super(context);
    }

    public BNRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
