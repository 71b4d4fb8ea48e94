/*
 * The plain refresh header of PullToRefreshRecyclerView: a spinner and a line of text that reads
 * "下拉刷新" while pulled, "释放刷新" once the pull is far enough and "正在刷新..." while refreshing.
 */
package com.zenvetia.xdpark.widget.pulltorefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The callbacks use progressBar and textView, which only getRefreshView creates, so it must run
 * first. addRefreshViewCreator does this.
 */
public class DefaultRefreshView extends PullToRefreshRecyclerView.RefreshViewCreator {

    public ProgressBar progressBar;
    public TextView textView;

    @Override
    public View getRefreshView(Context context, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        // 24dp in pixels, used for the spinner's width and height; half of it (12dp) is the text's
        // left padding.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(size, size));
        textView = new TextView(context);
        textView.setPadding(size / 2, 0, 0, 0);
        layout.addView(textView);
        return layout;
    }

    @Override
    public void onPull(int currentHeight, int refreshHeight) {
        progressBar.setVisibility(View.INVISIBLE);
        // The text flips once the header reaches the threshold: with refreshHeight 180, a pull at
        // 179 shows "下拉刷新" and one at 180 shows "释放刷新". The spinner stays hidden while pulling.
        textView.setText(currentHeight >= refreshHeight ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void onRefreshing() {
        // The spinner is visible only between onRefreshing and onStopRefresh.
        progressBar.setVisibility(View.VISIBLE);
        textView.setText("正在刷新...");
    }

    @Override
    public void onStopRefresh() {
        progressBar.setVisibility(View.INVISIBLE);
        textView.setText("下拉刷新");
    }
}
