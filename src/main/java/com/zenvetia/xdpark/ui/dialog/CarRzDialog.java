/*
 * Asks the user to verify the car's owner (车主认证) before its records can be seen: the reason
 * (setContent) and "取消" / "去认证". The dialog closes, then onCancelButtonClick or
 * onSureButtonClick is reported.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class CarRzDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public ButtonClick mButtonClick;

        public final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            ImageView icon = findViewById(R.id.iv_ui_icon);
            // Icon and title are fixed here; only the message text changes through setContent.
            icon.setImageResource(R.drawable.public_renzheng);
            icon.setVisibility(View.VISIBLE);
            TextView title = findViewById(R.id.tv_ui_title);
            title.setText("车主认证");
            title.setVisibility(View.VISIBLE);
            mMessageView = findViewById(R.id.tv_ui_message);
            // The message is centred and made visible up front, so setContent only needs to
            // replace its text.
            mMessageView.setGravity(Gravity.CENTER);
            mMessageView.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_ui_confirm)).setText("去认证");
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        public Builder setContent(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setOnClickListener(ButtonClick buttonClick) {
            mButtonClick = buttonClick;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Every button tap closes the dialog first; without a listener nothing more happens.
            dismiss();
            if (mButtonClick == null) {
                return;
            }
            // Confirm maps to onSureButtonClick and cancel to onCancelButtonClick; no other view
            // is wired to onClick.
            if (v.getId() == R.id.tv_ui_confirm) {
                mButtonClick.onSureButtonClick();
            } else if (v.getId() == R.id.tv_ui_cancel) {
                mButtonClick.onCancelButtonClick();
            }
        }

        public interface ButtonClick {

            void onSureButtonClick();

            void onCancelButtonClick();
        }
    }
}
