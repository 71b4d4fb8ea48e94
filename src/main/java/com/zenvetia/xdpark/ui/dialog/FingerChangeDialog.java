/*
 * Shown when the enrolled fingerprints changed: fingerprint login is off until the user logs in
 * another way. "密码登录" reports PwdLogin (hidden by HidePwdLogin when the account has no
 * password login), "短信登录" reports SmsLogin; the dialog closes first.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class FingerChangeDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Optional; without it, either button only closes the dialog.
         */
        public LoginWayListener mListener;
        public final TextView mPwdView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            TextView title = findViewById(R.id.tv_ui_title);
            title.setText("指纹数据已变化");
            title.setVisibility(View.VISIBLE);
            TextView message = findViewById(R.id.tv_ui_message);
            message.setText("为了您的账户安全，请使用其他方式登录后重新开启指纹登录。");
            message.setVisibility(View.VISIBLE);
            // The cancel slot becomes the password-login button. It is kept as a field so
            // HidePwdLogin can remove it later.
            mPwdView = findViewById(R.id.tv_ui_cancel);
            mPwdView.setText("密码登录");
            ((TextView) findViewById(R.id.tv_ui_confirm)).setText("短信登录");
            // Both slots are registered: onClick maps cancel to PwdLogin and confirm to SmsLogin.
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        public Builder setLoginWayListener(LoginWayListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * 隐藏密码登录
         */
        public Builder HidePwdLogin() {
            // GONE rather than INVISIBLE, so the button takes no space and SMS login is left as
            // the only choice.
            mPwdView.setVisibility(View.GONE);
            return this;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes before reporting, so the chosen login screen opens with the dialog
            // already gone.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v.getId() == R.id.tv_ui_cancel) {
                mListener.PwdLogin();
            } else if (v.getId() == R.id.tv_ui_confirm) {
                mListener.SmsLogin();
            }
        }

        public interface LoginWayListener {

            void PwdLogin();

            void SmsLogin();
        }
    }
}
