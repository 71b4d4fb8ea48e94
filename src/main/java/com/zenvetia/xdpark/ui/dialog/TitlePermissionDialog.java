/*
 * Asks the user before a permission request or a step that needs consent: an optional icon, a
 * title, a message (left or centred) and either a cancel/confirm pair or one "got it" button
 * (setSignalOk). A tap on confirm or on the single button reports onConfirm, cancel reports
 * onCancel; the dialog closes first unless setAutoDismiss(false) was called. TitleMessageDialog
 * with the icon, html and credit setters and setAutoDismiss.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.zenvetia.xdpark.R;

public final class TitlePermissionDialog {

    public static final class Builder extends TitleMessageDialog.Builder<Builder> {

        public boolean mAutoDismiss = true;

        public final ImageView mIconView;

        public Builder(Context context) {
            super(context);
            mIconView = findViewById(R.id.iv_ui_icon);
        }

        public Builder setTitleIcon(@DrawableRes int id) {
            mIconView.setImageResource(id);
            mIconView.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * 居中的 html 提示内容
         */
        public Builder setMessageTypeByCenterForHtml(String html) {
            return setMessage(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY), Gravity.CENTER);
        }

        /**
         * 信用分, 大字显示在提示内容下方
         */
        public Builder setCreditTxt(CharSequence credit) {
            FrameLayout container = findViewById(R.id.fl_ui_container);
            TextView creditView = new TextView(getContext());
            creditView.setText(credit);
            creditView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            creditView.setTextColor(getColor(R.color.colorPrimary));
            creditView.setGravity(Gravity.CENTER);
            container.removeAllViews();
            container.addView(creditView);
            container.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        @Override
        protected void dismissOnClick() {
            if (mAutoDismiss) {
                dismiss();
            }
        }
    }
}
