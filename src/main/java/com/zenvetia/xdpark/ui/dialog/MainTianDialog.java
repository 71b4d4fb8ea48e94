/*
 * Tells the user that the service is under maintenance (系统维护): the notice the server sends
 * (setContent) and two buttons. "退出应用" reports Agree (the caller quits), "知道了" reports
 * DisAgree. It cannot be cancelled by back or an outside tap. AgreeDialog with this title and
 * these buttons, not cancelable.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;

public final class MainTianDialog {

    public static final class Builder extends AgreeDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setCancelable(false);
            setTitle("系统维护");
            setConfirm("退出应用");
            setCancel("知道了");
        }
    }
}
