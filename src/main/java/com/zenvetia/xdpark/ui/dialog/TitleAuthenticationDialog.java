/*
 * A notice about the account or a car (verification, privacy, codes sent): a title, a message
 * (left, centred, with a given gravity or text size) or a custom body, and either a cancel/confirm
 * pair or one button (setSignalOk). Confirm and the single button report onConfirm, cancel
 * reports onCancel, after the dialog closes.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class TitleAuthenticationDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public OnListener mListener;

        public final TextView mTitleView;
        public final TextView mMessageView;
        public final FrameLayout mContainerView;
        public final View mButtonsView;
        public final TextView mCancelView;
        public final TextView mConfirmView;
        public final TextView mOkView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            mTitleView = findViewById(R.id.tv_ui_title);
            mMessageView = findViewById(R.id.tv_ui_message);
            mContainerView = findViewById(R.id.fl_ui_container);
            mButtonsView = findViewById(R.id.ll_ui_buttons);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            mOkView = findViewById(R.id.tv_ui_ok);
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm, R.id.tv_ui_ok);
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
         * 提示内容, gravity 为对齐方式 (Gravity 常量, 如 3 = Gravity.LEFT)
         */
        public Builder setMessageType(CharSequence text, int gravity) {
            return setMessage(text, gravity);
        }

        /**
         * 居中的提示内容, 字号 textSize (sp)
         */
        public Builder setMessageContent(CharSequence text, int textSize) {
            mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            return setMessage(text, Gravity.CENTER);
        }

        /**
         * 自定义内容布局, 放在提示内容的位置
         */
        public Builder setCustomView(@LayoutRes int layoutId) {
            mContainerView.removeAllViews();
            LayoutInflater.from(getContext()).inflate(layoutId, mContainerView, true);
            mContainerView.setVisibility(View.VISIBLE);
            mMessageView.setVisibility(View.GONE);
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

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            dismiss();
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
