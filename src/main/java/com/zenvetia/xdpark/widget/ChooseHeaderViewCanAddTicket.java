/*
 * A header view whose only work is to inflate the "can add" ticket-choice layout into itself. The
 * one- and two-argument constructors pass null attributes and a zero default style through to the
 * full constructor, which inflates it.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvetia.xdpark.R;

public class ChooseHeaderViewCanAddTicket extends RelativeLayout {

    public ChooseHeaderViewCanAddTicket(Context context) {
        this(context,null);
    }

    public ChooseHeaderViewCanAddTicket(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChooseHeaderViewCanAddTicket(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }
    public final void initView(){
        View.inflate(getContext(), R.layout.view_header_choose_canadd,this);
    }
}
