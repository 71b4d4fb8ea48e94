/*
 * The date chooser of the toll-area joint card detail screen (TollIntegrationDetailActivity keeps a
 * Builder field for it). It offers nothing beyond the plain dialog builder.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;

import com.zenvetia.lib_common.base.BaseDialog;

public final class SelectFcDateDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
        }
    }
}
