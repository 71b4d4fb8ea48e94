/*
 * Load-more footer whose finished state offers a link to a voucher screen. onLoading shows the
 * message and spinner and hides the link; a non-empty onLoadFinish swaps them, and an empty one
 * hides the whole footer. Tapping the link reads the shop_discount setting from MMKV storage,
 * stores it in a Global field and opens one of two voucher activities. setFromPage should be
 * called before any tap so the chosen page receives an origin value.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.droidlover.xrecyclerview.LoadMoreUIHandler;

import com.zenvetia.lib_common.utils.MMKVUtils;
import com.zenvetia.xdpark.R;
import com.zenvetia.xdpark.common.Global;
import com.zenvetia.xdpark.ui.activity.coupon.VoucherCenterActivity;
import com.zenvetia.xdpark.ui.activity.hbescoupon.HbEsVoucherTicketActivity;

public class LoadMoreFooterForTicket extends RelativeLayout implements LoadMoreUIHandler {
    public ProgressBar progressBar;
    public TextView tvMsg;
    public TextView tvGoTicket;
    /**
     * Origin forwarded to HbEsVoucherTicketActivity.start on a tap; it stays null until
     * setFromPage is called.
     */
    public String fromPage;

    public void setFromPage(String fromPage) {
        this.fromPage = fromPage;
    }

    public LoadMoreFooterForTicket(Context context) {
        this(context, null);
    }

    public LoadMoreFooterForTicket(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterForTicket(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    public final void setupView() {
        inflate(getContext(), R.layout.view_footer_load_more_ticket, this);

        tvMsg = findViewById(R.id.tv_msg);
        progressBar = findViewById(R.id.progressBar);
        tvGoTicket = findViewById(R.id.tv_goticket);
        tvGoTicket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read fresh on every tap, defaulting to "0" when nothing is stored, so a value
                // saved elsewhere is picked up without rebuilding the footer; the result is also
                // left in Global for other code to read.
                Global.shop_discount = MMKVUtils.getString("shop_discount","0");
                // Only the exact string "1" opens HbEsVoucherTicketActivity; any other stored
                // value, including the default "0", opens VoucherCenterActivity.
                if (Global.shop_discount.equals("1")) {
                    HbEsVoucherTicketActivity.start(getContext(),fromPage,0);
                } else {
                    VoucherCenterActivity.start(getContext(),"1");
                }
            }
        });

    }

    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        tvMsg.setText("加载中");
        // The message must be re-shown here because a non-empty onLoadFinish hides it.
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
