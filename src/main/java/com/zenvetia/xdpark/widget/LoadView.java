/*
 * Frame layout that inflates the view_loading layout as its content. Each of its three
 * constructors calls setupView, so it works whether it is created from code or from XML.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvetia.xdpark.R;

public class LoadView extends FrameLayout {
    public LoadView(@NonNull Context context) {
        super(context);
        setupView(context);
    }

    public LoadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView(context);
    }

    public LoadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);

    }

    /**
     * Uses the context passed in, which is the same one handed to the superclass constructor and
     * returned by getContext().
     */
    private void setupView(Context context) {
        inflate(context, R.layout.view_loading, this);

    }
}
