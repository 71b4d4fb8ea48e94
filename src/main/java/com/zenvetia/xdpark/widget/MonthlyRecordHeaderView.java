/*
 * Header view with two clickable rows that forwards taps to a listener supplied by the host.
 * initView inflates the layout, finds rl_HphmClick and rl_ParkPotClick and attaches click
 * handlers. The handlers call HphmClick or ParkPotClick on monthlyHeaderClickListener. The
 * listener is read at tap time, so setMonthlyHeaderClickListener must be called before the user
 * can tap either row.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvetia.xdpark.R;

/**
 * 月卡记录的 headerview
 */
public class MonthlyRecordHeaderView extends RelativeLayout {

    public RelativeLayout rl_HphmClick;
    public RelativeLayout rl_ParkPotClick;
    public MonthlyHeaderClickListener monthlyHeaderClickListener;

    public MonthlyRecordHeaderView(Context context) {
        this(context, null);
    }

    public MonthlyRecordHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MonthlyRecordHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setMonthlyHeaderClickListener(MonthlyHeaderClickListener monthlyHeaderClickListener) {
        this.monthlyHeaderClickListener = monthlyHeaderClickListener;
    }

    public final void initView() {
        inflate(getContext(), R.layout.rc_monthly_record_headerview_layout, this);
        rl_HphmClick = (RelativeLayout) findViewById(R.id.rl_HphmClick);
        rl_ParkPotClick = (RelativeLayout) findViewById(R.id.rl_ParkPotClick);
        rl_HphmClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read when the tap happens, so the listener can be set or replaced
                // after construction; a tap before any listener is set throws
                // NullPointerException.
                monthlyHeaderClickListener.HphmClick();
            }
        });
        rl_ParkPotClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                monthlyHeaderClickListener.ParkPotClick();
            }
        });

    }

    /**
     * Callback contract that the host implements, with one method for each clickable row.
     */
    public interface MonthlyHeaderClickListener {
        void HphmClick();
        void ParkPotClick();
    }
}
