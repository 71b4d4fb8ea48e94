/*
 * Turns clicks on a View into an Observable that drops clicks arriving too soon after the last
 * emitted one.
 */
package com.zenvetia.lib_common.utils;

import android.os.SystemClock;
import android.view.View;

import io.reactivex.Observable;

/**
 * View 点击事件的 Observable
 */
public final class RxViewAction {

    private RxViewAction() {
    }

    /**
     * view 的点击；距上一次发出不足 intervalMillis 的点击被忽略
     */
    public static Observable<Object> clickNoDouble(View view, long intervalMillis) {
        return Observable.create(emitter -> {
            // Starting far in the past lets the first click through. Halving MIN_VALUE keeps now -
            // last from overflowing.
            final long[] last = {Long.MIN_VALUE / 2};
            // Replaces any click listener already on the view, so a second subscription takes over
            // the view's clicks from the first.
            view.setOnClickListener(v -> {
                long now = SystemClock.elapsedRealtime();
                if (now - last[0] >= intervalMillis) {
                    last[0] = now;
                    if (!emitter.isDisposed()) {
                        emitter.onNext(v);
                    }
                }
            });
            // Disposing clears the view's click listener, whichever subscription set it.
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
