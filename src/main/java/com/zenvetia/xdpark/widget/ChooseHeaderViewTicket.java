/*
 * A header view that inflates the ticket-choice header layout and can hide one of its text views.
 * hideTItle looks the view up by id on each call, so it only works once the constructor has
 * inflated the layout.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvetia.xdpark.R;

public class ChooseHeaderViewTicket extends RelativeLayout {

    public ChooseHeaderViewTicket(Context context) {
        this(context, null);
    }

    public ChooseHeaderViewTicket(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseHeaderViewTicket(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    public final void initView(){

        View.inflate(getContext(), R.layout.view_header_choose_ticket,this);
    }

    /**
     * true gives GONE and false gives VISIBLE for the tv_IsCanAdd child only; the header itself
     * stays visible.
     */
    public void hideTItle(boolean isHide){
        findViewById(R.id.tv_IsCanAdd).setVisibility(isHide?GONE:VISIBLE);
    }
}
