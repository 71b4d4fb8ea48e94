/*
 * Shown when the user declines the privacy policy at start-up: it explains that the app cannot be
 * used without consent. "查看协议" reports Agree (the caller shows the policy again), "退出应用"
 * reports DisAgree (the caller closes). Back and outside taps do not close it.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class DisagreeDialog {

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
            mTitleView.setText("温馨提示");
            mTitleView.setVisibility(View.VISIBLE);
            mMessageView.setText("您需要同意《使用规则与协议》和《隐私政策》后才能使用本应用的服务。");
            mMessageView.setVisibility(View.VISIBLE);
            mConfirmView.setText("查看协议");
            mCancelView.setText("退出应用");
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
