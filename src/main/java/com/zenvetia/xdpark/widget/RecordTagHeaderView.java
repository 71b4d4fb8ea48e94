/*
 * LinearLayout header that inflates rc_recordtag_headerview_layout into itself during
 * construction; all three constructors end in initView.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenvetia.xdpark.R;

/**
* 停车记录标签的 headerview
*/
public class RecordTagHeaderView extends LinearLayout {


    public RecordTagHeaderView(Context context) {
        this(context, null);
    }

    public RecordTagHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordTagHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The non-null root argument attaches the inflated layout as a child of this view rather than
     * replacing it.
     */
    public final void initView() {
        inflate(getContext(), R.layout.rc_recordtag_headerview_layout, this);
    }

}
