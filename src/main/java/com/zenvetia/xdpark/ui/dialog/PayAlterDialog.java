/*
 * A result or question after a payment or a review. setContent(type, title, content, button):
 * type 4 is a finished action (success icon, one button reporting onSureButtonClick); any other
 * type asks, with "取消" reporting onCancleOkClick and the confirm button onButtonOkClick. A
 * non-empty button text replaces the default label of the main button. Taps close the dialog.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class PayAlterDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Optional; without it, every button only closes the dialog.
         */
        public ButtonClick mButtonClick;

        public final ImageView mIconView;
        public final TextView mTitleView;
        public final TextView mMessageView;
        public final TextView mConfirmView;
        public final TextView mOkView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            mIconView = findViewById(R.id.iv_ui_icon);
            mTitleView = findViewById(R.id.tv_ui_title);
            mMessageView = findViewById(R.id.tv_ui_message);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            mOkView = findViewById(R.id.tv_ui_ok);
            // All three button ids are registered even though setContent shows only one group, so
            // onClick can tell them apart by id.
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm, R.id.tv_ui_ok);
        }

        /**
         * Example: setContent(4, "支付成功", "", null) shows the success icon and the lone ok button
         * reading "确定", and hides both the button row and the empty message. setContent(1, "提示",
         * "确认支付？", "去支付") shows the row with confirm reading "去支付" and hides the ok button.
         */
        public Builder setContent(int type, String title, String content, String button) {
            // Only type 4 is special; every other value, including 0 or a negative, takes the
            // question layout.
            boolean finished = type == 4;
            if (finished) {
                mIconView.setImageResource(R.drawable.tips_finish_ic);
                mIconView.setVisibility(View.VISIBLE);
                mOkView.setText("确定");
            }
            findViewById(R.id.ll_ui_buttons).setVisibility(finished ? View.GONE : View.VISIBLE);
            mOkView.setVisibility(finished ? View.VISIBLE : View.GONE);
            mTitleView.setText(title);
            // An empty or null title or content hides its view instead of leaving a blank line.
            mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            mMessageView.setText(content);
            mMessageView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            // An empty or null button text keeps the current label: "确定" for type 4, otherwise the
            // confirm button's existing text.
            if (!TextUtils.isEmpty(button)) {
                (finished ? mOkView : mConfirmView).setText(button);
            }
            return this;
        }

        /**
         * Overloads the base id-based setOnClickListener by parameter type. This one only stores
         * the callbacks.
         */
        public Builder setOnClickListener(ButtonClick buttonClick) {
            mButtonClick = buttonClick;
            return this;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes before dispatch, so each callback runs with the dialog already
            // gone.
            dismiss();
            if (mButtonClick == null) {
                return;
            }
            int id = v.getId();
            if (id == R.id.tv_ui_ok) {
                mButtonClick.onSureButtonClick();
            } else if (id == R.id.tv_ui_confirm) {
                mButtonClick.onButtonOkClick();
            } else if (id == R.id.tv_ui_cancel) {
                mButtonClick.onCancleOkClick();
            }
        }

        public interface ButtonClick {

            void onCancleOkClick();

            void onButtonOkClick();

            void onSureButtonClick();
        }
    }
}
