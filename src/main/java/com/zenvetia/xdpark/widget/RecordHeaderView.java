/*
 * RelativeLayout header that inflates rc_record_headerview_layout into itself when constructed and
 * adds no further behaviour.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zenvetia.xdpark.R;

public class RecordHeaderView extends RelativeLayout {

    public RecordHeaderView(Context context) {
        this(context, null);
    }

    public RecordHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public RecordHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * final because it runs inside the constructor, where an override would run before a subclass
     * had finished initialising.
     */
    public final void initView() {
        inflate(getContext(), R.layout.rc_record_headerview_layout, this);
    }
}
