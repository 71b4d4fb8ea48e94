package com.elsavel.whtc.view;

import android.view.View;

/**
 * Binds one click action to several views; the action tells the views apart by the view it gets.
 */
public class ClickBinder {

    public static void clicks(View.OnClickListener action, View... views) {
        for (View view : views) {
            view.setOnClickListener(action);
        }
    }
}
