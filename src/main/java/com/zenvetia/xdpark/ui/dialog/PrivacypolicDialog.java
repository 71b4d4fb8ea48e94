/*
 * The privacy consent shown at start-up: a title, a short text whose links open the usage rules
 * (TextClick1) and the privacy policy (TextClick2), and a decline/agree pair. Agree and DisAgree
 * are reported after the dialog closes; back and outside taps do not close it.
 * AgreeDialog.LinkBuilder with this text, not cancelable.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;

public final class PrivacypolicDialog {

    public static final class Builder extends AgreeDialog.LinkBuilder<Builder> {

        public Builder(Context context) {
            super(context);
            setCancelable(false);

            SpannableStringBuilder content = new SpannableStringBuilder(
                    "感谢您使用本应用！我们非常重视您的个人信息和隐私保护。在使用我们的服务前，请您仔细阅读");
            appendLink(content, "《使用规则与协议》", true);
            content.append("和");
            appendLink(content, "《隐私政策》", false);
            content.append("，点击“同意”即表示您已阅读并同意上述协议的全部内容。");
            setLinkContent(content);
        }
    }
}
