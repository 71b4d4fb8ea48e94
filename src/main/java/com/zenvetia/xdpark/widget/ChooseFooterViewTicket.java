/*
 * A footer view that inflates the ticket-choice footer layout into itself and can be shown or
 * hidden. The shorter constructors chain to the three-argument one, so every path inflates the
 * layout exactly once.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvetia.xdpark.R;

public class ChooseFooterViewTicket extends RelativeLayout {

    public ChooseFooterViewTicket(Context context) {
        this(context, null);
    }

    public ChooseFooterViewTicket(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseFooterViewTicket(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initView();
    }

    public final void initView(){
        View.inflate(getContext(), R.layout.view_footer_choose_ticket,this);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden footer also gives up its layout space.
     */
    public void hide(boolean isHide){
        if (isHide) {
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
        }
    }
}
