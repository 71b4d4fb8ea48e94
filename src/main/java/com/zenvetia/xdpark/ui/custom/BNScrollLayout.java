/*
 * The sliding panel of the route result screen: its content lies at the bottom of the layout
 * and, when open, shows only its lowest maxOffset pixels (setMaxOffset), so the route tabs stay
 * visible over the map; setToOpen slides it there.
 */
package com.zenvetia.xdpark.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BNScrollLayout extends FrameLayout {

    public static final long ANIM_DURATION = 250;

    public int maxOffset;

    public BNScrollLayout(Context context) {
        this(context, null);
    }

    public BNScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The height (px) of the panel left showing when it is open.
     */
    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setToOpen() {
        post(() -> {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                float target = Math.max(0, child.getHeight() - maxOffset);
                child.animate().translationY(target).setDuration(ANIM_DURATION).start();
            }
        });
    }
}
