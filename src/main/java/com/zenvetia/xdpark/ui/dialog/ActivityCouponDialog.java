/*
 * Invites the user to a coupon activity. "立即领取" closes the dialog and reports LQ (the caller
 * opens the coupon centre); a tap on the activity text reports GoTo; "关闭" only closes it.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class ActivityCouponDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public LQCouponListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            TextView title = findViewById(R.id.tv_ui_title);
            title.setText("停车优惠券");
            title.setVisibility(View.VISIBLE);
            TextView message = findViewById(R.id.tv_ui_message);
            message.setText("停车优惠券限时发放中，领取后缴纳停车费时可抵扣使用。");
            message.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_ui_cancel)).setText("关闭");
            ((TextView) findViewById(R.id.tv_ui_confirm)).setText("立即领取");
            // The message view is wired too, so a tap on the text goes through onClick like the
            // two buttons.
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm, R.id.tv_ui_message);
        }

        public Builder setLqCouponListener(LQCouponListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Every tap, 关闭 included and whether or not a listener is set, closes the dialog
            // before anything is reported.
            dismiss();
            if (mListener == null) {
                return;
            }
            // Only the confirm and message ids are reported; the cancel id matches neither branch,
            // so 关闭 reports nothing.
            if (v.getId() == R.id.tv_ui_confirm) {
                mListener.LQ();
            } else if (v.getId() == R.id.tv_ui_message) {
                mListener.GoTo();
            }
        }

        public interface LQCouponListener {

            /**
             * 领券
             */
            void LQ();

            /**
             * 查看活动
             */
            void GoTo();
        }
    }
}
