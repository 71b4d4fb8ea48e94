/*
 * A consent dialog that cannot be cancelled by back press or outside touch. Its constructor binds
 * the views and replaces the message with a fixed sentence in which the agreement title is
 * tappable and opens WebActivity. Taps on cancel or confirm go to the optional
 * OptionClickListener. Unlike CommonAlertDialog it has no init, so the other texts come from
 * dialog_welcome_alert and this class never calls show.
 */
package com.elsavel.whtc.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elsavel.whtc.activities.WebActivity;
import com.cysatix.whtc.R;

public class WelcomeAlertDialog extends Dialog {

    @BindView(android.support.v4.R.id.title)
    public TextView title;
    @BindView(com.kongzue.dialog.R.id.message)
    public TextView message;
    @BindView(R.id.line)
    public View line;
    @BindView(R.id.cancel)
    public TextView cancel;
    @BindView(R.id.confirm)
    public TextView confirm;

    public OptionClickListener optionClickListener;

    public interface OptionClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

    public WelcomeAlertDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        super.setContentView(R.layout.dialog_welcome_alert);
        // Binding must happen before message is used below, otherwise message would still be null.
        ButterKnife.bind(this);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        // A SpannableString is needed so that part of the text can carry a click handler.
        SpannableString spanString = new SpannableString("我们依据相关法律制定了《用户隐私协议》，请您再点击同意之前仔细阅读并充分理解相关条款");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Uses the constructor's context parameter, which the anonymous class captures.
                WebActivity.Launcher.startActivity(context, "http://rs.operator.example/protocol.html");
            }
        };
        // Makes the 《用户隐私协议》 part of the text clickable
        spanString.setSpan(clickableSpan, 11, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        message.setText(spanString);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        message.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        // As in CommonAlertDialog, a tap with no listener set is ignored and the dialog stays
        // open.
        switch (view.getId()) {
            case R.id.cancel:
                if (optionClickListener != null) {
                    optionClickListener.onCancelClick();
                }
                break;
            case R.id.confirm:
                if (optionClickListener != null) {
                    optionClickListener.onConfirmClick();
                }
                break;
        }
    }

    public OptionClickListener getOnOptionClickListener() {
        return this.optionClickListener;
    }

    /**
     * Replaces any earlier listener; passing null turns the buttons into no-ops.
     */
    public void setOnOptionClickListener(OptionClickListener listener) {
        this.optionClickListener = listener;
    }
}
