/*
 * The wait dialog shown while a request runs: a progress bar over a message that may change while
 * it shows (setMessage updates the text in place).
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class WaitDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public final TextView mMessageView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_wait);
            setBackgroundDimEnabled(false);
            mMessageView = findViewById(R.id.tv_wait_message);
        }

        public Builder setMessage(CharSequence text) {
            mMessageView.setText(text);
            return this;
        }
    }
}
