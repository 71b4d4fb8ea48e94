/*
 * Base of the notices with a title, a message and either a cancel/confirm pair or one button
 * (TitleAuthenticationDialog, TitlePermissionDialog). An empty title is hidden; setSignalOk puts
 * one button in place of the pair. Confirm and the single button report onConfirm, cancel reports
 * onCancel; the dialog closes first (dismissOnClick).
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class TitleMessageDialog {

    /**
     * B is the concrete subclass, so every setter casts this to B unchecked. Chained calls then
     * keep subclass setters such as setTitleIcon reachable. The cast holds as long as each
     * subclass passes itself as B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        /**
         * A null listener means the buttons only close the dialog.
         */
        public OnListener mListener;

        public final TextView mTitleView;
        public final TextView mMessageView;
        public final View mButtonsView;
        public final TextView mCancelView;
        public final TextView mConfirmView;
        public final TextView mOkView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            mTitleView = findViewById(R.id.tv_ui_title);
            mMessageView = findViewById(R.id.tv_ui_message);
            mButtonsView = findViewById(R.id.ll_ui_buttons);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            mOkView = findViewById(R.id.tv_ui_ok);
            // All three buttons share onClick; tv_ui_ok is the single button that setSignalOk
            // shows.
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm, R.id.tv_ui_ok);
        }

        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            // A null or zero-length title hides the view, so setTitle("") removes the title row
            // instead of leaving a blank gap.
            mTitleView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
            return (B) this;
        }

        /**
         * 左对齐的提示内容
         */
        public B setMessageType(CharSequence text) {
            return setMessage(text, Gravity.START);
        }

        /**
         * 居中的提示内容
         */
        public B setMessageTypeByCenter(CharSequence text) {
            return setMessage(text, Gravity.CENTER);
        }

        /**
         * The left, centred and subclass message setters all go through here. gravity is any
         * Gravity constant, and the message view becomes visible whatever text is passed, an empty
         * one included.
         */
        protected B setMessage(CharSequence text, int gravity) {
            mMessageView.setText(text);
            mMessageView.setGravity(gravity);
            mMessageView.setVisibility(View.VISIBLE);
            return (B) this;
        }

        public B setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return (B) this;
        }

        public B setCancel(CharSequence text) {
            mCancelView.setText(text);
            return (B) this;
        }

        /**
         * One button in place of cancel/confirm; its tap reports onConfirm.
         */
        public B setSignalOk(CharSequence text) {
            mOkView.setText(text);
            mOkView.setVisibility(View.VISIBLE);
            // Hiding ll_ui_buttons removes cancel and confirm together, so after this call only
            // the ok button can be tapped.
            mButtonsView.setVisibility(View.GONE);
            return (B) this;
        }

        public B setListener(OnListener listener) {
            mListener = listener;
            return (B) this;
        }

        /**
         * 点击按钮时关闭弹框
         */
        protected void dismissOnClick() {
            // This is a hook for subclasses; TitlePermissionDialog overrides it to keep the dialog
            // open when auto dismiss is off.
            dismiss();
        }

        @Override
        public void onClick(View v) {
            // The id is read before the dialog is dismissed. The ok button is treated as confirm,
            // so a single-button dialog reports onConfirm.
            int id = v.getId();
            dismissOnClick();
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
