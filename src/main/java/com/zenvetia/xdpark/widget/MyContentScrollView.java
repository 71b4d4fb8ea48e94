/*
 * ContentScrollView subclass that links itself to the nearest enclosing ScrollLayout and relays
 * scroll offsets to a listener. On attach it walks up the ancestors, starting at the grandparent,
 * and registers itself with the first ScrollLayout it finds. Each scroll change goes to the
 * superclass first and then to the listener, which must be set beforehand.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.zenvetia.lib_common.widget.scroll.ScrollLayout;
import com.zenvetia.lib_common.widget.scroll.content.ContentScrollView;

public class MyContentScrollView extends ContentScrollView {
    public MyContentScrollView(Context context) {
        super(context);
    }

    public MyContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyContentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public OnScrollChangedListener listener;

    public void setOnScrollChangeListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Runs after the superclass handling; a null listener throws here, so it has to be set
        // before any scroll occurs.
        listener.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 向上查找 ScrollLayout 并与其关联
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts from the grandparent, so a ScrollLayout that is the direct parent is not matched.
        ViewParent parent = getParent().getParent();
        while (parent != null) {
            if (parent instanceof ScrollLayout) {
                ((ScrollLayout) parent).setAssociatedScrollView(this);
                // Stops at the first match, so only the nearest qualifying ScrollLayout is
                // associated.
                break;
            }
            parent = parent.getParent();
        }

    }


    /**
     * Returns false for every event, so this view reports touches as unconsumed and the superclass
     * touch handling is not invoked.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        getParent().getParent();
        return false;
    }



    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
