/*
 * Asks for consent to the monthly parking agreement (包月网签协议) before the monthly screens open:
 * a title, a text whose link opens the agreement (TextClick1), and a decline/agree pair reported as
 * DisAgree / Agree after the dialog closes. AgreeDialog.LinkBuilder with this text.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;

public final class MonthlyAgreementDialog {

    public static final class Builder extends AgreeDialog.LinkBuilder<Builder> {

        public Builder(Context context) {
            super(context);

            SpannableStringBuilder content = new SpannableStringBuilder("办理包月服务前，请您仔细阅读");
            appendLink(content, "《包月服务协议》", true);
            content.append("，点击“同意”即表示您已阅读并同意该协议的全部内容。");
            setLinkContent(content);
        }
    }
}
