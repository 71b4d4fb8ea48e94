/*
 * Load-more footer whose finished state shows a tv_goticket view instead of a message. onLoading
 * shows the message and spinner and hides that view. onLoadFinish hides the whole footer on an
 * empty result; otherwise it hides the message and spinner and shows the ticket view unless
 * nevershow is set. The flag is read only in onLoadFinish, so changing it takes effect at the next
 * finish, not immediately.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.LoadMoreUIHandler;

import com.zenvetia.xdpark.R;

public class LoadMoreFooterForSelTicket extends RelativeLayout implements LoadMoreUIHandler {
    public ProgressBar progressBar;
    public TextView tvMsg;
    /**
     * When true, a non-empty finish leaves the footer visible but with the message, spinner and
     * ticket view all gone.
     */
    public boolean nevershow = false;
    public TextView tvGoTicket;

    public LoadMoreFooterForSelTicket(Context context) {
        this(context, null);
    }

    public boolean isNevershow() {
        return nevershow;
    }

    public void setNevershow(boolean nevershow) {
        this.nevershow = nevershow;
    }

    public LoadMoreFooterForSelTicket(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public LoadMoreFooterForSelTicket(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    public final void setupView() {
        inflate(getContext(), R.layout.view_footer_load_more_selticket, this);

        tvMsg = findViewById(R.id.tv_msg);
        progressBar = findViewById(R.id.progressBar);
        tvGoTicket = findViewById(R.id.tv_goticket);
        tvGoTicket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }


    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        tvMsg.setText("加载中");
        // The message has to be re-shown here because a non-empty onLoadFinish hides it.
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
            // Evaluated on every finish, so toggling nevershow between pages changes the result of
            // the next finish only.
            if (nevershow) {
                tvGoTicket.setVisibility(GONE);
            } else {
                tvGoTicket.setVisibility(VISIBLE);
            }
            tvMsg.setVisibility(GONE);
            progressBar.setVisibility(GONE);
        }

    }


}
