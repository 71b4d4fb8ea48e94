/*
 * A question with a title, a message (setContent) and a cancel/confirm pair. Confirm reports
 * Agree, cancel reports DisAgree; the dialog closes first. Without a listener the buttons only
 * close it. AgreeDialog as it is.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;

public final class TipReminderDialog {

    public static final class Builder extends AgreeDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }
    }
}
