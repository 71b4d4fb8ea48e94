/*
 * Tells the user a purchase went through: the success icon, a message (left or centred) and one
 * button (setSignalOk) whose tap closes the dialog and reports onConfirm.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class PaySucessTipDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Optional; without it, the button only closes the dialog.
         */
        public OnListener mListener;

        public final TextView mMessageView;
        public final TextView mOkView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            ImageView icon = findViewById(R.id.iv_ui_icon);
            icon.setImageResource(R.drawable.tips_finish_ic);
            icon.setVisibility(View.VISIBLE);
            TextView title = findViewById(R.id.tv_ui_title);
            title.setText("支付成功");
            title.setVisibility(View.VISIBLE);
            mMessageView = findViewById(R.id.tv_ui_message);
            mOkView = findViewById(R.id.tv_ui_ok);
            // The two-button row is hidden and the single ok button shown instead, so tv_ui_ok is
            // the only registered id.
            findViewById(R.id.ll_ui_buttons).setVisibility(View.GONE);
            mOkView.setVisibility(View.VISIBLE);
            setOnClickListener(R.id.tv_ui_ok);
        }

        /**
         * Start-aligned; setMessageTypeByCenter does the same thing but centres the text.
         */
        public Builder setMessageType(CharSequence text) {
            return setMessage(text, Gravity.START);
        }

        public Builder setMessageTypeByCenter(CharSequence text) {
            return setMessage(text, Gravity.CENTER);
        }

        /**
         * Sets text, gravity and visibility together, so the message becomes visible whichever
         * alignment is chosen.
         */
        private Builder setMessage(CharSequence text, int gravity) {
            mMessageView.setText(text);
            mMessageView.setGravity(gravity);
            mMessageView.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Replaces the button's label; without this call, the layout's own text stays.
         */
        public Builder setSignalOk(CharSequence text) {
            mOkView.setText(text);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Every tap here comes from the ok button, so there is no id check. The dialog closes
            // before onConfirm runs.
            dismiss();
            if (mListener != null) {
                mListener.onConfirm(getDialog());
            }
        }

        public interface OnListener {

            void onConfirm(BaseDialog dialog);
        }
    }
}
