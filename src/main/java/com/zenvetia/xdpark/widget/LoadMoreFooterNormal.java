/*
 * Load-more footer with a configurable end message and extra rows that the host toggles. onLoading
 * shows the spinner and loading message. onLoadFinish hides the footer on an empty result;
 * otherwise it shows loadMoreMsg or a default end message. Other methods set a notice text from a
 * code string, toggle the ll_footView container, and show an error text together with the
 * ll_footerBottom row.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.LoadMoreUIHandler;

import com.zenvetia.xdpark.R;

public class LoadMoreFooterNormal extends RelativeLayout implements LoadMoreUIHandler {
    public ProgressBar progressBar;
    public TextView tvMsg;
    public TextView tvParkPotList;
    /**
     * Custom text for the non-empty finished state. It is read only inside onLoadFinish, so it
     * must be set before the load completes to take effect.
     */
    public String loadMoreMsg;
    public LinearLayout ll_footView;
    public LinearLayout ll_footerBottom;


    public String getLoadMoreMsg() {
        return loadMoreMsg;
    }

    public void setLoadMoreMsg(String loadMoreMsg) {
        this.loadMoreMsg = loadMoreMsg;
    }

    public LoadMoreFooterNormal(Context context) {
        this(context, null);
    }

    public LoadMoreFooterNormal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    public final void setupView() {
        inflate(getContext(), R.layout.view_footer_load_more_normal, this);

        tvMsg = findViewById(R.id.tv_msg);
        progressBar = findViewById(R.id.progressBar);
        tvParkPotList = findViewById(R.id.tv_ParkPotList);
        ll_footView = findViewById(R.id.ll_footView);
        ll_footerBottom=findViewById(R.id.ll_footerBottom);

    }

    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        tvMsg.setText("加载中 ");
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onLoadFinish(boolean empty) {
        if (empty) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // Null and empty both fall back to the default; for example setLoadMoreMsg("") makes
            // isEmpty true, so the default text is shown.
            if (loadMoreMsg != null && !loadMoreMsg.isEmpty()) {
                tvMsg.setText(loadMoreMsg);
            } else {
                tvMsg.setText("没有更多数据~ ");
            }

            progressBar.setVisibility(GONE);
        }

    }

    /**
     * Only "1" and "2" change anything: "1" hides the notice, "2" sets its fixed text and shows
     * it, and any other value leaves it as it was. A null argument throws NullPointerException at
     * the first equals.
     */
    public void OprationMQDescribe(String currOprationMQDescribe) {
        if (currOprationMQDescribe.equals("1")) {
            tvParkPotList.setVisibility(GONE);
        } else if (currOprationMQDescribe.equals("2")) {
            tvParkPotList.setText("仅显示通过武汉停车支付的金额");
            tvParkPotList.setVisibility(VISIBLE);
        }
    }
    /**
     * false uses GONE, so the container gives up its space instead of leaving a blank gap.
     */
    public void hideLoadShowTouch(boolean showTouch){
        ll_footView.setVisibility(showTouch?VISIBLE:GONE);
    }

    /**
     * Changes only the text and the bottom row; the spinner and the footer's own visibility are
     * untouched, so after onLoadFinish(true) has hidden the footer nothing appears until it is
     * made visible again.
     */
    public void loadErrorButNoShow() {
        tvMsg.setText("数据加载错误，请下拉刷新~");
        ll_footerBottom.setVisibility(VISIBLE);
    }
}
