package com.elsavel.whtc.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvetia.lib_common.widget.NoMenuEditText;

/**
 * The name elsavel's layouts and screens use for {@link NoMenuEditText}: an input field without the
 * copy/paste menu, for amounts and passwords.
 */
public class NullMenuEditText extends NoMenuEditText {

    public NullMenuEditText(Context context) {
        super(context);
    }

    public NullMenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NullMenuEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
