package com.zenvetia.lib_common.base;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that holds its owner (activity, service...) weakly, so pending messages do
 * not keep a finished owner alive. Subclasses read the owner with {@code weakReference.get()} and
 * drop the message when it is null.
 */
public class UIHandler<T> extends Handler {

    protected final WeakReference<T> weakReference;

    public UIHandler(T reference) {
        super(Looper.getMainLooper());
        weakReference = new WeakReference<>(reference);
    }
}
