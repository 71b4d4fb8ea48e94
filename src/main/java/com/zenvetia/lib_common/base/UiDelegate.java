/*
 * Shows short and long toasts through the application context, so it holds no reference to the
 * screen that created it; empty or null messages are dropped.
 */
package com.zenvetia.lib_common.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts of a screen.
 */
public class UiDelegate {

    private final Context context;

    public UiDelegate(Context context) {
        this.context = context.getApplicationContext();
    }

    public void toastShort(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void toastLong(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
