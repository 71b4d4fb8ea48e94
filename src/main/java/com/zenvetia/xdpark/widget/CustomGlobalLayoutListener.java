/*
 * A global-layout callback that scrolls a root view so that a target view stays above the soft
 * keyboard. On each layout pass it compares the window's visible frame with the root's height. A
 * gap larger than 100px counts as the keyboard being open, and the root is scrolled so the
 * target's bottom sits 30dp above the visible edge. Otherwise the scroll is reset to zero.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zenvetia.lib_common.utils.ViewUtil;

public class CustomGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public View mRootView;
    public View mScrollToView;
    public Context mContext;

    public CustomGlobalLayoutListener(Context ctx, View rootView, View scrollToView) {
        mContext = ctx;
        mRootView = rootView;
        mScrollToView = scrollToView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();

        //r will be populated with the coordinates of your view that area still visible.
        mRootView.getWindowVisibleDisplayFrame(r);

        // Height hidden below the visible frame; it is close to zero when nothing covers the
        // bottom of the window.
        int heightDiff = mRootView.getRootView().getHeight() - r.bottom;

        if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
            int[] location = new int[2];
            mScrollToView.getLocationInWindow(location);
            // Example: a target bottom at y=1300 with a visible bottom of 1200 gives 100px, and
            // the root then scrolls by 100px plus 30dp. A negative value, where the target is
            // already visible, still scrolls by that amount plus 30dp.
            int scrollHeight = (location[1] + mScrollToView.getHeight()) - r.bottom;

            // scroll the target view above the keyboard with an extra 30dp margin
            mRootView.scrollTo(0, scrollHeight + ViewUtil.dip2px(mContext,30));
        } else {
            mRootView.scrollTo(0, 0);
        }
    }
}
