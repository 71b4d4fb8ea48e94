/*
 * Announces a new version. Type 0 is a suggested update ("立即更新" reports Update, "以后再说"
 * reports Close); type 1 is a forced one: only the update button, and back or an outside tap
 * cannot close the dialog.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class UpdateVersionDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * The listener is optional; with none set, both buttons only close the dialog.
         */
        public LQCouponListener mListener;

        public final TextView mTitleView;
        public final TextView mCancelView;

        public Builder(Context context) {
            super(context);
            // All texts are filled in here, so the dialog works without any setter; setVersion
            // only replaces the title.
            setContentView(R.layout.dialog_ui_common);
            mTitleView = findViewById(R.id.tv_ui_title);
            mTitleView.setText("发现新版本");
            mTitleView.setVisibility(View.VISIBLE);
            TextView message = findViewById(R.id.tv_ui_message);
            message.setText("新版本已发布，更新后可体验更多功能。");
            message.setVisibility(View.VISIBLE);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mCancelView.setText("以后再说");
            ((TextView) findViewById(R.id.tv_ui_confirm)).setText("立即更新");
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        /**
         * 0 建议升级, 1 强制升级
         */
        public Builder setType(int type) {
            // Only the value 1 counts as forced; 0 or any other value keeps the cancel button and
            // lets back or an outside tap close the dialog. setCancelable(false) is the call that
            // blocks back and outside taps.
            boolean forced = type == 1;
            mCancelView.setVisibility(forced ? View.GONE : View.VISIBLE);
            setCancelable(!forced);
            return this;
        }

        public Builder setVersion(String version) {
            // For example, setVersion("2.3.0") gives 发现新版本 V2.3.0, while a null version is
            // concatenated as "null".
            mTitleView.setText("发现新版本 V" + version);
            return this;
        }

        public Builder setLqCouponListener(LQCouponListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Dismiss comes first even in forced mode, so the update tap closes the dialog and
            // then reports Update.
            dismiss();
            if (mListener == null) {
                return;
            }
            if (v.getId() == R.id.tv_ui_confirm) {
                mListener.Update();
            } else if (v.getId() == R.id.tv_ui_cancel) {
                mListener.Close();
            }
        }

        public interface LQCouponListener {

            void Update();

            void Close();
        }
    }
}
