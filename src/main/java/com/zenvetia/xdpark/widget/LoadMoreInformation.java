/*
 * Load-more footer that starts hidden and, once a page finishes with data, shows a tv_goticket
 * view in place of the message and spinner. onLoading reveals the footer with its message and
 * spinner. An empty finish hides the whole footer again.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.LoadMoreUIHandler;

import com.zenvetia.xdpark.R;

public class LoadMoreInformation extends RelativeLayout implements LoadMoreUIHandler {
    public ProgressBar progressBar;
    public TextView tvMsg;
    public TextView tvGoTicket;

    public LoadMoreInformation(Context context) {
        this(context, null);
    }

    public LoadMoreInformation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LoadMoreInformation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    public final void setupView() {
        inflate(getContext(), R.layout.view_load_more_information, this);

        tvMsg = findViewById(R.id.tv_msg);
        progressBar = findViewById(R.id.progressBar);
        tvGoTicket = findViewById(R.id.tv_goticket);

        // Starts hidden, so nothing shows before the first onLoading or non-empty onLoadFinish.
        setVisibility(GONE);
    }


    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        tvMsg.setText("加载中");
        // Re-shown here because a non-empty finish hides the message.
        tvMsg.setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        tvGoTicket.setVisibility(GONE);
    }

    @Override
    public void onLoadFinish(boolean empty) {
        if (empty) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            tvGoTicket.setVisibility(VISIBLE);
            tvMsg.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        }

    }


}
