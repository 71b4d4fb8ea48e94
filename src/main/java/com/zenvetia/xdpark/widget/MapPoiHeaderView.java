/*
 * Header view with no behaviour of its own: all constructors funnel into initView, which inflates
 * rc_mappoi_headerview_layout into this LinearLayout.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenvetia.xdpark.R;

/**
 *  地图搜索结果列表的 headerview
 */
public class MapPoiHeaderView extends LinearLayout {


    public MapPoiHeaderView(Context context) {
        this(context, null);
    }

    public MapPoiHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapPoiHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * final, so a subclass cannot override a method that is called during construction, before its
     * own fields exist.
     */
    public final void initView() {
        inflate(getContext(), R.layout.rc_mappoi_headerview_layout, this);
    }
}
