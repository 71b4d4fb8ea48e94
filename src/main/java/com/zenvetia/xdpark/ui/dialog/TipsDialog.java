/*
 * A toast-like tip: an icon (finish / warning / error) over a short message. It closes by itself
 * setDuration milliseconds after it shows (2000 unless set).
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class TipsDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        /**
         * The icon and message views come from dialog_tips, and the setters write straight into
         * them, so setIcon, setMessage and setDuration can be called in any order before show.
         */
        public final ImageView mIconView;
        public final TextView mMessageView;
        /**
         * 显示的时长 (毫秒)
         */
        public int mDuration = 2000;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_tips);
            setCancelable(false);
            setBackgroundDimEnabled(false);
            mIconView = findViewById(R.id.iv_tips_icon);
            mMessageView = findViewById(R.id.tv_tips_message);
            // mDuration is read when the dialog shows, not here, so a setDuration call after the
            // constructor still counts. setCancelable(false) above blocks back and outside taps,
            // which makes this timed dismiss the only way this code closes the dialog; for
            // example, setDuration(1000) closes it one second after it shows.
            addOnShowListener(dialog -> postDelayed(this::dismiss, mDuration));
        }

        public Builder setIcon(@DrawableRes int id) {
            mIconView.setImageResource(id);
            return this;
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }

        public Builder setDuration(int duration) {
            mDuration = duration;
            return this;
        }
    }
}
