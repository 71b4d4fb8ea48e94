package com.zenvetia.lib_common.pool;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Refreshes two views periodically: after delay ms and then every period ms it calls getData and
 * hands the result to setData, both on the main thread. stopRefresh ends it, and so does either
 * view leaving its window or its screen finishing (the screen is gone).
 */
public abstract class BaseAsyncRefreshPool2<T> {

    private final long delay;
    private final long period;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private final View view;

    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            if (finishing(view)) {
                stopRefresh();
                return;
            }
            setData(getData());
            if (running) {
                handler.postDelayed(this, period);
            }
        }
    };

    public BaseAsyncRefreshPool2(View view1, View view2, long delay, long period) {
        this.view = view1 != null ? view1 : view2;
        this.delay = delay;
        this.period = period;
        View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopRefresh();
            }
        };
        if (view1 != null) view1.addOnAttachStateChangeListener(detachListener);
        if (view2 != null) view2.addOnAttachStateChangeListener(detachListener);
    }

    /** Whether view's screen has finished (it may still be on the window until it is destroyed). */
    private static boolean finishing(View view) {
        if (view == null) return false;
        Context context = view.getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && ((Activity) context).isFinishing();
    }

    /**
     * 获取数据
     */
    public abstract T getData();

    /**
     * 显示数据
     */
    public abstract void setData(T data);

    public void startRefresh() {
        if (running) return;
        running = true;
        handler.postDelayed(refreshTask, delay);
    }

    public void stopRefresh() {
        running = false;
        handler.removeCallbacks(refreshTask);
    }
}
