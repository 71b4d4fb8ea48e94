/*
 * Offers to switch on auto pay (无感支付): a title, an explanation whose two links open the auto
 * pay agreement (AutoPay) and the wallet (MyWallet), and a cancel/confirm pair. Every tap closes
 * the dialog and reports to the listener.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class TitleContentCustomeDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * The listener may stay null; both the link taps and onClick check it before calling it.
         */
        public OnListener mListener;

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

            // The explanation is built piece by piece, and each link's span starts at the text
            // length before that link is appended. As a result, the wallet span covers exactly
            // 我的钱包 and the agreement span covers exactly 《无感支付服务协议》.
            SpannableStringBuilder content = new SpannableStringBuilder("开启后，车辆驶离停车场时将自动从");
            appendLink(content, "我的钱包", () -> mListener.MyWallet(getDialog()));
            content.append("余额中扣缴停车费，余额不足时请及时充值。详情请阅读");
            appendLink(content, "《无感支付服务协议》", () -> mListener.AutoPay(getDialog()));
            mMessageView.setText(content);
            // LinkMovementMethod is what makes the ClickableSpans react to taps; without it the
            // two links would show as plain text.
            mMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            mMessageView.setVisibility(View.VISIBLE);
        }

        /**
         * Appends link to text and makes only that range clickable. The action runs only when a
         * listener is set, and only after the dialog closes. Exclusive-exclusive bounds keep any
         * text appended later outside the span.
         */
        private void appendLink(SpannableStringBuilder text, String link, Runnable action) {
            int start = text.length();
            text.append(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // A link tap closes the dialog just as the buttons do, so opening the wallet
                    // or the agreement leaves no dialog behind.
                    dismiss();
                    if (mListener != null) {
                        action.run();
                    }
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            mTitleView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return this;
        }

        public Builder setCancel(CharSequence text) {
            mCancelView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes first and the listener is told afterwards; without a listener, the
            // buttons only close the dialog.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v.getId() == R.id.tv_ui_confirm) {
                mListener.onConfirm(getDialog());
            } else if (v.getId() == R.id.tv_ui_cancel) {
                mListener.onCancel(getDialog());
            }
        }

        public interface OnListener {

            void onConfirm(BaseDialog dialog);

            /**
             * onCancel, AutoPay and MyWallet have empty defaults, so onConfirm is the only method
             * a listener must implement.
             */
            default void onCancel(BaseDialog dialog) {
            }

            /**
             * 点击《无感支付服务协议》
             */
            default void AutoPay(BaseDialog dialog) {
            }

            /**
             * 点击“我的钱包”
             */
            default void MyWallet(BaseDialog dialog) {
            }
        }
    }
}
