/*
 * Asks for consent to the monthly parking agreement (包月网签协议) before the monthly screens open:
 * a title, a text whose link opens the agreement (TextClick1), and a decline/agree pair reported as
 * DisAgree / Agree after the dialog closes.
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

public final class MonthlyAgreementDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public onClickListener mListener;
        public CommonTextClickListener mTextClickListener;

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

            SpannableStringBuilder content = new SpannableStringBuilder("办理包月服务前，请您仔细阅读");
            appendLink(content, "《包月服务协议》", true);
            content.append("，点击“同意”即表示您已阅读并同意该协议的全部内容。");
            mMessageView.setText(content);
            mMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            mMessageView.setVisibility(View.VISIBLE);
        }

        private void appendLink(SpannableStringBuilder text, String link, boolean first) {
            int start = text.length();
            text.append(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (mTextClickListener == null) {
                        return;
                    }
                    if (first) {
                        mTextClickListener.TextClick1();
                    } else {
                        mTextClickListener.TextClick2();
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

        public Builder setOnClickListener(onClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setCommonTextClickListener(CommonTextClickListener listener) {
            mTextClickListener = listener;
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

        /**
         * 协议链接的点击
         */
        public interface CommonTextClickListener {

            void TextClick1();

            void TextClick2();
        }
    }
}
