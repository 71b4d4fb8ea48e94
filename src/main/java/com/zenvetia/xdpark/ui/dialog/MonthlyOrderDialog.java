/*
 * Base of the monthly order checks (MonthlyDialog, RoadMonthlyDialog): a title, the order in the
 * message (setOrder: plate, monthly type, duration, one line that names the car park, joint
 * product or road section, and the validity period) and a cancel/confirm pair. The dialog closes,
 * then onCancel or onConfirm is reported.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class MonthlyOrderDialog {

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        public OnListener mListener;

        public final TextView mTitleView;
        public final TextView mMessageView;
        public final TextView mCancelView;
        public final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            mTitleView = findViewById(R.id.tv_ui_title);
            mMessageView = findViewById(R.id.tv_ui_message);
            mMessageView.setVisibility(View.VISIBLE);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            mTitleView.setVisibility(View.VISIBLE);
            return (B) this;
        }

        /**
         * 车牌, 包月类型, 包月时长, label 一栏 (停车场 / 联合包月 / 包月路段) 的 value, 有效期
         */
        protected B setOrder(String hphm, String monthlyType, String monthlyTime, String label, String value, String validTime) {
            mMessageView.setText("车牌号码：" + hphm + "\n包月类型：" + monthlyType + "\n包月时长：" + monthlyTime
                    + "\n" + label + "：" + value + "\n有  效  期：" + validTime);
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

        public B setListener(OnListener listener) {
            mListener = listener;
            return (B) this;
        }

        @Override
        public void onClick(View v) {
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v.getId() == R.id.tv_ui_confirm) {
                mListener.onConfirm(getDialog());
            } else if (v.getId() == R.id.tv_ui_cancel) {
                mListener.onCancel(getDialog());
            }
        }

        public interface OnListener {

            void onConfirm(BaseDialog dialog);

            void onCancel(BaseDialog dialog);
        }
    }
}
