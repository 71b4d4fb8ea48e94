/*
 * A reminder with one button: a message (setMessageType) or a custom body (setCustomView) over a
 * single "got it" button (setSignalOk) whose tap closes the dialog and reports onConfirm.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class ReminderTipDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Optional; without it, the button only closes the dialog.
         */
        public OnListener mListener;

        public final TextView mMessageView;
        public final FrameLayout mContainerView;
        public final TextView mOkView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            mMessageView = findViewById(R.id.tv_ui_message);
            mContainerView = findViewById(R.id.fl_ui_container);
            mOkView = findViewById(R.id.tv_ui_ok);
            // As in the success tip, the two-button row is swapped for the single ok button.
            findViewById(R.id.ll_ui_buttons).setVisibility(View.GONE);
            mOkView.setVisibility(View.VISIBLE);
            setOnClickListener(R.id.tv_ui_ok);
        }

        public Builder setMessageType(CharSequence text) {
            mMessageView.setText(text);
            mMessageView.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Clears any earlier body, inflates the new layout into the container and hides the
         * message, so the body replaces the text. Calling setMessageType afterwards shows the
         * message again alongside the body.
         */
        public Builder setCustomView(@LayoutRes int layoutId) {
            mContainerView.removeAllViews();
            // attachToRoot is true, so this call itself adds the inflated views to the container.
            LayoutInflater.from(getContext()).inflate(layoutId, mContainerView, true);
            mContainerView.setVisibility(View.VISIBLE);
            mMessageView.setVisibility(View.GONE);
            return this;
        }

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
            // Only one id is registered, so any tap closes the dialog and then reports onConfirm.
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
