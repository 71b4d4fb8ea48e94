/*
 * Base of the prompt dialogs (XLHFOneBtnDialog): a frame with a title, a body given by
 * setCustomView, and cancel / confirm buttons. The taps of the buttons (and of a btn_ok1 or
 * tv_ui_cancel / tv_ui_confirm inside the body) go to onClick; autoDismiss closes the dialog.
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

public final class PromptDialog {

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        public final TextView mTitleView;
        public final FrameLayout mContainerView;
        public final TextView mCancelView;
        public final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            mTitleView = findViewById(R.id.tv_ui_title);
            mContainerView = findViewById(R.id.fl_ui_container);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            setOnClickListener(mCancelView, mConfirmView);
        }

        /**
         * The body of the dialog, between the title and the buttons.
         */
        public B setCustomView(@LayoutRes int layoutId) {
            mContainerView.removeAllViews();
            View body = LayoutInflater.from(getContext()).inflate(layoutId, mContainerView, false);
            mContainerView.addView(body);
            mContainerView.setVisibility(View.VISIBLE);
            setOnClickListener(body.findViewById(R.id.btn_ok1), body.findViewById(R.id.tv_ui_cancel),
                    body.findViewById(R.id.tv_ui_confirm));
            return (B) this;
        }

        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            mTitleView.setVisibility(View.VISIBLE);
            return (B) this;
        }

        public B setCancel(CharSequence text) {
            mCancelView.setText(text);
            return (B) this;
        }

        public B setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return (B) this;
        }

        public void autoDismiss() {
            dismiss();
        }
    }
}
