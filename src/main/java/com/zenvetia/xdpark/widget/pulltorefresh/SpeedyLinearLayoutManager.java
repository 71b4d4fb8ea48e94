/*
 * A vertical LinearLayoutManager whose smooth scrolls run at a given speed: millisecondsPerInch
 * is the time a scroll takes per inch of distance (the platform default is 25).
 */
package com.zenvetia.xdpark.widget.pulltorefresh;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    public final float millisecondsPerInch;

    public SpeedyLinearLayoutManager(Context context, float millisecondsPerInch) {
        super(context, VERTICAL, false);
        this.millisecondsPerInch = millisecondsPerInch;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
