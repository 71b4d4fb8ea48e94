package com.zenvetia.lib_common.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenvetia.lib_common.widget.scroll.content.ContentScrollView;

/**
 * The bottom sheet of {@link com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout} whose
 * content is a {@link ContentScrollView}: while the sheet is open, a downward drag scrolls that
 * view back to its top before it moves the sheet.
 */
public class ScrollLayout extends com.zenvetia.lib_common.widget.scrolllayout.ScrollLayout {

    private ContentScrollView associatedScrollView;

    public ScrollLayout(Context context) {
        super(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAssociatedScrollView(ContentScrollView scrollView) {
        associatedScrollView = scrollView;
    }

    @Override
    protected boolean canContentScrollUp(MotionEvent ev) {
        if (associatedScrollView != null) {
            return associatedScrollView.getScrollY() > 0;
        }
        return super.canContentScrollUp(ev);
    }
}
