/*
 * Tells a screen when the soft keyboard opens or closes: it watches the visible height of the
 * activity's content and takes a shrink of more than a fifth of the screen for the keyboard.
 */
package com.zenvetia.xdpark.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardStateObserver {

    /**
     * First child of android.R.id.content, the view the activity set as its content; the
     * constructor reads it at once, so setContentView must already have run when
     * getKeyboardStateObserver is called.
     */
    public final View mChildOfContent;
    public int usableHeightPrevious;
    public OnKeyboardVisibilityListener listener;

    public static KeyboardStateObserver getKeyboardStateObserver(Activity activity) {
        return new KeyboardStateObserver(activity);
    }

    private KeyboardStateObserver(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // From here on possiblyResizeChildOfContent runs after every global layout pass of that
        // view, so keyboard changes are noticed only when they cause a new layout.
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    public void setKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Layout passes that leave the visible height unchanged are ignored, so one keyboard
        // change is reported once.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // usableHeightPrevious starts at 0, so the first measured height is only recorded and
            // nothing is reported. Example with a root height of 2000: visible 1200 gives a
            // difference of 800, over 400, so the keyboard is shown; visible 1950 gives 50, so it
            // is hidden.
            if (listener != null && usableHeightPrevious != 0) {
                if (heightDifference > usableHeightSansKeyboard / 5) {
                    listener.onKeyboardShow();
                } else {
                    listener.onKeyboardHide();
                }
            }
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The height of the window area left visible, which shrinks when the soft keyboard covers
        // the bottom.
        return r.bottom - r.top;
    }

    public interface OnKeyboardVisibilityListener {

        void onKeyboardShow();

        void onKeyboardHide();
    }
}
