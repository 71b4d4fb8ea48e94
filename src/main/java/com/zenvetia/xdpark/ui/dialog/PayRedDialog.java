/*
 * Offers a red packet after a payment: "分享领红包" closes the dialog and reports onShareClick,
 * "关闭" only closes it.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class PayRedDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Optional; without it, both buttons only close the dialog.
         */
        public onClickListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            TextView title = findViewById(R.id.tv_ui_title);
            title.setText("恭喜获得红包");
            title.setVisibility(View.VISIBLE);
            TextView message = findViewById(R.id.tv_ui_message);
            message.setText("分享给好友即可领取停车红包。");
            message.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_ui_cancel)).setText("关闭");
            ((TextView) findViewById(R.id.tv_ui_confirm)).setText("分享领红包");
            // Only the two button ids are registered, and onClick picks out the share button by
            // its id.
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        public Builder setOnClickListener(onClickListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Any tap closes the dialog first. After that only the share button reports; the close
            // button has no callback.
            dismiss();
            // The null check lets the dialog work with no listener, as a plain notice.
            if (v.getId() == R.id.tv_ui_confirm && mListener != null) {
                mListener.onShareClick();
            }
        }

        public interface onClickListener {

            void onShareClick();
        }
    }
}
