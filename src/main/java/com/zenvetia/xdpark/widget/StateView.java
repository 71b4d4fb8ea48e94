/*
 * The empty or error state of a list or page: an image, a message, an optional second line (e.g.
 * "tap to reload") and an optional action button (showAddCw / setAddMsg / getTvAddCw). Lists hand
 * it to their content layout as empty or error view; pages place it in their layout.
 */
package com.zenvetia.xdpark.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvetia.xdpark.R;

public class StateView extends LinearLayout {

    public ImageView ivState;
    public TextView tvMsg;
    public TextView tvChildMsg;
    public TextView tvAddCw;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        View.inflate(context, R.layout.view_state, this);
        ivState = findViewById(R.id.iv_state);
        tvMsg = findViewById(R.id.tv_msg);
        tvChildMsg = findViewById(R.id.tv_childmsg);
        tvAddCw = findViewById(R.id.tv_add_cw);
    }

    public void setImage(int resId) {
        ivState.setImageResource(resId);
    }

    /**
     * Null or empty text leaves the previous message in place.
     */
    public void setMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }
    }

    /**
     * Null or empty text leaves the previous second line in place.
     */
    public void setChildMsg(String childMsg) {
        if (!TextUtils.isEmpty(childMsg)) {
            tvChildMsg.setText(childMsg);
            tvChildMsg.setVisibility(VISIBLE);
        }
    }

    public void hideChildMsg() {
        tvChildMsg.setVisibility(GONE);
    }

    /**
     * 显示操作按钮
     */
    public void showAddCw() {
        tvAddCw.setVisibility(VISIBLE);
    }

    public void setAddMsg(String msg) {
        tvAddCw.setText(msg);
    }

    public TextView getTvAddCw() {
        return tvAddCw;
    }
}
