/*
 * Asks the user before a permission request or a step that needs consent: an optional icon, a
 * title, a message (left or centred) and either a cancel/confirm pair or one "got it" button
 * (setSignalOk). A tap on confirm or on the single button reports onConfirm, cancel reports
 * onCancel; the dialog closes first unless setAutoDismiss(false) was called.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class TitlePermissionDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public OnListener mListener;
        public boolean mAutoDismiss = true;

        public final ImageView mIconView;
        public final TextView mTitleView;
        public final TextView mMessageView;
        public final View mButtonsView;
        public final TextView mCancelView;
        public final TextView mConfirmView;
        public final TextView mOkView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            mIconView = findViewById(R.id.iv_ui_icon);
            mTitleView = findViewById(R.id.tv_ui_title);
            mMessageView = findViewById(R.id.tv_ui_message);
            mButtonsView = findViewById(R.id.ll_ui_buttons);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            mOkView = findViewById(R.id.tv_ui_ok);
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm, R.id.tv_ui_ok);
        }

        public Builder setTitleIcon(@DrawableRes int id) {
            mIconView.setImageResource(id);
            mIconView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            mTitleView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return this;
        }

        /**
         * 左对齐的提示内容
         */
        public Builder setMessageType(CharSequence text) {
            return setMessage(text, Gravity.START);
        }

        /**
         * 居中的提示内容
         */
        public Builder setMessageTypeByCenter(CharSequence text) {
            return setMessage(text, Gravity.CENTER);
        }

        /**
         * 居中的 html 提示内容
         */
        public Builder setMessageTypeByCenterForHtml(String html) {
            return setMessage(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY), Gravity.CENTER);
        }

        /**
         * 信用分, 大字显示在提示内容下方
         */
        public Builder setCreditTxt(CharSequence credit) {
            FrameLayout container = findViewById(R.id.fl_ui_container);
            TextView creditView = new TextView(getContext());
            creditView.setText(credit);
            creditView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            creditView.setTextColor(getColor(R.color.colorPrimary));
            creditView.setGravity(Gravity.CENTER);
            container.removeAllViews();
            container.addView(creditView);
            container.setVisibility(View.VISIBLE);
            return this;
        }

        private Builder setMessage(CharSequence text, int gravity) {
            mMessageView.setText(text);
            mMessageView.setGravity(gravity);
            mMessageView.setVisibility(View.VISIBLE);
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

        /**
         * One button in place of cancel/confirm; its tap reports onConfirm.
         */
        public Builder setSignalOk(CharSequence text) {
            mOkView.setText(text);
            mOkView.setVisibility(View.VISIBLE);
            mButtonsView.setVisibility(View.GONE);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (mAutoDismiss) {
                dismiss();
            }
            if (mListener == null) {
                return;
            }
            if (id == R.id.tv_ui_confirm || id == R.id.tv_ui_ok) {
                mListener.onConfirm(getDialog());
            } else if (id == R.id.tv_ui_cancel) {
                mListener.onCancel(getDialog());
            }
        }

        public interface OnListener {

            void onConfirm(BaseDialog dialog);

            default void onCancel(BaseDialog dialog) {
            }
        }
    }
}
