/*
 * Footer shown under a paginated list that reacts to the load-more callbacks. onLoading shows a
 * spinner with the loading message. onLoadFinish either hides the whole footer when the result was
 * empty, or keeps it visible with the no-more-data message and no spinner. A separate divider
 * image is toggled independently through the two hide overloads.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.LoadMoreUIHandler;

import com.zenvetia.xdpark.R;

public class LoadMoreFooter extends RelativeLayout implements LoadMoreUIHandler {
    public ProgressBar progressBar;
    public TextView tvMsg;
    public ImageView ivLine;

    public LoadMoreFooter(Context context) {
        this(context, null);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    public final void setupView() {
        inflate(getContext(), R.layout.view_footer_load_more_simple, this);

        tvMsg = findViewById(R.id.tv_msg);
        progressBar = findViewById(R.id.progressBar);
        ivLine = findViewById(R.id.iv_line);
    }

    /**
     * Passes the argument straight to setVisibility, so callers must supply VISIBLE, INVISIBLE or
     * GONE; despite the name, passing VISIBLE shows the divider.
     */
    public void hide(int mSplitShowing) {
        ivLine.setVisibility(mSplitShowing);
    }

    public void hide(){ivLine.setVisibility(GONE);}

    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        tvMsg.setText("加载中");
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onLoadFinish(boolean empty) {
        // An empty finish hides the footer itself rather than its children, which is why onLoading
        // always sets the footer back to VISIBLE first.
        if (empty) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tvMsg.setText("没有更多数据~");
            progressBar.setVisibility(GONE);
        }

    }
}
