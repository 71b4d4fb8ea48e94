/*
 * Tells the user that the service is under maintenance (系统维护): the notice the server sends
 * (setContent) and two buttons. "退出应用" reports Agree (the caller quits), "知道了" reports
 * DisAgree. It cannot be cancelled by back or an outside tap.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class MainTianDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public onClickListener mListener;

        public final TextView mTitleView;
        public final TextView mMessageView;
        public final TextView mCancelView;
        public final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            mTitleView = findViewById(R.id.tv_ui_title);
            mMessageView = findViewById(R.id.tv_ui_message);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
            setCancelable(false);
            mTitleView.setText("系统维护");
            mTitleView.setVisibility(View.VISIBLE);
            mConfirmView.setText("退出应用");
            mCancelView.setText("知道了");
        }

        public Builder setContent(CharSequence text) {
            mMessageView.setText(text);
            mMessageView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setOnClickListener(onClickListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v.getId() == R.id.tv_ui_confirm) {
                mListener.Agree();
            } else if (v.getId() == R.id.tv_ui_cancel) {
                mListener.DisAgree();
            }
        }

        public interface onClickListener {

            void Agree();

            void DisAgree();
        }
    }
}
