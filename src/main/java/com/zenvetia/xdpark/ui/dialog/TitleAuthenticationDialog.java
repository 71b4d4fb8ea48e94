/*
 * A notice about the account or a car (verification, privacy, codes sent): a title, a message
 * (left, centred, with a given gravity or text size) or a custom body, and either a cancel/confirm
 * pair or one button (setSignalOk). Confirm and the single button report onConfirm, cancel
 * reports onCancel, after the dialog closes. TitleMessageDialog with the gravity, text size and
 * custom body setters.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.zenvetia.xdpark.R;

public final class TitleAuthenticationDialog {

    public static final class Builder extends TitleMessageDialog.Builder<Builder> {

        public final FrameLayout mContainerView;

        public Builder(Context context) {
            super(context);
            mContainerView = findViewById(R.id.fl_ui_container);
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
    }
}
