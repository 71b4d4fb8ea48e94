/*
 * Works around Android issue 5497 (adjustResize has no effect on full-screen pages): the page's
 * content is resized to the height the soft keyboard leaves visible, and back when it closes.
 */
package com.zenvetia.xdpark.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {

    /**
     * The constructor adds a layout listener to the content's child, and that listener holds the
     * instance, so callers need not keep the result.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    public final View mChildOfContent;
    /**
     * This starts at 0, so the first layout pass counts as a change unless the visible frame has
     * zero height.
     */
    public int usableHeightPrevious;
    public final FrameLayout.LayoutParams frameLayoutParams;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // The root view's height stands for the full height with no keyboard.
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // For example, with a root of 2000 and a visible height of 1200, the difference of 800
            // exceeds 500, so the height becomes 1200. A difference of 100 restores it to 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            // Without this, the changed height isn't applied until some other layout pass.
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // This is the height of the window's visible frame, which leaves out any area the keyboard
        // covers.
        return r.bottom - r.top;
    }
}
