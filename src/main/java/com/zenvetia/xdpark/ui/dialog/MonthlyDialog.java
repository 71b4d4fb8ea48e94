/*
 * Lets the user check a monthly card order before paying: plate, monthly type, duration, car park
 * (or, for a joint card, the joint product) and the validity period, over "取消" / "确定支付".
 * The dialog closes, then onCancel or onConfirm is reported.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class MonthlyDialog {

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
         * 单个停车场的包月: 车牌, 包月类型, 包月时长, 停车场, 有效期
         */
        public Builder setContent(String hphm, String monthlyType, String monthlyTime, String parkPot, String validTime) {
            mMessageView.setText("车牌号码：" + hphm + "\n包月类型：" + monthlyType + "\n包月时长：" + monthlyTime
                    + "\n停  车  场：" + parkPot + "\n有  效  期：" + validTime);
            return this;
        }

        /**
         * 联合包月: 停车场一栏显示联合包月产品
         */
        public Builder setOneCardContent(String hphm, String monthlyType, String monthlyTime, String ruleName, String validTime) {
            mMessageView.setText("车牌号码：" + hphm + "\n包月类型：" + monthlyType + "\n包月时长：" + monthlyTime
                    + "\n联合包月：" + ruleName + "\n有  效  期：" + validTime);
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
