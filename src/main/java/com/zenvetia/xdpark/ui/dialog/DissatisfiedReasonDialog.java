/*
 * Asks why the user is dissatisfied with a feedback answer: a title, a text box and
 * cancel/confirm. Confirm reports onConfirm with the text typed, cancel reports onCancel; the
 * dialog closes first.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

/**
 * Only the nested Builder is declared; the dialog is assembled on the shared common layout instead
 * of a layout of its own.
 */
public final class DissatisfiedReasonDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Optional; when it is null, both buttons still close the dialog, but nothing is reported.
         */
        public OnListener mListener;

        public final TextView mTitleView;
        public final EditText mReasonView;
        public final TextView mCancelView;
        public final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            mTitleView = findViewById(R.id.tv_ui_title);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            FrameLayout container = findViewById(R.id.fl_ui_container);
            // The reason box is created in code and placed in the layout's generic container, so
            // the common layout needs no field of its own. At least three lines leave room for a
            // sentence or two.
            mReasonView = new EditText(context);
            mReasonView.setHint("请输入不满意的原因");
            mReasonView.setMinLines(3);
            container.addView(mReasonView);
            // The container is made visible here, after it has been filled.
            container.setVisibility(View.VISIBLE);
            // onClick tells these two ids apart. Any other id reaching it would close the dialog
            // and report nothing.
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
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
            // The dialog closes before the listener runs. getDialog() is still passed so the
            // caller can refer to the dialog.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v.getId() == R.id.tv_ui_confirm) {
                // The text is passed exactly as typed: it is not trimmed and may be empty, so any
                // check is left to the caller.
                mListener.onConfirm(getDialog(), mReasonView.getText().toString());
            } else if (v.getId() == R.id.tv_ui_cancel) {
                mListener.onCancel(getDialog());
            }
        }

        public interface OnListener {

            void onConfirm(BaseDialog dialog, String content);

            void onCancel(BaseDialog dialog);
        }
    }
}
