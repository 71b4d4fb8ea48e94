/*
 * The new-user coupon gift. While the coupons are unclaimed (gotoCoupon(true)) the main button
 * "立即领取" reports LQ and the dialog stays open for the claim; once claimed (gotoCoupon(false))
 * it reads "去查看", closes the dialog and reports GoTo. "关闭" only closes it.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class NewPeopleActivityDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * Optional. Without it, the main button does nothing in the claim state, because the
         * dialog stays open there.
         */
        public LQCouponListener mListener;
        /**
         * true: 待领取, false: 已领取
         */
        public boolean mCanClaim = true;

        public final TextView mMessageView;
        public final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            TextView title = findViewById(R.id.tv_ui_title);
            title.setText("新人专享");
            title.setVisibility(View.VISIBLE);
            mMessageView = findViewById(R.id.tv_ui_message);
            mMessageView.setVisibility(View.VISIBLE);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            ((TextView) findViewById(R.id.tv_ui_cancel)).setText("关闭");
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
            // Starts in the unclaimed state, so a new dialog shows the claim text and the "立即领取"
            // label.
            gotoCoupon(true);
        }

        /**
         * Sets the state, message and button label together so they cannot disagree. Calling
         * gotoCoupon(false) while the dialog is open switches it in place to the viewing state.
         */
        public Builder gotoCoupon(boolean canClaim) {
            mCanClaim = canClaim;
            mMessageView.setText(canClaim ? "新用户专享停车优惠券，领取后缴纳停车费时可抵扣使用。"
                    : "优惠券已放入您的账户，可在我的优惠券中查看。");
            mConfirmView.setText(canClaim ? "立即领取" : "去查看");
            return this;
        }

        public Builder setLqCouponListener(LQCouponListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_ui_cancel) {
                dismiss();
                return;
            }
            // Only the viewing state closes on the main button. In the claim state the dialog
            // stays open, and the caller must close it or switch it.
            if (!mCanClaim) {
                dismiss();
            }
            if (mListener == null) {
                return;
            }
            // mCanClaim is read at tap time, so the callback follows the latest gotoCoupon call,
            // not the initial state.
            if (mCanClaim) {
                mListener.LQ();
            } else {
                mListener.GoTo();
            }
        }

        public interface LQCouponListener {

            /**
             * 领券
             */
            void LQ();

            /**
             * 查看优惠券
             */
            void GoTo();
        }
    }
}
