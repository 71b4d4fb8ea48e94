/*
 * Shows what an on-street (路内) parking costs so far: the amount in yuan and the time it was
 * reckoned up to, over one button that closes the dialog.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class LuNeiAmountDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            TextView title = findViewById(R.id.tv_ui_title);
            title.setText("路内停车费用");
            title.setVisibility(View.VISIBLE);
            mMessageView = findViewById(R.id.tv_ui_message);
            mMessageView.setGravity(Gravity.CENTER);
            mMessageView.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_ui_buttons).setVisibility(View.GONE);
            findViewById(R.id.tv_ui_ok).setVisibility(View.VISIBLE);
            setOnClickListener(R.id.tv_ui_ok);
        }

        /**
         * @param amount  金额 (元)
         * @param endTime 计费截止时间
         */
        public Builder setValue(String amount, String endTime) {
            mMessageView.setText("截至 " + endTime + "\n应缴停车费 " + amount + " 元");
            return this;
        }

        @Override
        public void onClick(View v) {
            dismiss();
        }
    }
}
