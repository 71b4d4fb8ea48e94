/*
 * Shown when the user declines the privacy policy at start-up: it explains that the app cannot be
 * used without consent. "查看协议" reports Agree (the caller shows the policy again), "退出应用"
 * reports DisAgree (the caller closes). Back and outside taps do not close it. AgreeDialog with
 * these texts, not cancelable.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;

public final class DisagreeDialog {

    public static final class Builder extends AgreeDialog.Builder<Builder> {

        public Builder(Context context) {
            super(context);
            setCancelable(false);
            setTitle("温馨提示");
            setContent("您需要同意《使用规则与协议》和《隐私政策》后才能使用本应用的服务。");
            setConfirm("查看协议");
            setCancel("退出应用");
        }
    }
}
