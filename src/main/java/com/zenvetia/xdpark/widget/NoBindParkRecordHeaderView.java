/*
 * Header view whose only job is to inflate rc_nobindretag_headerview_layout into this
 * LinearLayout. The one- and two-argument constructors delegate with null attributes and a default
 * style of zero.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenvetia.xdpark.R;

/**
* 未绑车停车记录的 headerview
*/
public class NoBindParkRecordHeaderView extends LinearLayout {


    public NoBindParkRecordHeaderView(Context context) {
        this(context, null);
    }

    public NoBindParkRecordHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoBindParkRecordHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called exactly once per instance, from the three-argument constructor.
     */
    public final void initView() {
        inflate(getContext(), R.layout.rc_nobindretag_headerview_layout, this);
    }

}
