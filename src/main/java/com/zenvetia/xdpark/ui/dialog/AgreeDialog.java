/*
 * Base of the dialogs whose two buttons report Agree / DisAgree (TipReminderDialog, DisagreeDialog,
 * MainTianDialog, and through LinkBuilder MonthlyAgreementDialog and PrivacypolicDialog): a title, a
 * message and a cancel/confirm pair. Confirm reports Agree, cancel reports DisAgree; the dialog
 * closes first. Without a listener the buttons only close it. LinkBuilder adds links in the message
 * (appendLink), reported as TextClick1 / TextClick2.
 */
package com.zenvetia.xdpark.ui.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zenvetia.lib_common.base.BaseDialog;
import com.zenvetia.xdpark.R;

public final class AgreeDialog {

    /**
     * The setters cast this to B so that subclass builders keep their own type when chained; the
     * cast holds only when a subclass names itself as B, as DisagreeDialog.Builder does.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> extends BaseDialog.Builder<B> {

        public onClickListener mListener;

        /**
         * Kept as public final fields so that subclasses such as LinkBuilder can change the views
         * after construction.
         */
        public final TextView mTitleView;
        public final TextView mMessageView;
        public final TextView mCancelView;
        public final TextView mConfirmView;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_ui_common);
            mTitleView = findViewById(R.id.tv_ui_title);
            mMessageView = findViewById(R.id.tv_ui_message);
            mCancelView = findViewById(R.id.tv_ui_cancel);
            mConfirmView = findViewById(R.id.tv_ui_confirm);
            // Only the two buttons reach onClick; the message view is not wired, so its link taps
            // go only to the ClickableSpans.
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        public B setTitle(CharSequence text) {
            mTitleView.setText(text);
            // The title is made visible only here, so a dialog that never calls setTitle keeps the
            // layout's default visibility for it.
            mTitleView.setVisibility(View.VISIBLE);
            return (B) this;
        }

        public B setContent(CharSequence text) {
            mMessageView.setText(text);
            mMessageView.setVisibility(View.VISIBLE);
            return (B) this;
        }

        /**
         * Only the button text changes; its click wiring stays as set in the constructor.
         */
        public B setConfirm(CharSequence text) {
            mConfirmView.setText(text);
            return (B) this;
        }

        public B setCancel(CharSequence text) {
            mCancelView.setText(text);
            return (B) this;
        }

        public B setOnClickListener(onClickListener listener) {
            mListener = listener;
            return (B) this;
        }

        @Override
        public void onClick(View v) {
            // Closes before reporting, so a listener that opens another screen or dialog does so
            // after this one is gone; a missing listener leaves the buttons closing it only.
            dismiss();
            if (mListener == null) {
                return;
            }
            // Only the confirm and cancel ids lead to a report; any other id that reaches onClick
            // only closes the dialog.
            if (v.getId() == R.id.tv_ui_confirm) {
                mListener.Agree();
            } else if (v.getId() == R.id.tv_ui_cancel) {
                mListener.DisAgree();
            }
        }

        public interface onClickListener {

            void Agree();

            void DisAgree();
        }
    }

    /**
     * 协议弹框: 提示内容里的协议链接报给 CommonTextClickListener
     */
    @SuppressWarnings("unchecked")
    public static class LinkBuilder<B extends LinkBuilder<?>> extends Builder<B> {

        public CommonTextClickListener mTextClickListener;

        public LinkBuilder(Context context) {
            super(context);
        }

        /**
         * 追加一个协议链接, first 为 true 时点击报 TextClick1, 否则报 TextClick2
         */
        protected void appendLink(SpannableStringBuilder text, String link, boolean first) {
            // start is the length before appending, so the span covers exactly the link text:
            // "请阅读" (3 chars) plus "《隐私政策》" (6 chars) gives a span from 3 to 9.
            int start = text.length();
            text.append(link);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The listener is read when the link is tapped, not when appendLink runs, so
                    // setCommonTextClickListener may come after the links are built.
                    if (mTextClickListener == null) {
                        return;
                    }
                    if (first) {
                        mTextClickListener.TextClick1();
                    } else {
                        mTextClickListener.TextClick2();
                    }
                }
            }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * 带链接的提示内容
         */
        protected void setLinkContent(SpannableStringBuilder content) {
            mMessageView.setText(content);
            // LinkMovementMethod is what makes the ClickableSpans react to taps; setText alone
            // would show them without reacting.
            mMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            mMessageView.setVisibility(View.VISIBLE);
        }

        public B setCommonTextClickListener(CommonTextClickListener listener) {
            mTextClickListener = listener;
            return (B) this;
        }

        /**
         * 协议链接的点击
         */
        public interface CommonTextClickListener {

            void TextClick1();

            void TextClick2();
        }
    }
}
