/*
 * Lets a tester point the app at a local server: a title, three boxes (ip, port, api path) and
 * cancel/confirm. Confirm reports the three values typed, cancel reports onCancel; the dialog
 * closes first.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class IpPortCustomeDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Optional; when it is null, confirm and cancel only close the dialog.
         */
        public OnListener mListener;

        public final TextView mTitleView;
        public final EditText mIpView;
        public final EditText mPortView;
        public final EditText mApiView;
        public final TextView mCancelView;
        public final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            mTitleView = findViewById(R.id.tv_ui_title);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            // The three fields stack in a vertical LinearLayout inside the common container, in
            // the order ip, port, api.
            LinearLayout fields = new LinearLayout(context);
            fields.setOrientation(LinearLayout.VERTICAL);
            mIpView = addField(fields, "ip");
            mPortView = addField(fields, "port");
            // Numeric input only changes the keyboard. The port still comes back as a String and
            // may be empty.
            mPortView.setInputType(InputType.TYPE_CLASS_NUMBER);
            mApiView = addField(fields, "api");
            FrameLayout container = findViewById(R.id.fl_ui_container);
            container.addView(fields);
            container.setVisibility(View.VISIBLE);
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        /**
         * Creates one single-line field with the given hint, appends it to the parent and returns
         * it so the caller can keep a reference. The order of the calls sets the order on screen.
         */
        private EditText addField(LinearLayout parent, String hint) {
            EditText field = new EditText(parent.getContext());
            field.setHint(hint);
            field.setSingleLine();
            parent.addView(field);
            return field;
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
            // The dialog closes first; the fields are read afterwards, and the EditText views
            // still hold what was typed.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v.getId() == R.id.tv_ui_confirm) {
                mListener.onConfirm(getDialog(), mIpView.getText().toString().trim(),
                        mPortView.getText().toString().trim(), mApiView.getText().toString().trim());
            } else if (v.getId() == R.id.tv_ui_cancel) {
                mListener.onCancel(getDialog());
            }
        }

        public interface OnListener {

            void onConfirm(BaseDialog dialog, String ip, String port, String api);

            void onCancel(BaseDialog dialog);
        }
    }
}
