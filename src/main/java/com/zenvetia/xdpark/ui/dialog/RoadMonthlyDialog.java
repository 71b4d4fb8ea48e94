/*
 * Lets the user check an on-street (路内) monthly order before paying: plate, monthly type,
 * duration, the road section product and the validity period, over "取消" / "确定支付". The dialog
 * closes, then onCancel or onConfirm is reported.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class RoadMonthlyDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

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

        public Builder setTitle(CharSequence text) {
            mTitleView.setText(text);
            mTitleView.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * 车牌, 包月类型, 包月时长, 路段包月产品, 有效期
         */
        public Builder setContent(String hphm, String monthlyType, String monthlyTime, String ruleName, String validTime) {
            mMessageView.setText("车牌号码：" + hphm + "\n包月类型：" + monthlyType + "\n包月时长：" + monthlyTime
                    + "\n包月路段：" + ruleName + "\n有  效  期：" + validTime);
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
